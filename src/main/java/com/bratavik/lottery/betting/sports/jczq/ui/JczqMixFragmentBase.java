/*
 * Match-list base for mixed Jczq selections. It builds MixOption values, starts with a new
 * MixSportsSelection, and opens an option dialog for a tapped match whose result replaces the
 * selection. It also decides whether the selection check may be skipped: isSelectionCheckSkipped
 * calls openMatchTypeFilter, which stores the selected item and its match's odds list in two
 * fields, and then checks that item's play types against the odds entries.
 */
package com.bratavik.lottery.betting.sports.jczq.ui;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.betting.tracking.ClickTracker;
import com.bratavik.lottery.betting.sports.jj.BettingSportsResources;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.jj.mix.option2.JczqMixOptionConfig;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.MixSelectionItem;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.SportsHelper;
import com.bratavik.lottery.betting.sports.widgets.dialog.MixOptionDialogFragment.MixOptionResult;

import java.util.List;

public abstract class JczqMixFragmentBase extends JczqSelectionFragmentBase<MixOption, MixSelectionItem, MixSportsSelection> {

    @Override
    protected ISportsPlayType getPlayType() {
        return JczqPlayType.Mix;
    }

    @Override
    protected MixOption createOption(ISportsPlayType playType, ISportsOption option) {
        return SportsHelper.createMixOption(playType, option);
    }

    @Override
    protected MixSportsSelection createSelection() {
        return new MixSportsSelection();
    }


    protected void showReferenceDataPicker(View v) {
        // The dialog is limited to this fragment's own play type, which is Mix unless a subclass
        // overrides getPlayType.
        ISportsPlayType[] playTypes = new ISportsPlayType[1];
        playTypes[0] = getPlayType();

        showOptionDialog(v, playTypes );
    }

    /**
     * A subclass that returns false turns skipping off entirely, since the check below starts from
     * this value.
     */
    protected abstract boolean getSelectedMatchItems();

    // True only when a single match is selected and every selected play type of it allows single pass
    @Override
    protected boolean isSelectionCheckSkipped() {

        boolean skipCheck = false;

        // Only a selection that holds exactly one match can qualify.
        skipCheck = getSelectedMatchItems() && selection.getCount() == 1;

        if(skipCheck){

            openMatchTypeFilter();
            // If nothing was enumerated, or the selected match is not in the list, the check is
            // not skipped.
            if(oddsList == null || selectedItem == null){
                skipCheck = false;

            } else {
                for (int i = 0; i < oddsList.size(); i++) {

                    int playType = oddsList.get(i).getPlayType();


                    OddsInfo selectedOddsInfo = oddsList.get(i);

                    // A null odds entry means single-pass support cannot be confirmed, so skipping
                    // stops.
                    if(selectedOddsInfo == null){
                        skipCheck = false;
                        break;
                    }

                    for(int j = 0; j < selectedItem.getOptionCount(); j++){

                        // A null flag counts as no single pass. For example, an item with options
                        // in play types A and B, where B's odds entry has a null flag, turns
                        // skipCheck false. Entries whose play type has no selected option never
                        // change it, and an item with no options leaves it true.
                        boolean hasSingle = selectedOddsInfo.getIsHasSingle() == null ? false: selectedOddsInfo.getIsHasSingle();
                        boolean selected = playType == selectedItem.getOption(j).getPlayType();
                        skipCheck = skipCheck && (!selected || hasSingle) ;
                        if(!skipCheck){
                            break;
                        }
                    }

                    if(!skipCheck){
                        break;
                    }
                }
            }


        }

        return skipCheck;
    }

    /**
     * openMatchTypeFilter writes these and isSelectionCheckSkipped reads them right after; they
     * carry no meaning outside that call.
     */
    private ItemList<OddsInfo> oddsList;
    private MixSelectionItem selectedItem;

    // Looks up the selected item and the odds list of its match
    private void openMatchTypeFilter() {

        // Cleared first so values from an earlier call cannot carry over into this one.
        oddsList = null;
        selectedItem = null;

        final List<SportsBettingSalesDataItem> list = getList();


        // With one match selected, the callback leaves selectedItem as that match's item and
        // oddsList as the odds of the list entry whose id equals matchId.
        selection.enumerate((matchId, container) -> {

            selectedItem = container;
            for (SportsBettingSalesDataItem item: list) {

                if(item.getMatchId() == matchId.intValue()){

                    oddsList = item.getOddsList();
                    break;
                }
            }

            return false;
        });

    }


    private static final String MIX_OPTION_TAG = "MIX_OPTION";

    protected void showOptionDialog(View v, ISportsPlayType[] playTypes) {

        ClickTracker.track();

        int matchId = (int) v.getTag(BettingSportsResources.id.betting_sports_option_match_id_tags);
        SportsBettingSalesDataItem matchItem = findMatchItem(matchId);

        if (matchItem == null) {
            showMessage(BettingSportsResources.string.betting_sports_error_match_null);
            return;
        }

        final DialogFragment dialogFragment = JczqMixOptionConfig.Builder.create(matchItem, selection, playTypes).build();
        dialogFragment.setTargetFragment(this, 0);
        if (getFragmentManager() != null) {
            dialogFragment.show(getFragmentManager(), MIX_OPTION_TAG);
        }
    }

    @Override
    public void handleDialogEvent(DialogFragment fragment, BaseDialogFragment.DialogEvent event) {
        if (MIX_OPTION_TAG.equals(fragment.getTag())) {
            if (MixOptionResult.class.isInstance(event)) {
                MixOptionResult result = (MixOptionResult) event;
                fragment.dismiss();

                // Unlike the reset in JczqMixBettingFragment, the field is replaced with the
                // dialog's selection object before the list is redrawn.
                selection = result.getSelection();

                refreshList();
            }
        } else {
            super.handleDialogEvent(fragment, event);
        }
    }
}
