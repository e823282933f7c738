/*
 * Builds the list row for the mixed Toto/HToto betting page and binds match data into it.
 * getListAnchorView lays out a vertical column holding a Toto row and an HToto row, with a
 * fixed-width option view on the right, and stores all three in a MixRowTag. bindOption reads that
 * tag for each match and binds both rows and the option view against the shared selection. Tapping
 * a row option checks the selection limit and refreshes the list. getConfirmActivityClass picks
 * the confirm page from the skip-check flag and the runtime mode.
 */
package com.bratavik.lottery.betting.sports.jczq.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.jj.ui.common.HandicapFormatter;
import com.bratavik.lottery.betting.sports.jj.ui.common.HandicapFormatter.MixOptionRow;
import com.bratavik.lottery.betting.sports.jj.ui.common.HandicapFormatter.MixRowTag;
import com.bratavik.lottery.betting.sports.jj.jczqbetting.MixBetting;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.AppRuntime;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

/**
 * 竞彩足球综合投注页面。
 */
public class MixTotoFragment extends JczqMixFragmentBase {
    public static MixTotoFragment create() {
        return new MixTotoFragment();
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.MinPass;
    }

    @Override
    protected View getListAnchorView() {
        LinearLayout container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout handicapContainer = new LinearLayout(getActivity());
        handicapContainer.setOrientation(LinearLayout.VERTICAL);

        // Zero width with weight 1 gives the odds column all the width the fixed option view
        // leaves.
        container.addView(handicapContainer, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        final TextView optionView = OptionViewFactory.createTotoOptionView(getActivity(), new Action1<View>() {
            @Override
            public void call(View view) {
                showOptionDialog(view, null);
            }
        });

        // A two-element array lets the anonymous callbacks hand the created rows out. Slot 0 holds
        // the Toto row and slot 1 the HToto row.
        final MixOptionRow[] optionRows = new MixOptionRow[2];
        Func2<ISportsPlayType, ISportsOption, MixOption> map = new Func2<ISportsPlayType, ISportsOption, MixOption>() {
            @Override
            public MixOption call(ISportsPlayType playType, ISportsOption option) {
                return createOption(playType, option);
            }
        };
        // Unlike SingleMixFragment, every tap also calls refreshList after the limit check.
        Action1<View> callback = new Action1<View>() {
            @Override
            public void call(View view) {
                // 检查选择是否到达上限。
                checkSelectionLimit(view);
                refreshList();
            }
        };
        // 胜平负
        HandicapFormatter.createMixRow(getActivity(), JczqPlayType.Toto, map, null, callback, new Action2<View, MixOptionRow>() {
            @Override
            public void call(View view, MixOptionRow row) {
                optionRows[0] = row;
                // The Toto row is first in the column, so it needs no overlap margin.
                handicapContainer.addView(view, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, optionHeight));
            }
        });
        // 半全场
        HandicapFormatter.createMixRow(getActivity(), JczqPlayType.HToto, map, null, callback, new Action2<View, MixOptionRow>() {
            @Override
            public void call(View view, MixOptionRow row) {
                optionRows[1] = row;
                LinearLayout.LayoutParams optionLayoutParams
                        = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, optionHeight);
                // The HToto row moves up by one stroke width so it overlaps the Toto row's bottom
                // border.
                optionLayoutParams.setMargins(0, -optionStrokeWidth, 0, 0);
                handicapContainer.addView(view, optionLayoutParams);
            }
        });

        LayoutParams optionParams = new LayoutParams(optionMixMiniWidth,
                LayoutParams.MATCH_PARENT);
        // The option view moves left by one stroke width so it overlaps the odds column's right
        // border.
        optionParams.setMargins(-optionStrokeWidth, 0, 0, 0);

        container.addView(optionView, optionParams);
        // optionRows is read after both createMixRow calls, so this relies on each call invoking
        // its row callback before it returns; otherwise a slot would still be null here.
        container.setTag(new MixRowTag(optionRows[0], optionRows[1], optionView, null, null));

        return container;
    }

    @Override
    protected boolean getSelectedMatchItems() {
        return true;
    }

    @Override
    protected void bindOption(View view, SportsBettingSalesDataItem item, int position) {
        final MixRowTag tag = (MixRowTag) view.getTag();
        // Both rows get true from getSelectedMatchItems, the same flag that SingleMixFragment and
        // ScoreSingleFragment set to false.
        HandicapFormatter.bindMixRow(getActivity(), getSelectedMatchItems(), selection, getLotteryType(),
                JczqPlayType.Toto, tag.getTotoRow(), item);
        HandicapFormatter.bindMixRow(getActivity(), getSelectedMatchItems(), selection, getLotteryType(),
                JczqPlayType.HToto, tag.getHTotoRow(), item);
        OptionViewFactory.bindMatchOption(getActivity(), tag.getOptionView(), selection, getLotteryType(),
                item.getMatchId());
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        // The order sets precedence: when the selection check is skipped, SingleFragment wins even
        // in alternate mode. Otherwise alternate mode picks MinPassDanFragment, and the default is
        // MixBetting.
        if (isSelectionCheckSkipped()) {
            return SingleFragment.class;
        }
        if (AppRuntime.isAlternateMode()) {
            return MinPassDanFragment.class;
        }
        return MixBetting.class;
    }
}
