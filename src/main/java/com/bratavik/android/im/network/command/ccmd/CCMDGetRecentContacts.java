package com.bratavik.android.im.network.command.ccmd;

/**
 * 获取最近联系人 (no data; the page goes in pageSizeParam).
 */
public class CCMDGetRecentContacts {
}
