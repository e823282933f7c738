/*
 * Abstract sliding popup dialog that shows one play type of one match as a title cell beside a
 * grid of tappable option cells, letting the user toggle options on a working selection. The
 * builder copies the caller's selection and stores the play type, match and copy in the argument
 * bundle. readArguments reads them back and computes pixel sizes, and populateLayout, run from
 * onViewCreated, relies on those fields to build the rows. Each cell click toggles both the
 * selection and the cell's own state, and the button with id Integer.MAX_VALUE dispatches a
 * SelectionResult carrying that selection. Subclasses supply the title text and styling, column
 * count, option rows, text color and lottery type.
 */
package com.bratavik.lottery.betting.sports.widgets.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.SlidingPopupDialogFragment;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.betting.models.BaseHasDanSelectionItem;
import com.bratavik.lottery.betting.models.HasDanSelectionItem;
import com.bratavik.lottery.betting.models.HasDanSportsSelection;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.BettingResources;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.util.SportsHelper;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.interfaces.EnumerateCallback;

import java.util.List;

public abstract class MixOptionDialogFragment2 extends SlidingPopupDialogFragment {

    /**
     * Shared prefix of the three argument keys; the builder's saveToBundle writes and
     * readArguments reads under exactly these keys.
     */
    private static final String ARGUMENT_PREFIX = "MixOptionDialogFragment_Argument_";

    private static final String ARG_MATCH = ARGUMENT_PREFIX + "MATCH";

    private static final String ARG_PLAY_TYPE = ARGUMENT_PREFIX + "PLAY_TYPE";

    private static final String ARG_SELECTION = ARGUMENT_PREFIX + "SELECTION";

    /**
     * Match whose odds list and match id every option cell uses, both for showing odds and for
     * keying selection changes.
     */
    protected SportsBettingSalesDataItem match;

    protected ISportsPlayType playType;

    /**
     * Working selection that cell clicks edit; the builder fills it with a copy of the caller's
     * selection, and it is what SelectionResult hands back.
     */
    protected HasDanSportsSelection selection;

    /**
     * Pixel height given to every option row.
     */
    protected int optionRowHeight;

    /**
     * 5dp in pixels, used as the body padding on all four sides and therefore subtracted twice
     * from the screen width when sizing columns.
     */
    protected int horizontalPadding;

    /**
     * Option border width in pixels; negative margins of this size make the borders of adjacent
     * cells and rows overlap into a single line.
     */
    protected int strokeWidth;

    @Override
    protected void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        playType = arguments.getParcelable(ARG_PLAY_TYPE);
        match = arguments.getParcelable(ARG_MATCH);
        selection = arguments.getParcelable(ARG_SELECTION);

        // Sizes are resolved here so they are ready before populateLayout runs; getActivity() must
        // be non-null at this point or these calls throw.
        horizontalPadding = DensityUtil.dip2px(getActivity(), 5f);
        optionRowHeight = getActivity().getResources().getDimensionPixelSize(
                BettingResources.Dimen.betting_sports_dialog_mix_option_play_type_option_height);
        strokeWidth = getActivity().getResources().getDimensionPixelSize(
                BettingResources.Dimen.betting_sports_option_stroke_width);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout root = (LinearLayout) view.findViewById(
                BettingResources.Id.betting_sports_dialog_popup_option_root);

