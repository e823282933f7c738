/*
 * A LinearLayout that inflates the list loading layout into itself and keeps references to its
 * progress bar, text and content container. Every constructor runs the same init, and callers can
 * only change the content container's visibility.
 */
package com.bratavik.android.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratavik.android.im.R;

/**
 * 列表的加载中组件
 */
public class ListLoadingItem extends LinearLayout {
    private ProgressBar progressBar;
    private TextView loadingTxt;
    private View contentContainer;

    public ListLoadingItem(Context context) {
        super(context);
        init(context);
    }

    public ListLoadingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListLoadingItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the inflated views as children, so the findViewById
        // calls below search inside them.
        LayoutInflater.from(context).inflate(R.layout.im_list_loading_item, this);
        progressBar = (ProgressBar) findViewById(R.id.list_loading_progress);
        loadingTxt = (TextView) findViewById(R.id.list_loading_text);
        contentContainer = findViewById(R.id.list_loading_item_content);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE and applies it only to the content container.
     */
    public void setContentVisible(int visibility) {
        contentContainer.setVisibility(visibility);
    }
}
