/*
 * Shows a grid of checkable options in a sliding popup and reports the choice as an OptionsResult
 * event. The nested builder writes options, preselection, column count, multiselect flag, minimum
 * count and summary format into the fragment arguments, and readArguments reads them back.
 * onAttach takes the layout ids and summary color from the theme, and onViewCreated inflates one
 * CheckedTextView per option into a GridLayout. In single-select mode a click dispatches that
 * option at once. In multiselect mode, clicks and the select-all and inverse buttons edit the
 * shared selectedOptions list and then refresh the confirm button and summary.
 */
package com.bratavik.android.ui.dialogs;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.GridLayout;
import android.widget.TextView;

import app.core.AppConfig;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.R2;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.media.GridLayoutSpacing;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.android.ui.utils.DensityUtil;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class OptionsSlidingPopupDialogFragment extends SlidingPopupDialogFragment {
    /**
     * Collects the dialog settings before the fragment exists; saveToBundle turns them into the
     * arguments that readArguments later consumes, so the two must use the same keys and types.
     */
    public static class OptionsSlidingPopupDialogBuilder extends SlidingPopupDialogBuilder<OptionsSlidingPopupDialogBuilder, OptionsSlidingPopupDialogFragment> {

        private final ArrayList<? extends OptionInfo> options;
        private final ArrayList<? extends OptionInfo> selectedOptions;
        private final int columnCount;
        private final boolean multiselect;
        private final Integer minSelected;
        private final String summaryTextFormat;

        public OptionsSlidingPopupDialogBuilder(DirectionType direction, final ArrayList<? extends OptionInfo> options, final ArrayList<? extends OptionInfo> selectedOptions, int columnCount, boolean multiselect, final Integer minSelected, final String summaryTextFormat) {
            super(direction);

            this.options = options;
            this.selectedOptions = selectedOptions;
            this.columnCount = columnCount;
            this.multiselect = multiselect;
            this.minSelected = minSelected;
            this.summaryTextFormat = summaryTextFormat;
        }

        /**
         * Defaults to three grid columns, single-select, no minimum and no summary.
         */
        public static OptionsSlidingPopupDialogBuilder create(DirectionType direction, ArrayList<? extends OptionInfo> options, ArrayList<? extends OptionInfo> selectedOptions) {
            return create(direction, options, selectedOptions, 3);
        }

        public static OptionsSlidingPopupDialogBuilder create(DirectionType direction, ArrayList<? extends OptionInfo> options, ArrayList<? extends OptionInfo> selectedOptions, int columnCount) {
            return create(direction, options, selectedOptions, columnCount, false, null, null);
        }

        /**
         * Only multiselect dialogs get buttons here: close, select all, inverse and OK, in that
         * order. Single-select dialogs get no buttons from this method, because a click on an
         * option already delivers the result.
         */
        public static OptionsSlidingPopupDialogBuilder create(DirectionType direction, final ArrayList<? extends OptionInfo> options, final ArrayList<? extends OptionInfo> selectedOptions, int columnCount, boolean multiselect, final Integer minSelected, final String summaryTextFormat) {
            final OptionsSlidingPopupDialogBuilder builder = new OptionsSlidingPopupDialogBuilder(direction, options, selectedOptions, columnCount, multiselect, minSelected, summaryTextFormat);
            if (multiselect) {
                builder.addNegativeButton(AppConfig.getContext().getString(R2.StringResources.bratavik_ui_close)).addButton(R2.DialogButtonIds.bratavik_ui_tag_sliding_popup_dialog_button_all, AppConfig.getContext().getString(R2.StringResources.bratavik_ui_sliding_popup_dialog_button_all_select)).addButton(R2.DialogButtonIds.bratavik_ui_tag_sliding_popup_dialog_button_inverse, AppConfig.getContext().getString(R2.StringResources.bratavik_ui_sliding_popup_dialog_button_inverse_select)).addOkButton();
            }

            return builder;
        }

        @Override
        protected Class<OptionsSlidingPopupDialogFragment> getFragmentClass() {
            return OptionsSlidingPopupDialogFragment.class;
        }

        @Override
        protected OptionsSlidingPopupDialogBuilder self() {
            return this;
        }

        @Override
        protected void saveToBundle(Bundle bundle) {
            super.saveToBundle(bundle);
            bundle.putParcelableArrayList(KEY_OPTIONS, this.options);
            bundle.putParcelableArrayList(KEY_SELECTED, this.selectedOptions);
            bundle.putInt(KEY_COLUMN_COUNT, this.columnCount);
            bundle.putBoolean(KEY_IS_MULTISELECT, this.multiselect);
            // minSelected is written only when set, so readArguments can use containsKey to tell
            // "no minimum" from a stored value.
            if (this.minSelected != null) {
                bundle.putInt(KEY_MIN_SELECTED, this.minSelected);
            }
            bundle.putString(KEY_SUMMARY_TEXT_FORMAT, this.summaryTextFormat);
        }
    }

    /**
     * The prefix keeps these argument keys apart from the keys the base builder and fragment store
     * in the same bundle.
     */
    protected static final String KEY_PREFIX = OptionsSlidingPopupDialogFragment.class.getSimpleName() + "_";
    private static final String KEY_OPTIONS = KEY_PREFIX + "OPTIONS";
    private static final String KEY_SELECTED = KEY_PREFIX + "SELECTED";
    private static final String KEY_COLUMN_COUNT = KEY_PREFIX + "COLUMN_COUNT";
    private static final String KEY_IS_MULTISELECT = KEY_PREFIX + "IS_MULTISELECT";
    private static final String KEY_MIN_SELECTED = KEY_PREFIX + "MIN_SELECTED";
    private static final String KEY_SUMMARY_TEXT_FORMAT = KEY_PREFIX + "SUMMARY_TEXT_FORMAT";
    /**
     * Stays null when the arguments carry no option list, yet onViewCreated calls size() on it, so
     * a list must always be supplied.
     */
    private ItemList<OptionInfo> options;
    /**
     * The working selection. Clicks, select-all and inverse change it in place, and the OK button
     * sends a copy of it.
     */
    private ArrayList<OptionInfo> selectedOptions;
    private int columnCount;
    private boolean multiselect;
    private Integer minSelected;
    private String summaryTextFormat;
    private int layoutResId;
    private int optionLayoutResId;
    private int summaryRemarkableColor;

    private Subscription subscription = Subscriptions.empty();
    private TextView summaryView;
    private Button confirmButton;
    private ArrayList<CheckedTextView> optionViews;

    @Override
    protected void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        final ArrayList<OptionInfo> options = arguments.getParcelableArrayList(KEY_OPTIONS);
        if (options != null) {
            this.options = ItemList.of(options.toArray(new OptionInfo[options.size()]));
        }

        this.selectedOptions = arguments.getParcelableArrayList(KEY_SELECTED);
        if (this.selectedOptions == null) {
            this.selectedOptions = new ArrayList<>();
        }

        // Read with getInt, so a bundle without the key yields 0 columns; the create overloads
        // always store a value, with 3 as the default.
        this.columnCount = arguments.getInt(KEY_COLUMN_COUNT);

        this.multiselect = arguments.getBoolean(KEY_IS_MULTISELECT, false);
        if (arguments.containsKey(KEY_MIN_SELECTED)) {
            this.minSelected = arguments.getInt(KEY_MIN_SELECTED);
        }

        this.summaryTextFormat = arguments.getString(KEY_SUMMARY_TEXT_FORMAT);
    }

    @Override
    protected View createBodyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutResId, container, false);
    }

    /**
     * Enables confirm only when a minimum is set and the list holds at least that many entries.
     * For example, with minSelected 2 and one option chosen the button is disabled. This counts
     * list entries, not the getCount totals that the summary adds up.
     */
    private void updateConfirmButton() {
        if (minSelected != null) {
            confirmButton.setEnabled(selectedOptions != null && selectedOptions.size() >= minSelected);
        }

        updateSummary();
    }

    private void updateSummary() {
        if (TextUtils.isEmpty(summaryTextFormat)) {
            return;
        }

        // The summary total is the sum of getCount over the selected options. For example,
        // selected options with counts 2 and 3 show 5.
        int count = 0;
        if (selectedOptions != null) {
            for (final OptionInfo optionInfo : selectedOptions) {
                count += optionInfo.getCount();
            }
        }

        final String countTextFormat = "<font color='#%1$06X'>%2$d</font>";
        // Masking with 0x00ffffff drops the alpha byte so %06X prints six hex digits. For example,
        // the default 0xffce2222 becomes #CE2222. The format string must take the colored count as
        // its first argument, such as "Selected %s".
        final String countText = String.format(countTextFormat, (summaryRemarkableColor & 0x00ffffff), count);
        final String summaryText = String.format(summaryTextFormat, countText);
        summaryView.setText(Html.fromHtml(summaryText));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Returns early at each missing step, leaving layoutResId and optionLayoutResId at 0. Each
        // TypedArray is recycled on every path after it is obtained.
        final Resources resources = activity.getResources();
        final Resources.Theme theme = activity.getTheme();
        if (theme == null) {
            return;
        }

        TypedArray appearance = theme.obtainStyledAttributes(R2.StyleableResources.Bratavik_Theme_OptionsSlidingPopupDialogFragment);
        if (appearance == null) {
            return;
        }

        final int optionsSlidingPopupDialogFragmentStyle = appearance.getResourceId(R2.StyleableResources.Bratavik_Theme_OptionsSlidingPopupDialogFragment_optionsSlidingPopupDialogFragmentStyle, 0);
        if (optionsSlidingPopupDialogFragmentStyle == 0) {
            appearance.recycle();
            return;
        }

        final TypedArray styleAppearance = theme.obtainStyledAttributes(optionsSlidingPopupDialogFragmentStyle, R2.StyleableResources.Bratavik_OptionsSlidingPopupDialogFragment);
        if (styleAppearance == null) {
            appearance.recycle();
            return;
        }

        this.layoutResId = styleAppearance.getResourceId(R2.StyleableResources.Bratavik_OptionsSlidingPopupDialogFragment_optionsSlidingPopupDialogLayout, 0);
        this.optionLayoutResId = styleAppearance.getResourceId(R2.StyleableResources.Bratavik_OptionsSlidingPopupDialogFragment_optionsSlidingPopupDialogOptionItemLayout, 0);
        // Falls back to opaque 0xffce2222 when the style sets no summary color.
        this.summaryRemarkableColor = styleAppearance.getColor(R2.StyleableResources.Bratavik_OptionsSlidingPopupDialogFragment_optionsSlidingPopupDialogSummaryRemarkableColor, 0xffce2222);

        appearance.recycle();
        styleAppearance.recycle();
    }

    @Override
    public void onDestroyView() {
        // Cancels every option click subscription added in onViewCreated. The field starts as
        // Subscriptions.empty(), so this call also works if the view never got that far.
        subscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final GridLayout layout = (GridLayout) view.findViewById(R2.DialogButtonIds.bratavik_ui_dialog_options_sliding_popup_optional_container);
        this.summaryView = (TextView) view.findViewById(R2.DialogButtonIds.bratavik_ui_dialog_options_sliding_popup_summary);
        // The positive button from the base class is the one that updateConfirmButton enables or
        // disables.
        this.confirmButton = getPositiveButton();
        layout.setColumnCount(this.columnCount);
        final CompositeSubscription compositeSubscription = new CompositeSubscription();
        // Stored in the field so that onDestroyView can cancel all the click subscriptions with
        // one call.
        this.subscription = compositeSubscription;

        if (!TextUtils.isEmpty(summaryTextFormat)) {
            summaryView.setVisibility(View.VISIBLE);
            updateSummary();
        }

        if (multiselect) {
            // Sets the first enabled state from the preselected options before the user makes any
            // click.
            updateConfirmButton();
        }

        this.optionViews = new ArrayList<>();

        int row = 0;
        int col = 0;
        // Options fill the grid row by row. With 3 columns, options 0 to 4 land at (0,0), (0,1),
        // (0,2), (1,0) and (1,1).
        for (int i = 0, count = options.size(); i < count; i++) {
            final OptionInfo option = options.get(i);
            final CheckedTextView checkedTextView = (CheckedTextView) LayoutInflater.from(view.getContext()).inflate(optionLayoutResId, layout, false);
            checkedTextView.setPadding(0, DensityUtil.dip2px(getActivity(), 10), 0, DensityUtil.dip2px(getActivity(), 10));
            // The tag lets onButtonClicked find the option that belongs to each view.
            checkedTextView.setTag(option);
            checkedTextView.setText(option.getValue().toString());
            // Preselection matches options by key, so a selected entry that is a different object
            // with the same key still shows as checked.
            if (!ListUtil.isEmpty(this.selectedOptions)) {
                if (ListUtil.contains(this.selectedOptions, new Func1<OptionInfo, Boolean>() {
                    @Override
                    public Boolean call(final OptionInfo optionInfo) {
                        return optionInfo.getKey().equals(option.getKey());
                    }
                })) {
                    checkedTextView.setChecked(true);
                }
            }

            // optionViews keeps the same order as options, and the select-all and inverse loops go
            // through it.
            this.optionViews.add(checkedTextView);

            // on each click: toggle the option in multiselect mode, otherwise deliver it right away
            final Subscription clickSubscription = com.jakewharton.rxbinding.view.RxView.clicks(checkedTextView).subscribe(new Action1<Void>() {
                @Override
                public void call(final Void aVoid) {
                    if (multiselect) {
                        // contains and remove use OptionInfo equality, not the key comparison used
                        // for the initial checked state.
                        if (selectedOptions.contains(option)) {
                            selectedOptions.remove(option);
                            checkedTextView.setChecked(false);
                        } else {
                            selectedOptions.add(option);
                            checkedTextView.setChecked(true);
                        }

                        updateConfirmButton();
                    } else {
                        dispatchEvent(OptionsResult.of(option));
                    }
                }
            });
            compositeSubscription.add(clickSubscription);
            final GridLayout.LayoutParams layoutParams =
                    new GridLayout.LayoutParams(
                            GridLayout.spec(row),
                            GridLayout.spec(col));
            layoutParams.setGravity(Gravity.FILL);
            layout.addView(checkedTextView, layoutParams);
            // Compares against the grid's own column count, which was set from columnCount above,
            // to wrap to the next row.
            if (col == layout.getColumnCount() - 1) {
                col = 0;
                row++;
            } else {
                col++;
            }
        }

        final ViewTreeObserver viewTreeObserver = layout.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    // The flag makes the spacing apply on the first layout pass only. The listener
                    // stays registered and simply returns on each later pass.
                    boolean laidOut = false;

                    @Override
                    public void onGlobalLayout() {
                        if (laidOut) {
                            return;
                        }

                        laidOut = true;
                        GridLayoutSpacing.applyDefaultSpacing(layout);
                    }
                });
    }

    @Override
    protected void onButtonClicked(@NonNull ButtonItem buttonItem) {
        // Select all adds only options that are missing, so no option is listed twice, and it
        // checks every view.
        if (buttonItem.getId() == R2.DialogButtonIds.bratavik_ui_tag_sliding_popup_dialog_button_all) {
            for (final CheckedTextView checkedTextView : optionViews) {
                final OptionInfo option = (OptionInfo) checkedTextView.getTag();
                if (!selectedOptions.contains(option)) {
                    selectedOptions.add(option);
                }

                checkedTextView.setChecked(true);
            }

            updateConfirmButton();
        } else if (buttonItem.getId() == R2.DialogButtonIds.bratavik_ui_tag_sliding_popup_dialog_button_inverse) {
            // Inverse flips each option on its own: selected ones are removed and unchecked, and
            // the others are added and checked.
            for (final CheckedTextView checkedTextView : optionViews) {
                final OptionInfo option = (OptionInfo) checkedTextView.getTag();
                if (selectedOptions.contains(option)) {
                    selectedOptions.remove(option);
                    checkedTextView.setChecked(false);
                } else {
                    selectedOptions.add(option);
                    checkedTextView.setChecked(true);
                }
            }

            updateConfirmButton();
        } else if (buttonItem.getId() == Integer.MAX_VALUE) {
            // The button with id Integer.MAX_VALUE sends a snapshot of the current selection as
            // one ItemList.
            dispatchEvent(OptionsResult.ofOptions(ItemList.of(selectedOptions.toArray(new OptionInfo[selectedOptions.size()]))));
        } else {
            // Any other button is handled by the base class.
            super.onButtonClicked(buttonItem);
        }
    }

    /**
     * Carries either one option from a single-select click or a list from the multiselect confirm.
     * The factories set one field and leave the other null, so a receiver checks which getter
     * returns a value.
     */
    public static class OptionsResult implements BaseDialogFragment.DialogEvent {

        private final OptionInfo option;
        private final ItemList<OptionInfo> options;

        private OptionsResult(final OptionInfo option) {
            this(option, null);
        }

        public static OptionsResult of(final OptionInfo option) {
            return new OptionsResult(option);
        }

        public ItemList<OptionInfo> getOptions() {
            return options;
        }

        private OptionsResult(final ItemList<OptionInfo> options) {
            this(null, options);
        }

        public static OptionsResult ofOptions(final ItemList<OptionInfo> options) {
            return new OptionsResult(options);
        }

        public OptionsResult(final OptionInfo option, final ItemList<OptionInfo> options) {
            this.option = option;
            this.options = options;
        }

        public OptionInfo getOption() {
            return this.option;
        }
    }
}
