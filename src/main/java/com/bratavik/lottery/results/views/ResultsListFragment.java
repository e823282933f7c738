/*
 * Lists the latest draw of each lottery type from a single ResultsListRequest. onDataLoaded keeps
 * only items whose type code resolves through LotteryType.getLotteryType before passing them on,
 * and bind and onItemClicked repeat the same lookup. Each row shows the type's logo and name, the
 * issue text and a remark view from ResultRemarkViews, and a click opens that type's result page.
 * Loading starts in onViewCreated, after margin is computed, because isLoadOnCreate returns true.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.ServiceLocator;

import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.views.SimpleListFragment;
import com.bratavik.lottery.core.widgets.paging.ViewHolder;
import com.bratavik.lottery.results.ResultsResources;
import com.bratavik.lottery.results.helpers.ResultRemarkViews;
import com.bratavik.lottery.results.models.ResultsListItem;
import com.bratavik.lottery.results.requests.ResultsListRequest;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class ResultsListFragment extends SimpleListFragment<ResultsListItem[], ResultsListItem, ResultsListFragment.ResultBaseViewHolder> {
    /**
     * Unsubscribed in onDestroy if it is still active.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Pixel value of 20 dp, passed as both remark margins. It is set in onViewCreated before the
     * first reload, so bind reads the computed value.
     */
    private int margin;

    public static Fragment create() {
        return new ResultsListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ResultsResources.Layout.results_main, container, false);
    }

    @Override
    public void onDestroy() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        margin = DensityUtil.dip2px(getContext(), 20);

        if (isLoadOnCreate()) {
            reload();
        }
    }

    @Override
    protected LotteryRequest<ResultsListItem[]> createRequest() {
        return ResultsListRequest.create();
    }

    @Override
    protected List<ResultsListItem> convertToItems(ResultsListItem[] data) {
        // A null list from ListUtil.toList is returned unchanged.
        final List<ResultsListItem> items = ListUtil.toList(data);
        if (items != null) {
            for (ResultsListItem item : items) {
                if (LotteryType.getLotteryType(item.getLotteryType()) == null) {
                    items.remove(item);
                }
            }
        }
        return items;
    }

    @Override
    protected void onDataLoaded(ResultsListItem[] data) {
        // For example, items of a known, an unknown and a known type reach super as a two-element
        // array in their original order; a null array becomes an empty one.
        List<ResultsListItem> resultsListData = new ArrayList<>();

        if (data != null) {
            for (ResultsListItem item : data) {
                if (LotteryType.getLotteryType(item.getLotteryType()) != null) {
                    resultsListData.add(item);
                }
            }
        }

        super.onDataLoaded(resultsListData.toArray(new ResultsListItem[resultsListData.size()]));
    }

    @Override
    public void bind(ResultBaseViewHolder holder, ResultsListItem item, int position) {
        // An item with an unknown type is skipped, and the row keeps whatever it showed before.
        if(item == null || LotteryType.getLotteryType(item.getLotteryType()) == null) return;
        // Rows are reused, so the previous remark view is removed before the new one is added.
        holder.getRemarkLayout().removeAllViews();
        final int lotteryType = item.getLotteryType();
        holder.getImage().setImageDrawable(LotteryType.getLotteryLogo(lotteryType));
        holder.getName().setText(LotteryType.getName(lotteryType));
        holder.getTime().setText(item.getIssueText());
        // The remark view is built with the small text dimension and the 20 dp margin on both
        // sides.
        holder.getRemarkLayout().addView(ResultRemarkViews.create(getContext(), LotteryType.getLotteryType(item.getLotteryType()), item.getRemark(), getContext().getResources().getDimension(ResultsResources.Dimen.core_text_small), margin, margin));
    }

    @Override
    public ResultBaseViewHolder create(ViewGroup parent) {
        return new ResultBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResultsResources.Layout.results_main_item_base, parent, false));
    }

    @Override
    protected void onItemClicked(ResultsListItem item, int position) {
        if(item == null || LotteryType.getLotteryType(item.getLotteryType()) == null) return;
        // The intent is built from the raw type code through the IntentFactory from
        // ServiceLocator.
        startActivity(ServiceLocator.get(IntentFactory.class).newLotteryResultIntent(item.getLotteryType()));
    }

    @Override
    protected boolean isItemClickEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadOnCreate() {
        return true;
    }

    @Override
    protected CharSequence getEmptyTips() {
        return "暂无开奖结果";
    }

    /**
     * Finds the four row views once per inflated row, so bind only sets their content.
     */
    protected static class ResultBaseViewHolder extends ViewHolder<View> {
        private final ImageView image;
        private final TextView name;
        private final FrameLayout remarkLayout;
        private final TextView time;

        public ResultBaseViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(ResultsResources.Id.result_base_award_img);
            name = (TextView) itemView.findViewById(ResultsResources.Id.result_base_award_lottery_name);
            remarkLayout = (FrameLayout) itemView.findViewById(ResultsResources.Id.result_base_award_remark);
            time = (TextView) itemView.findViewById(ResultsResources.Id.result_base_award_time);
        }

        public TextView getTime() {
            return time;
        }

        public ImageView getImage() {
            return image;
        }

        public TextView getName() {
            return name;
        }

        public FrameLayout getRemarkLayout() {
            return remarkLayout;
        }
    }
}
