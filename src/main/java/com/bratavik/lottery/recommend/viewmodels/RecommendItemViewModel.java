/*
 * Maps one recommendation record into the bindable fields of a list row: title, match info, poster
 * and profit, win and top icons, a price label with a matching button drawable, two tag strips and
 * three click listeners. Every field is filled once in the constructor, and missing nested objects
 * mostly become empty strings, null or an empty subject. The listeners check login state and data
 * at click time. They then either start activities through the IntentFactory from ServiceLocator
 * or hand the record and its list position back through onItemAction or onIdAction, so the owning
 * list decides what those actions do.
 */
package com.bratavik.lottery.recommend.viewmodels;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.View;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.lottery.core.databinding.LoadingViewModel;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.models.RecommendRecordsItem;
import com.bratavik.lottery.recommend.utils.TagsUtils;

import java.math.BigDecimal;
import java.util.Locale;

import app.core.ServiceLocator;
import rx.functions.Action2;

public class RecommendItemViewModel extends LoadingViewModel {

    public final SubjectValue<String> title;
    public final SubjectValue<Boolean> hasPoster;
    public final SubjectValue<Boolean> allowTop;
    public final SubjectValue<Boolean> hasWon;
    public final SubjectValue<Drawable> wonIcon;
    public final SubjectValue<Drawable> topIcon;

    public final SubjectValue<String> avatarUrl;
    public final SubjectValue<String> posterName;
    public final SubjectValue<String> profitName;
    public final SubjectValue<String> profitData;

    public final SubjectValue<String> matchDate;
    public final SubjectValue<String> matchName;
    public final SubjectValue<String> matchNum;
    public final SubjectValue<String> referenceText;
    public final SubjectValue<Spanned> versusText;
    public final SubjectValue<Boolean> hasViewText;
    public final SubjectValue<Spanned> viewText;
    public final SubjectValue<String> publishDate;
    public final SubjectValue<Boolean> popularized;
    public final SpannedString recommendText;

    public final SubjectValue<SpannedString> payLabel;
    public final SubjectValue<Drawable> payButton;

    public final LifecycleValue<View> badgeTags;
    public final LifecycleValue<View> standingTags;

    public final LifecycleValue<View.OnClickListener> onPosterClick;
    public final LifecycleValue<View.OnClickListener> onDetailClick;
    public final LifecycleValue<View.OnClickListener> onFollowClick;

