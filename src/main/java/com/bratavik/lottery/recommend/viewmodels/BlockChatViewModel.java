/*
 * Holds a follower's display fields and two tap handlers for a list row. The chat handler opens
 * the user's home page. The block handler either shows a confirmation dialog that carries the
 * router map in its arguments or, when there is no router, opens a conversation with the user.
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
import com.bratavik.lottery.recommend.models.FollowerInfo;

import java.util.HashMap;

public class BlockChatViewModel extends LoadingViewModel {

	/**
	 * The dialog is shown under BLOCK_CHAT_TAG, and its arguments hold the router map under
	 * BLOCK_CHAT_ROUTER_KEY, so code that finds the dialog by tag can read the map back.
	 */
	public static final String BLOCK_CHAT_TAG = "BLOCK_CHAT";
	public static final String BLOCK_CHAT_ROUTER_KEY = "BLOCK_CHAT_ROUTER";

	public final int userId;
	public final String name;
	public final String avatar;
	public final String info;

	public final LifecycleValue<View.OnClickListener> chatClick;
	public final LifecycleValue<View.OnClickListener> blockClick;

	public BlockChatViewModel(ActivityHost host, FollowerInfo info, HashMap<String, Object> blockRouter) {
		super(host);
		userId = info.getUserId();
		name = info.getName();
		avatar = info.getAvatar();
		this.info = info.getInfo();

		chatClick = LifecycleValue.create(view->{
			host.startActivity(ServiceLocator.get(IntentFactory.class).newUserHomeIntent(null, null, info.getUserId()));
		});

		blockClick = LifecycleValue.create(view -> {
			if (blockRouter != null) {
				// A missing tips or routeName key shows as the text "null", because String.valueOf
				// of a null object yields that string.
				DialogFragment dialog = MessageDialogFragment.MessageDialogFragmentBuilder.createDefault().setMessage(String.valueOf(blockRouter.get("tips")))
						.addCancelButton().addPositiveButton(String.valueOf(blockRouter.get("routeName"))).build();
				// Arguments already set by the builder are kept, and only the router entry is
				// added.
				Bundle args = dialog.getArguments();
				if (args == null) {
					args = new Bundle();
				}
				args.putSerializable(BLOCK_CHAT_ROUTER_KEY, blockRouter);
				dialog.setArguments(args);
				getHost().showDialogFragment(dialog, BLOCK_CHAT_TAG);
			}
			else {
				host.startActivity(ServiceLocator.get(IntentFactory.class).newConversationIntent(info.getUserId()));
			}
		});
	}
}
