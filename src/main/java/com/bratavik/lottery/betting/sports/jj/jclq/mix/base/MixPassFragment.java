/*
 * Basketball mixed-pass betting screen. It plugs the Mix play type and a betting category into
 * JclqMixBettingBase, and it supplies unit counting, option grouping, odds-column labels and the
 * per-match option dialog. Tapping a match opens MixSelectionDialog under the MIX_OPTION tag with
 * this fragment as target. When that dialog reports a MixOptionResult, handleDialogEvent rebuilds
 * the shared selection and refreshes the list. Unit counting, content building and option building
 * all read that same selection. Subclasses change only the play type or the category, and the
 * category decides which play types openMatchDetail offers in the dialog.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.mix.base;

import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.betting.sports.defines.PassCategory;
import com.bratavik.lottery.betting.sports.jj.BettingSportsResources;
import com.bratavik.lottery.betting.sports.jj.mix.dialog.MixSelectionDialog;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.models.BettingOption;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.MixSelectionItem;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.SportsHelper;
import com.bratavik.lottery.betting.sports.utils.MixNormalPassUnitsCalculator;
import com.bratavik.lottery.betting.sports.widgets.dialog.MixOptionDialogFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 竞彩篮球混合过关投注界面。
 */
public class MixPassFragment extends JclqMixBettingBase<MixOption, MixSelectionItem, MixSportsSelection> {

    /**
     * Tag used both by openMatchDetail when showing the dialog and by handleDialogEvent when
     * recognising its events; if the two differ, dialog results fall through to the base class
     * instead of updating the selection.
     */
    private static final String MIX_OPTION_TAG = "MIX_OPTION";

    @Override
    protected ISportsPlayType getPlayType() {
        return JclqPlayType.Mix;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JclqBettingCategory.MinPass;
    }

    @Override
    protected int calculateUnits() {
        // Normal pass modes count units from the per-play-type option counts of the selection
        // together with the chosen pass types; a non-Normal mode, or no mode yet, falls back to
        // the base calculation.
        if (passModeSubject.get() != null && passModeSubject.get().getCategory().equals(PassCategory.Normal)) {
            return MixNormalPassUnitsCalculator.calcUnits(SportsHelper.getPlayTypeCounts(this.selection),
                    passModeSubject.get().getPassTypes());
        }
        return super.calculateUnits();
    }

    @Override
    protected int getPassAmountMax() {
        // The upper limit on pass size comes from SportsHelper's min-pass amount, computed over
        // the current selection and the play type configs.
        return SportsHelper.getMinPassAmount(this.selection, this.playTypeConfigs);
    }

    /**
     * Groups the selection's options for the requested play type by each option's own play type
     * id, keeping first-seen order because the map is a LinkedHashMap. For example, options
     * [WinLose A, BigSmall B, WinLose C] give {WinLose: [A, C], BigSmall: [B]}.
     */
    @Override
    protected Map<Integer, ArrayList<Option>> getOptionsByPlayType(int playType) {
        Map<Integer, ArrayList<Option>> map = new LinkedHashMap<Integer, ArrayList<Option>>();

        // An empty or missing option list returns an empty map, never null, so callers can iterate
        // without a check.
        if (ListUtil.isEmpty(this.selection.getOptions(playType))) {
            return map;
        }

        for (MixOption option : this.selection.getOptions(playType)) {
            if (!map.containsKey(option.getPlayType())) {
                map.put(option.getPlayType(), new ArrayList<Option>());
            }

            map.get(option.getPlayType()).add(option);
        }

        return map;
    }

    @Override
    public void handleDialogEvent(DialogFragment dialog, BaseDialogFragment.DialogEvent event) {
        // Only events from the dialog shown under MIX_OPTION_TAG are handled here; other dialogs
        // and their events go to the base class unchanged.
        if (MIX_OPTION_TAG.equals(dialog.getTag())) {
            if (MixOptionDialogFragment.MixOptionResult.class.isInstance(event)) {
                MixOptionDialogFragment.MixOptionResult result = (MixOptionDialogFragment.MixOptionResult) event;
                // The dialog is dismissed first, then the shared selection is cleared and rebuilt
                // from the dialog's result before the list refresh, so the rows redraw from the
                // new picks.
                dialog.dismiss();
                this.selection.clear();
                this.selection.reset(result.getSelection());
                this.refreshList();
            }
        } else {
            super.handleDialogEvent(dialog, event);
        }
    }

