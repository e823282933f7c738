/*
 * Provides the score mixed-betting selection page, with the play type and betting category fixed
 * to Score. Each match row is a single score option view whose tap opens the reference data
 * picker. getListAnchorView wraps that view in a DanOptionTag, which bindOption reads back to bind
 * the match's mix-option text. getConfirmActivityClass picks the confirm page from the runtime
 * mode.
 */
package com.bratavik.lottery.betting.sports.jczq.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.jj.jczqbetting.ScoreBetting;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.AppRuntime;

import rx.functions.Action1;
import rx.functions.Func2;

/**
 * 竞彩足球比分混合投注玩法的选号页面。
 */
public class ScoreSingleFragment extends JczqMixFragmentBase {
    public static ScoreSingleFragment create() {
        return new ScoreSingleFragment();
    }

    @Override
    protected void bindOption(View view, SportsBettingSalesDataItem item, int position) {
        final OptionViewFactory.DanOptionTag tag = (OptionViewFactory.DanOptionTag) view.getTag();

        // Labels cover every JczqPlayType value and are resolved through the Score betting
        // category.
        OptionViewFactory.bindMixOption(getActivity(), tag.getDanView(), selection, getLotteryType(), JczqPlayType.values(),
                item.getMatchId(), new Func2<Integer, Integer, String>() {
                    @Override
                    public String call(Integer playType, Integer option) {
                        return getBettingCategory().getOptionName(playType, option);
                    }
                }, null);
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.Score;
    }

    @Override
    protected View getListAnchorView() {
        final SportsBettingOptionView optionView = OptionViewFactory.createScoreOptionView(getActivity(),
                new Action1<View>() {
                    @Override
                    public void call(View view) {
                        showReferenceDataPicker(view);
                    }
                });
        // RelativeLayout params with the shared optionHeight fix the row height at full width.
        optionView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, optionHeight));
        // Only the first tag slot holds a view; the second is null because the row is one single
        // view.
        optionView.setTag(new OptionViewFactory.DanOptionTag(optionView, null));
        return optionView;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        // Alternate mode confirms on ScoreFragment; otherwise the page confirms on ScoreBetting.
        if (AppRuntime.isAlternateMode()) {
            return ScoreFragment.class;
        }
        return ScoreBetting.class;
    }

    @Override
    protected boolean getSelectedMatchItems() {
        // Returns false, like SingleMixFragment, while MixTotoFragment returns true.
        return false;
    }

    @Override
    protected ISportsPlayType getPlayType() {
        return JczqPlayType.Score;
    }

}
