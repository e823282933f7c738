/*
 * Wraps CameraUtil and supplies its user-facing error messages: building the capture intent and
 * handling its result both report problems through AppUtil.showMessage with string resources. The
 * caller passes onFileReady when building the intent, then later hands the result code and temp
 * file to handleCameraResult.
 */
package com.bratavik.android.ui.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.ui.R2;
import com.bratavik.android.ui.utils.CameraUtil;

import java.io.File;

import rx.functions.Action0;
import rx.functions.Action1;

public class CameraIntents {
    /**
     * 显示摄影获取图片的界面
     * @param activity activity
     * @param onFileReady 拍照得到图片文件后的回调
     * @return 摄影获取图片的 Intent
     */
    public static Intent createCameraIntent(final Activity activity, Action1<File> onFileReady) {
        // Both failure callbacks show the same no-camera message, so the user sees one text
        // whichever of the two CameraUtil reports.
        return CameraUtil.getShowCameraIntent(activity, onFileReady, new Action0() {
            @Override
            public void call() {
                AppUtil.showMessage(activity, R2.StringResources.bratavik_ui_no_camera);
            }
        }, new Action0() {
            @Override
            public void call() {
                AppUtil.showMessage(activity, R2.StringResources.bratavik_ui_no_camera);
            }
        });
    }

    /**
     * 处理摄影获取图片结果
     * @param context 上下文
     * @param resultCode 结果代码
     * @param tempFile 临时文件
     * @return 是否处理了该请求
     */
    public static boolean handleCameraResult(Context context, final int resultCode, File tempFile) {
        return CameraUtil.onCameraResult(context, resultCode, tempFile, new Action0() {
            @Override
            public void call() {
                AppUtil.showMessage(context, R2.StringResources.bratavik_ui_camera_image_file_null);
            }
        });
    }
}
