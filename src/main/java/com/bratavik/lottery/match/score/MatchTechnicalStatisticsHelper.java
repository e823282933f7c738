/*
 * Builds the technical-statistics panel for a match: a vertical white column with one 38dp row per
 * statistic, each followed by a separator, or a no-data view when the list is null or empty. Each
 * row is inflated from a layout and filled with a name and two side values. Its two bars are sized
 * to the home and guest rates as percentages of one shared width. When either side value contains
 * '*', the text wrappers are hidden and both values show their first '*' as a star image. Margins
 * taken from the same width place those values.
 */
package com.bratavik.lottery.match.score;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.AppConfig;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.navigation.CategoryTabs;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.models.MatchTechnicalStatisticsInfo;

import java.text.DecimalFormat;

public final class MatchTechnicalStatisticsHelper {

    private static final int padding = DensityUtil.dip2px(AppConfig.getContext(), 16f);
    private static final DecimalFormat integerFormat = new DecimalFormat("#");

    /**
     * Returns a new view for the whole list. Rows are added in list order, and a separator follows
     * every row, the last one included, so the column ends with a separator.
     */
    public static View buildView(Activity activity, ItemList<MatchTechnicalStatisticsInfo> technicalStatisticsList) {
        if (ItemList.isNullOrEmpty(technicalStatisticsList)) {
            return AnalysisTableBuilder.createNoDataView(activity);
        }

        LinearLayout contentView = new LinearLayout(activity);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);
        contentView.setGravity(Gravity.CENTER);

