/*
 * Requires the signed-in user to have a phone number before opening a one-to-one chat. With no
 * user info it calls completed() at once. With an empty phone number it launches the phone-binding
 * screen and waits for its result. Otherwise it opens IMConversationActivity for the user id
 * passed in and calls completed().
 */
package com.bratavik.android.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.core.ServiceLocator;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.views.BaseActivity;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.views.PrestrainActivity;

public class IMConversationPrestrainActivity extends PrestrainActivity implements LoginRequirement {

    protected static final int REQUEST_CODE_BINDING_PHONE_NUMBER = BaseActivity.newRequestCode();

    public static Intent createIntent(int userId) {
        Intent intent = BaseActivity.createIntent(IMConversationPrestrainActivity.class);
        intent.putExtra(IMConversationActivity.INTENT_KEY_USER_ID, userId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo == null){
            completed();
            return;
        }

        String phoneNumber = userInfo.getPhoneNumber();

        if (TextUtils.isEmpty(phoneNumber)) {
            Intent intent = ServiceLocator.get(IntentFactory.class).newBindingPhoneIntent();
            startActivityForResult(intent, REQUEST_CODE_BINDING_PHONE_NUMBER);
        } else {
            startIMPersonConversation();
            completed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // completed() runs whether binding succeeded or not, and only RESULT_OK goes on to open
        // the conversation.
        if (REQUEST_CODE_BINDING_PHONE_NUMBER == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                startIMPersonConversation();
            }
            completed();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void startIMPersonConversation() {
        // Passes on the user id that createIntent stored under IMConversationActivity's key. It is
        // 0 when absent, and IMConversationActivity does not treat 0 as a user id.
        startActivity(IMConversationActivity.createIntent(getIntent().getIntExtra(IMConversationActivity.INTENT_KEY_USER_ID, 0)));
    }
}
