/*
 * Shows a small bottom dialog that offers two options, win and lose, for one match, filled from
 * the match's odds. The user toggles these against a private copy of the current selection. The
 * builder copies the caller's selection and stores it with the match in the arguments bundle.
 * readArguments reads both back, and onViewCreated wires the two views and binds the plain play
 * type and then the handicap play type into the same views. A click toggles the copy and the view
 * together, and the button with id Integer.MAX_VALUE hands the copy back as a MixOptionResult
 * event.
 */
package com.bratavik.lottery.betting.sports.jj.mix.option2;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.SlidingPopupDialogFragment;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.betting.models.BaseHasDanSelectionItem;
import com.bratavik.lottery.betting.sports.jj.R;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.MixSelectionItem;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.util.SportsHelper;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.betting.sports.widgets.dialog.MixOptionDialogFragment;
import com.bratavik.lottery.core.models.CheckedState;

public class JczqTwoOneOptionDialogFragment extends SlidingPopupDialogFragment{

    /**
     * All argument keys share this prefix. The builder's saveToBundle writes under the same keys
     * that readArguments reads.
     */
    private static final String ARG_PREFIX = "JczqTwoOneOptionDialogFragment_Argument_";

    private static final String ARG_MATCH = ARG_PREFIX + "MATCH";

    private static final String ARG_SELECTION = ARG_PREFIX + "SELECTION";

    protected SportsBettingSalesDataItem match;

    protected MixSportsSelection selection;

    private int dialogPadding;

    protected int optionHeight;

    protected int strokeWidth;