        populateLayout(root);
    }

    /**
     * More than three columns counts as wide, e.g. 4 columns gives true; the flag goes to
     * setOptionAndOdds for each cell.
     */
    protected boolean isWideLayout() {
        return getColumnCount(playType) > 3;
    }

    @Override
    protected View createBodyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(BettingResources.Layout.betting_sports_dialog_popup_option, container, false);
    }

    /**
     * The title text is also stored as the view's tag. styleTitleView runs after the base color
     * and size are set, so a subclass can override them, but before setGravity, so the text always
     * ends up centered.
     */
    protected View createTitleView(ISportsPlayType playType) {
        CharSequence text = getTitleText(playType, match);
        TextView titleView = new TextView(getActivity());
        titleView.setText(text);
        titleView.setTextColor(getTextColor(playType));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources()
                .getDimension(BettingResources.Dimen.core_text_extra_extra_small));
        titleView.setTag(text);
        styleTitleView(playType, titleView, match);
        titleView.setGravity(Gravity.CENTER);

        return titleView;
    }

    /**
     * Builds a horizontal layout: a fixed-width title cell filling the full height, then a
     * vertical column of option rows taking the remaining width. Each row comes from one array of
     * getOptionGroups, and each cell from createOptionView with the odds entry for this play type.
     */
    protected void populateLayout(LinearLayout parent) {
        int playTypeTitleWidth = getActivity().getResources().getDimensionPixelSize(
                BettingResources.Dimen.betting_sports_dialog_mix_option_play_type_title_width);

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(playTypeTitleWidth,
                LinearLayout.LayoutParams.MATCH_PARENT);
        parent.addView(createTitleView(playType), titleParams);

        LinearLayout oddsLayout = new LinearLayout(getActivity());
        oddsLayout.setOrientation(LinearLayout.VERTICAL);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Column width after removing both paddings and the title; e.g. width 1080, padding 15,
        // title 120, 3 columns gives (1080 - 30 - 120) / 3 = 310 px. Integer division drops the
        // remainder, and a column count of 0 throws ArithmeticException.
        int itemWidth = (metrics.widthPixels - horizontalPadding * 2 - playTypeTitleWidth) / getColumnCount(playType);

        // Picks the odds entry whose play type equals this play type's id. A null odds list leaves
        // oddsInfo null, which createOptionView treats as having no odds.
        OddsInfo oddsInfo = match.getOddsList() == null ? null
                : match.getOddsList().find(odds ->
                        odds.getPlayType() == playType.getId());

        int row = 0;
        for (ISportsOption[] options : getOptionGroups(playType)) {
            LinearLayout optionLayout = new LinearLayout(getActivity());
            optionLayout.setOrientation(LinearLayout.HORIZONTAL);

            for (int i = 0; i < options.length; i++) {
                View childView = createOptionView(oddsInfo, options[i]);
                LinearLayout.LayoutParams optionLayoutParams;
                // Only the last cell in a row is weighted to fill the leftover space, so it
                // absorbs the division remainder and the row always reaches the full width.
                if (i == (options.length - 1)) {
                    optionLayoutParams = new LinearLayout.LayoutParams(0,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1);
                } else {
                    optionLayoutParams = new LinearLayout.LayoutParams(itemWidth,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                }
                // overlap the borders of neighbouring options
                if (i > 0) {
                    optionLayoutParams.setMargins(-strokeWidth, 0, 0, 0);
                }
                optionLayout.addView(childView, optionLayoutParams);
            }

            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, optionRowHeight);
            // Every row after the first moves up by the stroke width so its top border overlaps
            // the bottom border of the row above.
            if (row > 0) {
                rowParams.setMargins(0, -strokeWidth, 0, 0);
            }
            oddsLayout.addView(optionLayout, rowParams);
            row++;
        }
        // Weight 1 with zero width lets the option column take all the space the fixed-width title
        // leaves.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        parent.addView(oddsLayout, params);
    }

    protected View createOptionView(OddsInfo oddsInfo, ISportsOption option) {
        SportsBettingOptionView childView = new SportsBettingOptionView(getActivity());
        // The tag is the Option the click listener passes to selection.toggle.
        childView.setTag(SportsHelper.createOption(option));
        // Odds are shown only if the odds array has an entry at the option's id, e.g. id 2 needs a
        // length of at least 3; otherwise the cell shows only the option name.
        if (oddsInfo == null || oddsInfo.getOdds() == null
                || !(oddsInfo.getOdds().length >= (option.getId() + 1))) {
            childView.setOption(option.getName());
        } else {
            childView.setOptionAndOdds(option.getName(),
                    oddsInfo.getOdds()[option.getId()], isWideLayout());
        }
        childView.setBackgroundDrawable(getActivity().getResources()
                .getDrawable(BettingResources.Drawable.betting_sports_option_bg));
        childView.setTextColor(getActivity().getResources()
                .getColorStateList(BettingResources.Color.betting_sports_option_text_selector));
        childView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources()
                .getDimension(BettingResources.Dimen.core_text_medium));
        childView.setGravity(Gravity.CENTER);

        childView.setFocusable(true);
        childView.setPadding(0, 0, 0, 0);

        // The small text dimension is read in pixels and converted back to dip before being passed
        // to setOddsTextSize.
        childView.setOddsTextSize(DensityUtil.px2dip(getActivity(),
                getActivity().getResources().getDimensionPixelSize(
                        BettingResources.Dimen.core_text_small)));
        childView.setOddsTextColor(getActivity().getResources().getColorStateList(
                BettingResources.Color.betting_sports_option_odds_selector));

        OptionViewFactory.bindOption(selection, getLotteryType(), childView, match.getMatchId());

        // Toggles the option in the selection under this match id, then flips the cell itself, so
        // the data and the view change together on every click.
        childView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selection.toggle(match.getMatchId(), (Option) view.getTag());
                ((SportsBettingOptionView) view).toggle();
            }
        });
        return childView;
    }

    @Override
    protected void applyBodyPadding(View body) {
        // Same padding on every side, matching the two horizontalPadding widths that
        // populateLayout subtracts from the screen width.
        body.setPadding(horizontalPadding, horizontalPadding, horizontalPadding, horizontalPadding);
    }

    @Override
    protected void onButtonClicked(@NonNull BaseDialogFragment.ButtonItem buttonItem) {
        // The button with id Integer.MAX_VALUE reports the current selection as a SelectionResult
        // and does not call the base handling; every other button is passed to super.
        if (buttonItem.getId() == Integer.MAX_VALUE) {
            dispatchEvent(SelectionResult.create(selection));
        } else {
            super.onButtonClicked(buttonItem);
        }
    }

    protected abstract CharSequence getTitleText(ISportsPlayType playType, SportsBettingSalesDataItem match);

    protected abstract void styleTitleView(ISportsPlayType playType, TextView titleView,
                                           SportsBettingSalesDataItem oddsItem);

    /**
     * Number of columns; it divides the available width in populateLayout, so it must be positive,
     * and isWideLayout compares it against 3.
     */
    protected abstract int getColumnCount(ISportsPlayType playType);

    /**
     * Each array becomes one row of cells in order; the last entry of each array gets the
     * stretching layout.
     */
    protected abstract List<ISportsOption[]> getOptionGroups(ISportsPlayType playType);

    protected abstract int getTextColor(ISportsPlayType playType);

    protected abstract LotteryType getLotteryType();

    /**
     * Dialog event carrying the edited selection out of the dialog when the confirming button is
     * pressed.
     */
    public static class SelectionResult implements BaseDialogFragment.DialogEvent {

        @NonNull
        private final HasDanSportsSelection selection;

        public SelectionResult(@NonNull HasDanSportsSelection selection) {
            this.selection = selection;
        }

        public static SelectionResult create(@NonNull HasDanSportsSelection selection) {
            return new SelectionResult(selection);
        }

        @NonNull
        public HasDanSportsSelection getSelection() {
            return selection;
        }
    }

    /**
     * Builder that stores the play type, match and a copy of the selection in the dialog's
     * arguments.
     */
    public static abstract class MixOptionDialogBuilder<T extends MixOptionDialogBuilder, E extends SlidingPopupDialogFragment>
            extends SlidingPopupDialogBuilder<T, E> {

        private final ISportsPlayType playType;

        private final SportsBettingSalesDataItem match;

        private final HasDanSportsSelection selection;

        protected MixOptionDialogBuilder(DirectionType direction, ISportsPlayType playType,
                                         SportsBettingSalesDataItem match,
                                         HasDanSportsSelection selection) {
            super(direction);
            this.playType = playType;
            this.match = match;
            // A fresh selection is filled from the given one below; a null selection argument
            // makes the enumerate call throw.
            this.selection = new HasDanSportsSelection();
            // copy the given selection so the dialog edits its own instance
            selection.enumerate(new EnumerateCallback<Integer, HasDanSelectionItem>() {
                @Override
                public boolean onEnumerate(Integer matchId, HasDanSelectionItem selectionItem) {
                    // An item is created only if the match id has none yet, and it keeps the
                    // source item's dan flag.
                    if (MixOptionDialogBuilder.this.selection.getSelectionItem(matchId) == null) {
                        HasDanSelectionItem item = new HasDanSelectionItem();
                        item.setDan(selectionItem.isDan());
                        MixOptionDialogBuilder.this.selection.putSelectionItem(matchId, item);
                    }
                    for (Option option : selectionItem.getOptions()) {
                        // Only option ids are copied, each into a new Option.
                        MixOptionDialogBuilder.this.selection.add(matchId, new Option(option.getId()));
                    }
                    return false;
                }
            });
        }

        @Override
        protected void saveToBundle(Bundle args) {
            super.saveToBundle(args);
            args.putParcelable(ARG_PLAY_TYPE, playType);
            args.putParcelable(ARG_MATCH, match);
            // The selection field is always assigned in the constructor, so the key is written
            // whenever this builder is used.
            if (selection != null) {
                args.putParcelable(ARG_SELECTION, selection);
            }
        }
    }
}
