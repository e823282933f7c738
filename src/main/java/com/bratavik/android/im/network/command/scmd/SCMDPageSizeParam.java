package com.bratavik.android.im.network.command.scmd;

/**
 * 分页信息 of a paged reply (pages count from 1).
 */
public class SCMDPageSizeParam {
    private int pageIndex;
    private boolean hasMore;

    public int getPageIndex() {
        return pageIndex;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
