package com.bratavik.lottery.core.models;

/**
 * The server paths of uploaded files.
 */
public class UploadInfo {
    private final String[] filePaths;

    public UploadInfo(String[] filePaths) {
        this.filePaths = filePaths;
    }

    public String[] getFilePaths() {
        return filePaths;
    }
}
