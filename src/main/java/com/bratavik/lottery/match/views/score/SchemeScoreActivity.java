/*
 * A live-score screen for a single betting scheme. createIntent stores the scheme id as an extra,
 * and onCreate reads it back to place a SchemeScoreFragment in the container. The activity also
 * wires the header buttons and serves the ScoreListSource holders: a lottery type, a column fixed
 * to BettingScheme, and a scheme amount. The refresh-timer behaviour comes from BaseScoreActivity,
 * whose getScoreLotteryType is answered from the lottery-type holder.
 */
package com.bratavik.lottery.match.views.score;

import com.jakewharton.rxbinding.view.RxView;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.core.ServiceLocator;
import app.core.rx.ValueHolder;


import com.bratavik.android.ui.views.BaseActivity;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.contracts.ScoreListSource;
import com.bratavik.lottery.match.defines.ScoreColumnType;
import com.bratavik.lottery.match.defines.ScoreLotteryType;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 方案直播
 */
public class SchemeScoreActivity extends BaseScoreActivity implements ScoreListSource {

    private static final String EXTRA_SCHEME_ID = "SCHEME_ID";

    /**
     * The activity itself only reads this holder; its current value decides which sport's timer
     * BaseScoreActivity switches, and a null value makes switching a no-op.
     */
    private ValueHolder<ScoreLotteryType> lotteryTypeSubject = ValueHolder.create();//用来标识彩种
    private Subscription clickSubscription = Subscriptions.empty();
    // The scheme fragment is this screen's only column; the amount is kept for it.
    private final ValueHolder<ScoreColumnType> columnType = ValueHolder.create(ScoreColumnType.BettingScheme);
    private final ValueHolder<Integer> schemeAmount = ValueHolder.create();

    /**
     * 创建 Intent
     *
     * @param schemeId 方案编号
     * @return 返回新建的Intent
     */
    public static Intent createIntent(int schemeId) {
        // The id is always written, including 0 and negative values; onCreate is the step that
        // filters them.
        Intent result = BaseActivity.createIntent(SchemeScoreActivity.class);
        result.putExtra(EXTRA_SCHEME_ID, schemeId);
        return result;
    }

    @Override
    public ValueHolder<ScoreLotteryType> getLotteryType() {
        return lotteryTypeSubject;
    }

    @Override
    public ValueHolder<ScoreColumnType> getColumnType() {
        return columnType;
    }

    @Override
    public ValueHolder<Integer> getSchemeAmount() {
        return schemeAmount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MatchResources.LayoutRes.match_activity_scheme_score);

        TextView headerTitle = (TextView) findViewById(MatchResources.IdRes.bratavik_ui_page_header_title);
        View leftButton = findViewById(MatchResources.IdRes.core_header_button_left);
        View rightButton = findViewById(MatchResources.IdRes.core_header_button_right);

        // Both header click subscriptions go into one composite, so onDestroy releases them
        // together.
        CompositeSubscription compositeSubscription = new CompositeSubscription();
        clickSubscription = compositeSubscription;
        headerTitle.setText("方案直播");
        compositeSubscription.add(RxView.clicks(leftButton)
                .subscribe(new Action1<Void>() {
                    @Override public void call(Void aVoid) {
                        finish();
                    }
                }));
        compositeSubscription.add(RxView.clicks(rightButton)
                .subscribe(new Action1<Void>() {
                    @Override public void call(Void aVoid) {
                        startActivity(ServiceLocator.get(IntentFactory.class).newScoreRemindSettingIntent());
                    }
                }));
        // On recreation the fragment manager has already restored the fragment, so the fragment is
        // only added on a first launch.
        if(savedInstanceState == null){
            // A missing extra falls back to -1, so the container stays empty. An id of 0 still
            // passes the > -1 test.
            int schemeId = getIntent().getIntExtra(EXTRA_SCHEME_ID,-1);
            if(schemeId > -1){
                // commitAllowingStateLoss keeps the transaction from throwing if the state has
                // already been saved.
                getSupportFragmentManager().beginTransaction()
                        .replace(MatchResources.IdRes.match_activity_scheme_score_container, SchemeScoreFragment.newInstance(schemeId))
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override protected void onDestroy() {
        // Click listeners are released before super.onDestroy, which then cancels the bus listener
        // and both refresh timers.
        clickSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override protected ScoreLotteryType getScoreLotteryType() {
        return lotteryTypeSubject.get();
    }
}
