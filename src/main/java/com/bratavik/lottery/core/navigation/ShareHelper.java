/*
 * Builds the app's default share content and shows share content in a dialog that opens from the
 * bottom. It also forwards an activity's results to the ShareHandler from ServiceLocator.
 * createShareInfo combines the app name, a fixed description and a download link chosen by
 * edition. share shows that content, or any other ShareInfo, under the fixed SHARE tag, while
 * showShareDialog lets the caller pick the tag.
 */
package com.bratavik.lottery.core.navigation;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import app.core.AppConfig;
import app.core.ServiceLocator;

import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.views.BaseActivity;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.ResourceIds;
import com.bratavik.lottery.core.models.ShareInfo;
import com.bratavik.lottery.core.navigation2.ShareHandler;
import com.bratavik.lottery.core.widgets.share.panel.ShareDialog;

public class ShareHelper {
    private static final String SHARE_DESCRIPTION = "\u5f69\u79cd\u73a9\u6cd5\u9f50\u5168\u3001\u529f\u80fd\u5f3a\u5927\uff0c\u65b0\u7528\u6237\u6ce8\u518c\u8fd8\u9001\u5f69\u91d1\uff01\u66f4\u591a\u6d3b\u52a8\u7b49\u7740\u60a8\u6765\u53c2\u4e0e\u3002";
    private static final String DOWNLOAD_PROMPT_FORMAT = "\u7acb\u5373\u4e0b\u8f7d%s\u8d62\u5927\u5956\uff01";
    private static final String SHARE_TAG = "SHARE";

    /**
     * Chosen once when the class loads, so a later change of edition does not change the link.
     */
    private static final String DOWNLOAD_URL = AppRuntime.isAlternateEdition()
                                                    ? "http://m.lottery-one.example"
                                                    : "http://m.lottery-two.example/info/Download.aspx";

    public static ShareInfo createShareInfo() {
        // The last argument is the description followed directly by the download link, with no
        // separator between them.
        return new ShareInfo(
                String.format(DOWNLOAD_PROMPT_FORMAT, AppConfig.getAppName()),
                SHARE_DESCRIPTION,
                DOWNLOAD_URL,
                null,
                AppConfig.getAppIcon(),
                SHARE_DESCRIPTION + DOWNLOAD_URL
        );
    }

    public static void share(FragmentManager fragmentManager, Fragment targetFragment, ShareInfo shareInfo) {
        showShareDialog(fragmentManager, targetFragment, shareInfo, SHARE_TAG);
    }

    public static void showShareDialog(FragmentManager fragmentManager, Fragment targetFragment, ShareInfo shareInfo, String tag) {
        // A null ShareInfo shows an error message and opens no dialog.
        if (shareInfo == null) {
            AppUtil.showMessage(AppConfig.getContext(), AppConfig.getContext().getString(ResourceIds.StringRes.core_err_share_info_null));
            return;
        }
        DialogFragment dialogFragment = ShareDialog.builder(
                DirectionType.Bottom,
                AppConfig.getContext().getString(ResourceIds.StringRes.core_share),
                shareInfo).build();
        if (targetFragment != null) {
            // Request code 0 lets the dialog report back to the given fragment, and with no
            // fragment none is set.
            dialogFragment.setTargetFragment(targetFragment, 0);
        }
        dialogFragment.show(fragmentManager, tag);
    }

    public static void bindActivityResult(BaseActivity activity) {
        if (activity != null) {
            // ShareHandler is looked up each time a result arrives, not when the listener is
            // bound, and the activity is passed along with the result.
            activity.setOnActivityResult((requestCode, resultCode, data) -> ServiceLocator.get(ShareHandler.class).onActivityResult(activity, requestCode, resultCode, data));
        }
    }
}
