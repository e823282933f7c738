/*
 * Shows one recommendation's detail: a web page in a child fragment, plus native views for the
 * poster, the follow button, the evaluation area and a voice clip player. onViewCreated starts the
 * detail request and the web fragment together. createDetailAction fills the views only once both
 * the response and the web fragment's ProgressCompleteEvent have arrived, whichever comes last. A
 * loading dialog is driven through the event bus by BooleanTextParams flags, and the voice player
 * reacts to PLAY/STOP values set on playTypeSubject. Subclasses supply the concrete views through
 * getViews(), and onDestroyView cancels pending requests and audio.
 */
package com.bratavik.lottery.recommend.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.AppConfig;
import app.core.ServiceLocator;
import app.core.rx.ValueHolder;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.common.TitleBarButtons;
import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.views.BaseActivity;
import com.bratavik.android.ui.views.BaseWebFragment;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.AudioPlayer;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.ShareInfo;
import com.bratavik.lottery.core.navigation.HeaderViews;
import com.bratavik.lottery.core.navigation.ImageLoaders;
import com.bratavik.lottery.core.navigation.ShareHelper;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.widgets.progressbars.RoundProgressBar;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.defines.PlayType;
import com.bratavik.lottery.recommend.models.RecommendMatchDetail;
import com.bratavik.lottery.recommend.requests.RecommendMatchDetailRequest;
import com.bratavik.lottery.recommend.requests.UserFollowRequest;
import com.bratavik.lottery.recommend.utils.TagsUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Subclasses must return a DetailViewHolder whose views exist from onViewCreated on, because the
 * base wiring calls getViews() there and in later callbacks.
 */
public abstract class RecommendDetailBaseFragment extends BaseFragment implements LoginRequirement, TitleBarButtons {

    /**
     * Bundle key for the recommendation id, read in onParseArguments and written back in
     * onSaveInstanceState.
     */
    protected static final String KEY_RECOMMEND_ID = "RECOMMEND_ID";

    /** 分享对话框bind标志 **/
    protected static final String KEY_SHARE = "SHARE";

    /**
     * Re-runs the detail request. It is built in onViewCreated, so it is null before that;
     * subclasses call it to refresh the detail after a change such as an evaluation.
     */
    protected Action0 loadAction;

    /**
     * Fallback progress maximum of 60, used when the detail has no voice length; with a voice
     * length the maximum is length * 10 + 5 instead.
     */
    protected final int defaultProgressMax = 1 * 1 * 60;

    /**
     * Null until arguments or saved state supply it; onViewCreated closes the screen when it is
     * still null.
     */
    protected Integer recommendId;

    /**
     * Last loaded detail, replaced on every successful load; the click handlers do nothing while
     * it is null.
     */
    protected RecommendMatchDetail detail;
    /** 等待层 **/
    private Dialog loadingDialog;
    /** 载入请求订阅 **/
    private final SerialSubscription loadSubscription = new SerialSubscription();
    /** 关注请求订阅 **/
    protected final SerialSubscription followSubscription = new SerialSubscription();
    /** 语音进度相关状态订阅 **/
    private final SerialSubscription voiceSubscription = new SerialSubscription();

    /**
     * Current voice state. Setting PLAY or STOP runs the player subscriber in onViewCreated, which
     * may itself set STOP again, for example when there is no voice URL.
     */
    protected ValueHolder<PlayType> playTypeSubject = ValueHolder.create();

    /**
     * Builds the arguments bundle that onParseArguments expects, holding only the recommendation
     * id.
     */
    public static Bundle createArguments(int recommendId) {
        Bundle args = new Bundle();
        args.putInt(KEY_RECOMMEND_ID, recommendId);
        return args;
    }

