/*
 * Evaluation variant of the recommendation detail screen: it inflates its own layout with data
 * binding, maps those views onto the base holder and adds like and dislike controls. A like sends
 * the evaluation at once, while a dislike first asks for confirmation and is sent from
 * handleDialogEvent. Both paths reload the detail afterwards. Its renderer replaces the base one
 * to also show the like and dislike counts and to skip poster fields when the poster is missing.
 */
package com.bratavik.lottery.recommend.views;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.navigation.ImageLoaders;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.databinding.ContentDetailBinding;
import com.bratavik.lottery.recommend.defines.PlayType;
import com.bratavik.lottery.recommend.models.RecommendMatchDetail;
import com.bratavik.lottery.recommend.pay.RecommendDialogHelper;
import com.bratavik.lottery.recommend.requests.RecommendEvaluateRequest;
import com.bratavik.lottery.recommend.utils.TagsUtils;

import rx.functions.Action1;

public class RecommendDetailEvaluateFragment extends RecommendDetailBaseFragment {

    /**
     * Tag of the dislike confirmation dialog; handleDialogEvent matches on it to tell this dialog
     * from others.
     */
    private static final String BAD_TAG_DIALOG_TAG = "EVALUATE_BAD_TAG";

    /**
     * Set in onCreateView. The base onViewCreated calls getViews(), which reads it, so it must
     * exist before then.
     */
    private ContentDetailBinding binding;

    public static RecommendDetailEvaluateFragment newInstance(int recommendId) {
        RecommendDetailEvaluateFragment f = new RecommendDetailEvaluateFragment();
        f.setArguments(createArguments(recommendId));
        return f;
    }

    /**
     * Sends an evaluation of the given type (1 for like, 2 for a confirmed dislike in this file)
     * while the loading dialog shows. It shares followSubscription, so it cancels a follow request
     * still pending. On success it shows any server message and re-runs loadAction so the counts
     * and evaluated state come fresh from the server.
     */
    private void requestEvaluate(int type) {
        getEventBus().onNext(BooleanTextParams.of(true));
        followSubscription.set(RecommendEvaluateRequest.create().setRecommendId(recommendId).setType(type).asSimpleObservable()
            .doOnTerminate(() -> getEventBus().onNext(BooleanTextParams.of(false)))
            .subscribe(response -> {
                if (!TextUtils.isEmpty(response.getMessage())) {
                    showMessage(response.getMessage());
                }
                loadAction.call();
            }));
    }

