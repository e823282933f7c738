package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/*
 * Stand-in for the UnionPay payment SDK (UPPayAssistEx), which no registry serves. startPay hands
 * the order to UPPayStandInActivity, which answers as the real payment screen would when the user
 * does not pay: result "cancel". Nothing is ever charged.
 */
public class UPPayAssistEx {
    /** Request code the real SDK uses for its payment screen; the result comes back under it. */
    public static final int REQUEST_CODE = 10;
    public static final String EXTRA_TN = "tn";
    public static final String EXTRA_MODE = "mode";

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(context, UPPayStandInActivity.class)
                .putExtra(EXTRA_TN, orderInfo)
                .putExtra(EXTRA_MODE, mode);
        if (!(context instanceof Activity)) {
            return -1;
        }
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }
}