    @Override
    public View createLeftButton(Context context) {
        return HeaderViews.createBackButton(context, this::finish);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    public View createRightButton(Context context) {
        // Reuses the help button with the share icon, and the button starts GONE. On click it
        // builds the share payload from the detail's share info, with the app icon and a text made
        // of title followed by link. When the detail or its share info is missing, it shows an
        // error message instead.
        ImageButton shareButton = (ImageButton) HeaderViews.createHelpButton(context);
        shareButton.setImageResource(RecommendResources.Drawable2.core_icon_share);
        shareButton.setOnClickListener(v -> {
            if (detail != null && detail.getShareInfo() != null) {
                ShareInfo shareInfo = new ShareInfo(detail.getShareInfo().getTitle(), detail.getShareInfo().getBrief(), detail.getShareInfo().getLink(), null, AppConfig.getAppIcon(),
                    detail.getShareInfo().getTitle() + detail.getShareInfo().getLink());
                // The share dialog needs a fragment manager, which is null while the fragment is
                // detached, so the click is then ignored.
                if (getFragmentManager() != null) {
                    ShareHelper.showShareDialog(getFragmentManager(), this, shareInfo, KEY_SHARE);
                }
            } else {
                showMessage(RecommendResources.string.recommend_err_share_info_null);
            }
        });
        shareButton.setVisibility(View.GONE);
        return shareButton;
    }

    @Override
    public void onDestroyView() {
        // Stops audio and empties each serial subscription, which unsubscribes any request or
        // progress update still pending so none of them touches the destroyed views.
        AudioPlayer.getInstance().stop();
        followSubscription.set(Subscriptions.empty());
        loadSubscription.set(Subscriptions.empty());
        voiceSubscription.set(Subscriptions.empty());
        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);
        // Saved state wins over the original arguments so the id survives recreation; if neither
        // holds the key, recommendId keeps its current value.
        Bundle args = savedInstanceState == null ? arguments : savedInstanceState;
        if (args != null && args.containsKey(KEY_RECOMMEND_ID)) {
            this.recommendId = args.getInt(KEY_RECOMMEND_ID);
        }
    }

    @Override
    public void onPause() {
        // Audio stops whenever the fragment pauses, so it never keeps playing behind another
        // screen.
        AudioPlayer.getInstance().stop();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the id back under the same key that onParseArguments reads on recreation.
        outState.putInt(KEY_RECOMMEND_ID, this.recommendId);
    }

    /**
     * Set once the web fragment reports completion; it decides whether a freshly loaded detail is
     * rendered at once or waits for that event.
     */
    private boolean webLoaded = false;

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without an id there is nothing to request, so the screen closes before any listener or
        // request is set up.
        if (recommendId == null) {
            finish();
            return;
        }

        // 显示加载层
        getEventBus().ofType(BooleanTextParams.class)
            .compose(bindUntilDestroyView())
            .subscribe(per -> {
                // A true flag shows a non-cancelable progress dialog; a false flag dismisses it if
                // it is still showing and drops the reference.
                if (per.getFlag()) {
                    loadingDialog = ProgressDialogs.showProgressDialog(getActivity());
                    loadingDialog.setCancelable(false);
                } else {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    loadingDialog = null;
                }
            });
        // Created once here so that the load callback and the web-completion handler render with
        // the same action, which subclasses may override.
        Action1<RecommendMatchDetail> action = createDetailAction();
        // The loading dialog goes up now. It is cleared by the web completion event or by a failed
        // load, not by a successful response.
        getEventBus().onNext(BooleanTextParams.of(true));
        // 加载数据
        loadAction = () -> loadSubscription.set(RecommendMatchDetailRequest.create().setRecommendId(recommendId)
            .asSimpleObservable()
            .subscribe(response -> {
                // A non-empty server message is shown even when the body is present.
                if (!TextUtils.isEmpty(response.getMessage())) {
                    showMessage(response.getMessage());
                }
                // Stored before the webLoaded check so the completion handler can still render it
                // if the page finishes after the response.
                detail = response.getBody();
                if (webLoaded) {
                    action.call(response.getBody());
                }
            }, throwable -> {
                // A failed load hides the dialog, reports the error and closes the screen.
                getEventBus().onNext(BooleanTextParams.of(false));
                showMessage("获取推荐数据失败");
                finish();
            }));

