/*
 * Supplies the UI library's update check with remote version data and a local path.
 * checkRemoteVersion sends a VersionRequest and maps its response body through VersionInfoMapper.
 * getAppVersionName returns a download directory path built under the app's project folder, not a
 * version name.
 */
package com.bratavik.lottery.core.adapters;

import app.core.AppConfig;

import com.bratavik.android.core.utils.FileUtil;
import com.bratavik.android.ui.models.RemoteVersionInfo;
import com.bratavik.lottery.core.models.VersionInfo;
import com.bratavik.lottery.core.navigation.VersionInfoMapper;
import com.bratavik.lottery.core.requests.VersionRequest;

import rx.Observable;
import rx.functions.Func1;

public class VersionProvider implements com.bratavik.android.ui.contract.VersionProvider {
    @Override
    public Observable<RemoteVersionInfo> checkRemoteVersion() {
        return VersionRequest.create()
                .asBodyObservable()
                .map(new Func1<VersionInfo, RemoteVersionInfo>() {
                    @Override
                    public RemoteVersionInfo call(VersionInfo versionInfo) {
                        return VersionInfoMapper.toRemoteVersionInfo(versionInfo);
                    }
                });
    }

    @Override
    public String getAppVersionName() {
        // If getProjectPath returns null, the result is null. Otherwise "Download/" is appended
        // directly to the returned path, with no separator added.
        String path = FileUtil.getProjectPath(AppConfig.getContext(), "/Bratavik/");
        if (path == null) {
            return null;
        }
        path += "Download/";
        return path;
    }
}
