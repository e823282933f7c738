/*
 * Builds the option-picking dialog for one match of the Bjdc lottery type, on top of the generic
 * MixOptionDialogFragment2. Static tables, filled once when the class loads, group each play
 * type's options into arrays, and the base dialog asks this subclass for each play type's title
 * text, column count, option groups, text colour and title background. For the HWinLose play type,
 * populateLayout swaps the base layout for a single hand-built row from addHandicapRow that reads
 * the shared fields match, playType, strokeWidth and optionRowHeight. The nested Builder
 * configures and creates instances, always sliding in from the bottom with OK and Cancel buttons.
 */
package com.bratavik.lottery.betting.sports.jj.mix.bjdc;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.lottery.betting.models.HasDanSportsSelection;
import com.bratavik.lottery.betting.sports.jj.BettingSportsResources;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcGoalsOption;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcHWinLoseOption;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcHfTotoOption;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcOddEvenOption;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcScoreOption;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcTotoOption;
import com.bratavik.lottery.betting.sports.jj.bjdc.options.BjdcOptionViewHelper;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.widgets.dialog.MixOptionDialogFragment2;
import com.bratavik.lottery.core.LotteryType;

import java.util.ArrayList;
import java.util.List;

public class BjdcMixPanel extends MixOptionDialogFragment2 {

    /**
     * These lists are static, so every panel instance shares them, and getOptionGroups hands them
     * out by reference. Each array's length matches the column count for its play type: Score has
     * 5 arrays of 5, HfToto 3 of 3, Toto 1 of 3, Goals 2 of 4, OddEven 1 of 4 and HWinLose 1 of 2.
     */
    private static List<ISportsOption[]> scoreOptionGroups = new ArrayList<>();
    private static List<ISportsOption[]> hfTotoOptionGroups = new ArrayList<>();
    private static List<ISportsOption[]> totoOptionGroups = new ArrayList<>();
    private static List<ISportsOption[]> goalsOptionGroups = new ArrayList<>();
    private static List<ISportsOption[]> oddEvenOptionGroups = new ArrayList<>();
    private static List<ISportsOption[]> hWinLoseOptionGroups = new ArrayList<>();

    static {
        // Score options are grouped five per array, in the order the arrays are added; the three
        // arrays ending in SWW, SDD and SLL each close with a catch-all option.
        scoreOptionGroups.add(new ISportsOption[]{
                BjdcScoreOption.S10,
                BjdcScoreOption.S20,
                BjdcScoreOption.S21,
                BjdcScoreOption.S30,
                BjdcScoreOption.S31,
        });
        scoreOptionGroups.add(new ISportsOption[]{
                BjdcScoreOption.S32,
                BjdcScoreOption.S40,
                BjdcScoreOption.S41,
                BjdcScoreOption.S42,
                BjdcScoreOption.SWW,
        });
        scoreOptionGroups.add(new ISportsOption[]{
                BjdcScoreOption.S00,
                BjdcScoreOption.S11,
                BjdcScoreOption.S22,
                BjdcScoreOption.S33,
                BjdcScoreOption.SDD,
        });
        scoreOptionGroups.add(new ISportsOption[]{
                BjdcScoreOption.S01,
                BjdcScoreOption.S02,
                BjdcScoreOption.S12,
                BjdcScoreOption.S03,
                BjdcScoreOption.S13,
        });
        scoreOptionGroups.add(new ISportsOption[]{
                BjdcScoreOption.S23,
                BjdcScoreOption.S04,
                BjdcScoreOption.S14,
                BjdcScoreOption.S24,
                BjdcScoreOption.SLL,
        });

        // Half/full-time options form a 3x3 grid, with one array for each first letter (W, D, L)
        // and the second letter varying within it.
        hfTotoOptionGroups.add(new ISportsOption[]{
                BjdcHfTotoOption.WW,
                BjdcHfTotoOption.WD,
                BjdcHfTotoOption.WL,
        });
        hfTotoOptionGroups.add(new ISportsOption[]{
                BjdcHfTotoOption.DW,
                BjdcHfTotoOption.DD,
                BjdcHfTotoOption.DL,
        });
        hfTotoOptionGroups.add(new ISportsOption[]{
                BjdcHfTotoOption.LW,
                BjdcHfTotoOption.LD,
                BjdcHfTotoOption.LL,
        });

        totoOptionGroups.add(new ISportsOption[]{
                BjdcTotoOption.Win,
                BjdcTotoOption.Draw,
                BjdcTotoOption.Lose,
        });

        // Goals G0 to G7 are split into two arrays of four, matching the column count of 4.
        goalsOptionGroups.add(new ISportsOption[]{
                BjdcGoalsOption.G0,
                BjdcGoalsOption.G1,
                BjdcGoalsOption.G2,
                BjdcGoalsOption.G3,
        });
        goalsOptionGroups.add(new ISportsOption[]{
                BjdcGoalsOption.G4,
                BjdcGoalsOption.G5,
                BjdcGoalsOption.G6,
                BjdcGoalsOption.G7,
        });

        oddEvenOptionGroups.add(new ISportsOption[]{
                BjdcOddEvenOption.BigOdd,
                BjdcOddEvenOption.BigEven,
                BjdcOddEvenOption.SmallOdd,
                BjdcOddEvenOption.SmallEven,
        });
        // When HWinLose is the play type, populateLayout routes to addHandicapRow, which takes its
        // two options from playType.getOptionTypes() instead of this list.
        hWinLoseOptionGroups.add(new ISportsOption[]{
                BjdcHWinLoseOption.Win,
                BjdcHWinLoseOption.Lose,
        });
    }

