/*
 * Hosts one chat conversation in a fragment. The intent carries either a user id or a group id.
 * The matching conversation is fetched from IMConversationManager, wrapped in
 * IMConversationFragment and placed in the container. createIntent sets only the user id.
 */
package com.bratavik.android.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.bratavik.android.im.R;
import com.bratavik.android.im.core.IMConversation;
import com.bratavik.android.im.core.IMGroup;
import com.bratavik.android.im.core.IMPerson;
import com.bratavik.android.im.fragment.IMConversationFragment;
import com.bratavik.android.im.manager.IMConversationManager;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.views.BaseActivity;

public class IMConversationActivity extends IMBaseActivity implements LoginRequirement {

    public static final String INTENT_KEY_USER_ID = "user_id";
    public static final String INTENT_KEY_GROUP_ID = "group_id";

    public static Intent createIntent(final int userId) {
        final Intent intent = BaseActivity.createIntent(IMConversationActivity.class);
        intent.putExtra(INTENT_KEY_USER_ID, userId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.im_activity_conversation);

        initFragment(getIntent());
    }

    /**
     * Opts out of the base class login check, so this screen opens even when the IM account is not
     * logged in.
     */
    @Override
    protected boolean isCheckLogin() {
        return false;
    }

    private void initFragment(Intent intent) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        IMConversation conversation = null;

        // The user id takes precedence, and a value of 0 or below falls through to the group id.
        // Example: user_id 0 and group_id 7 open group 7. If neither id is positive, no fragment
        // is added and the screen stays empty.
        int userId = intent.getIntExtra(INTENT_KEY_USER_ID, 0);
        if (userId > 0) {
            conversation = IMConversationManager.fetchConversationByPerson(new IMPerson(userId), true);
        } else {
            int groupId = intent.getIntExtra(INTENT_KEY_GROUP_ID, 0);
            if (groupId > 0) {
                conversation = IMConversationManager.fetchConversationByGroup(new IMGroup(groupId), true);
            }
        }

        if (conversation != null) {
            IMConversationFragment fragment = IMConversationFragment.newInstance(conversation);
            fragmentTransaction.replace(R.id.conversion_fragment_container, fragment);
            fragmentTransaction.commit();
        }
    }
}
