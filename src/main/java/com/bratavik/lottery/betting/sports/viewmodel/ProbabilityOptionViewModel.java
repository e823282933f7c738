/*
 * Turns one match's ProbabilityDataItem into bindable values for name, colour, handicap and
 * forecast text, plus two click listeners. Forecast state lives with the caller: forecastAction
 * receives the match id and forecast picks, and isForecastAction is re-read to choose the icon.
 * Betting permission follows the user session for the host's lifecycle. The detail click opens
 * match analysis through the IntentFactory from ServiceLocator.
 */
package com.bratavik.lottery.betting.sports.viewmodel;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import app.core.ServiceLocator;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.ColorUtil;
import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.lottery.betting.sports.BettingResources;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ProbabilityDataItem;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.databinding.LoadingViewModel;
import com.bratavik.lottery.core.navigation2.IntentFactory;

import java.text.DecimalFormat;

import rx.functions.Action2;
import rx.functions.Func1;

public class ProbabilityOptionViewModel extends LoadingViewModel {

    /**
     * The pattern "#" keeps no fraction digits, so a handicap prints as a whole number.
     * DecimalFormat rounds half-even, so 1.5 gives "2".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("#");
    /**
     * Stays empty until the session subscription emits user info.
     */
    public final SubjectValue<Boolean> canBet =  SubjectValue.createEmpty();
    public final SubjectValue<Drawable> probabilityIcon = SubjectValue.createEmpty();
    public final SubjectValue<String> matchName;
    public final SubjectValue<Integer> matchColor;
    public final SubjectValue<String> matchNo;
    public final SubjectValue<String> endSaleTimeText;
    public final SubjectValue<String> homeTeam;
    public final SubjectValue<SpannableStringBuilder> handicapText;
    public final SubjectValue<String> guestTeam;
    public final SubjectValue<StringBuilder> forecastText;
    public final SubjectValue<Boolean> hasHandicap;
    public final LifecycleValue<View.OnClickListener> probabilityClick;
    public final LifecycleValue<View.OnClickListener> detailClick;
    private static final int DEFAULT_TYPE_ID = 8;


    public ProbabilityOptionViewModel(ActivityHost host, ProbabilityDataItem dataItem, ItemList<ISportsOption> options,
                                      Action2<Integer, ItemList<Integer>> forecastAction, Func1<Integer, Boolean> isForecastAction, LotteryType lotteryType) {
        super(host);
        // bindToLifecycle ends the subscription with the host's lifecycle. canBet is true only
        // when user info exists and its flag is non-null and true, so a missing flag reads as
        // false.
        UserSession.getInstance().observeUserInfo().compose(bindToLifecycle()).subscribe(userInfo -> {
            boolean isCanBet = userInfo != null && userInfo.getIsCanBet() != null && userInfo.getIsCanBet();
            canBet.setValue(isCanBet);
        });

        // The initial icon shows whether the caller already marks this match id as forecast.
        probabilityIcon.setValue(isForecastAction.call(dataItem.getMatchId()) ? ContextCompat.getDrawable(host.getActivity(), BettingResources.drawable.betting_sports_probability_selected) : ContextCompat.getDrawable(host.getActivity(),  BettingResources.drawable.betting_sports_probability_unselected));

        this.probabilityClick = LifecycleValue.create((v) -> {
            // The callback runs first and the state is queried after it, so the icon shows the
            // state the action just produced.
            forecastAction.call(dataItem.getMatchId(), dataItem.getForecast());
            probabilityIcon.setValue(isForecastAction.call(dataItem.getMatchId()) ? ContextCompat.getDrawable(host.getActivity(), BettingResources.drawable.betting_sports_probability_selected) : ContextCompat.getDrawable(host.getActivity(),  BettingResources.drawable.betting_sports_probability_unselected));
        });
        this.matchName = SubjectValue.create(dataItem.getMatchName());
        // The primary text colour is the fallback passed to ColorUtil.parseColor.
        this.matchColor = SubjectValue.create(ColorUtil.parseColor(dataItem.getMatchColor(), ContextCompat.getColor(host.getActivity(), BettingResources.color.core_text_primary)));
        this.matchNo = SubjectValue.create(dataItem.getMatchNo());
        this.endSaleTimeText = SubjectValue.create(dataItem.getEndSaleTimeText());
        this.homeTeam = SubjectValue.create(dataItem.getHomeTeam());
        this.handicapText = SubjectValue.create(buildHandicapText(host, dataItem.getRf()));
        // Uses the same null check as buildHandicapText, so hasHandicap is false exactly when
        // handicapText is null.
        this.hasHandicap = SubjectValue.create(dataItem.getRf() != null);
        this.guestTeam = SubjectValue.create(dataItem.getGuestTeam());
        this.forecastText = SubjectValue.create(buildForecastText(options, dataItem.getForecast()));
        this.detailClick = LifecycleValue.create(v-> {
            IntentFactory intentFactory = ServiceLocator.get(IntentFactory.class);
            // Without a lottery type, the intent defaults to football with a null lottery id. The
            // factory is looked up on each click.
            Intent intent = intentFactory.newMatchAnalysisIntent(lotteryType == null ? SportType.Football : lotteryType.getSportType(),
                    lotteryType == null ? null : lotteryType.getId(), dataItem.getScheduleId(), dataItem.getMatchInfoUrl(), DEFAULT_TYPE_ID);
            host.startActivity(intent);
        });
    }

    /**
     * Each selection entry is an index into options, and the names are joined with single spaces.
     * For example, selection [0, 2] with names "Win" and "Lose" gives "Win Lose". An empty
     * selection gives an empty builder.
     */
    private StringBuilder buildForecastText(ItemList<ISportsOption> options, ItemList<Integer> selection) {
        StringBuilder forecastSplit = new StringBuilder();
        for (Integer option : selection) {
            forecastSplit.append(options.get(option).getName());
            forecastSplit.append(" ");
        }
        // Drops the space left after the last name.
        if (forecastSplit.length() > 0) {
            forecastSplit.deleteCharAt(forecastSplit.length() - 1);
        }
        return forecastSplit;
    }

    /**
     * A null handicap gives null text. Otherwise the number is wrapped in parentheses with only
     * the number coloured. A positive value gets "+" and the remarkable colour, a negative value
     * keeps its minus and gets the second remarkable colour, and zero stays primary. For example,
     * -1 gives "(-1)".
     */
    private SpannableStringBuilder buildHandicapText(ActivityHost host, Float handicap) {
        if (handicap == null) {
            return null;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append("(");
        // The span starts after "(", so the brackets keep the default colour.
        int start = sb.length();
        String handicapText = decimalFormat.format(handicap);
        int colorRes = ContextCompat.getColor(host.getActivity(), BettingResources.color.core_text_primary);
        if (handicap > 0) {
            handicapText = "+" + handicapText;
            colorRes = ContextCompat.getColor(host.getActivity(), BettingResources.color.core_text_remarkable);
        } else if (handicap < 0) {
            colorRes = ContextCompat.getColor(host.getActivity(), BettingResources.color.core_text_remarkable2);
        }
        sb.append(handicapText);
        sb.setSpan(new ForegroundColorSpan(colorRes), start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(")");
        return sb;
    }
}
