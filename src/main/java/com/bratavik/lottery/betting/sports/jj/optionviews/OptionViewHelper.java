/*
 * Shared Jclq helpers for building and binding option cells. initWinLoseOption and bindOdds wrap
 * the SportsOptionViews builders and add a styling step per play type: big/small cells show the
 * unsigned total, handicap cells a signed handicap colored by its sign, win/lose cells start at
 * "0". The tag classes bundle one row's holders and dan view so fragments can store them with
 * View.setTag and read them back when binding. formatRf and formatZf turn lines into one-decimal
 * text.
 */
package com.bratavik.lottery.betting.sports.jj.optionviews;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.BaseHasDanSelectionItem;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.holder.BettingOptionViewHolder;
import com.bratavik.lottery.betting.sports.jj.BettingSportsResources;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.SportsOptionViews;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.core.LotteryType;

import java.text.DecimalFormat;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

public final class OptionViewHelper {
    /**
     * "#0.0" keeps at least one integer digit and exactly one decimal, rounding half-even: 3 gives
     * "3.0", 0.5 gives "0.5", 160.25 gives "160.2".
     */
    public static final DecimalFormat rfFormat = new DecimalFormat("#0.0");
    /**
     * Same pattern as rfFormat, kept as its own instance for totals.
     */
    public static final DecimalFormat zfFormat = new DecimalFormat("#0.0");

    /**
     * Row tag for two option cells plus a dan view.
     */
    public static class PairOptionTag {
        private final BettingOptionViewHolder firstOption;
        private final BettingOptionViewHolder secondOption;
        private final SportsBettingOptionView optionView;

        public PairOptionTag(BettingOptionViewHolder firstOption, BettingOptionViewHolder secondOption, SportsBettingOptionView optionView) {
            this.firstOption = firstOption;
            this.secondOption = secondOption;
            this.optionView = optionView;
        }

        public SportsBettingOptionView getOptionView() {
            return this.optionView;
        }

        public BettingOptionViewHolder getSecondOption() {
            return this.secondOption;
        }

        public BettingOptionViewHolder getFirstOption() {
            return firstOption;
        }
    }

    /**
     * Row tag for two option cells, a dan view and an extra TextView.
     */
    public static class DanOptionTag {
        private final BettingOptionViewHolder firstOption;
        private final BettingOptionViewHolder secondOption;
        private final TextView textView;
        private final SportsBettingOptionView optionView;

        public DanOptionTag(BettingOptionViewHolder firstOption, BettingOptionViewHolder secondOption, TextView textView, SportsBettingOptionView optionView) {
            this.firstOption = firstOption;
            this.secondOption = secondOption;
            this.textView = textView;
            this.optionView = optionView;
        }

        public BettingOptionViewHolder getSecondOption() {
            return this.secondOption;
        }

        public BettingOptionViewHolder getFirstOption() {
            return firstOption;
        }

        public TextView getTextView() {
            return this.textView;
        }

        public SportsBettingOptionView getOptionView() {
            return this.optionView;
        }
    }

    /**
     * Row tag for one option cell plus a dan view, as used by BigSmallFragment.
     */
    public static class SingleOptionTag {
        private final BettingOptionViewHolder option;
        private final SportsBettingOptionView optionView;

        public SingleOptionTag(BettingOptionViewHolder option, SportsBettingOptionView optionView) {
            this.option = option;
            this.optionView = optionView;
        }

        public BettingOptionViewHolder getOption() {
            return option;
        }

        public SportsBettingOptionView getOptionView() {
            return this.optionView;
        }
    }

    /**
     * Row tag for three option cells plus a dan view.
     */
    public static class MixOptionTag {
        private final BettingOptionViewHolder firstOption;
        private final BettingOptionViewHolder secondOption;
        private final BettingOptionViewHolder thirdOption;
        private final SportsBettingOptionView optionView;

        public MixOptionTag(BettingOptionViewHolder firstOption, BettingOptionViewHolder secondOption, BettingOptionViewHolder thirdOption, SportsBettingOptionView optionView) {
            this.firstOption = firstOption;
            this.secondOption = secondOption;
            this.thirdOption = thirdOption;
            this.optionView = optionView;
        }

