/*
 * Confirmation base for mixed Jczq bets, typed to MixOption, MixSelectionItem and
 * MixSportsSelection. It counts bet units, caps single-pass amounts, and builds the submitted
 * contents and betting options through SportsHelper from the shared selection. It also lets the
 * user edit a match's options in a dialog: showOptionDialog opens the dialog under MIX_OPTION_TAG,
 * and handleDialogEvent takes its result back into the selection and refreshes the list.
 */
package com.bratavik.lottery.betting.sports.jczq.ui;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.betting.tracking.ClickTracker;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.betting.sports.defines.PassCategory;
import com.bratavik.lottery.betting.sports.jj.BettingSportsResources;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.jj.mix.option2.JczqMixOptionConfig;
import com.bratavik.lottery.betting.sports.models.BettingOption;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.MixSelectionItem;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.SportsHelper;
import com.bratavik.lottery.betting.sports.utils.MixNormalPassUnitsCalculator;
import com.bratavik.lottery.betting.sports.widgets.dialog.MixOptionDialogFragment.MixOptionResult;

import java.util.ArrayList;
import java.util.List;

public abstract class JczqMixBettingFragment extends JczqBettingFragmentBase<MixOption, MixSelectionItem, MixSportsSelection> {

    @Override
    protected ISportsPlayType getPlayType() {
        return JczqPlayType.Mix;
    }

    @Override
    protected int calculateUnits() {
        // Normal pass modes are counted from the option counts per play type and the chosen pass
        // types; with no pass mode, or with another pass category, the inherited count is used.
        if (passModeSubject.get() != null && passModeSubject.get().getCategory().equals(PassCategory.Normal)) {
            return MixNormalPassUnitsCalculator.calcUnits(SportsHelper.getPlayTypeCounts(selection),
                    passModeSubject.get().getPassTypes());

        } else {
            return super.calculateUnits();
        }
    }

    @Override
    protected int getSinglePassAmountMax() {
        // The cap comes from SportsHelper.getMinPassAmount over the selection and playTypeConfigs.
        return SportsHelper.getMinPassAmount(selection, playTypeConfigs);
    }

    @Override
    protected List<MixOption> getMixOptions(int playTypeId) {
        return SportsHelper.getSortedOptions(playTypeId, selection);
    }

    @Override
    public void handleDialogEvent(DialogFragment fragment, BaseDialogFragment.DialogEvent event) {
        if (MIX_OPTION_TAG.equals(fragment.getTag())) {
            // Events of other types under this tag are ignored and leave the dialog open.
            if (MixOptionResult.class.isInstance(event)) {
                MixOptionResult result = (MixOptionResult) event;
                fragment.dismiss();

                final MixSportsSelection newSelection = result.getSelection();
                // The field keeps pointing at the same selection object, which is reset from the
                // dialog's result before the list is redrawn.
                selection.reset(newSelection);

                refreshList();
            }
        } else {
            super.handleDialogEvent(fragment, event);
        }
    }

    @Override
    protected ItemList<SchemeCreateRequest.SportsContent> buildSportsContents() {
        // The flag is true only for the Single category.
        return SportsHelper.buildSportsContents(selection, JczqBettingCategory.Single.equals(getBettingCategory()));
    }

    @Override
    protected MixOption createOption(ISportsPlayType playType, ISportsOption option) {
        return SportsHelper.createMixOption(playType, option);
    }

    @Override
    protected ArrayList<BettingOption> buildBettingOptions(int[] playTypeSelection) {
        return SportsHelper.buildBettingOptions(playTypeSelection, selection);
    }

    private static final String MIX_OPTION_TAG = "MIX_OPTION";

    protected void showOptionDialog(View v, ISportsPlayType[] playTypes) {

        ClickTracker.track();

        // The id is stored as a tag on the tapped option view; the cast unboxes it.
        int matchId = (int) v.getTag(BettingSportsResources.id.betting_sports_option_match_id_tags);
        SportsBettingSalesDataItem matchItem = getMatchById(matchId);

        // An unknown match shows an error message and opens no dialog.
        if (matchItem == null) {
            showMessage(BettingSportsResources.string.betting_sports_error_match_null);
            return;
        }

        final DialogFragment dialogFragment = JczqMixOptionConfig.Builder.create(matchItem, selection, playTypes).build();
        // The tag passed to show is the one handleDialogEvent matches. Without a fragment manager,
        // for example when the fragment is not attached, nothing is shown.
        dialogFragment.setTargetFragment(this, 0);
        if (getFragmentManager() != null) {
            dialogFragment.show(getFragmentManager(), MIX_OPTION_TAG);
        }
    }
}
