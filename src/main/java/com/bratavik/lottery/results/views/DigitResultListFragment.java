/*
 * Paged list of past draws for one lottery type, whose id travels under the "TYPE" key in the
 * arguments and in saved state. onParseArguments resolves the id to a LotteryType, which
 * createRequest, the row holders and the click rule all read, so it must succeed before rows are
 * built. Each row shows the issue text and a ball strip from DigitBallsViews, with the first row
 * drawn in its emphasized form. Row clicks open the draw's detail URL, but only for types that are
 * not quick.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.ServiceLocator;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.requests.PagingLotteryRequest;
import com.bratavik.lottery.core.views.PagedListFragment;
import com.bratavik.lottery.core.widgets.paging.ViewHolder;
import com.bratavik.lottery.results.ResultsResources;
import com.bratavik.lottery.results.binding.ResultListItemBinding;
import com.bratavik.lottery.results.helpers.DigitBallsViews;
import com.bratavik.lottery.results.models.DigitResultItem;
import com.bratavik.lottery.results.requests.DigitResultListRequest;

/**
 * 数字彩开奖列表页面
 */
public class DigitResultListFragment extends PagedListFragment<DigitResultListFragment.DigitResultItemHolder, DigitResultItem, PagedResults<DigitResultItem>> {
    /**
     * Set in onParseArguments; the page finishes when the id resolves to no type.
     */
    private LotteryType lotteryType;

    public static DigitResultListFragment newInstance(int lotteryTypeId) {
        DigitResultListFragment fragment = new DigitResultListFragment();
        fragment.setArguments(createArguments(lotteryTypeId));
        return fragment;
    }

    /**
     * Uses the same "TYPE" key that onParseArguments and onSaveInstanceState use.
     */
    public static Bundle createArguments(int lotteryType) {
        Bundle extras = new Bundle();
        extras.putInt("TYPE", lotteryType);
        return extras;
    }

    @Override
    protected boolean isItemClickEnabled() {
        return lotteryType.isQuick() == false;
    }

    @Override
    protected void onParseArguments(Bundle savedState, Bundle arguments) {
        super.onParseArguments(savedState, arguments);
        // Saved state takes priority over the original arguments, and a missing key becomes -1
        // before the lookup.
        Bundle bundle = savedState == null ? arguments : savedState;
        int lotteryTypeId = bundle != null && bundle.containsKey("TYPE") ? bundle.getInt("TYPE") : -1;
        lotteryType = LotteryType.getLotteryType(lotteryTypeId);
        if (lotteryType == null) {
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written back so that a recreated page resolves the same type.
        outState.putInt("TYPE", lotteryType.getId());
    }

    @Override
    protected PagingLotteryRequest<DigitResultItem, DigitResultListRequest> createRequest() {
        return DigitResultListRequest.create().setLotteryType(this.lotteryType.getId());
    }

    @Override
    public DigitResultItemHolder create(ViewGroup parent) {
        return new DigitResultItemHolder(LayoutInflater.from(parent.getContext()).inflate(ResultsResources.Layout.result_list_item, parent, false));
    }

    @Override
    public void bind(DigitResultItemHolder holder, DigitResultItem item, int position) {
        if (item == null) {
            return;
        }
        holder.getBinding().lottery.setVisibility(View.GONE);
        holder.getBinding().issue.setText(item.getIssueText());
        // Holders are reused, so balls from an earlier item are removed first; an item with no
        // digits leaves the strip empty.
        holder.getBinding().result.removeAllViews();
        if (!ItemList.isNullOrEmpty(item.getDigitReuslts())) {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(ResultsResources.Dimen.core_spacing_large), getResources().getDimensionPixelOffset(ResultsResources.Dimen.core_spacing_large));
            // Margins are in pixels: the first row gets 5 on each side, and other rows get 10 on
            // the right only. Each ball is core_spacing_large square.
            if (position == 0) {
                llp.setMargins(5, 0, 5, 0);
            } else {
                llp.setMargins(0, 0, 10, 0);
            }
            // The position == 0 flag tells DigitBallsViews to draw the first row's balls in their
            // distinct form.
            holder.getBinding().result.addView(DigitBallsViews.create(getActivity(), lotteryType, item.getDigitReuslts(), llp, position == 0));
        }
    }

    @Override
    protected void onItemClicked(DigitResultItem item, int position) {
        // Items without a detail URL do nothing on click.
        if (item == null || TextUtils.isEmpty(item.getDetailUrl())) {
            return;
        }
        // The IntentFactory is looked up through ServiceLocator and given the page's type and the
        // item's URL.
        startActivity(ServiceLocator.get(IntentFactory.class).newResultDetailsIntent(lotteryType, item.getDetailUrl()));
    }

    @Override
    protected CharSequence getEmptyTips() {
        return "暂无数据";
    }

    public class DigitResultItemHolder extends ViewHolder<View> {
        private final ResultListItemBinding binding;

        public DigitResultItemHolder(View itemView) {
            super(itemView);
            // Rows of quick types get a solid normal item background.
            if (lotteryType.isQuick())
                itemView.setBackgroundColor(ContextCompat.getColor(getActivity(), ResultsResources.Color.core_item_bg_normal));
            binding = ResultListItemBinding.bind(itemView);
        }

        public ResultListItemBinding getBinding() {
            return binding;
        }
    }
}