    /**
     * Each "\n" places one character per line, so the title reads as a vertical label in the
     * narrow title column. Play types not handled here get null.
     */
    @Override
    protected CharSequence getTitleText(ISportsPlayType playType, SportsBettingSalesDataItem sportsBettingSalesItemData) {
        if (BjdcPlayType.Score.equals(playType)) {
            return "比\n分";
        } else if (BjdcPlayType.HfToto.equals(playType)) {
            return "半\n全\n场";
        } else if (BjdcPlayType.Toto.equals(playType)) {
            // A non-null item is required only on the Toto branch. A zero handicap gets a fixed
            // label; any other value is appended after the first character, formatted by
            // formatSignedInteger.
            if (sportsBettingSalesItemData.getRf() == 0) {
                return "非\n让\n球";
            } else {
                return "让\n" + BjdcOptionViewHelper.formatSignedInteger(sportsBettingSalesItemData.getRf());
            }
        } else if (BjdcPlayType.Goals.equals(playType)) {
            return "进\n球\n数";
        } else if (BjdcPlayType.OddEven.equals(playType)) {
            return "单\n双";
        } else if (BjdcPlayType.HWinLose.equals(playType)) {
            return "胜\n负";
        }
        return null;
    }

    /**
     * An unrecognised play type gets Integer.MAX_VALUE rather than a small count.
     */
    @Override
    protected int getColumnCount(ISportsPlayType playType) {
        if (BjdcPlayType.Score.equals(playType)) {
            return 5;
        } else if (BjdcPlayType.HfToto.equals(playType)) {
            return 3;
        } else if (BjdcPlayType.Toto.equals(playType)) {
            return 3;
        } else if (BjdcPlayType.Goals.equals(playType)) {
            return 4;
        } else if (BjdcPlayType.OddEven.equals(playType)) {
            return 4;
        } else if (BjdcPlayType.HWinLose.equals(playType)) {
            return 2;
        }
        return Integer.MAX_VALUE;
    }

    /**
     * These are the shared static lists, so mutating a returned list changes it for every panel.
     * Unknown play types get null.
     */
    @Override
    protected List<ISportsOption[]> getOptionGroups(ISportsPlayType playType) {
        if (BjdcPlayType.Score.equals(playType)) {
            return scoreOptionGroups;
        } else if (BjdcPlayType.HfToto.equals(playType)) {
            return hfTotoOptionGroups;
        } else if (BjdcPlayType.Toto.equals(playType)) {
            return totoOptionGroups;
        } else if (BjdcPlayType.Goals.equals(playType)) {
            return goalsOptionGroups;
        } else if (BjdcPlayType.OddEven.equals(playType)) {
            return oddEvenOptionGroups;
        } else if (BjdcPlayType.HWinLose.equals(playType)) {
            return hWinLoseOptionGroups;
        }
        return null;
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Bjdc;
    }

    /**
     * White is returned for every play type; the playType argument is ignored.
     */
    @Override
    protected int getTextColor(ISportsPlayType playType) {
        return Color.WHITE;
    }

