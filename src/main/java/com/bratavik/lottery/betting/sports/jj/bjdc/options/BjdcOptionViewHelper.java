/*
 * Static helpers that build and bind Bjdc option views. The formatters turn a float rf into a
 * signed string, adding "+" only for positive values. createGoalsOptionRow builds one horizontal
 * row, an rf view followed by three option views for BjdcPlayType.Toto, and hands it to a callback
 * along with an OptionRowViews holding its parts. bindOptionRowOdds later fills such a row with
 * one match's rf, odds and selection state. bindRfOptionViews and bindRfRow wrap
 * SportsOptionViews, and bindOptionList forwards a list of option views to OptionViewFactory.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.options;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.BaseHasDanSelectionItem;
import com.bratavik.lottery.betting.models.HasDanSportsSelection;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.holder.BettingOptionViewHolder;
import com.bratavik.lottery.betting.sports.jj.BettingSportsResources;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.util.SportsOptionViews;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.core.LotteryType;

import java.text.DecimalFormat;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func1;
import rx.functions.Func2;

public final class BjdcOptionViewHelper {

    /**
     * The number of options per row. BjdcGoalsFragment builds its two rows with this value,
     * passing 0 for the top row and OPTION_COUNT for the bottom.
     */
    public static final int OPTION_COUNT = 4;

    /**
     * "#" prints no fraction digits, so values round to whole numbers, half-even by default in
     * DecimalFormat. For example, 2.5 becomes 2 and 3.5 becomes 4.
     */
    public static final DecimalFormat INTEGER_FORMAT = new DecimalFormat("#");
    /**
     * "#0.0" always prints at least one integer digit and exactly one fraction digit. For example,
     * 7 becomes 7.0 and 0.5 stays 0.5.
     */
    public static final DecimalFormat ONE_DECIMAL_FORMAT = new DecimalFormat("#0.0");

    /**
     * The sign test uses the raw value, not the rounded text. So 1.5 gives "+1.5", -1.5 gives
     * "-1.5" (the minus comes from the format), 0 gives "0.0", and 0.01 gives "+0.0".
     */
    public static String formatSignedOneDecimal(final float value) {
        final String string = ONE_DECIMAL_FORMAT.format(value);
        return value > 0.0f ? "+" + string : string;
    }

    /**
     * Same sign rule with whole numbers: 2 gives "+2", -1 gives "-1", 0 gives "0", and 0.4 gives
     * "+0".
     */
    public static String formatSignedInteger(final float value) {
        final String string = INTEGER_FORMAT.format(value);
        return value > 0.0f ? "+" + string : string;
    }

    public static <O extends Option> void bindRfOptionViews(final Context context,
                                                            final ISportsPlayType playType,
                                                            final Func2<ISportsPlayType, ISportsOption, O> optionFactory,
                                                            final TextView rfView,
                                                            final Action1<View> buttonClickListener,
                                                            final Action2<View, BettingOptionViewHolder> holderCreator) {
        // Delegates entirely to SportsOptionViews.buildMixOptionLayout. It passes rfView straight
        // through and null in the argument slot after buttonClickListener.
        SportsOptionViews.buildMixOptionLayout(context, playType, optionFactory, rfView, buttonClickListener, null,
                holderCreator);
    }

    public static <O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>>
    void bindRfRow(final Context context,
                   final S selection,
                   final LotteryType category,
                   final ISportsPlayType playType,
                   final BettingOptionViewHolder holder,
                   final SportsBettingSalesDataItem item,
                   final int offset) {
        // Odds and selection binding is left to SportsOptionViews.bindOdds. This callback only
        // restyles the rf view it receives, and only for HWinLose; for any other play type it does
        // nothing.
        SportsOptionViews.bindOdds(context, selection, category, playType, holder, item, new Action1<TextView>() {
            @Override
            public void call(final TextView rfView) {
                if (BjdcPlayType.HWinLose.equals(playType)) {
                    // Shows rf as signed one-decimal text, e.g. -1.5 shows "-1.5". An rf of
                    // exactly 0 falls to the else branch and gets the below style.
                    rfView.setText(formatSignedOneDecimal(item.getRf()));
                    if (item.getRf() > 0.0f) {
                        rfView.setBackgroundDrawable(context.getResources().getDrawable(
                                BettingSportsResources.Drawables.betting_sports_option_rf_bg_above));
                        rfView.setTextColor(context.getResources().getColorStateList(
                                BettingSportsResources.Colors.betting_sports_option_rf_text_above));
                    } else {
                        rfView.setBackgroundDrawable(context.getResources().getDrawable(
                                BettingSportsResources.Drawables.betting_sports_option_rf_bg_below));
                        rfView.setTextColor(context.getResources().getColorStateList(
                                BettingSportsResources.Colors.betting_sports_option_rf_text_below));
                    }
                }
            }
        });
    }

    // 让分 + 胜平负三个选项的一行
    public static <O extends Option> void createGoalsOptionRow(final Context context,
                                                               final Func2<ISportsPlayType, ISportsOption, O> optionFactory,
                                                               final Action1<View> buttonClickListener,
                                                               final Action2<View, OptionRowViews> rowViewsCreator) {
        // The row always uses BjdcPlayType.Toto and reads option types 0, 1 and 2, so Toto must
        // define at least three. Nothing is returned; the row reaches the caller only through
        // rowViewsCreator.
        final BjdcPlayType playType = BjdcPlayType.Toto;
        final ItemList<ISportsOption> types = playType.getOptionTypes();
        final LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        // The stroke width sets the negative left margins below. Each view overlaps its left
        // neighbour's border by one stroke instead of drawing a second border beside it.
        final int strokeWidth =
                context.getResources().getDimensionPixelSize(BettingSportsResources.JjDimens.betting_sports_option_stroke_width);

        // 左边的让分view
        final TextView rfView = OptionViewFactory.createRfView(context);
        // The rf view has a fixed width from resources, and the option views share the rest of the
        // row.
        LinearLayout.LayoutParams rfViewParams =
                new LinearLayout.LayoutParams(
                        context.getResources()
                                .getDimensionPixelSize(
                                        BettingSportsResources.JjDimens.betting_sports_option_rf_width),
                        LinearLayout.LayoutParams.MATCH_PARENT);
        view.addView(rfView, rfViewParams);

        final SportsBettingOptionView firstOptionView =
                OptionViewFactory.createOptionView(context,
                        buttonClickListener);
        // Each option view shows its type's name. Its tag holds the Option built by optionFactory
        // for Toto and that type.
        firstOptionView.setOption(types.get(0).getName());
        firstOptionView.setTag(optionFactory.call(playType, types.get(0)));
        // Width 0 with weight 1 makes the visible option views split the remaining width equally.
        LinearLayout.LayoutParams firstOptionViewParams =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        firstOptionViewParams.setMargins(-strokeWidth, 0, 0, 0);
        view.addView(firstOptionView, firstOptionViewParams);

        final SportsBettingOptionView secondOptionView = OptionViewFactory.createOptionView(context, buttonClickListener);
        secondOptionView.setOption(types.get(1).getName());
        secondOptionView.setTag(optionFactory.call(playType, types.get(1)));
        LinearLayout.LayoutParams secondOptionViewParams =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        secondOptionViewParams.setMargins(-strokeWidth, 0, 0, 0);
        view.addView(secondOptionView, secondOptionViewParams);

        final SportsBettingOptionView thirdOptionView = OptionViewFactory.createOptionView(context, buttonClickListener);
        thirdOptionView.setOption(types.get(2).getName());
        thirdOptionView.setTag(optionFactory.call(playType, types.get(2)));
        LinearLayout.LayoutParams thirdOptionViewParams =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        thirdOptionViewParams.setMargins(-strokeWidth, 0, 0, 0);
        view.addView(thirdOptionView, thirdOptionViewParams);

        final TextView emptyView = OptionViewFactory.createSpacerView(context);
        // A GONE child takes no space and its weight is not counted by LinearLayout. The row
        // therefore still splits evenly between the three option views.
        emptyView.setVisibility(View.GONE);
        LinearLayout.LayoutParams emptyViewParams =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        emptyViewParams.setMargins(-strokeWidth, 0, 0, 0);
        view.addView(emptyView, emptyViewParams);

        // With a null callback, the row is built and then discarded.
        if (rowViewsCreator != null) {
            rowViewsCreator.call(view, new OptionRowViews(rfView, firstOptionView, secondOptionView, thirdOptionView));
        }
    }

    // 绑定让分与胜平负赔率
    public static <O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>>
    void bindOptionRowOdds(final Context context,
                           final S selection,
                           final LotteryType category,
                           final OptionRowViews rowViews,
                           final SportsBettingSalesDataItem item) {
        // Shows rf as signed whole-number text: rf 2 shows "+2", rf -1 shows "-1".
        rowViews.getRfView().setText(
                formatSignedInteger(item
                        .getRf()));
        // There are three styles: above for rf > 0, below for rf < 0, and normal for exactly 0.
        // bindRfRow, by contrast, gives 0 the below style.
        if (item.getRf() > 0.0f) {
            rowViews.getRfView().setBackgroundDrawable(context.getResources().getDrawable(
                    BettingSportsResources.Drawables.betting_sports_option_rf_bg_above));
            rowViews.getRfView().setTextColor(context.getResources().getColorStateList(
                    BettingSportsResources.Colors.betting_sports_option_rf_text_above));
        } else if (item.getRf() < 0.0f) {
            rowViews.getRfView().setBackgroundDrawable(context.getResources().getDrawable(
                    BettingSportsResources.Drawables.betting_sports_option_rf_bg_below));
            rowViews.getRfView().setTextColor(context.getResources().getColorStateList(
                    BettingSportsResources.Colors.betting_sports_option_rf_text_below));
        } else {
            rowViews.getRfView().setBackgroundDrawable(context.getResources().getDrawable(
                    BettingSportsResources.Drawables.betting_sports_option_rf_bg_normal));
            rowViews.getRfView().setTextColor(context.getResources().getColorStateList(
                    BettingSportsResources.Colors.betting_sports_option_rf_text_normal));
        }
        // Looks for an odds entry whose play type equals BjdcPlayType.Toto's id. A null odds list,
        // or no such entry, gives null.
        final OddsInfo oddsInfo = item.getOddsList() == null ? null : item.getOddsList().find(new Func1<OddsInfo, Boolean>() {
            @Override
            public Boolean call(final OddsInfo oddsInfo) {
                return oddsInfo.getPlayType() == BjdcPlayType.Toto.getId();
            }
        });
        // Without Toto odds, the option views' odds are left as they were. With them, odds 0, 1
        // and 2 go to the first, second and third views, so the array needs at least three
        // entries.
        if (oddsInfo != null) {
            rowViews.getFirstOptionView().setOdds(oddsInfo.getOdds()[0]);
            rowViews.getSecondOptionView().setOdds(oddsInfo.getOdds()[1]);
            rowViews.getThirdOptionView().setOdds(oddsInfo.getOdds()[2]);
        }
        // Selection state is bound for all three views, passing the match id, even when no odds
        // were found.
        OptionViewFactory.bindOptionState(selection, category, rowViews.getFirstOptionView(), item.getMatchId());
        OptionViewFactory.bindOptionState(selection, category, rowViews.getSecondOptionView(), item.getMatchId());
        OptionViewFactory.bindOptionState(selection, category, rowViews.getThirdOptionView(), item.getMatchId());
    }

    public static void bindOptionList(final HasDanSportsSelection selection,
                                      final LotteryType category,
                                      final ISportsPlayType playType,
                                      final List<SportsBettingOptionView> optionRows,
                                      final SportsBettingSalesDataItem item) {
        // The final flag is true only for BjdcPlayType.OddEven; selection, views and match are
        // passed on as given.
        OptionViewFactory.bindOptionRows(selection, category, playType, optionRows, item, playType.equals(BjdcPlayType.OddEven));
    }

    /**
     * Holds the four views of one row from createGoalsOptionRow: the rf view and the three option
     * views, left to right. All four are fixed at construction.
     */
    public static class OptionRowViews {

        private final TextView rfView;
        private final SportsBettingOptionView firstOption;
        private final SportsBettingOptionView secondOption;
        private final SportsBettingOptionView thirdOption;

        public OptionRowViews(final TextView rfView,
                              final SportsBettingOptionView firstOption,
                              final SportsBettingOptionView secondOption,
                              final SportsBettingOptionView thirdOption) {
            this.rfView = rfView;
            this.firstOption = firstOption;
            this.secondOption = secondOption;
            this.thirdOption = thirdOption;
        }

        public SportsBettingOptionView getSecondOptionView() {
            return secondOption;
        }

        public SportsBettingOptionView getThirdOptionView() {
            return thirdOption;
        }

        public TextView getRfView() {
            return rfView;
        }

        public SportsBettingOptionView getFirstOptionView() {
            return firstOption;
        }
    }

    /**
     * Couples an OptionRowViews row with one further option view; both references are fixed at
     * construction.
     */
    public static class OptionRowPair {

        private final OptionRowViews rowViews;
        private final SportsBettingOptionView optionView;

        public OptionRowPair(final OptionRowViews rowViews,
                             final SportsBettingOptionView optionView) {
            this.rowViews = rowViews;
            this.optionView = optionView;
        }

        public SportsBettingOptionView getOptionView() {
            return optionView;
        }

        public OptionRowViews getRowViews() {
            return rowViews;
        }
    }
}
