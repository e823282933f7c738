/*
 * Confirm screen for Jclq mixed play, where one MixSportsSelection holds options from several play
 * types per match. Unit counting, the single-pass cap, option lists, scheme contents and betting
 * options all delegate to SportsHelper with that shared selection. showOptionDialog opens a
 * MixSelectionDialog for the tapped match under MIX_OPTION_TAG, and handleDialogEvent takes the
 * dialog's MixOptionResult, replaces the selection with it and refreshes the list.
 */
package com.bratavik.lottery.betting.sports.jj.fragments;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.betting.sports.defines.PassCategory;
import com.bratavik.lottery.betting.sports.jj.BettingSportsResources;
import com.bratavik.lottery.betting.sports.jj.mix.dialog.MixSelectionDialog;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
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
import com.bratavik.lottery.betting.tracking.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractMixBettingFragment
        extends AbstractJclqBettingFragment<MixOption, MixSelectionItem, MixSportsSelection> {

    /**
     * The same tag is used to show the mix dialog and to recognize its events in
     * handleDialogEvent, so both places must keep using this constant.
     */
    private static final String MIX_OPTION_TAG = "MIX_OPTION";

    @Override
    protected ISportsPlayType getPlayType() {
        return JclqPlayType.Mix;
    }

    @Override
    protected int calculateUnits() {
        // Only a chosen pass mode whose category is Normal uses the per-play-type count
        // calculator; no pass mode yet, or any other category, falls back to the base class's
        // count.
        if (passModeSubject.get() != null &&
                passModeSubject.get().getCategory().equals(PassCategory.Normal)) {
            return MixNormalPassUnitsCalculator.calcUnits(
                    SportsHelper.getPlayTypeCounts(selection),
                    passModeSubject.get().getPassTypes());
        }
        return super.calculateUnits();
    }

    @Override
    protected int getSinglePassAmountMax() {
        // The single-pass cap is taken from SportsHelper.getMinPassAmount over the current
        // selection and the play-type configs.
        return SportsHelper.getMinPassAmount(selection, playTypeConfigs);
    }

    @Override
    protected List<MixOption> getMixOptions(int position) {
        return SportsHelper.getSortedOptions(position, selection);
    }

    @Override
    public void handleDialogEvent(DialogFragment dialog, BaseDialogFragment.DialogEvent e) {
        if (MIX_OPTION_TAG.equals(dialog.getTag())) {
            // Other event types from the mix dialog are dropped here and never reach the base
            // class.
            if (MixOptionResult.class.isInstance(e)) {
                MixOptionResult result = (MixOptionResult) e;
                // The dialog is dismissed first, then the selection is replaced with the dialog's
                // result and the list redrawn so every row shows the new picks.
                dialog.dismiss();
                selection.reset(result.getSelection());
                refreshList();
            }
        } else {
            super.handleDialogEvent(dialog, e);
        }
    }

    @Override
    protected ItemList<SchemeCreateRequest.SportsContent> buildSportsContents() {
        // The boolean tells the helper whether the contents are being built for the Single
        // category.
        return SportsHelper.buildSportsContents(selection,
                JclqBettingCategory.Single.equals(this.getBettingCategory()));
    }

    @Override
    protected MixOption createOption(ISportsPlayType playType, ISportsOption tag) {
        return SportsHelper.createMixOption(playType, tag);
    }

    @Override
    protected ArrayList<BettingOption> buildBettingOptions(int[] playTypeIds) {
        return SportsHelper.buildBettingOptions(playTypeIds, selection);
    }

    protected void showOptionDialog(View view, ISportsPlayType[] playTypes) {
        ClickTracker.track();
        // The tapped view must carry the match id under betting_sports_option_match_id_tags; an id
        // that matches no loaded match yields null and shows an error message instead of a dialog.
        SportsBettingSalesDataItem match = getMatchById((int) view.getTag(BettingSportsResources.JjIds.betting_sports_option_match_id_tags));
        if (match == null) {
            showMessage(BettingSportsResources.JjStrings.betting_sports_error_match_null);
            return;
        }

        DialogFragment dialog = MixSelectionDialog.Builder.create(match, this.selection, playTypes).build();
        // The target fragment is set to this fragment before showing, so the dialog has this
        // screen as its target.
        dialog.setTargetFragment(this, 0);
        // While getFragmentManager() returns null the dialog is built but not shown, and no
        // message is given.
        if (getFragmentManager() != null) {
            dialog.show(getFragmentManager(), MIX_OPTION_TAG);
        }
    }
}
