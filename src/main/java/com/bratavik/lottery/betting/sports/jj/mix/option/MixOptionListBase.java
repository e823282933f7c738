/*
 * Shared confirm-list behavior for Bjdc mix pages, where subclasses fix only the play type and
 * betting category. This base turns those into the lottery type, the multiple override, pass-type
 * support, labels, colored odds captions and the option menu. Most choices branch on the play type
 * id passed in, comparing it with BjdcPlayType ids, while the match data's rf value picks signs
 * and colors. Tapping a match opens a BjdcMixPanel dialog under a fixed tag; when that dialog
 * reports a selection result, the shared selection is replaced and the list refreshed.
 */
package com.bratavik.lottery.betting.sports.jj.mix.option;

import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.betting.models.HasDanSelectionItem;
import com.bratavik.lottery.betting.models.HasDanSportsSelection;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.confirm.SportsConfirmFragment;
import com.bratavik.lottery.betting.sports.constants.JclqTextConstants;
import com.bratavik.lottery.betting.sports.jj.BettingSportsResources;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.jj.mix.bjdc.BjdcMixPanel;
import com.bratavik.lottery.betting.sports.jj.bjdc.options.BjdcOptionViewHelper;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.widgets.dialog.MixOptionDialogFragment2;
import com.bratavik.lottery.core.LotteryType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MixOptionListBase extends SportsConfirmFragment<Option, HasDanSelectionItem, HasDanSportsSelection> {

    /**
     * This tag is used when showing the match dialog and matched again in handleDialogEvent, so
     * both places must keep using this constant.
     */
    private static final String MIX_OPTION_TAG = "MIX_OPTION";

    @Override
    protected LotteryType getLotteryType2() {
        return LotteryType.Bjdc;
    }

    /**
     * Only the HWinLose category gets a fixed multiple of 3; every other category returns null.
     */
    @Override
    protected Integer getMultipleOverride() {
        if (BjdcBettingCategory.HWinLose.equals(getBettingCategory())) {
            return 3;
        }
        return null;
    }

    @Override
    protected CharSequence getPageTitle() {
        return Html.fromHtml(JclqTextConstants.MIX_HINT);
    }

    @Override
    protected boolean supportsBonusOptimize() {
        return true;
    }

    @Override
    protected boolean isSingleLayout() {
        return false;
    }

    /**
     * Returns false only for HWinLose, so that category turns normal pass types off while all
     * others keep them.
     */
    @Override
    protected boolean supportsNormalPassType() {
        return !BjdcBettingCategory.HWinLose.equals(getBettingCategory());
    }

    @Override
    protected boolean isMixedPlay() {
        return false;
    }

    /**
     * Builds the vertical caption beside a match's odds, one character per line via newlines. Ids
     * not listed return null.
     */
    @Override
    protected CharSequence getOddsText(int playTypeId, SportsBettingSalesDataItem afoData) {
        if (playTypeId == BjdcPlayType.Toto.getId()) {
        	// An rf of exactly zero shows a fixed caption instead of a number. Any nonzero rf,
        	// even a small fraction, goes to the signed branch.
        	if(afoData.getRf() == 0.00f){
        		return "非\n让\n球";
        	}
            // For example, an rf of -1 is formatted by the helper as a signed integer and appended
            // after the first character and a newline.
            String rf = BjdcOptionViewHelper.formatSignedInteger(afoData.getRf());
            return "让\n" + rf;
        } else if (playTypeId == BjdcPlayType.OddEven.getId()) {
            return "单\n双";
        } else if (playTypeId == BjdcPlayType.Score.getId()) {
            return "比\n分";
        } else if (playTypeId == BjdcPlayType.Goals.getId()) {
            return "进\n球\n数";
        } else if (playTypeId == BjdcPlayType.HfToto.getId()) {
            return "半\n全\n场";
        } else if (playTypeId == BjdcPlayType.HWinLose.getId()) {
            return "胜\n负";
        }
        return null;
    }

    /**
     * Only HWinLose gets a span, which wraps the rf in parentheses; if the format yields 1.5, the
     * text becomes (+1.5). Other ids return null.
     */
    @Override
    protected SpannableStringBuilder getOddsSpan(int playTypeId, SportsBettingSalesDataItem afoData) {
        if (playTypeId == BjdcPlayType.HWinLose.getId()) {
            SpannableStringBuilder rfText = new SpannableStringBuilder();
            rfText.append("(");
            // start marks the position after the opening parenthesis, so the color span covers the
            // sign and number but neither parenthesis.
            int start = rfText.length();
            String rf = BjdcOptionViewHelper.ONE_DECIMAL_FORMAT.format(afoData.getRf());
            int color = ContextCompat.getColor(getActivity(), BettingSportsResources.ColorRes.core_text_primary);
            // A positive rf gains a + prefix and one highlight color. A negative rf keeps the sign
            // from the format and gets another color, and zero stays in the primary text color.
            if (afoData.getRf() > 0.00f) {
                rf = "+" + rf;
                color = ContextCompat.getColor(getActivity(), BettingSportsResources.ColorRes.core_text_remarkable);
            } else if (afoData.getRf() < 0.00f) {
                color = ContextCompat.getColor(getActivity(), BettingSportsResources.ColorRes.core_text_remarkable2);
            }
            rfText.append(rf);
            rfText.setSpan(new ForegroundColorSpan(color), start, rfText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            rfText.append(")");
            return rfText;
        }
        return null;
    }

    /**
     * Returns an empty map when the selection holds no options for the id. Otherwise every option
     * of that id is gathered into one list keyed by this page's own play type id, so the map has
     * at most one entry.
     */
    @Override
    protected Map<Integer, ArrayList<Option>> getOptionsByPlayType(int playTypeId) {
        final Map<Integer, ArrayList<Option>> menu = new LinkedHashMap<>();
        if (ListUtil.isEmpty(selection.getOptions(playTypeId))) {
            return menu;
        }
        for (Option option : selection.getOptions(playTypeId)) {
            // The key is created on the first option, so there is never an entry with an empty
            // list.
            if (!menu.containsKey(getPlayType().getId())) {
                menu.put(getPlayType().getId(), new ArrayList<Option>());
            }
            menu.get(getPlayType().getId()).add(option);
        }
        return menu;
    }

    /**
     * Colors the caption background per play type. For Toto and HWinLose, a negative rf uses the
     * home color, a positive rf the guest color and zero the plain toto color. OddEven shares the
     * home color, and ids not listed leave the background unchanged.
     */
    @Override
    protected void bindOddsView(int playTypeId, TextView oddsTextView, SportsBettingSalesDataItem afoData) {
        if (playTypeId == BjdcPlayType.Toto.getId()) {
            if (afoData.getRf() < 0.00f) {
                oddsTextView.setBackgroundColor(getActivity()
                        .getResources()
                        .getColor(
                                BettingSportsResources.ColorRes.betting_sports_dialog_mix_option_jczq_h_toto_home_bg));
            } else if (afoData.getRf() > 0.00f) {
                oddsTextView.setBackgroundColor(getActivity()
                        .getResources()
                        .getColor(
                                BettingSportsResources.ColorRes.betting_sports_dialog_mix_option_jczq_h_toto_guest_bg));
            } else {
                oddsTextView.setBackgroundColor(ContextCompat.getColor(getContext(), BettingSportsResources.ColorRes.betting_sports_dialog_mix_option_jczq_toto_bg));
            }
        } else if (playTypeId == BjdcPlayType.OddEven.getId()) {
            oddsTextView.setBackgroundColor(ContextCompat.getColor(
                    getContext(), BettingSportsResources.ColorRes.betting_sports_dialog_mix_option_jczq_h_toto_home_bg));
        } else if (playTypeId == BjdcPlayType.Score.getId()) {
            oddsTextView.setBackgroundColor(ContextCompat.getColor(
                    getContext(), BettingSportsResources.ColorRes.betting_sports_dialog_mix_option_jczq_score_bg));
        } else if (playTypeId == BjdcPlayType.Goals.getId()) {
            oddsTextView.setBackgroundColor(ContextCompat.getColor(
                    getContext(), BettingSportsResources.ColorRes.betting_sports_dialog_mix_option_jczq_goals_bg));
        } else if (playTypeId == BjdcPlayType.HfToto.getId()) {
            oddsTextView.setBackgroundColor(ContextCompat.getColor(
                    getContext(), BettingSportsResources.ColorRes.betting_sports_dialog_mix_option_jczq_hf_toto_bg));
        } else if (playTypeId == BjdcPlayType.HWinLose.getId()) {
            if (afoData.getRf() < 0.00f) {
                oddsTextView.setBackgroundColor(getActivity().getResources().getColor(BettingSportsResources.ColorRes.betting_sports_dialog_mix_option_jczq_h_toto_home_bg));
            } else if (afoData.getRf() > 0.00f) {
                oddsTextView.setBackgroundColor(getActivity().getResources().getColor(BettingSportsResources.ColorRes.betting_sports_dialog_mix_option_jczq_h_toto_guest_bg));
            } else {
                oddsTextView.setBackgroundColor(ContextCompat.getColor(getContext(), BettingSportsResources.ColorRes.betting_sports_dialog_mix_option_jczq_toto_bg));
            }
        }
    }

    /**
     * Names come from the betting category, looked up by play type id and option value.
     */
    @Override
    protected String getOddsLabel(int playTypeId, int option) {
        return getBettingCategory().getOptionName(playTypeId, option);
    }

    /**
     * The dialog is built from the page's play type, the match data and the current selection. It
     * is not shown when there is no fragment manager.
     */
    @Override
    protected void openMatchDetail(SportsBettingSalesDataItem afoData) {
        DialogFragment mixOptionDialog = BjdcMixPanel.Builder.create(getPlayType(), afoData, selection).build();
        mixOptionDialog.setTargetFragment(this, 0);
        if (getFragmentManager() == null) {
            return;
        }
        mixOptionDialog.show(getFragmentManager(), MIX_OPTION_TAG);
    }

    /**
     * Events from the tagged match dialog are handled here and never passed on. Only a
     * SelectionResult acts; any other event from that dialog is dropped.
     */
    @Override
    public void handleDialogEvent(DialogFragment dialog, BaseDialogFragment.DialogEvent event) {
        if (MIX_OPTION_TAG.equals(dialog.getTag())) {
            if (MixOptionDialogFragment2.SelectionResult.class.isInstance(event)) {
                MixOptionDialogFragment2.SelectionResult result = (MixOptionDialogFragment2.SelectionResult) event;
                // The dialog closes first. The selection is then emptied and refilled from the
                // result before refreshList redraws rows from the new state.
                dialog.dismiss();
                selection.clear();
                selection.reset(result.getSelection());
                refreshList();
            }
        } else {
            super.handleDialogEvent(dialog, event);
        }
    }

}
