package com.bratavik.lottery.recommend.viewmodels;

import android.text.TextUtils;
import android.view.View;

import app.core.ServiceLocator;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.lottery.core.databinding.LoadingViewModel;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.recommend.models.UserHomeInfo;
import com.bratavik.lottery.recommend.utils.TagsUtils;

import rx.functions.Action0;

/**
 * Shows a user's home page header, the simpler form of UserHomeContactViewModel without the phone
 * and WeChat dialogs.
 */
public class UserHomeViewModel extends LoadingViewModel {

    private final SubjectValue<String> name;

    private final SubjectValue<String> fansText;

    private final SubjectValue<String> avatar;

    private final SubjectValue<String> followText;

    private final SubjectValue<String> bio;

    private final SubjectValue<String> masterLevel;

    private final LifecycleValue<View> tags;

    private final LifecycleValue<View.OnClickListener> posterClick;

    public final boolean canChat;

    public final String address;

    public final LifecycleValue<View.OnClickListener> chatClick;

    public UserHomeViewModel(ActivityHost host, UserHomeInfo info, Action0 action) {
        super(host);
        name = SubjectValue.create(info.getPoster() == null ? null : info.getPoster().getName());
        // A null fans count becomes 0 in the formatted text.
        fansText = SubjectValue.create(String.format("粉丝：%d", (info.getFansCount() == null ? 0 : info.getFansCount())));
        avatar = SubjectValue.create(info.getPoster() == null ? null : info.getPoster().getAvatar());
        // A null isConcern counts as not following.
        followText = SubjectValue.create(info.isConcern() != null && info.isConcern() ? "取消关注" : "+ 关注");
        // Null when there is no poster or the bio is empty; otherwise prefixed text.
        bio = SubjectValue.create(info.getPoster() == null ||TextUtils.isEmpty(info.getPoster().getBio()) ? null : String.format("简介：%s", info.getPoster().getBio()));
        masterLevel = SubjectValue.create(info.getPoster() == null ? null : info.getPoster().getMasterLevel());
        // Tag view built once from the poster's badges, or from null when the poster or its badges
        // are missing.
        tags = LifecycleValue.create(TagsUtils.getTagContainer(host.getActivity(), info != null && info.getPoster() != null && !ItemList.isNullOrEmpty(info.getPoster().getBadges()) ? info.getPoster().getBadges().toList() : null));
        // Clicks are ignored without a poster; otherwise the caller's action decides what happens,
        // and no state here changes.
        posterClick = LifecycleValue.create(view -> {
            if (info == null || info == null || info.getPoster() == null) {
                return ;
            }
            action.call();
        });
        // canChat and address come from the poster; without one they are false and null.
        canChat = info.getPoster() != null && info.getPoster().isCanChat();
        address = info.getPoster() == null ? null : info.getPoster().getAddress();
        // Opens a conversation with the poster's user id; does nothing without a poster, and
        // canChat is not checked here.
        chatClick = LifecycleValue.create(view -> {
            if (info.getPoster() != null) {
                host.startActivity(ServiceLocator.get(IntentFactory.class).newConversationIntent(info.getPoster().getUserId()));
            }
        });
    }

    public SubjectValue<String> getFansText() {
        return fansText;
    }

    public SubjectValue<String> getAvatar() {
        return avatar;
    }

    public SubjectValue<String> getFollowText() {
        return followText;
    }

    public SubjectValue<String> getBio() {
        return bio;
    }

    public SubjectValue<String> getMasterLevel() {
        return masterLevel;
    }

    public SubjectValue<String> getName() {
        return name;
    }

    public LifecycleValue<android.view.View.OnClickListener> getPosterClick() {
        return posterClick;
    }

    public LifecycleValue<View> getTags() {
        return tags;
    }
}
