/*
 * Shows a paged list of recommendation experts for one lottery type, which is taken from the
 * fragment arguments or the saved state. The data source is built from that type, and the adapter
 * binds each expert to its row layout through a RecommendExpertViewModel. Loading more by pulling
 * up depends on an Availability parent fragment, which is looked up on attach and cleared on
 * detach. The lottery type must be parsed before the view is created, since onViewCreated only
 * starts the first refresh when it is set.
 */
package com.bratavik.lottery.recommend.views;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.common.PagedDataSource;
import com.bratavik.android.ui.recycler.adapters.ItemBindingAdapter;
import com.bratavik.android.ui.views.ItemListView;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.interfaces.Availability;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.widgets.paging.BindingAdapter;
import com.bratavik.lottery.recommend.BR;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.models.RecommendExpertInfo;
import com.bratavik.lottery.recommend.requests.RecommendExpertListRequest;
import com.bratavik.lottery.recommend.viewmodels.RecommendExpertViewModel;

public class RecommendExpertListFragment extends ItemListView<RecommendExpertInfo, PagedResults<RecommendExpertInfo>> {

    /**
     * Used both by createArguments and by onSaveInstanceState, so a restored fragment reads the
     * type back through the same key in onParseArguments.
     */
    public static final String LOTTERY_TYPE_KEY = "KEY_RECOMMEND_LOTTERY_TYPE";

    private RecommendLotteryType lotteryType;

    /**
     * Null when no parent fragment is found as an Availability; it is reset to null in onDetach so
     * the fragment does not keep the parent after leaving it.
     */
    private Availability parentListener;

    public static RecommendExpertListFragment newInstance(RecommendLotteryType lotteryType) {
        RecommendExpertListFragment f = new RecommendExpertListFragment();
        f.setArguments(RecommendExpertListFragment.createArguments(lotteryType));
        return f;
    }

    public static Bundle createArguments(RecommendLotteryType lotteryType) {
        Bundle args = new Bundle();
        args.putParcelable(RecommendExpertListFragment.LOTTERY_TYPE_KEY, lotteryType);
        return args;
    }

    @Override
    protected Drawable getItemDivider() {
        return ContextCompat.getDrawable(getActivity(), RecommendResources.Drawable2.core_list_separator_no_full);
    }

    @Override
    protected boolean canPullUp() {
        // With no Availability parent, pulling up is always allowed; otherwise the parent's
        // isAvailable answer decides.
        return parentListener == null || parentListener.isAvailable();
    }

    @Override
    protected PagedDataSource<PagedResults<RecommendExpertInfo>> createDataSource() {
        return RecommendExpertListRequest.create(lotteryType);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        parentListener = TypeUtil.getInstance(Availability.class, getParentFragment());
    }

    @Override
    public void onDetach() {
        this.parentListener = null;
        super.onDetach();
    }

    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);

        // Arguments come first, and the saved state is used only when no arguments were set.
        Bundle args = arguments;
        if (args == null) args = savedInstanceState;

        if (args != null) {
            lotteryType = args.getParcelable(RecommendExpertListFragment.LOTTERY_TYPE_KEY);
        }

        // A missing lottery type cannot build a request, so the fragment shows an error message
        // and finishes; onViewCreated then skips its refresh.
        if (lotteryType == null) {
            showMessage("参数错误");
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(RecommendExpertListFragment.LOTTERY_TYPE_KEY, lotteryType);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guards the case where onParseArguments found no type and called finish, so no request is
        // started with a null type.
        if (lotteryType == null) return;
        refreshOnFirstLayout();
    }
    @Override
    protected ItemBindingAdapter<RecommendExpertInfo> createAdapter() {
        // Each row inflates recommend_expert_item and sets its BR.viewModel variable to a new
        // RecommendExpertViewModel that holds this fragment, the current lottery type and the
        // item; the row position is ignored.
        return BindingAdapter
                .create(
                        RecommendResources.layout.recommend_expert_item,
                        BR.viewModel,
                        (
                                position,
                                item) ->
                                new RecommendExpertViewModel(
                                        this,
                                        lotteryType,
                                        item),
                        null
                );
    }

}
