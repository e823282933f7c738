/*
 * Builds the publish view for a pass recommendation from the selection and match list handed over
 * by RecommendPassMixSelectionFragment. onParseArguments reads both from the arguments, or from
 * saved state when there are none, and onSaveInstanceState writes them back. createContentView
 * lists one inflated item per match, showing its number, name and teams, followed by a Toto/HToto
 * option block from createMatchView. createContents turns the same selection into scheme contents,
 * so the displayed options and the published contents come from one object.
 */
package com.bratavik.lottery.recommend.views.pass;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.jj.ui.common.HandicapFormatter;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.SportsHelper;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.recommend.RecommendResources;

import java.util.ArrayList;

import rx.functions.Action2;
import rx.functions.Func2;

/**
 * 让关已选比赛发布Fragment
 */

public class RecommendPassSelectedMatchFragment extends BasePassPublishFragment {

    /**
     * These keys are shared by newArguments, onParseArguments and onSaveInstanceState.
     */
    private static final String MATCH_SELECTED_LIST_KEY = "MATCH_SELECTED_LIST";
    private static final String SELECTION_KEY = "SELECTION";

    /**
     * One selection object is bound to every match's option rows and also feeds createContents.
     */
    private MixSportsSelection selection;
    private ArrayList<SportsBettingSalesDataItem> selectedMatches;

    public static Bundle newArguments(int defaultPassNumber, String forecastText, String endSaleTimeText, MixSportsSelection selection, ArrayList<SportsBettingSalesDataItem> selectedMatches) {
        // createArguments from the base class holds the fixed Jczq type, the pass number and both
        // texts. This method adds the selection and the match list on top.
        Bundle bundle = createArguments(RecommendLotteryType.Jczq, defaultPassNumber, forecastText, endSaleTimeText);
        bundle.putParcelable(SELECTION_KEY, selection);
        bundle.putParcelableArrayList(MATCH_SELECTED_LIST_KEY, selectedMatches);
        return bundle;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected View createContentView(ViewGroup rootView) {


        LinearLayout ll = new LinearLayout(rootView.getContext());
        ll.setOrientation(LinearLayout.VERTICAL);

        // selectedMatches must be set by onParseArguments before this runs. An empty list produces
        // an empty container.
        for (int i = 0; i < selectedMatches.size(); i++) {
            SportsBettingSalesDataItem item = selectedMatches.get(i);

            // The item is inflated with no parent, so its root layout params are not applied. The
            // LayoutParams passed to addView below set its width and height instead.
            LinearLayout itemView = (LinearLayout) LayoutInflater.from(rootView.getContext()).inflate(RecommendResources.layout.recommend_pass_publish_content_item, null, false);
            TextView infoTv = (TextView) itemView.findViewById(RecommendResources.Id.info);
            TextView homeTv = (TextView) itemView.findViewById(RecommendResources.Id.home_team);
            TextView guestTv = (TextView) itemView.findViewById(RecommendResources.Id.guest_team);

            // The match number and name share one line, separated by two spaces.
            infoTv.setText(item.getMatchNo() + "  " + item.getMatchName());
            homeTv.setText(item.getHomeTeam());
            guestTv.setText(item.getGuestTeam());
            // The option block is added after the item's inflated children, below the team names.
            itemView.addView(createMatchView(item), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ll.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return ll;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(SELECTION_KEY, selection);
        outState.putParcelableArrayList(MATCH_SELECTED_LIST_KEY, selectedMatches);
    }

    @Override
    protected void onParseArguments(Bundle argument, Bundle savedInstanceState) {
        super.onParseArguments(argument, savedInstanceState);
        // Arguments win over saved state. If neither exists, both fields stay null.
        Bundle bundle = argument != null ? argument : savedInstanceState;
        if (bundle != null) {
            selection = bundle.getParcelable(SELECTION_KEY);
            selectedMatches = bundle.getParcelableArrayList(MATCH_SELECTED_LIST_KEY);
        }
    }

    @Override
    protected ItemList<SchemeCreateRequest.SportsContent> createContents() {
        // Passes false directly, matching the value the selection screen computes for its Toto
        // category.
        return SportsHelper.buildSportsContents(selection, false);
    }


    /**
     * Builds the same two-row Toto/HToto block as the selection screen, but with optionHeight and
     * no per-option callback. It also binds the rows to the item right away instead of storing
     * them in a tag.
     */
    private View createMatchView(SportsBettingSalesDataItem item) {
        final LinearLayout ll = new LinearLayout(getActivity());
        ll.setOrientation(LinearLayout.VERTICAL);

        // Slot 0 holds Toto and slot 1 holds HToto. bindMixRow below reads the slots once both
        // createMixRow calls have returned.
        final HandicapFormatter.MixOptionRow[] totoRows = new HandicapFormatter.MixOptionRow[2];
        Func2<ISportsPlayType, ISportsOption, MixOption> transform = new Func2<ISportsPlayType, ISportsOption, MixOption>() {
            @Override
            public MixOption call(ISportsPlayType handicapPlayType, ISportsOption iSportsOption) {
                return SportsHelper.createMixOption(handicapPlayType, iSportsOption);
            }
        };
        // The null in place of the per-option callback means no selection-limit check is attached
        // to these rows.
        HandicapFormatter.createMixRow(getActivity(), JczqPlayType.Toto, transform, null, null, new Action2<View, HandicapFormatter.MixOptionRow>() {
            @Override
            public void call(View view, HandicapFormatter.MixOptionRow optionRow) {
                totoRows[0] = optionRow;
                ll.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, optionHeight));
            }
        });

        HandicapFormatter.createMixRow(getActivity(), JczqPlayType.HToto, transform, null, null, new Action2<View, HandicapFormatter.MixOptionRow>() {
            @Override
            public void call(View view, HandicapFormatter.MixOptionRow optionRow) {
                totoRows[1] = optionRow;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, optionHeight);
                // The negative top margin of one stroke width overlaps the two rows' shared
                // border, the same as on the selection screen.
                layoutParams.setMargins(0, -optionStrokeWidth, 0, 0);
                ll.addView(view, layoutParams);
            }
        });
        // Both rows bind the same item against the shared selection, so options already chosen for
        // this match are shown.
        HandicapFormatter.bindMixRow(getActivity(), true, selection, LotteryType.Jczq, JczqPlayType.Toto, totoRows[0], item);
        HandicapFormatter.bindMixRow(getActivity(), true, selection, LotteryType.Jczq, JczqPlayType.HToto, totoRows[1], item);
        return ll;
    }
}
