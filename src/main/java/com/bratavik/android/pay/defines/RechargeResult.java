package com.bratavik.android.pay.defines;

/**
 * How a recharge through a payment SDK ended.
 */
public enum RechargeResult {
    Success, Confirming, Fail, Cancel, NotCompleted
}
