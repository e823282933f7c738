/*
 * Hosts the ranking-bet screen: it inflates the layout, sets the header title to the JcRank
 * lottery name and wires the header's back button and title to click streams bound until the view
 * is destroyed. Back finishes the activity. Tapping the title posts a SelectionViewEvent carrying
 * the title view onto the shared event bus. The options fragment is added only on a fresh start,
 * because on recreation the fragment manager restores the one already there.
 */
package com.bratavik.lottery.betting.sports.jc.rank.views;

import com.jakewharton.rxbinding.view.RxView;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;


import com.bratavik.lottery.betting.sports.jc.rank.R;
import com.bratavik.lottery.betting.views.BettingOptionsFragment;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.views.BaseActivity;

import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class JcRankBettingActivity extends BaseActivity {
    /**
     * The intent comes from the base helper for this class with no extras, so the screen needs no
     * input.
     */
    public static Intent newIntent() {
        return com.bratavik.android.ui.views.BaseActivity.createIntent(JcRankBettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.betting_sports_jc_rank_activity_betting);

        // The bus is captured in a final local so the anonymous title-click handler below can post
        // to it.
        final PublishSubject eventBus = getEventBus();
        final View backButton = findViewById(R.id.core_header_button_left);
        final TextView titleView = (TextView) findViewById(R.id.bratavik_ui_page_header_title);
        titleView.setText(LotteryType.JcRank.getName());

        RxView.clicks(backButton)
                .compose(this.<Void>bindUntilDestroyView())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });

        RxView.clicks(titleView)
                .compose(this.<Void>bindUntilDestroyView())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        eventBus.onNext(BettingOptionsFragment.SelectionViewEvent.create(titleView));
                    }
                });

        if (savedInstanceState == null) {
            // commitAllowingStateLoss lets the transaction proceed even if state was already
            // saved, accepting that it is not recorded in that saved state.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.jc_rank_betting_container, JcRankOptionsFragment.create())
                    .commitAllowingStateLoss();
        }
    }
}
