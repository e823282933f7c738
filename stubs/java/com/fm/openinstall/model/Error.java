package com.fm.openinstall.model;

/*
 * Stand-in for the OpenInstall SDK (install attribution), which no registry serves. Only the
 * members the app calls. There is no OpenInstall server here: getInstall reports an error.
 */
public class Error {
    private final int errorCode;
    private final String errorMsg;

    public Error(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "Error[" + errorCode + ", " + errorMsg + "]";
    }
}