    @Override
    protected ItemList<SchemeCreateRequest.SportsContent> buildSportsContents() {
        // The flag passed to the helper is true only when the category is Single; every category
        // returned by this class and its subclasses here is not Single, so the flag is false for
        // them.
        return SportsHelper.buildSportsContents(selection, JclqBettingCategory.Single.equals(getBettingCategory()));
    }

    @Override
    protected ArrayList<BettingOption> buildBettingOptions(int[] playTypes) {
        return SportsHelper.buildBettingOptions(playTypes, selection);
    }

    /**
     * Vertical label text for each play type's odds column, one character per line; a play type id
     * outside these four gives null.
     */
    @Override
    protected CharSequence getOddsText(int playType, SportsBettingSalesDataItem match) {
        if (playType == JclqPlayType.WinLose.getId()) {
            return "胜\n负";
        } else if (playType == JclqPlayType.HWinLose.getId()) {
            return "让\n分";
        } else if (playType == JclqPlayType.BigSmall.getId()) {
            return "大\n小\n分";
        } else if (playType == JclqPlayType.WinGoals.getId()) {
            return "胜\n分\n差";
        }

        return null;
    }

    /**
     * Uses the same colours as MixSelectionDialog.styleLabel. For the handicap type, the colour
     * follows the sign of getRf(): a negative value gets the home colour and a positive value gets
     * the guest colour. At exactly 0, neither branch runs and the label keeps its current
     * background.
     */
    @Override
    protected void bindOddsView(int playType, TextView labelView, SportsBettingSalesDataItem match) {
        if (playType == JclqPlayType.WinLose.getId()) {
            labelView.setBackgroundColor(ContextCompat.getColor(getContext(),
                    BettingSportsResources.JjColors.betting_sports_dialog_mix_option_jczq_toto_bg));
        } else if (playType == JclqPlayType.HWinLose.getId()) {
            if (match.getRf() < 0) {
                labelView.setBackgroundColor(getActivity().getResources().getColor(
                        BettingSportsResources.JjColors.betting_sports_dialog_mix_option_jczq_h_toto_home_bg));
            } else if (match.getRf() > 0) {
                labelView.setBackgroundColor(getActivity().getResources().getColor(
                        BettingSportsResources.JjColors.betting_sports_dialog_mix_option_jczq_h_toto_guest_bg));
            }
        } else if (playType == JclqPlayType.BigSmall.getId()) {
            labelView.setBackgroundColor(ContextCompat.getColor(getContext(),
                    BettingSportsResources.JjColors.betting_sports_dialog_mix_option_jclq_big_small_bg));
        } else if (playType == JclqPlayType.WinGoals.getId()) {
            labelView.setBackgroundColor(ContextCompat.getColor(getContext(),
                    BettingSportsResources.JjColors.betting_sports_dialog_mix_option_jclq_win_goals_bg));
        }
    }

    @Override
    protected void openMatchDetail(SportsBettingSalesDataItem match) {
        // The category picks which play types the dialog offers. WinLoseAndHWinLose gets those
        // two, MinPass passes null through to the builder, and any other category gets only this
        // screen's own play type; for example, WinGoalsPassFragment offers WinGoals alone.
        final ISportsPlayType[] playTypes;

        if (getBettingCategory() == JclqBettingCategory.WinLoseAndHWinLose) {
            playTypes = new ISportsPlayType[] { JclqPlayType.WinLose, JclqPlayType.HWinLose };
        } else if (getBettingCategory() == JclqBettingCategory.MinPass) {
            playTypes = null;
        } else {
            playTypes = new ISportsPlayType[] { getPlayType() };
        }

        final DialogFragment optionDialog = MixSelectionDialog.Builder
                .create(match, this.selection, playTypes).build();
        // Sets this fragment as the dialog's target, so the dialog has a fragment to report its
        // result to; the tag given to show is what handleDialogEvent checks.
        optionDialog.setTargetFragment(this, 0);

        // getFragmentManager() is null when the fragment is not attached; in that case the dialog
        // is built but never shown.
        if (this.getFragmentManager() != null) {
            optionDialog.show(this.getFragmentManager(), MIX_OPTION_TAG);
        }
    }
}
