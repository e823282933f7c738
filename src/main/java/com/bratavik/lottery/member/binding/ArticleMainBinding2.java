/*
 * Binds a layout whose root LinearLayout holds a TabLayout and a ViewPager. The id table sends
 * each of those two views to a fixed slot of the array that mapBindings fills, and the private
 * constructor passes both to the ArticleMainBinding superclass. No variables or observed fields
 * are bound, so every rebind only clears the dirty flag that invalidateAll set.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.member.MemberResources;

public class ArticleMainBinding2 extends ArticleMainBinding {
    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(MemberResources.Id.member_article_main_tab_layout, 1);
        sViewsWithIds.put(MemberResources.Id.member_article_main_pager, 2);
    }
    private long mDirtyFlags = -1L;
    @android.support.annotation.NonNull
    private final LinearLayout rootLayout;
    
    public ArticleMainBinding2(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // There are three slots: root at 0, tab layout at 1 and pager at 2. The casts in the
        // private constructor must use the same indices.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ArticleMainBinding2(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing in this layout is observed, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (ViewPager) bindings[2]
            , (TabLayout) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
