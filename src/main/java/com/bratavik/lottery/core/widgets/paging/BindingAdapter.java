/*
 * RecyclerView adapter for data binding that uses one layout for every item. Each bound row gets a
 * view model built from its position and item, which is set as a single binding variable, and an
 * optional binder can then work on the binding directly.
 */
package com.bratavik.lottery.core.widgets.paging;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bratavik.android.ui.recycler.adapters.ItemBindingAdapter;
import com.bratavik.android.ui.holder.BindingViewHolder;

import rx.functions.Action2;
import rx.functions.Func2;

public class BindingAdapter<ITEM, VIEW_MODEL> extends ItemBindingAdapter<ITEM> {
    private final int layoutId;
    private final int variableId;
    private final Action2<ViewDataBinding, ITEM> binder;
    @NonNull
    private final Func2<Integer, ITEM, VIEW_MODEL> modelFunc;

    private BindingAdapter(final int layoutId, final int variableId, @NonNull Func2<Integer, ITEM, VIEW_MODEL> modelFunc, Action2<ViewDataBinding, ITEM> binder) {
        this.layoutId = layoutId;
        this.variableId = variableId;
        this.modelFunc = modelFunc;
        this.binder = binder;
    }

    /**
     * A static factory in place of the private constructor, so the compiler infers ITEM and
     * VIEW_MODEL at the call site.
     */
    public static <ITEM, VIEW_MODEL> BindingAdapter<ITEM, VIEW_MODEL> create(final int layoutId, final int variableId, @NonNull Func2<Integer, ITEM, VIEW_MODEL> modelFunc, Action2<ViewDataBinding, ITEM> binder) {
        return new BindingAdapter<>(layoutId, variableId, modelFunc, binder);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return this.layoutId;
    }

    @Override
    protected void bindItem(ViewDataBinding binding, int position) {
        ITEM item = this.getItem(position);
        // modelFunc receives the position first and the item second; its result is what the
        // layout's variable sees.
        binding.setVariable(this.variableId, modelFunc.call(position, item));
        // A null binder is skipped. Because it runs after the variable is set, it can override
        // what the model set.
        if (binder != null) {
            binder.call(binding, item);
        }
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent without attaching, so the item root gets layout params of the
        // parent's type.
        return new BindingViewHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayout(viewType), parent, false));
    }
}
