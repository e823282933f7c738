/*
 * Shows a general tips or confirmation dialog whose behaviour is chosen by the fragment tag it was
 * added under. Under the two pay-password tags, it hides the image and texts, shows a password
 * input, and dispatches the typed password as a TipsResult. Under any other tag, it shows the
 * image and texts that TipsDialogBuilder stored in the arguments bundle. Its submit button then
 * either only dismisses (tag "DialogTypeWarning") or dispatches an empty TipsResult. Arguments
 * flow from saveToBundle, through onCreate and readArguments, into the fields that onViewCreated
 * binds.
 */
package com.bratavik.lottery.guess.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.guess.R2;

public class GuessTipsDialogFragment extends BaseDialogFragment {

    /**
     * Every argument key shares this prefix, and the builder and the fragment stay in step only
     * through these constants.
     */
    private static final String argumentPrefix = "GuessTipsDialogFragment_Argument_";
    private static final String imageIdKey = argumentPrefix + "ImageId";
    private static final String contentTextKey = argumentPrefix + "ContentTxt";
    private static final String tipsTextKey = argumentPrefix + "TipsTxt";
    private static final String dismissTextKey = argumentPrefix + "DismissTxt";
    private static final String submitTextKey = argumentPrefix + "SubmitTxt";
    private static final String guideTextKey = argumentPrefix + "GuideTxt";

    private Integer imageId;
    private String contentText;
    private String tipsText;
    private String dismissText;
    private String submitText;
    private String guideText;

    /**
     * Event sent by the submit button. It carries the typed password in pay-password mode, and
     * null when created by empty().
     */
    public static final class TipsResult implements BaseDialogFragment.DialogEvent {
        private String text;

        private TipsResult(String text) {
            this.text = text;
        }

        public static TipsResult of(String text) {
            return new TipsResult(text);
        }

        public static TipsResult empty() {
            return new TipsResult(null);
        }

        public  String getText() {
            return text;
        }
    }

    public static final class TipsDialogBuilder extends BaseDialogFragment.DialogBuilder<TipsDialogBuilder, GuessTipsDialogFragment> {

        private Integer imageId;
        private String contentText;
        private String tipsText;
        private String dismissText;
        private String submitText;
        private String guideText;

        public static TipsDialogBuilder create(Integer imageId,
                                                   String contentText,
                                                   String tipsText,
                                                   String dismissText,
                                                   String submitText,
                                                   String guideText) {
            return new TipsDialogBuilder( imageId,
                                                     contentText,
                                                     tipsText,
                                                     dismissText,
                                                     submitText,
                                                     guideText);
        }

        /**
         * With every value null, saveToBundle uses the default image. The content, tips, dismiss
         * and guide views are hidden, and the submit button shows empty text.
         */
        public static TipsDialogBuilder createDefault() {
            return create(
                    null,
                    null,
                    null,
                    null,
                    null,
                    null);
        }

        @Override
        protected Class<GuessTipsDialogFragment> getFragmentClass() {
            return GuessTipsDialogFragment.class;
        }

        private TipsDialogBuilder(Integer imageId, String contentText, String tipsText, String dismissText, String submitText, String guideText) {
            this.imageId = imageId;
            this.contentText = contentText;
            this.tipsText = tipsText;
            this.dismissText = dismissText;
            this.submitText = submitText;
            this.guideText = guideText;
        }

        @Override
        protected void saveToBundle(Bundle bundle) {
            super.saveToBundle(bundle);
            // Replaces a null id with the default drawable, because putInt takes a primitive and
            // getInt would otherwise read 0.
            bundle.putInt(imageIdKey, this.imageId == null ? R2.Drawable.lottery_guess_confirm_btn : this.imageId);
            bundle.putString(contentTextKey, this.contentText);
            bundle.putString(tipsTextKey, this.tipsText);
            bundle.putString(dismissTextKey, this.dismissText);
            bundle.putString(submitTextKey, this.submitText);
            bundle.putString(guideTextKey, this.guideText);
        }

        @Override
        protected TipsDialogBuilder self() {
            return this;
        }
    }

