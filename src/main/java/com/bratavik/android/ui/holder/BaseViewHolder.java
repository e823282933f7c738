package com.bratavik.android.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A plain view holder for a row that needs nothing but its view.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
