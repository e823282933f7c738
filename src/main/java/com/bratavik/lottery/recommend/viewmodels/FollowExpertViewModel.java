/*
 * Turns a followed-expert record into bindable values and two tap handlers. Poster fields fall
 * back to empty strings when there is no poster. Tapping the poster opens that user's home page
 * through the given context, and tapping the follow button hands the whole record to the caller.
 */
package com.bratavik.lottery.recommend.viewmodels;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import app.core.ServiceLocator;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.lottery.core.databinding.LoadingViewModel;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.models.FollowExpertInfo;

import rx.functions.Action1;

public class FollowExpertViewModel extends LoadingViewModel {

	public final SubjectValue<String> posterAvatar;
	public final SubjectValue<String> posterName;
	public final SubjectValue<String> masterLevel;
	public final SubjectValue<String> concernText;
	public final SubjectValue<Drawable> borderDrawable;
	public final LifecycleValue<View.OnClickListener> posterClick;
	public final LifecycleValue<View.OnClickListener> concernClick;

	public FollowExpertViewModel(ActivityHost host, FollowExpertInfo info, Context context, Action1<FollowExpertInfo> onConcernClick) {
		super(host);

		posterAvatar = SubjectValue.create(info.getPoster() == null ? "" : info.getPoster().getAvatar());
		posterName = SubjectValue.create(info.getPoster() == null ? "" : info.getPoster().getName());
		masterLevel = SubjectValue.create(info.getPoster() != null ? info.getPoster().getMasterLevel() : "");
		// The unfollow label shows only when isConcern is TRUE; null or FALSE shows the follow
		// label.
		concernText = SubjectValue.create(info.isConcern() != null && info.isConcern() ? "取消关注" : "关注");
		borderDrawable = SubjectValue.create(ContextCompat.getDrawable(host.getActivity(), RecommendResources.Drawable2.recommend_button_with_renarkable_border));

		posterClick = LifecycleValue.create(v -> {
			if (info != null && info.getPoster() != null) {
				context.startActivity(ServiceLocator.get(IntentFactory.class).newUserHomeIntent(null, null, info.getPoster().getUserId()));
			}
		});

		// Nothing here changes concernText after a tap. onConcernClick receives the record and is
		// called without a null check, so it must be non-null.
		concernClick = LifecycleValue.create(v -> {
			onConcernClick.call(info);
		});
	}

}
