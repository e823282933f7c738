/*
 * Turns one expert's summary record into bindable values for a profile header: the recommendation
 * count, an HTML-parsed last-ten status, the poster's avatar and name, and a click listener that
 * opens the poster's home page. This class sets every value only in its constructor, from the
 * record passed in. The win-data strip is built right away as a real view tree. createWinDataView
 * adds one fixed-width TextView from createWinTextView per entry and fills each with text from
 * createWinDataText, so the constructor needs the host's activity as a context.
 */
package com.bratavik.lottery.recommend.viewmodels;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.ServiceLocator;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.databinding.LoadingViewModel;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.models.RecommendExpertInfo;
import com.bratavik.lottery.recommend.models.WinData;

public class RecommendExpertViewModel extends LoadingViewModel {

    private final SubjectValue<String> recommendCountText;

    private final SubjectValue<Spanned> lastTenStatus;

    private final SubjectValue<Boolean> hasRecommended;

    private final LifecycleValue<View> winDataView;

    private final SubjectValue<String> posterAvatar;

    private final SubjectValue<String> posterName;

    private final LifecycleValue<View.OnClickListener> posterClickListener;


    public RecommendExpertViewModel(
            ActivityHost host,
            RecommendLotteryType recommendLotteryType,
            RecommendExpertInfo data) {

        super(host);

        recommendCountText = SubjectValue.create(String.valueOf(data.getRecommendCounts()));

        lastTenStatus = SubjectValue.create(RichTextUtil.fromHtml(data.getLastTenStatusText()));

        // True only when the count is present and positive; a null or zero count gives false.
        hasRecommended = SubjectValue.create(data.getRecommendCounts() != null && data.getRecommendCounts() > 0);

        // Built during construction with the activity as context, so each view model owns its own
        // view tree; a null or empty list still yields an empty horizontal layout, not null.
        winDataView = LifecycleValue.create(createWinDataView(host.getActivity(), data.getDataInfo()));

        // Both poster fields fall back to null when the record has no poster.
        posterAvatar = SubjectValue.create(data.getPoster() == null ? null : data.getPoster().getAvatar());

        posterName = SubjectValue.create(data.getPoster() != null ? data.getPoster().getName() : null);

        // The poster is checked again at click time, and without one the click does nothing;
        // otherwise the user home intent gets the lottery type, a null second argument and the
        // poster's user id.
        posterClickListener = LifecycleValue.create((View.OnClickListener) v -> {
            if (data != null && data.getPoster() != null) {
                host.startActivity(ServiceLocator.get(IntentFactory.class).newUserHomeIntent(recommendLotteryType, null, data.getPoster().getUserId()));
            }
        });
    }

    public SubjectValue<String> getPosterAvatar() {
        return posterAvatar;
    }

    public LifecycleValue<View> getWinDataView() {
        return winDataView;
    }

    public SubjectValue<Boolean> getHasRecommended() {
        return hasRecommended;
    }

    public LifecycleValue<View.OnClickListener> getPosterClickListener() {
        return posterClickListener;
    }

    public SubjectValue<String> getPosterName() {
        return posterName;
    }

    public SubjectValue<String> getRecommendCountText() {
        return recommendCountText;
    }

    public SubjectValue<Spanned> getLastTenStatus() {
        return lastTenStatus;
    }

    /**
     * Returns a horizontal LinearLayout holding one TextView per WinData, in list order; the
     * layout itself is never null.
     */
    private View createWinDataView(Context context, ItemList<WinData> data) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        if (!ItemList.isNullOrEmpty(data)) {
            for (WinData item : data) {
                TextView textView = createWinTextView(context);
                textView.setText(createWinDataText(context, item));
                linearLayout.addView(textView);
            }
        }

        return linearLayout;
    }

    /**
     * Builds a two-line label: the data text, a newline, then the name text, with the highlight
     * color over the first line. Example: data "3/5" and name "A" give "3/5\nA" with end = 4, so
     * the span covers "3/5\n" and "A" keeps the view's secondary color. With empty data text, end
     * is 0, which gives a zero-length span and no highlight.
     */
    private CharSequence createWinDataText(Context context, WinData data) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A null entry yields an empty label, so the strip still gets a blank cell for it.
        if (data == null) {
            return builder;
        }
        if (!TextUtils.isEmpty(data.getDataText())) {
            builder.append(data.getDataText());
            builder.append("\n");
        }

        // only the data line before the name gets the highlight color
        int end = builder.length();
        builder.append(TextUtils.isEmpty(data.getNameText()) ? "" : data.getNameText());
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, RecommendResources.ColorRes.core_text_remarkable3)), 0, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Each cell is 50dp wide and wraps its height, so N entries make a strip N × 50dp wide; line
     * spacing adds 6dp between lines with multiplier 1.
     */
    private TextView createWinTextView(Context context) {
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 50), ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLineSpacing(DensityUtil.dip2px(context, 6), 1);
        textView.setTextColor(ContextCompat.getColor(context, RecommendResources.ColorRes.core_text_secondary));
        // getDimension already returns pixels, so the size is set in PX units to avoid scaling it
        // a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(RecommendResources.DimenRes.core_text_small));
        textView.setLayoutParams(params);
        return textView;
    }
}
