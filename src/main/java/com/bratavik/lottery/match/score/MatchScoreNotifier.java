/*
 * Merges incoming football match updates into score rows, raises goal and red-card reminders, and
 * binds match status, scores, half scores and handicap text onto row views. applyChangesToGroups
 * feeds each group's rows to applyChanges, which matches updates by schedule id and writes changed
 * fields into the rows. It caches the kinds of change per match for 15 seconds and hands goals or
 * red cards to remindGoal or remindRedCard. applyChangesNoCallback does the same merge with no
 * cache and no followed-match filter. The two sound players are static, created on first use and
 * shared by every caller until releasePlayers clears them. The binding helpers take the change
 * kinds as a parameter and the running minute from getElapsedMinutes, so rows can highlight fresh
 * goals and refreshTimes can redraw live minutes.
 */
package com.bratavik.lottery.match.score;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.core.AppConfig;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.device.vibrator.VibrateUtil;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.android.ui.utils.ViewUtil;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.cache.MemoryCache;
import com.bratavik.lottery.core.models.ExpandableData;
import com.bratavik.lottery.core.models.Group;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.attention.AttentionManager;
import com.bratavik.lottery.match.defines.FootballMatchState;
import com.bratavik.lottery.match.defines.MatchChangeType;
import com.bratavik.lottery.match.defines.MatchScoreRemindType;
import com.bratavik.lottery.match.defines.RemindMatchType;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import com.bratavik.lottery.match.models.FootballMatchChange;
import com.bratavik.lottery.match.models.ScoreInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import rx.functions.Func1;

public final class MatchScoreNotifier {
    /**
     * Shared formatter with no fraction digits, used by formatSigned; fractional values are
     * rounded to whole numbers, so 1.0 prints as "1".
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat("#");
    /**
     * Created by getGoalPlayer on first use and kept across calls, so repeated goals reuse one
     * player; releasePlayers sets it back to null so the next goal creates a fresh one.
     */
    private static MediaPlayer goalPlayer;
    private static MediaPlayer redCardPlayer;
    // 赛事变化标记的保留时间（秒）
    private static final int displaySeconds = 15;

    /**
     * 计算比赛已进行的分钟数
     */
    public static long getElapsedMinutes(Date startTime, int matchState) {
        // A missing start time yields 0, so toasts show "0'" and formatStatusText shows "0'" for a
        // live half.
        if (startTime == null) {
            return 0;
        }

        long minutes = 0;
        Date now = new Date(System.currentTimeMillis());
        // Server time from the session is preferred over the device clock when present, so the
        // minute follows the server even if the phone clock differs.
        if (AppRuntime.getSessionInfo() != null && AppRuntime.getSessionInfo().getServerTime() != null) {
            now = AppRuntime.getSessionInfo().getServerTime();
        }
        // Whole minutes by integer division, dropping seconds: a start at 20:00:00 with now at
        // 20:20:59 gives 20; in the second half 46 is added below, so the same gap shows 66, while
        // every other state gets the raw count.
        minutes = (now.getTime() - startTime.getTime()) / ((long) 60000);
        if (matchState == FootballMatchState.SecondHalf.getId()) {
            minutes = minutes + 46;
        }
        return minutes;
    }

    /**
     * Created with the given context on the first call only; later calls return the same instance
     * whatever context they pass.
     */
    private static MediaPlayer getGoalPlayer(Context context) {
        if (goalPlayer == null) {
            goalPlayer = MediaPlayer.create(context, MatchResources.raw.match_score_football_goal);
        }
        return goalPlayer;
    }

    /**
     * Same lazy pattern as the goal player, with the red-card sound; both are torn down together
     * by releasePlayers.
     */
    private static MediaPlayer getRedCardPlayer(Context context) {
        if (redCardPlayer == null) {
            redCardPlayer = MediaPlayer.create(context, MatchResources.raw.match_score_football_red_card);
        }
        return redCardPlayer;
    }

