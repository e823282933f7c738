/*
 * Applies remote basketball score changes to locally held ScoreInfo items and renders those items
 * into text views. The update methods match each change to a local item by schedule id, copy
 * state, remaining section time and scores onto it, and trigger sound or vibration when a score
 * moved. updateScores also stores the list of changed fields in a MemoryCache keyed by schedule
 * id; bindScores takes such a list to highlight changed scores. A single static MediaPlayer is
 * created on the first reminder and shared until releasePlayer is called.
 */
package com.bratavik.lottery.match.score;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import app.core.AppConfig;
import com.bratavik.android.device.vibrator.VibrateUtil;

import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.cache.MemoryCache;
import com.bratavik.lottery.core.models.ExpandableData;
import com.bratavik.lottery.core.models.Group;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.attention.AttentionManager;
import com.bratavik.lottery.match.defines.BasketballMatchState;
import com.bratavik.lottery.match.defines.MatchChangeType;
import com.bratavik.lottery.match.defines.MatchScoreRemindType;
import com.bratavik.lottery.match.defines.RemindMatchType;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import com.bratavik.lottery.match.models.BasketballMatchChange;
import com.bratavik.lottery.match.models.ScoreInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Func1;

/**
 * 维护分数的更新
 */
public final class ScoreUpdater {

    /**
     * Seconds passed to the cache with each change list that updateScores stores.
     */
    private static final int DEFAULT_DELAY = 5;

    /**
     * Created lazily by getPlayer and shared by every reminder; after releasePlayer clears it, the
     * next getPlayer builds a new one.
     */
    private static MediaPlayer player;

    /**
     * One-decimal patterns: 12.5f formats as "12.5" and 165f as "165.0".
     */
    public final static DecimalFormat signedFormat = new DecimalFormat("#.0");

    public static final DecimalFormat plainFormat = new DecimalFormat("#.0");

    /**
     * 更新赛事比分
     *
     * @param context  上下文
     * @param type     彩种类型
     * @param changes  远程比分更新
     * @param matchs   本地将要更新的赛事
     * @param cache    该memory cache 用来记录需要种味的比分编号，list 对应值代表的是不同内容的更新
     * @param <T>      赛事类型
     * @return true 本地赛事的状态或比分有更新
     */
    public static <T extends ScoreInfo> boolean updateScores(final Context context,
                                                             final ScoreLotteryType type, List<BasketballMatchChange> changes,
                                                             List<T> matchs, MemoryCache<Integer, List<MatchChangeType>> cache) {
        boolean hasScoreChange = false;
        // A null or empty change list leaves every item untouched and reports false.
        if (changes == null || changes.size() == 0) {
            return hasScoreChange;
        }
        for (BasketballMatchChange matchChange : changes) {
            final BasketballMatchChange remoteChange = matchChange;
            // The id is captured in remoteChange because matchChange is reassigned below, and the
            // lambda needs a fixed reference. Changes with no local item are skipped.
            final T current = ListUtil.first(matchs, new Func1<T, Boolean>() {
                @Override
                public Boolean call(T matchScoreInfo) {
                    return matchScoreInfo.getScheduleId() == remoteChange.getScheduleId();
                }
            });
            if (current == null) {
                continue;
            }
            // 更新比赛状态,比赛进行时间
            final List<MatchChangeType> changeList = new ArrayList<>();
            // State and remaining time are read before the swap further down, because the swapped
            // object carries only the two scores.
            if (current.getState() != matchChange.getState()) {
                current.setState(matchChange.getState());
                changeList.add(MatchChangeType.State);
            }
            String sectionRemainText = matchChange.getSectionRemainTimeText();
            // Null-safe comparison: going from null to text, from text to null, or between
            // different texts all count, and State is still added only once.
            if ((current.getSectionRemainTimeText() == null && sectionRemainText != null) ||
                    (current.getSectionRemainTimeText() != null && !current.getSectionRemainTimeText().equals(sectionRemainText))) {
                current.setSectionRemainTimeText(sectionRemainText);
                if (!changeList.contains(MatchChangeType.State)) {
                    changeList.add(MatchChangeType.State);
                }
            }

            // For a turned item the remote home and guest scores trade places before comparing:
            // remote home 80 and guest 75 become local home 75 and guest 80.
            if (current.isTurned()) {
                BasketballMatchChange turnedItem = new BasketballMatchChange();
                turnedItem.sethScore(matchChange.getgScore());
                turnedItem.setgScore(matchChange.gethScore());
                matchChange = turnedItem;
            }
            // 更新比分
            if (current.gethScore() != matchChange.gethScore()) {
                current.sethScore(matchChange.gethScore());
                changeList.add(MatchChangeType.HomeScore);
            }
            if (current.getgScore() != matchChange.getgScore()) {
                current.setgScore(matchChange.getgScore());
                changeList.add(MatchChangeType.GuestScore);
            }
            if (changeList.size() > 0) {
                // Stores the change list under the schedule id with a time span of DEFAULT_DELAY
                // seconds.
                cache.put(current.getScheduleId(), changeList, DEFAULT_DELAY, TimeUnit.SECONDS);
                hasScoreChange = true;
                // A change of state alone is cached but does not remind; only a home or guest
                // score change triggers remindScoreChange.
                if (changeList.contains(MatchChangeType.HomeScore) || changeList.contains(MatchChangeType.GuestScore)) {
                    remindScoreChange(context, type, current);
                }
            }
        }
        return hasScoreChange;
    }

