/*
 * Shows a sliding popup where the user picks pass types from two grids of checkable buttons, one
 * for the Multiple category and one for the Normal category, and returns the choice as a
 * PassModeResult event. MatchTypeOptionalBuilder writes the type lists, minimum match count and
 * prior selection into the argument bundle, and readArguments reads them back before onViewCreated
 * builds the grids through addPassTypeButtons. The click handlers share selectedPassTypes and
 * category: Multiple allows several picks, Normal allows at most one, and picking in one grid
 * clears the other. The click subscriptions live in one CompositeSubscription that onDestroyView
 * ends.
 */
package com.bratavik.lottery.betting.sports.widgets.dialog;

import com.jakewharton.rxbinding.view.RxView;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.GridLayout;

import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.SlidingPopupDialogFragment;
import com.bratavik.android.ui.media.GridLayoutSpacing;
import com.bratavik.lottery.betting.sports.BettingResources;
import com.bratavik.lottery.betting.sports.defines.PassCategory;
import com.bratavik.lottery.betting.sports.models.PassModeSelected;
import com.bratavik.lottery.betting.sports.models.PassType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * The body layout comes from createBodyView, and the confirm button is handled in onButtonClicked.
 */
public class MatchTypeOptionalDialogFragment extends SlidingPopupDialogFragment {

    /**
     * Every argument key shares this prefix, so its entries stay apart from keys the base builder
     * writes into the same bundle.
     */
    private static final String ARG_PREFIX = "MatchTypeOptionalDialog_Argument_";
    private static final String ARG_MULTIPLE_PASS_TYPES = ARG_PREFIX + "MULTIPLE_PASS_TYPES";
    private static final String ARG_NORMAL_PASS_TYPES = ARG_PREFIX + "NORMAL_PASS_TYPES";
    private static final String ARG_DAN_AMOUNT_MIN = ARG_PREFIX + "DAN_AMOUNT_MIN";
    private static final String ARG_PASS_MODE_SELECTED = ARG_PREFIX + "PASS_MODE_SELECTED";
    private List<PassType> multiplePassTypes;
    private List<PassType> normalPassTypes;
    /**
     * Pass types needing fewer matches than this are shown disabled.
     */
    private int danAmountMin;
    /**
     * Null until a prior selection supplies one, so the first click in either grid takes the
     * cross-category branch of its handler.
     */
    private PassCategory category;
    /**
     * Mutated in place by both click handlers, and the same list is handed to the result event on
     * confirm.
     */
    private List<PassType> selectedPassTypes;
    /**
     * Starts as an empty subscription so onDestroyView can unsubscribe even when onViewCreated
     * returned before building any grid.
     */
    private Subscription subscription = Subscriptions.empty();