        // Read once and passed to every row, so all bars are scaled against the same pixel width.
        int totalWidth = activity.getResources().getDimensionPixelSize(
                MatchResources.DimenRes.match_technical_statistics_width);
        for (MatchTechnicalStatisticsInfo item : technicalStatisticsList) {
            View statisticsView = createStatisticsRow(activity, totalWidth, item);
            // The row height is set here because the row is inflated without a parent, so the root
            // layout params from its XML are not applied.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 38));
            contentView.addView(statisticsView, params);

            View separator = CategoryTabs.createRegionSeparator(activity);
            int height = activity.getResources().getDimensionPixelSize(MatchResources.DimenRes.core_separator);
            LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height);
            contentView.addView(separator, separatorParams);
        }

        return contentView;
    }

    /**
     * Inflates one row and fills it from a single statistic; the caller adds it with its own
     * layout params.
     */
    private static View createStatisticsRow(Activity activity, int totalWidth,
            MatchTechnicalStatisticsInfo technicalStatisticsInfo) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View statisticsView = inflater.inflate(MatchResources.LayoutRes.match_analysis_match_technical_statistics,
                null, false);
        TextView matchNameTextView = (TextView) statisticsView
                .findViewById(MatchResources.IdRes.match_technical_statistics_name);
        TextView homeDataTextView = (TextView) statisticsView
                .findViewById(MatchResources.IdRes.match_technical_statistics_home_data_text);
        TextView guestDataTextView = (TextView) statisticsView
                .findViewById(MatchResources.IdRes.match_technical_statistics_guest_data_text);
        View homeDataView = statisticsView.findViewById(MatchResources.IdRes.match_technical_statistics_home_data);
        View guestDataView = statisticsView.findViewById(MatchResources.IdRes.match_technical_statistics_guest_data);

        View homeDataTextWrapper = statisticsView
                .findViewById(MatchResources.IdRes.match_technical_statistics_home_data_view);
        View guestDataTextWrapper = statisticsView
                .findViewById(MatchResources.IdRes.match_technical_statistics_guest_data_view);
        // A '*' in either value switches both sides to the star display, so the two sides of a row
        // are always shown in the same mode.
        if ((!TextUtils.isEmpty(technicalStatisticsInfo.getHomeDataText()) && technicalStatisticsInfo
                .getHomeDataText().contains("*"))
                || (!TextUtils.isEmpty(technicalStatisticsInfo.getGuestDataText()) && technicalStatisticsInfo
                        .getGuestDataText().contains("*"))) {
            homeDataTextWrapper.setVisibility(View.GONE);
            guestDataTextWrapper.setVisibility(View.GONE);

            Drawable starDrawable = activity.getResources().getDrawable(
                    MatchResources.DrawableRes.match_technical_statistics_star);

            RelativeLayout.LayoutParams homeTextLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int homeW = activity.getResources().getDimensionPixelSize(
                    MatchResources.DimenRes.match_technical_statistics_width);
            // The right margin ends the home text half a star short of the width's midpoint; e.g.
            // a 300px width and a 20px star give 150 - 10 = 140px. These new params replace the
            // ones inflated for the text view.
            homeTextLayoutParams.setMargins(0, 0, homeW / 2 - starDrawable.getIntrinsicWidth() / 2, 0);
            homeDataTextView.setLayoutParams(homeTextLayoutParams);
            RelativeLayout.LayoutParams guestTextLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int guestW = activity.getResources().getDimensionPixelSize(
                    MatchResources.DimenRes.match_technical_statistics_width);
            // Mirror of the home margin, applied on the left, so the guest text starts the same
            // distance from the midpoint.
            guestTextLayoutParams.setMargins(guestW / 2 - starDrawable.getIntrinsicWidth() / 2, 0, 0, 0);
            guestDataTextView.setLayoutParams(guestTextLayoutParams);

            // Both sides pass through markStarSpan; a value without '*' comes back as plain text,
            // and a null value as an empty string.
            homeDataTextView.setText(markStarSpan(starDrawable, technicalStatisticsInfo.getHomeDataText()));
            guestDataTextView.setText(markStarSpan(starDrawable, technicalStatisticsInfo.getGuestDataText()));
        } else {
            homeDataTextView.setText(technicalStatisticsInfo.getHomeDataText());
            guestDataTextView.setText(technicalStatisticsInfo.getGuestDataText());
        }
        matchNameTextView.setText(technicalStatisticsInfo.getName());

        // These casts need both bar views to sit in a RelativeLayout in the row layout. Editing
        // the existing params keeps the other rules from the layout.
        RelativeLayout.LayoutParams homeLayoutParams = (RelativeLayout.LayoutParams) homeDataView.getLayoutParams();
        RelativeLayout.LayoutParams guestLayoutParams = (RelativeLayout.LayoutParams) guestDataView.getLayoutParams();
        // Rates are read as percentages: a home rate of 45 with a 300px width gives round(300 *
        // 0.45) = 135px. Dividing by 100f keeps the division in floating point.
        float homeRate = technicalStatisticsInfo.getHomeRate() / 100f;
        float guestRate = technicalStatisticsInfo.getGuestRate() / 100f;
        homeLayoutParams.width = Math.round(totalWidth * homeRate);
        guestLayoutParams.width = Math.round(totalWidth * guestRate);

        homeDataView.setLayoutParams(homeLayoutParams);
        guestDataView.setLayoutParams(guestLayoutParams);

        return statisticsView;
    }

    /**
     * Copies the text into a SpannableString and replaces only the first '*' with the drawable;
     * later stars stay as text. The bounds are set to the intrinsic size because ImageSpan draws
     * the drawable at its bounds. The same drawable object is shared by every span built from it.
     */
    public static SpannableString markStarSpan(Drawable starDrawable, String dataText) {
        SpannableString itemNameSpan = new SpannableString(dataText == null ? "" : dataText);
        if (!TextUtils.isEmpty(dataText)) {
            int start = dataText.indexOf("*", 0);
            if (start >= 0) {
                starDrawable.setBounds(0, 0, starDrawable.getIntrinsicWidth(), starDrawable.getIntrinsicHeight());
                ImageSpan span = new ImageSpan(starDrawable, ImageSpan.ALIGN_BOTTOM);
                itemNameSpan.setSpan(span, start, start + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return itemNameSpan;
    }
}
