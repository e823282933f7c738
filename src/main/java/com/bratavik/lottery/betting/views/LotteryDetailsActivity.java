/*
 * Shows details for a scheme identified by an integer id. The id comes from the intent extra, or
 * else from saved state, and the activity finishes with a message when neither holds one. The
 * header title starts as the id with a scheme suffix and follows TextHeaderItem events on the
 * event bus. The refresh button posts a RefreshEvent on that same bus, and LotteryDetailsFragment
 * is added only on first creation.
 */
package com.bratavik.lottery.betting.views;

import com.jakewharton.rxbinding.view.RxView;
import app.core.events.Event;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratavik.android.ui.header.TextHeaderItem;
import com.bratavik.lottery.betting.R;
import com.bratavik.lottery.core.views.BaseActivity;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class LotteryDetailsActivity extends BaseActivity {

    private static final String SCHEME_ID_KEY = "SCHEME_ID";

    /**
     * Stays empty until onCreate gets past the id check, so onDestroy's unsubscribe still works
     * after an early finish.
     */
    private Subscription subscriptions = Subscriptions.empty();
    
    private int schemeId;

    public static Intent createIntent(int schemeId) {
        final Intent intent = createIntent(LotteryDetailsActivity.class);
        intent.putExtra(SCHEME_ID_KEY, schemeId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 marks a missing id, so a scheme whose id is -1 can never be opened.
        this.schemeId = getIntent().getIntExtra(SCHEME_ID_KEY, -1);

        if (-1 == schemeId && null != savedInstanceState) {
            this.schemeId = savedInstanceState.getInt(SCHEME_ID_KEY);
        }

        if (-1 == schemeId) {
            showMessage(R.string.betting_error_scheme_id_not_found);
            finish();
            return;
        }

        // The layout is set only after the id check, so an early finish never inflates it.
        setContentView(R.layout.betting_activity_lottery_details);

        final PublishSubject<Event> eventBus = getEventBus();

        final TextView title = (TextView) findViewById(R.id.bratavik_ui_page_header_title);
        final View backBtn = findViewById(R.id.core_header_button_left);
        final View optionalBtn = findViewById(R.id.betting_activity_lottery_details_refresh);

        final CompositeSubscription subscriptions = new CompositeSubscription();
        this.subscriptions = subscriptions;

        title.setText(schemeId + "方案");
        // Lets content post a TextHeaderItem that replaces the initial title.
        subscriptions.add(eventBus.ofType(TextHeaderItem.class).subscribe(new Action1<TextHeaderItem>() {
            @Override
            public void call(TextHeaderItem textHeaderItem) {
                title.setText(textHeaderItem.getText());
            }
        }));
        subscriptions.add(RxView.clicks(backBtn).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        }));
        subscriptions.add(RxView.clicks(optionalBtn).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Refresh is broadcast as an event on the bus rather than called on the fragment
                // directly.
                eventBus.onNext(RefreshEvent.create());
            }
        }));

        // After recreation the fragment manager restores the existing fragment, so a new one is
        // created only the first time.
        if (null == savedInstanceState) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.betting_activity_lottery_details_container, LotteryDetailsFragment.newInstance(schemeId))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved so that a recreation whose intent lacks the extra can still find the id.
        outState.putInt(SCHEME_ID_KEY, schemeId);
    }

    /**
     * Marker event with no data; each refresh click posts a new instance.
     */
    public static class RefreshEvent implements Event {
        private RefreshEvent() {}

        public static RefreshEvent create() {
            return new RefreshEvent();
        }
    }
}
