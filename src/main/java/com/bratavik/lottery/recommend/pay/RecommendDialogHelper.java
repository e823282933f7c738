/*
 * Runs the pay-to-view and pay-to-pin flows for a recommendation. A verify request decides whether
 * to open the detail page at once, prompt a top-up, offer a money-or-diamond choice, or confirm
 * payment with or without a pay password. Each dialog is added to the host fragment under a fixed
 * tag, with the host as its target fragment, and carries the recommendation id, detail URL, list
 * position, pay type and target type in its argument Bundle. The host must forward dialog events
 * to handleDialogResult, which routes by tag, reads those arguments back, and either opens the
 * next dialog or passes the values to onPay, from which the caller can start payRecommend.
 */
package com.bratavik.lottery.recommend.pay;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import app.core.ServiceLocator;
import app.core.rx.EventBus;

import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialogFragment;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.core.widgets.dialogs.PayPasswordDialogFragment;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.defines.RecommendPayType;
import com.bratavik.lottery.recommend.defines.RecommendTargetType;
import com.bratavik.lottery.recommend.models.RecommendVerifyInfo;
import com.bratavik.lottery.recommend.params.MatchParams;
import com.bratavik.lottery.recommend.requests.RecommendPayRequest;
import com.bratavik.lottery.recommend.requests.RecommendVerifyRequest;
import com.bratavik.lottery.recommend.requests.RecommendVerifyTopRequest;
import com.bratavik.lottery.recommend.widget.pay.RecommendPayDialog;

import java.util.List;
import java.util.Locale;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action2;
import rx.functions.Action6;

public class RecommendDialogHelper {

    /**
     * Tag of the top-up prompt; handleDialogResult opens the recharge screen when this dialog's
     * confirm button is pressed.
     */
    private final static String TOPUP_DIALOG_TAG = "DIALOG_TAG_TOPUP";

    /**
     * Tag of the pay-password dialog; its result carries the typed password into onPay.
     */
    private static final String PAY_PASSWORD_DIALOG_TAG = "DIALOG_PAY_PASSWORD";

    /**
     * Argument keys are shared between the show methods that write them and handleDialogResult,
     * which reads them back, so a key must use the same constant on both sides.
     */
    private static final String ARG_RECOMMEND_ID = "RECOMMEND_ID";

    private static final String ARG_PAY_TYPE = "PAY_TYPE";
    private static final String ARG_TARGET_TYPE = "TARGET_TYPE";

    private static final String ARG_RECOMMEND_POSITION = "RECOMMEND_POSITION";

    /**
     * Written only by showPayTypeDialog; a positive value sends a money choice to the top-up
     * prompt instead of payment.
     */
    private static final String ARG_CHARGE_MONEY = "CHARGE_MONEY";

    /**
     * Written only by showPayTypeDialog and read as the amount for the money or diamond confirm
     * text.
     */
    private static final String ARG_PAY_MONEY = "PAY_MONEY";

    /**
     * Tag of the plain confirm dialog used when no pay password is required; its confirm calls
     * onPay with a null password.
     */
    private final static String PAY_CONFIRM_DIALOG_TAG = "DIALOG_PAY_CONFIRM";

    /**
     * Tag of the money-or-diamond choice dialog, whose PayTypeEvent starts the next step.
     */
    private final static String PAY_TYPE_DIALOG_TAG = "DIALOG_TAG_PAY_TYPE";

    private static final String ARG_DETAIL_URL = "KEY_DETAIL_URL";

    /**
     * HTML with a %d placeholder, so it must be formatted with an integer and rendered through
     * RichTextUtil.fromHtml; a value of 30 becomes the colored text "30元".
     */
    private static final String PAY_CONFIRM_YUAN_FORMAT = "是否支付<font color='#e14f13'>%d元</font>，查看该推荐";
    private static final String PAY_CONFIRM_DIAMOND_FORMAT = "是否支付<font color='#e14f13'>%d个</font>钻石，查看该推荐";

