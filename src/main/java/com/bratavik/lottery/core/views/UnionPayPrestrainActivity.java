/*
 * Starts a payment with the transaction number from its intent and reports the outcome. newIntent
 * stores the number under KEY_TN_EXTRA. onCreate, after the base class shows its progress dialog,
 * passes the number to UnionPayLauncher.startPay. onActivityResult calls completed(), which ends
 * the activity through the dialog, then sets RESULT_OK only for "success" and shows a message for
 * the result string.
 */
package com.bratavik.lottery.core.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.pay.unionpay.UnionPayLauncher;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionPayPrestrainActivity extends PrestrainActivity {

    public static final String KEY_TN_EXTRA = "KEY_TN";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Called first, so the activity finishes whatever the result; with null data it returns
        // after this without a message or a result.
        completed();

        /* 支付控件返回字符串:success、fail、cancel
         *      分别代表支付成功，支付失败，支付取消 */

        if (data == null) {
            return;
        }
        String str = data.getExtras().getString("pay_result");
        String msg = "";
        // pay_result is compared to three strings, ignoring case; any other value leaves msg empty
        // and shows it as is.
        if (str.equalsIgnoreCase("success")) {
            // 支付成功后，extra中如果存在result_data，取出其中的sign和data
            if (data.hasExtra("result_data")) {
                String result = data.getExtras().getString("result_data");
                // A JSON error is swallowed, so malformed result_data still counts as success.
                try {
                    JSONObject resultJson = new JSONObject(result);
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");
                } catch (JSONException e) {
                }
            }
            // Only success sets RESULT_OK; failure and cancel leave the activity's default result.
            setResult(Activity.RESULT_OK);
            msg = "支付成功！";
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
        }

        showMessage(msg);
    }

    public static Intent newIntent(String tn) {
        Intent intent = createIntent(UnionPayPrestrainActivity.class);
        intent.putExtra(KEY_TN_EXTRA, tn);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is missing, tn is null and is passed to startPay as null.
        String tn = getIntent().getStringExtra(KEY_TN_EXTRA);
        UnionPayLauncher.startPay(this, tn);
    }
}
