/*
 * Turns one ranking entry into bindable values for a list row: a rich title, poster name and
 * avatar, recommendation count, follow icon and a flag for whether the poster is someone other
 * than the signed-in user. Tapping the poster opens that user's home page for the given lottery
 * type, and the other tap only calls onAction.
 */
package com.bratavik.lottery.recommend.viewmodels;

import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import app.core.ServiceLocator;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.defines.RecommendRankingType;
import com.bratavik.lottery.core.databinding.LoadingViewModel;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.models.RecommendRankingInfo;

import rx.functions.Action0;

public class RecommendRankingViewModel extends LoadingViewModel {

	private final SubjectValue<String> posterAvatar;
	private final SubjectValue<String> posterName;
	private final SubjectValue<String> recommendCount;
	private final SubjectValue<Spanned> wordText;
	private final SubjectValue<String> rankingId;
	private final SubjectValue<Integer> followIcon;
	private final SubjectValue<Boolean> notSelf;
	private final SubjectValue<Boolean> hasRecommend;
	private final SubjectValue<Spanned> richTitle;

	private final LifecycleValue<View.OnClickListener> posterClick;
	private final LifecycleValue<View.OnClickListener> actionClick;

	public RecommendRankingViewModel(ActivityHost host, RecommendLotteryType lotteryType, RecommendRankingInfo rankingInfo, RecommendRankingType rankingType, Action0 onAction) {
		super(host);

		// The title joins four parts, each only when non-empty: the last-ten status, a full-width
		// space (U+3000), the word text, then a colon with the numeric text. For example, parts A,
		// B and 3 give "A, full-width space, B:3", and with A empty the title is "B:3".
		String title = TextUtils.isEmpty(rankingInfo.getLastTenStatusText()) ? "" : rankingInfo.getLastTenStatusText() + "\u3000";
		// HOT rankings put getWordText2 in the title and show getWordText separately through
		// wordText; wordText stays null for every other type.
		if (!RecommendRankingType.HOT.equals(rankingType)) {
			title = TextUtils.isEmpty(rankingInfo.getWordText()) ? title : title + rankingInfo.getWordText();
		}
		else {
			title = TextUtils.isEmpty(rankingInfo.getWordText2()) ? title : title + rankingInfo.getWordText2();
		}
		title = TextUtils.isEmpty(rankingInfo.getNumericText()) ? title : title + ":" + rankingInfo.getNumericText();

		richTitle = SubjectValue.create(RichTextUtil.fromHtml(title));
		posterName = SubjectValue.create(rankingInfo.getPoster() == null ? null : rankingInfo.getPoster().getName());
		// A null or non-positive count gives null. This matches hasRecommend below, which is false
		// in exactly those cases.
		recommendCount = SubjectValue.create(rankingInfo.getRecommendCounts() == null || rankingInfo.getRecommendCounts() <= 0 ? null : String
				.valueOf(rankingInfo.getRecommendCounts()));
		posterAvatar = SubjectValue.create(rankingInfo.getPoster() == null ? null : rankingInfo.getPoster().getAvatar());
		rankingId = SubjectValue.create(String.valueOf(rankingInfo.getId()));
		wordText = SubjectValue.create(RecommendRankingType.HOT.equals(rankingType) ? RichTextUtil.fromHtml(rankingInfo.getWordText()) : null);
		// True when no user info is signed in, when there is no poster, or when the poster's id
		// differs from the signed-in user's id.
		notSelf = SubjectValue.create(UserSession.getInstance().getUserInfo() == null || (rankingInfo == null || rankingInfo.getPoster() == null || UserSession.getInstance().getUserInfo().getUserId() != rankingInfo
				.getPoster().getUserId()));
		// Only an explicit FALSE for isConcern shows the add-follow icon; TRUE or null shows the
		// followed icon.
		followIcon = SubjectValue.create(rankingInfo.isConcern() != null && !rankingInfo.isConcern() ? RecommendResources.Drawable2.recommend_ic_add_follow
				: RecommendResources.Drawable2.recommend_ic_followed);
		hasRecommend = SubjectValue.create(rankingInfo.getRecommendCounts() != null && rankingInfo.getRecommendCounts() > 0);

		posterClick = LifecycleValue.create(view -> {
			if (rankingInfo != null && rankingInfo.getPoster() != null) {
				host.startActivity(ServiceLocator.get(IntentFactory.class).newUserHomeIntent(lotteryType, null, rankingInfo.getPoster().getUserId()));
			}
		});

		// onAction must be non-null. It is invoked on every tap with no arguments.
		actionClick = LifecycleValue.create(view -> {
			onAction.call();
		});
	}

	public SubjectValue<String> getPosterAvatar() {
		return posterAvatar;
	}

	public SubjectValue<Integer> getFollowIcon() {
		return followIcon;
	}

	public SubjectValue<String> getRecommendCount() {
		return recommendCount;
	}

	public SubjectValue<Spanned> getWordText() {
		return wordText;
	}

	public SubjectValue<String> getRankingId() {
		return rankingId;
	}

	public SubjectValue<Boolean> isNotSelf() {
		return notSelf;
	}

	public SubjectValue<Boolean> hasRecommend() {
		return hasRecommend;
	}

	public LifecycleValue<View.OnClickListener> getPosterClick() {
		return posterClick;
	}

	public LifecycleValue<View.OnClickListener> getActionClick() {
		return actionClick;
	}

	public SubjectValue<String> getPosterName() {
		return posterName;
	}

	public SubjectValue<Spanned> getRichTitle() {
		return richTitle;
	}
}
