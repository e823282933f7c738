/*
 * Drives a confirmation screen's summary line, which shows the bet count and cost with every
 * number highlighted. Each change in bet count recomputes the cost with calculateCost, and each
 * cost redraws the summary. It also formats a prize range scaled by the current multiple.
 * Subclasses supply the play type, and both subscriptions are released when the view is destroyed.
 */
package com.bratavik.lottery.betting.sports.confirm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bratavik.lottery.betting.sports.BettingResources;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.PrizeRoughInfo;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;

import java.text.DecimalFormat;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public abstract class PrizeSummaryFragment extends BettingConfirmFragment {

    /**
     * Values at or above this threshold are shown as whole numbers; below it, with decimals.
     */
    protected static final int TEN_THOUSAND = 10000;
    /**
     * Shows at least two and at most three decimals: 3 becomes "3.00" and 1.234 stays "1.234".
     */
    public static final DecimalFormat PRECISE_FORMAT = new DecimalFormat("0.00#");
    public static final DecimalFormat INTEGER_FORMAT = new DecimalFormat("0");
    private Subscription viewSubscription = Subscriptions.empty();
    protected int textColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in onCreate so the colour is ready when the summary is first formatted in
        // onViewCreated.
        textColor = getActivity().getResources().getColor(BettingResources.Color.core_text_remarkable);
    }

    @Override
    public void onDestroyView() {
        this.viewSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView summaryView = (TextView) view.findViewById(BettingResources.Id.betting_sports_summary);

        CompositeSubscription s = new CompositeSubscription();
        viewSubscription = s;

        s.add(costSubject.replayLast().subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer cost) {
                // Highlight every number in the summary with the remarkable text colour
                String summary = getString(BettingResources.String.betting_sports_summary, betCountSubject.get(), cost)
                        .replaceAll("(\\d+)", String.format("<font color='#%1$6X'>$1</font>", (textColor & 0xFFFFFF)));

                // The colour is masked to its low 24 bits, dropping alpha. Example: 0xFFFF5722
                // turns each number into <font color='#FF5722'>…</font> before Html.fromHtml
                // renders it.
                summaryView.setText(Html.fromHtml(summary));
            }
        }));

        s.add(betCountSubject.subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer betCount) {
                // Pushes a fresh cost into costSubject; the summary subscription above then
                // redraws with the current bet count.
                costSubject.set(calculateCost());
            }
        }));
    }

    protected abstract ISportsPlayType getPlayType();

    /**
     * Returns null for a null prize and "0元" when the maximum is 0. Otherwise both ends are scaled
     * by the current multiple and formatted, and equal ends collapse to one. Example: min 1.5, max
     * 2, multiple 2 gives "3.00~4.00元". Min and max 6000 with multiple 2 gives 12000 for both,
     * which the integer format turns into "12000元".
     */
    protected String formatPrizeRange(PrizeRoughInfo prize) {
        if (prize == null) {
            return null;
        }

        if (prize.getMax() == 0) {
            return "0元";
        }

        final float min = prize.getMin() * multipleSubject.get();
        final float max = prize.getMax() * multipleSubject.get();

        String minStr = min >= TEN_THOUSAND
                ? INTEGER_FORMAT.format(min)
                : PRECISE_FORMAT.format(min);

        String maxStr = max >= TEN_THOUSAND
                ? INTEGER_FORMAT.format(max)
                : PRECISE_FORMAT.format(max);

        String prizeValue = !minStr.equals(maxStr) ? minStr + "~" + maxStr : minStr;

        return String.format("%s元", prizeValue);
    }
}
