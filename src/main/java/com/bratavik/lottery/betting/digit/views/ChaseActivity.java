/*
 * Hosts the chase screen: a header with a back button, a title naming the lottery, and a container
 * holding a ChaseFragment. newIntent packs the lottery type's ordinal and the fragment's argument
 * bundle into the intent. onCreate reads both back, from the intent on first launch or from saved
 * state after recreation. onSaveInstanceState writes the same two keys so that recreation finds
 * them, and the back-button click subscription is held in a composite that onDestroy releases.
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
import com.bratavik.lottery.betting.models.Range;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.views.BaseActivity;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class ChaseActivity extends BaseActivity {

    private LotteryType lotteryType;
    private Bundle fragmentArgs;
    /**
     * Starts as an empty subscription so that onDestroy has something to unsubscribe before
     * onCreate assigns the composite.
     */
    private Subscription subscription = Subscriptions.empty();

    public static Intent newIntent(final LotteryType lotteryType,
                                   @Nullable final SalesData salesData,
                                   @Nullable final List<ContentEntry> filters,
                                   final Range.IntegerRange range,
                                   final FilterInfo filterInfo) {
        Intent intent = com.bratavik.android.ui.views.BaseActivity.createIntent(ChaseActivity.class);
        // Only the ordinal is stored, so it maps back to the same constant only while the
        // LotteryType enum order is unchanged.
        intent.putExtra("LOTTERY_TYPE", lotteryType.ordinal());
        Bundle extras = ChaseFragment.createArguments(lotteryType, salesData, filters, range, filterInfo);
        intent.putExtra("FRAGMENT_ARGS", extras);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DigitResources.Layouts.betting_digit_activity_chase);

        // Saved state is used when present because onSaveInstanceState writes the same
        // LOTTERY_TYPE and FRAGMENT_ARGS keys that the intent carries.
        Bundle args = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        lotteryType = LotteryType.values()[args.getInt("LOTTERY_TYPE")];
        fragmentArgs = args.getBundle("FRAGMENT_ARGS");

        TextView title = (TextView) findViewById(DigitResources.Ids.bratavik_ui_page_header_title);
        View btnLeft = findViewById(DigitResources.Ids.core_header_button_left);

        CompositeSubscription subscription = new CompositeSubscription();
        this.subscription = subscription;

        // The localized title is used as a format pattern, with the lottery's name inserted into
        // it.
        title.setText(String.format(getString(DigitResources.Strings.betting_digit_chase_title), lotteryType.getName()));
        subscription.add(RxView.clicks(btnLeft).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        }));

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing fragment and adding another would duplicate it.
        if (savedInstanceState == null) {
            Fragment fragment = ChaseFragment.create();
            fragment.setArguments(fragmentArgs);
            getSupportFragmentManager().beginTransaction()
                    .replace(DigitResources.Ids.betting_digit_activity_chase_container, fragment)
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
        outState.putInt("LOTTERY_TYPE", lotteryType.ordinal());
        outState.putBundle("FRAGMENT_ARGS", fragmentArgs);
    }
}
