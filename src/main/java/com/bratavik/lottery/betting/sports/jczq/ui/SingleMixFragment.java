/*
 * Builds the single-match selection row and binds each match into it. The row is a vertical stack
 * of a Toto odds row, an HToto odds row and a score option view, all kept in a MixRowTag by
 * getListAnchorView. bindOption reads that tag and shows or hides each odds row depending on
 * whether the match's odds list contains that play type. It then adjusts top margins so the
 * visible views overlap by one stroke width. Row taps only check the selection limit, and the
 * score view opens the option dialog.
 */
package com.bratavik.lottery.betting.sports.jczq.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.jj.ui.common.HandicapFormatter;
import com.bratavik.lottery.betting.sports.jj.ui.common.HandicapFormatter.MixOptionRow;
import com.bratavik.lottery.betting.sports.jj.ui.common.HandicapFormatter.MixRowTag;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 竞彩足球单关投注的选号页面。
 */
public class SingleMixFragment extends JczqMixFragmentBase {

    public static SingleMixFragment create() {
        return new SingleMixFragment();
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.Single;
    }

    @Override
    protected View getListAnchorView() {
        LinearLayout container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.VERTICAL);

        // createMixRow callbacks fill slot 0 with the Toto row and slot 1 with the HToto row. The
        // tag built below reads both slots, so each callback must run before createMixRow returns.
        final MixOptionRow optionRows[] = new MixOptionRow[2];
        Func2<ISportsPlayType, ISportsOption, MixOption> map = new Func2<ISportsPlayType, ISportsOption, MixOption>() {
            @Override
            public MixOption call(ISportsPlayType playType, ISportsOption option) {
                return createOption(playType, option);
            }
        };
        // Only checks the limit; unlike in MixTotoFragment, no list refresh follows.
        Action1<View> callback = new Action1<View>() {
            @Override
            public void call(View view) {
                // 检查选择是否到达上限。
                checkSelectionLimit(view);
            }
        };

        // 胜平负
        HandicapFormatter.createMixRow(getActivity(), JczqPlayType.Toto, map, null, callback, new Action2<View, MixOptionRow>() {
            @Override
            public void call(View view, MixOptionRow handicapRow) {
                optionRows[0] = handicapRow;
                container.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, optionHeight));
            }
        });

        // 半全场
        HandicapFormatter.createMixRow(getActivity(), JczqPlayType.HToto, map, null, callback, new Action2<View, MixOptionRow>() {
            @Override
            public void call(View view, MixOptionRow handicapRow) {
                optionRows[1] = handicapRow;
                LayoutParams htParams = new LayoutParams(LayoutParams.MATCH_PARENT, optionHeight);
                // The negative top margin overlaps the HToto row with the Toto row's bottom
                // border. bindOption resets it to 0 when the Toto row is hidden.
                htParams.setMargins(0, -optionStrokeWidth, 0, 0);
                container.addView(view, htParams);
            }
        });

        final SportsBettingOptionView scoreView = OptionViewFactory.createScoreOptionView(getActivity(), new Action1<View>() {

            @Override
            public void call(View view) {
                showOptionDialog(view, null);
            }
        });

        LayoutParams optionParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, optionHeight);
        // The score view starts one stroke width up; bindOption replaces this margin for each
        // match.
        optionParams.setMargins(0, -optionStrokeWidth, 0, 0);

        container.addView(scoreView, optionParams);
        // Only the two rows and the score view are stored; the other slots stay null.
        container.setTag(new MixRowTag(optionRows[0], optionRows[1], null, scoreView, null));

        return container;
    }

    @Override
    protected boolean getSelectedMatchItems() {
        return false;
    }

    @Override
    protected void bindOption(View view, SportsBettingSalesDataItem item, int position) {
        // marginTop ends up as the score view's top margin. It is -optionStrokeWidth if at least one
        // odds row above is visible and 0 if both are gone; with optionStrokeWidth 2 that is -2 or 0.
        final MixRowTag tag = (MixRowTag) view.getTag();
        // 胜平负
        int marginTop = 0;
        // A row is shown only if some OddsInfo of the match carries that play type's id. For
        // example, odds with only HToto entries hide the Toto row, clear the HToto row's top
        // margin and then set marginTop to -optionStrokeWidth in the HToto branch.
        if (item.getOddsList().anyMatch(new Func1<OddsInfo, Boolean>() {
            @Override
            public Boolean call(OddsInfo oddsInfo) {
                return oddsInfo.getPlayType() == JczqPlayType.Toto.getId();
            }
        })) {
            tag.getTotoRow().getRowView().setVisibility(View.VISIBLE);
            // 复用的行可能已被清除了半全场行的上边距
            ((LayoutParams) tag.getHTotoRow().getRowView().getLayoutParams()).setMargins(0, -optionStrokeWidth, 0, 0);
            marginTop = -optionStrokeWidth;
            // Only visible rows are rebound; a hidden row keeps its previous content.
            HandicapFormatter.bindOddsRow(getActivity(), selection, getLotteryType(), JczqPlayType.Toto,
                    tag.getTotoRow(), item);
        } else {
            tag.getTotoRow().getRowView().setVisibility(View.GONE);
            marginTop = 0;
            LinearLayout.LayoutParams layoutParams = (LayoutParams) tag.getHTotoRow().getRowView().getLayoutParams();
            // Without the Toto row the HToto row sits at the top, so its overlap margin is
            // removed.
            layoutParams.setMargins(0, 0, 0, 0);
        }
        // 半全场胜平负
        if (item.getOddsList().anyMatch(new Func1<OddsInfo, Boolean>() {
            @Override
            public Boolean call(OddsInfo oddsInfo) {
                return oddsInfo.getPlayType() == JczqPlayType.HToto.getId();
            }
        })) {
            tag.getHTotoRow().getRowView().setVisibility(View.VISIBLE);
            marginTop = -optionStrokeWidth;
            HandicapFormatter.bindOddsRow(getActivity(), selection, getLotteryType(), JczqPlayType.HToto,
                    tag.getHTotoRow(), item);
        } else {
            // A hidden HToto row leaves marginTop as the Toto branch set it.
            tag.getHTotoRow().getRowView().setVisibility(View.GONE);

        }
        // 其他玩法
        OptionViewFactory.bindMixOption(getActivity(), tag.getSpecialOptionView(), selection, getLotteryType(), JczqPlayType.values(),
                item.getMatchId(), new Func2<Integer, Integer, String>() {
                    @Override
                    public String call(Integer playType, Integer option) {
                        return getBettingCategory().getOptionName(playType, option);
                    }
                }, new int[]{JczqPlayType.Toto.getId(), JczqPlayType.HToto.getId()});
        // The special option view was just bound with the Toto and HToto ids passed as an array,
        // the two play types that have their own rows above. Its top margin is then replaced so it
        // overlaps the last visible row, or sits flush when no row is shown.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) tag.getSpecialOptionView().getLayoutParams();
        layoutParams.setMargins(0, marginTop, 0, 0);
        // setLayoutParams applies the changed margin to the view.
        tag.getSpecialOptionView().setLayoutParams(layoutParams);
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        // Every selection from this page confirms on SingleFragment, whatever the mode.
        return SingleFragment.class;
    }
}
