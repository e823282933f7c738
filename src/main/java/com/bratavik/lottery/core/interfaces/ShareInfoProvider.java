/*
 * Supplies a share listener, and builds share info from a share type plus a default ShareInfo
 * passed in by the caller.
 */
package com.bratavik.lottery.core.interfaces;

import com.bratavik.lottery.core.defines.ShareType;
import com.bratavik.lottery.core.models.ShareInfo;
import com.bratavik.lottery.core.navigation2.ShareHandler;

/**
 * 提供分享信息的接口.
 *
 */
public interface ShareInfoProvider {
    ShareHandler.ShareListener getShareHandler();

    ShareInfo buildShareInfo(ShareType type, ShareInfo defaultInfo);
}
