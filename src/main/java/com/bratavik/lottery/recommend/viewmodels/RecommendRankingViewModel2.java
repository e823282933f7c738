/*
 * Prepares bindable fields for one row of an expert ranking: a composed HTML title, poster name
 * and avatar, recommendation count, record id, hot text, whether the row belongs to the signed-in
 * user, and which follow icon to show. The ranking type decides which word text goes into the
 * title and whether hotText is set. The class extends LifecycleBinder, and its action click
 * forwards straight to the caller's onAction with no checks.
 */
package com.bratavik.lottery.recommend.viewmodels;

import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.android.ui.lifecycle.LifecycleBinder;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.defines.RecommendRankingType;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.models.RecommendRankingInfo;

import app.core.ServiceLocator;
import rx.functions.Action0;

public class RecommendRankingViewModel2 extends LifecycleBinder {

    public final SubjectValue<Spanned> titleText;

    public final SubjectValue<String> posterName;
    public final SubjectValue<String> recommendCountText;
    public final SubjectValue<String> posterAvatar;
    public final SubjectValue<String> recordId;
    public final SubjectValue<Spanned> hotText;
    public final SubjectValue<Boolean> isNotOwnPost;
    public final SubjectValue<Integer> followIconRes;
    public final SubjectValue<Boolean> hasRecommendCount;

    public final LifecycleValue<View.OnClickListener> onPosterClick;
    public final LifecycleValue<View.OnClickListener> onActionClick;

    public RecommendRankingViewModel2(ActivityHost host,
                                      RecommendLotteryType recommendLotteryType,
                                      RecommendRankingInfo info,
                                      RecommendRankingType type,
                                      Action0 onAction) {

        super(host);

        String text = "";
        if (!TextUtils.isEmpty(info.getLastTenStatusText())) {
            text += info.getLastTenStatusText() + "\u3000";
        }

        if (!RecommendRankingType.HOT.equals(type)) {
            if (!TextUtils.isEmpty(info.getWordText())) {
                text += info.getWordText();
            }
        } else {
            if (!TextUtils.isEmpty(info.getWordText2())) {
                text += info.getWordText2();
            }
        }

        if (!TextUtils.isEmpty(info.getNumericText())) {
            text = text + ":" + info.getNumericText();
        }

        titleText = SubjectValue.create(RichTextUtil.fromHtml(text));

        posterName = SubjectValue.create(info.getPoster() == null ? null : info.getPoster().getName());

        // Null rather than "0" when the count is missing or not positive, matching
        // hasRecommendCount below.
        recommendCountText = SubjectValue.create(info.getRecommendCounts() == null || info.getRecommendCounts() <= 0 ? null : String.valueOf(info.getRecommendCounts()));

        posterAvatar = SubjectValue.create(info.getPoster() == null ? null : info.getPoster().getAvatar());

        recordId = SubjectValue.create(String.valueOf(info.getId()));

        // For HOT rows, wordText goes here and wordText2 into the title, so both texts appear;
        // other types get null.
        hotText = SubjectValue.create(RecommendRankingType.HOT.equals(type) ? RichTextUtil.fromHtml(info.getWordText()) : null);
        // False only when the signed-in user's info exists, the row has a poster, and the two user
        // ids compare equal; any missing piece counts as someone else's post.
        isNotOwnPost = SubjectValue.create(!(UserSession.getInstance().getUserInfo() != null && info != null && info.getPoster() != null && UserSession.getInstance().getUserInfo().getUserId() == info.getPoster().getUserId()));
        // Shows the follow icon only when isConcern is explicitly false; true or null both show
        // the unfollow icon.
        followIconRes = SubjectValue.create(info.isConcern() != null && !info.isConcern() ? RecommendResources.MipmapRes.recommend_app_icon_follow : RecommendResources.MipmapRes.recommend_app_icon_unfollow);
        hasRecommendCount = SubjectValue.create(info.getRecommendCounts() != null && info.getRecommendCounts() > 0);
        // Does nothing without a poster; otherwise opens the poster's home page with the lottery
        // type and a null second argument.
        onPosterClick = LifecycleValue.create((View.OnClickListener) v ->
        {

            if (info != null && info.getPoster() != null) {
                host.startActivity(ServiceLocator.get(IntentFactory.class).newUserHomeIntent(recommendLotteryType, null, info.getPoster().getUserId()));
            }
        });

        // No login or data check happens here; what the action does is left entirely to onAction.
        onActionClick = LifecycleValue.create((View.OnClickListener) v -> onAction.call());
    }
}
