/*
 * Builds the Jczq cells of a match list: a plain win/draw/lose row and a handicap row, each led by
 * a handicap cell, plus a two-option pair whose play types the handicap picks. Rows are built
 * through OptionViewFactory.createOptionRow, which hands back its views before it returns, so the
 * MixOptionRow exists by the time createMixRow returns. Binding then fills the handicap cell, the
 * odds and the checked states from a sales item and the selection. The nested tag classes only
 * hold the built views so that a row can be bound again later.
 */
package com.bratavik.lottery.betting.sports.jj.ui.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqHTotoOption;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqTotoOption;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.core.LotteryType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

/**
 * Formats the handicap (rf) of a football match and builds the win/draw/lose rows of Jczq: the
 * plain row (Toto) and the handicap row (HToto), each led by its handicap, and the two-choose-one
 * pair that the handicap decides.
 */
@SuppressWarnings("rawtypes")
public final class HandicapFormatter {
    /**
     * Only static helpers are offered, and the private constructor keeps the class from being
     * instantiated.
     */
    private HandicapFormatter() {
    }

    /**
     * A football handicap is whole goals: -1 gives "-1", 2 gives "+2", 0 gives "0".
     */
    public static String format(float rf) {
        // Math.round rounds half up, so a fractional handicap lands on whole goals: -1.0 gives -1,
        // 1.5 gives 2, and -0.5 gives 0, which prints as 0 with no sign.
        final int goals = Math.round(rf);
        // Only positive values need a sign added, because String.valueOf already writes the minus
        // of a negative value.
        return goals > 0 ? "+" + goals : String.valueOf(goals);
    }

    /**
     * A row: the handicap cell and the option views of one play type.
     */
    public static class MixOptionRow {
        /**
         * rowView is the whole horizontal row, handicapView is its first cell, and optionViews are
         * the cells after it, in the order of the play type's option list.
         */
        private final View rowView;
        private final TextView handicapView;
        private final List<SportsBettingOptionView> optionViews;

        public MixOptionRow(View rowView, TextView handicapView, List<SportsBettingOptionView> optionViews) {
            this.rowView = rowView;
            this.handicapView = handicapView;
            this.optionViews = optionViews;
        }

        public View getRowView() {
            return rowView;
        }

        public TextView getHandicapView() {
            return handicapView;
        }

        public List<SportsBettingOptionView> getOptionViews() {
            return optionViews;
        }
    }

    /**
     * The two rows of a match with the extra cells beside them.
     */
    public static class MixRowTag {
        /**
         * These rows are also returned by getFirstRow and getSecondRow. The two extra text cells
         * are null when the three-argument constructor is used, so readers must allow for that.
         */
        private final MixOptionRow totoRow;
        private final MixOptionRow hTotoRow;
        private final TextView optionView;
        private final TextView specialOptionView;
        private final View danView;

        public MixRowTag(MixOptionRow totoRow, MixOptionRow hTotoRow, TextView optionView, TextView specialOptionView,
                         View danView) {
            this.totoRow = totoRow;
            this.hTotoRow = hTotoRow;
            this.optionView = optionView;
            this.specialOptionView = specialOptionView;
            this.danView = danView;
        }

        /**
         * Leaves optionView and specialOptionView null.
         */
        public MixRowTag(MixOptionRow totoRow, MixOptionRow hTotoRow, View danView) {
            this(totoRow, hTotoRow, null, null, danView);
        }

        public MixOptionRow getTotoRow() {
            return totoRow;
        }

        public MixOptionRow getHTotoRow() {
            return hTotoRow;
        }

        /**
         * Returns the same row as getTotoRow.
         */
        public MixOptionRow getFirstRow() {
            return totoRow;
        }

        /**
         * Returns the same row as getHTotoRow.
         */
        public MixOptionRow getSecondRow() {
            return hTotoRow;
        }

        public TextView getOptionView() {
            return optionView;
        }

        public TextView getSpecialOptionView() {
            return specialOptionView;
        }

        public View getDanView() {
            return danView;
        }
    }

