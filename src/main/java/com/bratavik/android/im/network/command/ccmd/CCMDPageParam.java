package com.bratavik.android.im.network.command.ccmd;

/**
 * 分页参数 (pages count from 1).
 */
public class CCMDPageParam {
    private int pageIndex;

    public CCMDPageParam(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