    /**
     * Runs updateScores on each group's items with the same changes and cache. The flag is set
     * separately rather than short-circuited, so later groups are still updated after an earlier
     * group reports a change.
     */
    public static boolean updateExpandableScores(Context context,
                                                 ScoreLotteryType type,
                                                 List<BasketballMatchChange> changes,
                                                 List<ExpandableData<Group, ScoreInfo>> groups,
                                                 MemoryCache<Integer, List<MatchChangeType>> cache) {
        boolean hasScoreChange = false;
        for (ExpandableData<Group, ScoreInfo> data : groups) {
            if (updateScores(context, type, changes, data.getItems(), cache)) {
                hasScoreChange = true;
            }
        }
        return hasScoreChange;
    }

    public static String formatNumber(float value) {
        return plainFormat.format(value);
    }


    /**
     * 展示总分内容
     *
     * @param tvScoreTotal 用来展示总分的text
     * @param scoreInfo    分数信息
     */
    public static void showTotalScore(TextView tvScoreTotal, ScoreInfo scoreInfo) {
        // A missing view is ignored; a null total clears the text, and a total of 165 shows as
        // 总:165.0.
        if (tvScoreTotal == null) {
            return;
        }
        tvScoreTotal.setText(scoreInfo.getZf() == null ? null : "总:" + formatNumber(scoreInfo.getZf().floatValue()));
    }

    /**
     * 更新分数并且提醒，最终的提醒要根据用户的配置来实现
     *
     * @param context 上下文
     * @param changes 远程拉取的分数改变信息
     * @param matchs  本地将要更新的信息
     */
    public static boolean updateScoresAndRemind(Context context, List<BasketballMatchChange> changes, List<ScoreInfo> matchs) {
        // Same merge as updateScores, but nothing is cached and remindScoreChange's attention
        // filter is not applied. Any score change on a listed item fires whichever of sound and
        // vibration the settings enable.
        if (changes == null || changes.size() == 0) {
            return false;
        }
        boolean hasScoreChange = false;
        for (BasketballMatchChange matchChange : changes) {
            final BasketballMatchChange remoteChange = matchChange;
            // remoteChange keeps the original change for the lambda, because matchChange may be
            // replaced by the swapped copy.
            final ScoreInfo current = ListUtil.first(matchs, item -> item.getScheduleId() == remoteChange.getScheduleId());
            if (current == null) {
                continue;
            }
            // 更新比赛状态,比赛进行时间
            final List<MatchChangeType> changeList = new ArrayList<>();
            if (current.getState() != matchChange.getState()) {
                current.setState(matchChange.getState());
                changeList.add(MatchChangeType.State);
            }
            String sectionRemainText = matchChange.getSectionRemainTimeText();
            if ((current.getSectionRemainTimeText() == null && sectionRemainText != null) ||
                    (current.getSectionRemainTimeText() != null && !current.getSectionRemainTimeText().equals(sectionRemainText))) {
                current.setSectionRemainTimeText(sectionRemainText);
                if (!changeList.contains(MatchChangeType.State)) {
                    changeList.add(MatchChangeType.State);
                }
            }

            // The state checks above must stay before this swap, because the copy holds only
            // scores.
            if (current.isTurned()) {
                BasketballMatchChange turnedItem = new BasketballMatchChange();
                turnedItem.sethScore(matchChange.getgScore());
                turnedItem.setgScore(matchChange.gethScore());
                matchChange = turnedItem;
            }
            // 更新比分
            if (current.gethScore() != matchChange.gethScore()) {
                current.sethScore(matchChange.gethScore());
                changeList.add(MatchChangeType.HomeScore);
            }
            if (current.getgScore() != matchChange.getgScore()) {
                current.setgScore(matchChange.getgScore());
                changeList.add(MatchChangeType.GuestScore);
            }
            if (changeList.size() > 0) {
                hasScoreChange = true;
                if (changeList.contains(MatchChangeType.HomeScore) || changeList.contains(MatchChangeType.GuestScore)) {
                    // The sound is rewound and started only when it is not already playing, so
                    // quick successive changes do not cut it off and restart it.
                    if (AttentionManager.getInstance().getSettings().getRemindTypes().contains(MatchScoreRemindType.Sound) && !getPlayer(context).isPlaying()) {
                        getPlayer(context).seekTo(0);
                        getPlayer(context).start();
                    }
                    if (AttentionManager.getInstance().getSettings().getRemindTypes().contains(MatchScoreRemindType.Vibrate)) {
                        VibrateUtil.vibrate(AppConfig.getContext(), 200L);
                    }
                }
            }
        }
        return hasScoreChange;
    }

