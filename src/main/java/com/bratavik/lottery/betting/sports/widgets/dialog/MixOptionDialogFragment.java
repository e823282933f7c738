/*
 * Abstract sliding popup that lays out, for one match, a labelled block of odds options per play
 * type and lets the user toggle options into a mix selection. The builder stores the match, a
 * fresh selection rebuilt from the one passed in, and an optional filter of play types;
 * readArguments restores them and reads pixel sizes. onViewCreated walks the subclass's
 * getPlayTypes, keeps those the filter allows, and for each asks createPlayTypeView for a grid of
 * option rows, skipping play types the match has no odds for. Subclasses supply labels, colours,
 * column counts, option rows and top-margin rules. Clicks change the selection directly, and the
 * confirm button sends it back as a MixOptionResult.
 */
package com.bratavik.lottery.betting.sports.widgets.dialog;

import android.os.Bundle;
import android.os.Parcelable;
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
import com.bratavik.lottery.betting.sports.BettingResources;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.MixSelectionItem;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.util.SportsHelper;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.interfaces.EnumerateCallback;

import java.util.List;

import rx.functions.Func1;

public abstract class MixOptionDialogFragment extends SlidingPopupDialogFragment {

    private static final String ARG_PREFIX = "MixOptionDialogFragment_Argument_";
    private static final String ARG_MATCH = ARG_PREFIX + "MATCH";
    private static final String ARG_SELECTION = ARG_PREFIX + "SELECTION";
    private static final String ARG_INCLUDE_KEY = ARG_PREFIX + "KEY_INCLUDE";

    /**
     * Restored from the arguments; its odds list decides which play types get a grid.
     */
    protected SportsBettingSalesDataItem match;
    /**
     * Edited in place by option clicks and returned unchanged in the result event.
     */
    protected MixSportsSelection selection;
    /**
     * Optional filter; null means every play type from getPlayTypes is shown.
     */
    protected ISportsPlayType[] playTypes;

