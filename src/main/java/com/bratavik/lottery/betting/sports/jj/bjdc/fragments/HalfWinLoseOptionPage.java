/*
 * Builds the anchor view for the half win/lose popup page by handing row construction to
 * BjdcOptionViewHelper.bindRfOptionViews. That helper returns the row view and its
 * BettingOptionViewHolder through a callback. The holder becomes the row's tag, so bindOption can
 * pass it to bindRfRow together with the current item and position. Taps on options go through
 * checkSelectionLimit, and the confirm fragment depends on the app flavour.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.holder.BettingOptionViewHolder;
import com.bratavik.lottery.betting.sports.jj.mix.option.HWinLoseMixOptionList;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.jj.bjdc.options.BjdcOptionViewHelper;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.AppRuntime;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

public class HalfWinLoseOptionPage extends BjdcOptionPopupFragment {

    @Override
    protected View getListAnchorView() {
        // filled in by the row-created callback below
        final View[] container = new View[1];
        // One-element arrays let the anonymous callback hand back results that this method reads
        // after the call. Captured locals must be final and cannot be reassigned.
        final BettingOptionViewHolder[] holder = new BettingOptionViewHolder[1];

        final Func2<ISportsPlayType, ISportsOption, Option> optionCreator = new Func2<ISportsPlayType, ISportsOption, Option>() {
            @Override
            public Option call(ISportsPlayType playType1, ISportsOption option) {
                return createOption(playType1, option);
            }
        };
        final Action1<View> optionClickListener = new Action1<View>() {
            @Override
            public void call(View view) {
                checkSelectionLimit(view);
            }
        };

        // container[0] is dereferenced right after this call. The method therefore relies on the
        // callback having run during the call; if it did not, setLayoutParams would throw
        // NullPointerException.
        BjdcOptionViewHelper.bindRfOptionViews(getActivity(), getPlayType(), optionCreator, null, optionClickListener, new Action2<View, BettingOptionViewHolder>() {
            @Override
            public void call(View view, BettingOptionViewHolder rowHolder) {
                holder[0] = rowHolder;
                container[0] = view;
            }
        });

        // Sets the row to full width and a fixed optionHeight. These params replace any layout
        // params the helper gave the row.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, optionHeight);
        container[0].setLayoutParams(layoutParams);
        // bindOption casts this tag back to BettingOptionViewHolder. The tag must stay a holder,
        // not a view list.
        container[0].setTag(holder[0]);
        return container[0];
    }

    @Override
    protected ISportsPlayType getPlayType() {
        return BjdcPlayType.HWinLose;
    }

    @Override
    protected void bindOption(View listItemView, SportsBettingSalesDataItem item, int position) {
        final BettingOptionViewHolder holder = (BettingOptionViewHolder) listItemView.getTag();
        // The holder already references the row's option views, so only the item, position and
        // selection need passing here.
        BjdcOptionViewHelper.bindRfRow(getActivity(), selection, getLotteryType(), getPlayType(), holder, item, position);
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        // In the Win007 flavour the confirm screen is HalfWinLoseOptionRow. Otherwise it is
        // HWinLoseMixOptionList.
        if (AppRuntime.isWin007App()) {
            return HalfWinLoseOptionRow.class;
        } else {
            return HWinLoseMixOptionList.class;
        }
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return BjdcBettingCategory.HWinLose;
    }

    /**
     * Static factory that returns a new, unconfigured page.
     */
    public static HalfWinLoseOptionPage create() {
        return new HalfWinLoseOptionPage();
    }
}