    /**
     * Lays out one horizontal row: a fixed-width title, the first option cell, a fixed-width
     * handicap label, then the second option cell. The two option cells have zero width and weight
     * 1, so they split whatever width the title and label leave, equally.
     * playType.getOptionTypes() must hold at least two entries, or get(1) throws. The finished row
     * is appended to container with height optionRowHeight.
     */
    protected void addHandicapRow(final LinearLayout container) {
        LinearLayout row = new LinearLayout(getActivity());
        row.setOrientation(LinearLayout.HORIZONTAL);

        // The OddsInfo is null when the match has no odds list; otherwise it is the entry whose
        // play type equals this play type's id. Both option cells receive this same value.
        OddsInfo oddsInfo = match.getOddsList() == null ?
                null :
                match.getOddsList().find(o -> o.getPlayType() == playType.getId());

        // play type title
        int titleWidth = getActivity().getResources()
                .getDimensionPixelSize(BettingSportsResources.JjDimens.betting_sports_dialog_mix_option_play_type_title_width);
        View leftTitle = createTitleView(playType);
        row.addView(leftTitle, new LinearLayout.LayoutParams(titleWidth, LayoutParams.MATCH_PARENT));

        // first option
        View homeView = createOptionView(oddsInfo, playType.getOptionTypes().get(0));
        LinearLayout.LayoutParams homeViewLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        // A negative left margin of strokeWidth pulls this cell over the previous view by one
        // divider width. The handicap label and the away cell use the same offset so all cells in
        // the row line up the same way.
        homeViewLayoutParams.setMargins(-strokeWidth, 0, 0, 0);
        row.addView(homeView, homeViewLayoutParams);

        // handicap (rf) label
        TextView scoreTextView = new TextView(getActivity());
        scoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().
                getDimension(BettingSportsResources.JjDimens.core_text_extra_small));
        scoreTextView.setGravity(Gravity.CENTER);
        // The label shows match.getRf() with one decimal place, formatted by
        // formatSignedOneDecimal.
        scoreTextView.setText(BjdcOptionViewHelper.formatSignedOneDecimal(match.getRf()));
        // Only a strictly positive handicap gets the "above" drawable and text colour; zero and
        // negative values both fall through to the "below" styling.
        if (match.getRf() > 0) {
            scoreTextView.setBackgroundDrawable(getActivity().getResources()
                    .getDrawable(BettingSportsResources.JjDrawables.betting_sports_option_rf_bg_above));
            scoreTextView.setTextColor(getActivity().getResources()
                    .getColor(BettingSportsResources.JjColors.betting_sports_option_rf_text_above));
        } else {
            scoreTextView.setBackgroundDrawable(getActivity().getResources()
                    .getDrawable(BettingSportsResources.JjDrawables.betting_sports_option_rf_bg_below));
            scoreTextView.setTextColor(getActivity().getResources()
                    .getColor(BettingSportsResources.JjColors.betting_sports_option_rf_text_below));
        }

        // This width is fixed, unlike the weighted option cells, so the label stays the same size
        // on any screen width.
        int scoreWidth = getActivity().getResources()
                .getDimensionPixelSize(BettingSportsResources.JjDimens.betting_sports_option_extra_width);
        LinearLayout.LayoutParams scoreViewLayoutParams =
                new LinearLayout.LayoutParams(scoreWidth, LayoutParams.MATCH_PARENT);
        // This is the same one-stroke overlap used for the home cell, so the label's border sits
        // on the neighbouring cell's border instead of doubling it.
        scoreViewLayoutParams.setMargins(-strokeWidth, 0, 0, 0);
        row.addView(scoreTextView, scoreViewLayoutParams);

        // second option
        View awayView = createOptionView(oddsInfo, playType.getOptionTypes().get(1));
        // The second option type fills the right-hand cell with the same weight and overlap as the
        // first, keeping both option cells the same width.
        LinearLayout.LayoutParams awayViewLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        awayViewLayoutParams.setMargins(-strokeWidth, 0, 0, 0);
        row.addView(awayView, awayViewLayoutParams);

