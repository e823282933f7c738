/*
 * Contract for one payment channel: startRecharge begins a payment, onActivityResult and
 * queryResult report an outcome, and handleResult passes a RechargeResult with its message to the
 * matching on* callback. DefaultRechargeProvider implements the callbacks and queryResult, and
 * WeiXinMiniProgramPayer adds startRecharge and onActivityResult.
 */
package app.pay.spi;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.pay.defines.RechargeResult;

import java.math.BigDecimal;

public interface RechargeProvider {
  void startRecharge(Activity activity, int paymentChannel, String rechargeGuid,
                     @NonNull BigDecimal rechargeAmount, String rechargeTitle, String rechargeDescription, boolean validateGuid,
                     State.Reference reference);

  RechargeResult onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

  RechargeResult queryResult();
  RechargeResult onSuccess(Activity activity);
  RechargeResult onFail(Activity activity, CharSequence message);
  RechargeResult onCancel(Activity activity);
  RechargeResult onNotCompleted(Activity activity);
  RechargeResult onConfirming(Activity activity);
  void handleResult(Activity activity, RechargeResult result, CharSequence message);
}
