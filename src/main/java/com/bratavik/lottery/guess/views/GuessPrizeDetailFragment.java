/*
 * Shows a paged list of prize records fetched by GuessPrizeDetailRequest, bound through a
 * ViewHolder adapter. Dividers are drawn only at the top and bottom of the list. Each row shows a
 * type title, date, HTML status text, an event text and a logo loaded from a URL through the
 * shared image loader. GuessBeanDetailFragment2 embeds it as a child.
 */
package com.bratavik.lottery.guess.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bratavik.android.ui.common.PagedDataSource;
import com.bratavik.android.ui.recycler.adapters.ListBackedAdapter;
import com.bratavik.android.ui.views.BaseItemFragment;
import com.bratavik.lottery.core.RequestManager;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.guess.R;
import com.bratavik.lottery.guess.models.GuessDiamondDetailItem;
import com.bratavik.lottery.guess.requests.GuessPrizeDetailRequest;

public class GuessPrizeDetailFragment extends
        BaseItemFragment<GuessPrizeDetailFragment.PrizeDetailAdapter.PrizeDetailViewHolder,
                GuessDiamondDetailItem, PagedResults<GuessDiamondDetailItem>,
                GuessPrizeDetailFragment.PrizeDetailAdapter> {

    /**
     * Takes no arguments; the request built in createDataSource has no parameters either.
     */
    public static GuessPrizeDetailFragment create() {
        return new GuessPrizeDetailFragment();
    }

    @Override
    protected Drawable getFirstDivider() {
        return ContextCompat.getDrawable(getActivity(), R.drawable.lottery_guess_divider);
    }

    @Override
    protected Drawable getLastDivider() {
        return ContextCompat.getDrawable(getActivity(), R.drawable.lottery_guess_divider);
    }

    @Override
    protected PagedDataSource<PagedResults<GuessDiamondDetailItem>> createDataSource() {
        return GuessPrizeDetailRequest.create();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Asks the base class to load once the list is first laid out, after its views are ready.
        refreshOnFirstLayout();
    }

    @Override
    protected PrizeDetailAdapter createAdapter() {
        return new PrizeDetailAdapter(getActivity());
    }

    @Override
    protected Drawable getItemDivider() {
        // Null means no divider between rows, leaving only the first and last dividers.
        return null;
    }

    public class PrizeDetailAdapter extends
            ListBackedAdapter<PrizeDetailAdapter.PrizeDetailViewHolder, GuessDiamondDetailItem> {
        /**
         * The activity at the time createAdapter runs, used for color lookup during binding.
         */
        private Context context;

        private PrizeDetailAdapter(Context context) {
            this.context = context;
        }

        @Override
        public PrizeDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.lottery_guess_prize_detail_item, parent, false);
            return new PrizeDetailViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PrizeDetailViewHolder viewHolder, int position) {
            GuessDiamondDetailItem item = getItem(position);
            // Set on every bind, so a recycled row always ends up with the gray background.
            viewHolder.rootView.setBackgroundColor(ContextCompat.getColor(context,R.color.color_guess_bg_gray));
            viewHolder.titleText.setText(item.getTypeText());
            viewHolder.dateText.setText(item.getDateText());
            // Status is HTML text, while the title, date and prize fields are set as plain text.
            viewHolder.statusText.setText(RichTextUtil.fromHtml(item.getStatusText()));
            viewHolder.prizeText.setText(item.getEventText());
            // setImageUrl uses the shared loader, so image requests go through RequestManager's
            // single loader.
            viewHolder.iconView.setImageUrl(item.getLogoUrl(), RequestManager.getInstance().getImageLoader());
        }

        public final class PrizeDetailViewHolder extends RecyclerView.ViewHolder {
            private View rootView;
            private TextView titleText;
            private TextView prizeText;
            private TextView dateText;
            private TextView statusText;
            private NetworkImageView iconView;

            public PrizeDetailViewHolder(View itemView) {
                super(itemView);
                // The root is kept so the background can be set on the whole row.
                this.rootView = itemView;
                this.titleText = (TextView) itemView.findViewById(R.id.lottery_guess_prize_detail_title);
                this.prizeText = (TextView) itemView.findViewById(R.id.lottery_guess_prize_detail_prize);
                this.dateText = (TextView) itemView.findViewById(R.id.lottery_guess_prize_detail_date);
                this.statusText = (TextView) itemView.findViewById(R.id.lottery_guess_prize_detail_status);
                this.iconView = (NetworkImageView) itemView.findViewById(R.id.lottery_guess_prize_detail_icon);
            }
        }

    }
}
