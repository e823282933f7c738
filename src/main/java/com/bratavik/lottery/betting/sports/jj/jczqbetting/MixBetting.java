/*
 * Confirm page for Jczq mixed betting and the parent of the single-category pages, which override
 * only the play type and category. Tapping a match opens an option dialog tagged MIX_OPTION. Its
 * result returns through handleDialogEvent, which replaces the shared selection and refreshes the
 * list. Units, the pass cap, scheme contents and betting options are all computed from that
 * selection through SportsHelper. The odds column's text and colours are picked per play type id.
 */
package com.bratavik.lottery.betting.sports.jj.jczqbetting;

import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.betting.sports.defines.PassCategory;
import com.bratavik.lottery.betting.sports.jj.BettingSportsResources;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.jj.ui.common.HandicapFormatter;
import com.bratavik.lottery.betting.sports.jj.mix.option2.JczqMixOptionConfig;
import com.bratavik.lottery.betting.sports.jj.mix.option2.JczqTwoOneOptionDialogFragment;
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

public class MixBetting extends JczqBettingBase<MixOption, MixSelectionItem, MixSportsSelection> {

    /**
     * Both option dialogs are shown under this tag; handleDialogEvent uses it to tell their events
     * apart from those of other dialogs.
     */
    private static final String DIALOG_TAG = "MIX_OPTION";

    @Override
    protected ISportsPlayType getPlayType() {
        return JczqPlayType.Mix;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.MinPass;
    }

    /**
     * With a Normal pass mode, units are computed from how many options of each play type are
     * selected, combined with the chosen pass types. With no pass mode, or another pass category,
     * the parent's count is used.
     */
    @Override
    protected int calculateUnits() {
        if (passModeSubject.get() != null && passModeSubject.get().getCategory().equals(PassCategory.Normal)) {
            return MixNormalPassUnitsCalculator.calcUnits(SportsHelper.getPlayTypeCounts(selection), passModeSubject.get().getPassTypes());
        } else {
            return super.calculateUnits();
        }
    }

    @Override
    protected int getPassAmountMax() {
        return SportsHelper.getMinPassAmount(selection, playTypeConfigs);
    }

    /**
     * Groups a match's options by play type, and LinkedHashMap keeps the groups in the order each
     * play type first appears. For example, options with play types 1, 3, 1 give {1: [first,
     * third], 3: [second]}. A match with no options yields an empty map.
     */
    @Override
    protected Map<Integer, ArrayList<Option>> getOptionsByPlayType(int id) {

        Map<Integer, ArrayList<Option>> mapOption = new LinkedHashMap<>();
        if (ListUtil.isEmpty(selection.getOptions(id))) {
            return mapOption;
        }

        for (MixOption option : selection.getOptions(id)) {
            if (!mapOption.containsKey(option.getPlayType())) {
                mapOption.put(option.getPlayType(), new ArrayList<Option>());
            }
            mapOption.get(option.getPlayType()).add(option);
        }

        return mapOption;
    }

    /**
     * Both dialog results are handled alike: dismiss the dialog, clear the selection, rebuild it
     * from the dialog's selection, then refresh so the list shows it. Other event types from this
     * tag are ignored, and events from other tags go to the parent.
     */
    @Override
    public void handleDialogEvent(DialogFragment source, BaseDialogFragment.DialogEvent event) {
        if (DIALOG_TAG.equals(source.getTag())) {
            if (MixOptionDialogFragment.MixOptionResult.class.isInstance(event)) {
                MixOptionDialogFragment.MixOptionResult result = (MixOptionDialogFragment.MixOptionResult) event;
                source.dismiss();

                selection.clear();
                selection.reset(result.getSelection());

                refreshList();

            } else if (JczqTwoOneOptionDialogFragment.SelectionHolder.class.isInstance(event)) {
                JczqTwoOneOptionDialogFragment.SelectionHolder holder = (JczqTwoOneOptionDialogFragment.SelectionHolder) event;
                source.dismiss();

                selection.clear();
                selection.reset(holder.getSelection());

                refreshList();
            }
        } else {
            super.handleDialogEvent(source, event);
        }
    }

    @Override
    protected ItemList<SchemeCreateRequest.SportsContent> buildSportsContents() {
        // The flag is true only for the Single category, which none of the pages here return.
        return SportsHelper.buildSportsContents(selection, JczqBettingCategory.Single.equals(getBettingCategory()));
    }

    @Override
    protected ArrayList<BettingOption> buildBettingOptions(int[] selectionIds) {
        return SportsHelper.buildBettingOptions(selectionIds, selection);
    }

