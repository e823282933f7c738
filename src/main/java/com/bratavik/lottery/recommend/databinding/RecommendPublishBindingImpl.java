/*
 * Concrete binding for the publish screen. It finds eleven views by resource id under a ScrollView
 * root and passes them to PassPublishBinding, with no variables or observable slots to track. The
 * static table maps each id to a slot in the array that mapBindings fills; slot 0 is the root,
 * kept privately as mRootScrollView. executeBindings only resets the single dirty bit that
 * invalidateAll sets, so this binding's work is finding the views once at construction.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class RecommendPublishBindingImpl extends PassPublishBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot numbers decide which cast in the private constructor each view receives.
        // Changing a number without moving the matching cast hands PassPublishBinding a different
        // view. If the types differ, the cast fails at construction; if they match, the views swap
        // silently: slots 2, 3 and 9 are all TextViews, and slots 1, 6 and 8 are all
        // LinearLayouts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.content, 1);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.end_sale_time, 2);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.forecast, 3);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.introduce, 4);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.analysis, 5);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.fee_container, 6);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.fee, 7);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.can_not_hit_refund_container, 8);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.can_not_hit_refund_help, 9);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.can_not_hit_refund, 10);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.publish_submit, 11);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mRootScrollView;

    public RecommendPublishBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the ScrollView root in slot 0 and the eleven id-mapped views in slots 1 to
        // 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private RecommendPublishBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observable slots. The casts pass slots 5, 10, 8, 9, 1, 2, 7, 6, 3, 4 and 11
        // in PassPublishBinding's constructor order. For example, analysis (slot 5) goes first as
        // a LabelEditText and publish_submit (slot 11) goes last as a Button.
        super(bindingComponent, root, 0
            , (com.bratavik.lottery.recommend.widget.LabelEditText) bindings[5]
            , (com.bratavik.lottery.core.widgets.SwitchButton) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RadioGroup) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.Button) bindings[11]
            );
        this.mRootScrollView = (android.widget.ScrollView) bindings[0];
        // Only the root's tag is cleared; the eleven children are located through the id table.
        this.mRootScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 stands for the whole binding; hasPendingBindings stays true
                // until executeBindings resets it.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable slots nothing is registered, so no case applies and false requests
        // no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a bind pass only clears the mask.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
