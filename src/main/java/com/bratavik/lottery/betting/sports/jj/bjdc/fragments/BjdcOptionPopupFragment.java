/*
 * A Bjdc match list that opens a BjdcMixPanel dialog for one match when an option view is tapped.
 * It then replaces its selection with the one the dialog returns and refreshes the list.
 * Subclasses supply the play type, options are built from sportsOption alone, and each call to
 * createSelection yields a new HasDanSportsSelection.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.fragments;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.betting.tracking.ClickTracker;
import com.bratavik.lottery.betting.models.HasDanSelectionItem;
import com.bratavik.lottery.betting.models.HasDanSportsSelection;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.confirm.BaseSportsMatchListFragment;
import com.bratavik.lottery.betting.sports.jj.BettingSportsResources;
import com.bratavik.lottery.betting.sports.jj.mix.bjdc.BjdcMixPanel;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.SportsHelper;
import com.bratavik.lottery.betting.sports.widgets.dialog.MixOptionDialogFragment2;
import com.bratavik.lottery.core.LotteryType;

public abstract class BjdcOptionPopupFragment extends BaseSportsMatchListFragment<Option, HasDanSelectionItem, HasDanSportsSelection> {

    /**
     * The same tag shows the panel and picks out that panel's events in handleDialogEvent.
     */
    private static final String POPUP_OPTION_TAG = "POPUP_OPTION";

    @Override
    protected Option createOption(final ISportsPlayType playType, final ISportsOption sportsOption) {
        return SportsHelper.createOption(sportsOption);
    }

    protected void showReferenceDataPicker(final View view) {
        ClickTracker.track();

        // The match id comes from the tapped view's tag. If no match is found, an error message is
        // shown and no panel opens.
        final SportsBettingSalesDataItem item = findMatchItem((Integer) view.getTag(BettingSportsResources.Ids.betting_sports_option_match_id_tags));
        if (item == null) {
            showMessage(BettingSportsResources.Strings.betting_sports_error_match_null);
            return;
        }
        final DialogFragment panel =
                BjdcMixPanel.Builder.create(getPlayType(), item, selection)
                        .build();

        panel.setTargetFragment(this, 0);
        // Skipped when the fragment has no fragment manager, so no panel appears.
        if (getFragmentManager() != null) {
            panel.show(getFragmentManager(), POPUP_OPTION_TAG);
        }
    }

    @Override
    public void handleDialogEvent(final DialogFragment dialog, final BaseDialogFragment.DialogEvent event) {
        if (POPUP_OPTION_TAG.equals(dialog.getTag())) {
            // Events of other types from this panel are ignored and not passed to super.
            if (MixOptionDialogFragment2.SelectionResult.class.isInstance(event)) {
                final MixOptionDialogFragment2.SelectionResult result = (MixOptionDialogFragment2.SelectionResult) event;
                dialog.dismiss();
                // BjdcOptionListFragment resets its existing selection; this class instead stores
                // the dialog's selection object in the field before refreshing.
                selection = result.getSelection();
                refreshList();
            }
        } else {
            super.handleDialogEvent(dialog, event);
        }
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Bjdc;
    }

    @Override
    protected HasDanSportsSelection createSelection() {
        return new HasDanSportsSelection();
    }
}
