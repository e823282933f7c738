/*
 * Shows a paged list of GuessDiamondDetailItem records. The list is built by overriding
 * BaseItemFragment's hooks: the data source is a GuessBeanDetailRequest, the adapter is the inner
 * GuessDiamondDetailAdapter, and divider drawables are supplied for between and after the rows.
 * Loading starts with the first page as soon as the view is created. Each row shows the item's
 * type text, date text and event text with a fixed icon. The event text colour depends on whether
 * it contains a minus sign.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.common.PagedDataSource;
import com.bratavik.android.ui.recycler.adapters.ListBackedAdapter;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.android.ui.views.BaseItemFragment;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.guess.R;
import com.bratavik.lottery.guess.models.GuessDiamondDetailItem;
import com.bratavik.lottery.guess.requests.GuessBeanDetailRequest;

public class GuessDiamondDetailFragment extends BaseItemFragment<GuessDiamondDetailFragment.GuessDiamondDetailAdapter.GuessDiamondDetailViewHolder, GuessDiamondDetailItem, PagedResults<GuessDiamondDetailItem>, GuessDiamondDetailFragment.GuessDiamondDetailAdapter> {

    /**
     * A static factory that takes no arguments, so every instance is set up the same way.
     */
    public static GuessDiamondDetailFragment create() {
        return new GuessDiamondDetailFragment();
    }

    @Override
    protected PagedDataSource<PagedResults<GuessDiamondDetailItem>> createDataSource() {
        // The request object itself serves as the paged data source behind the list.
        return GuessBeanDetailRequest.create();
    }

    @Override
    protected GuessDiamondDetailAdapter createAdapter() {
        // The adapter keeps the hosting activity as its context for colours and dp conversion, so
        // getActivity() must be non-null when the base class asks for the adapter.
        return new GuessDiamondDetailAdapter(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super runs first so the base class finishes its view setup before the first page is
        // requested.
        loadFirstPage();
    }

    @Override
    protected Drawable getItemDivider() {
        return ContextCompat.getDrawable(getActivity(), R.drawable.lottery_guess_divider);
    }

    @Override
    protected Drawable getFirstDivider() {
        // There is no divider above the first row, while the same divider drawable is used between
        // rows and after the last one.
        return null;
    }

    @Override
    protected Drawable getLastDivider() {
        return ContextCompat.getDrawable(getActivity(), R.drawable.lottery_guess_divider);
    }

    /**
     * This is a non-static inner class that calls the fragment's getActivity() when inflating
     * rows, so it relies on the fragment staying attached.
     */
    public class GuessDiamondDetailAdapter extends ListBackedAdapter<GuessDiamondDetailAdapter.GuessDiamondDetailViewHolder, GuessDiamondDetailItem> {

        private Context context;

        private GuessDiamondDetailAdapter(Context context) {
            this.context = context;
        }

        @Override
        public GuessDiamondDetailViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
            // params without adding it to the parent twice.
            final View view = LayoutInflater.from(getActivity()).inflate(R.layout.lottery_guess_diamond_detail_item, parent, false);
            return new GuessDiamondDetailViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final GuessDiamondDetailViewHolder holder, final int position) {
            final GuessDiamondDetailItem item = getItem(position);
            // Every visual property is set again on each bind, so a recycled row never keeps
            // colours, sizes or margins from an earlier item.
            holder.rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_guess_bg_gray));
            // The cast requires the container's params to be RecyclerView.LayoutParams, which
            // holds when the container is the row root attached to the RecyclerView; any other
            // parent type throws ClassCastException here.
            ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) holder.containerLayout.getLayoutParams();
            // The same 3dp value, converted to pixels, is applied to all four sides of the
            // container.
            int margin = DensityUtil.dip2px(context, 3F);
            lp.setMargins(margin, margin, margin, margin);
            holder.containerLayout.setLayoutParams(lp);
            holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.core_white));
            holder.titleText.setText(item.getTypeText());
            holder.titleText.setTextSize(16F);
            holder.dateText.setTextColor(ContextCompat.getColor(context, R.color.color_guess_text_gray));
            holder.dateText.setText(item.getDateText());
            holder.diamondText.setText(item.getEventText());
            // The colour is chosen by a '-' anywhere in the event text: "-50" is shown in the gray
            // colour, while "50" or "+50" is shown in yellow. The event text must not be null, or
            // contains throws.
            holder.diamondText.setTextColor(ContextCompat.getColor(context, item.getEventText().contains("-") ? R.color.color_guess_text_gray : R.color.color_guess_text_yellow));
            // The icon is the same for every row, whatever the item.
            holder.iconImage.setImageResource(R.mipmap.lottery_guess_color_bean);
        }

        /**
         * Holds the row's child views, which are looked up once when the row is inflated so that
         * binding does no findViewById calls.
         */
        public final class GuessDiamondDetailViewHolder extends RecyclerView.ViewHolder {

            private View rootView;
            private LinearLayout containerLayout;
            private TextView titleText;
            private TextView diamondText;
            private TextView dateText;
            private ImageView iconImage;

            public GuessDiamondDetailViewHolder(View itemView) {
                super(itemView);
                this.rootView = itemView;
                this.containerLayout = (LinearLayout) itemView.findViewById(R.id.lottery_guess_diamond_detail_container);
                this.titleText = (TextView) itemView.findViewById(R.id.lottery_guess_diamond_detail_title);
                this.diamondText = (TextView) itemView.findViewById(R.id.lottery_guess_diamond_detail_diamond);

                this.dateText = (TextView) itemView.findViewById(R.id.lottery_guess_diamond_detail_date);
                this.iconImage = (ImageView) itemView.findViewById(R.id.lottery_guess_diamond_detail_diamond_icon);
            }
        }
    }
}
