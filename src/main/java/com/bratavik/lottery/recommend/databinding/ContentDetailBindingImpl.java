/*
 * Binds the recommend_content_detail layout, which has no variables and no observed fields. The
 * constructor maps the view tree into a 22-slot array, hands the slots to ContentDetailBinding in
 * that class's parameter order, tags the root and schedules a first pass. A single dirty-flag
 * word, guarded by this object's monitor, links invalidateAll, hasPendingBindings and
 * executeBindings; since there are no expressions, a pass only clears that word.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.lottery.recommend.RecommendResources;

public class ContentDetailBindingImpl extends ContentDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array built by mapBindings; ids take slots 1 to 21,
        // and slot 0, the root ScrollView, is not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(RecommendResources.Id.recommend_content_detail_user_container,1);
        sViewsWithIds.put(RecommendResources.Id.recommend_content_detail_avatar,2);
        sViewsWithIds.put(RecommendResources.Id.recommend_content_detail_name,3);
        sViewsWithIds.put(RecommendResources.Id.recommend_content_detail_divider,4);
        sViewsWithIds.put(RecommendResources.Id.recommend_content_detail_masterLevel,5);
        sViewsWithIds.put(RecommendResources.Id.recommend_content_detail_info_container,6);
        sViewsWithIds.put(RecommendResources.Id.recommend_content_detail_tags_view,7);
        sViewsWithIds.put(RecommendResources.Id.recommend_content_detail_status,8);
        sViewsWithIds.put(RecommendResources.Id.recommend_content_detail_attention,9);
        sViewsWithIds.put(RecommendResources.Id.recommend_content_detail_webView,10);
        sViewsWithIds.put(RecommendResources.Id.recommend_content_detail_record_audio,11);
        sViewsWithIds.put(RecommendResources.Id.recommend_content_detail_record_container,12);
        sViewsWithIds.put(RecommendResources.Id.recommend_content_detail_record,13);
        sViewsWithIds.put(RecommendResources.Id.recommend_content_detail_record_img,14);
        sViewsWithIds.put(RecommendResources.Id.recommend_match_detail_record_time,15);
        sViewsWithIds.put(RecommendResources.Id.recommend_content_detail_record_tips,16);
        sViewsWithIds.put(RecommendResources.Id.recommend_content_detail_evaluate_container,17);
        sViewsWithIds.put(RecommendResources.Id.recommend_content_detail_like_count,18);
        sViewsWithIds.put(RecommendResources.Id.recommend_content_detail_not_like_count,19);
        sViewsWithIds.put(RecommendResources.Id.recommend_content_detail_evaluate,20);
        sViewsWithIds.put(RecommendResources.Id.recommend_content_detail_notice,21);
    }

    /**
     * Non-zero means a pass is pending; -1 marks everything dirty until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ContentDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the slot count, one more than the highest index in sViewsWithIds; localFieldCount
        // 0 below means no observable fields are registered.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ContentDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ContentDetailBinding's parameter order, not slot order, so slot 9
        // becomes attention and slot 0 becomes scrollView.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (com.bratavik.lottery.core.widgets.progressbars.RoundProgressBar) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[15]
            );
        // Clears the tag the root view carried in the layout, now that mapBindings has located it.
        this.scrollView.setTag(null);
        // Associates this binding with root so a later bind on the same view can return it.
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing is bound separately; any non-zero value counts
                // as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered (localFieldCount is 0), so no change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to evaluate, so a pass just clears the flags, which makes hasPendingBindings
            // return false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
