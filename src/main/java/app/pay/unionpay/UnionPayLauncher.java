/*
 * Hands the string tn to the UnionPay SDK's startPay, with null for two arguments.
 */
package app.pay.unionpay;

import android.content.Context;

import com.unionpay.UPPayAssistEx;

public class UnionPayLauncher {
  public static void startPay(Context context, String tn) {
    UPPayAssistEx.startPay(context, null, null, tn, "00");
  }
}
