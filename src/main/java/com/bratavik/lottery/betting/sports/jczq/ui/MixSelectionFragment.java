/*
 * Supplies the mixed-play selection page with its selection object, its option lists and its
 * option factory for the Toto and HToto play types. Every list item opens with
 * LeavePageConfirmFragment. Any play type id other than HToto's is handled as Toto, both in
 * createOption and in getOptions.
 */
package com.bratavik.lottery.betting.sports.jczq.ui;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.sports.confirm.ProbabilityBaseFragment;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.util.SportsHelper;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;

/**
 * 竞彩综合玩法选号页面。
 */
public class MixSelectionFragment extends ProbabilityBaseFragment {

    public static MixSelectionFragment newInstance(int lotteryType, int playTypeId) {

        MixSelectionFragment fragment = new MixSelectionFragment();
        // The values go through setArguments, so they are kept when the fragment is recreated.
        fragment.setArguments(createArguments(lotteryType, playTypeId));

        return fragment;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getItemViewClass(int position) {
        // Every position maps to the same confirm class; the position argument is ignored.
        return LeavePageConfirmFragment.class;
    }

    @Override
    protected MixSportsSelection createSelection() {
        return new MixSportsSelection();
    }

    @Override
    protected MixOption createOption(int optionValue, int playTypeId) {
        // optionValue indexes the play type's option list. For example, HToto's id with value 0
        // yields a MixOption for the first HToto option type. Any other id, including unknown
        // ones, reads the Toto list, so the Toto branch and the fallback return the same thing.
        if (playTypeId == JczqPlayType.Toto.getId()) {
            return SportsHelper.createMixOption(JczqPlayType.Toto,
                    JczqPlayType.Toto.getOptionTypes().get(optionValue));
        }
        if (playTypeId == JczqPlayType.HToto.getId()) {
            return SportsHelper.createMixOption(JczqPlayType.HToto,
                    JczqPlayType.HToto.getOptionTypes().get(optionValue));
        }
        return SportsHelper.createMixOption(JczqPlayType.Toto,
                JczqPlayType.Toto.getOptionTypes().get(optionValue));
    }

    @Override
    protected ItemList<ISportsOption> getOptions(int playTypeId) {
        // Returns the HToto option list for HToto and the Toto option list for any other playTypeId.
        return playTypeId == JczqPlayType.HToto.getId()
                ? JczqPlayType.HToto.getOptionTypes() : JczqPlayType.Toto.getOptionTypes();
    }

}
