/*
 * Converts the app's VersionInfo into the UI library's RemoteVersionInfo by copying the code, name
 * and release URL and passing null for the other two fields; a null input returns null.
 */
package com.bratavik.lottery.core.navigation;

import com.bratavik.android.ui.models.RemoteVersionInfo;
import com.bratavik.lottery.core.models.VersionInfo;

public final class VersionInfoMapper {
    public static RemoteVersionInfo toRemoteVersionInfo(VersionInfo info) {
        if (info != null) {
            return RemoteVersionInfo.create(info.getCode(), info.getName(), null, null, info.getReleaseUrl());
        }
        return null;
    }
}
