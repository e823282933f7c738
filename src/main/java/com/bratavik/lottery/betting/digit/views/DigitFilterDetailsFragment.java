/*
 * Paged list of the single bets that a digit filter produces. It reads the lottery type, filter
 * type and content from saved state or arguments, and sends them in a FilterDetailsRequest. Each
 * returned item is shown as an index cell and a coloured content cell. createArguments and
 * onSaveInstanceState write the same three keys that onParseArguments reads, storing the lottery
 * type as its enum ordinal. The header built in onViewCreated and the rows built in create share
 * createCellView and the fixed index column width, so their columns line up. Pull to refresh is
 * off, and an empty result shows a fixed tip.
 */
package com.bratavik.lottery.betting.digit.views;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.AppConfig;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.betting.cells.SchemeCellViews;
import com.bratavik.lottery.betting.digit.DigitResources;
import com.bratavik.lottery.betting.digit.defines.FilterType;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.FilterDetails;
import com.bratavik.lottery.betting.digit.models.FilterDetailsItem;
import com.bratavik.lottery.betting.digit.requests.FilterDetailsRequest;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.core.views.PagedListFragment;
import com.bratavik.lottery.core.widgets.paging.ViewHolder;

public class DigitFilterDetailsFragment extends PagedListFragment<DigitFilterDetailsFragment.FilterDetailsViewHolder, FilterDetailsItem, FilterDetails> {

    /**
     * These keys are shared by createArguments, onParseArguments and onSaveInstanceState.
     */
    public static final String FILTER_TYPE_KEY = "FILTER_TYPE";

    public static final String CONTENT_KEY = "CONTENT";

    // 侧边序号的宽度
    private static final int INDEX_COLUMN_WIDTH = DensityUtil.dip2px(AppConfig.getContext(), 60);

    /**
     * Pixel sizes are computed once from the application context, when the class is first loaded.
     */
    public static final int VERTICAL_PADDING = DensityUtil.dip2px(AppConfig.getContext(), 6);

    public static final int HORIZONTAL_PADDING = DensityUtil.dip2px(AppConfig.getContext(), 10);

    private LotteryType mLotteryType;

    private FilterType mFilterType;

    private Content mContent;

