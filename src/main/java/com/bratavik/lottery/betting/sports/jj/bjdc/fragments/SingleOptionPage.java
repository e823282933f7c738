/*
 * Base class for popup pages whose anchor is one option view. Tapping that view opens the
 * reference data picker. The view stores an OptionPairTag about itself with no dan view.
 * bindOption reads that tag back and binds the view, labelling each option through the subclass's
 * betting category. Subclasses supply the play type and betting category.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;

import rx.functions.Action1;
import rx.functions.Func1;

public abstract class SingleOptionPage extends BjdcOptionPopupFragment {

    @Override
    protected View getListAnchorView() {
        final SportsBettingOptionView optionView = OptionViewFactory.createSingleOptionView(getActivity(), new Action1<View>() {
            @Override
            public void call(View view) {
                showReferenceDataPicker(view);
            }
        });
        // Full width and a fixed optionHeight tall.
        optionView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, optionHeight));
        // The view is its own tag holder. With no dan view the second slot is null, and bindOption
        // only uses getOptionView.
        optionView.setTag(new OptionViewFactory.OptionPairTag(optionView, null));
        return optionView;
    }

    @Override
    protected void bindOption(View listItemView, SportsBettingSalesDataItem item, int position) {
        // The cast requires the tag set in getListAnchorView. Any other tag type would throw
        // ClassCastException.
        final OptionViewFactory.OptionPairTag listItemViewTag = (OptionViewFactory.OptionPairTag) listItemView.getTag();
        // Names are looked up with the same play type bound here, getPlayType(), so labels match
        // the bound options.
        OptionViewFactory.bindSingleOption(getActivity(), listItemViewTag.getOptionView(), selection, getLotteryType(), getPlayType(), item,
                new Func1<Integer,String>() {
                    @Override
                    public String call(Integer integer) {
                        return getBettingCategory().getOptionName(getPlayType().getId(),integer);
                    }
                });
    }
}