        // The row spans the container's full width, and its height comes from the base class field
        // optionRowHeight.
        LinearLayout.LayoutParams rowLayoutParams =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, optionRowHeight);
        container.addView(row, rowLayoutParams);
    }

    /**
     * Toto and HWinLose pick a background by the sign of the item's handicap: negative gives the
     * home colour, positive the guest colour, and zero the plain toto colour. For example, rf = -1
     * gives the home colour. OddEven reuses the home colour regardless of rf. A play type not
     * listed here leaves titleView unchanged.
     */
    @Override
    protected void styleTitleView(ISportsPlayType playType, TextView titleView, SportsBettingSalesDataItem itemData) {
        if (BjdcPlayType.Toto.equals(playType)) {
            if (itemData.getRf() < 0) {
                titleView.setBackgroundColor(getActivity().getResources()
                        .getColor(BettingSportsResources.JjColors.betting_sports_dialog_mix_option_jczq_h_toto_home_bg));
            } else if (itemData.getRf() > 0) {
                titleView.setBackgroundColor(getActivity().getResources()
                        .getColor(BettingSportsResources.JjColors.betting_sports_dialog_mix_option_jczq_h_toto_guest_bg));
            } else {
                titleView.setBackgroundColor(ContextCompat
                        .getColor(getContext(), BettingSportsResources.JjColors.betting_sports_dialog_mix_option_jczq_toto_bg));
            }
        } else if (BjdcPlayType.OddEven.equals(playType)) {
            titleView.setBackgroundColor(ContextCompat
                    .getColor(getContext(), BettingSportsResources.JjColors.betting_sports_dialog_mix_option_jczq_h_toto_home_bg));
        } else if (BjdcPlayType.Score.equals(playType)) {
            titleView.setBackgroundColor(ContextCompat
                    .getColor(getContext(), BettingSportsResources.JjColors.betting_sports_dialog_mix_option_jczq_score_bg));
        } else if (BjdcPlayType.Goals.equals(playType)) {
            titleView.setBackgroundColor(ContextCompat
                    .getColor(getContext(), BettingSportsResources.JjColors.betting_sports_dialog_mix_option_jczq_goals_bg));
        } else if (BjdcPlayType.HfToto.equals(playType)) {
            titleView.setBackgroundColor(ContextCompat
                    .getColor(getContext(), BettingSportsResources.JjColors.betting_sports_dialog_mix_option_jczq_hf_toto_bg));
        } else if (BjdcPlayType.HWinLose.equals(playType)) {
            if (itemData.getRf() < 0) {
                titleView.setBackgroundColor(getActivity().getResources()
                        .getColor(BettingSportsResources.JjColors.betting_sports_dialog_mix_option_jczq_h_toto_home_bg));
            } else if (itemData.getRf() > 0) {
                titleView.setBackgroundColor(getActivity().getResources()
                        .getColor(BettingSportsResources.JjColors.betting_sports_dialog_mix_option_jczq_h_toto_guest_bg));
            } else {
                titleView.setBackgroundColor(ContextCompat
                        .getColor(getContext(), BettingSportsResources.JjColors.betting_sports_dialog_mix_option_jczq_toto_bg));
            }
        }
    }

    /**
     * Only HWinLose replaces the base layout with the single handicap row; every other play type
     * uses the base class layout driven by getOptionGroups and getColumnCount.
     */
    @Override
    protected void populateLayout(LinearLayout container) {
        if (BjdcPlayType.HWinLose.equals(playType)) {
            addHandicapRow(container);
        } else {
            super.populateLayout(container);
        }
    }

    /**
     * This builder is typed on itself: self() returns this, so inherited setters such as setTitle
     * can be chained and still return a Builder. getFragmentClass tells the base builder which
     * fragment class to create.
     */
    public static final class Builder extends MixOptionDialogBuilder<Builder, BjdcMixPanel> {

        public Builder(DirectionType direction, ISportsPlayType playType,
                       SportsBettingSalesDataItem itemData, HasDanSportsSelection selections) {
            super(direction, playType, itemData, selections);
        }

        /**
         * The title is the home team, spaced "VS", then the guest team. The direction is always
         * Bottom, and Cancel is added before OK in the chain.
         */
        public static Builder create(ISportsPlayType playType, SportsBettingSalesDataItem item,
                                     HasDanSportsSelection selection) {
            return new Builder(DirectionType.Bottom, playType, item, selection)
                    .setTitle(item.getHomeTeam() + "      VS      " + item.getGuestTeam())
                    .addCancelButton()
                    .addOkButton();
        }

        @Override
        protected Class<BjdcMixPanel> getFragmentClass() {
            return BjdcMixPanel.class;
        }

        @Override
        protected Builder self() {
            return this;
        }
    }
}
