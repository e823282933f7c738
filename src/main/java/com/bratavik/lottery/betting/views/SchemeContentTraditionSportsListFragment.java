/*
 * Shows a traditional-sports scheme's bet content as a paged four-column table (sequence number,
 * content, multiple/amount info, state) with vertical dividers between columns. onViewCreated
 * reveals the layout's header container and fills it with column titles sized by the same static
 * widths create uses for every row, so the titles sit over their cells. createRequest loads pages
 * for schemeId, and bind fills a row. buildContent turns the content's marker syntax into colored
 * HTML text, and the state is colored by whether the item won.
 */
package com.bratavik.lottery.betting.views;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.AppConfig;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.betting.R;
import com.bratavik.lottery.betting.cells.SchemeCellViews;
import com.bratavik.lottery.betting.models.SchemeContentDetailsTraditionSports;
import com.bratavik.lottery.betting.models.SchemeContentDetailsTraditionSportsItem;
import com.bratavik.lottery.betting.requests.SchemeContentDetailsTraditionSportsRequest;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.core.widgets.paging.ViewHolder;

import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 传统体育投注内容视图类
 * 
 */
public class SchemeContentTraditionSportsListFragment
        extends
        SchemeContentDetailsFragment<SchemeContentTraditionSportsListFragment.TraditionSportsItemHolder, SchemeContentDetailsTraditionSportsItem, SchemeContentDetailsTraditionSports> {

    /**
     * 传统体育投注内容视图持有者
     * 
     */
    public static class TraditionSportsItemHolder extends ViewHolder<View> {

        private final TextView rowNoView;

        private final TextView infoView;

        private final TextView stateView;

        private final TextView contentView;

        /**
         * Keeps the four cell text views so bind can set them directly; the dividers aren't kept
         * because bind never touches them.
         */
        public TraditionSportsItemHolder(View view, TextView rowNoView, TextView infoView, TextView stateView,
                TextView contentView) {
            super(view);
            this.rowNoView = rowNoView;
            this.infoView = infoView;
            this.stateView = stateView;
            this.contentView = contentView;
        }

        public TextView getContentView() {
            return contentView;
        }

        public TextView getInfoView() {
            return infoView;
        }

        public TextView getRowNoView() {
            return rowNoView;
        }

        public TextView getStateView() {
            return stateView;
        }
    }

    /**
     * Column widths are shared by the header in onViewCreated and by each row in create, so the
     * columns line up. The state column takes whatever width is left through weight 1.
     */
    private static final int seqWidth = DensityUtil.dip2px(AppConfig.getContext(), 33);

    /**
     * Fixed width of the content column; the content view's horizontal padding is taken inside it,
     * so the text itself gets less than this.
     */
    private static final int contentWidth = DensityUtil.dip2px(AppConfig.getContext(), 152);

    private static final int multipleWidth = DensityUtil.dip2px(AppConfig.getContext(), 58);

    @Override
    protected BasePagingLotteryRequest<SchemeContentDetailsTraditionSports, ?> createRequest() {
        // Pages are requested for the schemeId held by the base fragment.
        return SchemeContentDetailsTraditionSportsRequest.create().setSchemeId(schemeId);
    }

    @Override
    public TraditionSportsItemHolder create(ViewGroup viewGroup) {

        final LinearLayout itemView = new LinearLayout(getActivity());
        // Cells sit side by side, and every cell and divider uses MATCH_PARENT height so the
        // dividers run the full height of the row.
        itemView.setOrientation(LinearLayout.HORIZONTAL);
        itemView.setBackgroundColor(0xffffffff);

        final TextView rowNoView = SchemeCellViews.createTextView(getActivity(), null);
        itemView.addView(rowNoView, new LinearLayout.LayoutParams(seqWidth, LinearLayout.LayoutParams.MATCH_PARENT));

        final View csep = SchemeCellViews.createDivider(getActivity());
        itemView.addView(csep, new LinearLayout.LayoutParams(SchemeCellViews.DIVIDER_SIZE,
                LinearLayout.LayoutParams.MATCH_PARENT));

        final TextView contentView = SchemeCellViews.createTextView(getActivity(), null);
        // Vertical centering, side padding and 1.2× line spacing are set here for the content
        // cell, which can hold several lines from the <br> breaks that buildContent emits.
        contentView.setGravity(Gravity.CENTER_VERTICAL);
        contentView.setLineSpacing(0, 1.2f);
        contentView.setPadding(SchemeCellViews.CELL_PADDING_HORIZONTAL, 0, SchemeCellViews.CELL_PADDING_HORIZONTAL, 0);
        itemView.addView(contentView, new LinearLayout.LayoutParams(contentWidth,
                LinearLayout.LayoutParams.MATCH_PARENT));

        final View sep = SchemeCellViews.createDivider(getActivity());
        itemView.addView(sep, new LinearLayout.LayoutParams(SchemeCellViews.DIVIDER_SIZE,
                LinearLayout.LayoutParams.MATCH_PARENT));

        final TextView infoView = SchemeCellViews.createTextView(getActivity(), null);
        itemView.addView(infoView, new LinearLayout.LayoutParams(multipleWidth,
                LinearLayout.LayoutParams.MATCH_PARENT));

        final View sep2 = SchemeCellViews.createDivider(getActivity());
        itemView.addView(sep2, new LinearLayout.LayoutParams(SchemeCellViews.DIVIDER_SIZE,
                LinearLayout.LayoutParams.MATCH_PARENT));

        final TextView stateView = SchemeCellViews.createTextView(getActivity(), null);
        // Zero width with weight 1 makes the state cell take whatever the three fixed columns and
        // dividers leave, mirroring the state title in the header.
        itemView.addView(stateView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return new TraditionSportsItemHolder(itemView, rowNoView, infoView, stateView, contentView);
    }

    @Override
    public void bind(TraditionSportsItemHolder traditionSportsItemHolder,
            SchemeContentDetailsTraditionSportsItem schemeContentDetailsTraditionSportsItem, int position) {
        traditionSportsItemHolder.getRowNoView().setText(schemeContentDetailsTraditionSportsItem.getRowNo());
        traditionSportsItemHolder.getContentView().setText(buildContent(schemeContentDetailsTraditionSportsItem));
        traditionSportsItemHolder.getInfoView().setText(schemeContentDetailsTraditionSportsItem.getInfo());
        traditionSportsItemHolder.getStateView().setText(schemeContentDetailsTraditionSportsItem.getStateText());
        // getWon is a nullable Boolean; only an explicit true highlights the state, while null and
        // false both give the primary color.
        traditionSportsItemHolder
                .getStateView()
                .setTextColor(
                        getActivity().getResources().getColor(
                                schemeContentDetailsTraditionSportsItem.getWon() != null
                                        && schemeContentDetailsTraditionSportsItem.getWon() ? R.color.core_text_remarkable
                                        : R.color.core_text_primary));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header container comes from the fragment's layout and is made visible here, because
        // this list fills it with titles.
        final LinearLayout header = (LinearLayout) view.findViewById(R.id.betting_scheme_content_details_list_header);
        header.setVisibility(View.VISIBLE);
        // The title row repeats create's column order, widths and dividers on the table-title
        // background; adding or resizing a column needs the same change in both places, or titles
        // and cells drift apart.
        final LinearLayout headerContainer = new LinearLayout(getActivity());
        headerContainer.setOrientation(LinearLayout.HORIZONTAL);
        headerContainer.setBackgroundColor(getActivity().getResources().getColor(
                R.color.betting_lottery_details_scheme_content_table_title_bg));
        final TextView seq = SchemeCellViews.createTextView(getActivity(), "序号");
        headerContainer.addView(seq, new LinearLayout.LayoutParams(seqWidth, LinearLayout.LayoutParams.WRAP_CONTENT));

        final View csep = SchemeCellViews.createDivider(getActivity());
        headerContainer.addView(csep, new LinearLayout.LayoutParams(SchemeCellViews.DIVIDER_SIZE,
                LinearLayout.LayoutParams.MATCH_PARENT));

        final TextView content = SchemeCellViews.createTextView(getActivity(), "投注内容");
        headerContainer.addView(content, new LinearLayout.LayoutParams(contentWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        final View sep = SchemeCellViews.createDivider(getActivity());
        headerContainer.addView(sep, new LinearLayout.LayoutParams(SchemeCellViews.DIVIDER_SIZE,
                LinearLayout.LayoutParams.MATCH_PARENT));

        final TextView multiple = SchemeCellViews.createTextView(getActivity(), "倍数金额");
        headerContainer.addView(multiple, new LinearLayout.LayoutParams(multipleWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        final View sep2 = SchemeCellViews.createDivider(getActivity());
        headerContainer.addView(sep2, new LinearLayout.LayoutParams(SchemeCellViews.DIVIDER_SIZE,
                LinearLayout.LayoutParams.MATCH_PARENT));

        final TextView state = SchemeCellViews.createTextView(getActivity(), "状态");
        headerContainer.addView(state, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        header.addView(headerContainer,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

        // A full-width divider under the titles separates the header from the first row.
        final View separator = SchemeCellViews.createDivider(getActivity());
        header.addView(separator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                SchemeCellViews.DIVIDER_SIZE));
    }

    /**
     * Turns the item's content string into styled text. Substrings wrapped in braces get the red
     * content color, and substrings wrapped in "@" pairs get the gray one. The marker characters
     * are then removed, line breaks become <br>, and the result is parsed as HTML.
     */
    private CharSequence buildContent(SchemeContentDetailsTraditionSportsItem item) {

        // 比赛数据
        String content = item.getContent();

        // The set collects distinct marked substrings so each is handled once; String.replace
        // already swaps every occurrence of each one.
        HashSet<String> searchValues = new HashSet<String>();
        // Matches an opening brace, at least one character that isn't a closing brace, then the
        // closing brace; an empty "{}" is not matched and is only removed by the final strip.
        Pattern pattern = Pattern.compile("(\\{[^\\}]+\\})");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            searchValues.add(matcher.group(1));
        }

        // 处理 {...} 标记的内容
        for (String searchValue : searchValues) {
            int red = SchemeCellViews.getContentColor(getActivity(), true, true);
            // Masking with 0xFFFFFF drops the alpha byte and formats the RGB part as uppercase hex
            // for a font tag; for example, a color 0xFFCC0000 wraps "{1}" as <font
            // color='#CC0000'>{1}</font>. The braces stay inside the tag until the strip below.
            String replacement = String
                    .format(
                            "<font color='#%1$6X'>%2$s</font>",
                            0xFFFFFF & red, searchValue);
            content = content.replace(searchValue, replacement);
        }

        // The "@" pass runs on the already-tagged string and reuses the cleared set; its pattern
        // needs at least one non-"@" character between the pair.
        searchValues.clear();
        pattern = Pattern.compile("(\\@[^\\@]+\\@)");
        matcher = pattern.matcher(content);
        while (matcher.find()) {
            searchValues.add(matcher.group(1));
        }

        // 处理 @...@ 标记的内容
        for (String searchValue : searchValues) {
            int gray = SchemeCellViews.getContentColor(getActivity(), true, false);
            String replacement = String
                    .format(
                            "<font color='#%1$6X'>%2$s</font>",
                            0xFFFFFF & gray, searchValue);
            content = content.replace(searchValue, replacement);
        }

        // Markers are removed only after both passes, because the patterns need them to find the
        // marked text; any unpaired "@" or brace is removed here too.
        content = content.replaceAll("[\\@\\{\\}]", "");
        // The regex is an escaped newline; each line break becomes <br> because Html.fromHtml
        // treats raw newlines as ordinary whitespace.
        content = content.replaceAll("\\\n", "<br>");
        return Html.fromHtml(content);
    }
}