    /**
     * Builds the player from the goal sound resource using whichever context asks first; later
     * calls reuse it whatever context they pass.
     */
    private static MediaPlayer getPlayer(Context context) {
        if (player == null) {
            player = MediaPlayer.create(context, MatchResources.RawRes.match_score_basketball_goal);
        }
        return player;
    }

    public static void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * 提醒分数改变
     */
    public static void remindScoreChange(final Context context, ScoreLotteryType type, final ScoreInfo matchInfo) {
        // When reminders are limited to attention matches, a match missing from this lottery
        // type's attention ids gets neither sound nor vibration.
        if (AttentionManager.getInstance().getSettings().getRemindMatchType().equals(RemindMatchType.Attention)
                && !AttentionManager.getInstance().getAttentionIds(type).contains(matchInfo.getScheduleId())) {
            return;
        }

        // Sound and vibration are checked independently, so either, both or neither can fire.
        if (AttentionManager.getInstance().getSettings().getRemindTypes().contains(MatchScoreRemindType.Sound) && !getPlayer(context).isPlaying()) {
            getPlayer(context).seekTo(0);
            getPlayer(context).start();
        }
        if (AttentionManager.getInstance().getSettings().getRemindTypes().contains(MatchScoreRemindType.Vibrate)) {
            VibrateUtil.vibrate(AppConfig.getContext(), 200L);
        }
    }

    /**
     * Color rules: primary before the start. For states that are neither in progress nor Half,
     * primary in recommend mode and remarkable otherwise. In progress or Half, remarkable3 in
     * recommend mode and remarkable2 otherwise.
     */
    public static void bindStateText(Context context, TextView tvState, ScoreInfo matchInfo,
                                     ScoreLotteryType type, boolean isFocus) {
        tvState.setText(getStateText(context, matchInfo.getState(), matchInfo.getSectionRemainTimeText(), true,
                matchInfo.getStartTime(), type));
        tvState.setTextColor(BasketballMatchState.matchNotStarted(matchInfo.getState()) ? context.getResources().getColor(
                MatchResources.ColorRes.core_text_primary) : ((!BasketballMatchState.matchProgress(matchInfo.getState()) &&
                matchInfo.getState() != BasketballMatchState.Half.getId()) ? context.getResources().getColor(AppRuntime.isRecommend() ?
                MatchResources.ColorRes.core_text_primary : MatchResources.ColorRes.core_text_remarkable) :
                context.getResources().getColor(AppRuntime.isRecommend() ? MatchResources.ColorRes.match_text_remarkable3 : MatchResources.ColorRes.match_text_remarkable2)));
    }

    /**
     * 获取赛事状态文本
     */
    public static CharSequence getStateText(final Context context, final int state, final String sectionRemainText, boolean showMatchCode,
                                            final Date startTime, ScoreLotteryType type) {
        // An unknown state id produces null text.
        final BasketballMatchState matchState = BasketballMatchState.getMatchState(state);
        if (matchState == null) {
            return null;
        }
        switch (matchState) {
            // Quarter and overtime states show the state name with the remaining section time on a
            // second line.
            case FirstQuarter:
            case SecondQuarter:
            case ThirdQuarter:
            case ForthQuarter:
            case OT1:
            case OT2:
            case OT3:
            case OT4:
            case OT5:
            case OT6:
            case OT7:
                return buildStateSpan(context, matchState.getName(), sectionRemainText);
            default:
        }
        // Other states show the formatted start time when showMatchCode is set and the match has
        // not started, otherwise just the state name.
        if (showMatchCode && BasketballMatchState.matchNotStarted(state)) {
            return ScoreMatchRenderer.formatMatchTime(startTime, type);
        }
        return matchState.getName();
    }

