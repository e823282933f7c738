/*
 * Event pairing a RechargeResult with an optional message, both final and set once in the
 * constructor. The one-argument of factory delegates to the two-argument one with a null message.
 */
package app.pay.result;

import app.core.events.Event;

import com.bratavik.android.pay.defines.RechargeResult;

public class PayResult implements Event {
  private final RechargeResult result;
  private final CharSequence message;

  public PayResult(RechargeResult result, CharSequence message) {
    this.result = result;
    this.message = message;
  }

  public static PayResult of(RechargeResult result) {
    return of(result, null);
  }

  public RechargeResult getResult() {
    return result;
  }

  public static PayResult of(RechargeResult result, CharSequence message) {
    return new PayResult(result, message);
  }

  public CharSequence getMessage() {
    return message;
  }
}
