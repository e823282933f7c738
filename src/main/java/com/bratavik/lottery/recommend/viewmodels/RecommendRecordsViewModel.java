/*
 * Turns one recommendation record into bindable values for a list row and handles three taps. The
 * constructor reads the record once. Texts fall back to empty strings or null when the poster,
 * profit or recommendation info is missing, icons are chosen by priority, and tag views for badges
 * and standings are built up front with the host activity. A poster tap opens the user's home
 * page, while detail and pay taps check sign-in and then either navigate or hand the record's list
 * index to the caller's callbacks.
 */
package com.bratavik.lottery.recommend.viewmodels;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.View;

import app.core.ServiceLocator;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.databinding.LoadingViewModel;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.models.RecommendRecordsItem;
import com.bratavik.lottery.recommend.utils.TagsUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import rx.functions.Action2;

@SuppressWarnings("rawtypes")
public class RecommendRecordsViewModel extends LoadingViewModel {

	public final SubjectValue<String> title;
	public final SubjectValue<Boolean> hasPoster;
	public final SubjectValue<Boolean> allowTop;
	public final SubjectValue<Boolean> isWon;
	public final SubjectValue<Drawable> resultIcon;
	public final SubjectValue<String> avatar;
	public final SubjectValue<String> posterName;
	public final SubjectValue<String> profitName;
	public final SubjectValue<String> profitData;
	public final SubjectValue<String> matchName;
	public final SubjectValue<String> matchNum;
	public final SubjectValue<Spanned> versusText;
	public final SubjectValue<Spanned> infoText;
	public final SubjectValue<Boolean> hasViewText;
	public final SubjectValue<Spanned> viewText;
	public final SubjectValue<String> publishDate;
	public final SubjectValue<Boolean> popularize;
	public final SubjectValue<Drawable> badgeIcon;

	public final SpannedString recommendText;

	/**
	 * Read once from the poster. Without a poster, isBettingStation and canChat are false and
	 * recommendCountText is null.
	 */
	public final boolean isBettingStation;
	public final boolean canChat;
	public final boolean showDiamond;
	public final String recommendCountText;

	public final LifecycleValue<View> badgeTags;
	public final LifecycleValue<View> standingTags;

	public final LifecycleValue<View.OnClickListener> posterClick;
	public final LifecycleValue<View.OnClickListener> detailClick;
	public final LifecycleValue<View.OnClickListener> payClick;