        public BettingOptionViewHolder getThirdOption() {
            return this.thirdOption;
        }

        public BettingOptionViewHolder getSecondOption() {
            return this.secondOption;
        }

        public SportsBettingOptionView getOptionView() {
            return optionView;
        }

        public BettingOptionViewHolder getFirstOption() {
            return this.firstOption;
        }
    }

    public static <O extends Option> void initWinLoseOption(Context context, JclqPlayType jclqPlayType, Func2<ISportsPlayType, ISportsOption, O> createOption, TextView dan, Action1<View> optionViewClick, Action2<View, BettingOptionViewHolder> addOptionViewToContainer) {
        // The styling callback runs on each option view the layout builder makes; the dan TextView
        // may be null, as BigSmallFragment passes it.
        SportsOptionViews.buildMixOptionLayout(context, jclqPlayType, createOption, dan, optionViewClick, optionView -> {
            // BigSmall only sets background and text colors and returns; its text is filled in
            // later by bindOdds.
            if (JclqPlayType.BigSmall.equals(jclqPlayType)) {
                optionView.setBackgroundDrawable(context.getResources().getDrawable(BettingSportsResources.JjDrawables.betting_sports_option_rf_bg_normal));
                optionView.setTextColor(context.getResources().getColorStateList(BettingSportsResources.JjColors.betting_sports_option_zf_text));
                return;
            }
            // WinLose starts at "0" with the normal handicap colors; any other play type, HWinLose
            // included, gets no extra styling here.
            if (JclqPlayType.WinLose.equals(jclqPlayType)) {
                optionView.setText("0");
                optionView.setBackgroundDrawable(context.getResources().getDrawable(BettingSportsResources.JjDrawables.betting_sports_option_rf_bg_normal));
                optionView.setTextColor(context.getResources().getColorStateList(BettingSportsResources.JjColors.betting_sports_option_rf_text_normal));
            }


        }, addOptionViewToContainer);
    }

    /**
     * No sign is added, so 160.5 gives "160.5" and -2 gives "-2.0".
     */
    public static String formatZf(float value) {
        return zfFormat.format(value);
    }


    public static <O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>> void bindOdds(
            Context context, S selection, LotteryType lotteryType, JclqPlayType jclqPlayType, BettingOptionViewHolder holder, SportsBettingSalesDataItem dataItem, int position) {

        // The callback styles the bound option view using this match's data after the shared
        // binding.
        SportsOptionViews.bindOdds(
                context,
                selection,
                lotteryType,
                jclqPlayType,
                holder,
                dataItem,
                optionView -> {
                    // BigSmall shows the match total and returns; HWinLose shows the signed
                    // handicap with colors; other play types are left as the shared binding set
                    // them.
                    if (JclqPlayType.BigSmall.equals(jclqPlayType)) {
                        optionView.setText(formatZf(dataItem.getZf()));
                        return;
                    }
                    if (JclqPlayType.HWinLose.equals(jclqPlayType)) {
                        optionView.setText(formatRf(dataItem.getRf()));
                        // Only a strictly positive handicap gets the "above" styling; 0 shows
                        // "0.0" with the "below" colors.
                        if (dataItem.getRf() > 0) {
                            optionView.setBackgroundDrawable(context.getResources().getDrawable(BettingSportsResources.JjDrawables.betting_sports_option_rf_bg_above));
                            optionView.setTextColor(context.getResources().getColorStateList(BettingSportsResources.JjColors.betting_sports_option_rf_text_above));
                            return;
                        }
                        optionView.setBackgroundDrawable(context.getResources().getDrawable(BettingSportsResources.JjDrawables.betting_sports_option_rf_bg_below));
                        optionView.setTextColor(context.getResources().getColorStateList(BettingSportsResources.JjColors.betting_sports_option_rf_text_below));
                    }


                }
        );
    }

    /**
     * A plus sign is added only for positive values; negatives keep the minus from the format and
     * zero stays unsigned: 3.5 gives "+3.5", -3.5 gives "-3.5", 0 gives "0.0".
     */
    public static String formatRf(float value) {
        String formatRf = rfFormat.format(value);
        if (value > 0) {
            formatRf = "+" + formatRf;
        }
        return formatRf;
    }
}