    /**
     * The two options of a two-choose-one match and its dan view.
     */
    public static class OptionPairTag {
        /**
         * firstOption is the left view and secondOption the right one, as createOptionPair lays
         * them out. bindOptionPair decides which play type and option each one shows.
         */
        private final SportsBettingOptionView firstOption;
        private final SportsBettingOptionView secondOption;
        private final View danView;

        public OptionPairTag(SportsBettingOptionView firstOption, SportsBettingOptionView secondOption, View danView) {
            this.firstOption = firstOption;
            this.secondOption = secondOption;
            this.danView = danView;
        }

        public SportsBettingOptionView getFirstOption() {
            return firstOption;
        }

        public SportsBettingOptionView getSecondOption() {
            return secondOption;
        }

        public View getDanView() {
            return danView;
        }
    }

    /**
     * Builds the row of a play type: its handicap cell, then one option view per option, each
     * carrying the option made by {@code optionFactory}.
     */
    public static <O extends MixOption> void createMixRow(Context context, ISportsPlayType playType,
                                                          final Func2<ISportsPlayType, ISportsOption, O> optionFactory,
                                                          TextView danView, Action1<View> onClick,
                                                          final Action2<View, MixOptionRow> onCreated) {
        // The row holds the handicap cell at its fixed width, followed by the option row, which
        // takes the remaining width.
        final LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        final TextView handicap = OptionViewFactory.createRfView(context);
        // Any play type other than HToto has no handicap, so its cell reads 0 and bindRow never
        // changes it. The HToto cell starts empty and bindRow fills it from the item's rf.
        handicap.setText(JczqPlayType.HToto.equals(playType) ? "" : "0");
        row.addView(handicap, new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(
                com.bratavik.android.lottery.R.dimen.betting_sports_option_rf_width), ViewGroup.LayoutParams.MATCH_PARENT));
        // Requests every option of the play type, from position 0 to the size of its option list.
        // The play type therefore needs its own list, since getOptionTypes is documented to return
        // null for a mix play type. createOptionRow calls the callback below before it returns.
        OptionViewFactory.createOptionRow(context, playType, 0, playType.getOptionTypes().size(), optionFactory, onClick,
                new Action2<View, List<SportsBettingOptionView>>() {
                    @Override
                    public void call(View optionsRow, List<SportsBettingOptionView> views) {
                        // The option row takes the remaining width. Its negative left margin pulls
                        // it one border over the handicap cell so the two borders draw as one
                        // line; createOptionRow gives no such margin to its own first cell.
                        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                                ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                        params.setMargins(-OptionViewFactory.OPTION_OVERLAP, 0, 0, 0);
                        row.addView(optionsRow, params);
                        // onCreated receives the outer row (handicap plus options), not the inner
                        // option row, and gets the same outer row again inside the MixOptionRow.
                        onCreated.call(row, new MixOptionRow(row, handicap, views));
                    }
                });
    }

    public static <O extends MixOption> void addRow(Context context, ISportsPlayType playType,
                                                    Func2<ISportsPlayType, ISportsOption, O> optionFactory,
                                                    TextView danView, Action1<View> onClick,
                                                    Action2<View, MixOptionRow> onCreated) {
        // Same as createMixRow.
        createMixRow(context, playType, optionFactory, danView, onClick, onCreated);
    }

    /**
     * Shows the handicap, the odds and the picks of a row.
     */
    public static void bindRow(Context context, BaseHasDanSelection selection, LotteryType lotteryType,
                               ISportsPlayType playType, MixOptionRow row, SportsBettingSalesDataItem item) {
        // Only the handicap row shows the match's rf, formatted to whole goals; any other play
        // type keeps the 0 set when the row was created.
        if (JczqPlayType.HToto.equals(playType)) {
            row.getHandicapView().setText(format(item.getRf()));
        }
        // Odds and checked states come from the play type's odds entry on the item, read by option
        // id.
        OptionViewFactory.bindOptionViews(selection, lotteryType, playType, row.getOptionViews(), item);
    }

    public static void bindOddsRow(Context context, BaseHasDanSelection selection, LotteryType lotteryType,
                                   ISportsPlayType playType, MixOptionRow row, SportsBettingSalesDataItem item) {
        // Binds exactly as bindRow does.
        bindRow(context, selection, lotteryType, playType, row, item);
    }

    public static void bindMixRow(Context context, boolean selectedOnly, BaseHasDanSelection selection,
                                  LotteryType lotteryType, ISportsPlayType playType, MixOptionRow row,
                                  SportsBettingSalesDataItem item) {
        // Binds exactly as bindRow does.
        bindRow(context, selection, lotteryType, playType, row, item);
    }

    /**
     * Builds the two option views of a two-choose-one match side by side.
     */
    public static View createOptionPair(Context context, Action1<View> onClick,
                                        Action2<SportsBettingOptionView, SportsBettingOptionView> onCreated) {
        // Both halves get equal weight, and the second overlaps the first by one border, as the
        // cells of an option row do.
        final LinearLayout pair = new LinearLayout(context);
        pair.setOrientation(LinearLayout.HORIZONTAL);
        final SportsBettingOptionView first = OptionViewFactory.createOptionView(context, onClick);
        final SportsBettingOptionView second = OptionViewFactory.createOptionView(context, onClick);
        pair.addView(first, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        params.setMargins(-OptionViewFactory.OPTION_OVERLAP, 0, 0, 0);
        pair.addView(second, params);
        // The two views are handed back before the pair is returned, so the caller can wrap them
        // in an OptionPairTag together with its dan view.
        onCreated.call(first, second);
        return pair;
    }

    /**
     * Binds a two-choose-one pair. The handicap decides the pair: when the home team gives goals
     * (rf &lt; 0) it is home win (Toto) against guest not losing (HToto lose); otherwise home not
     * losing (HToto win) against guest win (Toto lose).
     */
    public static <O extends MixOption> void bindOptionPair(BaseHasDanSelection selection, LotteryType lotteryType,
                                                            OptionPairTag tag, SportsBettingSalesDataItem item,
                                                            Func2<ISportsPlayType, ISportsOption, O> optionFactory) {
        // An rf below zero means the home team gives goals. With rf = -1, the first cell is Toto
        // Win (home wins outright) and the second is HToto Lose (home minus one goal is behind, so
        // home at most draws); together they cover every result. With rf = +1, the first cell is
        // HToto Win (home plus one goal is ahead, so home at least draws) and the second is Toto
        // Lose. An rf of 0 takes this second branch too.
        final boolean homeGives = item.getRf() < 0;
        bindPairOption(selection, lotteryType, tag.getFirstOption(), item, optionFactory,
                homeGives ? JczqPlayType.Toto : JczqPlayType.HToto,
                homeGives ? JczqTotoOption.Win : JczqHTotoOption.Win);
        // Each call pairs a play type with an option of that same play type, because the play type
        // picks the odds entry and the option id picks the odds inside it.
        bindPairOption(selection, lotteryType, tag.getSecondOption(), item, optionFactory,
                homeGives ? JczqPlayType.HToto : JczqPlayType.Toto,
                homeGives ? JczqHTotoOption.Lose : JczqTotoOption.Lose);
    }

    private static <O extends MixOption> void bindPairOption(BaseHasDanSelection selection, LotteryType lotteryType,
                                                             SportsBettingOptionView view, SportsBettingSalesDataItem item,
                                                             Func2<ISportsPlayType, ISportsOption, O> optionFactory,
                                                             JczqPlayType playType, ISportsOption option) {
        // The cell shows the option's alias rather than its name.
        view.setOption(option.getAliases());
        // The tag is the option built by the caller's factory for this play type; it is what the
        // selection stores and toggles for this cell.
        view.setTag(optionFactory.call(playType, option));
        // Each view is bound on its own because the two cells can belong to different play types,
        // and bindOptionViews reads a single play type's odds per call.
        OptionViewFactory.bindOptionViews(selection, lotteryType, playType, new ArrayList<>(Arrays.asList(view)), item);
    }
}
