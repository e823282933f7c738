/*
 * Shows a scheme's competitive-lottery bet content as a paged list, where each row is a tinted
 * header bar (row number, info, a fixed comma, state) above a divider and a multi-line content
 * text. createRequest fetches pages for schemeId, create builds one row's views and bind fills
 * them from an item. onViewCreated stores the usable text width in the static screenWidth, and
 * buildContentText reads it to insert its own line breaks. That width must therefore be set before
 * rows are bound: while it is still zero, every option is pushed onto a new line.
 */
package com.bratavik.lottery.betting.views;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.AppConfig;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.betting.R;
import com.bratavik.lottery.betting.cells.SchemeCellViews;
import com.bratavik.lottery.betting.models.SchemeContentDetailsJj;
import com.bratavik.lottery.betting.models.SchemeContentDetailsJjContent;
import com.bratavik.lottery.betting.models.SchemeContentDetailsJjItem;
import com.bratavik.lottery.betting.requests.SchemeContentDetailsJjRequest;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.core.widgets.IndentSpan;
import com.bratavik.lottery.core.widgets.paging.ViewHolder;

public class SchemeContentJjListFragment extends SchemeContentDetailsFragment<SchemeContentJjListFragment.JjItemHolder, SchemeContentDetailsJjItem, SchemeContentDetailsJj> {

    /**
     * Header bar padding, converted from 12dp on the left and 6dp on the right once at class load
     * through the application context, so it is the same for every fragment instance.
     */
    private static final int leftPaddingPx = DensityUtil.dip2px(AppConfig.getContext(), 12);

    private static final int rightPaddingPx = DensityUtil.dip2px(AppConfig.getContext(), 6);

    /**
     * Pixel width that the manual wrapping in buildContentText may fill; being static, it is
     * shared by every instance and holds whatever the most recent onViewCreated measured.
     */
    private static int screenWidth;

    /**
     * 竞技彩投注内容列表项视图持有者
     * 
     */
    public static class JjItemHolder extends ViewHolder<View> {

        private final TextView rowNoView;

        private final TextView infoView;

        private final TextView stateView;

        private final TextView contentView;

        /**
         * Keeps the four text views made in create so bind can set them directly, without
         * searching the row's view tree.
         */
        public JjItemHolder(View view, TextView rowNoView, TextView infoView, TextView stateView, TextView contentView) {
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Full display width minus the content view's left and right padding set in create, i.e.
        // the pixels a content line can really use; for example, 1080 px with 36 px of padding per
        // side leaves 1008.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenWidth -= (SchemeCellViews.CELL_PADDING_HORIZONTAL) * 2;
    }

    @Override
    protected BasePagingLotteryRequest<SchemeContentDetailsJj, ?> createRequest() {
        // Each page request is scoped to the schemeId held by the base fragment.
        return SchemeContentDetailsJjRequest.create().setSchemeId(schemeId);
    }