    /**
     * Reads back every key that saveToBundle wrote. A missing string gives null, and a missing int
     * gives 0.
     */
    protected void readArguments(Bundle args) {
        this.imageId = args.getInt(imageIdKey);
        this.contentText = args.getString(contentTextKey);
        this.tipsText = args.getString(tipsTextKey);
        this.dismissText = args.getString(dismissTextKey);
        this.submitText = args.getString(submitTextKey);
        this.guideText = args.getString(guideTextKey);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R2.Style.core_dialog);
        Bundle args = getArguments();
        // Arguments are read only when present and non-empty; otherwise every field stays null.
        if (args != null && !args.isEmpty()) {
            Bundle bundle = new Bundle(args);
            readArguments(bundle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R2.Layout.lottery_guess_common_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout payPwdContainer = (LinearLayout) view.findViewById(R2.Id.lottery_guess_dialog_pay_pwd_container);
        final EditText payPasswordInput = (EditText) view.findViewById(R2.Id.lottery_guess_common_dialog_pay_pwd);
        final ImageView imageView = (ImageView)view.findViewById(R2.Id.lottery_guess_common_dialog_image);
        final TextView contentView = (TextView)view.findViewById(R2.Id.lottery_guess_common_dialog_txt);
        final TextView tipsView = (TextView)view.findViewById(R2.Id.lottery_guess_common_dialog_tips);
        final TextView dismissView = (TextView)view.findViewById(R2.Id.lottery_guess_common_dialog_dismiss);
        final ImageView closeView = (ImageView)view.findViewById(R2.Id.lottery_guess_close_btn);
        closeView.setOnClickListener(v -> {
            dismiss();
        });
        final TextView submitView = (TextView)view.findViewById(R2.Id.lottery_guess_common_dialog_submit);
        dismissView.setOnClickListener(v -> {
            dismiss();
        });
        final TextView guideView = (TextView) view.findViewById(R2.Id.lottery_guess_common_dialog_guide);


        // The tag given when the dialog was added decides the mode. In pay-password mode the
        // builder's texts and image are ignored, and the button labels are fixed.
        if (TextUtils.equals(getTag(), "DialogTypePayPwdForBetting")
                || TextUtils.equals(getTag(), "DialogTypePayPwdForPrize")) {
            payPwdContainer.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
            dismissView.setText("取消");
            submitView.setText("确认");
            submitView.setOnClickListener(v -> {
                submitPayPassword(payPasswordInput);
            });
        } else {

            imageView.setImageResource(this.imageId);

            // An empty value hides its view; otherwise the view keeps its layout visibility.
            // Content is set as plain text, while tips and guide go through fromHtml.
            if (TextUtils.isEmpty(this.contentText)) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setText(this.contentText);
            }

            if (TextUtils.isEmpty(this.tipsText)) {
                tipsView.setVisibility(View.GONE);
            } else {
                tipsView.setText(RichTextUtil.fromHtml(this.tipsText));
            }

            // An empty dismiss text removes the dismiss button entirely, leaving only the close
            // button to cancel.
            if (TextUtils.isEmpty(this.dismissText)) {
                dismissView.setVisibility(View.GONE);
            } else {
                dismissView.setText(this.dismissText);
            }

            // Of these four views, only the guide is set VISIBLE explicitly when it has text.
            if (TextUtils.isEmpty(this.guideText)) {
                guideView.setVisibility(View.GONE);
            } else {
                guideView.setVisibility(View.VISIBLE);
                guideView.setText(RichTextUtil.fromHtml(this.guideText));
            }

            // Unlike the other texts, the submit label has no emptiness check, so a null
            // submitText leaves the button blank.
            submitView.setText(this.submitText);

            // A warning dialog only closes on submit. Every other non-password tag reports the
            // click with an empty TipsResult and leaves dismissal to the receiver.
            if (TextUtils.equals(getTag(), "DialogTypeWarning")) {
                submitView.setOnClickListener(v -> dismiss());
            } else {
                submitView.setOnClickListener(v -> {
                    this.dispatchEvent(TipsResult.empty());
                });
            }
        }
    }

    /**
     * An empty input shows a toast and sends no event. Otherwise the password is dispatched
     * exactly as typed, and the dialog stays open.
     */
    private void submitPayPassword(EditText payPasswordInput) {
        if(TextUtils.isEmpty(payPasswordInput.getText().toString())) {
            showToast("请输入当前支付密码");
            return;
        }
        this.dispatchEvent(TipsResult.of(payPasswordInput.getText().toString()));
    }
}
