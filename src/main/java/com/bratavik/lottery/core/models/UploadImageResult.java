/*
 * Mirrors UploadFileResult except that the body stays raw text, which callers parse themselves.
 * isSuccess is true only when resultCode equals LotteryResponse.RESULT_CODE_SUCCESS; every other
 * code counts as failure.
 */
package com.bratavik.lottery.core.models;

import com.bratavik.lottery.core.requests.LotteryResponse;

/**
 * Reply of an image upload: its body is an UploadInfo as JSON text.
 */
public class UploadImageResult {
    private final int resultCode;

    private final String message;

    private final String body;

    public UploadImageResult(int resultCode, String message, String body) {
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

    public String getBody() {
        return body;
    }

    public boolean isSuccess() {
        return resultCode == LotteryResponse.RESULT_CODE_SUCCESS;
    }
}
