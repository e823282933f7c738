/*
 * Shows the guessing module's dialogs on behalf of a host fragment. Each show method configures a
 * GuessTipsDialogFragment builder, or a GuessExchangeDialogFragment builder for exchange. It sets
 * the host as the dialog's target fragment and adds the dialog through the host's FragmentManager
 * under a fixed tag, allowing state loss on commit. showBetDialog starts the betting flow and
 * picks sign-in, the pay-password dialog or the confirmation dialog from the session user. If the
 * host has no FragmentManager, nothing is shown.
 */
package com.bratavik.lottery.guess.helpers;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.guess.R2;
import com.bratavik.lottery.guess.dialog.GuessExchangeDialogFragment;
import com.bratavik.lottery.guess.dialog.GuessTipsDialogFragment;

import app.core.ServiceLocator;

import java.util.Locale;

/**
 * The tag constants tell the dialogs apart in the FragmentManager. Each show method uses one fixed
 * tag, except showPasswordDialog, which takes its tag from the caller.
 */
public class GuessDialogHelper {

    // 支付确认窗口
    public static final String TAG_PAY_CONFIRM =
            "DialogTypePayConfirm";
    // 确认购买奖品窗口
    public static final String TAG_BUY_PRIZE =
            "DialogTypeBuyPrize";
    // 竞猜投注支付密码验证窗口
    public static final String TAG_PAY_PWD_BETTING =
            "DialogTypePayPwdForBetting";
    // 购买奖品支付密码验证窗口
    public static final String TAG_PAY_PWD_PRIZE =
            "DialogTypePayPwdForPrize";
    // 警告窗口
    public static final String TAG_WARNING =
            "DialogTypeWarning";
    // 来自兑换奖品窗口中的购买奖品成功窗口
    public static final String TAG_SUCCEED_BUY_PRIZE_STORE =
            "DialogTypeSucceedBuyPrizeFromStore";
    // 来自主页的购买奖品成功窗口
    public static final String TAG_SUCCEED_BUY_PRIZE_MAIN =
            "DialogTypeSucceedBuyPrizeFromMain";
    // 竞猜投注成功窗口
    public static final String TAG_SUCCEED_BETTING =
            "DialogTypeSucceedBetting";
    // 购买道具成功窗口
    public static final String TAG_SUCCEED_BUY_PROP =
            "DialogTypeSucceedBuyProp";
    // 余额不足去充彩金
    public static final String TAG_RECHARGE_CASH =
            "DialogTypeRechargeCash";
    // 余额不足去获取彩豆
    public static final String TAG_RECHARGE_BEAN =
            "DialogTypeRechargeBean";
    // 兑换奖品
    public static final String EXCHANGE_TYPE_TAG =
            "DIALOG_TAG_EXCHANGE_TYPE";

    /**
     * Picks the bet flow from the session. With no signed-in user, it starts the sign-in activity,
     * whose result reaches target's onActivityResult under requestCode. A user whose pay-password
     * status reports virtual payment gets the password dialog tagged TAG_PAY_PWD_BETTING. Anyone
     * else gets the confirmation dialog showing amount.
     */
    public static void showBetDialog(final Fragment target, int amount, int requestCode) {

        final UserInfo userInfo = UserSession.getInstance().getUserInfo();

        if (userInfo == null) {

            target.startActivityForResult(ServiceLocator.get(IntentFactory.class).newSignInIntent(), requestCode);
            return;
        }

        if (userInfo.getPayPasswordStatus().isVirtualPayment()) {
            showPasswordDialog(target, GuessDialogHelper.TAG_PAY_PWD_BETTING);
        } else {
            showConfirmBetDialog(target, amount);
        }
    }