    /**
     * Uses %s rather than %d, so any value is formatted through its string form; a pay money of 5
     * yields "5元" in the colored span.
     */
    private static final String TOP_PAY_CONFIRM_FORMAT = "选择置顶需要支付<font color='#e14f13'>%s元</font>,请确认";


    /**
     * 将两段文字分别设置不同的格式放置在同一个TextView里.
     */
    public static void bindTitleAndDetail(Context context, TextView view, String title, String content, boolean grayed) {

        // The newline is appended before length is taken, so both spans cover the title and its
        // line break but none of the content.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(title).append('\n');

        final int length = builder.length();
        // Null or empty content is shown as "-"; other content is parsed as HTML.
        builder.append(TextUtils.isEmpty(content) ? "-" : RichTextUtil.fromHtml(content));
        // The dimension in pixels is converted to dip, and the true flag tells AbsoluteSizeSpan to
        // read it as dip, so the title is drawn at the small text size.
        builder.setSpan(new AbsoluteSizeSpan(
                DensityUtil.px2dip(context, context.getResources().getDimensionPixelSize(
                        RecommendResources.DimenRes.core_text_small)
                ), true), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Graying changes only the title color; the content keeps the TextView's own color.
        if (grayed) {
            builder.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(context, RecommendResources.ColorRes.core_text_mask)),
                    0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        view.setText(builder);
    }


    /**
     * 将字符串List用逗号分隔连接起来.
     */
    public static String joinWithComma(List<String> list) {
        // A null or empty list yields an empty string, not null.
        if (list == null || list.size() <= 0) {
            return "";
        }

        // Each element is followed by a comma and the last one is trimmed, so ["a","b"] becomes
        // "a,b," and then "a,b"; a null element is appended as the text "null".
        StringBuilder builder = new StringBuilder();
        for (String text : list) {
            builder.append(text).append(",");
        }

        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }

        return builder.toString();
    }


