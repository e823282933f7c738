package com.bratavik.android.ui.recycler.adapters;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bratavik.android.ui.models.Group;
import com.bratavik.android.ui.holder.BindingViewHolder;

/**
 * Provides binding support for Group through data binding.
 *
 * @param <ITEM> Child item
 */
public abstract class GroupBindingAdapter<ITEM> extends ExpandableGroupAdapter<Group, BindingViewHolder, ITEM> {

    /**
     * Child views are inflated with the parent's layout params but not attached, so the
     * RecyclerView attaches them itself.
     */
    @Override
    public BindingViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
        return new BindingViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(getChildLayout(viewType), parent, false));
    }

    @Override
    public void bindChildViewHolder(BindingViewHolder holder, int groupPosition, int childPosition, ITEM item) {
        // bindChild sets the binding's variables first, and only then is executePendingBindings() called on the
        // binding.
        bindChild(holder.getBinding(), groupPosition, childPosition);
        holder.getBinding().executePendingBindings();
    }

    /**
     * The viewType here is the child type already decoded by GroupedAdapter, not the raw adapter
     * view type.
     */
    protected abstract int getChildLayout(int viewType);

    protected abstract void bindChild(ViewDataBinding binding, int groupPosition, int childPosition);
}
