/*
 * Shows one page of the purchase history as a paged list that a GuessMyGuessRequest fills,
 * filtered by lottery type and by a status equal to the page's tab index. Both values come from
 * the arguments set in newInstance, are parsed in onParseArguments before the data source is
 * built, and are written back in onSaveInstanceState. The inner adapter binds each purchase and
 * keeps a single expanded row. Tapping a row's content area toggles that row, and the detail panel
 * is rebuilt from the item's content list, one block per match with rows of odds chips.
 */
package com.bratavik.lottery.guess.views;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.common.PagedDataSource;
import com.bratavik.android.ui.recycler.adapters.ListBackedAdapter;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.android.ui.views.BaseItemFragment;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.guess.R;
import com.bratavik.lottery.guess.models.GuessMyGuessItem;
import com.bratavik.lottery.guess.requests.GuessMyGuessRequest;

import java.util.List;
import java.util.Locale;

public class GuessBuyHistoryPagerFragment extends
        BaseItemFragment<GuessBuyHistoryPagerFragment.GuessMyGuessAdapter.GuessMyGuessViewHolder,
                GuessMyGuessItem, PagedResults<GuessMyGuessItem>,
                GuessBuyHistoryPagerFragment.GuessMyGuessAdapter> {
    private static final String TYPE_ARG_KEY = "GuessBuyHistoryPagerFragment_TYPE";
    private static final String POSITION_ARG_KEY = "GuessBuyHistoryPagerFragment_POSITION";
    private int lotteryType = 10011;
    /**
     * Tab index from the parent pager, sent to the request as its status filter (0, 1 or 2 for the
     * three tabs).
     */
    private int position;

    public static GuessBuyHistoryPagerFragment newInstance(int type, int position) {
        GuessBuyHistoryPagerFragment fragment = new GuessBuyHistoryPagerFragment();
        fragment.setArguments(createArguments(type, position));
        return fragment;
    }

    protected static Bundle createArguments(int type, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_ARG_KEY, type);
        bundle.putInt(POSITION_ARG_KEY, position);
        return bundle;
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
    protected PagedDataSource<PagedResults<GuessMyGuessItem>> createDataSource() {
        // Uses the fields as they stand when called, so the arguments must be parsed first, or the
        // defaults 10011 and 0 are sent.
        return GuessMyGuessRequest.create().setLotteryType(lotteryType).setStatus(position);
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);
        // Without arguments the fields keep their defaults; missing keys in a present bundle also
        // fall back to 10011 and 0.
        if (arguments != null) {
            lotteryType = arguments.getInt(TYPE_ARG_KEY, 10011);
            position = arguments.getInt(POSITION_ARG_KEY, 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same keys as the arguments bundle.
        outState.putInt(POSITION_ARG_KEY, position);
        outState.putInt(TYPE_ARG_KEY, lotteryType);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base class has set up the view, so the list it refreshes already has the
        // adapter from createAdapter.
        refreshOnFirstLayout();
    }

    @Override
    protected GuessMyGuessAdapter createAdapter() {
        return new GuessMyGuessAdapter();
    }

    @Override
    protected Drawable getItemDivider() {
        // No divider between items; only the first and last dividers above are supplied.
        return null;
    }

    public class GuessMyGuessAdapter extends ListBackedAdapter<GuessMyGuessAdapter.GuessMyGuessViewHolder, GuessMyGuessItem> {

        // Position of the item whose details are shown, -1 when none is expanded
        private int expandedPosition = -1;

        @Override
        public GuessMyGuessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.lottery_guess_my_guest_content, parent, false);
            return new GuessMyGuessViewHolder(view);
        }

        @Override
        public void onBindViewHolder(GuessMyGuessViewHolder viewHolder, int position) {
            GuessMyGuessItem item = getItem(position);
            // At most one row is expanded, because the comparison is against a single stored
            // index.
            boolean isExpanded = expandedPosition == position;

            // The bound index is stored on the view, so the shared click handler knows which row
            // was tapped without keeping a reference to the holder.
            viewHolder.contentClick.setTag(position);
            viewHolder.contentClick.setOnClickListener(this::onContentClick);

            viewHolder.buyTimeText.setText(item.getBuyTimeText());
            // Null won and buy texts become empty strings before HTML parsing, so those fields
            // show blank rather than passing null to fromHtml.
            viewHolder.wonText.setText(RichTextUtil.fromHtml(item.getWonText() == null ? "" : item.getWonText()));
            viewHolder.passModeText.setText(item.getPassModeText());
            viewHolder.buyText.setText(RichTextUtil.fromHtml(item.getBuyText() != null ? item.getBuyText() : ""));

            // Collapsed rows show the label with the content summary inline; expanded rows show
            // only the label, since the full content follows below in contentDetail.
            String clickText = isExpanded ? "竞猜内容：" : "竞猜内容：" + item.getContetText();
            viewHolder.contentText.setText(clickText);
            String expandText = isExpanded ? "隐藏" : "详情";
            viewHolder.expandText.setText(expandText);
            Drawable drawable = ContextCompat.getDrawable(getActivity(), isExpanded ? R.mipmap.lottery_guess_content_up : R.mipmap.lottery_guess_content_down);
            viewHolder.expandText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            viewHolder.contentDetail.setVisibility(isExpanded ? View.VISIBLE : View.GONE);

            // Holders are recycled, so old blocks are cleared first; otherwise each rebind of an
            // expanded row would append a second copy of the content.
            if (viewHolder.contentDetail.getVisibility() == View.VISIBLE) {
                viewHolder.contentDetail.removeAllViewsInLayout();
                for (int i = 0; i < item.getContent().size(); i++) {
                    View contentView = buildContentView(item.getContent().get(i), viewHolder.contentDetail);
                    viewHolder.contentDetail.addView(contentView);
                }
            }
        }

        private void onContentClick(View v) {
            // Tapping the expanded row collapses it (index 3 to -1); tapping another row moves the
            // expansion there (3 to 5), which closes the earlier one.
            int changePosition = (int) v.getTag();
            if (expandedPosition == changePosition) {
                expandedPosition = -1;
            } else {
                expandedPosition = changePosition;
            }
            // Rebinds every row, so the old expanded row collapses and the new one expands in one
            // pass.
            notifyDataSetChanged();
        }

        /**
         * Builds one match block, a title of home team, versus text and guest team, then one
         * horizontal chip row per guess entry.
         */
        private View buildContentView(GuessMyGuessItem.Content item, ViewGroup viewGroup) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.lottery_guess_my_guess_content_item, viewGroup, false);
            TextView titleText = (TextView) view.findViewById(R.id.lottery_guess_dialog_result_title);
            LinearLayout container = (LinearLayout) view.findViewById(R.id.lottery_guess_my_guess_item_container);
            titleText.setText(item.getHomeTeam() + " " + item.getVersusText() + " " + item.getGuestTeam());

            List<GuessMyGuessItem.Content.GuessItem> guessItem = item.getGuessItem();
            for (int i = 0; i < guessItem.size(); i++) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Vertical spacing: first row bottom 5dp, last row top 5dp and bottom 10dp, middle
                // rows 5dp each side. With three rows neighbours sit 10dp apart and the block ends
                // with 10dp. A single row counts as first and gets only the 5dp bottom margin.
                if (i == 0 || i == guessItem.size() - 1) {
                    if (i == 0) {
                        lp.bottomMargin = DensityUtil.dip2px(getActivity(), 5);
                    } else {
                        lp.topMargin = DensityUtil.dip2px(getActivity(), 5);
                        lp.bottomMargin = DensityUtil.dip2px(getActivity(), 10);
                    }
                } else {
                    lp.topMargin = DensityUtil.dip2px(getActivity(), 5);
                    lp.bottomMargin = DensityUtil.dip2px(getActivity(), 5);
                }
                container.addView(buildItemRow(guessItem.get(i).getItems()), lp);
            }
            return view;
        }

        /**
         * Builds one fixed 100dp by 28dp chip showing the option name and its odds to two
         * decimals.
         */
        private TextView buildItemView(GuessMyGuessItem.Content.GuessItem.Items items) {
            TextView textView = new TextView(getActivity());
            textView.setWidth(DensityUtil.dip2px(getActivity(), 100));
            textView.setHeight(DensityUtil.dip2px(getActivity(), 28));
            textView.setGravity(Gravity.CENTER);
            textView.setMaxLines(1);
            textView.setTextSize(12);
            textView.setBackgroundResource(R.mipmap.lottery_guess_betting_result_btn_bg);
            // isWon returns an object that may be null, meaning no result yet, and that case is
            // shown gray; this check avoids unboxing null on the next line. Only true turns the
            // text yellow.
            if (items.isWon() == null) {
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_guess_text_gray));
            } else {
                textView.setTextColor(ContextCompat.getColor(getActivity(), items.isWon() ? R.color.color_guess_text_yellow : R.color.color_guess_text_gray));
            }
            textView.setText(String.format(Locale.getDefault(), "%1s %2$.2f", items.getName(), items.getOdds()));
            return textView;
        }

        /**
         * Horizontal spacing mirrors the vertical rule: first chip right 5dp, last chip left 5dp,
         * middle chips 5dp on both sides, so adjacent chips are 10dp apart. A lone chip gets only
         * the right margin.
         */
        private LinearLayout buildItemRow(List<GuessMyGuessItem.Content.GuessItem.Items> item) {
            LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < item.size(); i++) {
                TextView itemView = buildItemView(item.get(i));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i == 0 || i == item.size() - 1) {
                    if (i == 0) {
                        lp.rightMargin = DensityUtil.dip2px(getActivity(), 5);
                    } else {
                        lp.leftMargin = DensityUtil.dip2px(getActivity(), 5);
                    }
                } else {
                    lp.leftMargin = DensityUtil.dip2px(getActivity(), 5);
                    lp.rightMargin = DensityUtil.dip2px(getActivity(), 5);
                }
                linearLayout.addView(itemView, lp);
            }
            return linearLayout;
        }

        /**
         * Looks up every child view once, when the holder is created, so binding only sets values.
         */
        public final class GuessMyGuessViewHolder extends RecyclerView.ViewHolder {

            private TextView buyTimeText;
            private TextView wonText;
            private TextView passModeText;
            private TextView buyText;

            private TextView contentText;
            private TextView expandText;

            private LinearLayout contentClick;
            private LinearLayout contentDetail;

            public GuessMyGuessViewHolder(View itemView) {
                super(itemView);
                this.buyTimeText = (TextView) itemView.findViewById(R.id.lottery_guess_buy_time_text);
                this.wonText = (TextView) itemView.findViewById(R.id.lottery_guess_won_text);
                this.passModeText = (TextView) itemView.findViewById(R.id.lottery_guess_pass_mode_text);
                this.buyText = (TextView) itemView.findViewById(R.id.lottery_guess_buy_text);

                this.contentText = (TextView) itemView.findViewById(R.id.lottery_guess_content_text);
                this.expandText = (TextView) itemView.findViewById(R.id.lottery_guess_expand_text);

                this.contentClick = (LinearLayout) itemView.findViewById(R.id.lottery_guess_content_click);
                this.contentDetail = (LinearLayout) itemView.findViewById(R.id.lottery_guess_content_detail);
            }
        }

    }
}
