/*
 * Turns one message into bindable content, title, time and read state. Content and title are
 * converted from HTML, and missing text is replaced by "". The route click asks IntentRouter for
 * the target name of the message's route map, then passes both to openRoute. openRoute resolves an
 * intent and starts it from the host activity, and does nothing when any piece is missing.
 */
package com.bratavik.lottery.member.profile;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.lottery.core.databinding.LoadingViewModel;
import com.bratavik.lottery.core.navigation.IntentRouter;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.member.models.MessageItem;

import java.util.Map;

public class MessageItemViewModel extends LoadingViewModel {

    public final SubjectValue<CharSequence> content;

    public final SubjectValue<CharSequence> title;

    public final SubjectValue<CharSequence> timeText;

    public final SubjectValue<Boolean> hasContent;

    public final SubjectValue<Boolean> readed;

    public final LifecycleValue<View.OnClickListener> routeClick;

    public MessageItemViewModel(ActivityHost host, MessageItem item) {
        super(host);
        this.content = SubjectValue.create(item.getContent() == null ? "" : RichTextUtil.fromHtml(item.getContent()));
        // Looks at the raw content string, so both null and "" mark the message as having no
        // content.
        this.hasContent = SubjectValue.create(!TextUtils.isEmpty(item.getContent()));
        this.title = SubjectValue.create(item.getTitle() == null ? "" : RichTextUtil.fromHtml(item.getTitle()));
        this.timeText = SubjectValue.create(item.getTimeText() == null ? "" : item.getTimeText());
        // The read state is taken as is from the item, with no null fallback like the text fields
        // have.
        this.readed = SubjectValue.create(item.getReaded());
        this.routeClick = LifecycleValue.create((View.OnClickListener) (v -> {
            openRoute(host.getActivity(), IntentRouter.getTargetName(item.getRouteTarget()), item.getRouteTarget());
        }));
    }

    /**
     * Returns without starting anything when the params are null or empty, the route name is
     * empty, or no intent resolves, so tapping a message without a usable route has no effect.
     */
    protected void openRoute(Activity activity, String routeName, Map<String, Object> params) {
        if (params == null || params.isEmpty() || TextUtils.isEmpty(routeName)) {
            return;
        }
        Intent intent = IntentRouter.resolveTargetIntent(params, routeName);
        if (null == intent) {
            return;
        }
        activity.startActivity(intent);
    }
}