    /**
     * 弹出支付密码校验对话框
     */
    private static void showPayPasswordDialog(final BaseFragment fragment, final int id, final String url, Integer payType, Integer targetType, final Integer position, CharSequence content) {
        Fragment dialog = PayPasswordDialogFragment.PayPasswordDialogBuilder.create(
                fragment.getActivity()
        ).setMessage(content).build();
        // The builder may already have stored values in the arguments, so the existing Bundle is
        // reused and extended rather than replaced.
        Bundle arguments = dialog.getArguments();
        if(arguments == null) {
            arguments = new Bundle();
        }

        // The id is always stored; the other values are stored only when non-null, so
        // handleDialogResult's containsKey checks leave missing ones as null.
        arguments.putInt(ARG_RECOMMEND_ID, id);

        if (url != null) {arguments.putString(ARG_DETAIL_URL, url);}

        if (payType != null) { arguments.putInt(ARG_PAY_TYPE, payType); }

        if(targetType != null){arguments.putInt(ARG_TARGET_TYPE,targetType);}

        if (position != null) { arguments.putInt(ARG_RECOMMEND_POSITION, position); }

        dialog.setArguments(arguments);
        // The target fragment lets the dialog deliver its result event back to the host.
        dialog.setTargetFragment(fragment, 0);
        // A fragment with no FragmentManager, for example one that is detached, gets no dialog and
        // no error.
        if (fragment.getFragmentManager() != null) {
            FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
            ft.add(dialog, PAY_PASSWORD_DIALOG_TAG);

            // commitAllowingStateLoss avoids an exception when this runs after the host has saved
            // its state, at the cost that the dialog may not be restored.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 弹出支付对话框
     */
    public static void showPayTypeDialog(final BaseFragment fragment, final Integer payMoney, final Integer payDiamond, final int id, final String url, final Integer position, final Integer chargeMoney, final Integer payMoneyArg) {
        // payMoney and payDiamond only configure the dialog's display; the follow-up step reads
        // the amounts from the ARG_PAY_MONEY and ARG_CHARGE_MONEY arguments.
        Fragment dialog = RecommendPayDialog.Builder.create(payMoney, payDiamond).build();
        Bundle arguments = dialog.getArguments();
        if(arguments == null) {
            arguments = new Bundle();
        }

        // The stored charge and pay amounts let handleDialogResult choose between a top-up and a
        // payment without a second verify request.
        arguments.putInt(ARG_RECOMMEND_ID, id);

        if (url != null) {arguments.putString(ARG_DETAIL_URL, url);}

        if (chargeMoney != null) {arguments.putInt(ARG_CHARGE_MONEY, chargeMoney);}

        if (payMoneyArg != null) {arguments.putInt(ARG_PAY_MONEY, payMoneyArg);}

        if (position != null) {arguments.putInt(ARG_RECOMMEND_POSITION, position);}

        dialog.setArguments(arguments);
        dialog.setTargetFragment(fragment, 0);
        if (fragment.getFragmentManager() != null) {
            FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
            ft.add(dialog, PAY_TYPE_DIALOG_TAG);

            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 显示推荐确认对话框.
     */
    public static void showConfirmDialog(final BaseFragment fragment, final CharSequence message, final String cancel, final String confirm, String tag) {
        // No id is passed, so createConfirmDialog attaches no arguments, which is enough for the
        // top-up prompt because its handler reads none.
        showTaggedDialog(fragment, message, cancel, confirm, tag, null, null, null, null, null);
    }

    /**
     * 显示支付确认对话框.
     * @param message 对话框内容
     * @param payType 支付类型
     * @param targetType 支付的目标类型
     */
    public static void showTaggedDialog(final BaseFragment fragment, final CharSequence message, final String cancel, final String confirm, String tag, final Integer id, final String url, final Integer position, RecommendPayType payType, RecommendTargetType targetType) {

        // The tag passed in is the key handleDialogResult later uses to route this dialog's
        // events.
        DialogFragment dialog = createConfirmDialog(message, cancel, confirm, id, url, position, payType,targetType);
        dialog.setTargetFragment(fragment, 0);
        if (fragment.getFragmentManager() != null) {
            FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
            ft.add(dialog, tag);

            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 创建支付确认对话框.
     * @param message 对话框内容
     * @param payType 支付类型
     * @param targetType 支付的目标类型
     */
    public static DialogFragment createConfirmDialog(final CharSequence message, final String cancel, final String confirm, final Integer id, final String url, final Integer position, RecommendPayType payType, RecommendTargetType targetType) {
        // Cancel gets button id Integer.MIN_VALUE and confirm gets Integer.MAX_VALUE;
        // handleDialogResult treats only MAX_VALUE as a confirm.
        DialogFragment dialog =
                MessageDialogFragment.MessageDialogFragmentBuilder
                        .createDefault()
                        .setMessage(message)
                        .addButtonWithStyle(
                                Integer.MIN_VALUE,
                                cancel,
                                false,
                                RecommendResources.ColorRes.core_text_secondary)
                        .addButtonWithStyle(
                                Integer.MAX_VALUE,
                                confirm,
                                false,
                                RecommendResources.ColorRes.core_text_blue)
                        .build();

        // Arguments are attached only when an id is given, so without an id the url, position, pay
        // type and target type are dropped too.
        if (id != null) {
            Bundle arguments = dialog.getArguments();
            if(arguments == null) {
                arguments = new Bundle();
            }

            arguments.putInt(ARG_RECOMMEND_ID, id);

            if (url != null) {arguments.putString(ARG_DETAIL_URL, url);}

            // Enums are stored as their int ids, which is what payRecommend later sends in the
            // request.
            if (payType != null) { arguments.putInt(ARG_PAY_TYPE, payType.getPayTypeId()); }

            if(targetType != null){arguments.putInt(ARG_TARGET_TYPE,targetType.getTargetType());}

            if (position != null) { arguments.putInt(ARG_RECOMMEND_POSITION, position); }

            dialog.setArguments(arguments);
        }
        return dialog;
    }

    /**
     * 使用指定的支付类型支付查看.
     */
    public static Subscription payRecommend(Context context, int id, String url, Integer position, Action0 offline) {
        // Pays with no password, pay type or target type, so the result is handled as a normal
        // view purchase rather than a pin.
        return payRecommend(context,id,url,position,null,null,null,offline);
    }
    /**
     * 使用指定的支付类型支付查看.
     */
    public static Subscription payRecommend(Context context, int id, String url, Integer position, String payPassword, Integer payType, Integer recommendTargetType, Action0 offline) {
        // doOnTerminate runs offline when the request completes or fails, so callers can hide
        // progress on both outcomes.
        return RecommendPayRequest.create()
                .setRecommendId(id)
                .setPayPassword(payPassword)
                .setPayType(payType)
                .setTargetType(recommendTargetType)
                .asSimpleObservable()
                .doOnTerminate(offline)
                .subscribe(response -> {
                    // Any message from the server is shown, whether or not the payment succeeded.
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        AppUtil.showMessage(context, response.getMessage());
                    }
                    boolean isOnTop;
                    // isOnTop is true only when the target type id resolves to TOP; any other id
                    // gives false.
                    if(RecommendTargetType.getRecommendTargetType(recommendTargetType) !=null && RecommendTargetType.TOP.equals(RecommendTargetType.getRecommendTargetType(recommendTargetType))){
                        isOnTop = true;
                    }else{
                        isOnTop = false;
                    }
                    if (response.isSuccess()) {
                        if (position != null) {
                            // The list is notified only when a position is known; for a pin the
                            // event carries no content and isOnTop true, otherwise it carries the
                            // body's recommend content when a body exists.
                            EventBus.getDefault().post(MatchParams.of(position, id, !isOnTop && response.getBody() != null ? response.getBody().getRecommendContent() : null,isOnTop));
                        }
                        // 置顶支付不打开详情
                        if(!isOnTop){
                            // After a successful view payment the detail page opens with the given
                            // id and URL.
                            context.startActivity(ServiceLocator.get(IntentFactory.class).newRecommendDetailIntent(id, url));
                        }
                    }
                }, ErrorHandler.create(context));
    }

    /**
     * 验证推荐置顶并支付.
     * @param recommendId 推荐ID
     */
    public static Subscription verifyTopRecommend(Context context, BaseFragment fragment, int recommendId, Integer position, Action0 onTerminal) {
        // Checks what pinning the recommendation would cost, then prompts for a top-up or a
        // payment.
        return RecommendVerifyTopRequest.create()
                .setRecommendId(recommendId)
                .asSimpleObservable()
                .doOnTerminate(onTerminal)
                .subscribe(response -> {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        AppUtil.showMessage(response.getMessage());
                    }
                    if (response.isSuccess()) {
                        RecommendVerifyInfo verifyInfo = response.getBody();

                        // A successful response without a body, or a user who is not signed in,
                        // ends the flow without any dialog.
                        if (verifyInfo == null) {
                            return;
                        }

                        if (!UserSession.getInstance().isLoggedIn() || UserSession.getInstance().getUserInfo() == null) {
                            return;
                        }

                        // A positive charge amount takes precedence: the user is asked to top up
                        // before any payment is offered.
                        if(verifyInfo.getChargeMoney() !=null && verifyInfo.getChargeMoney() > 0){
                            showConfirmDialog(fragment, context.getString(RecommendResources.StringRes.recommend_topup_tips), context.getString(RecommendResources.StringRes.recommend_button_close), context.getString(RecommendResources.StringRes.recommend_button_topup), TOPUP_DIALOG_TAG);

                        }else if(verifyInfo.getPayMoney() != null && verifyInfo.getPayMoney() > 0){

                            // For a positive pay amount, users with cash payment set up get the
                            // password dialog and others get a plain confirm; both carry the TOP
                            // target type, no pay type and no URL, so the final payment is handled
                            // as a pin.
                            final UserInfo user = UserSession.getInstance().getUserInfo();
                            if(user != null) {
                                if(user.getPayPasswordStatus().isCashPayment()) {
                                    showPayPasswordDialog(fragment, recommendId, null, null, RecommendTargetType.TOP.getTargetType(), position, RichTextUtil.fromHtml(String.format(TOP_PAY_CONFIRM_FORMAT, verifyInfo.getPayMoney())) );
                                }else {
                                    showTaggedDialog(fragment, RichTextUtil.fromHtml(String.format(TOP_PAY_CONFIRM_FORMAT, verifyInfo.getPayMoney())), context.getString(RecommendResources.StringRes.core_cancel), context.getString(RecommendResources.StringRes.recommend_confirm_pay), PAY_CONFIRM_DIALOG_TAG,recommendId, null, position, null,RecommendTargetType.TOP);
                                }

                            }else {
                                // Opens the sign-in screen when no user info is available.
                                context.startActivity(ServiceLocator.get(IntentFactory.class).newSignInIntent());
                            }
                        }
                    }
                }, ErrorHandler.create(context));
    }

    /**
     * 验证推荐.
     * @param recommendId 推荐ID
     */
    public static Subscription verifyRecommend(Context context, int recommendId, Integer position, Action0 onTerminal, Action2<RecommendVerifyInfo,Integer> onSuccess){
        // Runs the verify request and hands the body and the caller's position to onSuccess;
        // onTerminal runs on completion or failure.
        return RecommendVerifyRequest.create()
                .setRecommendId(recommendId)
                .asSimpleObservable()
                .doOnTerminate(onTerminal)
                .subscribe(response -> {
                    // The server message is shown for failed responses as well.
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        AppUtil.showMessage(response.getMessage());
                    }
                    // onSuccess is called only for successful responses, and receives the list
                    // position given by the caller.
                    if (response.isSuccess()) {
                        onSuccess.call(response.getBody(),position);
                    }
                }, ErrorHandler.create(context));
    }


    /**
     * 验证推荐并支付.
     * @param recommendId 推荐ID
     */
    public static Subscription verifyRecommendAndPay(final Context context, final BaseFragment fragment, final int recommendId, final Integer position, final Action0 onTerminal, final String recommendUrl) {
        // The list position reaches the callback unchanged as listPosition and is stored in the
        // dialogs so the pay result can update the right row.
        return verifyRecommend(context, recommendId, position, onTerminal, (verifyInfo,listPosition) -> {

            if (verifyInfo == null) {
                return;
            }

            if (!UserSession.getInstance().isLoggedIn() || UserSession.getInstance().getUserInfo() == null) {
                return;
            }

            // With neither a positive charge amount nor a positive pay amount there is nothing to
            // pay, so the detail page opens directly.
            if((verifyInfo.getChargeMoney() == null || verifyInfo.getChargeMoney() <= 0)
                    && (verifyInfo.getPayMoney() == null || verifyInfo.getPayMoney() <= 0)) {
                context.startActivity(ServiceLocator.get(IntentFactory.class).newRecommendDetailIntent(recommendId, recommendUrl));
            } else { // 需要充值或付款

                // A positive diamond balance always leads to the pay-type choice, even when a
                // top-up is needed; the charge and pay amounts are stored so the chosen type can
                // be handled next.
                if(UserSession.getInstance().getUserInfo().getDiamond() != null && UserSession.getInstance().getUserInfo().getDiamond() > 0) {
                    showPayTypeDialog(fragment, verifyInfo.getPayMoney(), UserSession.getInstance().getUserInfo().getDiamond(), recommendId, recommendUrl, listPosition, verifyInfo.getChargeMoney(), verifyInfo.getPayMoney());
                } else if (verifyInfo.getChargeMoney() != null && verifyInfo.getChargeMoney() > 0) {

                    // With no diamonds, a needed top-up is prompted before any payment.
                    showConfirmDialog(fragment, context.getString(RecommendResources.StringRes.recommend_topup_tips), context.getString(RecommendResources.StringRes.recommend_button_close), context.getString(RecommendResources.StringRes.recommend_button_topup), TOPUP_DIALOG_TAG);
                } else if (verifyInfo.getPayMoney() != null && verifyInfo.getPayMoney() > 0) {

                    final UserInfo user = UserSession.getInstance().getUserInfo();
                    if(user != null) {

                        if(user.getPayPasswordStatus().isCashPayment()) {
                            // Cash password users confirm in the password dialog, others in a
                            // plain confirm; both use the MONEY pay type, and a pay amount of 12
                            // shows "12元".
                            showPayPasswordDialog(fragment, recommendId, recommendUrl, RecommendPayType.MONEY.getPayTypeId(), null, listPosition, RichTextUtil.fromHtml(String.format(Locale.getDefault(), PAY_CONFIRM_YUAN_FORMAT, verifyInfo.getPayMoney())) );
                        }else {
                            showTaggedDialog(fragment, RichTextUtil.fromHtml(String.format(Locale.getDefault(), PAY_CONFIRM_YUAN_FORMAT, verifyInfo.getPayMoney())), context.getString(RecommendResources.StringRes.core_cancel), context.getString(RecommendResources.StringRes.recommend_confirm_pay), PAY_CONFIRM_DIALOG_TAG,
                                    recommendId, recommendUrl, listPosition, RecommendPayType.MONEY, null);
                        }


                    }else {
                        context.startActivity(ServiceLocator.get(IntentFactory.class).newSignInIntent());
                    }
                }

            }
        });
    }



    /**
     * 处理通用对话框的按钮响应或其它结果.
     *
     * @param onPay         for (推荐ID, 支付密码, 支付类型, 目标类型, 列表位置, 详情URL);
     */
    public static void handleDialogResult(final BaseFragment hostFragment, final DialogFragment fragment, final BaseDialogFragment.DialogEvent event, final Action6<Integer, String, Integer,Integer, Integer, String> onPay, final Action0 other) {
        // Routes by the dialog's tag; an event of an unexpected type on a known tag is ignored,
        // and unknown tags go to other.
        if (TOPUP_DIALOG_TAG.equals(fragment.getTag())) {
            if (BaseDialogFragment.ButtonEvent.class.isInstance(event)) {
                BaseDialogFragment.ButtonEvent buttonEvent = (BaseDialogFragment.ButtonEvent) event;

                // The prompt is dismissed for either button.
                fragment.dismiss();

                // 充值
                if (Integer.MAX_VALUE == buttonEvent.getButtonId()) {
                    fragment.dismiss();
                    // Starts the recharge screen from the host fragment.
                    hostFragment.startActivity(ServiceLocator.get(IntentFactory.class).newRechargeIntent());
                }
            }
        } else if (PAY_PASSWORD_DIALOG_TAG.equals(fragment.getTag())) {

            if(PayPasswordDialogFragment.PayPasswordResult.class.isInstance(event)) {
                PayPasswordDialogFragment.PayPasswordResult buttonEvent = (PayPasswordDialogFragment.PayPasswordResult) event;

                // Only the confirm button continues; any other button just closes the dialog.
                fragment.dismiss();

                if (Integer.MAX_VALUE == buttonEvent.getButtonId()) {
                    // Without arguments there is nothing to pay for, so onPay is not called.
                    Bundle arguments = fragment.getArguments();
                    if(arguments == null) {
                        return;
                    }
                    // Keys missing from the arguments stay null; a pin confirm, for example, has
                    // no pay type and no URL.
                    Integer position = null;
                    Integer recommendId = null;
                    String url = null;
                    Integer payType = null;
                    Integer targetType = null;

                    if (arguments.containsKey(ARG_RECOMMEND_POSITION)) {
                        position = arguments.getInt(ARG_RECOMMEND_POSITION);
                    }

                    if (arguments.containsKey(ARG_RECOMMEND_ID)) {
                        recommendId = arguments.getInt(ARG_RECOMMEND_ID);
                    }

                    if (arguments.containsKey(ARG_DETAIL_URL)) {
                        url = arguments.getString(ARG_DETAIL_URL);
                    }

                    if (arguments.containsKey(ARG_PAY_TYPE)) {
                        payType = arguments.getInt(ARG_PAY_TYPE);
                    }

                    if (arguments.containsKey(ARG_TARGET_TYPE)) {
                        targetType = arguments.getInt(ARG_TARGET_TYPE);
                    }

                    // The password typed in the dialog is passed with the stored values, so onPay
                    // can pay with a password.
                    onPay.call(recommendId, buttonEvent.getPassword(),payType,targetType,position, url);
                }
            }
        } else if (PAY_CONFIRM_DIALOG_TAG.equals(fragment.getTag())) {
            //隐藏支付确认对话框
            if(BaseDialogFragment.ButtonEvent.class.isInstance(event)) {
                BaseDialogFragment.ButtonEvent buttonEvent = (BaseDialogFragment.ButtonEvent) event;
                // Dismissed for either button; only confirm leads to payment.
                fragment.dismiss();

                // 选择付款
                if (Integer.MAX_VALUE == buttonEvent.getButtonId()) {
                    Bundle arguments = fragment.getArguments();
                    if(arguments == null) {
                        return;
                    }
                    Integer position = null;
                    Integer recommendId = null;
                    String url = null;
                    Integer payType = null;
                    Integer targetType = null;

                    if (arguments.containsKey(ARG_RECOMMEND_POSITION)) {
                        position = arguments.getInt(ARG_RECOMMEND_POSITION);
                    }

                    if (arguments.containsKey(ARG_RECOMMEND_ID)) {
                        recommendId = arguments.getInt(ARG_RECOMMEND_ID);
                    }

                    if (arguments.containsKey(ARG_DETAIL_URL)) {
                        url = arguments.getString(ARG_DETAIL_URL);
                    }

                    if (arguments.containsKey(ARG_PAY_TYPE)) {
                        payType = arguments.getInt(ARG_PAY_TYPE);
                    }

                    if (arguments.containsKey(ARG_TARGET_TYPE)) {
                        targetType = arguments.getInt(ARG_TARGET_TYPE);
                    }

                    // The plain confirm has no password field, so onPay receives null for it.
                    onPay.call(recommendId, null,payType,targetType,position,url);
                }
            }
        } else if (PAY_TYPE_DIALOG_TAG.equals(fragment.getTag())) {
            //隐藏支付方式选择对话框
            if(RecommendPayDialog.PayTypeEvent.class.isInstance(event)) {
                RecommendPayDialog.PayTypeEvent payTypeEvent = (RecommendPayDialog.PayTypeEvent) event;
                // The choice dialog is closed before the next dialog is shown.
                fragment.dismiss();

                // The money amounts come from the arguments written by showPayTypeDialog.
                final Bundle arguments = fragment.getArguments();
                if(arguments == null) {
                    return;
                }
                String detailUrl = null;
                Integer id = null;
                Integer payMoney = null;
                Integer chargeMoney = null;
                Integer position = null;

                if (arguments.containsKey(ARG_RECOMMEND_ID)) {
                    id = arguments.getInt(ARG_RECOMMEND_ID);
                }

                if (arguments.containsKey(ARG_DETAIL_URL)) {
                    detailUrl = arguments.getString(ARG_DETAIL_URL);
                }

                if (arguments.containsKey(ARG_PAY_MONEY)) {
                    payMoney = arguments.getInt(ARG_PAY_MONEY);
                }

                if (arguments.containsKey(ARG_CHARGE_MONEY)) {
                    chargeMoney = arguments.getInt(ARG_CHARGE_MONEY);
                }

                if (arguments.containsKey(ARG_RECOMMEND_POSITION)) {
                    position = arguments.getInt(ARG_RECOMMEND_POSITION);
                }


                // A null user sends either branch to the sign-in screen instead of a payment
                // dialog.
                final UserInfo user = UserSession.getInstance().getUserInfo();

                // 选择的是钱付款
                if (RecommendPayType.MONEY.equals(payTypeEvent.getPayType())) {

                    // 余额不足，先充值
                    if(chargeMoney != null && chargeMoney > 0) {
                        showConfirmDialog(hostFragment, hostFragment.getString(RecommendResources.StringRes.recommend_topup_tips), hostFragment.getString(RecommendResources.StringRes.recommend_button_close), hostFragment.getString(RecommendResources.StringRes.recommend_button_topup), TOPUP_DIALOG_TAG);

                        // 直接付款
                    } else if (payMoney != null && payMoney > 0) {

                        if(user != null) {

                            if(user.getPayPasswordStatus().isCashPayment()) {
                                // A missing id is passed as -1 because showPayPasswordDialog takes
                                // a primitive int.
                                showPayPasswordDialog(hostFragment, id == null ? -1 : id, detailUrl, RecommendPayType.MONEY.getPayTypeId(), null, position, RichTextUtil.fromHtml(String.format(Locale.getDefault(), PAY_CONFIRM_YUAN_FORMAT, payMoney)) );
                            }else {
                                showTaggedDialog(hostFragment, RichTextUtil.fromHtml(String.format(Locale.getDefault(), PAY_CONFIRM_YUAN_FORMAT, payMoney)), hostFragment.getString(RecommendResources.StringRes.core_cancel), hostFragment.getString(RecommendResources.StringRes.recommend_confirm_pay), PAY_CONFIRM_DIALOG_TAG,
                                        id, detailUrl, position, RecommendPayType.MONEY, null);
                            }

                        }else {
                            hostFragment.startActivity(ServiceLocator.get(IntentFactory.class).newSignInIntent());
                        }
                    }

                    // 选择的是钻石付款
                } else {

                    // Diamond payment requires the pay password only when virtual payment is set
                    // up; otherwise a plain confirm with the DIAMOND pay type is shown.
                    if(user != null) {

                        if(user.getPayPasswordStatus().isVirtualPayment()) {
                            showPayPasswordDialog(hostFragment, id == null ? -1 : id, detailUrl, RecommendPayType.DIAMOND.getPayTypeId(), null, position, RichTextUtil.fromHtml(String.format(Locale.getDefault(), PAY_CONFIRM_DIAMOND_FORMAT, payMoney)) );
                        }else {
                            showTaggedDialog(hostFragment, RichTextUtil.fromHtml(String.format(Locale.getDefault(), PAY_CONFIRM_DIAMOND_FORMAT, payMoney)), hostFragment.getString(RecommendResources.StringRes.core_cancel), hostFragment.getString(RecommendResources.StringRes.recommend_confirm_pay), PAY_CONFIRM_DIALOG_TAG,
                                    id, detailUrl, position, RecommendPayType.DIAMOND, null);
                        }

                    }else {
                        hostFragment.startActivity(ServiceLocator.get(IntentFactory.class).newSignInIntent());
                    }

                }
            }
        } else {
            // Events from dialogs with other tags are left to the caller.
            other.call();
        }
    }
}
