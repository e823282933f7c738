/*
 * Base for the IM screens. On creation it finishes the activity when the IM application context is
 * missing, or when login checking applies and the IM account is not logged in. It also offers
 * helpers for a toast, a title text and a back button.
 */
package com.bratavik.android.im.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bratavik.android.im.global.IMApplicationContext;
import com.bratavik.android.im.manager.IMAccountManager;
import com.bratavik.android.im.manager.IMManager;
import com.bratavik.android.ui.views.BaseActivity;

public class IMBaseActivity extends BaseActivity{

    private static final String TAG = "test";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (IMApplicationContext.getAppContext() == null) {
            Log.d(TAG, "---------------IMBaseActivity, getAppContext() == null");
            finish();
        } else if (!IMManager.getInstance().isIMInitializing() && isCheckLogin()
                && !IMAccountManager.getInstance().isLogined()) {
            if(IMApplicationContext.getAppContext() != null){
                showMessage(IMApplicationContext.getAppContext(), "聊天未登录");
            }
            Log.d(TAG, "-----------------IMBaseActivity 未登录");
            // finish() does not stop a subclass's onCreate, which carries on with its own setup
            // after super.onCreate returns.
            finish();
        }
    }

    protected void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    protected void resetTitle(int titleLayoutId, String title) {
        View titleView = findViewById(titleLayoutId);
        // Ids that are missing or do not belong to a TextView are ignored.
        if (titleView != null && titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
    }

    protected void initBack(int backLayoutId) {
        View titleView = findViewById(backLayoutId);
        if (titleView != null) {
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }


    /**
     * Subclasses override this to return false to skip the login check in onCreate.
     */
    protected boolean isCheckLogin() {
        return true;
    }

}
