/*
 * Shows a vertical, scrollable list of key/value options in a sliding popup and reports the tapped
 * option as a SingleSelectionResult event. The nested builder stores the options and the current
 * selection in the fragment arguments, and readArguments restores them. onAttach reads the option
 * row layout and separator size and color from the theme. createBodyView builds one row per
 * option, marks the row equal to the current selection, and dispatches an event on each click.
 */
package com.bratavik.android.ui.dialogs;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.android.ui.R2;
import com.bratavik.android.ui.defines.DirectionType;

import java.util.ArrayList;

/**
 * 单选弹出层对话框
 */
public class SingleSelectionSlidingPopupDialogFragment extends SlidingPopupDialogFragment {

    protected static final String KEY_PREFIX = SingleSelectionSlidingPopupDialogFragment.class.getSimpleName() + "_";

    private static String KEY_OPTIONS = KEY_PREFIX + "OPTIONS";
    /**
     * Despite its name, this key holds the currently selected KeyValueInfo. It is written only
     * when a selection exists.
     */
    private static String KEY_CURRENT_CATEGORY_ID = KEY_PREFIX + "CURRENT_CATEGORY_ID";

    /**
     * Stays null when no list was passed in. createBodyView then builds an empty list.
     */
    private ItemList<KeyValueInfo> options;
    private KeyValueInfo selectedOption;

    private int layoutResId;
    private int optionSeparatorSize;
    private int optionSeparatorColor;

    @Override
    protected void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        final ArrayList<KeyValueInfo> options = arguments.getParcelableArrayList(KEY_OPTIONS);
        if (options != null) {
            this.options = ItemList.of(options.toArray(new KeyValueInfo[options.size()]));
        }

        if (arguments.containsKey(KEY_CURRENT_CATEGORY_ID)) {
            this.selectedOption = arguments.getParcelable(KEY_CURRENT_CATEGORY_ID);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        // Each missing theme attribute or style ends the method early, leaving the defaults at 0.
        // Each TypedArray obtained is recycled on every return path.
        super.onAttach(activity);

        final Resources resources = activity.getResources();
        final Resources.Theme theme = activity.getTheme();
        if (theme == null) {
            return;
        }

        TypedArray appearance = theme.obtainStyledAttributes(R2.StyleableResources.Bratavik_Theme_SingleSelectionSlidingPopupDialogFragment);
        if (appearance == null) {
            return;
        }

        final int singleSelectionSlidingPopupDialogFragmentStyle = appearance.getResourceId(R2.StyleableResources.Bratavik_Theme_SingleSelectionSlidingPopupDialogFragment_singleSelectionSlidingPopupDialogFragmentStyle, 0);
        if (singleSelectionSlidingPopupDialogFragmentStyle == 0) {
            appearance.recycle();
            return;
        }

        final TypedArray styleAppearance = theme.obtainStyledAttributes(singleSelectionSlidingPopupDialogFragmentStyle, R2.StyleableResources.Bratavik_SingleSelectionSlidingPopupDialogFragment);
        if (styleAppearance == null) {
            appearance.recycle();
            return;
        }

        this.layoutResId = styleAppearance.getResourceId(R2.StyleableResources.Bratavik_SingleSelectionSlidingPopupDialogFragment_singleSelectionSlidingPopupDialogOptionLayout, 0);
        // The defaults are a 1 pixel separator and opaque 0xffc0c0c0 when the style does not set
        // them.
        this.optionSeparatorSize = styleAppearance.getDimensionPixelSize(R2.StyleableResources.Bratavik_SingleSelectionSlidingPopupDialogFragment_singleSelectionSlidingPopupDialogOptionSeparatorSize, 1);
        this.optionSeparatorColor = styleAppearance.getColor(R2.StyleableResources.Bratavik_SingleSelectionSlidingPopupDialogFragment_singleSelectionSlidingPopupDialogOptionSeparatorColor, 0xffc0c0c0);

        appearance.recycle();
        styleAppearance.recycle();
    }

    @Override
    protected void applyBodyPadding(View body) {
        // The rows span the full body width, so the base body padding is cleared.
        body.setPadding(0, 0, 0, 0);
    }

    @Override
    protected View createBodyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ScrollView scrollView = new ScrollView(inflater.getContext());

