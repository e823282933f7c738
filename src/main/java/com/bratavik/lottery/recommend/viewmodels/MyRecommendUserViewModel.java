/*
 * Turns one ViewMyRecommendUserInfo into fixed display fields and two click handlers, all set once
 * in the constructor. chatClick always opens the user's home page. routerClick depends on the
 * optional router map. With a map it shows a message dialog built from that map, tagged
 * BLOCK_CHAT_TAG. Without one it opens a conversation with the user directly.
 */
package com.bratavik.lottery.recommend.viewmodels;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import app.core.ServiceLocator;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.dialogs.MessageDialogFragment;
import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.lottery.core.databinding.LoadingViewModel;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.recommend.models.ViewMyRecommendUserInfo;

import java.util.HashMap;

public class MyRecommendUserViewModel extends LoadingViewModel {

    public final static String BLOCK_CHAT_TAG = "BLOCK_CHAT";

    public final static String BLOCK_CHAT_ROUTER_KEY = "BLOCK_CHAT_ROUTER";

    public final int userId;

    public final String name;

    public final String avatar;

    public final String info;

    public final LifecycleValue<View.OnClickListener> chatClick;

    public final LifecycleValue<View.OnClickListener> routerClick;

    /**
     * The router map is captured by the routerClick lambda, so whether it is null decides that
     * handler's behaviour for the life of this object.
     */
    public MyRecommendUserViewModel(ActivityHost host, ViewMyRecommendUserInfo recommendUserInfo, HashMap<String, Object> router) {
        super(host);

        userId = recommendUserInfo.getUserId();
        name = recommendUserInfo.getName();
        avatar = recommendUserInfo.getAvatar();
        info = recommendUserInfo.getInfo();

        chatClick = LifecycleValue.create(view -> {
            // The user id is read from recommendUserInfo at click time rather than from the userId
            // field, but both come from the same object.
            host.startActivity(ServiceLocator.get(IntentFactory.class).newUserHomeIntent(null, null, recommendUserInfo.getUserId()));
        });

        routerClick = LifecycleValue.create(view -> {
            // When router is present, its "tips" and "routeName" entries become the dialog text;
            // String.valueOf turns a missing entry into the text "null" rather than failing.
            if (router != null) {
                final DialogFragment dialogFragment = MessageDialogFragment.MessageDialogFragmentBuilder.createDefault()
                        .setMessage(String.valueOf(router.get("tips")))
                        .addCancelButton()
                        .addPositiveButton(String.valueOf(router.get("routeName")))
                        .build();
                // Existing arguments set by the builder are reused and only extended, so the
                // dialog's own settings are kept; a fresh Bundle is made only when the builder
                // left none.
                Bundle bundle = dialogFragment.getArguments();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                // The whole router map rides along in the dialog arguments under
                // BLOCK_CHAT_ROUTER_KEY, so it stays attached to the fragment after it is shown.
                bundle.putSerializable(BLOCK_CHAT_ROUTER_KEY, router);
                dialogFragment.setArguments(bundle);
                getHost().showDialogFragment(dialogFragment, BLOCK_CHAT_TAG);
            } else {
                // With no router the user goes straight to the conversation screen and no dialog
                // is shown.
                host.startActivity(ServiceLocator.get(IntentFactory.class).newConversationIntent(recommendUserInfo.getUserId()));
            }
        });
    }
}
