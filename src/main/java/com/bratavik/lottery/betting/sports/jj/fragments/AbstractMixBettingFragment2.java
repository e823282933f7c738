/*
 * Shared base for list fragments whose selection holds MixOption entries. A tap on a match's
 * option view reads the match id from that view's tag, finds the match and opens a
 * MixSelectionDialog tagged MIX_OPTION with this fragment as its target. When that dialog posts a
 * MixOptionResult, handleDialogEvent dismisses it, replaces the selection with the result's
 * selection and refreshes the list. Events from dialogs with any other tag go to the superclass.
 * Subclasses choose which play types each dialog is given.
 */
package com.bratavik.lottery.betting.sports.jj.fragments;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.betting.sports.jj.BettingSportsResources;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.jj.mix.dialog.MixSelectionDialog;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.MixSelectionItem;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.SportsHelper;
import com.bratavik.lottery.betting.sports.widgets.dialog.MixOptionDialogFragment;
import com.bratavik.lottery.betting.tracking.ClickTracker;

public abstract class AbstractMixBettingFragment2 extends
        AbstractJclqSalesFragment<MixOption, MixSelectionItem, MixSportsSelection> {
    /**
     * Used both to show the dialog and to recognise its events in handleDialogEvent, so the two
     * uses must stay the same string.
     */
    private static final String TAG_MIX_OPTION = "MIX_OPTION";

    /**
     * Opens the option dialog limited to this fragment's own play type.
     */
    protected void showReferenceDataPicker(View anchorView) {
        showOptionDialog(anchorView, new ISportsPlayType[]{getPlayType()});
    }

    @Override
    public void handleDialogEvent(DialogFragment fragment, BaseDialogFragment.DialogEvent event) {
        if (TAG_MIX_OPTION.equals(fragment.getTag())) {
            // Any other event from the MIX_OPTION dialog is ignored, and the dialog stays open.
            if (MixOptionDialogFragment.MixOptionResult.class.isInstance(event)) {
                MixOptionDialogFragment.MixOptionResult result
                        = (MixOptionDialogFragment.MixOptionResult)event;
                fragment.dismiss();
                // The dialog's selection replaces the fragment's whole selection rather than being
                // merged into it, so the list must be refreshed afterwards to show it.
                selection = result.getSelection();
                refreshList();
            }
        } else {
            super.handleDialogEvent(fragment, event);
        }
    }

    @Override
    protected ISportsPlayType getPlayType() {
        return JclqPlayType.Mix;
    }

    @Override
    protected MixOption createOption(ISportsPlayType type, ISportsOption option) {
        return SportsHelper.createMixOption(type, option);
    }

    @Override
    protected MixSportsSelection createSelection() {
        return new MixSportsSelection();
    }

    protected void showOptionDialog(View anchorView, ISportsPlayType[] types) {
        ClickTracker.track();
        // The anchor view must carry an Integer match id under this tag key, because the cast and
        // unboxing need one.
        final int matchId = (Integer)anchorView.getTag(BettingSportsResources.Id.betting_sports_option_match_id_tags);
        final SportsBettingSalesDataItem item = findMatchItem(matchId);

        if (null != item) {
            final MixSelectionDialog.Builder builder = MixSelectionDialog
                    .Builder.create(item, selection, types);
            final DialogFragment fragment = builder.build();
            fragment.setTargetFragment(this, 0);
            // With no fragment manager the built dialog is simply not shown, and nothing else
            // happens.
            if (null != getFragmentManager()) {
                fragment.show(getFragmentManager(), TAG_MIX_OPTION);
            }
        } else {
            // The match id is not in the current data, so an error message is shown instead of a
            // dialog.
            showMessage(BettingSportsResources.StringRes.betting_sports_error_match_null);
        }
    }
}
