/*
 * Builds the anchor view for the Goals popup page as two stacked rows of four option views each,
 * made from option indices 0–3 and 4–7. The option views from both rows go into one list, in the
 * order the rows were created. That list is stored in an OptionRowsTag on the container, so
 * bindOption can bind every view to a sales item in one call. Taps on any option pass through
 * checkSelectionLimit. getConfirmActivityClass picks the confirm fragment by app flavour.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.jj.mix.option.GoalsMixOptionList;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.jj.bjdc.options.BjdcOptionViewHelper;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.AppRuntime;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

public class GoalsOptionPage extends BjdcOptionPopupFragment {

    @Override
    protected View getListAnchorView() {
        final LinearLayout container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.VERTICAL);
        // Collects the option views of both rows so they can be bound together. The row callbacks
        // below fill it in.
        final List<SportsBettingOptionView> options = new ArrayList<>();

        // Adapts the inherited createOption to the Func2 the factory expects, so each slot gets
        // its Option model for the Goals play type.
        final Func2<ISportsPlayType, ISportsOption, Option> optionCreator = new Func2<ISportsPlayType, ISportsOption, Option>() {
            @Override
            public Option call(ISportsPlayType playType1, ISportsOption option) {
                return createOption(playType1, option);
            }
        };
        final Action1<View> optionClickListener = new Action1<View>() {
            @Override
            public void call(View view) {
                checkSelectionLimit(view);
            }
        };

        // First row: starts at index 0 with 4 columns, so it covers indices 0–3. It is added at
        // full width and optionHeight tall.
        OptionViewFactory.createOptionRow(getActivity(), getPlayType(), 0, 4, optionCreator, optionClickListener, new Action2<View, List<SportsBettingOptionView>>() {
            @Override
            public void call(View view, List<SportsBettingOptionView> sportsBettingOptionViews) {
                container.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, optionHeight));
                options.addAll(sportsBettingOptionViews);
            }
        });

        // Second row: starts at index 4 with 4 columns, so it covers indices 4–7. It is added
        // after the first, so it sits below it, and its views follow the first row's in the list.
        OptionViewFactory.createOptionRow(getActivity(), getPlayType(), 4, 4, optionCreator, optionClickListener, new Action2<View, List<SportsBettingOptionView>>() {
            @Override
            public void call(View view, List<SportsBettingOptionView> sportsBettingOptionViews) {
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, optionHeight);
                // overlap the border of the row above
                layoutParams.setMargins(0, -optionStrokeWidth, 0, 0);
                container.addView(view, layoutParams);
                options.addAll(sportsBettingOptionViews);
            }
        });

        // The null second argument means this page has no dan view. Only the option list is
        // tagged.
        container.setTag(new OptionViewFactory.OptionRowsTag(options, null));
        return container;
    }

    @Override
    protected ISportsPlayType getPlayType() {
        return BjdcPlayType.Goals;
    }

    @Override
    protected void bindOption(View listItemView, SportsBettingSalesDataItem item, int position) {
        final OptionViewFactory.OptionRowsTag listItemViewTag = (OptionViewFactory.OptionRowsTag) listItemView.getTag();
        // Popup pages bind with getLotteryType(), while the list-row fragments use
        // getLotteryType2().
        BjdcOptionViewHelper.bindOptionList(selection, getLotteryType(), getPlayType(), listItemViewTag.getOptionViews(), item);
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        // In the Win007 flavour the confirm screen is BjdcGoalsFragment. Otherwise it is
        // GoalsMixOptionList.
        if (AppRuntime.isWin007App()) {
            return BjdcGoalsFragment.class;
        } else {
            return GoalsMixOptionList.class;
        }
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return BjdcBettingCategory.Goals;
    }

    /**
     * Static factory that returns a new, unconfigured page.
     */
    public static GoalsOptionPage create() {
        return new GoalsOptionPage();
    }
}
