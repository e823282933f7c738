/*
 * Supplies the result-handling half of RechargeProvider: handleResult routes a RechargeResult to
 * the matching on* method, and each on* method returns the constant it stands for. Success and
 * Confirming tell the RechargeErrorListener found in ServiceLocator that the recharge finished.
 * Confirming and Fail also show a message through AppUtil, while Cancel and NotCompleted only
 * return their constant. Subclasses supply startRecharge and onActivityResult.
 */
package app.pay;

import android.app.Activity;
import android.text.TextUtils;

import app.core.ServiceLocator;
import app.pay.spi.RechargeErrorListener;
import app.pay.spi.RechargeProvider;

import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.pay.defines.RechargeResult;

public abstract class DefaultRechargeProvider implements RechargeProvider {
  /**
   * Does nothing when ServiceLocator has no RechargeErrorListener registered; notifyFinished
   * follows the same rule.
   */
  protected static void reportError(final Activity activity, Throwable throwable) {
    RechargeErrorListener listener = ServiceLocator.get(RechargeErrorListener.class);
    if (listener != null) listener.onError(activity, throwable);
  }

  protected static void notifyFinished() {
    RechargeErrorListener listener = ServiceLocator.get(RechargeErrorListener.class);
    if (listener != null) listener.onFinished();
  }

  @Override
  public RechargeResult onCancel(Activity activity) {
    return RechargeResult.Cancel;
  }

  @Override
  public RechargeResult onConfirming(Activity activity) {
    AppUtil.showMessage(activity.getString(PayResources.Strings.bratavik_pay_confirming));

    notifyFinished();

    return RechargeResult.Confirming;
  }

  @Override
  public RechargeResult queryResult() {
    return null;
  }

  @Override
  public void handleResult(Activity activity, RechargeResult result, CharSequence message) {
    // The value each on* call returns is discarded here. A null result throws NullPointerException
    // at the switch.
    switch (result) {
      case Success:
        onSuccess(activity);
        break;
      case Confirming:
        onConfirming(activity);
        break;
      case Fail:
        onFail(activity, message);
        break;
      case Cancel:
        onCancel(activity);
        break;
      case NotCompleted:
        onNotCompleted(activity);
        break;
    }
  }

  @Override
  public RechargeResult onNotCompleted(Activity activity) {
    return RechargeResult.NotCompleted;
  }

  @Override
  public RechargeResult onSuccess(Activity activity) {
    notifyFinished();

    // Runs after the listener is notified, and marks the activity's result as RESULT_OK for
    // whoever started it for a result.
    activity.setResult(Activity.RESULT_OK);

    return RechargeResult.Success;
  }

  @Override
  public RechargeResult onFail(Activity activity, CharSequence message) {
    // Falls back to the generic payment-failed string when message is null or empty.
    AppUtil.showMessage(TextUtils.isEmpty(message)
        ? activity.getString(PayResources.Strings.bratavik_pay_err_pay_failed)
        : message);
    return RechargeResult.Fail;
  }
}
