/*
 * Turns one RecommendRecordsItem into the bindable values of a recommendation list row, plus the
 * click handlers for that row. Every display value is computed once in the constructor from the
 * item; missing poster or recommendInfo data becomes empty text, null or a default icon rather
 * than an error. The click handlers go to the poster's home page, the detail page or the sign-in
 * screen. Cases this class does not finish itself are passed back to the caller through
 * onDetailAction and onTopAction, together with the row position.
 */
package com.bratavik.lottery.recommend.viewmodels;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.databinding.LoadingViewModel;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.models.RecommendRecordsItem;
import com.bratavik.lottery.recommend.utils.TagsUtils;

import app.core.ServiceLocator;
import rx.functions.Action2;

public class RecommendRecordViewModel extends LoadingViewModel {

    /**
     * Prefix applied to the recommend text before HTML parsing.
     */
    private final static String RECOMMEND_FORMAT = "推荐 : %s";

    /**
     * Puts the voice length in seconds, followed by two apostrophes, in front of the analysis
     * text.
     */
    private final static String VOICE_DURATION_FORMAT = "%d''%s";

    public final SubjectValue<Boolean> hasPoster;

    public final SubjectValue<Boolean> isWon;

    public final SubjectValue<Boolean> hasStatusText;

    public final SubjectValue<Boolean> allowTop;

    public final SubjectValue<Integer> iconRes;

    public final SubjectValue<String> posterAvatar;

    public final SubjectValue<String> posterName;

    public final SubjectValue<String> posterMasterLevel;

    public final SubjectValue<Spanned> lastTenStatusText;

    public final SubjectValue<Spanned> profitText;

    public final SubjectValue<Spanned> satisfactionText;

    public final SubjectValue<String> matchDateText;

    public final SubjectValue<String> matchName;

    public final SubjectValue<String> matchNum;

    public final SubjectValue<Spanned> titleText;

    public final SubjectValue<Boolean> hasTitle;

    public final SubjectValue<Integer> titleColor;

    public final SubjectValue<Spanned> versusText;

    public final SubjectValue<Spanned> referenceText;

    public final SubjectValue<Spanned> analysisText;

    public final SubjectValue<Spanned> recommendText;

    public final SubjectValue<Spanned> viewText;

    public final SubjectValue<String> publishDateText;

    public final SubjectValue<String> favourableCountText;

    public final SubjectValue<String> negativeCountText;

    public final SubjectValue<Integer> wonIconRes;

    public final SubjectValue<Drawable> audioBackground;

    public final SubjectValue<Integer> remarkColor;

    public final SubjectValue<Boolean> popularized;

    public final LifecycleValue<View.OnClickListener> posterClick;

    public final LifecycleValue<View.OnClickListener> detailClick;

    public final LifecycleValue<View.OnClickListener> topClick;

    public final LifecycleValue<View> tagContainer;

