/*
 * Grouped binding adapter that uses one child layout for every child view type and binds each
 * child by setting toViewModel's result on one binding variable.
 */
package com.bratavik.android.ui.recycler.adapters;

import android.databinding.ViewDataBinding;

/**
 * View model binding adapter.
 *
 * @param <VIEW_MODEL>   view model type
 * @param <ITEM> item type
 */
public abstract class ViewModelBindingAdapter<ITEM, VIEW_MODEL> extends GroupBindingAdapter<ITEM> {
    private final int layoutRes;
    private final int variableId;

    protected ViewModelBindingAdapter(int layoutRes, int variableId) {
        this.layoutRes = layoutRes;
        this.variableId = variableId;
    }

    @Override
    protected void bindChild(ViewDataBinding binding, int groupPosition, int childPosition) {
        // getChild returns null for an out-of-range group or child, so toViewModel can be called
        // with null. It runs again on every bind.
        ITEM item = getChild(groupPosition, childPosition);
        binding.setVariable(variableId, toViewModel(item));
    }

    @Override
    protected int getChildLayout(int viewType) {
        return layoutRes;
    }

    protected abstract VIEW_MODEL toViewModel(ITEM item);
}