    @Override
    public void onDestroyView() {
        // Ends every button-click subscription before the views are released.
        this.subscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without multiple pass types no grid is built, neither grid's click handler exists, and
        // the dialog shows only its empty layout.
        if (this.multiplePassTypes == null) {
            return;
        }
        // Fetched before any click so the handlers can toggle its enabled state from inside the
        // closures.
        final GridLayout passModeMultipleContainer = (GridLayout) view.findViewById(BettingResources.Id.betting_sports_dialog_pass_mode_multiple_pass_types);
        final View passModeNormalButton = view.findViewById(BettingResources.Id.betting_sports_normal_pass_type);
        final GridLayout passModeNormalContainer = (GridLayout) view.findViewById(BettingResources.Id.betting_sports_dialog_pass_mode_normal_pass_types);
        final Button positiveButton = this.getPositiveButton();

        // Stored in the field so each click subscription added by addPassTypeButtons is ended in
        // onDestroyView.
        CompositeSubscription subscription = new CompositeSubscription();
        this.subscription = subscription;

        // Map each pass type to its button so a handler can uncheck a button in either grid,
        // including one it did not receive the click from.
        final Map<PassType, CheckedTextView> multiplePRPassTypeMap = new HashMap<>();
        final Map<PassType, CheckedTextView> normalPassTypeMap = new HashMap<>();
        this.addPassTypeButtons(this.getActivity(), subscription, passModeMultipleContainer, PassCategory.Multiple, this.multiplePassTypes, new Action2<PassType, CheckedTextView>() {
            @Override
            public void call(PassType passType, CheckedTextView alertDialogOptionalItem) {
                multiplePRPassTypeMap.put(passType, alertDialogOptionalItem);
            }
        }, new Action1<PassType>() {
            @Override
            public void call(PassType passType) {
                // Already in Multiple, a click toggles just that type, so several multiple types
                // can stay selected at once.
                if (PassCategory.Multiple.equals(category)) {
                    if (selectedPassTypes.contains(passType)) {
                        selectedPassTypes.remove(passType);
                        multiplePRPassTypeMap.get(passType).setChecked(false);
                    } else {
                        selectedPassTypes.add(passType);
                        multiplePRPassTypeMap.get(passType).setChecked(true);
                    }
                } else {
                    // Coming from Normal (or from no category), the single normal pick is
                    // unchecked and dropped before this type becomes the only selection.
                    if (selectedPassTypes.size() > 0) {
                        PassType selectedPassType = selectedPassTypes.get(0);
                        normalPassTypeMap.get(selectedPassType).setChecked(false);
                        selectedPassTypes.clear();
                    }
                    selectedPassTypes.add(passType);
                    multiplePRPassTypeMap.get(passType).setChecked(true);
                }
                // Set after the branch so the next click sees the category this click produced.
                category = PassCategory.Multiple;
                // The confirm button is usable only while at least one type is selected, so
                // removing the last one disables it again.
                positiveButton.setEnabled(selectedPassTypes != null && selectedPassTypes.size() > 0);
            }
        });

        // Apply the grid spacing once, after the first layout pass
        passModeMultipleContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // The listener is never removed, so this flag makes the spacing apply on the first
            // layout pass only, not on every later one.
            boolean laidOut = false;

            @Override
            public void onGlobalLayout() {
                if (this.laidOut) {
                    return;
                }
                this.laidOut = true;
                GridLayoutSpacing.applyDefaultSpacing(passModeMultipleContainer);
            }
        });

        // The normal header and grid stay hidden unless there is at least one normal pass type.
        if (this.normalPassTypes != null && normalPassTypes.size() > 0) {
            passModeNormalButton.setVisibility(View.VISIBLE);
            passModeNormalContainer.setVisibility(View.VISIBLE);


            this.addPassTypeButtons(this.getActivity(), subscription, passModeNormalContainer, PassCategory.Normal, this.normalPassTypes, new Action2<PassType, CheckedTextView>() {
                @Override
                public void call(PassType passType, CheckedTextView alertDialogOptionalItem) {
                    normalPassTypeMap.put(passType, alertDialogOptionalItem);
                }
            }, new Action1<PassType>() {
                @Override
                public void call(PassType passType) {
                    // Inside Normal at most one type is selected: clicking it again clears it,
                    // clicking another replaces it.
                    if (PassCategory.Normal.equals(category)) {
                        if (selectedPassTypes.contains(passType)) {
                            selectedPassTypes.remove(passType);
                            normalPassTypeMap.get(passType).setChecked(false);
                        } else {
                            if (selectedPassTypes.size() > 0) {
                                PassType selectedPassType = selectedPassTypes.get(0);
                                normalPassTypeMap.get(selectedPassType).setChecked(false);
                                selectedPassTypes.clear();
                            }
                            selectedPassTypes.add(passType);
                            normalPassTypeMap.get(passType).setChecked(true);
                        }
                    } else {
                        // Leaving Multiple unchecks every selected multiple button before the list
                        // holds only this normal type.
                        for (PassType passType1 : selectedPassTypes) {
                            multiplePRPassTypeMap.get(passType1).setChecked(false);
                        }
                        selectedPassTypes.clear();
                        selectedPassTypes.add(passType);
                        normalPassTypeMap.get(passType).setChecked(true);
                    }

                    // Set last, as in the multiple handler, so the next click branches on the
                    // category this click produced.
                    category = PassCategory.Normal;
                    positiveButton.setEnabled(selectedPassTypes != null && selectedPassTypes.size() > 0);
                }
            });
            passModeNormalContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                boolean laidOut = false;

                @Override
                public void onGlobalLayout() {
                    if (this.laidOut) {
                        return;
                    }
                    this.laidOut = true;
                    GridLayoutSpacing.applyDefaultSpacing(passModeNormalContainer);
                }
            });
        }
    }

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);
        // An absent key yields zero, which leaves every button enabled since no match count is
        // below zero.
        this.danAmountMin = args.getInt(ARG_DAN_AMOUNT_MIN);
        // A prior selection restores both the category and its types, so those buttons open
        // checked.
        PassModeSelected passModeSelected = args.getParcelable(ARG_PASS_MODE_SELECTED);
        if (passModeSelected != null) {
            this.category = passModeSelected.getCategory();
            this.selectedPassTypes = passModeSelected.getPassTypes();
        }
        this.multiplePassTypes = args.getParcelableArrayList(ARG_MULTIPLE_PASS_TYPES);
        this.normalPassTypes = args.getParcelableArrayList(ARG_NORMAL_PASS_TYPES);
        // Falls back to an empty list so the handlers and button setup can call contains and add
        // without null checks.
        if (this.selectedPassTypes == null) {
            this.selectedPassTypes = new ArrayList<>();
        }
    }

    @Override
    protected View createBodyView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(BettingResources.Layout.betting_sports_dialog_pass_mode, viewGroup, false);
    }

    /**
     * Creates one button per pass type, in list order, and reports each to onInflated so the
     * caller can record it before any click can arrive.
     */
    private void addPassTypeButtons(Context context, CompositeSubscription subscription, GridLayout container,
                                    PassCategory passCategory, List<PassType> passTypes,
                                    Action2<PassType, CheckedTextView> onInflated, Action1<PassType> onSelected) {
        // Buttons fill a row left to right and wrap at the grid's column count; with 3 columns,
        // items 0 to 2 go to row 0 and item 3 to row 1, column 0.
        int row = 0;
        int column = 0;

        int count = passTypes.size();
        for (int i = 0; i < count; i++) {
            final PassType passType = passTypes.get(i);

            CheckedTextView passTypeButton = ((CheckedTextView) LayoutInflater.from(context).inflate(BettingResources.Layout.core_dialog_optional_item, container, false));
            // One match gets a fixed label; otherwise the label joins match count and units, so 3
            // matches with 4 units reads "3串4".
            passTypeButton.setText(passType.getMatchCount() == 1 ? "单场" : String.format("%d串%d", passType.getMatchCount(), passType.getUnits()));

            // A button starts checked only when its grid's category is the restored category and
            // its type is in the restored list.
            if (passCategory.equals(this.category)) {
                if (selectedPassTypes.contains(passType)) {
                    passTypeButton.setChecked(true);
                }
            }

            // With a minimum of 3, a pass type over 2 matches is disabled and cannot be clicked.
            passTypeButton.setEnabled(passType.getMatchCount() >= this.danAmountMin);

            if (onInflated != null) {
                onInflated.call(passType, passTypeButton);
            }
            // Click subscriptions join the shared composite so they end together when the view is
            // destroyed.
            subscription.add(RxView.clicks(passTypeButton).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (onSelected != null) {
                        onSelected.call(passType);
                    }
                }
            }));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(row), GridLayout.spec(column));
            params.setGravity(Gravity.FILL);
            container.addView(passTypeButton, params);

            if (column == container.getColumnCount() - 1) {
                row++;
                column = 0;
            } else {
                column++;
            }
        }

    }

    @Override
    protected void onButtonClicked(@NonNull BaseDialogFragment.ButtonItem buttonItem) {
        // Only the button with this id confirms; any other button is left to the base dialog.
        if (buttonItem.getId() == Integer.MAX_VALUE) {
            // An empty choice shows an error message and the dialog stays open with no event sent.
            if (selectedPassTypes == null || selectedPassTypes.size() == 0) {
                this.showMessage(BettingResources.String.betting_sports_error_pass_type_null);
            } else {
                dispatchEvent(PassModeResult.of(new PassModeSelected(category, selectedPassTypes)));
            }
        } else {
            super.onButtonClicked(buttonItem);
        }
    }

    /****************************************************************
     *
     * Inner Classes
     *
     ****************************************************************/

    public static final class MatchTypeOptionalBuilder extends SlidingPopupDialogFragment.SlidingPopupDialogBuilder<MatchTypeOptionalBuilder, MatchTypeOptionalDialogFragment> {

        /**
         * Held only until saveToBundle copies them into the fragment arguments.
         */
        private final ArrayList<PassType> multiplePassTypes;
        private final ArrayList<PassType> normalPassTypes;
        private final int danAmountMin;
        private final PassModeSelected passModeSelected;

        public MatchTypeOptionalBuilder(DirectionType directionType,
                                        ArrayList<PassType> multiplePassTypes,
                                        ArrayList<PassType> normalPassTypes,
                                        int danAmountMin,
                                        PassModeSelected passModeSelected) {
            super(directionType);
            this.multiplePassTypes = multiplePassTypes;
            this.normalPassTypes = normalPassTypes;
            this.danAmountMin = danAmountMin;
            this.passModeSelected = passModeSelected;
        }

        /**
         * Convenience factory that always slides the popup from the bottom.
         */
        public static MatchTypeOptionalBuilder create(ArrayList<PassType> multiplePassTypes,
                                                      ArrayList<PassType> normalPassTypes,
                                                      int danAmountMin,
                                                      PassModeSelected passModeSelected) {
            return new MatchTypeOptionalBuilder(DirectionType.Bottom, multiplePassTypes, normalPassTypes, danAmountMin, passModeSelected);
        }

        @Override
        protected Class<MatchTypeOptionalDialogFragment> getFragmentClass() {
            return MatchTypeOptionalDialogFragment.class;
        }

        @Override
        protected void saveToBundle(Bundle args) {
            super.saveToBundle(args);
            // Null lists are left out of the bundle, so readArguments reads null for them and a
            // missing multiple list leaves the dialog empty.
            if (this.multiplePassTypes != null) {
                args.putParcelableArrayList(ARG_MULTIPLE_PASS_TYPES, this.multiplePassTypes);
            }
            if (this.normalPassTypes != null) {
                args.putParcelableArrayList(ARG_NORMAL_PASS_TYPES, this.normalPassTypes);
            }
            args.putInt(ARG_DAN_AMOUNT_MIN, this.danAmountMin);
            if (this.passModeSelected != null) {
                args.putParcelable(ARG_PASS_MODE_SELECTED, this.passModeSelected);
            }

        }

        @Override
        protected MatchTypeOptionalBuilder self() {
            return this;
        }
    }

    /**
     * Event sent on confirm carrying the chosen category and pass types.
     */
    public static class PassModeResult implements BaseDialogFragment.DialogEvent {


        @NonNull
        private final PassModeSelected selected;

        public PassModeResult(@NonNull PassModeSelected selected) {
            this.selected = selected;
        }

        public static PassModeResult of(@NonNull PassModeSelected selected) {
            return new PassModeResult(selected);
        }

        @NonNull
        public PassModeSelected getSelected() {
            return selected;
        }
    }


}
