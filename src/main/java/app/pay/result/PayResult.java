package app.pay.result;

import app.core.events.Event;

import com.bratavik.android.pay.defines.RechargeResult;

/**
 * Event carrying a recharge outcome. getResult gives the RechargeResult, and getMessage gives the
 * optional text, which is null when built with of(result).
 */
public class PayResult implements Event {
  private final RechargeResult message;
  private final CharSequence result;

  public PayResult(RechargeResult message, CharSequence result) {
    this.message = message;
    this.result = result;
  }

  public static PayResult of(RechargeResult message) {
    return of(message, null);
  }

  public RechargeResult getResult() {
    return message;
  }

  public static PayResult of(RechargeResult message, CharSequence result) {
    return new PayResult(message, result);
  }

  public CharSequence getMessage() {
    return result;
  }
}