    @Override
    protected void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        match = arguments.getParcelable(ARG_MATCH);
        selection = arguments.getParcelable(ARG_SELECTION);
        // The padding is 5 dp converted to pixels for the current display. applyBodyPadding
        // applies it on all four sides.
        dialogPadding = DensityUtil.dip2px(getActivity(), 5);
        optionHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.betting_sports_dialog_mix_option_play_type_option_height);
        strokeWidth = getActivity().getResources().getDimensionPixelSize(R.dimen.betting_sports_option_stroke_width);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTitle = view.findViewById(R.id.betting_sports_dialog_option_title);
        tvTitle.setText("2\n选\n1");
        SportsBettingOptionView optionWin = view.findViewById(R.id.betting_sports_dialog_option_win);
        SportsBettingOptionView optionLose = view.findViewById(R.id.betting_sports_dialog_option_lose);
        OptionViewFactory.initOptionView(getActivity(), optionWin);
        // The small core text dimension is converted from pixels to dp before it is passed as the
        // odds text size.
        optionWin.setOddsTextSize(DensityUtil.px2dip(getActivity(), getActivity().getResources().getDimensionPixelSize(R.dimen.core_text_small)));
        optionWin.setOddsTextColor(ContextCompat.getColorStateList(getActivity(), R.color.betting_sports_option_odds_selector));
        optionWin.setOnClickListener((v) -> onOptionClicked((SportsBettingOptionView) v));
        OptionViewFactory.initOptionView(getActivity(), optionLose);
        optionLose.setOddsTextSize(DensityUtil.px2dip(getActivity(), getActivity().getResources().getDimensionPixelSize(R.dimen.core_text_small)));
        optionLose.setOddsTextColor(ContextCompat.getColorStateList(getActivity(), R.color.betting_sports_option_odds_selector));
        optionLose.setOnClickListener((v) -> onOptionClicked((SportsBettingOptionView) v));

        // HToto is bound after Toto into the same two views. Wherever the handicap play type has a
        // nonzero odd at index 0 or 2, it replaces the text, odds, tag and state that Toto set.
        // Swapping these two lines would let Toto win instead.
        bindOptions(JczqPlayType.Toto, optionWin, optionLose);
        bindOptions(JczqPlayType.HToto, optionWin, optionLose);
    }

    @Override
    protected View createBodyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.betting_sports_dialog_two_one_option, container, false);
    }

    private void onOptionClicked(SportsBettingOptionView option) {
        // The selection and the view are toggled together so that the stored choice and the
        // displayed state stay in step.
        selection.toggle(match.getMatchId(), (MixOption) option.getTag());
        option.toggle();
    }

    private void bindOptions(JczqPlayType playType, SportsBettingOptionView win, SportsBettingOptionView lose) {
        // Looks up the odds entry whose play type id matches. An entry is expected to exist,
        // because its odds are read directly. Index 0 feeds the win view and index 2 the lose
        // view; index 1 is never shown. A zero odd skips that option and leaves the view as it
        // was. For example, odds {1.5, 3.2, 0} fill only the win view.
        OddsInfo info = match.getOddsList().find(item -> item.getPlayType() == playType.getId());

        for (int i = 0; i < info.getOdds().length; i++) {
            if (info.getOdds()[i] != 0) {
                SportsBettingOptionView option = null;
                if (i == 0) {
                    // 胜
                    option = win;
                } else if (i == 2) {
                    // 负
                    option = lose;
                }

                if (option != null) {
                    option.setOption(playType.getOptionAliases(i));
                    option.setOdds(info.getOdds()[i]);
                    option.setTag(SportsHelper.createMixOption(playType, playType.getOptionTypes().get(i)));
                    // A view is checked only when the selection holds this match and this exact
                    // play type and option. Otherwise it is unchecked.
                    if (selection.contain(match.getMatchId())) {
                        MixOption mixOption = (MixOption) option.getTag();
                        if (selection.contain(match.getMatchId(), mixOption)) {
                            option.setState(CheckedState.Checked);
                        } else {
                            option.setState(CheckedState.Unchecked);
                        }
                    } else {
                        option.setState(CheckedState.Unchecked);
                    }
                }
            }
        }
    }

    @Override
    protected void applyBodyPadding(View body) {
        body.setPadding(dialogPadding, dialogPadding, dialogPadding, dialogPadding);
    }

    @Override
    protected void onButtonClicked(@NonNull BaseDialogFragment.ButtonItem button) {
        // Only the button with id Integer.MAX_VALUE returns the working selection as a
        // MixOptionResult. Every other button keeps the base behaviour.
        if (button.getId() == Integer.MAX_VALUE) {
            dispatchEvent(MixOptionDialogFragment.MixOptionResult.of(selection));
        } else {
            super.onButtonClicked(button);
        }
    }

    public static class TwoOneOptionDialogBuilder extends SlidingPopupDialogBuilder<TwoOneOptionDialogBuilder, JczqTwoOneOptionDialogFragment> {

        private final SportsBettingSalesDataItem match;

        private final MixSportsSelection selection;

        protected TwoOneOptionDialogBuilder(DirectionType direction, SportsBettingSalesDataItem match, MixSportsSelection selection) {
            super(direction);
            this.match = match;
            // The caller's selection is copied into a new one. For each match missing from the
            // copy, an item is created with the same dan flag. Each option is then re-added as a
            // new MixOption, so toggles act on this copy rather than on the caller's selection.
            // Inside the lambda, plain selection is the caller's argument and this.selection is
            // the copy.
            this.selection = new MixSportsSelection();
            selection.enumerate((matchId, selectionItem) -> {
                if (this.selection.getSelectionItem(matchId) == null) {
                    MixSelectionItem seItem = new MixSelectionItem();
                    seItem.setDan(selectionItem.isDan());
                    this.selection.putSelectionItem(matchId, seItem);
                }
                for (MixOption option : selectionItem.getOptions()) {
                    this.selection.add(matchId, new MixOption(option.getPlayType(), option.getId()));
                }
                return false;
            });
        }

        /**
         * Opens the dialog from the bottom with the team names as its title, and adds cancel and
         * OK buttons.
         */
        public static TwoOneOptionDialogBuilder create(SportsBettingSalesDataItem item, MixSportsSelection selection) {
            return new TwoOneOptionDialogBuilder(DirectionType.Bottom, item, selection)
                    .setTitle((CharSequence) (item.getHomeTeam() + "      VS      " + item.getGuestTeam()))
                    .addCancelButton()
                    .addOkButton();
        }

        @Override
        protected Class<JczqTwoOneOptionDialogFragment> getFragmentClass() {
            return JczqTwoOneOptionDialogFragment.class;
        }

        @Override
        protected TwoOneOptionDialogBuilder self() {
            return this;
        }

        @Override
        protected void saveToBundle(Bundle storage) {
            super.saveToBundle(storage);
            storage.putParcelable(ARG_MATCH, match);
            if (selection != null) {
                storage.putParcelable(ARG_SELECTION, selection);
            }
        }
    }

    /**
     * A dialog event that wraps a selection. Its static createSelectionAction builds a
     * MixOptionResult, not a SelectionHolder.
     */
    public static class SelectionHolder implements BaseDialogFragment.DialogEvent {

        @NonNull
        private final MixSportsSelection selection;

        public SelectionHolder(@NonNull MixSportsSelection selection) {
            this.selection = selection;
        }

        public static MixOptionDialogFragment.MixOptionResult createSelectionAction(@NonNull MixSportsSelection selection) {
            return new MixOptionDialogFragment.MixOptionResult(selection);
        }

        @NonNull
        public MixSportsSelection getSelection() {
            return selection;
        }
    }
}
