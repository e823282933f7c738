/*
 * Sliding popup dialog that lists key–value options one per row and reports a tapped row as an
 * OptionSelection event. OptionsDialogBuilder writes the options and the current option into the
 * argument bundle, and readArguments reads them back. onAttach takes the row layout and separator
 * look from the theme, and createBodyView builds the rows from both. The row equal to the current
 * option shows its check mark, and the footer cancel view dismisses the dialog.
 */
package com.bratavik.lottery.results.views;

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
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.SlidingPopupDialogFragment;
import com.bratavik.lottery.results.R;

import java.util.ArrayList;

public class OptionsDialogFragment extends SlidingPopupDialogFragment {

    /**
     * Both argument keys share this class-name prefix; the builder writes them and readArguments
     * reads them.
     */
    protected static final String keyPrefix = OptionsDialogFragment.class.getSimpleName() + "_";
    private static String KEY_OPTIONS = keyPrefix + "OPTIONS";
    private static String KEY_CURRENT_CATEGORY_ID = keyPrefix + "CURRENT_CATEGORY_ID";
    /**
     * Stays null when readArguments finds no option list; createBodyView then builds no rows.
     */
    private ItemList<KeyValueInfo> options;
    /**
     * Compared with equals against each option to pick the checked row; when null, no row is
     * checked.
     */
    private KeyValueInfo currentOption;
    /**
     * Set in onAttach from the theme style and inflated for every row; it stays 0 when the theme
     * lookup stops early.
     */
    private int optionLayoutRes;
    private int separatorSize;
    private int separatorColor;

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);
        // A present key holding a null list leaves options unset; otherwise the list is copied
        // into an ItemList.
        if (args.containsKey(KEY_OPTIONS)) {
            final ArrayList<KeyValueInfo> keyValueInfos = args.getParcelableArrayList(KEY_OPTIONS);
            if (keyValueInfos != null) {
                options = ItemList.of(keyValueInfos.toArray(new KeyValueInfo[keyValueInfos.size()]));
            }
        }

        if (args.containsKey(KEY_CURRENT_CATEGORY_ID)) {
            // Absent when the builder had no current option, so currentOption stays null.
            currentOption = (KeyValueInfo) args.getParcelable(KEY_CURRENT_CATEGORY_ID);
        }
    }


    @Override
    protected View createFooterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //footer
        View footerView = inflater.inflate(R.layout.results_dialog_footer_cancel, container, false);

        View footerCancelView = footerView.findViewById(R.id.results_dialog_footer_cancel_view);

        //关闭事件
        footerCancelView.setOnClickListener(v -> OptionsDialogFragment.this.dismiss());

        return footerView;
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        activity.getResources();
        Resources.Theme theme = activity.getTheme();
        if (theme == null) return;

        // Two-step lookup: a theme attribute names a style resource, and that style then supplies
        // the option layout and separator values. Each missing step returns early.
        TypedArray themeArray = theme.obtainStyledAttributes(com.bratavik.android.ui.R.styleable.Bratavik_Theme_SingleSelectionSlidingPopupDialogFragment);
        if (themeArray == null) return;

        int styleResourceId = themeArray.getResourceId(com.bratavik.android.ui.R.styleable.Bratavik_Theme_SingleSelectionSlidingPopupDialogFragment_singleSelectionSlidingPopupDialogFragmentStyle, 0);
        themeArray.recycle();
        if (styleResourceId == 0) return;

        TypedArray styleArray = theme.obtainStyledAttributes(styleResourceId, com.bratavik.android.ui.R.styleable.Bratavik_SingleSelectionSlidingPopupDialogFragment);
        if (styleArray == null) return;

        optionLayoutRes = styleArray.getResourceId(com.bratavik.android.ui.R.styleable.Bratavik_SingleSelectionSlidingPopupDialogFragment_singleSelectionSlidingPopupDialogOptionLayout, 0);
        // The fallbacks 1 and 0xffc0c0c0 apply only when the style exists but lacks the attribute;
        // an early return above leaves both fields at 0.
        separatorSize = styleArray.getDimensionPixelSize(com.bratavik.android.ui.R.styleable.Bratavik_SingleSelectionSlidingPopupDialogFragment_singleSelectionSlidingPopupDialogOptionSeparatorSize, 1);
        separatorColor = styleArray.getColor(com.bratavik.android.ui.R.styleable.Bratavik_SingleSelectionSlidingPopupDialogFragment_singleSelectionSlidingPopupDialogOptionSeparatorColor, 0xffc0c0c0);

        styleArray.recycle();
    }

    @Override
    protected View createBodyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        LinearLayout linearLayout = new LinearLayout(inflater.getContext());
        // The list fills the width and grows with its options.
        scrollView.addView(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // With no options the scroll view comes back empty.
        if (!ItemList.isNullOrEmpty(options)) {

            // Separators go only between rows, so n options give n - 1 separators; for example, 3
            // options give row, separator, row, separator, row.
            for (int i = 0; i < options.size(); i++) {
                // 添加分隔符
                if (i > 0) {
                    View separator = new View(inflater.getContext());
                    separator.setBackgroundColor(separatorColor);
                    linearLayout.addView(separator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, separatorSize));
                }

                KeyValueInfo option = options.get(i);
                // The option's value is cast to CharSequence for the label.
                View optionView = createOptionView((CharSequence) option.getValue(), currentOption != null && currentOption.equals(option));
                optionView.setOnClickListener(v -> dispatchEvent(OptionSelection.of(option)));
                linearLayout.addView(optionView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }

        return scrollView;
    }

    private View createOptionView(CharSequence text, boolean checked) {
        // Inflated without a parent; createBodyView supplies the LayoutParams when adding it.
        final View optionView = LayoutInflater.from(getActivity()).inflate(optionLayoutRes, null, false);
        TextView nameView = (TextView) optionView.findViewById(com.bratavik.android.ui.R.id.bratavik_ui_dialog_single_selection_sliding_popup_option_name);
        View checkedImg = optionView.findViewById(com.bratavik.android.ui.R.id.bratavik_ui_dialog_single_selection_sliding_popup_option_checked);
        nameView.setText(text);
        checkedImg.setVisibility(checked ? View.VISIBLE : View.GONE);
        return optionView;
    }

    @Override
    protected void applyBodyPadding(View bodyView) {
        bodyView.setPadding(0, 0, 0, 0);
    }

    /**
     * Event dispatched by a row tap, carrying the chosen KeyValueInfo.
     */
    public static class OptionSelection implements BaseDialogFragment.DialogEvent {
        @NonNull
        private final KeyValueInfo option;

        public OptionSelection(@NonNull final KeyValueInfo option) {
            this.option = option;
        }

        public static OptionSelection of(@NonNull final KeyValueInfo option) {
            return new OptionSelection(option);
        }

        @NonNull
        public KeyValueInfo getOption() {
            return option;
        }
    }

    public static class OptionsDialogBuilder extends SlidingPopupDialogFragment.SlidingPopupDialogBuilder<OptionsDialogBuilder, OptionsDialogFragment> {

        private ArrayList<KeyValueInfo> options;
        private KeyValueInfo currentOption;

        /**
         * categories becomes the option list and currentCategory the checked option, which may be
         * null.
         */
        public OptionsDialogBuilder(@NonNull DirectionType directionType, @NonNull ArrayList<KeyValueInfo> categories, KeyValueInfo currentCategory) {
            super(directionType);
            this.options = categories;
            this.currentOption = currentCategory;
        }

        public static OptionsDialogBuilder create(final @NonNull DirectionType directionType, final CharSequence title, final ArrayList<KeyValueInfo> categories, final KeyValueInfo currentCategory) {
            return new OptionsDialogBuilder(directionType, categories, currentCategory).setTitle(title);
        }

        @Override
        protected Class<OptionsDialogFragment> getFragmentClass() {
            return OptionsDialogFragment.class;
        }

        @Override
        protected void saveToBundle(Bundle out) {
            super.saveToBundle(out);
            // A null list is stored as a present key with a null value, which readArguments skips.
            // The current option is written only when set.
            out.putParcelableArrayList(KEY_OPTIONS, options);
            if (currentOption != null) {
                out.putParcelable(KEY_CURRENT_CATEGORY_ID, currentOption);
            }
        }

        @Override
        protected OptionsDialogBuilder self() {
            return this;
        }
    }
}