    /**
     * Common cell style, centred with 1.1 line spacing, used by both the header and the list rows.
     */
    public TextView createCellView() {
        final TextView textView = new TextView(getActivity());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            getActivity().getResources().getDimension(DigitResources.Dimens.core_text_medium));
        textView.setTextColor(getActivity().getResources().getColor(DigitResources.Colors.core_text_primary));
        textView.setPadding(0, VERTICAL_PADDING, 0, VERTICAL_PADDING);
        textView.setGravity(Gravity.CENTER);
        textView.setLineSpacing(0, 1.1f);
        return textView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(DigitResources.Layouts.betting_digit_filter_details, container, false);
    }

    @Override
    protected void onParseArguments(final Bundle savedInstanceState, final Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);

        // Saved state takes priority over arguments.
        final Bundle bundle = savedInstanceState != null ? savedInstanceState : arguments;

        // The lottery type is stored as an ordinal, so the value read back indexes
        // LotteryType.values() in declaration order.
        mLotteryType = LotteryType.values()[bundle.getInt("LOTTERY_TYPE")];

        mFilterType = bundle.getParcelable(FILTER_TYPE_KEY);

        mContent = bundle.getParcelable(CONTENT_KEY);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("LOTTERY_TYPE", mLotteryType.ordinal());

        outState.putParcelable(FILTER_TYPE_KEY, mFilterType);

        outState.putParcelable(CONTENT_KEY, mContent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header sits outside the paged list and copies the row layout: a fixed-width index
        // title, a divider, then the content title taking the rest.
        final LinearLayout header = (LinearLayout)view.findViewById(DigitResources.Ids.betting_digit_filter_details_list_header);

        final LinearLayout titleView = new LinearLayout(getActivity());
        titleView.setOrientation(LinearLayout.HORIZONTAL);
        titleView.setBackgroundColor(getActivity().getResources()
            .getColor(DigitResources.Colors.betting_digit_filter_details_list_title_bg));

        final TextView indexView = createCellView();
        indexView.setText("序号");
        titleView.addView(indexView, new LinearLayout.LayoutParams(INDEX_COLUMN_WIDTH, LinearLayout.LayoutParams.WRAP_CONTENT));
        titleView.addView(SchemeCellViews.createDivider(getActivity()),
            new LinearLayout.LayoutParams(SchemeCellViews.DIVIDER_SIZE, LinearLayout.LayoutParams.MATCH_PARENT));

        final TextView contentView = createCellView();
        contentView.setText("单注内容");
        // Zero width with weight 1 lets the content column fill whatever the index column and
        // divider leave.
        titleView.addView(contentView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

        header.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
            .LayoutParams.WRAP_CONTENT));
        header.addView(SchemeCellViews.createDivider(getActivity()), new LinearLayout.LayoutParams
            (LinearLayout.LayoutParams.MATCH_PARENT, SchemeCellViews.DIVIDER_SIZE));
    }

    @Override
    protected BasePagingLotteryRequest<FilterDetails, ?> createRequest() {
        // The request carries the lottery type id, the filter type's value and the content being
        // filtered.
        return FilterDetailsRequest.create().setLotteryType(mLotteryType.getId()).setFilterType(mFilterType.getValue()
            ).setContent(mContent);
    }

    /**
     * Builds the bundle that onParseArguments expects, under the same keys.
     */
    public static Bundle createArguments(LotteryType type, FilterType filterType, Content content) {
        Bundle bundle = new Bundle();
        bundle.putInt("LOTTERY_TYPE", type.ordinal());
        bundle.putParcelable(FILTER_TYPE_KEY, filterType);
        bundle.putParcelable(CONTENT_KEY, content);
        return bundle;
    }

    /**
     * Each row is a fixed-width index cell, a divider and a weighted content cell. Matching the
     * header, all three stretch to the row height.
     */
    @Override
    public FilterDetailsViewHolder create(final ViewGroup parent) {
        final LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(ContextCompat.getColor(getActivity(), DigitResources.Colors.core_white));

        final TextView indexView = createCellView();
        layout.addView(indexView, new LinearLayout.LayoutParams(INDEX_COLUMN_WIDTH, LinearLayout.LayoutParams.MATCH_PARENT));

        layout.addView(SchemeCellViews.createDivider(getActivity()),
            new LinearLayout.LayoutParams(SchemeCellViews.DIVIDER_SIZE, LinearLayout.LayoutParams.MATCH_PARENT));

        final TextView contentView = createCellView();
        // Replaces the centred gravity from createCellView, so bet text keeps its default
        // horizontal alignment and wraps within the horizontal padding.
        contentView.setGravity(Gravity.CENTER_VERTICAL);
        contentView.setPadding(HORIZONTAL_PADDING, VERTICAL_PADDING, HORIZONTAL_PADDING, VERTICAL_PADDING);
        contentView.setLineSpacing(0, 1.1f);
        layout.addView(contentView, new LinearLayout.LayoutParams
            (0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));

        return new FilterDetailsViewHolder(layout, indexView, contentView);
    }

    @Override
    public void bind(FilterDetailsViewHolder holder, FilterDetailsItem item, final int position) {
        holder.getIndexView().setText(item.getIndex() + "");

        final SpannableStringBuilder contentString = new SpannableStringBuilder();
        // The split pattern escapes '+' because split takes a regex. Only the first two parts are
        // shown; anything after a second '+' is dropped.
        final String[] numbers = item.getDetails().split("\\+");
        for (int i = 0, length = numbers.length; i < length && i <= 1; i++) {
            // The '+' is appended before start is taken, so it stays uncoloured. For example, "1
            // 2+3" shows "1 2" in the first colour, a plain "+", then "3" in the second colour.
            if (i == 1) {
                contentString.append("+");
            }
            int start = contentString.length();
            contentString.append(numbers[i]);
            // Exclusive-exclusive spans keep text appended later from picking up the previous
            // part's colour.
            contentString.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(i == 0 ? DigitResources.Colors
                .betting_digit_two_selection_first_selection_text : DigitResources.Colors
                .betting_digit_two_selection_second_selection_text)), start, contentString.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.getContentView().setText(contentString);
    }

    /**
     * The list loads through paging only; pull-to-refresh is turned off.
     */
    @Override
    protected boolean canPullToRefresh() {
        return false;
    }

    @Override
    protected CharSequence getEmptyTips() {
        return "暂无记录";
    }

    /**
     * Holds the two text cells built in create so bind can fill them without looking
     * them up again.
     */
    public static class FilterDetailsViewHolder extends ViewHolder<View> {
        /**
         * Index cell, filled in bind with the item's index.
         */
        private final TextView indexView;

        /**
         * Content cell, filled in bind with the coloured bet text.
         */
        private final TextView contentView;

        public FilterDetailsViewHolder(View itemView, TextView indexView, TextView contentView) {
            super(itemView);
            this.indexView = indexView;
            this.contentView = contentView;
        }

        public TextView getContentView() {
            return contentView;
        }

        public TextView getIndexView() {
            return indexView;
        }

    }

}
