package com.bratavik.android.ui.holder;

import android.view.View;

/**
 * A view holder for a row that shows one item of type T.
 */
public class GenericViewHolder<T> extends BaseViewHolder {

    public GenericViewHolder(View itemView) {
        super(itemView);
    }
}