    /**
     * 创建赛事状态片段
     *
     * @param context      上下文
     * @param stateText    赛事状态文本
     * @param sectionState 赛事分段状态文本
     */
    private static SpannableStringBuilder buildStateSpan(Context context, String stateText, String sectionState) {
        // The state name gets the extra-extra-small size. A non-empty sectionState is appended
        // after a newline, and that span, newline included, gets the extra-small size. Pixel sizes
        // are converted to dip and passed with dip=true, so AbsoluteSizeSpan scales them back by
        // density.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int start = builder.length();
        builder.append(stateText);
        builder.setSpan(new AbsoluteSizeSpan(DensityUtil.px2dip(context,
                context.getResources().getDimensionPixelSize(MatchResources.DimenRes.core_text_extra_extra_small)), true),
                start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(sectionState)) {
            start = builder.length();
            builder.append("\n").append(sectionState);
            builder.setSpan(new AbsoluteSizeSpan(DensityUtil.px2dip(context,
                    context.getResources().getDimensionPixelSize(MatchResources.DimenRes.core_text_extra_small)), true),
                    start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 展示比分
     *
     * @param context   上下文
     * @param tvHome    显示主队比分
     * @param tvGust    显示客队比分
     * @param matchInfo 比赛信息
     * @param changes   更新字段
     */
    public static void bindScores(Context context, TextView tvHome, TextView tvGust,
                                  View separateView, ScoreInfo matchInfo, List<MatchChangeType> changes) {
        // Before the start both score views are reset through ScoreMatchRenderer. Afterwards each
        // view shows its number, highlighted when changes lists its side; a null changes list
        // highlights nothing.
        if (BasketballMatchState.matchNotStarted(matchInfo.getState())) {
            ScoreMatchRenderer.resetScoreText(context, tvHome);
            ScoreMatchRenderer.resetScoreText(context, tvGust);
        } else {
            boolean endMatch = matchInfo.getState() == BasketballMatchState.End.getId();
            boolean hasHome = changes != null && changes.contains(MatchChangeType.HomeScore);
            boolean hasGust = changes != null && changes.contains(MatchChangeType.GuestScore);
            setScoreView(context, tvHome, separateView, String.valueOf(matchInfo.gethScore()), hasHome, endMatch);
            setScoreView(context, tvGust, separateView, String.valueOf(matchInfo.getgScore()), hasGust, endMatch);
        }
    }

    /**
     * The base color depends on whether the match has ended (primary in recommend mode, otherwise
     * remarkable) or not (remarkable3). A changed score overrides it with the remarkable color.
     * Outside recommend mode the separator is highlighted for a change and otherwise reset to the
     * no-indicator background.
     */
    private static void setScoreView(Context context, TextView textview, View separateView, String text, boolean hasChange, boolean endMatch) {
        textview.setText(text);
        if (endMatch) {
            textview.setTextColor(context.getResources().getColor(AppRuntime.isRecommend() ?
                    MatchResources.ColorRes.core_text_primary :
                    MatchResources.ColorRes.core_text_remarkable));
        } else {
            textview.setTextColor(context.getResources().getColor(MatchResources.ColorRes.match_text_remarkable3));
        }
        if (hasChange) {
            textview.setTextColor(context.getResources().getColor(MatchResources.ColorRes.core_text_remarkable));
            if (!AppRuntime.isRecommend()) {
                separateView.setBackgroundColor(context.getResources().getColor(
                        MatchResources.ColorRes.match_text_remarkable));
            }
        } else {
            if (!AppRuntime.isRecommend()) {
                separateView.setBackgroundResource(MatchResources.DrawableRes.core_item_no_indicator_bg);
            }
        }
    }

    /**
     * Words are visible only before the match starts; in every later state the view is GONE.
     */
    public static void bindWords(Context context, TextView tvWords, ScoreInfo matchInfo) {
        tvWords.setText(matchInfo.getWords());
        tvWords.setVisibility(BasketballMatchState.matchNotStarted(matchInfo.getState()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Only positive values gain a leading plus: 3.5f gives "+3.5", while -3.5f keeps its own minus
     * as "-3.5".
     */
    public static String formatSignedValue(float value) {
        String text = signedFormat.format(value);
        if (value > 0) {
            text = "+" + text;
        }
        return text;
    }


    /**
     * 展示让球内容
     *
     * @param tvHandicap   用来展示让球的text
     * @param scoreMatchInfo 分数信息
     */
    public static void showHandicap(TextView tvHandicap, ScoreInfo scoreMatchInfo) {
        // A missing view is ignored; a null handicap clears the text, and a handicap of -5.5 shows
        // as 让:-5.5.
        if (tvHandicap == null) {
            return;
        }
        tvHandicap.setText(scoreMatchInfo.getRf() == null ? null : "让:" + formatSignedValue(scoreMatchInfo.getRf().floatValue()));
    }
}
