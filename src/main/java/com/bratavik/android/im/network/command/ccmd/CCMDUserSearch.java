package com.bratavik.android.im.network.command.ccmd;

/**
 * 按用户名搜索用户; the page goes in the command's pageSizeParam.
 */
public class CCMDUserSearch {
    private String searchKey;

    public CCMDUserSearch(String searchKey) {
        this.searchKey = searchKey;
    }
}
