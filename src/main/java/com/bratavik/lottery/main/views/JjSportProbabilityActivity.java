/*
 * Opens a screen for browsing forecast data for one lottery type and play type pair. The pair
 * comes from saved state or the launching intent, and is then checked against LotteryType and the
 * forecast list in the cached basic data; the activity finishes with a message when either check
 * fails. probabilitySubject holds the selected forecast entry. Choosing an entry from the title
 * popup replaces it, and its subscriber updates the title and the pair fields and posts an IntPair
 * on the event bus. The filter button posts an EmptyPair, and MixSelectionFragment is added to the
 * container only on first creation.
 */
package com.bratavik.lottery.main.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core.rx.ValueHolder;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.android.ui.popup.PopupHelper;
import com.bratavik.lottery.main.MainResources;
import com.bratavik.lottery.betting.sports.jczq.ui.MixSelectionFragment;
import com.bratavik.lottery.betting.sports.pair.EmptyPair;
import com.bratavik.lottery.betting.sports.pair.IntPair;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.navigation.FilterPopups;
import com.bratavik.lottery.core.views.BaseActivity;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;

import rx.subjects.PublishSubject;

public class JjSportProbabilityActivity extends BaseActivity implements LoginRequirement {

    /**
     * 彩种类型
     */
    private static String lotteryTypeKey = "KEY_LOTTERY_TYPE";

    /**
     * 玩法类型
     */
    private static String playTypeKey = "KEY_PLAY_TYPE";

    /**
     * 彩票类型集合
     */
    private ItemList<BasicData.ForecastLotteryList> forecastList;

    /**
     * 当前选中的预测类型
     */
    private ValueHolder<BasicData.ForecastLotteryList> probabilitySubject;

    /**
     * 彩种
     */
    private int lotteryType;

    /**
     * 玩法
     */
    private int playType;

    /**
     * Kept in a field so the option callback can dismiss the popup it belongs to.
     */
    private PopupWindow filterPopup;

    public static Intent newIntent(int lotteryType, int playType) {

        Intent intent = BaseActivity.createIntent(JjSportProbabilityActivity.class);
        intent.putExtra(lotteryTypeKey, lotteryType);
        intent.putExtra(playTypeKey, playType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(MainResources.Layout.betting_sports_probability_activity);

        // A missing value defaults to -1. LotteryType.getLotteryType returns null for an unknown
        // type, and the screen then closes.
        lotteryType = savedInstanceState != null ? savedInstanceState.getInt(lotteryTypeKey, -1) : getIntent().getIntExtra(lotteryTypeKey, -1);
        if (null == LotteryType.getLotteryType(lotteryType)) {
            showMessage(MainResources.Strings.betting_error_probability_config_not_found);
            finish();
            return;
        }

        playType = savedInstanceState != null ? savedInstanceState.getInt(playTypeKey, 0) : getIntent().getIntExtra(playTypeKey, 0);
        // Each link of the basic-data chain may be null, and any null closes the screen.
        if (BaseDataManager.getInstance().getBasicData() == null || BaseDataManager.getInstance().getBasicData().getMatchAnalysis() == null || BaseDataManager.getInstance().getBasicData().getMatchAnalysis().getForecastLotteryList() == null) {
            showMessage(MainResources.Strings.betting_error_probability_config_not_found);
            finish();
            return;
        }

        forecastList = BaseDataManager.getInstance().getBasicData().getMatchAnalysis().getForecastLotteryList();
        // When no entry matches the requested pair, the first entry is used and both fields take
        // its values. For example, a request for play type 0 with no such entry switches to the
        // first entry's pair.
        BasicData.ForecastLotteryList item = forecastList.find(f -> f.getPlayType() == playType && f.getLotteryType() == lotteryType);
        if (item == null) {
            item = forecastList.first();
            playType = item.getPlayType();
            lotteryType = item.getLotteryType();
        }

        probabilitySubject = ValueHolder.create(item);

        PublishSubject eventBus = getEventBus();
        final View backButton = findViewById(MainResources.Id.core_header_button_left);
        final View filterButton = findViewById(MainResources.Id.sports_betting_match_type_filter);
        final TextView title = (TextView) findViewById(MainResources.Id.bratavik_ui_page_header_title);
        title.setOnClickListener((view) -> {

            ArrayList<OptionInfo> options = new ArrayList<>();
            for (BasicData.ForecastLotteryList lotteryInfo : forecastList) {
                options.add(new OptionInfo(lotteryInfo.getPlayType(), lotteryInfo.getName()));
            }

            // Options are keyed by play type, and the current entry is passed in as the
            // preselected option.
            filterPopup = FilterPopups.showPopup(getActivity(), options, new OptionInfo(probabilitySubject.get().getPlayType(), probabilitySubject.get().getName()), 1, option -> {
                if (null != filterPopup && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }

                // The lookup compares play type only, not lottery type.
                probabilitySubject.set(forecastList.find(l -> l.getPlayType() == (Integer) option.getKey()));
            });
            PopupHelper.showPopup(filterPopup, view);
        });

        // Keeps playType and lotteryType in step with the selection, so onSaveInstanceState always
        // writes the pair currently shown.
        probabilitySubject.replayLast().compose(this.bindUntilDestroyView()).subscribe((f) -> {

            title.setText(f.getName());
            playType = f.getPlayType();
            lotteryType = f.getLotteryType();

            eventBus.onNext(IntPair.of(lotteryType, playType));
        });

        backButton.setOnClickListener(v -> finish());
        RxView.clicks(filterButton).compose(this.bindUntilDestroyView()).subscribe(v -> {

            eventBus.onNext(EmptyPair.create());
        });

        // After recreation the fragment manager restores the fragment, so a second one is not
        // added.
        if (savedInstanceState == null) {
            Fragment fragment;
            // Both branches build the same fragment.
            switch (LotteryType.getLotteryType(lotteryType)) {
                case Jczq:
                    fragment = MixSelectionFragment.newInstance(lotteryType, playType);
                    break;
                default:
                    fragment = MixSelectionFragment.newInstance(lotteryType, playType);
                    break;
            }

            getSupportFragmentManager().beginTransaction().replace(MainResources.Id.sports_betting_probability_container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // Read back in onCreate in place of the intent extras.
        outState.putInt(lotteryTypeKey, lotteryType);
        outState.putInt(playTypeKey, playType);
    }
}