	public RecommendRecordsViewModel(ActivityHost host, RecommendLotteryType lotteryType, Integer id, RecommendRecordsItem recommendRecordsItem, Integer index,
			Action2<RecommendRecordsItem, Integer> onRecommendDetail, Action2<Integer, Integer> onPay) {
		super(host);

		title = SubjectValue.create(recommendRecordsItem.getRecommendInfo() != null ? recommendRecordsItem.getRecommendInfo().getTitleText() : "");
		hasPoster = SubjectValue.create(recommendRecordsItem.getPoster() != null);
		allowTop = SubjectValue.create(recommendRecordsItem.getAllowTop() != null && recommendRecordsItem.getAllowTop());
		// True whenever a result exists, whether won or lost; resultIcon decides which icon is
		// shown.
		isWon = SubjectValue.create(recommendRecordsItem.getIsWon() != null);

		// A partial win is checked first, then a win. Anything else, including a null isWon, gets
		// the not-won icon.
		resultIcon = SubjectValue.create(recommendRecordsItem.getIsWonPartial() != null && recommendRecordsItem.getIsWonPartial() ? ContextCompat.getDrawable(host.getActivity(),
				RecommendResources.drawable.recommend_ic_won_partial)
				: (recommendRecordsItem.getIsWon() != null && recommendRecordsItem.getIsWon() ? ContextCompat.getDrawable(host.getActivity(), RecommendResources.drawable.recommend_ic_won)
						: ContextCompat.getDrawable(host.getActivity(), RecommendResources.drawable.recommend_ic_not_won)));

		// Badge priority is core, then free-limit, then top; with none of these, the badge value
		// starts empty.
		if (recommendRecordsItem.isCore()) {
			badgeIcon = SubjectValue.create(ContextCompat.getDrawable(host.getActivity(), RecommendResources.drawable.recommend_list_item_core_2));
		}
		else {
			if (recommendRecordsItem.getIsFreeLimit() != null && recommendRecordsItem.getIsFreeLimit()) {
				badgeIcon = SubjectValue.create(ContextCompat.getDrawable(host.getActivity(), RecommendResources.drawable.recommend_list_item_free_limit));
			}
			else if (recommendRecordsItem.isTop() != null && recommendRecordsItem.isTop()) {
				badgeIcon = SubjectValue.create(ContextCompat.getDrawable(host.getActivity(), RecommendResources.drawable.recommend_list_item_top));
			}
			else {
				badgeIcon = SubjectValue.createEmpty();
			}
		}

		avatar = SubjectValue.create(recommendRecordsItem.getPoster() == null ? "" : recommendRecordsItem.getPoster().getAvatar());
		posterName = SubjectValue.create(recommendRecordsItem.getPoster() == null ? "" : recommendRecordsItem.getPoster().getName());
		profitName = SubjectValue.create(recommendRecordsItem.getProfitInfo() == null ? "" : recommendRecordsItem.getProfitInfo().getName());
		// Profit is rounded to a whole number by formatWholeNumber below.
		profitData = SubjectValue.create(recommendRecordsItem.getProfitInfo() == null ? "" : formatWholeNumber(recommendRecordsItem.getProfitInfo().getData()));
		matchName = SubjectValue.create(recommendRecordsItem.getRecommendInfo() != null ? recommendRecordsItem.getRecommendInfo().getMatchName() : "");
		matchNum = SubjectValue.create(recommendRecordsItem.getRecommendInfo() != null ? recommendRecordsItem.getRecommendInfo().getMatchNum() : "");
		versusText = SubjectValue.create(recommendRecordsItem.getRecommendInfo() != null ? RichTextUtil.fromHtml(recommendRecordsItem.getRecommendInfo().getVersusText()) : null);
		infoText = SubjectValue.create(recommendRecordsItem.getRecommendInfo() != null ? RichTextUtil.fromHtml(recommendRecordsItem.getRecommendInfo().getInfoText()) : null);
		// hasViewText decides visibility, while viewText is built from the raw text even when that
		// text is empty.
		hasViewText = SubjectValue.create(!TextUtils.isEmpty(recommendRecordsItem.getViewText()));
		viewText = SubjectValue.create(RichTextUtil.fromHtml(recommendRecordsItem.getViewText()));
		publishDate = SubjectValue.create(recommendRecordsItem.getPublishDateText());

		popularize = SubjectValue.create(recommendRecordsItem.isPopularize());

		// Stored as an immutable SpannedString copy, or null when the record has no recommend
		// text.
		recommendText = recommendRecordsItem.getRecommendText() != null ? new SpannedString(RichTextUtil.fromHtml(recommendRecordsItem.getRecommendText())) : null;
		isBettingStation = recommendRecordsItem.getPoster() != null && recommendRecordsItem.getPoster().isBettingStation();
		canChat = recommendRecordsItem.getPoster() != null && recommendRecordsItem.getPoster().isCanChat();
		showDiamond = recommendRecordsItem.isShowDiamond();
		recommendCountText = recommendRecordsItem.getPoster() != null ? recommendRecordsItem.getPoster().getRecommendCountText() : null;

		// Left null when there is no poster or no badges, and then passed to TagsUtils as null;
		// standings below follow the same rule.
		ArrayList badges = null;
		if (recommendRecordsItem.getPoster() != null && !ItemList.isNullOrEmpty(recommendRecordsItem.getPoster().getBadges())) {
			badges = recommendRecordsItem.getPoster().getBadges().toList();
		}
		badgeTags = LifecycleValue.create(TagsUtils.getTagViewContainer(host.getActivity(), badges));

		ArrayList standings = null;
		if (!ItemList.isNullOrEmpty(recommendRecordsItem.getStandings())) {
			standings = recommendRecordsItem.getStandings().toList();
		}
		standingTags = LifecycleValue.create(TagsUtils.getTagViewContainer(host.getActivity(), standings));

		// Passes the lottery type and id along with the poster's user id.
		posterClick = LifecycleValue.create(v -> {
			if (recommendRecordsItem.getPoster() == null) {
				return;
			}
			host.startActivity(ServiceLocator.get(IntentFactory.class).newUserHomeIntent(lotteryType, id, recommendRecordsItem.getPoster().getUserId()));
		});

		// Order matters here. A record with a detail URL opens without a sign-in check. Otherwise,
		// a signed-out user is sent to sign in, a record without recommend info is ignored, a paid
		// record opens its detail page, and an unpaid one goes to onRecommendDetail with its list
		// index.
		detailClick = LifecycleValue.create(v -> {
			// 有详情地址时直接打开方案详情
			if (recommendRecordsItem.getRecommendInfo() != null && !TextUtils.isEmpty(recommendRecordsItem.getRecommendInfo().getDetailUrl())) {
				host.startActivity(ServiceLocator.get(IntentFactory.class).newRecommendDetailIntent(recommendRecordsItem.getRecommendInfo().getId(), recommendRecordsItem.getRecommendInfo().getDetailUrl()));
				return;
			}

			if (!UserSession.getInstance().isLoggedIn()) {
				host.startActivity(ServiceLocator.get(IntentFactory.class).newSignInIntent());
				return;
			}
			if (recommendRecordsItem.getRecommendInfo() == null) {
				return;
			}
			if (recommendRecordsItem.getIsPaid() != null && recommendRecordsItem.getIsPaid()) {
				// Reached only when there is no detail URL, so the detail intent gets that empty
				// or null URL.
				host.startActivity(ServiceLocator.get(IntentFactory.class).newRecommendDetailIntent(recommendRecordsItem.getRecommendInfo().getId(), recommendRecordsItem.getRecommendInfo().getDetailUrl()));
			}
			else {
				onRecommendDetail.call(recommendRecordsItem, index);
			}
		});

		// Sign-in is checked first. After that, only records with recommend info and allowTop set
		// reach onPay, which receives the recommendation id and the list index.
		payClick = LifecycleValue.create(v -> {
			if (!UserSession.getInstance().isLoggedIn()) {
				host.startActivity(ServiceLocator.get(IntentFactory.class).newSignInIntent());
				return;
			}
			if (recommendRecordsItem.getRecommendInfo() == null) {
				return;
			}

			if (allowTop.getValue()) {
				onPay.call(recommendRecordsItem.getRecommendInfo().getId(), index);
			}
		});
	}

	/**
	 * 格式化金额
	 */
	private String formatWholeNumber(float number) {
		// new BigDecimal takes the float's exact binary value, and HALF_UP then rounds it to scale
		// 0: 12.5 gives 13, 12.4 gives 12 and -2.5 gives -3. toString on scale 0 prints plain
		// digits. A NaN or infinite input throws NumberFormatException.
		BigDecimal bigDecimal = new BigDecimal(number);
		bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
		return bigDecimal.toString();
	}

}
