/*
 * Basketball big/small confirm page. openMatchDetail copies the current plain-option selection
 * into a MixSportsSelection, tagging each option with the BigSmall play type id. It then opens a
 * MixSelectionDialog, limited to that play type, under DIALOG_TAG. When the dialog returns a
 * MixOptionResult, handleDialogEvent converts it back into a HasDanSportsSelection of plain
 * options, replaces the page selection's contents with it and refreshes the list. Each match's dan
 * flag survives the round trip, while the play type ids are dropped on the way back.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.mix.base;

import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.betting.models.HasDanSelectionItem;
import com.bratavik.lottery.betting.models.HasDanSportsSelection;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.jj.R;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.jj.mix.dialog.MixSelectionDialog;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.MixSelectionItem;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.widgets.dialog.MixOptionDialogFragment;

public class JclqBigSmallMixFragment extends JclqMixBettingBase<Option, HasDanSelectionItem, HasDanSportsSelection> {

    /**
     * openMatchDetail and handleDialogEvent both use this tag to recognise this page's own dialog.
     */
    private static final String DIALOG_TAG = "MIX_OPTION";

    @Override
    protected ISportsPlayType getPlayType() {
        return JclqPlayType.BigSmall;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JclqBettingCategory.BigSmall;
    }

    @Override
    protected void bindOddsView(int playTypeId, TextView oddsView, SportsBettingSalesDataItem item) {
        // Only the background is set here; the text comes from getOddsText.
        oddsView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.betting_sports_dialog_mix_option_jclq_big_small_bg));
    }

    /**
     * Rebuilds the selection from the dialog result and replaces this.selection. Events with any
     * other tag go to super.
     */
    @Override
    public void handleDialogEvent(DialogFragment dialog, BaseDialogFragment.DialogEvent e) {
        if (DIALOG_TAG.equals(dialog.getTag())) {
            // Any other event type coming from this dialog is ignored.
            if (MixOptionDialogFragment.MixOptionResult.class.isInstance(e)) {
                final MixOptionDialogFragment.MixOptionResult me = (MixOptionDialogFragment.MixOptionResult) e;
                dialog.dismiss();

                // A new selection is built so that the dialog's entries become plain Option ids.
                final HasDanSportsSelection selection = new HasDanSportsSelection();
                me.getSelection().enumerate((id, item) -> {
                    // The selection item for a match is created only once, so its dan flag comes
                    // from the first item seen for that id.
                    if (selection.getSelectionItem(id) == null) {
                        final HasDanSelectionItem selectionItem = new HasDanSelectionItem();
                        selectionItem.setDan(item.isDan());
                        selection.putSelectionItem(id, selectionItem);
                    }

                    for (Option option : item.getOptions()) {
                        selection.add(id, new Option(option.getId()));
                    }
                    return false;
                });

                // The page keeps its own selection object; its contents are replaced in place
                // rather than the field being reassigned.
                this.selection.clear();
                this.selection.reset(selection);

                //刷新列表
                refreshList();
            }
        } else {
            super.handleDialogEvent(dialog, e);
        }
    }

    @Override
    protected void openMatchDetail(SportsBettingSalesDataItem item) {
        // The dialog works on a MixSportsSelection, so the plain options are wrapped as MixOption
        // with this page's play type id.
        final MixSportsSelection selection = new MixSportsSelection();

        this.selection.enumerate((id, selectionItem) -> {
            if (selection.getSelectionItem(id) == null) {
                final MixSelectionItem mixItem = new MixSelectionItem();
                mixItem.setDan(selectionItem.isDan());
                selection.putSelectionItem(id, mixItem);
            }

            for (Option option : selectionItem.getOptions()) {
                selection.add(id, new MixOption(getPlayType().getId(), option.getId()));
            }

            return false;
        });

        // Only the BigSmall play type is offered in the dialog.
        final DialogFragment dialog = MixSelectionDialog.Builder.create(item, selection, new ISportsPlayType[]{getPlayType()})
            .build();
        dialog.setTargetFragment(this, 0);
        // When the fragment is detached, getFragmentManager returns null and the dialog is not
        // shown.
        if (getFragmentManager() != null) {
            dialog.show(getFragmentManager(), DIALOG_TAG);
        }
    }

    @Override
    protected CharSequence getOddsText(int playTypeId, SportsBettingSalesDataItem item) {
        // A fixed label with one character per line, so it reads vertically in the odds view.
        return "大\n小\n分";
    }
}
