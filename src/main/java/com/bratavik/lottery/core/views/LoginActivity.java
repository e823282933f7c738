/*
 * Shows the login layout and closes when its back button is tapped; the click subscription lives
 * in a CompositeSubscription that onDestroy releases.
 */
package com.bratavik.lottery.core.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.ResourceIds;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 登录界面
 */

public class LoginActivity extends SingleFragmentActivity {
    /**
     * Created with the activity so onCreate can add to it; once unsubscribed, a
     * CompositeSubscription unsubscribes anything added later.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public static Intent newIntent() {
        return com.bratavik.android.ui.views.BaseActivity.createIntent(LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back button is looked up in this layout, so the layout must be set first.
        setContentView(ResourceIds.layout.member_activity_login);
        View backButton = findViewById(ResourceIds.id.member_back_button);
        subscriptions.add(RxView.clicks(backButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        }));
    }

    @Override
    protected void onDestroy() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        super.onDestroy();
    }
}
