package com.bratavik.lottery.core.requests;

/**
 * A reply whose CW-Response-Sign does not match the signature of its content.
 */
public class LotterySignatureError extends LotteryRequestError {
    public LotterySignatureError(String message) {
        super(message);
    }

    public static LotterySignatureError create() {
        return new LotterySignatureError("数字签名验证失败");
    }
}
