/*
 * Callback that receives recharge errors with their activity, and finished recharges.
 */
package app.pay.spi;

import android.app.Activity;

public interface RechargeErrorListener {
  void onError(Activity activity, Throwable throwable);
  void onFinished();
}
