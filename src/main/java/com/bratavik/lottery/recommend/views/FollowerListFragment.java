/*
 * Shows a paged list of followers loaded through FollowerListRequest, starting with the first page
 * as soon as the view exists. Each row is bound to a BlockChatViewModel built with the block-chat
 * router taken from the most recently loaded page. When the "BLOCK_CHAT" dialog's button with id
 * Integer.MAX_VALUE is pressed, the router stored in that dialog's arguments is opened through
 * IntentRouter.
 */
package com.bratavik.lottery.recommend.views;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.bratavik.android.ui.common.PagedDataSource;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.recycler.adapters.ItemBindingAdapter;
import com.bratavik.android.ui.views.ItemListView;
import com.bratavik.lottery.core.navigation.IntentRouter;
import com.bratavik.lottery.core.widgets.paging.BindingAdapter;
import com.bratavik.lottery.recommend.BR;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.viewmodels.BlockChatViewModel;
import com.bratavik.lottery.recommend.models.FollowerInfo;
import com.bratavik.lottery.recommend.models.FollowerListData;
import com.bratavik.lottery.recommend.requests.FollowerListRequest;

import java.util.HashMap;

public class FollowerListFragment extends ItemListView<FollowerInfo, FollowerListData> {

    /**
     * Updated from each loaded page, both first and appended, so new row view models get the
     * latest value.
     */
    private HashMap<String, Object> blockChatRouter;

    public static FollowerListFragment create() {
        return new FollowerListFragment();
    }

    @Override
    protected PagedDataSource<FollowerListData> createDataSource() {
        return FollowerListRequest.create();
    }

    @Override
    protected void appendRecords(FollowerListData data) {
        super.appendRecords(data);
        // Taken after super.appendRecords, so it holds the router of the newest page.
        blockChatRouter = data.getBlockChatRouter();
    }

    @Override
    public void handleDialogEvent(DialogFragment dialogFragment, BaseDialogFragment.DialogEvent event) {
        if("BLOCK_CHAT".equals(dialogFragment.getTag())) {
            if(event instanceof BaseDialogFragment.ButtonEvent) {
                BaseDialogFragment.ButtonEvent buttonEvent = (BaseDialogFragment.ButtonEvent) event;
                if (Integer.MAX_VALUE == buttonEvent.getButtonId()) {
                    dialogFragment.dismiss();
                    // Uses the router saved in the dialog's own arguments, not the field, so it
                    // opens the target that belonged to the dialog being answered.
                    HashMap hashMap = (HashMap) dialogFragment.getArguments().getSerializable("BLOCK_CHAT_ROUTER");
                    IntentRouter.startTarget(getContext(), hashMap);
                }
            }
        } else {
            super.handleDialogEvent(dialogFragment, event);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts loading as soon as the view is ready, with no further call needed.
        loadFirstPage();
    }

    @Override
    protected void onFirstPageLoaded(FollowerListData data) {
        super.onFirstPageLoaded(data);
        blockChatRouter = data.getBlockChatRouter();
    }

    @Override
    protected ItemBindingAdapter<FollowerInfo> createAdapter() {
        return BindingAdapter.create(RecommendResources.layout.recommend_follower_list_item, BR.viewModel,
                (position, viewModel) -> new BlockChatViewModel(this, viewModel, blockChatRouter), null);
    }
}
