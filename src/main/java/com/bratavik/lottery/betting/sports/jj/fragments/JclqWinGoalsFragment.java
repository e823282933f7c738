/*
 * Basketball WinGoals betting list screen. It supplies the WinGoals category and play type to the
 * shared AbstractMixBettingFragment2 flow, builds each row's option view, and fills that view with
 * the current selection. getListAnchorView creates the option view and tags it with a
 * DanOptionTag. bindOption later reads that tag back to rebind the same view for a match, so both
 * methods must keep using the same tag type.
 */
package com.bratavik.lottery.betting.sports.jj.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.betting.sports.jj.jclq.mix.base.WinGoalsPassFragment;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;

import rx.functions.Action1;
import rx.functions.Func2;

/**
 * 竞彩篮球 WinGoals 玩法
 */
public class JclqWinGoalsFragment extends AbstractMixBettingFragment2 {

    public static JclqWinGoalsFragment create() {
        return new JclqWinGoalsFragment();
    }

    @Override
    protected void bindOption(View convertView, SportsBettingSalesDataItem item, int groupPosition) {
        // The cast assumes convertView carries the DanOptionTag attached in getListAnchorView; a
        // view with any other tag throws ClassCastException.
        OptionViewFactory.DanOptionTag tag = (OptionViewFactory.DanOptionTag) convertView.getTag();
        OptionViewFactory.bindOptionView(getActivity(), tag.getOptionView(), selection, getLotteryType(),
            JclqPlayType.values(), item.getMatchId(),
            new Func2<Integer, Integer, String>() {
                @Override
                public String call(Integer listId, Integer itemId) {
                    // Option labels come from the WinGoals category, looked up by list id and item
                    // id.
                    return getBettingCategory().getOptionName(listId, itemId);
                }
            }, null);
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JclqBettingCategory.WinGoals;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        // With dan betting enabled the confirm step opens WinGoalsFragment, otherwise
        // WinGoalsPassFragment.
        if(AppRuntime.isDanBettingEnabled()){
            return WinGoalsFragment.class;
        }
        return WinGoalsPassFragment.class;
    }

    @Override
    protected ISportsPlayType getPlayType() {
        return JclqPlayType.WinGoals;
    }

    @Override
    protected View getListAnchorView() {
        SportsBettingOptionView view = OptionViewFactory.createOptionView(getActivity(), new Action1<View>() {
            @Override
            public void call(View view) {
                showReferenceDataPicker(view);
            }
        });

        // The row takes the full width at the shared optionHeight.
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, optionHeight));
        // This tag is what bindOption reads back to reach the option view through getOptionView.
        view.setTag(new OptionViewFactory.DanOptionTag(view, null));
        return view;
    }

}
