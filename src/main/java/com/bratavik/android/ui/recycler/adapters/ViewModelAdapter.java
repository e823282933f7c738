/*
 * Item adapter that inflates one layout for every view type and binds each row by passing its item
 * through a mapper into a view model, which is set as a single binding variable. Instances come
 * from create.
 */
package com.bratavik.android.ui.recycler.adapters;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;

import rx.functions.Func1;

/**
 * Used as a subclass of {@link ItemBindingAdapter}.
 */
public class ViewModelAdapter<ITEM, VIEW_MODEL> extends ItemBindingAdapter<ITEM> {

    private final int layoutRes;
    private final int variableId;

    @NonNull
    private final Func1<ITEM, VIEW_MODEL> mapper;

    private ViewModelAdapter(int layoutRes, int variableId, @NonNull Func1<ITEM, VIEW_MODEL> mapper) {
        this.layoutRes = layoutRes;
        this.variableId = variableId;
        this.mapper = mapper;
    }

    public static <T, VIEW_MODEL> ViewModelAdapter<T, VIEW_MODEL> create(int layoutRes, int variableId, @NonNull Func1<T, VIEW_MODEL> mapper) {
        return new ViewModelAdapter<>(layoutRes, variableId, mapper);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return layoutRes;
    }

    @Override
    protected void bindItem(ViewDataBinding binding, int position) {
        // getItem returns null for an out-of-range position, so the mapper can be called with
        // null. The mapper runs on every bind, so each bind sets the result of a new call.
        binding.setVariable(variableId, mapper.call(getItem(position)));
    }
}
