/*
 * Match-list screen for Jclq big/small. getListAnchorView builds one option view and stores its
 * BettingOptionViewHolder as the view tag; bindOption reads that holder back to show each match's
 * odds. Taps on an option go to checkSelectionLimit. The confirm screen opened next depends on
 * AppRuntime.isClassicBetting(): classic mode uses BigSmallFragment, otherwise
 * JclqBigSmallMixFragment.
 */
package com.bratavik.lottery.betting.sports.jj.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import com.bratavik.lottery.betting.models.HasDanSelectionItem;
import com.bratavik.lottery.betting.models.HasDanSportsSelection;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.holder.BettingOptionViewHolder;
import com.bratavik.lottery.betting.sports.jj.jclq.mix.base.JclqBigSmallMixFragment;
import com.bratavik.lottery.betting.sports.jj.optionviews.OptionViewHelper;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.SportsHelper;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.AppRuntime;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

public class BigSmallSalesFragment extends AbstractJclqSalesFragment<Option, HasDanSelectionItem, HasDanSportsSelection> {

    /**
     * Factory used by JclqBettingFragment for the BigSmall category.
     */
    public static BigSmallSalesFragment create() {
        return new BigSmallSalesFragment();
    }

    @Override
    protected void bindOption(View item, SportsBettingSalesDataItem option, int position) {
        // The tag must be the holder set in getListAnchorView; any other tag throws
        // ClassCastException.
        BettingOptionViewHolder holder = (BettingOptionViewHolder) item.getTag();
        OptionViewHelper.bindOdds(
                getActivity(),
                selection,
                getLotteryType(),
                JclqPlayType.BigSmall,
                holder,
                option,
                position);
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JclqBettingCategory.BigSmall;
    }

    @Override
    protected View getListAnchorView() {
        // These arrays collect the view and holder from the callback; view[0] is used right after
        // initWinLoseOption returns, so the callback must have run by then or a
        // NullPointerException follows.
        final View[] view = new View[1];
        final BettingOptionViewHolder[] holders = new BettingOptionViewHolder[1];
        Func2<ISportsPlayType, ISportsOption, Option> createOption = new Func2<ISportsPlayType, ISportsOption, Option>() {

            @Override
            public Option call(ISportsPlayType playType, ISportsOption tag) {
                return createOption(playType, tag);
            }
        };

        Action1<View> optionViewClick = new Action1<View>() {

            @Override
            public void call(View view) {
                BigSmallSalesFragment.this.checkSelectionLimit(view);
            }
        };
        OptionViewHelper.initWinLoseOption(getActivity(), JclqPlayType.BigSmall, createOption, null, optionViewClick, new Action2<View, BettingOptionViewHolder>() {

            @Override
            public void call(View optionView, BettingOptionViewHolder holder) {
                view[0] = optionView;
                holders[0] = holder;
            }
        });

        // Full width and optionHeight tall, given as RelativeLayout parameters for the parent that
        // holds it.
        view[0].setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                optionHeight));
        // Storing the holder as the tag is what bindOption relies on when it casts the tag back.
        view[0].setTag(holders[0]);
        return view[0];
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        // The flag is checked on every call, so the confirm screen follows the current mode.
        return AppRuntime.isClassicBetting() ? BigSmallFragment.class : JclqBigSmallMixFragment.class;
    }

    @Override
    protected ISportsPlayType getPlayType() {
        return JclqPlayType.BigSmall;
    }

    @Override
    protected Option createOption(ISportsPlayType playType, ISportsOption tag) {
        // The play type argument is ignored; the option depends only on the tag.
        return SportsHelper.createOption(tag);
    }

    @Override
    protected HasDanSportsSelection createSelection() {
        // Each call returns a new, separate HasDanSportsSelection.
        return new HasDanSportsSelection();
    }
}
