/*
 * Binds a layout rooted at a ScrollView to the view fields of RecommendMatchContentBinding,
 * without any variables or expressions. sViewsWithIds gives each of 41 view ids a slot from 1 to
 * 41, and mapBindings fills a 42-entry array with slot 0 for the root. The private constructor
 * passes each slot to the superclass constructor in that constructor's parameter order. After that
 * the root is tagged with this binding, and invalidateAll schedules a rebind whose executeBindings
 * only clears mDirtyFlags.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.lottery.recommend.RecommendResources;

public class RecommendPublishBindingImpl2 extends RecommendMatchContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are mapped. Each entry below pairs a view id with its slot in the
        // bindings array, and mapBindings uses that slot to place the view carrying the id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the order of this list, not the parameter order of
        // RecommendMatchContentBinding, so the super call below reorders them. For example, slot 1
        // becomes publishInfo, the fifteenth argument.
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_info, 1);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_match_homeLogo, 2);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_match_homeName, 3);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_match_homeRankingText, 4);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_matchName, 5);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_matchNo, 6);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_matchDateText, 7);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_match_guestLogo, 8);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_match_guestName, 9);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_match_guestRankingText, 10);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_group_title, 11);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_group_container, 12);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_attach_title, 13);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_attach_container, 14);
        sViewsWithIds.put(RecommendResources.Id.recommend_match_content_introduce, 15);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_radio_group, 16);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_write_analysis_title, 17);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_record_audio_title, 18);
        sViewsWithIds.put(RecommendResources.Id.recommend_match_content_analysis, 19);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_record_audio, 20);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_record_restart, 21);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_record_container, 22);
        // Slot 23 is passed to the superclass as the RoundProgressBar recordProgress.
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_record, 23);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_record_img, 24);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_record_time, 25);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_record_tips, 26);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_fee, 27);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_fee_container, 28);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_is_free, 29);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_is_fee, 30);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_gravity_center_container, 31);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_gravity_center_txt, 32);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_gravity_center_btn, 33);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_gravity_center_disable_container, 34);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_limit_txt, 35);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_limit_btn, 36);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_top_txt, 37);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_top_btn, 38);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_generalize_txt, 39);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_generalize_btn, 40);
        sViewsWithIds.put(RecommendResources.Id.recommend_publish_submit, 41);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * The 42 passed to mapBindings is one more than the highest slot, 41, with slot 0 left for the
     * root. Adding slot 42 without raising this count would index past the array.
     */
    public RecommendPublishBindingImpl2(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private RecommendPublishBindingImpl2(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because nothing observable is tracked. Each cast throws
        // ClassCastException if the mapped view has another type, for example if slot 19 were not
        // a LabelEditText.
        super(bindingComponent, root, 0
            , (com.bratavik.lottery.recommend.widget.LabelEditText) bindings[19]
            , (android.widget.EditText) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[27]
            , (android.widget.RadioGroup) bindings[28]
            , (com.bratavik.lottery.core.widgets.SwitchButton) bindings[40]
            , (android.widget.TextView) bindings[39]
            , (com.bratavik.lottery.core.widgets.SwitchButton) bindings[33]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.view.View) bindings[34]
            , (android.widget.TextView) bindings[32]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RadioButton) bindings[30]
            , (android.widget.RadioButton) bindings[29]
            , (com.bratavik.lottery.core.widgets.SwitchButton) bindings[36]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[7]
            , (com.android.volley.toolbox.NetworkImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.android.volley.toolbox.NetworkImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RadioGroup) bindings[16]
            , (com.bratavik.lottery.core.widgets.progressbars.RoundProgressBar) bindings[23]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.Button) bindings[41]
            , (com.bratavik.lottery.core.widgets.SwitchButton) bindings[38]
            , (android.widget.TextView) bindings[37]
            , (android.widget.RadioButton) bindings[17]
            );
        // Slot 0 holds the root, which must be a ScrollView for this cast to succeed.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's tag after mapBindings has read it. setRootTag then stores this binding
        // on root so it can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0 and requests a rebind, so hasPendingBindings stays true until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads mDirtyFlags under the same lock that invalidateAll and executeBindings use. A true
        // result means a rebind was requested but has not yet run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any variable id and reports it as handled without storing the value, since
     * executeBindings reads no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * Returns false for every change, because no observable fields are registered (localFieldCount
     * is 0), so no change can trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets mDirtyFlags to 0. With no expressions, there is nothing to write to the views.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
