package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/*
 * Stand-in for the UMeng share SDK (6.x), which no registry serves. Only the members the app
 * calls. There are no share platforms (WeChat, QQ, Weibo...) on this host: a share starts and then
 * reports an error to its listener.
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