    /**
     * 显示支付密码对话框
     */
    public static void showPasswordDialog(Fragment target, String type) {

        // Uses the builder's default configuration, so unlike the other methods here it sets no
        // layout, texts or buttons.
        GuessTipsDialogFragment.TipsDialogBuilder builder = GuessTipsDialogFragment.TipsDialogBuilder.createDefault();

        final Fragment dialogFragment = builder.build();
        // Every method here uses request code 0. Setting the target fragment lets the dialog reach
        // the host through getTargetFragment().
        dialogFragment.setTargetFragment(target, 0);

        // A fragment that is not attached returns null here, and the dialog is then not shown,
        // with no error.
        if (target.getFragmentManager() != null) {
            FragmentTransaction transaction = target.getFragmentManager().beginTransaction();
            transaction.add(dialogFragment, type);
            // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after
            // the host's state is saved. The dialog may then be missing after a restore.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 投注成功提示框
     *
     * @param target 目标fragment
     */
    public static void showBetSuccessDialog(Fragment target, String message) {

        // The create arguments are, in order: layout, title, content, first button label, second
        // button label, link (see showBuyPrizeDialog). Here the title is the message text.
        GuessTipsDialogFragment.TipsDialogBuilder builder = GuessTipsDialogFragment.TipsDialogBuilder.create(R2.layout.lottery_guess_success_btn, message, null, "继续竞猜", "我的竞猜", null);

        // Building, targeting and adding follow the same sequence as showPasswordDialog; only the
        // builder arguments and the tag differ.
        final Fragment dialogFragment = builder.build();
        dialogFragment.setTargetFragment(target, 0);

        if (target.getFragmentManager() != null) {
            FragmentTransaction transaction = target.getFragmentManager().beginTransaction();
            transaction.add(dialogFragment, TAG_SUCCEED_BETTING);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 购买奖品成功提示框
     *
     * @param target 目标fragment
     */
    public static void showBuyPrizeSuccessDialog(Fragment target, String message) {

        // The first button label is null, so this dialog gets only the second button, unlike the
        // two-button success dialogs.
        GuessTipsDialogFragment.TipsDialogBuilder builder = GuessTipsDialogFragment.TipsDialogBuilder.create(R2.layout.lottery_guess_success_btn, message, null, null, "我知道了", null);

        final Fragment dialogFragment = builder.build();
        dialogFragment.setTargetFragment(target, 0);

        if (target.getFragmentManager() != null) {
            FragmentTransaction transaction = target.getFragmentManager().beginTransaction();
            transaction.add(dialogFragment, TAG_SUCCEED_BUY_PRIZE_MAIN);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 兑换奖品成功提示框
     *
     * @param target 目标fragment
     */
    public static void showExchangeSuccessDialog(Fragment target, String message) {

        // Uses the same success layout as the bet and prop dialogs, with its own pair of button
        // labels and the store-purchase tag.
        GuessTipsDialogFragment.TipsDialogBuilder builder = GuessTipsDialogFragment.TipsDialogBuilder.create(R2.layout.lottery_guess_success_btn, message, null, "继续兑换", "我的奖品", null);

        final Fragment dialogFragment = builder.build();
        dialogFragment.setTargetFragment(target, 0);

        if (target.getFragmentManager() != null) {
            FragmentTransaction transaction = target.getFragmentManager().beginTransaction();
            transaction.add(dialogFragment, TAG_SUCCEED_BUY_PRIZE_STORE);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 购买道具成功提示框
     *
     * @param target 目标fragment
     */
    public static void showBuyPropSuccessDialog(Fragment target, String message) {

        // Uses the success layout with two labels of its own and is tagged TAG_SUCCEED_BUY_PROP.
        GuessTipsDialogFragment.TipsDialogBuilder builder = GuessTipsDialogFragment.TipsDialogBuilder.create(R2.layout.lottery_guess_success_btn, message, null, "继续购买", "进入竞猜", null);

        final Fragment dialogFragment = builder.build();
        dialogFragment.setTargetFragment(target, 0);

        if (target.getFragmentManager() != null) {
            FragmentTransaction transaction = target.getFragmentManager().beginTransaction();
            transaction.add(dialogFragment, TAG_SUCCEED_BUY_PROP);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 显示竞猜投注提示框
     */
    public static void showConfirmBetDialog(Fragment target, int amount) {

        // The amount is formatted into the content line with the default locale, under a fixed
        // question title, using the confirm layout with cancel and confirm buttons.
        GuessTipsDialogFragment.TipsDialogBuilder builder = GuessTipsDialogFragment.TipsDialogBuilder.create(R2.layout.lottery_guess_confirm_btn, "是否确认竞猜", String.format(Locale.getDefault(), "投入%d彩豆", amount), "取消", "确认", null);

        final Fragment dialogFragment = builder.build();
        dialogFragment.setTargetFragment(target, 0);

        if (target.getFragmentManager() != null) {
            FragmentTransaction transaction = target.getFragmentManager().beginTransaction();
            transaction.add(dialogFragment, TAG_PAY_CONFIRM);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 现金余额不足
     */
    public static void showInsufficientCashDialog(Fragment target) {

        // Handles a cash shortfall. The title text is fixed and there is no content line; the
        // second button leads to recharging.
        GuessTipsDialogFragment.TipsDialogBuilder builder = GuessTipsDialogFragment.TipsDialogBuilder.create(R2.layout.lottery_guess_confirm_btn, "购买失败，您的现金余额不足", null, "再看看", "充值", null);

        final Fragment dialogFragment = builder.build();
        dialogFragment.setTargetFragment(target, 0);

        if (target.getFragmentManager() != null) {
            FragmentTransaction transaction = target.getFragmentManager().beginTransaction();
            transaction.add(dialogFragment, TAG_RECHARGE_CASH);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 警告框
     */
    public static void showWarningDialog(Fragment target, String content) {

        // The caller's text fills the title slot, and the null first label leaves only the confirm
        // button.
        GuessTipsDialogFragment.TipsDialogBuilder builder = GuessTipsDialogFragment.TipsDialogBuilder.create(R2.layout.lottery_guess_confirm_btn, content, null, null, "确认", null);

        final Fragment dialogFragment = builder.build();
        dialogFragment.setTargetFragment(target, 0);

        if (target.getFragmentManager() != null) {
            FragmentTransaction transaction = target.getFragmentManager().beginTransaction();
            transaction.add(dialogFragment, TAG_WARNING);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 彩豆不足
     */
    public static void showInsufficientBeanDialog(Fragment target) {

        // Bean-balance counterpart of showInsufficientCashDialog, with its own fixed texts and the
        // TAG_RECHARGE_BEAN tag.
        GuessTipsDialogFragment.TipsDialogBuilder builder = GuessTipsDialogFragment.TipsDialogBuilder.create(R2.layout.lottery_guess_confirm_btn,
                "购买失败，您的彩豆余额不足", null, "再看看", "获取彩豆", null);

        final Fragment dialogFragment = builder.build();
        dialogFragment.setTargetFragment(target, 0);

        if (target.getFragmentManager() != null) {
            FragmentTransaction transaction = target.getFragmentManager().beginTransaction();
            transaction.add(dialogFragment, TAG_RECHARGE_BEAN);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 购买奖品确认框
     */
    public static void showBuyPrizeDialog(Fragment target, String title, String content, String guideLink) {

        // Only this dialog passes a non-null last argument, the guideLink. Title and content come
        // from the caller.
        GuessTipsDialogFragment.TipsDialogBuilder builder = GuessTipsDialogFragment.TipsDialogBuilder.create(R2.layout.lottery_guess_confirm_btn, title, content, "取消", "确认", guideLink);

        final Fragment dialogFragment = builder.build();
        dialogFragment.setTargetFragment(target, 0);

        if (target.getFragmentManager() != null) {
            FragmentTransaction transaction = target.getFragmentManager().beginTransaction();
            transaction.add(dialogFragment, TAG_BUY_PRIZE);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 显示兑换奖品对话框
     */
    public static void showExchangeDialog(Fragment target, String title, String content, String exchange, String submit) {

        // Exchange uses a different dialog class, whose builder takes the title, content, exchange
        // and submit texts; no layout is passed here.
        GuessExchangeDialogFragment.ExchangeDialogBuilder builder = GuessExchangeDialogFragment.ExchangeDialogBuilder.createWithDefaults(title, content, exchange, submit);

        final Fragment dialogFragment = builder.build();
        dialogFragment.setTargetFragment(target, 0);

        if (target.getFragmentManager() != null) {
            FragmentTransaction transaction = target.getFragmentManager().beginTransaction();
            transaction.add(dialogFragment, EXCHANGE_TYPE_TAG);
            transaction.commitAllowingStateLoss();
        }
    }

}
