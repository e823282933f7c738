/*
 * Shows an input dialog in which the user types a value, and hands the text to the caller as an
 * ExchangeResult event. ExchangeDialogBuilder collects an image, texts, button labels, pre-filled
 * input and a hint, and writes them into the arguments bundle under prefixed keys in saveToBundle.
 * onCreate reads them back through readArguments into the fragment's fields, and onViewCreated
 * binds those fields to the views. Submitting with empty input shows a message and dispatches
 * nothing.
 */
package com.bratavik.lottery.guess.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.guess.R2;

public class GuessExchangeDialogFragment extends BaseDialogFragment {

    /**
     * Every argument key is built from this prefix, and the builder and the fragment agree on
     * names only because both use these constants.
     */
    private static final String argumentPrefix = "GuessExchangeDialogFragment_Argument_";
    private static final String imageIdKey = argumentPrefix + "ImageId";
    private static final String contentTextKey = argumentPrefix + "ContentText";
    private static final String tipsTextKey = argumentPrefix + "TipsText";
    private static final String dismissTextKey = argumentPrefix + "DismissText";
    private static final String submitTextKey = argumentPrefix + "SubmitText";
    private static final String editTextKey = argumentPrefix + "EditText";
    private static final String hintTextKey = argumentPrefix + "HintText";

    /**
     * Holds a drawable resource id read from the bundle. The builder always writes an int here,
     * using a default drawable when the caller passed null.
     */
    private Integer imageId;
    private String contentText;
    private String tipsText;
    private String dismissText;
    private String submitText;
    private String editText;
    private String hintText;

    /**
     * Event dispatched by the submit button, carrying the input text exactly as typed with no
     * trimming.
     */
    public static final class ExchangeResult implements BaseDialogFragment.DialogEvent {
        private String text;

        private ExchangeResult(String text) {
            this.text = text;
        }

        public static ExchangeResult of(String text) {
            return new ExchangeResult(text);
        }

        public  String getText() {
            return text;
        }
    }

    public static final class ExchangeDialogBuilder extends BaseDialogFragment.DialogBuilder<ExchangeDialogBuilder, GuessExchangeDialogFragment> {

        private Integer imageId;
        private String contentText;
        private String tipsText;
        private String dismissText;
        private String submitText;
        private String editText;
        private String hintText;

        /**
         * Any value may be null. A null imageId selects the default drawable in saveToBundle. Null
         * button labels fall back to fixed labels in onViewCreated, and null content or tips hide
         * their views.
         */
        public static ExchangeDialogBuilder create(Integer imageId,
                                                   String contentText,
                                                   String tipsText,
                                                   String dismissText,
                                                   String submitText,
                                                   String editText,
                                                   String hintText) {
            return new ExchangeDialogBuilder( imageId,
                                                     contentText,
                                                     tipsText,
                                                     dismissText,
                                                     submitText,
                                                     editText,
                                                     hintText);
        }

        /**
         * Fixes the cancel and confirm labels and leaves the image null, so saveToBundle
         * substitutes the default drawable.
         */
        public static ExchangeDialogBuilder createWithDefaults(String contentText,
                                                               String tipsText,
                                                               String editText,
                                                               String hintText) {
            return new ExchangeDialogBuilder( null,
                    contentText,
                    tipsText,
                    "取消",
                    "确认兑换",
                    editText,
                    hintText);
        }

        @Override
        protected Class<GuessExchangeDialogFragment> getFragmentClass() {
            return GuessExchangeDialogFragment.class;
        }

        private ExchangeDialogBuilder(Integer imageId, String contentText, String tipsText, String dismissText, String submitText, String editText, String hintText) {
            this.imageId = imageId;
            this.contentText = contentText;
            this.tipsText = tipsText;
            this.dismissText = dismissText;
            this.submitText = submitText;
            this.editText = editText;
            this.hintText = hintText;
        }

