/*
 * Builds the bindable state for one row of a live score list from a ScoreInfo and a sport type.
 * The constructor reads the model into SubjectValues for logos, team names, score, colors, time,
 * status and red cards, and into a click listener that opens the match detail screen. One static
 * one-second ticker, bound to each row's lifecycle, redraws the status text while a match is in
 * progress. The text from the apostrophe onward then alternates between white and the status
 * color. The static helpers map the integer state to football or basketball checks, and other
 * sports fall through to false.
 */
package com.bratavik.lottery.match.scoreview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import app.core.ServiceLocator;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.databinding.LoadingViewModel;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.defines.BasketballMatchState;
import com.bratavik.lottery.match.defines.FootballMatchState;
import com.bratavik.lottery.match.score.MatchScoreNotifier;
import com.bratavik.lottery.match.score.ScoreUpdater;
import com.bratavik.lottery.match.models.ScoreInfo;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class ScoreItemViewModel extends LoadingViewModel {

    /**
     * Static and shared by every row, so all rows blink in step. share() starts the interval on
     * the first subscriber and stops it when the last one unsubscribes.
     */
    private static Observable<Boolean> ticker = createTicker();

    public final SubjectValue<Integer> matchColor;

    public final SubjectValue<String> matchName;

    public final SubjectValue<String> timeText;

    public final LifecycleValue<View.OnClickListener> detailClickListener;

    public final SubjectValue<CharSequence> statusText;

    public final SubjectValue<Integer> statusColor;

    public final SubjectValue<String> homeLogo;

    public final SubjectValue<String> guestLogo;

    public final SubjectValue<String> homeTeam;

    public final SubjectValue<String> guestTeam;

    public final SubjectValue<Boolean> notStarted;

    public final SubjectValue<Integer> scoreColor;

    public final SubjectValue<String> scoreText;

    public final SubjectValue<String> guestRedCard;

    public final SubjectValue<String> homeRedCard;

    public final SubjectValue<String> tuijianText;

    /**
     * Flipped in the ticker's map step. Because share() sits after map, it flips once per tick for
     * all rows, not once per row.
     */
    private static boolean toggle = true;

    /**
     * Most values are read from the model once, here. The ticker is the exception: it reads the
     * model's state again on every tick.
     */
    public ScoreItemViewModel(ActivityHost host, ScoreInfo model, SportType sportType) {
        super(host);
        this.homeLogo = SubjectValue.create(model.getHLogoLink());
        this.guestLogo = SubjectValue.create(model.getGLogoLink());

        this.notStarted = SubjectValue.create(isNotStarted(model.getState(), sportType));
        // The recommend build shows "VS" before the start and "h : g" after it. The other build
        // always shows "h - g": hScore 2 and gScore 1 gives "2 - 1", and a match not yet started
        // shows "0 - 0" if its scores are unset.
        if (AppRuntime.isRecommend()) {
            this.scoreText = SubjectValue.create(isNotStarted(model.getState(), sportType) ? "VS" : model.gethScore() + " : " + model.getgScore());
        } else {
            this.scoreText = SubjectValue.create(model.gethScore() + " - " + model.getgScore());
        }

        // In the recommend build the score is in the remarkable color only while in progress.
        // Otherwise it is remarkable5 for completed matches and remarkable3 for all others.
        if (AppRuntime.isRecommend()) {
            this.scoreColor = SubjectValue.create(ContextCompat.getColor(host.getActivity(), isInProgress(model.getState(), sportType) ? MatchResources.ColorRes.recommend_app_text_remarkable : MatchResources.ColorRes.recommend_app_text_primary));
        } else {
            this.scoreColor = SubjectValue.create(ContextCompat.getColor(host.getActivity(), isCompleted(model.getState(), sportType) ? MatchResources.ColorRes.information_text_remarkable5 : MatchResources.ColorRes.information_text_remarkable3));
        }
        this.guestTeam = SubjectValue.create(model.getGuestTeam());
        this.homeTeam = SubjectValue.create(model.getHomeTeam());
        this.matchName = SubjectValue.create(model.getMatchName());
        // Color.parseColor throws on a string it cannot parse, so a model color that is not in an
        // accepted form such as #RRGGBB makes construction fail.
        this.matchColor = SubjectValue.create(Color.parseColor(model.getMatchColor()));

        // HH:mm is a 24-hour pattern with a leading space, so a 19:05 start gives " 19:05".
        this.timeText = SubjectValue.create(" " + AppRuntime.createDateFormat("HH:mm").format(model.getStartTime()));

        this.statusText = SubjectValue.create(getStatusText(host.getActivity(), sportType, model));
        this.statusColor = SubjectValue.create(getStatusColor(host.getActivity(), sportType, model));

        // blink the part from the minute mark on while the match is running
        ticker
                .compose(bindToLifecycle())
                .subscribe((Boolean value) -> {
                    // Checked on each tick, so a row blinks only while isInProgress holds at that
                    // tick.
                    if (!isInProgress(model.getState(), sportType)) {
                        return;
                    }

                    String statusTextString = getStatusText(host.getActivity(), sportType, model).toString();
                    int statusTextColor = getStatusColor(host.getActivity(), sportType, model);

                    // Only text with an apostrophe blinks. For "45'" the index is 2: "45" keeps
                    // the status color, and the apostrophe is white on true ticks and
                    // status-colored on false ones.
                    if (statusTextString.contains("'")) {
                        int index = statusTextString.indexOf("'");

                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        builder.append(statusTextString);
                        // Skips the leading span when the apostrophe is the first character, since
                        // that span would cover nothing.
                        if (index > 0) {
                            builder.setSpan(new ForegroundColorSpan(statusTextColor), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        builder.setSpan(new ForegroundColorSpan(value ? host.getActivity().getResources().getColor(MatchResources.ColorRes.core_white) : statusTextColor), index, statusTextString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // statusColor is left alone here because the spans already carry the
                        // colors.
                        statusText.setValue(builder);
                    } else {
                        // Without an apostrophe nothing blinks, but the text and statusColor are
                        // still refreshed, so the shown state stays current.
                        statusText.setValue(statusTextString);
                        statusColor.setValue(statusTextColor);
                    }
                }, Throwable::printStackTrace);

        // A count shows only for football and only when above zero; for example, 2 guest cards
        // gives "2", while basketball or 0 cards gives "".
        this.guestRedCard = SubjectValue.create(sportType.equals(SportType.Football) && model.getgRedCard() > 0 ? String.valueOf(model.getgRedCard()) : "");
        this.homeRedCard = SubjectValue.create(sportType.equals(SportType.Football) && model.gethRedCard() > 0 ? String.valueOf(model.gethRedCard()) : "");

        // On click it builds a sport intent from the IntentFactory in ServiceLocator, using the
        // sport type, null, the schedule id and the match info url, and starts it through the
        // host.
        this.detailClickListener = LifecycleValue.create(v -> host.startActivity(
                ServiceLocator.get(IntentFactory.class).newSportIntent(sportType, null, model.getScheduleId(), model.getMatchInfoUrl())));

        this.tuijianText = SubjectValue.create(model.getTuijianText());

    }

    /**
     * First emits after 1000 ms, then every 1000 ms. Each tick flips toggle and returns its old
     * value. Since toggle starts true, the emissions run true, false, true, and so on.
     */
    private static Observable<Boolean> createTicker() {
        return Observable.interval(1000, 1000, TimeUnit.MILLISECONDS).map(aLong -> {
            toggle = !toggle;
            return !toggle;
        }).share();
    }

    /**
     * Basketball uses ScoreUpdater with the section remaining-time text; every other sport uses
     * MatchScoreNotifier with the actual start time. A null result becomes "", so the ticker's
     * toString and contains calls never get null.
     */
    private static CharSequence getStatusText(Context host, SportType sportType, ScoreInfo model) {
        CharSequence statusTextString;
        if (sportType.equals(SportType.Basketball)) {
            statusTextString = ScoreUpdater.getStateText(host,
                    model.getState(), model.getSectionRemainTimeText(), false, null, null);
        } else {
            statusTextString = MatchScoreNotifier.formatStatusText(model.getActualStartTime(), model.getState(), false, null, null);
        }

        if (statusTextString == null) {
            statusTextString = "";
        }

        return statusTextString;
    }

    /**
     * Compares against the End id only, whereas isCompleted uses the enum's matchCompleted check.
     */
    private static boolean isEnded(int matchState, SportType sportType) {
        if (sportType.equals(SportType.Football)) {
            return FootballMatchState.End.getId() == (matchState);
        } else if (sportType.equals(SportType.Basketball)) {
            return BasketballMatchState.End.getId() == (matchState);
        }

        return false;
    }

    private static boolean isNotStarted(int matchState, SportType sportType) {
        if (sportType.equals(SportType.Football)) {
            return FootballMatchState.matchNotStarted(matchState);
        } else if (sportType.equals(SportType.Basketball)) {
            return BasketballMatchState.matchNotStarted(matchState);
        }

        return false;
    }

    private static boolean isNotStartedState(int matchState, SportType sportType) {
        if (sportType.equals(SportType.Football)) {
            return FootballMatchState.NotStarted.getId() == (matchState);
        } else if (sportType.equals(SportType.Basketball)) {
            return BasketballMatchState.NotStarted.getId() == (matchState);
        }

        return false;
    }

    /**
     * Drives the score color, the status color and the ticker guard. A sport other than football
     * or basketball is never in progress, so its row never blinks.
     */
    private static boolean isInProgress(int matchState, SportType sportType) {
        if (sportType.equals(SportType.Football)) {
            return FootballMatchState.matchProgress(matchState);
        } else if (sportType.equals(SportType.Basketball)) {
            return BasketballMatchState.matchProgress(matchState);
        }

        return false;
    }

    private static boolean isCompleted(int matchState, SportType sportType) {
        if (sportType.equals(SportType.Football)) {
            return FootballMatchState.matchCompleted(matchState);
        } else if (sportType.equals(SportType.Basketball)) {
            return BasketballMatchState.matchCompleted(matchState);
        }

        return false;
    }

    /**
     * remarkable3 while in progress, remarkable5 only for the exact End state, and the secondary
     * color for everything else, including completed states other than End.
     */
    private static int getStatusColor(Context host, SportType sportType, ScoreInfo model) {
        int statusTextColor;
        if (isInProgress(model.getState(), sportType)) {
            statusTextColor = ContextCompat.getColor(host, MatchResources.ColorRes.information_text_remarkable3);
        } else if (isEnded(model.getState(), sportType)) {
            statusTextColor = ContextCompat.getColor(host, MatchResources.ColorRes.information_text_remarkable5);
        } else {
            statusTextColor = ContextCompat.getColor(host, MatchResources.ColorRes.information_text_secondary);
        }

        return statusTextColor;
    }

    private static String getStateName(int matchState, SportType sportType) {
        if (sportType.equals(SportType.Football)) {
            FootballMatchState state = FootballMatchState.getMatchState(matchState);
            if (state != null) {
                return state.getName();
            }
        } else if (sportType.equals(SportType.Basketball)) {
            BasketballMatchState state = BasketballMatchState.getMatchState(matchState);
            if (state != null) {
                return state.getName();
            }
        }

        return null;
    }
}
