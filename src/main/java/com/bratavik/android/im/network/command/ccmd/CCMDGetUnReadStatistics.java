package com.bratavik.android.im.network.command.ccmd;

/**
 * 获取各联系人的未读数 (no data).
 */
public class CCMDGetUnReadStatistics {
}
