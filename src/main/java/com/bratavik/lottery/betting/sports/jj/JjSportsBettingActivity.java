/*
 * Hosts the sports betting screen for the Jczq, Jclq and Bjdc lottery types. onCreate reads the
 * lottery type from the intent, then a betting category id. For Bjdc that id comes from the play
 * type extra, and for the other types from a category extra. Either way it falls back to the
 * user's stored habits. Header clicks are published on the shared event bus, and route events
 * coming back on that bus set the current category and the title. On first creation one
 * lottery-specific fragment fills the container, and any other type shows an error and finishes.
 */
package com.bratavik.lottery.betting.sports.jj;

import app.core.events.Event;
import com.jakewharton.rxbinding.view.RxView;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratavik.lottery.betting.BettingHabits;
import com.bratavik.lottery.betting.models.BettingCategoryUserHabits;
import com.bratavik.lottery.betting.sports.confirm.BettingCategoryFragment;
import com.bratavik.lottery.betting.sports.confirm.LiveScoresFragment;
import com.bratavik.lottery.betting.sports.defines.MatchFilterType;
import com.bratavik.lottery.betting.sports.jj.bjdc.fragments.BjdcBettingTabsFragment;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.fragments.JclqBettingFragment;
import com.bratavik.lottery.betting.sports.jczq.ui.JczqBettingPagerFragment;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.views.BettingOptionsFragment;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.views.BaseActivity;

import rx.subjects.PublishSubject;

/**
 * 竞技彩投注界面
 */
public class JjSportsBettingActivity extends BaseActivity {

    /**
     * Extra keys shared by newIntent, onCreate and onSaveInstanceState.
     */
    private static String lotteryTypeKey = "KEY_LOTTERY_TYPE";
    private static String playTypeKey = "KEY_PLAY_TYPE";
    private static String bettingCategoryKey = "KEY_BETTING_CATEGORY";

    private LotteryType lotteryType;
    private Integer playType;
    /**
     * Stays null until a SportsCategoryRoute event arrives, so the filter buttons can send a null
     * category before then.
     */
    private ISportsBettingCategory bettingCategory;

    /**
     * 创建新的 Intent
     *
     * @param lotteryType 彩种类型
     * @param playType    玩法类型
     * @param category    投注类型
     * @return intent
     */
    public static Intent newIntent(int lotteryType, Integer playType, Integer category) {
        // The optional values are written only when non-null, so that onCreate can detect an
        // absent extra with hasExtra.
        Intent intent = com.bratavik.android.ui.views.BaseActivity.createIntent(JjSportsBettingActivity.class);
        intent.putExtra(lotteryTypeKey, lotteryType);
        if (playType != null) {
            intent.putExtra(playTypeKey, playType);
        }
        if (category != null) {
            intent.putExtra(bettingCategoryKey, category);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.betting_sports_activity_sports_betting);

        // A missing extra reads as -1. A null result from the lookup shows an error message and
        // ends the activity.
        lotteryType = com.bratavik.lottery.core.LotteryType.getLotteryType(getIntent().getIntExtra(lotteryTypeKey, -1));
        if (lotteryType == null) {
            showMessage(R.string.betting_error_lottery_betting_not_found);
            finish();
            return;
        }

        Integer category = null;
        // For Bjdc the category id equals the play type id, because BjdcBettingCategory.getId
        // returns its play type's id. Without a play type extra, playType stays null and the
        // lookup yields null.
        if (lotteryType.equals(LotteryType.Bjdc)) {
            // 传入玩法类型时，直接根据玩法类型确定投注类型
            if (getIntent().hasExtra(playTypeKey)) {
                playType = getIntent().getIntExtra(playTypeKey, -1);
            }
            BjdcBettingCategory bettingCategory = BjdcBettingCategory.getBettingCategory(playType);
            if (bettingCategory != null) {
                category = bettingCategory.getId();
            }
        } else if (getIntent().hasExtra(bettingCategoryKey)) {
            // The -1 default is never used here because hasExtra was checked first.
            category = getIntent().getIntExtra(bettingCategoryKey, -1);
        }

        // Falls back to the stored habits for this lottery type. category can still be null after
        // this and is passed to the fragment as null.
        if (category == null) {
            BettingCategoryUserHabits habits = BettingHabits.getInstance().getHabits(lotteryType);
            if (habits != null) {
                category = habits.getCategory();
            }
        }

        final PublishSubject<Event> eventBus = getEventBus();
        final View backButton = findViewById(R.id.core_header_button_left);
        final TextView titleView = (TextView) findViewById(R.id.bratavik_ui_page_header_title);
        final View referenceDataFilterButton = findViewById(R.id.sports_betting_reference_data_filter);
        final View matchTypeFilterButton = findViewById(R.id.sports_betting_match_type_filter);

        // The title becomes the lottery short name, a dash and the category name; for a
        // BjdcBettingCategory.Toto route it ends in "-胜平负".
        eventBus.ofType(LiveScoresFragment.SportsCategoryRoute.class)
            .compose(this.<LiveScoresFragment.SportsCategoryRoute>bindUntilDestroyView())
            .subscribe((route) -> {
                bettingCategory = route.getCategory();
                titleView.setText(String.format("%s-%s", lotteryType.getShortName(), bettingCategory.getName()));
            });

        // 返回
        RxView.clicks(backButton)
            .compose(this.<Void>bindUntilDestroyView())
            .subscribe((b) -> finish());

        // 头部标题
        RxView.clicks(titleView)
            .compose(this.<Void>bindUntilDestroyView())
            .subscribe((v) -> eventBus.onNext(BettingOptionsFragment.OptionsViewEvent.create(titleView)));

        // 头部参考按钮
        RxView.clicks(referenceDataFilterButton)
            .compose(this.<Void>bindUntilDestroyView())
            .subscribe((v) -> eventBus.onNext(BettingCategoryFragment.MatchFilterEvent.create(referenceDataFilterButton, bettingCategory, MatchFilterType.ReferenceData)));

        // 头部类型按钮
        RxView.clicks(matchTypeFilterButton)
            .compose(this.<Void>bindUntilDestroyView())
            .subscribe((v) -> eventBus.onNext(BettingCategoryFragment.MatchFilterEvent.create(matchTypeFilterButton, bettingCategory, MatchFilterType.MatchType)));

        // On recreation the fragment manager restores the existing fragment, so a new one is only
        // created and added on first start.
        if (savedInstanceState == null) {
            BettingCategoryFragment fragment = null;
            // Any lottery type other than these three leaves fragment null, and the activity ends
            // below.
            switch (lotteryType) {
                case Jczq:
                    fragment = JczqBettingPagerFragment.newInstance(category);
                    break;
                case Jclq:
                    fragment = JclqBettingFragment.newInstance(category);
                    break;
                case Bjdc:
                    fragment = BjdcBettingTabsFragment.newInstance(category);
                    break;
            }

            if (fragment == null) {
                showMessage(R.string.betting_error_lottery_betting_not_found);
                finish();
                return;
            }

            // commitAllowingStateLoss lets the replace run even after state has been saved, at the
            // cost of the change not being kept on restore.
            getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.sports_betting_container, fragment)
                .commitAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-null values are saved, under the same keys as the intent extras, and the
        // category is stored as its id.
        if (lotteryType != null)
            outState.putInt(lotteryTypeKey, lotteryType.getId());
        if (playType != null)
            outState.putInt(playTypeKey, playType);
        if (bettingCategory != null)
            outState.putInt(bettingCategoryKey, bettingCategory.getId());

    }
}
