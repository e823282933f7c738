/*
 * Builds the anchor view for the odd/even popup page from a single row of four option views,
 * covering indices 0–3. The row view itself is returned as the anchor, without a wrapping
 * container. It is given full width and optionHeight through RelativeLayout params. It is tagged
 * with an OptionRowsTag holding its option views so bindOption can bind them. Taps go through
 * checkSelectionLimit, and the confirm screen depends on the app flavour.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.jj.mix.option.OddEvenMixOptionList;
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

public class OddEvenOptionPage extends BjdcOptionPopupFragment {

    @Override
    protected View getListAnchorView() {
        // filled in by the row-created callback below
        final View[] container = new View[1];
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

        // container[0] is dereferenced right after this call, so the method relies on the callback
        // having run during the call. If it did not, setLayoutParams would throw
        // NullPointerException.
        OptionViewFactory.createOptionRow(getActivity(), getPlayType(), 0, 4, optionCreator, optionClickListener, new Action2<View, List<SportsBettingOptionView>>() {
            @Override
            public void call(View view, List<SportsBettingOptionView> sportsBettingOptionViews) {
                container[0] = view;
                options.addAll(sportsBettingOptionViews);
            }
        });

        // Replaces whatever layout params the factory gave the row, fixing its height to
        // optionHeight.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, optionHeight);
        container[0].setLayoutParams(layoutParams);
        // The null dan view marks this page as having options only.
        container[0].setTag(new OptionViewFactory.OptionRowsTag(options, null));
        return container[0];
    }

    @Override
    protected ISportsPlayType getPlayType() {
        return BjdcPlayType.OddEven;
    }

    @Override
    protected void bindOption(View listItemView, SportsBettingSalesDataItem item, int position) {
        final OptionViewFactory.OptionRowsTag listItemViewTag = (OptionViewFactory.OptionRowsTag) listItemView.getTag();
        // Popup pages bind with getLotteryType(), while the list-row fragment uses
        // getLotteryType2().
        BjdcOptionViewHelper.bindOptionList(selection, getLotteryType(), getPlayType(), listItemViewTag.getOptionViews(), item);
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        // In the Win007 flavour the confirm screen is OddEvenOptionRow. Otherwise it is
        // OddEvenMixOptionList.
        if (AppRuntime.isWin007App()) {
            return OddEvenOptionRow.class;
        } else {
            return OddEvenMixOptionList.class;
        }
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return BjdcBettingCategory.OddEven;
    }

    /**
     * Static factory that returns a new, unconfigured page.
     */
    public static OddEvenOptionPage create() {
        return new OddEvenOptionPage();
    }
}
