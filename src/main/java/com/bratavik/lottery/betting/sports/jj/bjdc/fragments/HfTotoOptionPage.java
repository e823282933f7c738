/*
 * Builds the anchor view for the HfToto popup page as three stacked rows of three option views,
 * covering option indices 0–8. The views from all rows go into one list in row order. That list is
 * stored in an OptionRowsTag on the container, so bindOption can bind them to a sales item
 * together. Taps go through checkSelectionLimit. The confirm screen is HfTotoDualRowPage in the
 * Win007 flavour and HfTotoMixOptionList otherwise.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.jj.mix.option.HfTotoMixOptionList;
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

public class HfTotoOptionPage extends BjdcOptionPopupFragment {

    /**
     * Sets how many views each row has, but the start indices 0, 3 and 6 are written out below.
     * Changing only this value would make the rows misalign: with 4, the rows would cover 0–3, 3–6
     * and 6–9, so indices 3 and 6 would each appear twice.
     */
    private static final int COLUMN_COUNT = 3;

    @Override
    protected View getListAnchorView() {
        final LinearLayout container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.VERTICAL);
        // Filled by the three row callbacks, in creation order. It ends up holding the first row's
        // views, then the second's, then the third's.
        final List<SportsBettingOptionView> options = new ArrayList<>();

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

        // First row: indices 0–2, added at full width and optionHeight tall.
        OptionViewFactory.createOptionRow(getActivity(), getPlayType(), 0, COLUMN_COUNT, optionCreator, optionClickListener, new Action2<View, List<SportsBettingOptionView>>() {
            @Override
            public void call(View view, List<SportsBettingOptionView> sportsBettingOptionViews) {
                container.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, optionHeight));
                options.addAll(sportsBettingOptionViews);
            }
        });

        // Second row: indices 3–5, placed below the first.
        OptionViewFactory.createOptionRow(getActivity(), getPlayType(), 3, COLUMN_COUNT, optionCreator, optionClickListener, new Action2<View, List<SportsBettingOptionView>>() {
            @Override
            public void call(View view, List<SportsBettingOptionView> sportsBettingOptionViews) {
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, optionHeight);
                // overlap the border of the row above
                layoutParams.setMargins(0, -optionStrokeWidth, 0, 0);
                container.addView(view, layoutParams);
                options.addAll(sportsBettingOptionViews);
            }
        });

        // Third row: indices 6–8. The same negative top margin overlaps the second row's border.
        OptionViewFactory.createOptionRow(getActivity(), getPlayType(), 6, COLUMN_COUNT, optionCreator, optionClickListener, new Action2<View, List<SportsBettingOptionView>>() {
            @Override
            public void call(View view, List<SportsBettingOptionView> sportsBettingOptionViews) {
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, optionHeight);
                layoutParams.setMargins(0, -optionStrokeWidth, 0, 0);
                container.addView(view, layoutParams);
                options.addAll(sportsBettingOptionViews);
            }
        });

        // There is no dan view on this page, so the second argument is null.
        container.setTag(new OptionViewFactory.OptionRowsTag(options, null));
        return container;
    }

    @Override
    protected ISportsPlayType getPlayType() {
        return BjdcPlayType.HfToto;
    }

    @Override
    protected void bindOption(View listItemView, SportsBettingSalesDataItem item, int position) {
        final OptionViewFactory.OptionRowsTag listItemViewTag = (OptionViewFactory.OptionRowsTag) listItemView.getTag();
        // Binds every collected view in one call, using the popup pages' getLotteryType().
        BjdcOptionViewHelper.bindOptionList(selection, getLotteryType(), getPlayType(), listItemViewTag.getOptionViews(), item);
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        // In the Win007 flavour the confirm screen is the dual-row HfToto list. Otherwise it is
        // the mixed option list.
        if (AppRuntime.isWin007App()) {
            return HfTotoDualRowPage.class;
        } else {
            return HfTotoMixOptionList.class;
        }
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return BjdcBettingCategory.HfToto;
    }

    /**
     * Static factory that returns a new, unconfigured page.
     */
    public static HfTotoOptionPage create() {
        return new HfTotoOptionPage();
    }
}
