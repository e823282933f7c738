/*
 * Wraps one feedback entry for display. Every missing string becomes "", and a missing poster
 * becomes user id 0 with an empty name and avatar, so these bound fields never start as null. The
 * reply flag depends on the raw reply content, and the grade tips are converted from HTML. The
 * reply click opens a web grading page through the IntentFactory that is looked up when the click
 * happens.
 */
package com.bratavik.lottery.member.profile;

import android.text.Spanned;
import android.view.View;

import app.core.ServiceLocator;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.databinding.LoadingViewModel;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.member.models.FeedbackItem;
import com.bratavik.lottery.member.views.helpfeedback.FeedbackFragment;

public class FeedbackItemViewModel extends LoadingViewModel {

    public final SubjectValue<String> time;

    public final SubjectValue<String> content;

    public final SubjectValue<String> replyContent;

    public final SubjectValue<String> replyAvatar;

    public final SubjectValue<Integer> posterUserId;

    public final SubjectValue<String> posterName;

    public final SubjectValue<String> posterAvatar;

    public final SubjectValue<Boolean> hasReply;

    public final SubjectValue<Spanned> gradeTips;

    public final LifecycleValue<View.OnClickListener> replyClick;

    public FeedbackItemViewModel(ActivityHost host, FeedbackItem feedbackItem) {
        super(host);

        this.content = SubjectValue.create(feedbackItem.getContent() == null ? "" : feedbackItem.getContent());
        this.time = SubjectValue.create(feedbackItem.getTime() == null ? "" : feedbackItem.getTime());
        this.replyContent = SubjectValue.create(feedbackItem.getReplyContent() == null ? "" : feedbackItem.getReplyContent());
        this.replyAvatar = SubjectValue.create(feedbackItem.getReplyAvatar() == null ? "" : feedbackItem.getReplyAvatar());
        // If the poster is missing, the user id is 0. Name and avatar each fall back to "" when
        // either the poster or that field is null.
        this.posterUserId = SubjectValue.create(feedbackItem.getPoster() == null ? 0 : feedbackItem.getPoster().getUserId());
        this.posterName = SubjectValue.create(feedbackItem.getPoster() == null || feedbackItem.getPoster().getName() == null ? "" : feedbackItem.getPoster().getName());
        this.posterAvatar = SubjectValue.create(feedbackItem.getPoster() == null || feedbackItem.getPoster().getAvatar() == null ? "" : feedbackItem.getPoster().getAvatar());
        // An empty reply counts as no reply, the same as null. In both cases replyContent itself
        // holds "".
        this.hasReply = SubjectValue.create(feedbackItem.getReplyContent() != null && !feedbackItem.getReplyContent().isEmpty());

        // The grade tips text is converted from HTML markup into Spanned text, so links or styling
        // in it are kept for display.
        this.gradeTips = SubjectValue.create(RichTextUtil.fromHtml(feedbackItem.getGradeTips()));

        // The page title is fixed as 评价, and the host is read through getHost() when the click
        // happens.
        this.replyClick = LifecycleValue.create((View.OnClickListener) (v -> {
            // Opens the grade page for this feedback's tcId formatted into SUGGESTION_GRADE_URL;
            // the result returns under FeedbackFragment.REQUEST_CODE_REPLY.
            getHost().startActivityForResult(ServiceLocator.get(IntentFactory.class).newGuessSignInIntent("评价",
                    String.format(AppConstants.WebUrls.SUGGESTION_GRADE_URL, feedbackItem.getTcId())),
                    FeedbackFragment.REQUEST_CODE_REPLY);
        }));
    }
}
