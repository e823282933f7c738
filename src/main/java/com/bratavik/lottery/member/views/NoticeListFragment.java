/*
 * Shows notices as a paged list, optionally filtered by a category code, and opens the notice
 * detail screen when an item is tapped. newInstance packs the code and title into arguments.
 * onParseArguments reads them back, preferring the saved state over the original arguments, and
 * onSaveInstanceState writes them out again so they survive recreation. The paging base class
 * calls createRequest to fetch NoticeRecords, then create and bind to build and fill one
 * NoticeViewHolder per NoticeInfo. The title only shapes the empty-list tip.
 */
package com.bratavik.lottery.member.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.ServiceLocator;

import com.android.volley.toolbox.NetworkImageView;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.core.RequestManager;
import com.bratavik.lottery.core.views.PagedListFragment;
import com.bratavik.lottery.core.widgets.paging.BaseHolderAdapter;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.models.NoticeInfo;
import com.bratavik.lottery.member.models.NoticeRecords;
import com.bratavik.lottery.member.requests.NoticeListRequest;

public class NoticeListFragment extends PagedListFragment<NoticeListFragment.NoticeViewHolder, NoticeInfo, NoticeRecords> {

    private static final String KEY_CODE = "CODE";

    private static final String KEY_TITLE = "TITLE";

    private Integer code;

    private String title;

    /**
     * A null code and an empty title are left out rather than stored, so the reader finds no key
     * and keeps code and title null; the returned Bundle is never null.
     */
    public static Bundle createArguments(Integer code, String title) {
        Bundle arguments = new Bundle();
        if (code != null) {
            arguments.putInt(KEY_CODE, code);
        }

        if (!TextUtils.isEmpty(title)) {
            arguments.putString(KEY_TITLE, title);
        }

        return arguments;
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle argument) {
        super.onParseArguments(savedInstanceState, argument);
        // A saved state bundle replaces the arguments as a whole, so a key missing from it is not
        // looked up in the original arguments.
        final Bundle args = savedInstanceState != null ? savedInstanceState : argument;
        if (args != null) {
            // containsKey is checked first because getInt yields 0 for an absent key, which would
            // turn "no code" into code 0.
            if (args.containsKey(KEY_CODE)) {
                this.code = args.getInt(KEY_CODE);
            }
            if (args.containsKey(KEY_TITLE)) {
                this.title = args.getString(KEY_TITLE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.code != null) {
            outState.putInt(KEY_CODE, this.code);
        }

        if (!TextUtils.isEmpty(this.title)) {
            outState.putString(KEY_TITLE, this.title);
        }
    }

    @Override
    public NoticeViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The row is inflated without being attached, so the list adds it itself.
        View itemView = inflater.inflate(MemberResources.Layout.member_notice_item, parent, false);

        TextView fromView = (TextView) itemView.findViewById(MemberResources.Id.member_news_title);

        TextView timeView = (TextView) itemView.findViewById(MemberResources.Id.member_news_time);

        TextView titleView = (TextView) itemView.findViewById(MemberResources.Id.member_news_from);

        NetworkImageView iconView = (NetworkImageView) itemView
                .findViewById(MemberResources.Id.member_news_item_icon);

        return new NoticeViewHolder(itemView, fromView, timeView, iconView, titleView);
    }

    @Override
    public void bind(NoticeViewHolder holder, NoticeInfo data, int position) {
        // A null item leaves the holder as it is, with no text or image changed.
        if (data == null) {
            return;
        }

        // Because create passes the views and the getters return the fields in crossed order, the
        // type text ends up in the member_news_from view and the title in the member_news_title
        // view.
        holder.getFromView().setText(data.getTypeText());
        holder.getTitleView().setText(data.getTitle());

        holder.getTimeView().setText(data.getTimeText());

        // The error and placeholder images are set before the URL so the default drawable shows
        // while loading and when loading fails; images load through the shared RequestManager's
        // loader.
        holder.getIconView().setErrorImageResId(MemberResources.Drawable2.member_news_image_default);
        holder.getIconView().setDefaultImageResId(MemberResources.Drawable2.member_news_image_default);
        holder.getIconView().setImageUrl(data.getLogoUrl(), RequestManager.getInstance().getImageLoader());
    }

    @Override
    protected void onItemClicked(NoticeInfo data, int position) {
        if (data == null) {
            return;
        }
        // The detail intent comes from the IntentFactory registered in the ServiceLocator and is
        // keyed by the notice id.
        startActivity(ServiceLocator.get(IntentFactory.class).newNoticeDetailIntent(data.getId()));
    }

    @Override
    protected boolean isItemClickEnabled() {
        return true;
    }

    @Override
    protected CharSequence getEmptyTips() {
        // With no title this gives "暂无公告"; a title such as "活动" gives "暂无活动".
        return TextUtils.isEmpty(this.title) ? "暂无公告" : ("暂无" + this.title);
    }

    @Override
    protected BasePagingLotteryRequest<NoticeRecords, NoticeListRequest> createRequest() {
        // A null code is passed to the request as is.
        return NoticeListRequest.create().setCode(this.code);
    }

    /**
     * Only keeps references to the row's views, so bind need not look them up again.
     */
    protected static class NoticeViewHolder extends BaseHolderAdapter.SimpleHolder<View> {

        private final TextView fromView;

        private final TextView timeView;

        private final NetworkImageView iconView;

        private final TextView titleView;

        public NoticeViewHolder(View itemView, TextView fromView, TextView timeView, NetworkImageView iconView,
                TextView titleView) {
            super(itemView);
            this.fromView = fromView;
            this.timeView = timeView;
            this.iconView = iconView;
            this.titleView = titleView;
        }

        public TextView getFromView() {
            return this.titleView;
        }

        public NetworkImageView getIconView() {
            return this.iconView;
        }

        public TextView getTimeView() {
            return this.timeView;
        }

        public TextView getTitleView() {
            return this.fromView;
        }
    }

    /**
     * The code and title reach the fragment only through its arguments, which onParseArguments
     * reads back.
     */
    public static NoticeListFragment newInstance(Integer code, String title) {
        final NoticeListFragment fragment = new NoticeListFragment();
        fragment.setArguments(createArguments(code, title));
        return fragment;
    }

}