    /**
     * position is not used here except to be handed back to the two callbacks, so the caller can
     * find the row again.
     */
    public RecommendRecordViewModel(ActivityHost host, RecommendLotteryType type, RecommendRecordsItem item, Integer position, Action2<RecommendRecordsItem, Integer> onDetailAction, Action2<Integer, Integer> onTopAction) {
        super(host);
        // True only for a non-null voice length above zero; null or 0 gives false. This flag
        // drives the analysis prefix, the audio background and the remark colour.
        final boolean isShowVoicLength = item.getVoiceSecond() != null && item.getVoiceSecond() > 0 ? true : false;

        hasPoster = SubjectValue.create(item.getPoster() != null);
        // Holds the raw Boolean, which may be null, whereas wonIconRes below treats null as not
        // won.
        isWon = SubjectValue.create(item.getIsWon());
        // True when any of the three status texts is non-empty, so the status area shows if only
        // one of them has content.
        hasStatusText = SubjectValue.create(!TextUtils.isEmpty(item.getSatificationText()) || !TextUtils.isEmpty(item.getLastTenStatusText()) || !TextUtils.isEmpty(item.getProfitText()));
        allowTop = SubjectValue.create(item.getAllowTop() != null && item.getAllowTop());
        // Icon precedence is core, then limited-free, then top; an item that is both core and top
        // gets the core icon. When none applies the value is left empty.
        if (item.isCore()) {
            iconRes = SubjectValue.create(RecommendResources.drawable.recommend_list_item_core);
        } else if (item.getIsFreeLimit() != null && item.getIsFreeLimit()){
            iconRes = SubjectValue.create(RecommendResources.drawable.recommend_limit_free_icon);
        }else if(item.isTop() != null && item.isTop()){
            iconRes = SubjectValue.create(RecommendResources.drawable.recommend_list_item_set_top);
        }else{
            iconRes = SubjectValue.createEmpty();
        }
        // A missing poster gives empty strings for all three poster fields, and hasPoster is
        // false.
        posterAvatar = SubjectValue.create(item.getPoster() == null ? "" : item.getPoster().getAvatar());
        posterName = SubjectValue.create(item.getPoster() == null ? "" : item.getPoster().getName());
        posterMasterLevel = SubjectValue.create(item.getPoster() == null ? "" : item.getPoster().getMasterLevel());
        lastTenStatusText = SubjectValue.create(RichTextUtil.fromHtml(item.getLastTenStatusText()));
        profitText = SubjectValue.create(RichTextUtil.fromHtml(item.getProfitText()));
        satisfactionText = SubjectValue.create(RichTextUtil.fromHtml(item.getSatificationText()));
        // With no recommendInfo the match fields become empty strings, while the Spanned fields
        // below become null.
        matchDateText = SubjectValue.create(item.getRecommendInfo() != null ? item.getRecommendInfo().getMatchDateText() : "");
        matchName = SubjectValue.create(item.getRecommendInfo() != null ? item.getRecommendInfo().getMatchName() : "");
        matchNum = SubjectValue.create(item.getRecommendInfo() != null ? item.getRecommendInfo().getMatchNum() : "");
        titleText = SubjectValue.create(item.getRecommendInfo() != null ? RichTextUtil.fromHtml(item.getRecommendInfo().getTitleText()) : null);
        // Tests the raw title text for emptiness, not the parsed Spanned.
        hasTitle = SubjectValue.create(item.getRecommendInfo() != null && !TextUtils.isEmpty(item.getRecommendInfo().getTitleText()));
        titleColor = SubjectValue.create(ContextCompat.getColor(host.getActivity(), RecommendResources.color.core_text_primary));
        versusText = SubjectValue.create(item.getRecommendInfo() != null ? RichTextUtil.fromHtml(item.getRecommendInfo().getVersusText()) : null);
        referenceText = SubjectValue.create(item.getRecommendInfo() != null ? RichTextUtil.fromHtml(item.getRecommendInfo().getReferenceText()) : null);
        // With voice present the analysis is prefixed before parsing; for example 35 seconds and
        // "abc" gives "35''abc". Without voice the analysis text is parsed as is.
        analysisText = SubjectValue.create(item.getRecommendInfo() != null ? isShowVoicLength ? RichTextUtil.fromHtml(String.format(VOICE_DURATION_FORMAT, item.getVoiceSecond(), item.getRecommendInfo().getAnalysisText())) :RichTextUtil.fromHtml(item.getRecommendInfo().getAnalysisText()) : null);
        // A null recommend text is formatted by String.format as "null" after the prefix, so this
        // value is never empty.
        recommendText = SubjectValue.create(RichTextUtil.fromHtml(String.format(RECOMMEND_FORMAT, item.getRecommendText())));
        viewText = SubjectValue.create(RichTextUtil.fromHtml(item.getViewText()));
        publishDateText = SubjectValue.create(item.getPublishDateText());
        favourableCountText = SubjectValue.create(String.valueOf(item.getFavourableCount()));
        negativeCountText = SubjectValue.create(String.valueOf(item.getNegativeCount()));
        // A null or false isWon selects the not-won icon.
        wonIconRes = SubjectValue.create(item.getIsWon() != null && item.getIsWon() ? RecommendResources.drawable.recommend_ic_won : RecommendResources.drawable.recommend_ic_not_won);
        // Voice presence switches on the audio background (null otherwise) and picks one of two
        // remark colours.
        audioBackground = SubjectValue.create(isShowVoicLength ? ContextCompat.getDrawable(host.getActivity(), RecommendResources.background.recommend_record_audio_bg) : null);
        remarkColor = SubjectValue.create(isShowVoicLength ? ContextCompat.getColor(host.getActivity(), RecommendResources.color.core_text_remarkable3) : ContextCompat.getColor(host.getActivity(), RecommendResources.color.core_text_mask));
        popularized = SubjectValue.create(item.isPopularize());

        // Clicks are ignored without a poster; the lottery type is passed on to the user home
        // screen.
        posterClick = LifecycleValue.create(view -> {
            if (item.getPoster() == null) {
                return;
            }

            host.startActivity(ServiceLocator.get(IntentFactory.class).newUserHomeIntent(type, null, item.getPoster().getUserId()));
        });

        // A non-empty detail URL opens the detail page at once, without checking login or payment.
        detailClick = LifecycleValue.create(view -> {
            // 有详情链接时直接打开详情页面
            if (item.getRecommendInfo() != null && !TextUtils.isEmpty(item.getRecommendInfo().getDetailUrl())) {
                // This branch passes the recommend id together with the URL it just checked.
                host.startActivity(ServiceLocator.get(IntentFactory.class).newRecommendDetailIntent(item.getRecommendInfo().getId(), item.getRecommendInfo().getDetailUrl()));
            } else {
                // Without a detail URL, login is required first, and a signed-out user is sent to
                // sign in.
                if (!UserSession.getInstance().isLoggedIn()) {
                    host.startActivity(ServiceLocator.get(IntentFactory.class).newSignInIntent());
                    return ;
                }
                // Checked after login, so a signed-out user is sent to sign in even for an item
                // that has no recommendInfo.
                if (item.getRecommendInfo() == null) {
                    return ;
                }
                // 如果未开查看则回调
                if (item.getIsPaid() != null && item.getIsPaid()) {
                    // Paid items open the detail page even though the detail URL is empty here.
                    host.startActivity(ServiceLocator.get(IntentFactory.class).newRecommendDetailIntent(item.getRecommendInfo().getId(), item.getRecommendInfo().getDetailUrl()));
                } else {
                    // Unpaid items go to the caller with the item and its position, and this class
                    // does nothing more.
                    onDetailAction.call(item, position);
                }
            }
        });

        topClick = LifecycleValue.create(view -> {
            // Login is checked before allowTop, so a signed-out user is sent to sign in even when
            // pinning is not allowed.
            if (!UserSession.getInstance().isLoggedIn()) {
                host.startActivity(ServiceLocator.get(IntentFactory.class).newSignInIntent());
                return ;
            }
            // allowTop is read at click time; only when it is true is the recommend id passed up
            // with the position.
            if (item != null && item.getRecommendInfo() != null && allowTop.getValue()) {
                onTopAction.call(item.getRecommendInfo().getId(), position);
            }
        });
        // The tag view is built once from the poster's badges; with no poster or no badges, null
        // is passed to TagsUtils.
        tagContainer = LifecycleValue.create(TagsUtils.getTagContainer(host.getActivity(), item != null && item.getPoster() != null && !ItemList.isNullOrEmpty(item.getPoster().getBadges()) ? item.getPoster().getBadges().toList() : null));
    }

}
