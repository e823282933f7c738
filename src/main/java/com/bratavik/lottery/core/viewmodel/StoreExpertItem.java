/*
 * View model for one store expert in a list. At construction it copies display fields from a
 * StoreExpertInfo and exposes two click listeners wrapped in LifecycleValue. The home-page
 * listener opens the user's home intent and the chat listener opens a conversation intent. Both
 * intents are built by the IntentFactory found through ServiceLocator and started through the
 * host.
 */
package com.bratavik.lottery.core.viewmodel;

import android.view.View;

import app.core.ServiceLocator;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.lottery.core.databinding.LoadingViewModel;
import com.bratavik.lottery.core.models.StoreExpertInfo;
import com.bratavik.lottery.core.navigation2.IntentFactory;

public class StoreExpertItem extends LoadingViewModel {
    public final int userId;
    public final String name;
    public final String avatar;
    public final String distanceText;
    public final String recommendCountText;
    public final String info;
    public final boolean canChat;
    public final LifecycleValue<View.OnClickListener> homePageClickListener;
    public final LifecycleValue<View.OnClickListener> chatClickListener;

    public StoreExpertItem(ActivityHost host, StoreExpertInfo info) {
        super(host);

        this.userId = info.getUserId();
        this.name = info.getName();
        this.avatar = info.getAvatar();
        this.distanceText = info.getDistanceText();
        this.info = info.getInfo();
        this.recommendCountText = info.getRecommendCountText();
        this.canChat = info.isCanChat();

        // The lambdas capture info and host for as long as the item lives, and they look up the
        // factory on each click rather than at construction.
        homePageClickListener = LifecycleValue.create((View.OnClickListener) view -> {
            host.startActivity(ServiceLocator.get(IntentFactory.class)
                    .newUserHomeIntent(null, null, info.getUserId()));
        });

        chatClickListener = LifecycleValue.create((View.OnClickListener) view -> {
            host.startActivity(ServiceLocator.get(IntentFactory.class)
                    .newConversationIntent(info.getUserId()));
        });
    }
}