    /**
     * Returns null for every play type; the column is described by getOddsText instead.
     */
    @Override
    protected SpannableStringBuilder getOddsSpan(int id, SportsBettingSalesDataItem oddsSpan) {

        return null;
    }


    /**
     * Builds a vertical label for the odds column, one character per line, chosen by play type id.
     * HToto appends the handicap formatted by HandicapFormatter, which reads span, so span must be
     * non-null for that id. Unknown ids give null.
     */
    @Override
    protected CharSequence getOddsText(int id, SportsBettingSalesDataItem span) {
        if (id == JczqPlayType.Toto.getId()) {
            return "非\n让\n球";
        }
        if (id == JczqPlayType.HToto.getId()) {
            return "让\n" + HandicapFormatter.format(span.getRf());
        }
        if (id == JczqPlayType.Score.getId()) {
            return "比\n分";
        }
        if (id == JczqPlayType.Goals.getId()) {
            return "进\n球\n数";
        }
        if (id == JczqPlayType.HfToto.getId()) {
            return "半\n全\n场";
        }

        return null;
    }

    /**
     * Colours the odds view by play type id. For HToto the colour depends on the view's tag text:
     * a minus sign picks the home colour and anything else the guest colour. With no tag, the
     * background is left unchanged. Unknown ids change nothing.
     */
    @Override
    protected void bindOddsView(int id, TextView view, SportsBettingSalesDataItem span) {
        if (id == JczqPlayType.Toto.getId()) {
            view.setBackgroundColor(ContextCompat.getColor(getContext(), BettingSportsResources.color.betting_sports_dialog_mix_option_jczq_toto_bg));
        } else if (id == JczqPlayType.HToto.getId()) {
            Object tag = view.getTag();
            if (tag != null) {
                if (tag.toString().contains("-")) {
                    view.setBackgroundColor(ContextCompat.getColor(getContext(), BettingSportsResources.color.betting_sports_dialog_mix_option_jczq_h_toto_home_bg));
                } else {
                    view.setBackgroundColor(ContextCompat.getColor(getContext(), BettingSportsResources.color.betting_sports_dialog_mix_option_jczq_h_toto_guest_bg));
                }
            }
        } else if (id == JczqPlayType.Score.getId()) {
            view.setBackgroundColor(ContextCompat.getColor(getContext(), BettingSportsResources.color.betting_sports_dialog_mix_option_jczq_score_bg));
        } else if (id == JczqPlayType.Goals.getId()) {
            view.setBackgroundColor(ContextCompat.getColor(getContext(), BettingSportsResources.color.betting_sports_dialog_mix_option_jczq_goals_bg));
        } else if (id == JczqPlayType.HfToto.getId()) {
            view.setBackgroundColor(ContextCompat.getColor(getContext(), BettingSportsResources.color.betting_sports_dialog_mix_option_jczq_hf_toto_bg));
        }

    }

    /**
     * Picks the dialog by category. TwoOne gets the two-one dialog over the whole selection.
     * Otherwise the mix dialog is used: for Toto it is limited to Toto and HToto, MinPass passes
     * null, and other categories pass only this page's play type.
     */
    @Override
    protected void openMatchDetail(SportsBettingSalesDataItem oddsSpan) {

        if(getBettingCategory() == JczqBettingCategory.TwoOne) {
            DialogFragment dialog = JczqTwoOneOptionDialogFragment.TwoOneOptionDialogBuilder
                    .create(oddsSpan, selection)
                    .build();

            // The show is skipped when the fragment has no fragment manager, so no dialog appears
            // then.
            dialog.setTargetFragment(this, 0);
            if (getFragmentManager() != null) {
                dialog.show(getFragmentManager(), DIALOG_TAG);
            }
            // Returning here keeps the mix dialog from opening as well.
            return;
        }

        ISportsPlayType[] playTypes = null;
        if(getBettingCategory() == JczqBettingCategory.Toto) {
            playTypes = new ISportsPlayType[]{JczqPlayType.Toto, JczqPlayType.HToto} ;
        }else if(getBettingCategory() == JczqBettingCategory.MinPass) {
            playTypes = null;
        }else{
            playTypes = new ISportsPlayType[]{
                    getPlayType()
            };
        }

        DialogFragment dialog = JczqMixOptionConfig.Builder
                .create(oddsSpan, selection, playTypes)
                .build();


        // Shown under DIALOG_TAG, so its result is caught by the tag check in handleDialogEvent.
        dialog.setTargetFragment(this, 0);
        if (getFragmentManager() != null) {
            dialog.show(getFragmentManager(), DIALOG_TAG);
        }

    }

}
