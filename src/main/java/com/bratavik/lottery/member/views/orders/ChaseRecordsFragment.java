/*
 * Shows the user's chase records as a paged list. PagedQueryListFragment supplies the paging and
 * querying. This class supplies the filter key, the request factory, row creation and row binding.
 * Tapping a record opens its chase details for a result, and a RESULT_OK return reloads the list.
 */
package com.bratavik.lottery.member.views.orders;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.defines.ChaseState;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.views.PagedQueryListFragment;
import com.bratavik.lottery.core.widgets.paging.BaseHolderAdapter;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.models.ChaseRecords;
import com.bratavik.lottery.member.models.ChaseRecordsItem;
import com.bratavik.lottery.member.requests.ChaseRecordsRequest;

public class ChaseRecordsFragment extends PagedQueryListFragment<ChaseRecordsFragment.ChaseRecordsViewHolder, ChaseRecordsItem, ChaseRecords> implements
        LoginRequirement {
    /**
     * Pairs the details launch in onItemClicked with the check in onActivityResult.
     */
    private static final int CHASE_DETAIL_REQUEST_CODE = 100;

    public static ChaseRecordsFragment create() {
        return new ChaseRecordsFragment();
    }

    @Override
    protected BasicData.QueryFilter.Key getQueryFilterKey() {
        return BasicData.QueryFilter.Key.CHASE_RECORDS;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled results are ignored, so the list reloads only after
        // the details screen reports OK.
        if ((requestCode == CHASE_DETAIL_REQUEST_CODE) && (resultCode == Activity.RESULT_OK)) {
            reload();
        }
    }

    @Override
    protected ChaseRecordsRequest createQueryRequest() {
        return ChaseRecordsRequest.create();
    }

    @Override
    protected void onItemClicked(ChaseRecordsItem item, int position) {
        super.onItemClicked(item, position);
        // Positions at or past the item count open nothing. For example, with 10 items, position
        // 10 is ignored.
        if (position >= getItemCount()) {
            return;
        }
        // The chase id and name are passed to the details intent; the result comes back under
        // CHASE_DETAIL_REQUEST_CODE.
        startActivityForResult(ChaseDetailsFragment.createChaseDetailsIntent(item.getChaseId(), item.getName()), CHASE_DETAIL_REQUEST_CODE);
    }

    @Override
    public ChaseRecordsViewHolder create(ViewGroup parent) {

        // The four text views are looked up once per row here, so bind can use them without
        // searching again.
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.member_chase_records_item, parent, false);
        final TextView iconView = (TextView) view.findViewById(R.id.member_chase_records_item_icon);
        final TextView moneyStateView = (TextView) view.findViewById(R.id.member_chase_records_item_money_state);
        final TextView issueStateView = (TextView) view.findViewById(R.id.member_chase_records_item_issue_state);
        final TextView stateView = (TextView) view.findViewById(R.id.member_chase_records_item_state);

        return new ChaseRecordsViewHolder(view, iconView, moneyStateView, issueStateView, stateView);
    }

    /**
     * Caches a row's text views so rebinding a reused row needs no view lookups.
     */
    protected static class ChaseRecordsViewHolder extends BaseHolderAdapter.SimpleHolder<View> {

        private final TextView iconView;
        private final TextView moneyStateView;
        private final TextView issueStateView;
        private final TextView stateView;

        public ChaseRecordsViewHolder(View view, TextView iconView, TextView moneyStateView, TextView issueStateView, TextView stateView) {
            super(view);
            this.iconView = iconView;
            this.moneyStateView = moneyStateView;
            this.issueStateView = issueStateView;
            this.stateView = stateView;
        }

        public TextView getIconView() {
            return iconView;
        }

        public TextView getIssueStateView() {
            return issueStateView;
        }

        public TextView getMoneyStateView() {
            return moneyStateView;
        }

        public TextView getStateView() {
            return stateView;
        }

    }

    @Override
    public void bind(ChaseRecordsViewHolder holder, ChaseRecordsItem item, int position) {
        // The logo may be null for lottery types without an icon.
        final Drawable lotteryLogo = LotteryType.getLotteryLogo(item.getLotteryType());

        //如果彩种图标存在的话 姓名不显示，只显示彩种图标
        if (lotteryLogo != null) {
            // Both branches set the text and the background, because a reused holder may still
            // carry the other branch's values from an earlier item.
            holder.getIconView().setText(null);
            holder.getIconView().setBackgroundDrawable(lotteryLogo);

        } else {
            holder.getIconView().setText(item.getName());
            holder.getIconView().setBackgroundDrawable(null);
        }

        holder.getMoneyStateView().setText(item.getMoneyStateText());
        holder.getIssueStateView().setText(item.getIssueStateText());
        // A null state leaves the state text empty.
        holder.getStateView().setText(item.getState() != null ? item.getState().getName() : null);

        // equals is called on the constant, so a null state does not throw. Only Running gets the
        // highlight colour; every other state, including null, gets the secondary colour.
        if (ChaseState.Running.equals(item.getState())) {
            holder.getStateView().setTextColor(getActivity().getResources().getColor(R.color.core_text_remarkable2));
        } else {
            holder.getStateView().setTextColor(getActivity().getResources().getColor(R.color.core_text_secondary));
        }

    }

    @Override
    protected boolean isItemClickEnabled() {
        // Item taps reach onItemClicked only because this returns true.
        return true;
    }

    @Override
    protected CharSequence getEmptyTips() {
        // The tip shown when the query returns no records; it says there are no chase records yet.
        return "还没有追号记录";
    }
}
