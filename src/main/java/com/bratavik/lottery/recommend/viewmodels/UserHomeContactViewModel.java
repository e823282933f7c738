/*
 * Builds a shop owner's home page header from UserHomeInfo and handles the ways to contact the
 * owner. The header values and the contact fields are fixed in the constructor. The phone flow
 * needs two steps: contactClick shows a dialog tagged CONTACT_PHONE_TAG, and the host must then
 * pass that dialog's result to handleDialogResult, which places the call. Both steps use the
 * contactPhone captured at construction. WeChat copies the ID and shows a dialog, chat opens a
 * conversation, and follow is left to the caller's action.
 */
package com.bratavik.lottery.recommend.viewmodels;

import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;

import app.core.ServiceLocator;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.SystemUtil;
import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialogFragment;
import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.lottery.core.databinding.LoadingViewModel;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.recommend.models.UserHomeInfo;
import com.bratavik.lottery.recommend.utils.TagsUtils;

import rx.functions.Action0;

public class UserHomeContactViewModel extends LoadingViewModel {

    /**
     * Dialog tag that handleDialogResult uses to recognise the phone dialog.
     */
    private final static String CONTACT_PHONE_TAG = "CONTACT_PHONE_NUMBER";

    /**
     * Dialog tag that handleDialogResult uses to recognise the WeChat confirmation.
     */
    private final static String WECHAT_TAG = "WECHAT";

    private final SubjectValue<String> name;

    private final SubjectValue<String> fansText;

    private final SubjectValue<String> avatar;

    private final SubjectValue<String> followText;

    private final SubjectValue<String> bio;

    private final SubjectValue<String> masterLevel;

    private final LifecycleValue<View> tags;

    private final LifecycleValue<View.OnClickListener> followClick;

    public final boolean canChat;

    public final String address;

    /**
     * Kept as a field because handleDialogResult needs the same number after the dialog closes.
     */
    private final String contactPhone;

    public final LifecycleValue<View.OnClickListener> contactClick;

    public final LifecycleValue<View.OnClickListener> wechatClick;

    public final LifecycleValue<View.OnClickListener> chatClick;

    public UserHomeContactViewModel(ActivityHost host, UserHomeInfo info, Action0 action) {
        super(host);
        name = SubjectValue.create(info.getPoster() == null ? null : info.getPoster().getName());
        // A null fans count is shown as 0, for example "粉丝：0".
        fansText = SubjectValue.create(String.format("粉丝：%d", (info.getFansCount() == null ? 0 : info.getFansCount())));
        avatar = SubjectValue.create(info.getPoster() == null ? null : info.getPoster().getAvatar());
        // A null isConcern is treated as not following.
        followText = SubjectValue.create(info.isConcern() != null && info.isConcern() ? "取消关注" : "+ 关注");
        // Null when there is no poster or the bio is empty; otherwise the bio is shown after a
        // fixed prefix.
        bio = SubjectValue.create(info.getPoster() == null ||TextUtils.isEmpty(info.getPoster().getBio()) ? null : String.format("简介：%s", info.getPoster().getBio()));
        masterLevel = SubjectValue.create(info.getPoster() == null ? null : info.getPoster().getMasterLevel());
        // The tag view is built once; null is passed when the poster or its badges are missing.
        tags = LifecycleValue.create(TagsUtils.getTagContainer(host.getActivity(), info.getPoster() != null && !ItemList.isNullOrEmpty(info.getPoster().getBadges()) ? info.getPoster().getBadges().toList() : null));
        // Ignored without a poster; otherwise the follow logic is left to the caller's action, and
        // followText is not changed here.
        followClick = LifecycleValue.create(view -> {
            if (info.getPoster() == null) {
                return ;
            }
            action.call();
        });
        // canChat is false whenever there is no poster.
        canChat = info.getPoster() != null && info.getPoster().isCanChat();
        address = info.getPoster() == null ? null : info.getPoster().getAddress();
        contactPhone = info.getPoster() == null ? null : info.getPoster().getContactPhoneNumber();

        contactClick = LifecycleValue.create(view -> {
            // An empty or null number shows a message instead of the dialog.
            if (TextUtils.isEmpty(contactPhone)) {
                host.showMessage("店主还没有设置联系电话");
                return;
            }
            DialogFragment dialogFragment = MessageDialogFragment.MessageDialogFragmentBuilder.createDefault()
                    .setTitle("联系电话")
                    .setMessage("拨打店主电话" + contactPhone)
                    .addCancelButton()
                    .addPositiveButton("立即拨打")
                    .build();
            // The tag links this dialog to the phone branch of handleDialogResult.
            getHost().showDialogFragment(dialogFragment, CONTACT_PHONE_TAG);
        });

        wechatClick = LifecycleValue.create(view -> {
            // Unlike contactPhone, the WeChat ID is read at click time.
            final String wechat = info.getPoster() == null ? null : info.getPoster().getWeChat();
            if (TextUtils.isEmpty(wechat)) {
                host.showMessage("店主还没有设置微信");
                return;
            }
            // The ID is copied before the dialog opens, so the dialog only confirms the copy.
            SystemUtil.copyToClipboard(wechat);
            DialogFragment dialogFragment = MessageDialogFragment.MessageDialogFragmentBuilder.createDefault()
                    .setTitle("微信")
                    .setMessage("复制店主微信号成功，请到微信搜索添加店主为好友")
                    .addOkButton()
                    .build();
            getHost().showDialogFragment(dialogFragment, WECHAT_TAG);
        });

        chatClick = LifecycleValue.create(view -> {
            if (info.getPoster() != null) {
                // Nothing happens without a poster, and canChat is not checked here.
                host.startActivity(ServiceLocator.get(IntentFactory.class).newConversationIntent(info.getPoster().getUserId()));
            }
        });
    }

    /**
     * Returns true for either known tag even when the event causes no action, so the caller stops
     * looking; any other tag returns false. Only a ButtonEvent whose id equals Integer.MAX_VALUE
     * acts. For the phone dialog that means dismissing it and then calling contactPhone; for the
     * WeChat dialog it only dismisses.
     */
    public boolean handleDialogResult(DialogFragment dialogFragment, BaseDialogFragment.DialogEvent event) {
        if (CONTACT_PHONE_TAG.equals(dialogFragment.getTag())) {
            if (event instanceof BaseDialogFragment.ButtonEvent && Integer.MAX_VALUE == ((BaseDialogFragment.ButtonEvent)event).getButtonId()) {
                dialogFragment.dismiss();
                SystemUtil.phoneCall(contactPhone);
            }
            return true;
        } else if (WECHAT_TAG.equals(dialogFragment.getTag())) {
            if (event instanceof BaseDialogFragment.ButtonEvent && Integer.MAX_VALUE == ((BaseDialogFragment.ButtonEvent)event).getButtonId()) {
                dialogFragment.dismiss();
            }
            return true;
        }
        return false;
    }

    public SubjectValue<String> getAvatar() {
        return avatar;
    }

    public SubjectValue<String> getBio() {
        return bio;
    }

    public SubjectValue<String> getFollowText() {
        return followText;
    }

    public SubjectValue<String> getFansText() {
        return fansText;
    }

    public SubjectValue<String> getMasterLevel() {
        return masterLevel;
    }

    public SubjectValue<String> getName() {
        return name;
    }

    public LifecycleValue<android.view.View.OnClickListener> getFollowClick() {
        return followClick;
    }

    public LifecycleValue<View> getTags() {
        return tags;
    }
}
