/*
 * Holds one parsed server reply: a result code, a message, a typed body and extra data.
 * asSimpleObservable lets only success and the unbound-logon-account code through; it turns every
 * other code into an error.
 */
package com.bratavik.lottery.core.requests;

import com.bratavik.lottery.core.models.ExtraData;

public class LotteryResponse<T> {
    public static final int RESULT_CODE_BALANCE_NOT_ENOUGH = 202;

    public static final int RESULT_CODE_ERROR = 999;

    /**
     * asSimpleObservable resubscribes once on this code, which repeats the whole request.
     */
    public static final int RESULT_CODE_INACTIVATE = 102;

    public static final int RESULT_CODE_INVALID_AGRUMENTS = 101;

    public static final int RESULT_CODE_NO_RESULTS = 901;

    /**
     * doSend also reports this code locally, with no network call, when a LoginRequirement request
     * has no logged-in user.
     */
    public static final int RESULT_CODE_NOT_LOGGED_IN = 201;

    public static final int RESULT_CODE_PAY_PASSWORD = 204;

    public static final int RESULT_CODE_REPEATED = 103;

    public static final int RESULT_CODE_SUCCESS = 100;

    /**
     * asSimpleObservable passes this code through like a success, even though isSuccess returns
     * false for it.
     */
    public static final int RESULT_CODE_UNBOUND_LOGON_ACCOUNT = 203;

    private final T body;

    private final ExtraData extraData;

    private final String message;

    private final String otherwiseData;

    private final int resultCode;

    public LotteryResponse(
            int resultCode, String message, T body, String otherwiseData, ExtraData extraData) {
        this.resultCode = resultCode;
        this.message = message;
        this.body = body;
        this.otherwiseData = otherwiseData;
        this.extraData = extraData;
    }

    /**
     * 获取正文。
     *
     * @return 返回正文。
     */
    public T getBody() {
        return body;
    }

    /**
     * 获取附加数据。
     *
     * @return 返回附加数据。
     */
    public ExtraData getExtraData() {
        return extraData;
    }

    /**
     * 获取错误信息。
     *
     * @return 返回错误信息。
     */
    public String getMessage() {
        return message;
    }

    /**
     * 获取其它数据。
     *
     * @return 返回其它数据。
     */
    public String getOtherwiseData() {
        return otherwiseData;
    }

    /**
     * 获取结果码。
     *
     * @return 返回结果码。
     */
    public int getResultCode() {
        return resultCode;
    }

    /**
     * 指示请求是否成功。
     *
     * @return 如果请求成功则为true；否则为false。
     */
    public boolean isSuccess() {
        // Only RESULT_CODE_SUCCESS (100) counts as success.
        return RESULT_CODE_SUCCESS == resultCode;
    }
}
