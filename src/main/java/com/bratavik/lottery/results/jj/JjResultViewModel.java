/*
 * Builds the display values for one sports-match result row from a JjResultItem: a two-line league
 * and match-number label, a score label with an optional bracketed half-time score, the two team
 * names, a row of detail columns, and a click handler that opens that match's sport page. Every
 * value is computed once in the constructor and wrapped in SubjectValue or LifecycleValue holders
 * for binding, so a changed item needs a new view model. The detail row is inflated against the
 * host's activity, while the click handler and the score sizing use the Context passed in.
 */
package com.bratavik.lottery.results.jj;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.core.ServiceLocator;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.databinding.LoadingViewModel;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.results.ResultsResources;
import com.bratavik.lottery.results.binding.ResultJjDetailItemBinding;
import com.bratavik.lottery.results.models.DetailsInfo;
import com.bratavik.lottery.results.models.JjResultItem;

public class JjResultViewModel extends LoadingViewModel {

    /**
     * League name and match number as one styled text, with the match number drawn small.
     */
    public final SubjectValue<SpannableStringBuilder> leagueInfo;
    /**
     * Full-time score at medium text size, followed by the half-time score at default size.
     */
    public final SubjectValue<SpannableStringBuilder> scoreInfo;
    public final SubjectValue<String> homeTeam;
    public final SubjectValue<String> guestTeam;
    /**
     * Horizontal row holding one equal-width column per DetailsInfo, or an empty row when there
     * are no details.
     */
    public final LifecycleValue<View> detailsView;
    public final LifecycleValue<View.OnClickListener> detailClickListener;

    public JjResultViewModel(ActivityHost host, final JjResultItem resultItem, final Context context, final SportType sportType, final LotteryType lotteryType) {
        super(host);
        leagueInfo = SubjectValue.create(buildLeagueInfo(resultItem.getLeagueName(), resultItem.getMatchNo()));
        scoreInfo = SubjectValue.create(buildScoreInfo(context, resultItem.getScoreText(), resultItem.gethScoreText()));
        homeTeam = SubjectValue.create(resultItem.getHomeTeam());
        guestTeam = SubjectValue.create(resultItem.getGuestTeam());
        // The listener keeps sportType, lotteryType, resultItem and context, and looks up
        // IntentFactory through ServiceLocator on each click rather than at construction, so the
        // factory only has to be registered by the time the user taps.
        detailClickListener = LifecycleValue.create((View.OnClickListener) v -> context.startActivity(
                ServiceLocator.get(IntentFactory.class).newSportIntent(
                        sportType,
                        lotteryType.getId(),
                        resultItem.getScheduleId(),
                        resultItem.getMatchInfoUrl())));
        // Inflation uses host.getActivity() instead of the context parameter, so the detail views
        // take the activity's theme.
        detailsView = LifecycleValue.create(buildDetailsView(host.getActivity(), resultItem.getDetails()));
    }

    /**
     * Returns a full-width, wrap-height horizontal LinearLayout whose layout params are
     * RelativeLayout ones, so it fits a RelativeLayout parent; a null or empty list gives the bare
     * wrapper with no children.
     */
    private View buildDetailsView(Context context, ItemList<DetailsInfo> detailsList) {
        LinearLayout detailsWrapper = new LinearLayout(context);
        detailsWrapper.setOrientation(LinearLayout.HORIZONTAL);
        detailsWrapper.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!ItemList.isNullOrEmpty(detailsList)) {
            // Width 0 with weight 1 splits the row evenly; one params object is shared by every
            // detail column, so a change to it affects all of them.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            detailsWrapper.removeAllViews();
            int index = 0;
            for (DetailsInfo details : detailsList) {
                // Dividers go only between columns: three details give five children, detail,
                // divider, detail, divider, detail.
                if (index != 0) {
                    // thin vertical divider between detail columns
                    View separator = new View(context);
                    // One pixel wide and as tall as the row.
                    LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
                    separator.setBackgroundColor(ContextCompat.getColor(context, ResultsResources.Color.core_separator));
                    separator.setLayoutParams(separatorParams);
                    detailsWrapper.addView(separator);
                }
                View detailView = View.inflate(context, ResultsResources.Layout.result_jj_detail_item, null);
                // The generated binding fills the column from this DetailsInfo.
                ResultJjDetailItemBinding.bind(detailView).setDetailsInfo(details);
                detailView.setLayoutParams(params);
                detailsWrapper.addView(detailView);
                index++;
            }
        }
        return detailsWrapper;
    }

    /**
     * Builds "leagueName\nmatchNo", for example "Premier\n001" with "001" at 8dp; an empty league
     * name gives no line break, and an empty match number leaves only the league line.
     */
    private SpannableStringBuilder buildLeagueInfo(String leagueName, String matchNo) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(leagueName)) {
            builder.append(leagueName).append('\n');
        }
        // The small-size span starts after the league line, so the league name keeps its default
        // size.
        int start = builder.length();
        // The match number is parsed as HTML, so markup in it becomes styled text.
        builder.append(TextUtils.isEmpty(matchNo) ? "" : RichTextUtil.fromHtml(matchNo));
        // The true flag means 8 is read as density-independent pixels; when matchNo is empty the
        // span has zero length and changes nothing.
        builder.setSpan(new AbsoluteSizeSpan(8, true), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * For score "2:1" and half-time "1:0" the result is "2:1(1:0)": the first three characters are
     * medium size and the bracketed part keeps the default size.
     */
    private SpannableStringBuilder buildScoreInfo(Context context, String scoreText, String scoreTextHalf) {
        // The score is parsed as HTML before the emptiness check, so markup that renders to
        // nothing counts as empty.
        Spanned scoreWrapper = RichTextUtil.fromHtml(scoreText);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(scoreWrapper)) {
            builder.append(scoreWrapper);
        }
        // The span is set before the half-time text is appended and is exclusive at its end, so
        // appended characters fall outside it.
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(ResultsResources.Dimen.core_text_medium)), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The half-time score is wrapped in parentheses first, then parsed as HTML.
        if (!TextUtils.isEmpty(scoreTextHalf)) {
            builder.append(RichTextUtil.fromHtml(String.format("(%s)", scoreTextHalf)));
        }
        return builder;
    }
}
