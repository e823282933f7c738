/*
 * Supplies the Jczq mixed play-type details to BasePassMatchListFragment. getMatchNewsContainer
 * builds each match's option view as two stacked rows, Toto above HToto, and tags it with those
 * rows. bindOptionView later reads that tag to fill both rows from a sales item and the shared
 * selection. The rows turn options into MixOption values through createOption, and their
 * per-option callback calls checkSelectionLimit. getNextFragmentClass and getNextFragmentArguments
 * name RecommendPassSelectedMatchFragment and pack the selection and chosen matches for it.
 */
package com.bratavik.lottery.recommend.views.pass;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.jj.ui.common.HandicapFormatter;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.MixSelectionItem;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.SportsHelper;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.defines.RecommendLotteryType;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

/**
 * 让关混合过关投注Fragment
 */

public class RecommendPassMixSelectionFragment extends BasePassMatchListFragment<MixOption, MixSelectionItem, MixSportsSelection> {

    /**
     * The lottery type is always Jczq, and only the pass number varies between instances.
     */
    public static RecommendPassMixSelectionFragment newInstance(int defaultPassNumber) {
        RecommendPassMixSelectionFragment fragment = new RecommendPassMixSelectionFragment();
        fragment.setArguments(createArguments(RecommendLotteryType.Jczq, defaultPassNumber));
        return fragment;
    }

    @Override
    protected void bindOptionView(View optionsView, SportsBettingSalesDataItem item, int row) {
        // The tag must be the MixRowTag set in getMatchNewsContainer. A view from elsewhere
        // fails this cast.
        HandicapFormatter.MixRowTag holder = (HandicapFormatter.MixRowTag) optionsView.getTag();
        // Both rows bind the same item against the same selection and differ only in play type.
        // The holder's rows come from the tag set in getMatchNewsContainer.
        HandicapFormatter.bindMixRow(getActivity(), true, selection, getLotteryType(), JczqPlayType.Toto, holder.getTotoRow(), item);
        HandicapFormatter.bindMixRow(getActivity(), true, selection, getLotteryType(), JczqPlayType.HToto, holder.getHTotoRow(), item);
    }

    @Override
    protected ISportsBettingCategory getSportsCategory() {
        // Reports Toto, so in buildSchemeContents Single.equals(Toto) is false and the selection
        // is built with false.
        return JczqBettingCategory.Toto;
    }

    @Override
    protected View getMatchNewsContainer() {
        // A fresh container is made for each call, so every match row owns its own option rows and
        // tag.
        final LinearLayout ll = new LinearLayout(getActivity());
        ll.setOrientation(LinearLayout.VERTICAL);

        // An array lets the anonymous callbacks store rows into captured final storage. Slot 0
        // holds Toto and slot 1 holds HToto, and the MixRowTag below reads them back.
        final HandicapFormatter.MixOptionRow[] totoRows = new HandicapFormatter.MixOptionRow[2];
        // One transform serves both rows and defers to createOption, so option creation can be
        // overridden in one place.
        Func2<ISportsPlayType, ISportsOption, MixOption> transform = new Func2<ISportsPlayType, ISportsOption, MixOption>() {
            @Override
            public MixOption call(ISportsPlayType iSportsPlayType, ISportsOption iSportsOption) {
                return createOption(iSportsPlayType, iSportsOption);
            }
        };
        HandicapFormatter.createMixRow(getActivity(), JczqPlayType.Toto, transform, null, new Action1<View>() {
            @Override
            public void call(View view) {
                checkSelectionLimit(view);
            }
        }, new Action2<View, HandicapFormatter.MixOptionRow>() {
            @Override
            public void call(View view, HandicapFormatter.MixOptionRow mixOptionRow) {
                totoRows[0] = mixOptionRow;
                // Rows use optionBaseHeight from the base class and fill the width.
                ll.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, optionBaseHeight));
            }
        });

        HandicapFormatter.createMixRow(getActivity(), JczqPlayType.HToto, transform, null, new Action1<View>() {
            @Override
            public void call(View view) {
                checkSelectionLimit(view);
            }
        }, new Action2<View, HandicapFormatter.MixOptionRow>() {
            @Override
            public void call(View view, HandicapFormatter.MixOptionRow mixOptionRow) {
                totoRows[1] = mixOptionRow;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, optionBaseHeight);
                // The negative top margin of optionStrokeWidth pulls the HToto row up by one
                // stroke. With a 1 px stroke, its top border overlaps the Toto row's bottom border
                // instead of drawing a second line.
                lp.setMargins(0, -optionStrokeWidth, 0, 0);
                ll.addView(view, lp);
            }
        });

        // The third value of the tag is null. bindOptionView's cast depends on this exact tag
        // type.
        ll.setTag(new HandicapFormatter.MixRowTag(totoRows[0], totoRows[1], null));
        return ll;
    }

    @Override
    protected Bundle getNextFragmentArguments() {
        // Passes the live selection and getSelectedMatchItems along with the pass number and the
        // forecast and end-sale texts held by the base class.
        return RecommendPassSelectedMatchFragment.newArguments(defaultPassNumber, forecastText, endSaleTimeText, selection, getSelectedMatchItems());
    }

    @Override
    protected Class<? extends Fragment> getNextFragmentClass() {
        return RecommendPassSelectedMatchFragment.class;
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Jczq;
    }

    @Override
    protected ISportsPlayType getPlayType() {
        // The play type is Mix while the category is Toto. The two values are used separately.
        return JczqPlayType.Mix;
    }

    @Override
    protected ItemList<SchemeCreateRequest.SportsContent> buildSchemeContents() {
        // With the Toto category, this evaluates to buildSportsContents(selection, false).
        return SportsHelper.buildSportsContents(selection, JczqBettingCategory.Single.equals(getSportsCategory()));
    }

    @Override
    protected MixOption createOption(ISportsPlayType iSportsPlayType, ISportsOption iSportsOption) {
        return SportsHelper.createMixOption(iSportsPlayType, iSportsOption);
    }

    @Override
    protected MixSportsSelection createDefaultSelection() {
        return new MixSportsSelection();
    }


}
