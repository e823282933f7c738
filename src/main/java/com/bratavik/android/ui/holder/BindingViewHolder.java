package com.bratavik.android.ui.holder;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * A view holder for a row whose layout has a data binding; the binding is made once, with the holder.
 */
public class BindingViewHolder extends BaseViewHolder {

    private final ViewDataBinding binding;

    public BindingViewHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    public ViewDataBinding getBinding() {
        return binding;
    }
}
