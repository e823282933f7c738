/*
 * Match list for the HfToto category that lays each match's options out in three rows of COLUMNS
 * buttons. getListAnchorView builds the container once, collects every button in row order into an
 * OptionRowsTag kept as the container's tag, and bindOption reuses those views for each match with
 * the current selection. Option creation and click handling go through the inherited createOption
 * and checkSelectionLimit.
 */
package com.bratavik.lottery.betting.sports.jczq.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.jj.jczqbetting.HfTotoBetting;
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

public class JczqHfTotoFragment extends JczqMixFragmentBase {
    public static JczqHfTotoFragment create() {
        return new JczqHfTotoFragment();
    }

    /**
     * Row width; the three rows are requested at 0, COLUMNS and COLUMNS * 2, that is 0, 3 and 6.
     */
    private static final int COLUMNS = 3;

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.HfToto;
    }

    @Override
    protected ISportsPlayType getPlayType() {
        return JczqPlayType.HfToto;
    }

    @Override
    protected boolean getSelectedMatchItems() {
        // With false here, the inherited isSelectionCheckSkipped never skips the selection check
        // for this category.
        return false;
    }

    @Override
    protected View getListAnchorView() {
        final LinearLayout container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.VERTICAL);

        // The row callbacks fill this in creation order; bindOption receives it through the tag.
        final List<SportsBettingOptionView> optionViews = new ArrayList<>();

        Func2<ISportsPlayType, ISportsOption, Option> optionFunc = new Func2<ISportsPlayType, ISportsOption, Option>() {
            @Override
            public Option call(ISportsPlayType playType, ISportsOption option) {
                return createOption(playType, option);
            }
        };

        // Each tap passes the tapped view to checkSelectionLimit.
        Action1<View> clickAction = new Action1<View>() {
            @Override
            public void call(View view) {
                checkSelectionLimit(view);
            }
        };

        // The first row has no negative margin, so it sits flush at the top of the container.
        OptionViewFactory.createOptionRow(getActivity(), getPlayType(), 0, COLUMNS, optionFunc, clickAction, new Action2<View, List<SportsBettingOptionView>>() {
            @Override
            public void call(View view, List<SportsBettingOptionView> sportsBettingOptionViews) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, optionHeight);
                container.addView(view, params);
                optionViews.addAll(sportsBettingOptionViews);
            }
        });

        // Later rows overlap the previous row's border by one stroke width
        OptionViewFactory.createOptionRow(getActivity(), getPlayType(), COLUMNS, COLUMNS, optionFunc, clickAction, new Action2<View, List<SportsBettingOptionView>>() {
            @Override
            public void call(View view, List<SportsBettingOptionView> sportsBettingOptionViews) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, optionHeight);
                params.setMargins(0, -optionStrokeWidth, 0, 0);
                container.addView(view, params);
                optionViews.addAll(sportsBettingOptionViews);
            }
        });

        // Third row, shifted up by the same negative stroke margin as the second.
        OptionViewFactory.createOptionRow(getActivity(), getPlayType(), COLUMNS * 2, COLUMNS, optionFunc, clickAction, new Action2<View, List<SportsBettingOptionView>>() {
            @Override
            public void call(View view, List<SportsBettingOptionView> sportsBettingOptionViews) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, optionHeight);
                params.setMargins(0, -optionStrokeWidth, 0, 0);
                container.addView(view, params);
                optionViews.addAll(sportsBettingOptionViews);
            }
        });

        // Keeping the list in the tag lets bindOption rebind the same views for every match
        // without searching the view hierarchy.
        OptionViewFactory.OptionRowsTag optionRowsTag = new OptionViewFactory.OptionRowsTag(optionViews, null);
        container.setTag(optionRowsTag);

        return container;
    }

    @Override
    protected void bindOption(View view, SportsBettingSalesDataItem item, int position){
        // Assumes the view came from getListAnchorView; a view whose tag has another type would
        // fail the cast.
        OptionViewFactory.OptionRowsTag tag = (OptionViewFactory.OptionRowsTag) view.getTag();
        OptionViewFactory.bindOptionViews(selection, getLotteryType(), getPlayType(), tag.getOptionViews(), item);
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        // Partner apps confirm through JczqHfTotoOptions; all others confirm through
        // HfTotoBetting.
        return AppRuntime.isPartnerApp() ? JczqHfTotoOptions.class : HfTotoBetting.class;
    }
}
