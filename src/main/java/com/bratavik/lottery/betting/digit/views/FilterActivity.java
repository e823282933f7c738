/*
 * Hosts the filter screen: a header with a back button, a title built from the lottery name, and a
 * container holding a FilterFragment. newIntent stores the lottery type's ordinal and
 * FilterFragment's argument bundle, built from the sales data, content entry and filter list.
 * onCreate reads these from the intent, or from saved state once onSaveInstanceState has written
 * the same keys. The back-button subscription lives in a composite that onDestroy unsubscribes.
 */
package com.bratavik.lottery.betting.digit.views;

import com.jakewharton.rxbinding.view.RxView;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;


import com.bratavik.lottery.betting.digit.DigitResources;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.FilterInfo;
import com.bratavik.lottery.betting.digit.models.SalesData;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.views.BaseActivity;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class FilterActivity extends BaseActivity {

    private LotteryType lotteryType;
    private Bundle fragmentArgs;
    /**
     * This begins empty so that unsubscribe in onDestroy always has a target, even before onCreate
     * replaces it.
     */
    private Subscription subscription = Subscriptions.empty();

    public static Intent newIntent(final LotteryType lotteryType,
                                   @Nullable final SalesData salesData,
                                   @Nullable final ContentEntry contentEntry,
                                   final ArrayList<FilterInfo> filters) {
        Intent intent = com.bratavik.android.ui.views.BaseActivity.createIntent(FilterActivity.class);
        // The enum ordinal is the key's value, and onCreate indexes LotteryType.values() with it,
        // so both sides depend on the same constant order.
        intent.putExtra("LOTTERY_TYPE", lotteryType.ordinal());
        Bundle extras = FilterFragment.createArguments(lotteryType, salesData, contentEntry, filters);
        intent.putExtra("FRAGMENT_ARGS", extras);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DigitResources.Layouts.betting_digit_activity_filter);

        // After recreation, the saved bundle replaces the intent extras as the source of both
        // keys.
        Bundle args = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        lotteryType = LotteryType.values()[args.getInt("LOTTERY_TYPE")];
        fragmentArgs = args.getBundle("FRAGMENT_ARGS");

        TextView title = (TextView) findViewById(DigitResources.Ids.bratavik_ui_page_header_title);
        View btnLeft = findViewById(DigitResources.Ids.core_header_button_left);

        CompositeSubscription subscription = new CompositeSubscription();
        this.subscription = subscription;

        // The filter title string serves as a format pattern filled with the lottery's name.
        title.setText(String.format(getString(DigitResources.Strings.betting_digit_filter_title), lotteryType.getName()));
        subscription.add(RxView.clicks(btnLeft).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        }));

        // The fragment is inserted only when there is no saved state, because a recreated activity
        // already has the restored fragment in the container.
        if (savedInstanceState == null) {
            final Fragment fragment = FilterFragment.create();
            fragment.setArguments(fragmentArgs);
            getSupportFragmentManager().beginTransaction()
                    .replace(DigitResources.Ids.betting_digit_activity_filter_container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        subscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // fragmentArgs is saved unchanged, so a recreated activity works from the same arguments
        // the intent first supplied.
        outState.putInt("LOTTERY_TYPE", lotteryType.ordinal());
        outState.putBundle("FRAGMENT_ARGS", fragmentArgs);
    }
}
