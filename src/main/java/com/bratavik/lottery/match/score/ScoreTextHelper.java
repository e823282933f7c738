/*
 * Builds styled score-row text with SpannableStringBuilder and ForegroundColorSpan: a match number
 * with a coloured match name, and the betting choices of a scheme. Each choice follows one colour
 * rule repeated across the methods: the no-result colour until the scheme has a result, then the
 * won or not-won colour from the choice's own flag. bindSchemeScoreInfo wraps the choices into
 * lines by measuring them against the screen width. bindSchemeScoreByType, appendSchemeContents
 * and bindSchemeScoreWithSide join choices with spaces under Toto6 and Goal4 side prefixes. The
 * three scheme binders leave the TextView's text unchanged when the scheme info or its choice list
 * is null.
 */
package com.bratavik.lottery.match.score;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import app.core.AppConfig;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.ColorUtil;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.models.SchemeScoreBettingContent;
import com.bratavik.lottery.match.models.SchemeScoreInfo;
import com.bratavik.lottery.match.models.ScoreInfo;

/**
 * 比分文本相关Helper
 * 
 */
public class ScoreTextHelper {
    private static final int defaultMaxLength = 10;

    /**
     * Row heights of 32dp and 30dp in pixels, converted once with the application context when the
     * class loads.
     */
    private static int rowHeight = DensityUtil.dip2px(AppConfig.getContext(), 32);
    private static int rowHeightCompact = DensityUtil.dip2px(AppConfig.getContext(), 30);

    /**
     * 格式化赛程标题显示
     * 
     * @param textView
     */
    public static void bindMatchInfo(Context context, CheckedTextView textView, ScoreInfo info) {

        // Produces the match number, a blank line, then the match name. Only the name gets a
        // colour span, parsed from the info's colour string with black passed as the fallback.
        SpannableStringBuilder builder = new SpannableStringBuilder();

        int start = builder.length();
        builder.append(info.getMatchNo());

        int end = builder.length();
        builder.append('\n').append('\n');

        start = builder.length();

        builder.append(info.getMatchName());
        end = builder.length();

        int color = ColorUtil.parseColor(info.getMatchColor(), Color.BLACK);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        builder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(builder);

    }

    /**
     * A plain view filled with the border colour; its size comes from the layout params the caller
     * gives it.
     */
    private static View createDivider(Context context) {
        View dividerView = new View(context);
        dividerView.setBackgroundColor(context.getResources().getColor(MatchResources.ColorRes.core_border));
        return dividerView;
    }

    private static TextView createTextView(Context context) {
        TextView textView = new TextView(context);
        // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
        // second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(MatchResources.DimenRes.core_text_extra_small));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLineSpacing(0f, 1.1f);

        return textView;
    }

    /**
     * Writes the '投注：' prefix and then the choices, inserting line breaks by hand only between
     * choices.
     */
    public static void bindSchemeScoreInfo(Activity activity, TextView schemeScoreTextView,
            SchemeScoreInfo schemeScoreInfo) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        int start = builder.length();
        String scheme = "投注：";
        builder.append(scheme);
        ForegroundColorSpan titleColorSpan = new ForegroundColorSpan(activity.getResources().getColor(
                MatchResources.ColorRes.match_score_scheme_score_content_title));