    @Override
    public JjItemHolder create(ViewGroup viewGroup) {

        // The row root stacks the header bar, a divider and the content text vertically on a white
        // background.
        final LinearLayout itemView = new LinearLayout(getActivity());
        itemView.setOrientation(LinearLayout.VERTICAL);
        itemView.setBackgroundColor(0xffffffff);

        final LinearLayout header = new LinearLayout(getActivity());
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setBackgroundColor(getActivity().getResources().getColor(
                R.color.betting_lottery_details_scheme_content_table_title_bg));
        header.setPadding(leftPaddingPx, 0, rightPaddingPx, 0);

        final TextView rowNo = SchemeCellViews.createTextView(getActivity(), null);
        rowNo.setGravity(Gravity.CENTER_VERTICAL);
        // Zero width with weight 1 lets the row number take all spare header width, which pushes
        // info, comma and state to the right edge.
        header.addView(rowNo, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

        final TextView info = SchemeCellViews.createTextView(getActivity(), null);
        header.addView(info, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        final TextView comma = SchemeCellViews.createTextView(getActivity(), "，");
        header.addView(comma, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        final TextView state = SchemeCellViews.createTextView(getActivity(), null);
        header.addView(state, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        itemView.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        final View divider = SchemeCellViews.createDivider(getActivity());
        itemView.addView(divider, new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                SchemeCellViews.DIVIDER_SIZE));

        final TextView content = SchemeCellViews.createTextView(getActivity(), null);
        // These side paddings match the two CELL_PADDING_HORIZONTAL subtracted from screenWidth,
        // so the manual wrap width equals the real text width; changing one without the other
        // makes lines wrap early or overflow.
        content.setPadding(SchemeCellViews.CELL_PADDING_HORIZONTAL, SchemeCellViews.CELL_PADDING_VERTICAL,
                SchemeCellViews.CELL_PADDING_HORIZONTAL, SchemeCellViews.CELL_PADDING_VERTICAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setLineSpacing(0, 1.2f);
        itemView.addView(content, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        return new JjItemHolder(itemView, rowNo, info, state, content);
    }

    @Override
    public void bind(JjItemHolder jjItemHolder, SchemeContentDetailsJjItem schemeContentDetailsJjItem,
            int position) {
        jjItemHolder.getRowNoView().setText(schemeContentDetailsJjItem.getRowNo());
        jjItemHolder.getInfoView().setText(schemeContentDetailsJjItem.getInfo());
        jjItemHolder.getStateView().setText(schemeContentDetailsJjItem.getStateText());
        // getWon is a nullable Boolean: only an explicit true picks the highlighted color, while
        // null or false gives the primary color, so the null check must come before the unboxing.
        jjItemHolder.getStateView()
                .setTextColor(
                        getActivity().getResources().getColor(
                                schemeContentDetailsJjItem.getWon() != null && schemeContentDetailsJjItem.getWon() ? R.color.core_text_remarkable
                                        : R.color.core_text_primary));
        final TextView contentView = jjItemHolder.getContentView();
        // The view's own paint is passed so that the widths measured while wrapping use the same
        // font and size the text is drawn with.
        contentView.setText(buildContentText(schemeContentDetailsJjItem, contentView.getPaint()));
    }

    /**
     * Joins the item's content entries one per line, each as an optional match number followed by
     * its comma-separated options joined with "+". Each option gets its own color, and lines are
     * broken here by measured width rather than by the TextView, so continuation lines can be
     * indented under the options instead of under the match number.
     */
    private CharSequence buildContentText(SchemeContentDetailsJjItem schemeContentDetailsJjItem, TextPaint paint) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Indent width in pixels of the options column; it is taken from the first entry's prefix
        // only and reused for all later entries.
        int screenPasts = 0;
        for (int i = 0; i < schemeContentDetailsJjItem.getContents().size(); i++) {
            final SchemeContentDetailsJjContent content = schemeContentDetailsJjItem.getContents().get(i);
            if (i > 0) {
                spannableStringBuilder.append("\n");
            }
            if (!TextUtils.isEmpty(content.getMatchNo())) {
                spannableStringBuilder.append(content.getMatchNo()).append("  ");
            }

            // Measured once, while the builder still holds only the first entry's prefix; an empty
            // first prefix gives ceil(0 + 0.5) = 1, which is nonzero, so it is not re-measured
            // later either.
            if (screenPasts == 0) {
                screenPasts = (int) Math.ceil(paint.measureText(spannableStringBuilder, 0,
                        spannableStringBuilder.length()) + 0.5);
            }

            // Pixels left on the current line; for example, screenWidth 1008 with screenPasts 120
            // leaves 888 for options.
            int screen = screenWidth - screenPasts;

            final String[] allContents = content.getContent().split(",");
            for (int j = 0; j < allContents.length; j++) {
                String text = allContents[j];
                boolean red;
                // A "$" anywhere in an option flags it for the red variant of the content color,
                // and every "$" is stripped before display.
                if (red = text.contains("$")) {
                    text = text.replaceAll("\\$", "");
                }
                int start = spannableStringBuilder.length();

                spannableStringBuilder.append(text);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(SchemeCellViews.getContentColor(getActivity(),
                        content.isHasResults(), red)), start, spannableStringBuilder.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (j != allContents.length - 1) {
                    spannableStringBuilder.append("+");
                }

                // Width of the option plus its trailing "+", rounded up after adding half a pixel
                // so a line is never filled past its measured width.
                int textPasts = (int) Math.ceil(paint.measureText(spannableStringBuilder, start,
                        spannableStringBuilder.length())
                        + 0.5);

                // Wraps when the option doesn't fit: with 30 px left and a 45 px option the
                // difference is -15, so the option moves to a new line and the width left becomes
                // 888 - 45 = 843.
                if ((screen - textPasts) < 0) {
                    // The space carrying IndentSpan(screenPasts) goes in first, then the newline
                    // is inserted in front of it, giving newline, indented space, option. Because
                    // the spans are exclusive at their start, both inserts shift the option's
                    // color span without widening it.
                    spannableStringBuilder.insert(start, " ");
                    spannableStringBuilder.setSpan(new IndentSpan(screenPasts), start, start + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.insert(start, "\n");
                    screen = screenWidth - screenPasts;
                }

                // Charged after any wrap, so an option wider than a whole line leaves screen
                // negative and the next option also starts a new line.
                screen -= textPasts;
            }

        }
        return spannableStringBuilder;
    }
}
