/*
 * Provides the shared search header: it sets the search layout, wires the back and right header
 * buttons, and hands each search to a subclass through onSearchRequested. The typed text travels
 * on the right button's tag, so subclasses read it with getTag() instead of looking up the input
 * field. All click subscriptions are kept in one composite and released in onDestroy.
 */
package com.bratavik.lottery.belnolia.views;

import com.jakewharton.rxbinding.view.RxView;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.belnolia.ResourceIds;

import com.bratavik.lottery.core.views.BaseActivity;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 合买搜索Activity
 */
public abstract class BelnoLiaBaseSearchActivity extends BaseActivity {
    /**
     * Starts as an empty subscription so that onDestroy can unsubscribe even if onCreate never
     * reached the assignment below.
     */
    private Subscription subscription = Subscriptions.empty();

    /**
     * 搜索请求时调用
     * 
     * @param sender
     *            被点击的视图，其tag为输入框中的文本
     */
    protected abstract void onSearchRequested(View sender);

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subclasses call super.onCreate first and then look up views from this layout, such as
        // belnolia_search_input and belnolia_search_container.
        setContentView(ResourceIds.LayoutIds.belnolia_activity_search);

        final ImageButton backButton = (ImageButton) findViewById(ResourceIds.IdIds.core_header_button_left);
        final EditText searchInput = (EditText) findViewById(ResourceIds.IdIds.belnolia_search_input);
        final TextView rightButton = (TextView) findViewById(ResourceIds.IdIds.core_header_button_right);

        CompositeSubscription subscription = new CompositeSubscription();

        this.subscription = subscription;

        subscription.add(RxView.clicks(rightButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The tag is rewritten on every click, so it always holds the current text rather
                // than the text of an earlier search.
                rightButton.setTag(searchInput.getText().toString());
                onSearchRequested(rightButton);
            }
        }));

        subscription.add(RxView.clicks(backButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        }));
    }

    /** {@inheritDoc} */
    @Override
    protected void onDestroy() {
        this.subscription.unsubscribe();
        super.onDestroy();
    }
}
