/*
 * Shows a dialog whose body is a message text plus an optional checkbox, inflated from a layout
 * named by the theme. The builder stores the message and checkbox label in the arguments only when
 * they are non-empty, readArguments restores them, and createBody fills the views it finds by id,
 * hiding the checkbox when there is no label. When a label was given, the positive button (id
 * Integer.MAX_VALUE) sends a MessageResult with the checkbox state instead of the base
 * ButtonEvent.
 */
package com.bratavik.android.ui.dialogs;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import app.core.AppConfig;
import app.core.ServiceLocator;

import com.bratavik.android.ui.R2;
import com.bratavik.android.ui.contract.DialogProvider;

/**
 * 文字对话框
 *
 */
public class MessageDialogFragment extends CustomDialogFragment {

    public static class MessageResult implements DialogEvent {
        /**
         * Whether the checkbox was ticked when the positive button was clicked.
         */
        private final boolean checked;

        private MessageResult(boolean checked) {
            this.checked = checked;
        }

        public static MessageResult of(boolean checked) {
            return new MessageResult(checked);
        }

        public boolean isChecked() {
            return checked;
        }
    }

    public static class MessageDialogFragmentBuilder
            extends DialogBuilder<MessageDialogFragmentBuilder, MessageDialogFragment> {
        private CharSequence message;
        private CharSequence selectTips;

        /**
         * 创建一个可直接使用的对话框，标题由app-resource设置
         *
         * @return 对话框Builder
         */
        public static MessageDialogFragmentBuilder createDefault() {
            // The title comes from an app string resource; the message and buttons are left to the
            // caller.
            return new MessageDialogFragmentBuilder()
                    .setTitle((CharSequence) AppConfig.getContext().getString(R2.StringResources.bratavik_ui_message_dialog_title));
        }

        @Override
        protected void saveToBundle(Bundle args) {
            super.saveToBundle(args);
            // Empty values are left out, so readArguments reads them back as null.
            if (!TextUtils.isEmpty(message)) {
                args.putCharSequence(KEY_MESSAGE, message);
            }
            if (!TextUtils.isEmpty(selectTips)) {
                args.putCharSequence(KEY_SELECT_TIPS, selectTips);
            }
        }

        public MessageDialogFragmentBuilder setMessage(CharSequence message) {
            this.message = message;
            return self();
        }
        public MessageDialogFragmentBuilder setSelectTips(CharSequence selectTips) {
            this.selectTips = selectTips;
            return self();
        }

        @Override
        protected Class<MessageDialogFragment> getFragmentClass() {
            return MessageDialogFragment.class;
        }

        @Override
        protected MessageDialogFragmentBuilder self() {
            return this;
        }

        @Override
        public MessageDialogFragmentBuilder addPositiveButton(String positiveButtonText) {
            // Uses id Integer.MAX_VALUE, which onButtonClicked checks, with autoDismiss false, so
            // the base handler does not dismiss for this button. The style comes from
            // DialogProvider, and createButton reads it as a text color resource when it is
            // non-zero.
            return addButtonWithStyle(Integer.MAX_VALUE, positiveButtonText, false, ServiceLocator.get(DialogProvider.class).getMessageRes());
        }
    }

    /**
     * There is no separator after the class name, so the keys read, for example,
     * "MessageDialogFragmentKEY_MESSAGE".
     */
    protected static final String KEY_PREFIX = MessageDialogFragment.class.getSimpleName();
    protected static final String KEY_MESSAGE = KEY_PREFIX + "KEY_MESSAGE";
    protected static final String KEY_SELECT_TIPS = KEY_PREFIX + "KEY_SELECT_TIPS";


    private int messageLayout;
    private CheckBox selectCheckBox;
    private CharSequence message;
    private CharSequence selectTips;

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);
        message = args.getCharSequence(KEY_MESSAGE);
        selectTips = args.getCharSequence(KEY_SELECT_TIPS);

    }

    @Override
    protected View createBody(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The layout must hold a TextView and a CheckBox with these ids. selectCheckBox is kept
        // for onButtonClicked.
        View root = inflater.inflate(messageLayout, parent, false);

        TextView messageTextView = (TextView)root.findViewById(R2.DialogButtonIds.bratavik_ui_message_dialog_message_text_view);
        messageTextView.setText(message);

        selectCheckBox = (CheckBox) root.findViewById(R2.DialogButtonIds.bratavik_ui_message_dialog_select_check_box);
        selectCheckBox.setText(selectTips);
        selectCheckBox.setVisibility(TextUtils.isEmpty(selectTips) ? View.GONE : View.VISIBLE);

        return root;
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
        TypedArray themeTypedArray = theme.obtainStyledAttributes(R2.Styleable.Bratavik_Theme_MessageDialogFragment);
        if (null == themeTypedArray) {
            return;
        }
        int resId = themeTypedArray.getResourceId(R2.Styleable.Bratavik_Theme_MessageDialogFragment_messageDialogFragmentStyle, 0);
        themeTypedArray.recycle();
        if (0 == resId) {
            return;
        }

        // defaultStyle
        TypedArray typedArray = theme.obtainStyledAttributes(resId, R2.Styleable.Bratavik_MessageDialogFragment);
        if (null == typedArray) {
            return;
        }
        // Stays 0 when the style does not set it.
        messageLayout = typedArray.getResourceId(R2.Styleable.Bratavik_MessageDialogFragment_messageDialogLayout, 0);

        typedArray.recycle();
    }


    @Override
    protected void onButtonClicked(@NonNull ButtonItem button) {
        // Without a checkbox label, every button, the positive one included, goes to the base
        // handler.
        if (!TextUtils.isEmpty(selectTips) && button.getId() == Integer.MAX_VALUE) {
            dispatchEvent(MessageResult.of(selectCheckBox.isChecked()));
        } else {
            super.onButtonClicked(button);
        }
    }
}