        @Override
        protected void saveToBundle(Bundle bundle) {
            super.saveToBundle(bundle);
            // Bundle.putInt needs a primitive, so a null id is replaced here. Without it, getInt
            // in readArguments would return 0 for a missing key.
            bundle.putInt(imageIdKey, this.imageId == null ? R2.Drawable.lottery_guess_check_btn : this.imageId);
            bundle.putString(contentTextKey, this.contentText);
            bundle.putString(tipsTextKey, this.tipsText);
            bundle.putString(dismissTextKey, this.dismissText);
            bundle.putString(submitTextKey, this.submitText);
            bundle.putString(editTextKey, this.editText);
            bundle.putString(hintTextKey, this.hintText);
        }

        @Override
        protected ExchangeDialogBuilder self() {
            return this;
        }
    }

    /**
     * Reads back every key written by saveToBundle. A missing string key gives null, and a missing
     * int key gives 0.
     */
    protected void readArguments(Bundle args) {
        this.imageId = args.getInt(imageIdKey);
        this.contentText = args.getString(contentTextKey);
        this.tipsText = args.getString(tipsTextKey);
        this.dismissText = args.getString(dismissTextKey);
        this.submitText = args.getString(submitTextKey);
        this.editText = args.getString(editTextKey);
        this.hintText = args.getString(hintTextKey);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R2.Style.core_dialog);
        Bundle args = getArguments();
        // Arguments are read only when present and non-empty; otherwise every field stays null.
        // They are read from a copy of the bundle.
        if (args != null && !args.isEmpty()) {
            Bundle bundle = new Bundle(args);
            readArguments(bundle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R2.Layout.lottery_guess_exchange_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final TextView submitView = (TextView)view.findViewById(R2.Id.guess_dialog_submit);
        final TextView dismissView = (TextView)view.findViewById(R2.Id.guess_dialog_dismiss);
        final View closeView = view.findViewById(R2.Id.guess_dialog_close);
        final ImageView imageView = (ImageView)view.findViewById(R2.Id.guess_dialog_image);
        final TextView contentView = (TextView)view.findViewById(R2.Id.guess_dialog_txt);
        final TextView tipsView = (TextView)view.findViewById(R2.Id.guess_dialog_tips);
        final EditText editView = (EditText) view.findViewById(R2.Id.guess_dialog_edit);

        closeView.setOnClickListener(v -> {
            dismiss();
        });

        dismissView.setOnClickListener(v -> {
            dismiss();
        });

        // Pre-fills the input and places the cursor after the existing text. For example, editText
        // "100" puts the selection at 3, so typing appends.
        editView.setHint(this.hintText);
        editView.setText(this.editText);
        if(!TextUtils.isEmpty(this.editText)) {
            editView.setSelection(this.editText.length());
        }

        imageView.setImageResource(this.imageId);

        // Empty or null labels fall back to fixed texts, so a dialog built by create with null
        // labels still shows both buttons.
        submitView.setText(TextUtils.isEmpty(submitText) ? "确认" : submitText);
        dismissView.setText(TextUtils.isEmpty(dismissText) ? "取消" : dismissText);

        // The content view is hidden when its text is empty, but its HTML text is still set either
        // way. The tips view below works the same way.
        contentView.setVisibility(TextUtils.isEmpty(this.contentText) ? View.GONE : View.VISIBLE);
        contentView.setText(RichTextUtil.fromHtml(this.contentText));

        tipsView.setVisibility(TextUtils.isEmpty(this.tipsText) ? View.GONE : View.VISIBLE);
        tipsView.setText(RichTextUtil.fromHtml(this.tipsText));

        // Reads the input at click time. Empty text shows a message and leaves the dialog open.
        // Otherwise the text is dispatched, and this handler itself does not dismiss the dialog.
        submitView.setOnClickListener(v -> {
            if(TextUtils.isEmpty(editView.getText().toString())) {
                showMessage(R2.Strings.guess_top_up_tips);
                return;
            }
            this.dispatchEvent(ExchangeResult.of(editView.getText().toString()));
        });
    }
}
