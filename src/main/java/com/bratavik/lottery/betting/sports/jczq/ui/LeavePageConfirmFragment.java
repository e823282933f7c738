/*
 * Puts the inherited page refresh behind a confirmation dialog. onRefresh only shows a cancel/OK
 * message saying that leaving the page discards the current selections. The inherited refresh runs
 * only when handleDialogEvent later receives the matching button event from that dialog. Events
 * from dialogs with other tags go to the parent handler.
 */
package com.bratavik.lottery.betting.sports.jczq.ui;

import android.support.v4.app.DialogFragment;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialogFragment;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczqbetting.MixBetting;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;

/**
 * 综合投注确认页面。
 */
public class LeavePageConfirmFragment extends MixBetting {

    /**
     * Serves both as the tag used when showing the dialog and as the key handleDialogEvent
     * matches, so the two uses must stay identical.
     */
    private static final String CONFIRM_TAG = "ProbabilityConfirmFragment_onFinish";

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.Toto;
    }

    @Override
    public void onRefresh() {

        DialogFragment fragment = MessageDialogFragment.MessageDialogFragmentBuilder.createDefault()
                .setMessage("离开此页面，您的选项将不再被保留").addCancelButton().addOkButton().build();
        // The dialog gets this fragment as its target so its events can come back here. With no
        // fragment manager attached, nothing is shown and no refresh happens.
        fragment.setTargetFragment(this, 0);
        if (getFragmentManager() != null) {
            fragment.show(getFragmentManager(), CONFIRM_TAG);
        }
    }

    @Override
    public void handleDialogEvent(DialogFragment dialogFragment, BaseDialogFragment.DialogEvent event) {
        String tag = dialogFragment.getTag();
        if (CONFIRM_TAG.equals(tag)) {
            // Only a button event with id Integer.MAX_VALUE dismisses the dialog and refreshes.
            // Any other event from this dialog is dropped and not passed to super.
            if (BaseDialogFragment.ButtonEvent.class.isInstance(event)
                    && Integer.MAX_VALUE == ((BaseDialogFragment.ButtonEvent) event).getButtonId()) {
                dialogFragment.dismiss();
                super.onRefresh();
            }
        } else {
            super.handleDialogEvent(dialogFragment, event);
        }
    }
}
