/*
 * Activity that frames the traditional betting fragment with a header and filter controls, started
 * with an integer lottery type id. It resolves that id and quits with a message if it matches no
 * type. Once resolved, it adds the fragment and relays header clicks onto the event bus as picker
 * or filter requests. It listens for `LotteryTypeEvent` from the fragment to keep its title,
 * filter visibility and saved id in step with the current selection.
 */
package com.bratavik.lottery.betting.sports.tradition.views;

import app.core.events.Event;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratavik.lottery.betting.events.CompanyClickEvent;
import com.bratavik.lottery.betting.sports.tradition.R;
import com.bratavik.lottery.betting.views.BettingOptionsFragment.ConfirmViewEvent;
import com.bratavik.lottery.betting.views.BettingOptionsFragment.LotteryTypeEvent;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.views.BaseActivity;
import com.jakewharton.rxbinding.view.RxView;

import rx.subjects.PublishSubject;

public class TraditionSportsBettingActivity extends BaseActivity {

    private static String EXTRA_LOTTERY_TYPE = "KEY_LOTTERY_TYPE";

    /**
     * Starts as the type from the intent and is then overwritten by every `LotteryTypeEvent`, so
     * it tracks the fragment's selection.
     */
    private LotteryType lotteryType;


    public static Intent createIntent(int lotteryType) {
        Intent intent = com.bratavik.android.ui.views.BaseActivity.createIntent(TraditionSportsBettingActivity.class);
        intent.putExtra(EXTRA_LOTTERY_TYPE, lotteryType);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.betting_sports_activity_sports_betting);

        // A missing extra defaults to -1, and any id that resolves to no type ends the activity
        // below.
        lotteryType = LotteryType.getLotteryType(getIntent().getIntExtra(EXTRA_LOTTERY_TYPE, -1));
        if (lotteryType == null) {
            showMessage(R.string.betting_error_lottery_betting_not_found);
            finish();
            return;
        }

        PublishSubject<Event> eventBus = getEventBus();

        View headerBackButton = findViewById(R.id.core_header_button_left);
        final TextView headerTitle = (TextView) findViewById(R.id.bratavik_ui_page_header_title);

        final View matchTypeFilter = findViewById(R.id.sports_betting_reference_data_filter);
        // The match type filter is always hidden on this screen. Only the reference data filter
        // remains.
        findViewById(R.id.sports_betting_match_type_filter).setVisibility(View.GONE);

        eventBus.ofType(LotteryTypeEvent.class).compose(this.<LotteryTypeEvent>bindUntilDestroyView())
                .subscribe(event -> {
                    lotteryType = event.getType();
                    headerTitle.setText(lotteryType.getName());
                    // The reference data filter is hidden for Toto6 and Goal4 and shown for every
                    // other type.
                    matchTypeFilter.setVisibility(LotteryType.Toto6.equals(lotteryType) || LotteryType.Goal4.equals(lotteryType)
                            ? View.GONE : View.VISIBLE);
                });

        RxView.clicks(headerBackButton).compose(bindUntilDestroyView())
                .subscribe(aVoid -> finish());

        RxView.clicks(headerTitle).compose(bindUntilDestroyView())
                .subscribe(aVoid -> eventBus.onNext(ConfirmViewEvent.create(headerTitle)));

        RxView.clicks(matchTypeFilter).compose(bindUntilDestroyView())
                .subscribe(aVoid -> eventBus.onNext(CompanyClickEvent.create(matchTypeFilter)));

        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.sports_betting_container, TraditionBettingFragment.newInstance(lotteryType))
                    .commitAllowingStateLoss();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (lotteryType != null) {
            // Stored as the integer id under the same key the intent extra uses.
            outState.putInt(EXTRA_LOTTERY_TYPE, lotteryType.getId());
        }
    }


}
