/*
 * Holds a decoded upload reply: result code, server message and an UploadInfo body. isSuccess
 * compares the code with LotteryResponse.RESULT_CODE_SUCCESS, so any other code counts as failure,
 * and the body can still be read either way.
 */
package com.bratavik.lottery.core.models;

import com.bratavik.lottery.core.requests.LotteryResponse;

/**
 * Reply of a file upload: its body is the UploadInfo itself.
 */
public class UploadFileResult {
    private final int resultCode;

    private final String message;

    private final UploadInfo body;

    public UploadFileResult(int resultCode, String message, UploadInfo body) {
        this.resultCode = resultCode;
        this.message = message;
        this.body = body;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public UploadInfo getBody() {
        return body;
    }

    public boolean isSuccess() {
        return resultCode == LotteryResponse.RESULT_CODE_SUCCESS;
    }
}
