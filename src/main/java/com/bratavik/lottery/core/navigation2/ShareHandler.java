/*
 * Declares the sharing contract. getShareMediaTypes lists the available targets,
 * updateShareConfigs supplies an APK path and per-target configs, and share starts a share for one
 * target. onActivityResult receives the hosting Activity's result callback with its request and
 * response codes.
 */
package com.bratavik.lottery.core.navigation2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.defines.ShareMediaType;
import com.bratavik.lottery.core.models.ShareConfigInfo;
import com.bratavik.lottery.core.models.ShareInfo;

import java.util.List;

/**
 * Shares to one of the media types it lists and reports the result through the ShareListener
 * passed to share.
 */
public interface ShareHandler {
    ItemList<ShareMediaType> getShareMediaTypes();

    void updateShareConfigs(String shareApkPath, List<ShareConfigInfo> shareConfigInfos);

    void share(Context context, ShareMediaType shareMediaType, ShareInfo shareInfo, ShareListener listener);

    void onActivityResult(Activity activity, int requestCode, int responseCode, Intent data);

    /**
     * Each callback carries the media type it concerns; only onShareFailure also carries a
     * Throwable describing the error.
     */
    interface ShareListener {
        void onShareSuccess(ShareMediaType shareMediaType);

        void onShareFailure(ShareMediaType shareMediaType, Throwable error);

        void onShareCancel(ShareMediaType shareMediaType);
    }
}
