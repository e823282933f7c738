/*
 * Shows a dialog whose body is an EditText inflated from a theme-configured layout, with optional
 * input type, initial text, hint, maximum length, remaining-characters tip and fixed height. The
 * builder writes each setting into the arguments Bundle under prefixed keys, readArguments
 * restores only the keys that were written, and onViewCreated applies them to the views it finds
 * by id. When a maximum length is set, text-change subscriptions keep the positive button's
 * enabled state and the tip text up to date, and onDestroyView ends them. A click on the button
 * with id Integer.MAX_VALUE sends the typed text as an EditTextResult.
 */
package com.bratavik.android.ui.dialogs;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.rx.logic.BooleanObservable;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import com.bratavik.android.ui.R2;
import com.bratavik.android.ui.defines.DirectionType;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 带有一个EditText控件的对话框
 * <p>
 * 可以通过自定义布局替换默认布局时，需要保证必须有以下子控件，并且这些子控件个的类型不能改变：
 * <li>一个EditText:ID为{@link R2.DialogButtonIds#bratavik_ui_edit_text_dialog_content}</li>
 * <li>一个TextView:提示剩余可输入的字符数，ID为{@link R2.DialogButtonIds#bratavik_ui_edit_text_dialog_tips}</li>
 * 未设置最大字符数或未开启提示时，该提示不显示
 * </p>
 *
 */
public class EditTextDialogFragment extends SlidingPopupDialogFragment {


    public static class EditTextDialogFragmentBuilder
            extends SlidingPopupDialogBuilder<EditTextDialogFragmentBuilder, EditTextDialogFragment> {
        /**
         * These are nullable wrappers. null means the value is not written to the Bundle, and the
         * fragment then skips the matching setup step in onViewCreated.
         */
        private final Integer inputType;
        private final CharSequence initialContent;
        private final CharSequence hint;
        private final Integer maxLength;
        private final Boolean showMaxLengthTips;
        private final Integer editTextHeight;

        public EditTextDialogFragmentBuilder(@NonNull DirectionType direction,
                Integer inputType,
                CharSequence initialContent,
                CharSequence hint,
                Integer maxLength,
                Boolean showMaxLengthTips,
                Integer editTextHeight) {
            super(direction);

            this.inputType = inputType;
            this.initialContent = initialContent;
            this.hint = hint;
            this.maxLength = maxLength;
            this.showMaxLengthTips = showMaxLengthTips;
            this.editTextHeight = editTextHeight;
        }

        /**
         * 创建一个EditText（数字输入）
         *
         * @param direction      对话框弹出方向{@link DirectionType}
         * @param title          对话框标题
         * @param initialContent 初始化EditText输入内容
         * @param hint           初始化EditText提示文字
         * @param maxLength      最多允许输入的字符数
         * @return 对话框Builder
         */
        public static EditTextDialogFragmentBuilder createText(@NonNull DirectionType direction, CharSequence title, CharSequence initialContent, CharSequence hint, Integer maxLength) {
            // Numeric input, with no tip and no fixed height.
            return build(direction, title, InputType.TYPE_CLASS_NUMBER, initialContent, hint, maxLength, false, null);
        }

        /**
         * 创建一个EditText，和下方提示信息，高度可自定义
         *
         * @param direction      对话框弹出方向，{@link DirectionType}
         * @param title          对话框标题
         * @param initialContent 初始化EditText输入内容
         * @param hint           初始化EditText提示文字
         * @param maxLength      最多允许输入的字符数
         * @param contentHeight  内容区域高度
         * @return 对话框Builder
         */
        public static EditTextDialogFragmentBuilder createWithTips(@NonNull DirectionType direction, CharSequence title, CharSequence initialContent, CharSequence hint, Integer maxLength, Integer contentHeight) {
            // Leaves inputType null so the layout's own input type stays, and turns the
            // remaining-characters tip on. The tip only appears when maxLength is also given.
            return build(direction, title, null, initialContent, hint, maxLength, true, contentHeight);
        }

        /**
         * 构建EditTextDialogFragmentBuilder
         *
         * @param direction          对话框弹出方向{@link DirectionType}
         * @param title              对话框标题
         * @param inputType          EditText输入限制类型
         * @param initialContent     初始化EditText输入内容
         * @param hint               初始化EditText提示文字
         * @param maxLength          最多允许输入的字符数
         * @param showMaxLengthTips  是否显示可输入最大字符文字
         * @param contentEditTextHeight 内容区域高度
         * @return 对话框Builder
         */
        public static EditTextDialogFragmentBuilder build(@NonNull DirectionType direction, CharSequence title, Integer inputType, CharSequence initialContent, CharSequence hint, Integer maxLength, Boolean showMaxLengthTips, Integer contentEditTextHeight) {
            EditTextDialogFragmentBuilder builder = new EditTextDialogFragmentBuilder(direction,
                    inputType,
                    initialContent,
                    hint,
                    maxLength,
                    showMaxLengthTips,
                    contentEditTextHeight);

            // Each builder made here gets the title plus a cancel and an OK button, added in that
            // order.
            builder.setTitle(title)
                    .addCancelButton()
                    .addOkButton();
            return builder;
        }

        @Override
        protected void saveToBundle(Bundle args) {
            super.saveToBundle(args);
            if (null != inputType) {
                args.putInt(KEY_INPUT_TYPE, inputType);
            }
            // Both CharSequence values are written even when null, and readArguments then reads
            // null back.
            args.putCharSequence(KEY_INITIAL_CONTENT, initialContent);
            args.putCharSequence(KEY_HINT, hint);
            if (null != maxLength) {
                args.putInt(KEY_CONTENT_MAX_LENGTH, maxLength);
            }
            if (null != showMaxLengthTips) {
                args.putBoolean(KEY_SHOW_CONTENT_MAX_LENGTH_TIPS, showMaxLengthTips.booleanValue());
            }
            if (null != editTextHeight) {
                args.putInt(KEY_EDIT_TEXT_HEIGHT, editTextHeight);
            }
        }

        @Override
        protected Class<EditTextDialogFragment> getFragmentClass() {
            return EditTextDialogFragment.class;
        }

        @Override
        protected EditTextDialogFragmentBuilder self() {
            return this;
        }
    }


    /**
     * Every key starts with "EditTextDialogFragment_", for example "EditTextDialogFragment_HINT".
     */
    protected static final String KEY_PREFIX = EditTextDialogFragment.class.getSimpleName() + "_";
    private static final String KEY_INPUT_TYPE = KEY_PREFIX + "INPUT_TYPE";
    private static final String KEY_INITIAL_CONTENT = KEY_PREFIX + "INITIAL_CONTENT";
    private static final String KEY_HINT = KEY_PREFIX + "HINT";
    private static final String KEY_CONTENT_MAX_LENGTH = KEY_PREFIX + "CONTENT_MAX_LENGTH";
    private static final String KEY_SHOW_CONTENT_MAX_LENGTH_TIPS = KEY_PREFIX + "IS_SHOW_CONTENT_MAX_LENGTH_TIPS";
    private static final String KEY_EDIT_TEXT_HEIGHT = KEY_PREFIX + "EDIT_TEXT_HEIGHT";


    private EditText contentEditText;

    /**
     * Starts empty so onDestroyView can unsubscribe even if onViewCreated made no subscriptions.
     * onViewCreated replaces it with a composite.
     */
    private Subscription subscription = Subscriptions.empty();
    private Integer inputType;
    private CharSequence initialContent;
    private CharSequence hint;
    private Integer maxLength;
    private Boolean showContentMaxLengthTips;
    private Integer editTextHeight;
    /**
     * 编辑内容布局资源ID
     */
    private int editTextLayout;

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);
        // The containsKey guards keep absent ints and booleans as null, rather than the 0 or false
        // the getters return by default.
        if (args.containsKey(KEY_INPUT_TYPE)) {
            inputType = args.getInt(KEY_INPUT_TYPE);
        }
        initialContent = args.getCharSequence(KEY_INITIAL_CONTENT);
        hint = args.getCharSequence(KEY_HINT);
        if (args.containsKey(KEY_CONTENT_MAX_LENGTH)) {
            maxLength = args.getInt(KEY_CONTENT_MAX_LENGTH);
        }
        if (args.containsKey(KEY_SHOW_CONTENT_MAX_LENGTH_TIPS)) {
            showContentMaxLengthTips = args.getBoolean(KEY_SHOW_CONTENT_MAX_LENGTH_TIPS);
        }
        if (args.containsKey(KEY_EDIT_TEXT_HEIGHT)) {
            editTextHeight = args.getInt(KEY_EDIT_TEXT_HEIGHT);
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        activity.getResources();
        Resources.Theme theme = activity.getTheme();

        if (null == theme) {
            return;
        }

        // defaultStyleResId
        TypedArray themeTypedArray = theme.obtainStyledAttributes(R2.Styleable.Bratavik_Theme_EditTextDialogFragment);
        if (null == themeTypedArray) {
            return;
        }
        int resId = themeTypedArray.getResourceId(R2.Styleable.Bratavik_Theme_EditTextDialogFragment_editTextDialogFragmentStyle, 0);
        themeTypedArray.recycle();
        if (0 == resId) {
            return;
        }

        // defaultStyle
        TypedArray typedArray = theme.obtainStyledAttributes(resId, R2.Styleable.Bratavik_EditTextDialogFragment);
        if (null == typedArray) {
            return;
        }
        // Stays 0 when the style does not set it. createBodyView passes this id straight to
        // inflate.
        editTextLayout = typedArray.getResourceId(R2.Styleable.Bratavik_EditTextDialogFragment_editTextDialogLayout, 0);

        typedArray.recycle();

    }

    @Override
    public void onDestroyView() {
        // Unsubscribed before the view is torn down, so the text-change listeners stop updating
        // the tip and button of a destroyed view.
        subscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contentEditText = (EditText) view.findViewById(R2.DialogButtonIds.bratavik_ui_edit_text_dialog_content);

        TextView tipsTextView = (TextView) view.findViewById(R2.DialogButtonIds.bratavik_ui_edit_text_dialog_tips);
        // The positive button comes from the parent class. Its enabled state is bound below only
        // when maxLength is set.
        final Button okButton = getPositiveButton();

        CompositeSubscription compositeSubscription = new CompositeSubscription();
        // Stored so that onDestroyView ends every subscription added below in one call.
        subscription = compositeSubscription;

        if (null != inputType) {
            contentEditText.setInputType(inputType);
        }

        contentEditText.setText(initialContent);

        if (!TextUtils.isEmpty(initialContent)) {
            //光标移到内容末尾
            contentEditText.setSelection(initialContent.length());
        }

        contentEditText.setHint(hint);
        // The new params also replace the layout's width with MATCH_PARENT, and the height is
        // taken as pixels.
        if (editTextHeight != null) {
            // 设置EditText高度
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, editTextHeight);
            contentEditText.setLayoutParams(layoutParams);
        }

        // Without maxLength there is no filter, no button binding and no tip, whatever
        // showContentMaxLengthTips says.
        if (null == maxLength) {
            tipsTextView.setVisibility(View.GONE);
        } else {
            // Replaces any filters the layout set with a single length cap.
            contentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

            // 根据输入内容的长度更新确定按钮
            compositeSubscription.add(BooleanObservable.lengthInRange(
                    RxTextView.textChanges(contentEditText), null, maxLength)
                    .subscribe(RxView.enabled(okButton)));

            // The tip shows only when maxLength is set and the flag is true; a null flag counts as
            // false.
            if (null != showContentMaxLengthTips && showContentMaxLengthTips.booleanValue()) {
                tipsTextView.setVisibility(View.VISIBLE);
                compositeSubscription.add(
                        RxTextView.textChanges(contentEditText)
                                .subscribe(charSequence -> {
                                    //已输入的字符数
                                    int count = TextUtils.isEmpty(charSequence) ? 0 : charSequence.length();
                                    // textChanges emits the current text on subscribe, so the tip
                                    // is filled at once. For example, maxLength 20 with 5
                                    // characters typed shows 还可以输入15个字.
                                    tipsTextView.setText("还可以输入" + (maxLength - count) + "个字");
                                })
                );
            } else {
                tipsTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected View createBodyView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The body is the inflated editTextLayout; the buttons stay in the footer.
        // attachToRoot is false because the caller adds the view.
        return inflater.inflate(editTextLayout, parent, false);
    }

    @Override
    protected void onButtonClicked(@NonNull ButtonItem button) {
        // The button with id Integer.MAX_VALUE sends the current text as an EditTextResult and is
        // not passed to the parent's onButtonClicked. Every other button goes to the parent.
        if (button.getId() == Integer.MAX_VALUE) {
            dispatchEvent(EditTextResult.of(contentEditText.getText().toString()));
        } else {
            super.onButtonClicked(button);
        }
    }

    /**
     * 此类用于EditTextDialogFragment的Event回调
     */
    public static class EditTextResult implements DialogEvent {
        /**
         * Immutable holder created only through of(); it holds the EditText content at the moment
         * of the click.
         */
        private final String text;

        private EditTextResult(String text) {
            this.text = text;
        }

        public static EditTextResult of(String text) {
            return new EditTextResult(text);
        }

        public String getText() {
            return text;
        }
    }

}
