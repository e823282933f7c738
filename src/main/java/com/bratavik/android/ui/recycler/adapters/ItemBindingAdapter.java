package com.bratavik.android.ui.recycler.adapters;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bratavik.android.ui.holder.BindingViewHolder;

/**
 * Provides binding support for RecyclerView.Adapter through data binding.
 *
 * @param <T> the type of the item
 */
public abstract class ItemBindingAdapter<T> extends ListBackedAdapter<BindingViewHolder, T> {

    /**
     * Each row inflates the layout chosen by getItemLayout, using the parent's layout params
     * without attaching to it.
     */
    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BindingViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(getItemLayout(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        // Variables are set by bindItem before executePendingBindings() is called on the binding.
        bindItem(holder.getBinding(), position);
        holder.getBinding().executePendingBindings();
    }

    protected abstract int getItemLayout(int viewType);

    protected abstract void bindItem(ViewDataBinding binding, int position);
}
