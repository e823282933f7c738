/*
 * Shows a paged list of recommended users, loaded through a request-backed data source and
 * refreshed once the first layout happens. Each loaded page, first or appended, replaces the
 * stored block-chat router map. The adapter hands that map to every item view model it builds. A
 * dialog tagged BLOCK_CHAT is handled here: its Integer.MAX_VALUE button dismisses it and routes
 * using the map stored in that dialog's own arguments rather than the field.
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
import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.viewmodels.MyRecommendUserViewModel;
import com.bratavik.lottery.recommend.models.ViewMyRecommendUserInfo;
import com.bratavik.lottery.recommend.models.ViewMyRecommendUserListData;
import com.bratavik.lottery.recommend.requests.ViewMyRecommendUserListRequest;

import java.util.HashMap;

public class MyRecommendUserListFragment extends ItemListView<ViewMyRecommendUserInfo, ViewMyRecommendUserListData> {

    public static MyRecommendUserListFragment create() {
        return new MyRecommendUserListFragment();
    }


    @Override
    protected PagedDataSource<ViewMyRecommendUserListData> createDataSource() {
        return ViewMyRecommendUserListRequest.create();
    }

    /**
     * Router map from the most recently loaded page. It is null until the first page arrives and
     * is overwritten by each later page, so view models built earlier keep the map they were
     * given.
     */
    private HashMap<String, Object> blockChatRouter;

    @Override
    protected void onFirstPageLoaded(ViewMyRecommendUserListData dataSource) {
        super.onFirstPageLoaded(dataSource);
        blockChatRouter = dataSource.getBlockChatRouter();
    }

    @Override
    public void handleDialogEvent(DialogFragment dialog, BaseDialogFragment.DialogEvent event) {
        if ("BLOCK_CHAT".equals(dialog.getTag())) {
            if (event instanceof BaseDialogFragment.ButtonEvent) {
                if (Integer.MAX_VALUE == ((BaseDialogFragment.ButtonEvent) event).getButtonId()) {
                    dialog.dismiss();
                    // The target map comes from the dialog's arguments under BLOCK_CHAT_ROUTER,
                    // not from blockChatRouter. Other button ids and other event types on this
                    // dialog get no action.
                    IntentRouter.startTarget(getContext(), (HashMap<String, Object>) dialog.getArguments().getSerializable("BLOCK_CHAT_ROUTER"));
                }
            }
        } else {
            super.handleDialogEvent(dialog, event);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshOnFirstLayout();
    }

    @Override
    protected void appendRecords(ViewMyRecommendUserListData dataSource) {
        super.appendRecords(dataSource);
        blockChatRouter = dataSource.getBlockChatRouter();
    }

    @Override
    protected ItemBindingAdapter<ViewMyRecommendUserInfo> createAdapter() {
        // The factory lambda reads blockChatRouter each time it is called, so a view model built
        // after an appended page gets that page's map.
        return BindingAdapter.create(R.layout.recommend_view_my_recommend_user_list_item, BR.viewModel, (viewType, item) -> new MyRecommendUserViewModel(MyRecommendUserListFragment.this, item, blockChatRouter), null);
    }


}