    private int dialogPadding;
    /**
     * Rows overlap by optionStrokeWidth, so this height and the stroke width together set a
     * block's total height.
     */
    protected int optionRowHeight;
    protected int optionStrokeWidth;

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);
        this.match = args.getParcelable(ARG_MATCH);
        this.selection = args.getParcelable(ARG_SELECTION);
        Parcelable[] includeKeys = args.getParcelableArray(ARG_INCLUDE_KEY);
        // Reset on each read so a bundle without the filter key turns the filter off.
        this.playTypes = null;
        if (includeKeys != null) {
            // The parcelable array is copied element by element because it cannot be cast to the
            // interface array type as a whole.
            this.playTypes = new ISportsPlayType[includeKeys.length];
            for (int i = 0; i < includeKeys.length; i++) {
                this.playTypes[i] = (ISportsPlayType) includeKeys[i];
            }
        }
        // Needs the activity, so arguments must be read while the fragment is attached.
        this.dialogPadding = DensityUtil.dip2px(getActivity(), 5f);
        this.optionRowHeight = getActivity().getResources().getDimensionPixelSize(BettingResources.Dimen.betting_sports_dialog_mix_option_play_type_option_height);
        this.optionStrokeWidth = getActivity().getResources().getDimensionPixelSize(BettingResources.Dimen.betting_sports_option_stroke_width);
    }

    protected abstract LotteryType getLotteryType();

    /**
     * Receives the count of blocks already added, not the play type's position in getPlayTypes.
     */
    protected abstract boolean shouldAddTopMargin(int index);

    protected abstract int getColumnCount(ISportsPlayType playType);

    protected abstract List<ISportsOption[]> getOptionRows(ISportsPlayType playType);

    protected abstract CharSequence getLabelText(ISportsPlayType playType, SportsBettingSalesDataItem match);

    protected abstract int getLabelColor(ISportsPlayType playType);

    protected abstract void styleLabel(ISportsPlayType playType, TextView textView, SportsBettingSalesDataItem match);

    protected abstract ISportsPlayType[] getPlayTypes();

    protected View createPlayTypeLabel(ISportsPlayType playType) {
        CharSequence labelText = this.getLabelText(playType, this.match);

        TextView textView = new TextView(getActivity());
        textView.setText(labelText);
        textView.setTextColor(this.getLabelColor(playType));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(BettingResources.Dimen.core_text_extra_extra_small));
        // The label text is kept as the view tag as well as shown.
        textView.setTag(labelText);
        // Runs after the shared text settings, so a subclass can override size or colour here;
        // gravity is set afterwards and always centres the text.
        this.styleLabel(playType, textView, this.match);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * Play types with more than 3 columns are treated as wide when their option views are bound.
     */
    protected boolean isWideColumns(ISportsPlayType playType) {
        return this.getColumnCount(playType) > 3;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout root = ((LinearLayout) view.findViewById(BettingResources.Id.betting_sports_dialog_mix_option_root));
        int index = 0;
        // Order on screen follows getPlayTypes, not the order of the filter.
        for (final ISportsPlayType playType : getPlayTypes()) {

            // Membership is checked with equals, so a filter entry must equal the play type object
            // from getPlayTypes to keep it.
            if (this.playTypes != null) {
                boolean included = false;
                for (ISportsPlayType includedType : this.playTypes) {
                    if (includedType.equals(playType)) {
                        included = true;
                        break;
                    }
                }
                if (!included) {
                    continue;
                }
            }

            // A null view means the match has no odds for this play type, so no label or block is
            // added and index does not advance.
            View typeView = this.createPlayTypeView(playType);
            if (typeView != null) {
                LinearLayout playTypeContainer = new LinearLayout(this.getActivity());
                playTypeContainer.setOrientation(LinearLayout.HORIZONTAL);
                int rows = getOptionRows(playType).size();
                // The label spans all rows less their overlaps; 3 rows of 40px with a 2px stroke
                // gives 3*40 - 2*2 = 116px.
                playTypeContainer.addView(this.createPlayTypeLabel(playType), new LinearLayout.LayoutParams(
                        this.getActivity().getResources().getDimensionPixelSize(BettingResources.Dimen.betting_sports_dialog_mix_option_play_type_title_width),
                        rows * this.optionRowHeight - (rows - 1) * this.optionStrokeWidth));
                LinearLayout.LayoutParams typeViewParamsPre = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Shifts the grid left by one stroke so its left border overlaps the label's right
                // edge.
                typeViewParamsPre.setMargins(-this.optionStrokeWidth, 0, 0, 0);
                playTypeContainer.addView(typeView, typeViewParamsPre);
                LinearLayout.LayoutParams typeViewParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // A subclass may separate a block with a 5dp gap; otherwise every block after the
                // first is pulled up one stroke so borders overlap.
                if (this.shouldAddTopMargin(index)) {
                    typeViewParams.setMargins(0, DensityUtil.dip2px(this.getActivity(), 5f), 0, 0);
                } else if (index > 0) {
                    typeViewParams.setMargins(0, -this.optionStrokeWidth, 0, 0);
                }
                root.addView(playTypeContainer, typeViewParams);
                // Counts only blocks actually added, which is the index shouldAddTopMargin
                // receives.
                index++;
            }
        }
    }

    public SportsBettingSalesDataItem getMatch() {
        return this.match;
    }

    @Override
    protected View createBodyView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(BettingResources.Layout.betting_sports_dialog_mix_option, viewGroup, false);
    }

    /**
     * Uses the same padding that createPlayTypeView subtracts from screen width, so the columns
     * fit the body.
     */
    @Override
    protected void applyBodyPadding(View bodyView) {
        bodyView.setPadding(this.dialogPadding, this.dialogPadding,this.dialogPadding, this.dialogPadding);
    }

    protected View createPlayTypeView(final ISportsPlayType playType) {
        // Looks up the odds whose play type id matches; the option ids later index into its odds
        // array.
        OddsInfo oddsInfo = this.match.getOddsList().find(new Func1<OddsInfo, Boolean>() {
            @Override
            public Boolean call(OddsInfo input) {
                return input.getPlayType() == playType.getId();
            }
        });
        if (oddsInfo == null) {
            return null;
        }

        DisplayMetrics metrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Column width is the screen width less both paddings and the label width, split across
        // columns; 1080 - 2*15 - 150 = 900 over 3 columns gives 300px, and the last option in a
        // row absorbs any remainder.
        int columnWidth = (metrics.widthPixels - this.dialogPadding * 2 - this.getActivity().getResources().getDimensionPixelSize(
                BettingResources.Dimen.betting_sports_dialog_mix_option_play_type_title_width)) / this.getColumnCount(playType);

        LinearLayout playTypeContainer = new LinearLayout(this.getActivity());
        playTypeContainer.setOrientation(LinearLayout.VERTICAL);
        int rowNumber = 0;
        for (ISportsOption[] options : this.getOptionRows(playType)) {

            LinearLayout rowContainer = new LinearLayout(this.getActivity());
            rowContainer.setOrientation(LinearLayout.HORIZONTAL);
            for (int optionIndex = 0; optionIndex < options.length; optionIndex++) {
                View optionView = this.createOptionView(playType, oddsInfo, options[optionIndex]);
                LinearLayout.LayoutParams optionViewParams;
                // The last option fills the remaining width of the row
                if (optionIndex == options.length - 1) {
                    optionViewParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                } else {
                    optionViewParams = new LinearLayout.LayoutParams(columnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // Negative margins let the borders of neighbouring options overlap
                if (optionIndex > 0) {
                    optionViewParams.setMargins(-this.optionStrokeWidth, 0, 0, 0);
                }
                rowContainer.addView(optionView, optionViewParams);
            }

            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, this.optionRowHeight);
            // Each row after the first moves up one stroke so the bottom and top borders of
            // neighbouring rows coincide.
            if (rowNumber > 0) {
                rowParams.setMargins(0, -this.optionStrokeWidth, 0, 0);
            }
            playTypeContainer.addView(rowContainer, rowParams);
            rowNumber++;
        }
        return playTypeContainer;
    }

    protected View createOptionView(final ISportsPlayType playType, final OddsInfo oddsInfo, final ISportsOption option) {

        SportsBettingOptionView optionView = new SportsBettingOptionView(this.getActivity());
        // The tag holds the MixOption this view stands for, and the click listener reads it back
        // from the view.
        optionView.setTag(SportsHelper.createMixOption(playType, option));
        // The character is removed from the option name before display, and the odds value is
        // taken at the option's id as an index.
        optionView.setOptionAndOdds(option.getName().replace("让", ""), oddsInfo.getOdds()[option.getId()], this.isWideColumns(playType));
        optionView.setBackgroundDrawable(this.getActivity().getResources()
                .getDrawable(BettingResources.Drawable.betting_sports_option_bg));

        optionView.setTextColor(this.getActivity().getResources().getColorStateList(BettingResources.Color.betting_sports_option_text_selector));
        optionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getActivity().getResources().getDimension(BettingResources.Dimen.core_text_small));
        optionView.setGravity(Gravity.CENTER);
        optionView.setFocusable(true);
        optionView.setPadding(0, 0, 0, 0);
        optionView.setOddsTextSize(DensityUtil.px2dip(this.getActivity(), this.getActivity().getResources().getDimensionPixelSize(BettingResources.Dimen.core_text_small)));
        optionView.setOddsTextColor(this.getActivity().getResources().getColorStateList(BettingResources.Color.betting_sports_option_odds_selector));

        // Sets the view's initial checked state from the selection for this match.
        OptionViewFactory.bind(this.selection, this.getLotteryType(), optionView, this.match.getMatchId());

        optionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Updates the selection first, then flips the view's own state so both stay in
                // step.
                selection.toggle(match.getMatchId(), (MixOption) v.getTag());
                ((SportsBettingOptionView) v).toggle();
            }
        });

        return optionView;
    }

    @Override
    protected void onButtonClicked(@NonNull BaseDialogFragment.ButtonItem buttonItem) {
        // The button with this id sends back the selection; other buttons go to the base dialog.
        if (buttonItem.getId() == Integer.MAX_VALUE) {
            this.dispatchEvent(MixOptionResult.of(this.selection));
        } else {
            super.onButtonClicked(buttonItem);
        }
    }

    /****************************************************************
     *
     * Inner Classes
     *
     ****************************************************************/

    public abstract static class MixOptionBuilder<T extends MixOptionBuilder, E extends SlidingPopupDialogFragment> extends SlidingPopupDialogFragment.SlidingPopupDialogBuilder<T, E> {

        protected final SportsBettingSalesDataItem match;
        private final MixSportsSelection selection;
        private final ISportsPlayType[] playTypes;

        /**
         * The selection handed back in the result is a new object, so the caller's own selection
         * is not edited while the dialog is open.
         */
        protected MixOptionBuilder(DirectionType directionType, SportsBettingSalesDataItem match, MixSportsSelection selection, ISportsPlayType[] playTypes) {
            super(directionType);
            this.match = match;
            this.selection = new MixSportsSelection();
            // The parameter is enumerated here; MixOptionBuilder.this.selection is the new object
            // being filled.
            selection.enumerate(new EnumerateCallback<Integer, MixSelectionItem>() {
                @Override
                public boolean onEnumerate(Integer key, MixSelectionItem value) {
                    // Each key gets an item only once, carrying over its dan flag before the
                    // options are added.
                    if (MixOptionBuilder.this.selection.getSelectionItem(key) == null) {
                        MixSelectionItem selectionItem = new MixSelectionItem();
                        selectionItem.setDan(value.isDan());
                        MixOptionBuilder.this.selection.putSelectionItem(key, selectionItem);
                    }
                    for (MixOption option : value.getOptions()) {
                        // New MixOption objects are built from play type and id rather than
                        // reusing the originals.
                        MixOptionBuilder.this.selection.add(key, new MixOption(option.getPlayType(), option.getId()));
                    }
                    return false;
                }
            });
            this.playTypes = playTypes;
        }

        @Override
        protected void saveToBundle(Bundle args) {
            super.saveToBundle(args);
            // Written unconditionally, since the fragment's layout code reads the match without a
            // null check.
            args.putParcelable(ARG_MATCH, match);
            if (this.selection != null) {
                args.putParcelable(ARG_SELECTION, selection);
            }
            // Omitted when null, which readArguments treats as showing every play type.
            if (this.playTypes != null) {
                args.putParcelableArray(ARG_INCLUDE_KEY, playTypes);
            }
        }
    }

    /**
     * Event sent on confirm carrying the edited selection.
     */
    public static class MixOptionResult implements BaseDialogFragment.DialogEvent {


        @NonNull
        private final MixSportsSelection selection;

        public MixOptionResult(@NonNull MixSportsSelection selection) {
            this.selection = selection;
        }

        public static MixOptionResult of(@NonNull MixSportsSelection selection) {
            return new MixOptionResult(selection);
        }

        @NonNull
        public MixSportsSelection getSelection() {
            return selection;
        }
    }
}