    @Override
    public void handleDialogEvent(DialogFragment dialog, BaseDialogFragment.DialogEvent event) {
        if (BAD_TAG_DIALOG_TAG.equals(dialog.getTag())) {
            // Only a button event whose id equals Integer.MAX_VALUE sends the dislike. Other
            // events on this dialog leave it open, and events from other dialogs go to the base
            // handler.
            if (BaseDialogFragment.ButtonEvent.class.isInstance(event) && Integer.MAX_VALUE == ((BaseDialogFragment.ButtonEvent) event).getButtonId()) {
                dialog.dismiss();
                requestEvaluate(2);
            }
        } else {
            super.handleDialogEvent(dialog, event);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(RecommendResources.layout.recommend_content_detail, container, false);
        // The binding is created here so it exists before onViewCreated and getViews() use it.
        binding = ContentDetailBinding.bind(view);
        return view;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The base onViewCreated has already called finish in this case; returning here stops the
        // listener setup.
        if (recommendId == null) {
            finish();
            return;
        }

        binding.likeCount.setOnClickListener(v -> {
            if (detail != null) {
                // evaluateType 0 is the only value that allows a new evaluation; after any
                // evaluation a message is shown instead.
                if (detail.getEvaluateType() == 0) {
                    requestEvaluate(1);
                } else {
                    showMessage("已评价");
                }
            }
        });

        binding.notLikeCount.setOnClickListener(v -> {
            if (detail != null) {
                if (detail.getEvaluateType() == 0) {
                    // The dislike is not sent here; the dialog tag routes the user's answer to
                    // handleDialogEvent.
                    RecommendDialogHelper.showConfirmDialog(this, getString(RecommendResources.string.recommend_evaluate_bad_tips),
                        getString(RecommendResources.string.core_cancel), getString(RecommendResources.string.core_ok), BAD_TAG_DIALOG_TAG);
                } else {
                    showMessage("已评价");
                }
            }
        });
    }

    @Override
    protected DetailViewHolder getViews() {
        // Builds a new holder on every call, with arguments in the constructor's order; swapping
        // two of them would bind the wrong view.
        return new DetailViewHolder(binding.recordContainer, binding.recordProgress, binding.recordTips, binding.recordTime, binding.recordImg,
            binding.recordAudio, binding.attention, binding.notice, binding.status,
            binding.infoContainer, binding.evaluateContainer, binding.evaluate, binding.name,
            binding.masterLevel, binding.userContainer, binding.avatar, binding.tagsView);
    }

    @Override
    protected Action1<RecommendMatchDetail> createDetailAction() {
        // Unlike the base renderer, this one sets poster fields only when a poster exists and adds
        // the counts and selection icons.
        return detail -> {
            if (detail == null) {
                showMessage("获取推荐数据失败");
                finish();
                return;
            }
            boolean canEvaluate = detail.getCanEvaluate() != null && detail.getCanEvaluate();
            binding.evaluateContainer.setVisibility(canEvaluate ? View.VISIBLE : View.GONE);
            binding.evaluate.setVisibility(canEvaluate ? View.VISIBLE : View.GONE);

            binding.userContainer.setVisibility(View.VISIBLE);

            if (detail.getPoster() != null) {
                ImageLoaders
                    .loadImage(binding.avatar, detail.getPoster().getAvatar(), RecommendResources.Drawable2.recommend_ic_user_default);
                binding.name.setText(detail.getPoster().getName());
                binding.masterLevel.setText(detail.getPoster().getMasterLevel());
            }
            binding.evaluate.setText(detail.getEvaluateType() == 0 ? getString(RecommendResources.string.recommend_evaluate_tips) :
                getString(RecommendResources.string.recommend_evaluated_text));

            binding.tagsView.removeAllViews();
            if (detail.getPoster() != null && detail.getPoster().getBadges() != null) {
                TagsUtils.setTagContainer(getActivity(), binding.tagsView, detail.getPoster().getBadges().toList());
            }

            binding.infoContainer.setVisibility(!TextUtils.isEmpty(detail.getLastTenStatusText())
                || (detail.getPoster() != null && detail.getPoster().getBadges() != null) ? View.VISIBLE : View.GONE);
            binding.status.setText(RichTextUtil.fromHtml(detail.getLastTenStatusText()));

            binding.recordAudio.setVisibility(detail.getVoiceSecond() == null || detail.getVoiceSecond() == 0 ? View.GONE : View.VISIBLE);
            binding.likeCount.setText(String.valueOf(detail.getFavourableCount()));
            // The icons mark the current evaluation: type 1 highlights like, type 2 highlights
            // dislike, and 0 highlights neither.
            binding.likeCount.setCompoundDrawablesWithIntrinsicBounds(0, detail.getEvaluateType() == 1 ?
                RecommendResources.Drawable2.recommend_content_like_select : RecommendResources.Drawable2.recommend_content_like, 0, 0);
            binding.notLikeCount.setText(String.valueOf(detail.getNegativeCount()));
            binding.notLikeCount.setCompoundDrawablesWithIntrinsicBounds(0, detail.getEvaluateType() == 2 ?
                RecommendResources.drawable.recommend_content_not_like_select : RecommendResources.drawable.recommend_content_not_like, 0, 0);
            // 如果是作者本人，则不能关注
            boolean canAttention =
                detail.getPoster() != null && UserSession.getInstance().getUserInfo() != null
                    && UserSession.getInstance().getUserInfo().getUserId() != detail.getPoster().getUserId();

            // Hidden when there is no poster, no logged-in user, or the user is the poster.
            binding.attention.setVisibility(canAttention ? View.VISIBLE : View.GONE);
            binding.attention
                .setImageResource(detail.getIsConcern() != null && detail.getIsConcern() ? RecommendResources.drawable.recommend_content_cancel_attention
                    : RecommendResources.drawable.recommend_content_attention);

            binding.notice.setVisibility(View.VISIBLE);
            // As in the base class, setting STOP resets the player views, and the bar maximum is
            // length * 10 + 5, or 60 when the length is null.
            if (!TextUtils.isEmpty(detail.getVoiceUrl())) {
                playTypeSubject.set(PlayType.STOP);
                int max = detail.getVoiceSecond() == null ? defaultProgressMax : detail.getVoiceSecond() * 10 + 5;
                binding.recordProgress
                    .setProgressMax(max);
                binding.recordProgress.updateProgress(max, true);
            }
        };
    }
}
