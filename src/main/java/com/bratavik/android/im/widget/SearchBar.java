/*
 * A search bar that switches between a calm view and an active view holding an input field, and
 * forwards taps and text changes to a single listener. Taps on the to-search and cancel buttons
 * only notify the listener, so the host decides when to call setSearchActivated. That method swaps
 * the two containers, clears the input when deactivating and pops up the keyboard when activating.
 * Each text change is reported through onTextChanged.
 */
package com.bratavik.android.im.widget;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.bratavik.android.im.R;

public class SearchBar extends RelativeLayout implements View.OnClickListener, TextWatcher {
    private View calmContainer;
    private View activateContainer;
    private View toSearchBtn;
    private View cancel;
    /**
     * Mirrors the last setSearchActivated call and is false until that method is first called.
     */
    private boolean isSearchActivated;
    private EditText searchInput;

    public SearchBar(Context context) {
        super(context);
        init(context);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_search_bar, this, true);
        calmContainer = view.findViewById(R.id.search_bar_calm_container);
        activateContainer = view.findViewById(R.id.search_bar_activate_container);
        toSearchBtn = view.findViewById(R.id.search_bar_to_search);
        cancel = view.findViewById(R.id.search_bar_cancel);
        searchInput = (EditText)view.findViewById(R.id.search_bar_input);

        toSearchBtn.setOnClickListener(this);
        cancel.setOnClickListener(this);

        searchInput.addTextChangedListener(this);
        searchInput.setSingleLine();
    }

    public CharSequence getSearchText() {
        // An empty string stands in for null text, so callers always get a non-null value.
        return searchInput.getText() != null ? searchInput.getText().toString() : "";
    }

    public boolean isSearchActivated() {
        return isSearchActivated;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // This object listens to both buttons, so the view id tells which one was tapped.
        if (viewId == R.id.search_bar_to_search) {
            onToSearch();

        } else if (viewId == R.id.search_bar_cancel) {
            onCancelSearch();

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With no listener set, text changes pass without notice.
        if (searchListener != null) {
            searchListener.onSearchInputChanged(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setSearchActivated(boolean searchActivated) {
        isSearchActivated = searchActivated;
        if (isSearchActivated) {
            calmContainer.setVisibility(View.GONE);
            activateContainer.setVisibility(View.VISIBLE);
            showKeyboard();
        } else {
            // Clearing the input goes through the TextWatcher, so the listener receives an empty
            // input when search ends.
            searchInput.setText("");
            calmContainer.setVisibility(View.VISIBLE);
            activateContainer.setVisibility(View.GONE);
        }
    }

    private void onCancelSearch() {
        if (searchListener != null) {
            searchListener.onCancelSearch();
        }
    }

    private void onToSearch() {
        if (searchListener != null) {
            searchListener.onToSearch();
        }
    }

    /**
     * Holds one listener at a time: setting another replaces it, and setting null stops all
     * callbacks.
     */
    private SearchBarListener searchListener;

    public void setSearchListener(SearchBarListener searchListener) {
        this.searchListener = searchListener;
    }

    public interface SearchBarListener {

        /**
         * 点击进入搜索模式
          */
        void onToSearch();

        /**
         * 点击退出搜索模式
          */
        void onCancelSearch();

        /**
         * 搜索框中的输入改变了
          * @param changedText 新的输入内容
          */
        void onSearchInputChanged(CharSequence changedText);
    }

    /**
     * 显示键盘
     */
    private void showKeyboard() {
        // 模拟一次点击输入框来弹出软键盘
        Handler mHandler = new Handler();
        // The tap runs 100 ms after the call, which puts it after the container visibility change
        // that comes just before it.
        final int delay = 100; //milliseconds
        mHandler.postDelayed(new Runnable(){
            public void run(){
                float x = 0.0f;
                float y = 0.0f;
                int metaState = 0;
                // A down event followed by an up event at the input's top-left corner, both
                // stamped with the current uptime, forms one complete tap on the field.
                searchInput.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, metaState));
                searchInput.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, metaState));
            }
        }, delay);
    }
}