        // First load; on later calls the SerialSubscription replaces any earlier request.
        loadAction.call();

        // 推荐详情
        getChildFragmentManager().beginTransaction().replace(RecommendResources.Id.recommend_content_detail_webView,
            Fragment.instantiate(getActivity(), RecommendWebFragment.class.getName(), BaseWebFragment.createArguments(String.format(AppConstants.WebUrls.RECOMMEND_DETAIL_URL, recommendId))))
            .commitAllowingStateLoss();

        // 设置语音进度条
        getViews().getVoiceProgress()
            .setup(ContextCompat.getColor(getActivity(), RecommendResources.ColorRes.core_text_mask),
                ContextCompat.getColor(getActivity(), RecommendResources.ColorRes.core_text_remarkable3),
                ContextCompat.getColor(getActivity(), RecommendResources.ColorRes.core_text_primary), 12, 2, defaultProgressMax, false, 0);

        // 进入他人详情
        getViews().getPosterEntry().setOnClickListener(v -> {
            // Opens the poster's profile only once a detail with a poster has loaded.
            if (detail != null && detail.getPoster() != null) {
                startActivity(ServiceLocator.get(IntentFactory.class)
                    .newUserProfilesIntent(null, null, detail.getPoster().getUserId()));
            }
        });

        // 添加关注
        getViews().getAttentionButton().setOnClickListener(v -> {
            if (detail != null && detail.getPoster() != null) {
                getEventBus().onNext(BooleanTextParams.of(true));
                // A one-element array lets the lambdas below read the chosen direction. A null
                // concern flag counts as not followed, so the request then follows.
                final boolean[] follow = {true};
                if (detail.getIsConcern() != null && detail.getIsConcern()) {
                    follow[0] = false;
                }
                // Setting a new request into followSubscription unsubscribes any one still
                // pending; doOnTerminate hides the loading dialog on both success and error.
                followSubscription.set(UserFollowRequest.create()
                    .setUserId(detail.getPoster().getUserId())
                    .setFollow(follow[0])
                    .asSimpleObservable()
                    .doOnTerminate(() -> getEventBus().onNext(BooleanTextParams.of(false)))
                    .subscribe(success -> {
                            if (!TextUtils.isEmpty(success.getMessage())) {
                                showMessage(success.getMessage());
                            }
                            // After success the icon switches to the opposite action and the
                            // cached flag is updated, so the next click toggles back without a
                            // reload. For example, concern false gives follow true, then the
                            // cancel icon is shown and concern is set to true.
                            getViews().getAttentionButton()
                                .setImageResource(follow[0] ? RecommendResources.drawable.recommend_content_cancel_attention : RecommendResources.drawable.recommend_content_attention);
                            detail.setConcern(follow[0]);
                        },
                        ErrorHandler.create(getActivity(), (follow[0] ? "添加" : "取消") + "关注失败")));
            }
        });
        // Progress values are moved to the main thread and kept in a SerialSubscription, so only
        // the latest pending update survives. The code treats them as tenths of a second: with a
        // 12-second clip, value 35 shows 12 - 35/10 = 9 and also drives the round bar.
        Action1<Integer> voiceProgressAction = second ->
            voiceSubscription.set(Observable.just(second).observeOn(AndroidSchedulers.mainThread()).subscribe(seconed -> {
            if (detail.getVoiceSecond() > 0) {
                getViews().getVoiceSecondText().setText(String.format(Locale.getDefault(), "%d''", detail.getVoiceSecond() - seconed / 10));
            }
            getViews().getStatusText().setText("正在播放");
            getViews().getVoiceProgress().updateProgress(seconed, true);
        }));
        // A playback error shows a message and falls back to STOP, which stops the player and
        // resets the views.
        Action0 errAction = () -> {
            showMessage(RecommendResources.string.recommend_play_error);
            playTypeSubject.set(PlayType.STOP);
        };
        // replayLast delivers the current value to this subscriber; null means no state has been
        // set yet.
        playTypeSubject.replayLast().compose(bindUntilDestroyView()).subscribe(e -> {
            if (e == null) {
                return;
            }
            // The play icon gets a small left margin only in STOP state.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getViews().getPlayIcon().getLayoutParams();
            layoutParams.leftMargin = playTypeSubject != null && playTypeSubject.get().equals(PlayType.STOP) ? getResources()
                .getDimensionPixelOffset(RecommendResources.DimenRes.core_spa_extra_small) : 0;
            getViews().getPlayIcon().setLayoutParams(layoutParams);
            getViews().getVoiceSecondText().setVisibility((PlayType.PLAY.equals(e)) ? View.VISIBLE : View.GONE);
            getViews().getPlayIcon()
                .setImageResource(PlayType.PLAY.equals(e) ? RecommendResources.Drawable2.recommend_publish_record_stop : RecommendResources.Drawable2.recommend_publish_record_play);
            // On PLAY without a detail or voice URL, it flips straight back to STOP, whose branch
            // then runs. Otherwise playback starts: completion sets STOP, progress goes to
            // voiceProgressAction and errors go to errAction, and the seconds label starts at the
            // full length.
            if (PlayType.PLAY.equals(e)) {
                if (detail == null || TextUtils.isEmpty(detail.getVoiceUrl())) {
                    playTypeSubject.set(PlayType.STOP);
                    return;
                }
                AudioPlayer
                    .getInstance()
                    .play(detail.getVoiceUrl()
                        , audioPlayer -> playTypeSubject.set(PlayType.STOP), voiceProgressAction, errAction);
                if (detail.getVoiceSecond() > 0) {
                    getViews().getVoiceSecondText().setText(String.format(Locale.getDefault(), "%d''", detail.getVoiceSecond()));
                }
            } else {
                // On STOP it stops the player; once a detail exists, it shows the length prompt
                // and fills the bar to its maximum. For example, 12 seconds gives 12 * 10 + 5 =
                // 125, and a null length gives 60.
                AudioPlayer.getInstance().stop();
                if (detail == null) {
                    return;
                }
                getViews().getStatusText().setText(String.format(Locale.getDefault(), "%d秒推荐分析语音，点击播放", detail.getVoiceSecond()));
                int max = detail.getVoiceSecond() == null ? defaultProgressMax : detail.getVoiceSecond() * 10 + 5;
                getViews().getVoiceProgress().updateProgress(max, true);
            }
        });