        final LinearLayout layout = new LinearLayout(inflater.getContext());
        // The LinearLayout matches the scroll view's width and wraps its height, so the list
        // scrolls once it is taller than the popup.
        scrollView.addView(layout, ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT);
        layout.setOrientation(LinearLayout.VERTICAL);

        if (!ItemList.isNullOrEmpty(this.options)) {
            for (int i = 0, count = this.options.size(); i < count; i++) {
                // Separators go only between rows, so n options get n minus 1 separators. For
                // example, 3 options produce row, separator, row, separator, row.
                if (i > 0) {
                    final View separator = new View(inflater.getContext());
                    separator.setBackgroundColor(this.optionSeparatorColor);
                    layout.addView(separator,
                            new LinearLayout.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, optionSeparatorSize));
                }

                final KeyValueInfo option = this.options.get(i);
                // Each option value is cast to CharSequence, so every value must be text. The
                // check mark uses KeyValueInfo equality with the stored selection.
                final View optionView = createOptionView(
                        (CharSequence) option.getValue(),
                        selectedOption != null && selectedOption.equals(option));

                optionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Each click sends the option captured for that row. The fragment does not
                        // track the selection itself.
                        dispatchEvent(SingleSelectionResult.of(option));
                    }
                });

                layout.addView(optionView,
                        new LinearLayout.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT));
            }
        }

        return scrollView;
    }

    private View createOptionView(CharSequence text, boolean checked) {
        final LayoutInflater inflater = LayoutInflater.from(getActivity());

        // The row is inflated without a parent, so the layout params are set later in
        // createBodyView when the row is added.
        View optionView = inflater.inflate(layoutResId, null, false);

        TextView textView = (TextView) optionView.findViewById(R2.DialogButtonIds.bratavik_ui_dialog_single_selection_sliding_popup_option_name);
        // The option layout must contain both the name view and the check view, because both are
        // used without a null check.
        View checkedView = optionView.findViewById(R2.DialogButtonIds.bratavik_ui_dialog_single_selection_sliding_popup_option_checked);

        textView.setText(text);
        checkedView.setVisibility(checked ? View.VISIBLE : View.GONE);

        return optionView;
    }

    public static class SingleSelectionDialogBuilder extends SlidingPopupDialogBuilder<SingleSelectionDialogBuilder, SingleSelectionSlidingPopupDialogFragment> {

        private ArrayList<KeyValueInfo> options;
        private KeyValueInfo selectedOption;

        public SingleSelectionDialogBuilder(@NonNull DirectionType direction, @NonNull ArrayList<KeyValueInfo> options, KeyValueInfo selectedOption) {
            super(direction);
            this.options = options;
            this.selectedOption = selectedOption;
        }

        public static SingleSelectionDialogBuilder create(@NonNull final DirectionType direction, final CharSequence negativeButtonText,
                                                          final ArrayList<KeyValueInfo> options, final KeyValueInfo selectedOption) {
            // A null button text is passed on as null rather than converted with toString().
            return new SingleSelectionDialogBuilder(direction, options, selectedOption).addNegativeButton(negativeButtonText == null ? null : negativeButtonText.toString());
        }

        @Override
        protected Class<SingleSelectionSlidingPopupDialogFragment> getFragmentClass() {
            return SingleSelectionSlidingPopupDialogFragment.class;
        }

        @Override
        protected void saveToBundle(Bundle bundle) {
            super.saveToBundle(bundle);
            bundle.putParcelableArrayList(KEY_OPTIONS, this.options);
            if (this.selectedOption != null) {
                bundle.putParcelable(KEY_CURRENT_CATEGORY_ID, this.selectedOption);
            }
        }

        @Override
        protected SingleSelectionDialogBuilder self() {
            return this;
        }
    }

    /**
     * The event holds exactly one chosen option, which is never null.
     */
    public static class SingleSelectionResult implements DialogEvent {

        @NonNull
        private final KeyValueInfo info;

        public SingleSelectionResult(@NonNull KeyValueInfo info) {
            this.info = info;
        }

        public static SingleSelectionResult of(@NonNull KeyValueInfo info) {
            return new SingleSelectionResult(info);
        }

        @NonNull
        public KeyValueInfo getInfo() {
            return this.info;
        }
    }
}
