package com.bratavik.lottery.recommend.databinding;

import android.databinding.ViewDataBinding;

public class RecommendFilterPageItemBindingImpl extends RecommendFilterPageItemBinding  {

    @android.support.annotation.g0
    private static final android.databinding.ViewDataBinding.j sIncludes;
    @android.support.annotation.g0
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and the ids take slots 1 and 2, so the count of 3 in the constructor
        // covers slots 0 to 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_filter_item_title, 1);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_filter_item_content, 2);
    }
    // views
    @android.support.annotation.f0
    private final android.widget.LinearLayout rootLayout;

    public RecommendFilterPageItemBindingImpl(@android.support.annotation.g0 android.databinding.k bindingComponent, @android.support.annotation.f0 android.view.View root) {
        this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RecommendFilterPageItemBindingImpl(android.databinding.k bindingComponent, android.view.View root, Object[] bindings) {
        // Slot 2 (the filter item content id) becomes filterGrid and slot 1 (the title id) becomes
        // titleText. The count 0 means no observed fields.
        super(bindingComponent, root, 0
            , (android.widget.GridLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        a(root);
        i();
    }

    @Override
    public void i() {
        synchronized(this) {
                // 0x1 is the only bit. c() just clears it, since nothing is bound by value.
                mDirtyFlags = 0x1L;
        }
        j();
    }

    @Override
    public boolean h() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean a(int variableId, @android.support.annotation.g0 Object variable)  {
        return true;
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so every change is reported as not handled.
        return false;
    }

    @Override
    protected void c() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
