/*
 * Configures the mixed-option picker dialog for Jczq matches. It supplies the five play types in
 * display order, the rows of options for each play type, a column count per play type, and the
 * vertical label text and background for each play type's row header. The option groups are built
 * once in a static block and shared by every instance. Each column count equals the longest row in
 * its group: 7 for scores, 4 for goals and 3 for the rest. The nested Builder passes in the match,
 * selection and play types, and names this class as the fragment to create.
 */
package com.bratavik.lottery.betting.sports.jj.mix.option2;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.lottery.betting.sports.jj.R;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqGoalsOption;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqHTotoOption;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqHfTotoOption;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqScoreOption;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqTotoOption;
import com.bratavik.lottery.betting.sports.jj.ui.common.HandicapFormatter;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.widgets.dialog.MixOptionDialogFragment;
import com.bratavik.lottery.core.LotteryType;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class JczqMixOptionConfig extends MixOptionDialogFragment {

    /**
     * Each list holds the rows of one play type's options, one array per row, in layout order. The
     * static block below fills them once and all instances share them.
     */
    private static List<ISportsOption[]> TotoOptionGroups = new ArrayList<ISportsOption[]>();

    private static List<ISportsOption[]> HTotoOptionGroups = new ArrayList<ISportsOption[]>();

    private static List<ISportsOption[]> ScoreOptionGroups = new ArrayList<ISportsOption[]>();

    private static List<ISportsOption[]> GoalsOptionGroups = new ArrayList<ISportsOption[]>();

    private static List<ISportsOption[]> HfTotoOptionGroups = new ArrayList<ISportsOption[]>();

    static {
        TotoOptionGroups.add(new ISportsOption[] { JczqTotoOption.Win, JczqTotoOption.Draw, JczqTotoOption.Lose });
        HTotoOptionGroups.add(new ISportsOption[] { JczqHTotoOption.Win, JczqHTotoOption.Draw, JczqHTotoOption.Lose });
        // Score has five rows, of 7, 6, 5, 7 and 6 options. The longest row sets the 7 that
        // getColumnCount returns for Score.
        ScoreOptionGroups.add(new ISportsOption[] { JczqScoreOption.S10, JczqScoreOption.S20, JczqScoreOption.S21,
                JczqScoreOption.S30, JczqScoreOption.S31, JczqScoreOption.S32, JczqScoreOption.S40 });
        ScoreOptionGroups.add(new ISportsOption[] { JczqScoreOption.S41, JczqScoreOption.S42, JczqScoreOption.S50,
                JczqScoreOption.S51, JczqScoreOption.S52, JczqScoreOption.SWW });
        ScoreOptionGroups.add(new ISportsOption[] { JczqScoreOption.S00, JczqScoreOption.S11, JczqScoreOption.S22,
                JczqScoreOption.S33, JczqScoreOption.SDD });
        ScoreOptionGroups.add(new ISportsOption[] { JczqScoreOption.S01, JczqScoreOption.S02, JczqScoreOption.S12,
                JczqScoreOption.S03, JczqScoreOption.S13, JczqScoreOption.S23, JczqScoreOption.S04 });
        ScoreOptionGroups.add(new ISportsOption[] { JczqScoreOption.S14, JczqScoreOption.S24, JczqScoreOption.S05,
                JczqScoreOption.S15, JczqScoreOption.S25, JczqScoreOption.SLL });

        // Goals are split into two rows of four, which matches its column count of 4.
        GoalsOptionGroups.add(new ISportsOption[] { JczqGoalsOption.G0, JczqGoalsOption.G1, JczqGoalsOption.G2,
                JczqGoalsOption.G3 });
        GoalsOptionGroups.add(new ISportsOption[] { JczqGoalsOption.G4, JczqGoalsOption.G5, JczqGoalsOption.G6,
                JczqGoalsOption.G7 });

        // HfToto forms a 3 by 3 grid: three rows of three options.
        HfTotoOptionGroups.add(new ISportsOption[] { JczqHfTotoOption.WW, JczqHfTotoOption.WD, JczqHfTotoOption.WL });
        HfTotoOptionGroups.add(new ISportsOption[] { JczqHfTotoOption.DW, JczqHfTotoOption.DD, JczqHfTotoOption.DL });
        HfTotoOptionGroups.add(new ISportsOption[] { JczqHfTotoOption.LW, JczqHfTotoOption.LD, JczqHfTotoOption.LL });
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Jczq;
    }

    @Override
    protected CharSequence getLabelText(ISportsPlayType playType, SportsBettingSalesDataItem match) {
        if (JczqPlayType.Toto.equals(playType)) {
            return "非\n让\n球";
        } else if (JczqPlayType.HToto.equals(playType)) {
            return "让\n" + HandicapFormatter.format(match.getRf());
        } else if (JczqPlayType.Score.equals(playType)) {
            return "比\n\n分";
        } else if (JczqPlayType.Goals.equals(playType)) {
            return "进\n球\n数";
        } else if (JczqPlayType.HfToto.equals(playType)) {
            return "半\n全\n场";
        }
        return null;
    }

    @Override
    protected int getColumnCount(ISportsPlayType playType) {
        if (JczqPlayType.Toto.equals(playType)) {
            return 3;
        } else if (JczqPlayType.HToto.equals(playType)) {
            return 3;
        } else if (JczqPlayType.Score.equals(playType)) {
            return 7;
        } else if (JczqPlayType.Goals.equals(playType)) {
            return 4;
        } else if (JczqPlayType.HfToto.equals(playType)) {
            return 3;
        }
        return Integer.MAX_VALUE;
    }

    @Override
    protected List<ISportsOption[]> getOptionRows(ISportsPlayType playType) {
        if (JczqPlayType.Toto.equals(playType)) {
            return TotoOptionGroups;
        } else if (JczqPlayType.HToto.equals(playType)) {
            return HTotoOptionGroups;
        } else if (JczqPlayType.Score.equals(playType)) {
            return ScoreOptionGroups;
        } else if (JczqPlayType.Goals.equals(playType)) {
            return GoalsOptionGroups;
        } else if (JczqPlayType.HfToto.equals(playType)) {
            return HfTotoOptionGroups;
        }

        return null;
    }

    @Override
    protected ISportsPlayType[] getPlayTypes() {
        return new ISportsPlayType[]{
                JczqPlayType.Toto,
                JczqPlayType.HToto,
                JczqPlayType.Score,
                JczqPlayType.Goals,
                JczqPlayType.HfToto
        };
    }

    @Override
    protected int getLabelColor(ISportsPlayType playType) {
        return Color.WHITE;
    }

    @Override
    protected void styleLabel(ISportsPlayType playType, TextView label, SportsBettingSalesDataItem match) {
        if (JczqPlayType.Toto.equals(playType)) {
            label.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.betting_sports_dialog_mix_option_jczq_toto_bg));
        } else if (JczqPlayType.HToto.equals(playType)) {
            if (match.getRf() < 0) {
                label.setBackgroundColor(getActivity().getResources().getColor(R.color.betting_sports_dialog_mix_option_jczq_h_toto_home_bg));
            } else if (match.getRf() > 0) {
                label.setBackgroundColor(getActivity().getResources().getColor(R.color.betting_sports_dialog_mix_option_jczq_h_toto_guest_bg));
            }
        } else if (JczqPlayType.Score.equals(playType)) {
            label.setBackgroundColor(getActivity().getResources().getColor(R.color.betting_sports_dialog_mix_option_jczq_score_bg));
        } else if (JczqPlayType.Goals.equals(playType)) {
            label.setBackgroundColor(getActivity().getResources().getColor(R.color.betting_sports_dialog_mix_option_jczq_goals_bg));
        }  else if (JczqPlayType.HfToto.equals(playType)) {
            label.setBackgroundColor(getActivity().getResources().getColor(R.color.betting_sports_dialog_mix_option_jczq_hf_toto_bg));
        }
    }

    @Override
    protected boolean shouldAddTopMargin(int index) {
        return match.getOddsList().find(new Func1<OddsInfo, Boolean>() {
            @Override
            public Boolean call(OddsInfo item) {
                return item.getPlayType() == JczqPlayType.Toto.getId();
            }
        }) == null ||
                match.getOddsList().find(new Func1<OddsInfo, Boolean>() {
                    @Override
                    public Boolean call(OddsInfo item) {
                        return item.getPlayType() == JczqPlayType.HToto.getId();
                    }
                }) == null ||
                index > 1;
    }

    public static final class Builder extends MixOptionDialogFragment.MixOptionBuilder<JczqMixOptionConfig.Builder, JczqMixOptionConfig> {

        public Builder(DirectionType direction, SportsBettingSalesDataItem match, MixSportsSelection selection, ISportsPlayType[] playTypes) {
            super(direction, match, selection, playTypes);
        }

        /**
         * Opens the dialog from the bottom and titles it with the home and guest team names around
         * VS. It then adds cancel and OK buttons.
         */
        public static JczqMixOptionConfig.Builder create(SportsBettingSalesDataItem item, MixSportsSelection selection, ISportsPlayType[] playTypes) {
            return new JczqMixOptionConfig.Builder(DirectionType.Bottom, item, selection, playTypes)
                    .setTitle((CharSequence) (item.getHomeTeam() + "      VS      " + item.getGuestTeam()))
                    .addCancelButton()
                    .addOkButton();
        }

        @Override
        protected Class<JczqMixOptionConfig> getFragmentClass() {
            return JczqMixOptionConfig.class;
        }

        @Override
        protected JczqMixOptionConfig.Builder self() {
            return this;
        }
    }
}
