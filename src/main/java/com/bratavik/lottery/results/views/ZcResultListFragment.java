/*
 * Paged list of draw results for one lottery type. The type id arrives in the arguments under
 * "TYPE" (or, without arguments, in saved state) and is resolved in onParseArguments;
 * PagedListFragment then loads pages with the request from createRequest and draws each
 * ZcResultItem through create and bind. A row shows the issue text and, when present, the drawn
 * numbers as balls; tapping a row that has a detail URL opens the result-details intent built by
 * IntentFactory.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.ServiceLocator;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.requests.PagingLotteryRequest;
import com.bratavik.lottery.core.views.PagedListFragment;
import com.bratavik.lottery.core.widgets.paging.ViewHolder;
import com.bratavik.lottery.results.ResultsResources;
import com.bratavik.lottery.results.binding.ResultListItemBinding;
import com.bratavik.lottery.results.helpers.DigitBallsViews;
import com.bratavik.lottery.results.models.ZcResultItem;
import com.bratavik.lottery.results.requests.ZcResultListRequest;

/**
 * 开奖结果列表
 */
public class ZcResultListFragment extends PagedListFragment<ZcResultListFragment.ResultItemHolder, ZcResultItem,
        PagedResults<ZcResultItem>> {

    /**
     * Set in onParseArguments; createRequest, bind, onItemClicked and onSaveInstanceState all read
     * it.
     */
    private LotteryType lotteryType;

    public ZcResultListFragment() {
    }

    /**
     * Factory that attaches the "TYPE" argument onParseArguments looks for.
     */
    public static ZcResultListFragment newInstance(int lotteryTypeId) {
        final ZcResultListFragment newFragment = new ZcResultListFragment();
        newFragment.setArguments(createArguments(lotteryTypeId));
        return newFragment;
    }

    public static Bundle createArguments(int lotteryTypeId) {
        final Bundle bundle = new Bundle();
        bundle.putInt("TYPE", lotteryTypeId);
        return bundle;
    }

    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);
        final Bundle params = arguments == null ? savedInstanceState : arguments;
        // Arguments take priority over saved state; a missing key becomes -1, and if
        // getLotteryType yields null for the id the screen finishes.
        lotteryType = LotteryType.getLotteryType(params != null && params.containsKey("TYPE") ? params.getInt("TYPE") : -1);
        if (lotteryType == null) {
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the type under the same "TYPE" key so onParseArguments can recover it when no
        // arguments are present.
        outState.putInt("TYPE", lotteryType.getId());
    }

    @Override
    protected PagingLotteryRequest<ZcResultItem, ZcResultListRequest> createRequest() {
        return ZcResultListRequest.create().setLotteryType(lotteryType.getId());
    }


    @Override
    public ResultItemHolder create(ViewGroup parent) {
        final View layout = LayoutInflater.from(parent.getContext()).inflate(ResultsResources.Layout.result_list_item
                , parent, false);
        return new ResultItemHolder(layout);
    }

    @Override
    public void bind(ResultItemHolder holder, ZcResultItem item, int position) {
        if (item == null) {
            return;
        }
        holder.getBinding().lottery.setVisibility(View.GONE);
        holder.getBinding().issue.setText(item.getIssueText());
        // Clears balls left in a recycled row before adding this item's, otherwise the previous
        // item's numbers would stay visible.
        holder.getBinding().result.removeAllViews();
        // 显示开奖号码
        if (!ItemList.isNullOrEmpty(item.getAwardResults())) {
            // Each ball is 16 dp wide converted to pixels and core_spacing_large tall, with 5 raw
            // pixels of margin on each side.
            final int width = DensityUtil.dip2px(getActivity(), 16.0F);
            final int height = getResources().getDimensionPixelOffset(ResultsResources.Dimen.core_spacing_large);
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
            lp.setMargins(5, 0, 5, 0);
            // The final flag is true only for the row at position 0, the top of the list.
            holder.getBinding().result.addView(DigitBallsViews.createBallsView(getActivity(), lotteryType,
                    item.getAwardResults(), lp, position == 0));
        }
    }

    @Override
    protected void onItemClicked(ZcResultItem item, int position) {
        // Rows without a detail URL do nothing on tap.
        if (item == null || TextUtils.isEmpty(item.getDetailUrl())) {
            return;
        }
        startActivity(ServiceLocator.get(IntentFactory.class).newResultDetailsIntent(lotteryType, item.getDetailUrl()));
    }


    @Override
    protected boolean isItemClickEnabled() {
        return true;
    }

    @Override
    protected CharSequence getEmptyTips() {
        return "暂无数据";
    }

    /**
     * Row holder that binds ResultListItemBinding once per inflated view so bind can reuse its
     * child views.
     */
    public static class ResultItemHolder extends ViewHolder<View> {

        private final ResultListItemBinding binding;

        public ResultItemHolder(View view) {
            super(view);
            binding = ResultListItemBinding.bind(view);
        }

        public ResultListItemBinding getBinding() {
            return binding;
        }
    }
}
