/*
 * Basketball option dialog for one match. It tells the shared MixOptionDialogFragment which four
 * play types exist, how their options split into rows and columns, and how each section label is
 * worded and coloured. createPlayTypeView hands the WinLose and WinGoals sections to the base
 * class. It builds the HWinLose and BigSmall sections here as a single three-cell row: first
 * option, a middle text cell, then the second option. Each custom section looks up the match's
 * odds for its play type and returns null when there are none. Builder.create sets up a
 * bottom-anchored dialog with a home-vs-guest title and cancel and OK buttons.
 */
package com.bratavik.lottery.betting.sports.jj.mix.dialog;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.lottery.betting.sports.jj.BettingSportsResources;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBigSmallOption;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqHWinLoseOption;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqWinGoalsOption;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqWinLoseOption;
import com.bratavik.lottery.betting.sports.jj.optionviews.OptionViewHelper;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.widgets.dialog.MixOptionDialogFragment;
import com.bratavik.lottery.core.LotteryType;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class MixSelectionDialog extends MixOptionDialogFragment {
    /**
     * Option rows for each play type, where each array is one row of option cells. They are
     * static, filled once in the static block and shared by every dialog instance. getOptionRows
     * returns these lists themselves, so any change to them affects every later dialog.
     */
    private static List<ISportsOption[]> winLoseOptions = new ArrayList<>();
    private static List<ISportsOption[]> hWinLoseOptions = new ArrayList<>();
    private static List<ISportsOption[]> bigSmallOptions = new ArrayList<>();
    private static List<ISportsOption[]> winGoalsOptions = new ArrayList<>();

    static {
        // WinLose, HWinLose and BigSmall each have a single row of their two options.
        winLoseOptions.add(new ISportsOption[] { JclqWinLoseOption.Win, JclqWinLoseOption.Lose });
        hWinLoseOptions.add(new ISportsOption[] { JclqHWinLoseOption.Win, JclqHWinLoseOption.Lose });
        bigSmallOptions.add(new ISportsOption[] { JclqBigSmallOption.Big, JclqBigSmallOption.Small });
        // WinGoals has four rows of three options: Home1_5, Home6_10, Home11_15; then Home16_20,
        // Home21_25, Home26; then the same two rows for the guest side. This matches the 3 columns
        // that getColumnCount reports for WinGoals.
        winGoalsOptions.add(new ISportsOption[] { JclqWinGoalsOption.Home1_5, JclqWinGoalsOption.Home6_10,
                JclqWinGoalsOption.Home11_15 });
        winGoalsOptions.add(new ISportsOption[] { JclqWinGoalsOption.Home16_20, JclqWinGoalsOption.Home21_25,
                JclqWinGoalsOption.Home26 });
        winGoalsOptions.add(new ISportsOption[] { JclqWinGoalsOption.Guest1_5, JclqWinGoalsOption.Guest6_10,
                JclqWinGoalsOption.Guest11_15 });
        winGoalsOptions.add(new ISportsOption[] { JclqWinGoalsOption.Guest16_20, JclqWinGoalsOption.Guest21_25,
                JclqWinGoalsOption.Guest26 });
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Jclq;
    }

    /**
     * Builds the BigSmall section: one createOddsRow row, full width and optionRowHeight tall,
     * inside a vertical layout.
     */
    protected View createBigSmallView() {
        // The predicate matches odds entries by numeric play type id against BigSmall's id.
        OddsInfo odds = this.match.getOddsList().find(new Func1<OddsInfo, Boolean>() {
            @Override
            public Boolean call(OddsInfo oddsInfo) {
                return oddsInfo.getPlayType() == JclqPlayType.BigSmall.getId();
            }
        });

        // A match without BigSmall odds gets no section; null is returned instead of an empty
        // layout.
        if (odds == null) {
            return null;
        }

        final LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        final View optionRowView = createOddsRow(JclqPlayType.BigSmall, odds);
        final LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, this.optionRowHeight);
        layout.addView(optionRowView, rowLayoutParams);
        return layout;
    }

    /**
     * Same structure as createBigSmallView, but it matches HWinLose odds; the row's middle cell
     * then shows the formatted rf value. It returns null when the match has no HWinLose odds.
     */
    protected View createHWinLoseView() {
        OddsInfo odds = this.match.getOddsList().find(new Func1<OddsInfo, Boolean>() {
            @Override
            public Boolean call(OddsInfo oddsInfo) {
                return oddsInfo.getPlayType() == JclqPlayType.HWinLose.getId();
            }
        });

        if (odds == null) {
            return null;
        }

        final LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        final View optionRowView = createOddsRow(JclqPlayType.HWinLose, odds);
        final LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, this.optionRowHeight);
        layout.addView(optionRowView, rowLayoutParams);
        return layout;
    }

    /**
     * Identical text to MixPassFragment.getOddsText, so the list and dialog labels read the same;
     * each character sits on its own line, and an unknown play type gives null.
     */
    @Override
    protected CharSequence getLabelText(ISportsPlayType playType, SportsBettingSalesDataItem match) {
        if (JclqPlayType.WinLose.equals(playType)) {
            return "胜\n负";
        } else if (JclqPlayType.HWinLose.equals(playType)) {
            return "让\n分";
        } else if (JclqPlayType.BigSmall.equals(playType)) {
            return "大\n小\n分";
        } else if (JclqPlayType.WinGoals.equals(playType)) {
            return "胜\n分\n差";
        }

        return null;
    }

    /**
     * Columns per option row: 2 for WinLose, HWinLose and BigSmall, and 3 for WinGoals, which
     * matches the row arrays above; any other play type gets Integer.MAX_VALUE.
     */
    @Override
    protected int getColumnCount(ISportsPlayType playType) {
        if (JclqPlayType.WinLose.equals(playType)) {
            return 2;
        } else if (JclqPlayType.HWinLose.equals(playType)) {
            return 2;
        } else if (JclqPlayType.BigSmall.equals(playType)) {
            return 2;
        } else if (JclqPlayType.WinGoals.equals(playType)) {
            return 3;
        }

        return Integer.MAX_VALUE;
    }

    /**
     * Returns the shared static row lists, or null for a play type not among the four.
     */
    @Override
    protected List<ISportsOption[]> getOptionRows(ISportsPlayType playType) {
        if (JclqPlayType.WinLose.equals(playType)) {
            return winLoseOptions;
        } else if (JclqPlayType.HWinLose.equals(playType)) {
            return hWinLoseOptions;
        } else if (JclqPlayType.BigSmall.equals(playType)) {
            return bigSmallOptions;
        } else if (JclqPlayType.WinGoals.equals(playType)) {
            return winGoalsOptions;
        }

        return null;
    }

    /**
     * The four basketball play types in this order, as a new array on each call.
     */
    @Override
    protected ISportsPlayType[] getPlayTypes() {
        return new ISportsPlayType[] { JclqPlayType.WinLose, JclqPlayType.HWinLose, JclqPlayType.BigSmall,
                JclqPlayType.WinGoals };
    }

    /**
     * Same colouring as MixPassFragment.bindOddsView. The handicap label is home-coloured when
     * getRf() is negative and guest-coloured when it is positive; at 0 it keeps its existing
     * background.
     */
    @Override
    protected void styleLabel(ISportsPlayType playType, TextView labelView, SportsBettingSalesDataItem match) {
        if (JclqPlayType.WinLose.equals(playType)) {
            labelView.setBackgroundColor(ContextCompat.getColor(getContext(),
                    BettingSportsResources.JjColors.betting_sports_dialog_mix_option_jczq_toto_bg));
        } else if (JclqPlayType.HWinLose.equals(playType)) {
            if (match.getRf() < 0) {
                labelView.setBackgroundColor(getActivity().getResources().getColor(
                        BettingSportsResources.JjColors.betting_sports_dialog_mix_option_jczq_h_toto_home_bg));
            } else if (match.getRf() > 0) {
                labelView.setBackgroundColor(getActivity().getResources().getColor(
                        BettingSportsResources.JjColors.betting_sports_dialog_mix_option_jczq_h_toto_guest_bg));
            }
        } else if (JclqPlayType.BigSmall.equals(playType)) {
            labelView.setBackgroundColor(ContextCompat.getColor(getContext(),
                    BettingSportsResources.JjColors.betting_sports_dialog_mix_option_jclq_big_small_bg));
        } else if (JclqPlayType.WinGoals.equals(playType)) {
            labelView.setBackgroundColor(ContextCompat.getColor(getContext(),
                    BettingSportsResources.JjColors.betting_sports_dialog_mix_option_jclq_win_goals_bg));
        }
    }

    /**
     * HWinLose and BigSmall go to the custom builders in this class, WinLose and WinGoals go to
     * the base implementation, and any other play type yields null.
     */
    @Override
    protected View createPlayTypeView(ISportsPlayType playType) {
        if (JclqPlayType.HWinLose.equals(playType)) {
            return createHWinLoseView();
        } else if (JclqPlayType.BigSmall.equals(playType)) {
            return createBigSmallView();
        } else if (JclqPlayType.WinLose.equals(playType) || JclqPlayType.WinGoals.equals(playType)) {
            return super.createPlayTypeView(playType);
        }

        return null;
    }

    /**
     * Lays out one horizontal row: option 0 of the play type, a fixed-width middle text cell, then
     * option 1. The play type must list at least two option types, or get(1) throws. Both option
     * cells have zero width and weight 1, so they split equally whatever width the middle cell
     * leaves. Every child's left margin is -optionStrokeWidth, which pulls it over its left
     * neighbour by one stroke width so adjacent borders overlap. The middle cell's text reads
     * this.match rather than the odds argument.
     */
    protected View createOddsRow(ISportsPlayType playType, OddsInfo odds) {
        final LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        final View option1View = createOptionView(playType, odds, playType.getOptionTypes().get(0));
        final LinearLayout.LayoutParams option1LayoutParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        option1LayoutParams.setMargins(-optionStrokeWidth, 0, 0, 0);
        layout.addView(option1View, option1LayoutParams);
        // The middle cell's width is fixed by the extra-width dimension resource; its height fills
        // the row.
        final TextView middleView = OptionViewFactory.createExtraTextView(getActivity());
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getActivity().getResources()
                .getDimensionPixelSize(BettingSportsResources.JjDimens.betting_sports_option_extra_width),
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(-optionStrokeWidth, 0, 0, 0);
        layout.addView(middleView, layoutParams);

        // The middle text depends on the play type. BigSmall shows the formatted getZf() value in
        // the zf text colour, WinLose shows "0", and HWinLose shows the formatted getRf() value.
        // Any other play type keeps the text as OptionViewFactory created it.
        if (JclqPlayType.BigSmall.equals(playType)) {
            middleView.setText(OptionViewHelper.formatZf(match.getZf()));
            middleView.setTextColor(getActivity().getResources().getColor(
                    BettingSportsResources.JjColors.betting_sports_option_zf_text));
        } else if (JclqPlayType.WinLose.equals(playType)) {
            middleView.setText("0");
        } else if (JclqPlayType.HWinLose.equals(playType)) {
            middleView.setText(OptionViewHelper.formatRf(match.getRf()));

            // Only a positive rf uses the "above" background and text colour; zero and negative
            // values both use "below". For example, rf = 0 gives "below", whereas styleLabel
            // leaves the label uncoloured at 0.
            if (match.getRf() > 0) {
                middleView.setBackgroundDrawable(getActivity().getResources().getDrawable(
                        BettingSportsResources.JjDrawables.betting_sports_option_rf_bg_above));
                middleView.setTextColor(getActivity().getResources().getColor(
                        BettingSportsResources.JjColors.betting_sports_option_rf_text_above));
            } else {
                middleView.setBackgroundDrawable(getActivity().getResources().getDrawable(
                        BettingSportsResources.JjDrawables.betting_sports_option_rf_bg_below));
                middleView.setTextColor(getActivity().getResources().getColor(
                        BettingSportsResources.JjColors.betting_sports_option_rf_text_below));
            }
        }

        // The second option cell is added last so it sits to the right of the middle cell, with
        // the same weight and overlap margin as the first.
        final View option2View = createOptionView(playType, odds, playType.getOptionTypes().get(1));
        final LinearLayout.LayoutParams option2LayoutParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        option2LayoutParams.setMargins(-optionStrokeWidth, 0, 0, 0);
        layout.addView(option2View, option2LayoutParams);
        return layout;
    }

    /**
     * No top margin before the first section (index 0); every later section gets one.
     */
    @Override
    protected boolean shouldAddTopMargin(final int playTypeIndex) {
        return playTypeIndex > 0;
    }

    /**
     * All section labels use white text whatever the play type, drawn over the backgrounds set by
     * styleLabel.
     */
    @Override
    protected int getLabelColor(ISportsPlayType playType) {
        return Color.WHITE;
    }

    /**
     * Fluent builder for this dialog. self() and getFragmentClass() give the generic
     * MixOptionBuilder the concrete builder type to return and the fragment class to create.
     */
    public final static class Builder extends MixOptionDialogFragment.MixOptionBuilder<Builder, MixSelectionDialog> {
        public Builder(DirectionType direction, SportsBettingSalesDataItem match, MixSportsSelection selection,
                ISportsPlayType[] playTypes) {
            super(direction, match, selection, playTypes);
        }

        /**
         * Usual entry point: anchors the dialog at the bottom, titles it with the home and guest
         * team names around "VS" padded by six spaces each side, and adds cancel and OK buttons.
         * playTypes passes through unchanged, and MixPassFragment passes null for the MinPass
         * category.
         */
        public static Builder create(SportsBettingSalesDataItem match, MixSportsSelection selection,
                ISportsPlayType[] playTypes) {
            return new Builder(DirectionType.Bottom, match, selection, playTypes)
                    .setTitle((CharSequence) (match.getHomeTeam() + "      VS      " + match.getGuestTeam()))
                    .addCancelButton().addOkButton();
        }

        @Override
        protected Class<MixSelectionDialog> getFragmentClass() {
            return MixSelectionDialog.class;
        }

        @Override
        protected Builder self() {
            return this;
        }
    }
}
