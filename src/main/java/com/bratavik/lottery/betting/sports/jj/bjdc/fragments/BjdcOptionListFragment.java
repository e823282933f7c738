/*
 * Supplies the Bjdc settings shared by option-list betting fragments, such as BjdcGoalsFragment,
 * on top of BaseBettingConfirmFragment. These cover the play types, the lottery type, pass-type
 * limits and the layout variant, mostly decided by the subclass's betting category. Tapping a
 * match opens a BjdcMixPanel dialog for it. When that dialog reports a selection, the shared
 * selection is reset from it and the list is redrawn.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.fragments;

import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.View;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.betting.tracking.ClickTracker;
import com.bratavik.lottery.betting.models.HasDanSelectionItem;
import com.bratavik.lottery.betting.models.HasDanSportsSelection;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.confirm.BaseBettingConfirmFragment;
import com.bratavik.lottery.betting.sports.constants.JclqTextConstants;
import com.bratavik.lottery.betting.sports.jj.BettingSportsResources;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.jj.mix.bjdc.BjdcMixPanel;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.SportsHelper;
import com.bratavik.lottery.betting.sports.widgets.dialog.MixOptionDialogFragment2;
import com.bratavik.lottery.core.LotteryType;

import java.util.List;

public abstract class BjdcOptionListFragment
    extends BaseBettingConfirmFragment<Option, HasDanSelectionItem, HasDanSportsSelection> {

    /**
     * This tag is used both to show the panel and to recognise its events in handleDialogEvent, so
     * both uses must keep the same value.
     */
    private static final String POPUP_OPTION_TAG = "POPUP_OPTION";

    @Override
    protected ISportsPlayType[] getPlayTypes() {
        return BjdcPlayType.values();
    }

    @Override
    protected LotteryType getLotteryType2() {
        return LotteryType.Bjdc;
    }

    @Override
    protected boolean shouldShowNormalPassTypes() {
        return !BjdcBettingCategory.HWinLose.equals(getBettingCategory());
    }

    @Override
    protected Integer getMaxPassLimit() {
        // HWinLose caps passes at 3, and the method above also turns off its normal pass types.
        // Every other category returns null, so no cap is set here.
        return BjdcBettingCategory.HWinLose.equals(getBettingCategory()) ? 3 : null;
    }

    @Override
    protected Option createOption(final ISportsPlayType playType, final ISportsOption sportsOption) {
        // The play type is not used; the Option depends only on sportsOption.
        return SportsHelper.createOption(sportsOption);
    }

    @Override
    protected boolean isMixBetting() {
        return false;
    }

    @Override
    protected boolean isSingleBetting() {
        return false;
    }

    @Override
    protected boolean isBonusOptimizeShown() {
        return true;
    }

    @Override
    protected CharSequence getTipsText() {
        return Html.fromHtml(JclqTextConstants.DESCRIPTION_HTML);
    }

    @Override
    protected boolean isSimpleLayout() {
        // Score and HfToto use the simple layout; every other category uses the regular one.
        return getBettingCategory().equals(BjdcBettingCategory.Score) || getBettingCategory().equals(BjdcBettingCategory.HfToto);
    }

    @Override
    protected abstract ISportsPlayType getPlayType();

    @Override
    protected int getOptionContainerHeight() {
        // Goals takes two rows, matching the two-row block built by BjdcGoalsFragment; every other
        // category takes one.
        return getBettingCategory().equals(BjdcBettingCategory.Goals) ? 2 : 1;
    }

    @Override
    protected List<MixOption> getMixOptions(int matchId) {
        return null;
    }

    protected void showOptionPopup(final View view) {
        ClickTracker.track();

        // The match id is read from the tapped view's tag stored under
        // betting_sports_option_match_id_tags. A tag that is not an Integer makes this cast throw.
        final SportsBettingSalesDataItem item = getMatchById((Integer) view.getTag(BettingSportsResources.Ids.betting_sports_option_match_id_tags));

        if (item == null) {
            showMessage(BettingSportsResources.Strings.betting_sports_error_match_null);
            return;
        }

        // The panel is built from the subclass's play type, the found match and this fragment's
        // selection.
        final DialogFragment panel =
            BjdcMixPanel.Builder.create(getPlayType(), item, selection).build();

        // Registers this fragment as the panel's target fragment, so the dialog can deliver its
        // results here.
        panel.setTargetFragment(this, 0);
        // With no fragment manager, for example once the fragment is detached, the panel is built
        // but never shown.
        if (getFragmentManager() != null) {
            panel.show(getFragmentManager(), POPUP_OPTION_TAG);
        }
    }

    @Override
    public void handleDialogEvent(final DialogFragment dialog, final BaseDialogFragment.DialogEvent event) {
        // Only events from the popup panel are handled here. Events of any other type from that
        // panel are dropped and never reach super.
        if (POPUP_OPTION_TAG.equals(dialog.getTag())) {
            if (MixOptionDialogFragment2.SelectionResult.class.isInstance(event)) {
                final MixOptionDialogFragment2.SelectionResult result = (MixOptionDialogFragment2.SelectionResult) event;
                dialog.dismiss();
                // The existing selection object is reset from the dialog's result, then the list
                // is refreshed to show it.
                selection.reset(result.getSelection());
                refreshList();
            }
        } else {
            super.handleDialogEvent(dialog, event);
        }
    }
}
