/*
 * Screen showing the betting history for one of two sport types, chosen with two tab views. The
 * chosen type lives in a ValueHolder: tab clicks write to it, and a subscription bound to the
 * view's lifetime marks the matching tab and swaps in a GuessBuyHistoryFragment for that type. The
 * first value comes from the intent, defaulting to football.
 */
package com.bratavik.lottery.guess.views;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.core.rx.ValueHolder;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.views.BaseActivity;
import com.bratavik.lottery.guess.R2;

public class GuessBettingDetailActivity extends BaseActivity implements LoginRequirement {

    private static final String TYPE_KEY = "TYPE";

    private ValueHolder<Integer> typeSubject = ValueHolder.create();

    public static Intent newIntent(Integer type) {
        Intent intent = com.bratavik.android.ui.views.BaseActivity.createIntent(GuessBettingDetailActivity.class);
        // A null type leaves the extra out, so onCreate falls back to 10011.
        if (type != null) {
            intent.putExtra(TYPE_KEY, type);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R2.Layout.lottery_guess_betting_detail);

        // 10011 = football, 10012 = basketball
        int type = getIntent().getIntExtra(TYPE_KEY, 10011);
        TextView footballView = (TextView) findViewById(R2.Id.lottery_guess_betting_detail_football);
        TextView basketballView = (TextView) findViewById(R2.Id.lottery_guess_betting_detail_basketball);

        findViewById(R2.Id.core_header_button_left).setOnClickListener((v) -> {
            finish();
        });

        footballView.setOnClickListener((v) -> {
            typeSubject.set(10011);
        });
        basketballView.setOnClickListener((v) -> {
            typeSubject.set(10012);
        });

        // Subscribing before the set at the end of onCreate means the intent's type drives the
        // first fragment load.
        typeSubject.replayLast().compose(bindUntilDestroyView()).subscribe((t) -> {
            // Ignores an empty holder, so no fragment is created without a type.
            if (t == null) {
                return;
            }

            footballView.setSelected(t == 10011);
            basketballView.setSelected(t == 10012);
            GuessBuyHistoryFragment fragment = GuessBuyHistoryFragment.newInstance(t);
            // commitAllowingStateLoss keeps a tab switch made after the state is saved from
            // throwing.
            getSupportFragmentManager().beginTransaction().replace(R2.Id.lottery_guess_betting_detail_container, fragment, null).commitAllowingStateLoss();
        });

        typeSubject.set(type);
    }
}