        // 播放
        getViews().getPlayButton().setOnClickListener(v -> {
            // Toggles by the player's actual state rather than by the last PLAY/STOP value.
            if (AudioPlayer.getInstance().isPlaying()) {
                playTypeSubject.set(PlayType.STOP);
            } else {
                playTypeSubject.set(PlayType.PLAY);
            }
        });
        // Whichever of this event and the detail response arrives second renders the detail; this
        // event also hides the loading dialog.
        getEventBus().ofType(RecommendWebFragment.ProgressCompleteEvent.class).compose(bindUntilDestroyView()).subscribe(event -> {
            webLoaded = true;
            if (detail != null) {
                action.call(detail);
            }
            getEventBus().onNext(BooleanTextParams.of(false));
        });
        // The cast requires the host activity to be a BaseActivity so share results can be routed
        // back.
        ShareHelper.bindActivityResult((BaseActivity) getActivity());
    }

    /**
     * Called many times during setup and rendering; the returned views must belong to the
     * subclass's layout.
     */
    protected abstract DetailViewHolder getViews();

    /**
     * Default renderer: a null detail is treated as a load failure and closes the screen;
     * otherwise each view is set from the detail.
     */
    protected Action1<RecommendMatchDetail> createDetailAction() {
        return detail -> {
            if (detail == null) {
                showMessage("获取推荐数据失败");
                finish();
                return;
            }
            // A null canEvaluate flag counts as false and hides both evaluation views.
            boolean canEvaluate = detail.getCanEvaluate() != null && detail.getCanEvaluate();
            getViews().getEvaluateContainer().setVisibility(canEvaluate ? View.VISIBLE : View.GONE);
            getViews().getEvaluateHint().setVisibility(canEvaluate ? View.VISIBLE : View.GONE);

            getViews().getPosterEntry().setVisibility(View.VISIBLE);

            ImageLoaders
                .loadImage(getViews().getAvatarImage(), detail.getPoster().getAvatar(), RecommendResources.Drawable2.recommend_ic_user_default);
            getViews().getNicknameText().setText(detail.getPoster().getName());
            getViews().getMasterLevelText().setText(detail.getPoster().getMasterLevel());
            // evaluateType 0 selects the evaluate prompt; any other value selects the evaluated
            // text.
            getViews().getEvaluateHint().setText(detail.getEvaluateType() == 0 ? getString(RecommendResources.string.recommend_evaluate_tips) :
                getString(RecommendResources.string.recommend_evaluated_text));

            // Tags are cleared first so a reload does not append the badges twice.
            getViews().getTagContainer().removeAllViews();
            if (detail.getPoster() != null && detail.getPoster().getBadges() != null) {
                TagsUtils.setTagContainer(getActivity(), getViews().getTagContainer(), detail.getPoster().getBadges().toList());
            }

            // The info row shows when there is last-ten text or when badges exist.
            getViews().getLastTenContainer().setVisibility(!TextUtils.isEmpty(detail.getLastTenStatusText())
                || (detail.getPoster() != null && detail.getPoster().getBadges() != null) ? View.VISIBLE : View.GONE);
            getViews().getLastTenStatusText().setText(RichTextUtil.fromHtml(detail.getLastTenStatusText()));

            // A null or zero voice length hides the voice area.
            getViews().getVoiceContainer().setVisibility(detail.getVoiceSecond() == null || detail.getVoiceSecond() == 0 ? View.GONE : View.VISIBLE);
            // 如果是作者本人，则不能关注
            boolean canAttention = UserSession.getInstance().getUserInfo() != null
                && UserSession.getInstance().getUserInfo().getUserId() != detail.getPoster().getUserId();

            // The follow button needs a logged-in user who is not the poster.
            getViews().getAttentionButton().setVisibility(canAttention ? View.VISIBLE : View.GONE);
            getViews().getAttentionButton()
                .setImageResource(detail.getIsConcern() != null && detail.getIsConcern() ? RecommendResources.drawable.recommend_content_cancel_attention
                    : RecommendResources.drawable.recommend_content_attention);

            getViews().getRatingText().setVisibility(View.VISIBLE);
            // Only with a voice URL: setting STOP runs the STOP branch of the player subscriber,
            // and the bar maximum is sized to the clip, for example 8 seconds gives 85.
            if (!TextUtils.isEmpty(detail.getVoiceUrl())) {
                playTypeSubject.set(PlayType.STOP);
                int max = detail.getVoiceSecond() == null ? defaultProgressMax : detail.getVoiceSecond() * 10 + 5;
                getViews().getVoiceProgress()
                    .setProgressMax(max);
                getViews().getVoiceProgress().updateProgress(max, true);
            }
        };
    }

    /**
     * 设置带背景的进度条
     */
    public void setTripleColorProgress(ProgressBar pb, int colorFirst, int colorSecond,int  colorThird,int gravity) {
        // Three ClipDrawables are stacked in a LayerDrawable and tagged with the ProgressBar layer
        // ids, so the bar clips the progress and secondary layers by their levels. The background
        // is set to level 10000, the full ClipDrawable range, so it always shows whole.
        Drawable background = new ClipDrawable(new ColorDrawable(colorFirst), gravity, ClipDrawable.HORIZONTAL);
        background.setLevel(10000);
        Drawable progress = new ClipDrawable(new ColorDrawable(colorSecond), gravity, ClipDrawable.HORIZONTAL);
        Drawable second = new ClipDrawable(new ColorDrawable(colorThird), gravity, ClipDrawable.HORIZONTAL);

        // Order matters because later layers draw on top: progress covers secondary, which covers
        // the background.
        Drawable[] drawables = new Drawable[] {
            background,
            second,
            progress,
        };
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);


        pb.setProgressDrawable(layerDrawable);
    }
    /**
     * Bundles the views the base logic needs, so each subclass can map its own layout onto them;
     * the private getters stay reachable from the enclosing fragment because this is a nested
     * class.
     */
    public class DetailViewHolder {

        private View playButton;

        private RoundProgressBar voiceProgress;

        private TextView statusText;

        private TextView voiceSecondText;

        private ImageView playIcon;

        private LinearLayout voiceContainer;

        private ImageView attentionButton;

        private TextView ratingText;

        private TextView lastTenStatusText;

        private LinearLayout lastTenContainer;

        private View evaluateContainer;

        private TextView evaluateHint;

        private TextView nicknameText;

        private TextView masterLevelText;

        private View posterEntry;

        private CircleImageView avatarImage;

        private LinearLayout tagContainer;

        public DetailViewHolder(View playButton, RoundProgressBar voiceProgress, TextView statusText, TextView voiceSecondText, ImageView playIcon,
                                LinearLayout voiceContainer, ImageView attentionButton, TextView ratingText, TextView lastTenStatusText,
                                LinearLayout lastTenContainer, View evaluateContainer, TextView evaluateHint, TextView nicknameText, TextView masterLevelText,
                                View posterEntry, CircleImageView avatarImage, LinearLayout tagContainer) {
            this.playButton = playButton;
            this.voiceProgress = voiceProgress;
            this.statusText = statusText;
            this.voiceSecondText = voiceSecondText;
            this.playIcon = playIcon;
            this.voiceContainer = voiceContainer;
            this.attentionButton = attentionButton;
            this.ratingText = ratingText;
            this.lastTenStatusText = lastTenStatusText;
            this.lastTenContainer = lastTenContainer;
            this.evaluateContainer = evaluateContainer;
            this.evaluateHint = evaluateHint;
            this.nicknameText = nicknameText;
            this.masterLevelText = masterLevelText;
            this.posterEntry = posterEntry;
            this.avatarImage = avatarImage;
            this.tagContainer = tagContainer;
        }

        private ImageView getAttentionButton() {
            return attentionButton;
        }

        private CircleImageView getAvatarImage() {
            return avatarImage;
        }

        private View getEvaluateContainer() {
            return evaluateContainer;
        }

        private TextView getEvaluateHint() {
            return evaluateHint;
        }

        private LinearLayout getLastTenContainer() {
            return lastTenContainer;
        }

        private TextView getMasterLevelText() {
            return masterLevelText;
        }

        private TextView getNicknameText() {
            return nicknameText;
        }

        private TextView getRatingText() {
            return ratingText;
        }

        private LinearLayout getVoiceContainer() {
            return voiceContainer;
        }

        private View getPlayButton() {
            return playButton;
        }

        private ImageView getPlayIcon() {
            return playIcon;
        }

        private TextView getVoiceSecondText() {
            return voiceSecondText;
        }

        private TextView getStatusText() {
            return statusText;
        }

        private RoundProgressBar getVoiceProgress() {
            return voiceProgress;
        }

        private TextView getLastTenStatusText() {
            return lastTenStatusText;
        }

        private LinearLayout getTagContainer() {
            return tagContainer;
        }

        private View getPosterEntry() {
            return posterEntry;
        }
    }
}