        int end = builder.length();
        builder.setSpan(titleColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (schemeScoreInfo.getSchemeInfo() != null && schemeScoreInfo.getSchemeInfo().getContents() != null) {

            // The available width is the screen width minus both list margins and both content
            // paddings; e.g. 1080 - 2*24 - 2*30 = 972px.
            DisplayMetrics metric = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metric);

            // 获取要显示的宽度
            int schemeWith = metric.widthPixels
                    - activity.getResources().getDimensionPixelSize(
                            MatchResources.DimenRes.match_score_scheme_score_list_margin)
                    * 2
                    - activity.getResources().getDimensionPixelSize(
                            MatchResources.DimenRes.match_score_scheme_score_jj_content_sides_padding) * 2;
            // sb holds the plain text of the current line only, so measuring it tells whether the
            // next choice still fits. It starts with the prefix because the first line carries it.
            StringBuilder sb = new StringBuilder();
            sb.append(scheme);

            int added = 0;
            for (SchemeScoreBettingContent schemeScoreBettingConent : schemeScoreInfo.getSchemeInfo().getContents()) {

                if (added > 0) {
                    sb.append(" ");
                }
                sb.append(schemeScoreBettingConent.getContent());

                // Measured with the TextView's own paint, so the text size and typeface must
                // already be set on the view when this runs.
                float width = schemeScoreTextView.getPaint().measureText(sb.toString());
                // On overflow a newline goes into the styled text and the line buffer is emptied.
                // The first choice can trigger this too, leaving the prefix alone on the first
                // line.
                if (width > schemeWith) {

                    builder.append('\n');
                    sb.delete(0, sb.length());
                }

                // After a break the buffer is empty, so no space starts the new line. Trace with
                // choices A and B where 'prefix A B' is too wide: the output becomes 'prefix A', a
                // newline, then 'B'.
                if (added > 0 && sb.length() > 0) {
                    builder.append(" ");
                }
                added++;

                // Seeds the new line's buffer with the choice that moved to it, so the next
                // measurement counts it.
                if (sb.length() == 0) {
                    sb.append(schemeScoreBettingConent.getContent());
                }
                int contentStart = builder.length();
                builder.append(schemeScoreBettingConent.getContent());
                int contentEnd = builder.length();

                ForegroundColorSpan colorSpan;
                // Until the scheme has a result, every choice gets the no-result colour. After
                // that, each choice gets the won or not-won colour from its own flag.
                if (!schemeScoreInfo.getSchemeInfo().isHaveResult()) {
                    // 没有开奖
                    colorSpan = new ForegroundColorSpan(activity.getResources().getColor(
                            MatchResources.ColorRes.match_score_scheme_score_content_no_result));
                    builder.setSpan(colorSpan, contentStart, contentEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // 中奖选项高亮颜色显示
                    if (schemeScoreBettingConent.isWon()) {
                        colorSpan = new ForegroundColorSpan(activity.getResources().getColor(
                                MatchResources.ColorRes.match_score_scheme_score_content_won));
                        builder.setSpan(colorSpan, contentStart, contentEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        // 没有中奖选项正常颜色显示
                        colorSpan = new ForegroundColorSpan(activity.getResources().getColor(
                                MatchResources.ColorRes.match_score_scheme_score_content_no_won));
                        builder.setSpan(colorSpan, contentStart, contentEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            schemeScoreTextView.setText(builder);
        }

    }

    /**
     * Toto6/Goal4投注信息显示
     * 
     * @param schemeScoreTextView
     * @param lotteryType
     * @param schemeScoreInfo
     */
    public static void bindSchemeScoreByType(Activity activity, TextView schemeScoreTextView,
            LotteryType lotteryType, SchemeScoreInfo schemeScoreInfo) {
        // A null TextView makes this a no-op. The lottery type and scheme info must be non-null,
        // because both are dereferenced directly.
        if (schemeScoreTextView == null) {
            return;
        }
        if (schemeScoreInfo.getSchemeInfo() != null && schemeScoreInfo.getSchemeInfo().getContents() != null) {

            // The schedule id is stored as the view's tag before the text is built.
            schemeScoreTextView.setTag(schemeScoreInfo.getScheduleId());

            SpannableStringBuilder builder = new SpannableStringBuilder();

            // Toto6 gets the 主 and 客 prefixes and Goal4 gets 半 and 全. Any other type gets no
            // prefix, so both lists run together with no line break or space between them.
            String scheme = null;
            if (lotteryType.equals(LotteryType.Toto6)) {
                scheme = "主：";
            } else if (lotteryType.equals(LotteryType.Goal4)) {
                scheme = "半：";
            }
            // appendSchemeContents skips the prefix along with an empty list, so when the first
            // list is empty the output begins with the second prefix's newline.
            appendSchemeContents(activity, builder, scheme, schemeScoreInfo.getSchemeInfo().getContents(),
                    schemeScoreInfo.getSchemeInfo().isHaveResult());

            if (lotteryType.equals(LotteryType.Toto6)) {
                scheme = "\n客：";
            } else if (lotteryType.equals(LotteryType.Goal4)) {
                scheme = "\n全：";
            }
            appendSchemeContents(activity, builder, scheme, schemeScoreInfo.getSchemeInfo().getContents2(),
                    schemeScoreInfo.getSchemeInfo().isHaveResult());

            schemeScoreTextView.setText(builder);
        }
    }

    /**
     * Appends a coloured prefix and space-separated choices to the caller's builder. A null or
     * empty list adds nothing, not even the prefix, and a null prefix adds just the choices.
     */
    public static void appendSchemeContents(Context context, SpannableStringBuilder builder, String scheme,
            ItemList<SchemeScoreBettingContent> contents, boolean isPlaySetOver) {

        if (ItemList.isNullOrEmpty(contents)) {
            return;
        }

        if (scheme != null) {
            int start = builder.length();
            builder.append(scheme);

            int end = builder.length();
            ForegroundColorSpan titleColorSpan = new ForegroundColorSpan(context.getResources().getColor(
                    MatchResources.ColorRes.match_score_scheme_score_content_title));
            builder.setSpan(titleColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int added = 0;
        for (SchemeScoreBettingContent schemeScoreBettingConent : contents) {

            if (added > 0) {
                builder.append(" ");
            }

            int contentStart = builder.length();
            builder.append(schemeScoreBettingConent.getContent());
            int contentEnd = builder.length();

            ForegroundColorSpan colorSpan;
            // isPlaySetOver takes the place of isHaveResult in the other binders: false gives
            // every choice the no-result colour.
            if (!isPlaySetOver) {
                // 没有开奖
                colorSpan = new ForegroundColorSpan(context.getResources().getColor(
                        MatchResources.ColorRes.match_score_scheme_score_content_no_result));
                builder.setSpan(colorSpan, contentStart, contentEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // 中奖选项高亮颜色显示
                if (schemeScoreBettingConent.isWon()) {
                    colorSpan = new ForegroundColorSpan(context.getResources().getColor(
                            MatchResources.ColorRes.match_score_scheme_score_content_won));
                    builder.setSpan(colorSpan, contentStart, contentEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // 没有中奖选项正常颜色显示
                    colorSpan = new ForegroundColorSpan(context.getResources().getColor(
                            MatchResources.ColorRes.match_score_scheme_score_content_no_won));
                    builder.setSpan(colorSpan, contentStart, contentEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            added++;
        }
    }

    /**
     * 根据主客信息显示投注内容
     * 
     * @param activity
     * @param schemeScoreTextView
     * @param lotteryType
     * @param schemeScoreInfo
     * @param isHome
     */
    public static void bindSchemeScoreWithSide(Activity activity, TextView schemeScoreTextView,
            LotteryType lotteryType, SchemeScoreInfo schemeScoreInfo, boolean isHome) {
        // Shows one side only: isHome selects the first list with the 主 or 半 prefix, otherwise the
        // second list with 客 or 全.
        if (schemeScoreTextView == null) {
            return;
        }
        schemeScoreTextView.setTag(schemeScoreInfo.getScheduleId());

        SpannableStringBuilder builder = new SpannableStringBuilder();

        String scheme = null;
        if (lotteryType.equals(LotteryType.Toto6)) {
            scheme = isHome ? "主：" : "客：";
        } else if (lotteryType.equals(LotteryType.Goal4)) {
            scheme = isHome ? "半：" : "全：";
        }
        // The prefix is built before the null checks below, but it reaches the view only if
        // setText is called.
        if (scheme != null) {
            int start = builder.length();
            builder.append(scheme);

            int end = builder.length();
            ForegroundColorSpan titleColorSpan = new ForegroundColorSpan(activity.getResources().getColor(
                    MatchResources.ColorRes.match_score_scheme_score_content_title));
            builder.setSpan(titleColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The first list is checked even when the guest side is shown, so a null first list leaves
        // the view's text unchanged for both sides.
        if (schemeScoreInfo.getSchemeInfo() != null && schemeScoreInfo.getSchemeInfo().getContents() != null) {
            int added = 0;
            ItemList<SchemeScoreBettingContent> contents = isHome ? schemeScoreInfo.getSchemeInfo().getContents()
                    : schemeScoreInfo.getSchemeInfo().getContents2();
            // A null list for the chosen side returns here, after the tag has already been set.
            if (contents == null) {
                return;
            }
            for (SchemeScoreBettingContent schemeScoreBettingConent : contents) {

                if (added > 0) {
                    builder.append(" ");
                }

                int contentStart = builder.length();
                builder.append(schemeScoreBettingConent.getContent());
                int contentEnd = builder.length();

                ForegroundColorSpan colorSpan;
                if (!schemeScoreInfo.getSchemeInfo().isHaveResult()) {
                    // 没有开奖
                    colorSpan = new ForegroundColorSpan(activity.getResources().getColor(
                            MatchResources.ColorRes.match_score_scheme_score_content_no_result));
                    builder.setSpan(colorSpan, contentStart, contentEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // 中奖选项高亮颜色显示
                    if (schemeScoreBettingConent.isWon()) {
                        colorSpan = new ForegroundColorSpan(activity.getResources().getColor(
                                MatchResources.ColorRes.match_score_scheme_score_content_won));
                        builder.setSpan(colorSpan, contentStart, contentEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        // 没有中奖选项正常颜色显示
                        colorSpan = new ForegroundColorSpan(activity.getResources().getColor(
                                MatchResources.ColorRes.match_score_scheme_score_content_no_won));
                        builder.setSpan(colorSpan, contentStart, contentEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                added++;
            }
            schemeScoreTextView.setText(builder);
        }

    }

}