    /**
     * 释放提醒音乐
     */
    public static void releasePlayers() {
        // Each player is released and then nulled, so the next reminder goes through the getter
        // and builds a new player.
        if (goalPlayer != null) {
            goalPlayer.release();
            goalPlayer = null;
        }
        if (redCardPlayer != null) {
            redCardPlayer.release();
            redCardPlayer = null;
        }
    }

    /**
     * 应用赛事变化
     *
     * @return 是否有赛事变化
     */
    public static boolean applyChangesToGroups(Context context, ScoreLotteryType scoreLotteryType, List<FootballMatchChange> changes,
            List<ExpandableData<Group, ScoreInfo>> groups, MemoryCache<Integer, List<MatchChangeType>> cache) {
        // Every group is visited even after one reports a change, because applyChanges also writes
        // the new values into the rows; the result is true if any group changed.
        boolean result = false;
        for (ExpandableData<Group, ScoreInfo> group : groups) {
            if (applyChanges(context, scoreLotteryType, changes, group.getItems(), cache)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 应用赛事变化
     *
     * @return 是否有赛事变化
     */
    public static <T extends ScoreInfo> boolean applyChanges(Context context, ScoreLotteryType scoreLotteryType, List<FootballMatchChange> changes,
            List<T> scores, MemoryCache<Integer, List<MatchChangeType>> cache) {
        boolean result = false;
        // Null or empty update lists return false without touching the rows.
        if (changes == null || changes.size() == 0) {
            return result;
        }
        for (final FootballMatchChange change : changes) {
            // 查找需要更新的元素
            T score = ListUtil.first(scores, new Func1<T, Boolean>() {

                @Override
                public Boolean call(T t) {
                    return t.getScheduleId() == change.getScheduleId();
                }
            });
            // Only the first row whose schedule id equals the update's is changed; updates for
            // matches not in this list are skipped.
            if (score == null) {
                continue;
            }

            List<MatchChangeType> matchChangeTypes = new ArrayList<MatchChangeType>();
            // State is compared against the raw update before any swapping, since the state
            // belongs to the match, not to one side.
            if (score.getState() != change.getState()) {
                score.setState(change.getState());
                matchChangeTypes.add(MatchChangeType.State);
            }
            FootballMatchChange orientedChange = change;
            // For a row shown with teams turned, home and guest values are swapped into a fresh
            // object so the comparisons below stay in the row's orientation: an update of home 1,
            // guest 2 is stored as home 2, guest 1. The incoming update object itself is not
            // modified.
            if (score.isTurned()) {
                orientedChange = new FootballMatchChange();
                orientedChange.sethScore(change.getgScore());
                orientedChange.setgScore(change.gethScore());
                orientedChange.sethRedCard(change.getgRedCard());
                orientedChange.setgRedCard(change.gethRedCard());
                orientedChange.setActualStartTime(change.getActualStartTime());
            }

            // Each differing field is written into the row and its kind recorded; the order of
            // these checks sets the order of kinds in the cached list.
            if (score.gethScore() != orientedChange.gethScore()) {
                score.sethScore(orientedChange.gethScore());
                matchChangeTypes.add(MatchChangeType.HomeScore);
            }
            if (score.getgScore() != orientedChange.getgScore()) {
                score.setgScore(orientedChange.getgScore());
                matchChangeTypes.add(MatchChangeType.GuestScore);
            }
            if (score.gethRedCard() != orientedChange.gethRedCard()) {
                score.sethRedCard(orientedChange.gethRedCard());
                matchChangeTypes.add(MatchChangeType.HomeRedCard);
            }
            if (score.getgRedCard() != orientedChange.getgRedCard()) {
                score.setgRedCard(orientedChange.getgRedCard());
                matchChangeTypes.add(MatchChangeType.GuestRedCard);
            }
            // The start time is taken only from a non-null update and is written without recording
            // a change kind, so a start-time correction alone neither highlights the row nor makes
            // the method return true.
            if (orientedChange.getActualStartTime() != null
                    && (score.getActualStartTime() == null || score.getActualStartTime().getTime() != orientedChange.getActualStartTime().getTime())) {
                score.setActualStartTime(orientedChange.getActualStartTime());
            }
            if (matchChangeTypes.size() > 0) { // 若比分(赛事状态)变化，则显示15秒
                // The list of kinds replaces any previous entry for this schedule id and expires
                // after displaySeconds, 15 seconds, which bounds how long a row can show the
                // change.
                cache.put(score.getScheduleId(), matchChangeTypes, displaySeconds, TimeUnit.SECONDS);
                result = true;
                // 显示进球提示框
                if (matchChangeTypes.contains(MatchChangeType.HomeScore) || matchChangeTypes.contains(MatchChangeType.GuestScore)) {
                    remindGoal(context, scoreLotteryType, score, matchChangeTypes);
                }
                // 显示红卡提示框 (注：暂时不考虑同时进球和吃红卡的情况)
                else if (matchChangeTypes.contains(MatchChangeType.HomeRedCard) || matchChangeTypes.contains(MatchChangeType.GuestRedCard)) {
                    remindRedCard(context, scoreLotteryType, score, matchChangeTypes);
                }
            }
        }
        return result;
    }

    /**
     * 比赛提醒
     */
    public static void remindGoal(Context context, ScoreLotteryType scoreLotteryType, ScoreInfo score, List<MatchChangeType> matchEvent) {
        // When reminders are limited to followed matches, a match whose id is not among the
        // followed ids for this lottery type gets no sound, vibration or popup.
        if (AttentionManager.getInstance().getSettings().getRemindMatchType().equals(RemindMatchType.Attention)
                && !AttentionManager.getInstance().getAttentionIds(scoreLotteryType).contains(score.getScheduleId())) {
            return;
        }
        // 声音提醒
        if (AttentionManager.getInstance().getSettings().getDefaultRemindTypes().contains(MatchScoreRemindType.Sound)) {
            // Playback is restarted only when the player is idle, so a goal arriving while the
            // sound plays does not cut it off; seekTo(0) rewinds a player that finished earlier.
            if (!getGoalPlayer(context).isPlaying()) {
                getGoalPlayer(context).seekTo(0);
                getGoalPlayer(context).start();
            }
        }
        // 保持振动
        if (AttentionManager.getInstance().getSettings().getDefaultRemindTypes().contains(MatchScoreRemindType.Vibrate)) {
            // Vibrates for 200 ms through the application context from AppConfig rather than the
            // passed context.
            VibrateUtil.vibrate(AppConfig.getContext(), 200L);
        }
        // 显示弹出提示框
        if (AttentionManager.getInstance().getSettings().getDefaultRemindTypes().contains(MatchScoreRemindType.Popups)) {
            showMatchChangeToast(context, score, matchEvent);
        }
    }

    /**
     * 显示赛事变化提示框
     */
    protected static void showMatchChangeToast(Context context, ScoreInfo score, List<MatchChangeType> matchEvent) {
        // A new toast with a custom layout is built per call, shown long and placed bottom-centred
        // 18 dp above the edge.
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        View view = LayoutInflater.from(context).inflate(MatchResources.layout.match_score_match_change_toast, null);
        toast.setView(view);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DensityUtil.dip2px(context, 18));

        TextView tvMatchNO = ViewUtil.find(toast.getView(), MatchResources.id.match_score_match_change_match_no, TextView.class);
        tvMatchNO.setText(score.getMatchNo());

        TextView tvMatchName = ViewUtil.find(toast.getView(), MatchResources.id.match_score_match_change_match_name, TextView.class);
        tvMatchName.setText(score.getMatchName());

        TextView tvMatchTime = ViewUtil.find(toast.getView(), MatchResources.id.match_score_match_change_time, TextView.class);
        // The minute here comes straight from getElapsedMinutes with no 45+ or 90+ capping, so a
        // second-half goal 50 minutes after the recorded start shows "96'".
        tvMatchTime.setText(String.format("%d'", getElapsedMinutes(score.getActualStartTime(), score.getState())));

        TextView tvHomeTeam = ViewUtil.find(toast.getView(), MatchResources.id.match_score_match_change_home_team, TextView.class);
        TextView tvGuestTeam = ViewUtil.find(toast.getView(), MatchResources.id.match_score_match_change_guest_team, TextView.class);
        tvHomeTeam.setText(score.getHomeTeam());
        tvGuestTeam.setText(score.getGuestTeam());

        TextView tvHomeScore = ViewUtil.find(toast.getView(), MatchResources.id.match_score_match_change_home_score, TextView.class);
        TextView tvGuestScore = ViewUtil.find(toast.getView(), MatchResources.id.match_score_match_change_guest_score, TextView.class);
        tvHomeScore.setText(String.valueOf(score.gethScore()));
        tvGuestScore.setText(String.valueOf(score.getgScore()));

        // The side whose score changed gets the goal colour on both its score and its team name;
        // the other side keeps the primary text colour, and both sides light up when both scores
        // moved.
        tvHomeScore.setTextColor(context.getResources().getColor(
                matchEvent.contains(MatchChangeType.HomeScore) ? MatchResources.color.match_score_score_goals : MatchResources.color.core_text_primary));
        tvGuestScore.setTextColor(context.getResources().getColor(
                matchEvent.contains(MatchChangeType.GuestScore) ? MatchResources.color.match_score_score_goals : MatchResources.color.core_text_primary));

        tvHomeTeam.setTextColor(context.getResources().getColor(
                matchEvent.contains(MatchChangeType.HomeScore) ? MatchResources.color.match_score_score_goals : MatchResources.color.core_text_primary));
        tvGuestTeam.setTextColor(context.getResources().getColor(
                matchEvent.contains(MatchChangeType.GuestScore) ? MatchResources.color.match_score_score_goals : MatchResources.color.core_text_primary));

        toast.show();
    }

    /**
     * 应用赛事变化
     *
     * @return 是否有赛事变化
     */
    public static boolean applyChangesNoCallback(Context context, List<FootballMatchChange> changes, List<ScoreInfo> scores) {
        boolean result = false;
        if (changes == null || changes.size() == 0) {
            return result;
        }
        for (final FootballMatchChange change : changes) {
            // 查找需要更新的元素
            ScoreInfo score = ListUtil.first(scores, t -> t.getScheduleId() == change.getScheduleId());
            // Rows are matched and merged exactly as in applyChanges, but this variant writes no
            // cache entry and applies no followed-match filter, so every goal or red card in the
            // list may remind.
            if (score == null) {
                continue;
            }

            List<MatchChangeType> matchChangeTypes = new ArrayList<MatchChangeType>();
            if (score.getState() != change.getState()) {
                score.setState(change.getState());
                matchChangeTypes.add(MatchChangeType.State);
            }
            FootballMatchChange orientedChange = change;
            // The scores, red cards and start time are copied into the swapped change here. The
            // comparisons below read this new object.
            if (score.isTurned()) {
                orientedChange = new FootballMatchChange();
                orientedChange.sethScore(change.getgScore());
                orientedChange.setgScore(change.gethScore());
                orientedChange.sethRedCard(change.getgRedCard());
                orientedChange.setgRedCard(change.gethRedCard());
                // The state is not copied into the swapped object because it was already compared
                // against the raw update above.
                orientedChange.setActualStartTime(change.getActualStartTime());
            }

            if (score.gethScore() != orientedChange.gethScore()) {
                score.sethScore(orientedChange.gethScore());
                matchChangeTypes.add(MatchChangeType.HomeScore);
            }
            if (score.getgScore() != orientedChange.getgScore()) {
                score.setgScore(orientedChange.getgScore());
                matchChangeTypes.add(MatchChangeType.GuestScore);
            }
            if (score.gethRedCard() != orientedChange.gethRedCard()) {
                score.sethRedCard(orientedChange.gethRedCard());
                matchChangeTypes.add(MatchChangeType.HomeRedCard);
            }
            if (score.getgRedCard() != orientedChange.getgRedCard()) {
                score.setgRedCard(orientedChange.getgRedCard());
                matchChangeTypes.add(MatchChangeType.GuestRedCard);
            }
            if (orientedChange.getActualStartTime() != null
                    && (score.getActualStartTime() == null || score.getActualStartTime().getTime() != orientedChange.getActualStartTime().getTime())) {
                score.setActualStartTime(orientedChange.getActualStartTime());
            }
            // Only the result flag is set here; without a cache entry, callers see the change only
            // through the returned value and the updated rows.
            if (matchChangeTypes.size() > 0) {
                result = true;
                // 显示进球提示框
                if (matchChangeTypes.contains(MatchChangeType.HomeScore) || matchChangeTypes.contains(MatchChangeType.GuestScore)) {
                    // Goal sound, vibration and popup follow the default remind types, as in
                    // remindGoal.
                    if (AttentionManager.getInstance().getSettings().getDefaultRemindTypes().contains(MatchScoreRemindType.Sound)) {
                        if (!getGoalPlayer(context).isPlaying()) {
                            getGoalPlayer(context).seekTo(0);
                            getGoalPlayer(context).start();
                        }
                    }
                    // 保持振动
                    if (AttentionManager.getInstance().getSettings().getDefaultRemindTypes().contains(MatchScoreRemindType.Vibrate)) {
                        VibrateUtil.vibrate(AppConfig.getContext(), 200L);
                    }
                    // 显示弹出提示框
                    if (AttentionManager.getInstance().getSettings().getDefaultRemindTypes().contains(MatchScoreRemindType.Popups)) {
                        showMatchChangeToast(context, score, matchChangeTypes);
                    }
                }
                // 显示红卡提示框 (注：暂时不考虑同时进球和吃红卡的情况)
                else if (matchChangeTypes.contains(MatchChangeType.HomeRedCard) || matchChangeTypes.contains(MatchChangeType.GuestRedCard)) {
                    // 声音提醒
                    if (AttentionManager.getInstance().getSettings().getRemindTypes().contains(MatchScoreRemindType.Sound)) {
                        // The red-card branch runs only when no score changed, and follows
                        // getRemindTypes and the red-card player, as in remindRedCard.
                        if (!getRedCardPlayer(context).isPlaying()) {
                            getRedCardPlayer(context).seekTo(0);
                            getRedCardPlayer(context).start();
                        }
                    }
                    // 保持振动
                    if (AttentionManager.getInstance().getSettings().getRemindTypes().contains(MatchScoreRemindType.Vibrate)) {
                        VibrateUtil.vibrate(AppConfig.getContext(), 200L);
                    }
                    // 显示弹出提示框
                    if (AttentionManager.getInstance().getSettings().getRemindTypes().contains(MatchScoreRemindType.Popups)) {
                        showRedCardToast(context, score, matchChangeTypes);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 比赛提醒
     */
    public static void remindRedCard(Context context, ScoreLotteryType scoreLotteryType, ScoreInfo score, List<MatchChangeType> matchEvent) {
        // Same followed-match filter as remindGoal; only the remind-type list and the sound
        // differ.
        if (AttentionManager.getInstance().getSettings().getRemindMatchType().equals(RemindMatchType.Attention)
                && !AttentionManager.getInstance().getAttentionIds(scoreLotteryType).contains(score.getScheduleId())) {
            return;
        }
        // 声音提醒
        if (AttentionManager.getInstance().getSettings().getRemindTypes().contains(MatchScoreRemindType.Sound)) {
            // Same idle check and rewind as the goal sound, on the separate red-card player, so a
            // goal sound and a red-card sound can play at once.
            if (!getRedCardPlayer(context).isPlaying()) {
                getRedCardPlayer(context).seekTo(0);
                getRedCardPlayer(context).start();
            }
        }
        // 保持振动
        if (AttentionManager.getInstance().getSettings().getRemindTypes().contains(MatchScoreRemindType.Vibrate)) {
            VibrateUtil.vibrate(AppConfig.getContext(), 200L);
        }
        // 显示弹出提示框
        if (AttentionManager.getInstance().getSettings().getRemindTypes().contains(MatchScoreRemindType.Popups)) {
            showRedCardToast(context, score, matchEvent);
        }
    }

    /**
     * 显示红牌提示框
     */
    protected static void showRedCardToast(Context context, ScoreInfo score, List<MatchChangeType> matchEvent) {
        // Built like the goal toast but from the red-card layout and placed 58 dp above the bottom
        // edge.
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        View view = LayoutInflater.from(context).inflate(MatchResources.layout.match_score_match_red_card_toast, null);
        toast.setView(view);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DensityUtil.dip2px(context, 58));

        TextView tvMatchNO = ViewUtil.find(toast.getView(), MatchResources.id.match_score_match_change_match_no, TextView.class);
        tvMatchNO.setText(score.getMatchNo());

        TextView tvMatchName = ViewUtil.find(toast.getView(), MatchResources.id.match_score_match_change_match_name, TextView.class);
        tvMatchName.setText(score.getMatchName());

        TextView tvMatchTime = ViewUtil.find(toast.getView(), MatchResources.id.match_score_match_change_time, TextView.class);
        tvMatchTime.setText(String.format("%d'", getElapsedMinutes(score.getActualStartTime(), score.getState())));

        ImageView imgHomeRedCard = ViewUtil.find(toast.getView(), MatchResources.id.match_score_match_change_home_red_card, ImageView.class);
        ImageView imgGuestRedCard = ViewUtil.find(toast.getView(), MatchResources.id.match_score_match_change_guest_red_card, ImageView.class);
        // Icons show whenever that side has any red card so far, not only when this update added
        // one; the team-name colour below marks which side just changed.
        imgHomeRedCard.setVisibility(score.gethRedCard() > 0 ? View.VISIBLE : View.GONE);
        imgGuestRedCard.setVisibility(score.getgRedCard() > 0 ? View.VISIBLE : View.GONE);

        TextView tvHomeTeam = ViewUtil.find(toast.getView(), MatchResources.id.match_score_match_change_home_team, TextView.class);
        TextView tvGuestTeam = ViewUtil.find(toast.getView(), MatchResources.id.match_score_match_change_guest_team, TextView.class);
        tvHomeTeam.setText(score.getHomeTeam());
        tvGuestTeam.setText(score.getGuestTeam());

        tvHomeTeam.setTextColor(context.getResources().getColor(
                matchEvent.contains(MatchChangeType.HomeRedCard) ? MatchResources.color.match_score_score_goals : MatchResources.color.core_text_primary));
        tvGuestTeam.setTextColor(context.getResources().getColor(
                matchEvent.contains(MatchChangeType.GuestRedCard) ? MatchResources.color.match_score_score_goals : MatchResources.color.core_text_primary));

        toast.show();
    }

    /**
     * 格式化赛事状态文本，进行中的比赛显示已进行的分钟数
     */
    public static CharSequence formatStatusText(Date startTime, int matchState, boolean isList, Date scheduledStartTime,
            ScoreLotteryType scoreLotteryType) {
        // Minutes are computed before the state lookup; an unknown state id returns null.
        long minutes = getElapsedMinutes(startTime, matchState);
        FootballMatchState footballMatchState = FootballMatchState.getMatchState(matchState);
        if (footballMatchState == null) {
            return null;
        }

        switch (footballMatchState) {
            case FirstHalf:
                // Live minutes are capped for display: in the first half 30 prints "30'" and 47
                // prints "45+'"; in the second half 66 prints "66'" and 95 prints "90+'".
                return String.format("%s'", minutes > 45 ? "45+" : String.valueOf(minutes));
            case SecondHalf:
                return String.format("%s'", minutes > 90 ? "90+" : String.valueOf(minutes));
        }
        // Other states fall through the switch; a not-started match in a list shows its scheduled
        // kick-off via ScoreMatchRenderer, and every other case shows the state's name.
        if (isList && FootballMatchState.matchNotStarted(matchState)) {
            return ScoreMatchRenderer.formatMatchTime(scheduledStartTime, scoreLotteryType);
        } else {
            return footballMatchState.getName();
        }
    }

    public static void bindMatchStatus(Context context, TextView tvScheduleState, ScoreInfo score, ScoreLotteryType scoreLotteryType, boolean isList,
            boolean needLight) {
        // The text is always formatted in list mode, then coloured by state below.
        tvScheduleState.setText(MatchScoreNotifier.formatStatusText(score.getActualStartTime(), score.getState(), true, score.getStartTime(),
                scoreLotteryType));
        // Colours: not started uses primary text, in progress remarkable3, half time remarkable2,
        // and any other state core_text_remarkable3.
        tvScheduleState.setTextColor(FootballMatchState.matchNotStarted(score.getState())
                ? context.getResources().getColor(MatchResources.color.core_text_primary) : FootballMatchState.matchProgress(score.getState())
                ? context.getResources().getColor(MatchResources.color.match_text_remarkable3) : (score.getState() == FootballMatchState.Half.getId()
                        ? context.getResources().getColor(MatchResources.color.match_text_remarkable2)
                        : context.getResources().getColor(MatchResources.color.core_text_remarkable3)));
        // 推荐模式下已完场的比赛使用主文字颜色
        if (AppRuntime.isRecommend() && FootballMatchState.matchCompleted(score.getState())) {
            // In recommend mode finished matches override the colour chosen above.
            tvScheduleState.setTextColor(context.getResources().getColor(MatchResources.color.core_text_primary));
        }
        // Highlighting must run after setText because it reads the rendered text back; when
        // needLight is true the plain text is kept.
        highlightMinute(context, tvScheduleState, tvScheduleState.getText().toString(), needLight);
    }

    public static void bindScores(Context context, TextView tvHomeScore, TextView tvGuestScore, View view, ScoreInfo score,
            List<MatchChangeType> matchChangeTypes) {
        // Before kick-off both score views are reset by the renderer instead of showing 0-0.
        if (FootballMatchState.matchNotStarted(score.getState())) {
            ScoreMatchRenderer.resetScoreText(context, tvHomeScore);
            ScoreMatchRenderer.resetScoreText(context, tvGuestScore);
        } else {
            // End and half time are matched by exact state id; every other started state uses the
            // live colour in bindScoreView.
            boolean isEnd = score.getState() == FootballMatchState.End.getId();
            boolean isHalf = score.getState() == FootballMatchState.Half.getId();
            // A null change list counts as no change, so rows with no cached entry bind without
            // highlight.
            boolean isHomeChange = (matchChangeTypes == null ? false : matchChangeTypes.contains(MatchChangeType.HomeScore));
            boolean isGuestChange = (matchChangeTypes == null ? false : matchChangeTypes.contains(MatchChangeType.GuestScore));
            bindScoreView(context, tvHomeScore, view, String.valueOf(score.gethScore()), isHomeChange, isEnd, isHalf);
            bindScoreView(context, tvGuestScore, view, String.valueOf(score.getgScore()), isGuestChange, isEnd, isHalf);
        }
    }

    private static void bindScoreView(Context context, TextView textView, View view, String score, boolean isChange, boolean isEnd, boolean isHalf) {
        // Base colour: finished matches use primary text in recommend mode and
        // core_text_remarkable otherwise; half time uses remarkable2 and all other started states
        // remarkable3.
        textView.setText(score);
        // 完场
        if (isEnd) {
            textView.setTextColor(context.getResources()
                    .getColor(AppRuntime.isRecommend() ? MatchResources.color.core_text_primary : MatchResources.color.core_text_remarkable));
        } else {
            if (isHalf) {
                textView.setTextColor(context.getResources().getColor(MatchResources.color.match_text_remarkable2));
            } else {
                textView.setTextColor(context.getResources().getColor(MatchResources.color.match_text_remarkable3));
            }
        }

        // A fresh change overrides the base colour; outside recommend mode the row view also gets
        // a highlighted background, and a binding with no change sets the normal item background
        // back.
        if (isChange) {
            textView.setTextColor(context.getResources().getColor(MatchResources.color.core_text_remarkable));
            if (!AppRuntime.isRecommend()) {
                view.setBackgroundColor(context.getResources().getColor(MatchResources.color.match_text_remarkable));
            }
        } else {
            if (!AppRuntime.isRecommend()) {
                view.setBackgroundResource(MatchResources.drawable.core_item_no_indicator_bg);
            }
        }
    }

    public static void bindWords(Context context, TextView tvWords, ScoreInfo score) {
        // Empty words leave the previous text in place; the view is shown only before kick-off, so
        // the words are hidden once play starts.
        if (!TextUtils.isEmpty(score.getWords())) {
            tvWords.setText(score.getWords());
        }
        tvWords.setVisibility(FootballMatchState.matchNotStarted(score.getState()) ? View.VISIBLE : View.GONE);

    }

    public static void bindHandicap(TextView tvHandicap, ScoreInfo score) {
        if (tvHandicap == null) {
            return;
        }
        // A null handicap clears the text; otherwise it is prefixed and signed, so 1 gives "让:+1"
        // and -1 gives "让:-1".
        tvHandicap.setText(score.getRf() == null ? null : ("让:" + formatSigned(score.getRf())));
    }

    /**
     * 半场比分
     */
    public static void bindHalfScore(TextView tvHalfScore, ScoreInfo score, boolean needPrefix) {
        if (tvHalfScore == null) {
            return;
        }
        // The prefix depends on publish mode and is dropped when needPrefix is false; before the
        // second half starts the score reads "--", otherwise home and guest half scores such as
        // "1-0", giving "半场：1-0" with the prefix in publish mode.
        tvHalfScore.setText((needPrefix ? (AppRuntime.isPublish() ? "半场：" : "半:") : "")
                + (FootballMatchState.matchSecondHalfNotStarted(score.getState()) ? "--"
                        : (String.valueOf(score.gethHScore()) + "-" + String.valueOf(score.getgHScore()))));
    }

    public static String formatSigned(float value) {
        // Only positive values get an explicit plus; zero and negatives rely on the formatter, so
        // 0 prints "0" and -2 prints "-2".
        return value > 0 ? "+" + decimalFormat.format(value) : decimalFormat.format(value);
    }

    public static void refreshTimes(Context context, ScoreLotteryType scoreLotteryType, boolean isList,
            WeakHashMap<ScoreMatchRenderer.ScoreMatchViewHolder, ScoreInfo> bindMap) {
        // Weak keys let holders of discarded rows drop out of the map; the null checks skip
        // entries with no holder or row.
        for (Map.Entry<ScoreMatchRenderer.ScoreMatchViewHolder, ScoreInfo> entry : bindMap.entrySet()) {
            ScoreMatchRenderer.ScoreMatchViewHolder holder = entry.getKey();
            ScoreInfo score = entry.getValue();
            // Only first- and second-half rows are rebound, since only their text holds a running
            // minute; other states keep what they last showed.
            if (holder != null && score != null && (FootballMatchState.FirstHalf.getId() == score.getState()
                    || FootballMatchState.SecondHalf.getId() == score.getState())) {
                bindMatchStatus(context, holder.getStateView(), score, scoreLotteryType,
                        ScoreLotteryType.isTradition(scoreLotteryType) || ScoreLotteryType.isBjdc(scoreLotteryType), isList);
            }
        }
    }

    /**
     * 高亮赛事时间后面的部分
     */
    private static void highlightMinute(Context context, TextView textView, String text, boolean disabled) {
        // Empty text, text without an apostrophe, or a true disabled flag leaves the view
        // unchanged, which covers states shown by name or kick-off time.
        if (TextUtils.isEmpty(text) || text.indexOf("'") == -1 || disabled) {
            return;
        }
        // The white span runs from the first apostrophe to the end: for "66'" that is index 2, the
        // apostrophe alone, and for "45+'" it starts at index 3.
        int index = text.indexOf("'");

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text);
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(MatchResources.color.core_white)), index, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }
}
