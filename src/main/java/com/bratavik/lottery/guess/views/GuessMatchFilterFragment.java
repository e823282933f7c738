/*
 * Recolors the inherited match filter view to the guess screen colors after the parent has built
 * it. It sets the background, the all and inverse filter buttons, and both dividers.
 */
package com.bratavik.lottery.guess.views;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.bratavik.lottery.betting.sports.confirm.MatchFilterFragment;
import com.bratavik.lottery.guess.R;

public class GuessMatchFilterFragment extends MatchFilterFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so these colors override the ones the parent set.
        view.setBackgroundResource(R.color.color_guess_bg_normal);

        TextView allFilter = (TextView) view.findViewById(R.id.betting_sports_match_filter_all);
        allFilter.setBackgroundResource(R.color.color_guess_bg_normal);
        allFilter.setTextColor(ContextCompat.getColor(getActivity(),R.color.core_white));

        TextView inverseFilter = (TextView) view.findViewById(R.id.betting_sports_match_filter_inverse);
        inverseFilter.setBackgroundResource(R.color.color_guess_bg_normal);
        inverseFilter.setTextColor(ContextCompat.getColor(getActivity(),R.color.core_white));

        view.findViewById(R.id.betting_sports_match_filter_h_divider).setBackgroundResource(R.color.color_guess_divider);
        view.findViewById(R.id.betting_sports_match_filter_v_divider).setBackgroundResource(R.color.color_guess_divider);
    }
}