    public RecommendItemViewModel(
            ActivityHost host,
            RecommendLotteryType recommendLotteryType,
            RecommendRecordsItem item,
            Integer position,
            Action2<RecommendRecordsItem, Integer> onItemAction,
            Action2<Integer, Integer> onIdAction
    ) {
        super(host);
        title = SubjectValue.create(item.getRecommendInfo() != null ? item.getRecommendInfo().getTitleText() : "");
        hasPoster = SubjectValue.create(item.getPoster() != null);
        allowTop = SubjectValue.create(item.getAllowTop() != null && item.getAllowTop());
        // hasWon means a result exists (isWon non-null), not that it was won; wonIcon shows the
        // won icon only for true and the not-won icon for false or null.
        hasWon = SubjectValue.create(item.getIsWon() != null);
        wonIcon = SubjectValue.create(item.getIsWon() != null && item.getIsWon() ? ContextCompat.getDrawable(host.getActivity(), RecommendResources.MipmapRes.recommend_ic_won) : ContextCompat.getDrawable(host.getActivity(), RecommendResources.MipmapRes.recommend_ic_not_won));
        // Core takes precedence over top, so a record that is both shows the core icon; neither
        // leaves topIcon as an empty subject.
        if (item.isCore()) {
            topIcon = SubjectValue.create(ContextCompat.getDrawable(host.getActivity(), RecommendResources.MipmapRes.recommend_list_item_core));
        } else if (item.isTop() != null && item.isTop()) {
            topIcon = SubjectValue.create(ContextCompat.getDrawable(host.getActivity(), RecommendResources.MipmapRes.recommend_list_item_set_top));
        } else {
            topIcon = SubjectValue.createEmpty();
        }
        avatarUrl = SubjectValue.create(item.getPoster() == null ? "" : item.getPoster().getAvatar());
        posterName = SubjectValue.create(item.getPoster() == null ? "" : item.getPoster().getName());
        profitName = SubjectValue.create(item.getProfitInfo() == null ? "" : item.getProfitInfo().getName());
        // The profit text is the whole number produced by formatProfit, or an empty string when
        // there is no profit info.
        profitData = SubjectValue.create(item.getProfitInfo() == null ? "" : formatProfit(item.getProfitInfo().getData()));
        matchDate = SubjectValue.create(item.getRecommendInfo() != null ? item.getRecommendInfo().getMatchDateText() : "");
        matchName = SubjectValue.create(item.getRecommendInfo() != null ? item.getRecommendInfo().getMatchName() : "");
        matchNum = SubjectValue.create(item.getRecommendInfo() != null ? item.getRecommendInfo().getMatchNum() : "");
        referenceText = SubjectValue.create(item.getRecommendInfo() != null ? item.getRecommendInfo().getReferenceText() : "");
        // Unlike the plain text fields beside it, versus text falls back to null, not an empty
        // string, when there is no recommendation info.
        versusText = SubjectValue.create(item.getRecommendInfo() != null ? RichTextUtil.fromHtml(item.getRecommendInfo().getVersusText()) : null);
        // Computed from the raw string, so it is false for null or empty text even though viewText
        // below is still parsed.
        hasViewText = SubjectValue.create(!TextUtils.isEmpty(item.getViewText()));
        viewText = SubjectValue.create(RichTextUtil.fromHtml(item.getViewText()));
        publishDate = SubjectValue.create(item.getPublishDateText());
        popularized = SubjectValue.create(item.isPopularize());
        // A plain field rather than a subject, so it stays fixed for the row; it is null when the
        // record has no recommend text.
        recommendText = item.getRecommendText() != null ? new SpannedString(RichTextUtil.fromHtml(item.getRecommendText())) : null;

        // A limited-free record shows "限免" with the highlighted button, and its price is not read
        // at all.
        if (item.getIsFreeLimit()) {
            payLabel = SubjectValue.create(new SpannedString("限免"));
            payButton = SubjectValue.create(ContextCompat.getDrawable(host.getActivity(), RecommendResources.DrawableRes.recommend_app_remark_button));
        } else {
            // A positive price such as 5 gives "5元" with the highlighted button; a null or
            // non-positive price gives "免费" with the gray button.
            String text = item.getPayMoney() != null && item.getPayMoney() > 0 ? String.format(Locale.getDefault(), "%d元", item.getPayMoney()) : "免费";
            payLabel = SubjectValue.create(new SpannedString(text));
            payButton = SubjectValue.create(item.getPayMoney() != null && item.getPayMoney() > 0 ? ContextCompat.getDrawable(host.getActivity(), RecommendResources.DrawableRes.recommend_app_remark_button) : ContextCompat.getDrawable(host.getActivity(), RecommendResources.DrawableRes.recommend_app_gray_button));
        }

        // When there is no poster or no badges, null is passed to TagsUtils instead of a list;
        // standings below follow the same rule.
        badgeTags = LifecycleValue.create(TagsUtils.getTagViewContainer(host.getActivity(), item.getPoster() != null && !ItemList.isNullOrEmpty(item.getPoster().getBadges()) ? item.getPoster().getBadges().toList() : null));
        standingTags = LifecycleValue.create(TagsUtils.getTagViewContainer(host.getActivity(), !ItemList.isNullOrEmpty(item.getStandings()) ? item.getStandings().toList() : null));

        // Does nothing without a poster; otherwise opens the poster's home page in the same way as
        // RecommendExpertViewModel's listener.
        onPosterClick = LifecycleValue.create((View.OnClickListener) view -> {
            if (item.getPoster() == null) return;
            host.startActivity(ServiceLocator.get(IntentFactory.class).newUserHomeIntent(recommendLotteryType, null, item.getPoster().getUserId()));
        });

        // The order of checks matters. A record with a detail URL opens its detail page even for
        // signed-out users. Otherwise sign-in is required, then recommendation info must exist,
        // and then the paid flag chooses between opening the detail and calling onItemAction with
        // the item and its position.
        onDetailClick = LifecycleValue.create((View.OnClickListener) view -> {
            if (item.getRecommendInfo() != null && !TextUtils.isEmpty(item.getRecommendInfo().getDetailUrl())) {
                host.startActivity(ServiceLocator.get(IntentFactory.class).newRecommendDetailIntent(item.getRecommendInfo().getId(), item.getRecommendInfo().getDetailUrl()));
                return;
            }

            if (!UserSession.getInstance().isLoggedIn()) {
                host.startActivity(ServiceLocator.get(IntentFactory.class).newSignInIntent());
                return;
            }

            // Past this check, the detail URL is known to be empty or null, because a non-empty
            // one would have returned above; the paid branch still passes it along with the id.
            if (item.getRecommendInfo() == null) return;

            // paid items open directly, others go through the purchase callback
            if (item.getIsPaid() != null && item.getIsPaid())
                host.startActivity(ServiceLocator.get(IntentFactory.class).newRecommendDetailIntent(item.getRecommendInfo().getId(), item.getRecommendInfo().getDetailUrl()));
            else
                onItemAction.call(item, position);
        });

        // Requires sign-in, then recommendation info. The id callback fires only when allowTop is
        // true, read from the subject at click time, so a later change to its value is honored.
        onFollowClick = LifecycleValue.create((View.OnClickListener) view -> {
            if (!UserSession.getInstance().isLoggedIn()) {
                host.startActivity(ServiceLocator.get(IntentFactory.class).newSignInIntent());
                return;
            }

            if (item.getRecommendInfo() == null) return;

            if (RecommendItemViewModel.this.allowTop.getValue()) {
                onIdAction.call(item.getRecommendInfo().getId(), position);
            }
        });
    }

    /**
     * Half-up rounds ties away from zero, so 2.5 gives "3" and -2.5 gives "-3"; the scale-0 result
     * prints as plain digits with no decimal point.
     */
    private String formatProfit(float data) {
        return new BigDecimal(data).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
    }
}
