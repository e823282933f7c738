/*
 * Builds and binds the two-row Goals option block for each Bjdc match. createOptionContainerView
 * lays out a RelativeLayout with a dan view on the right and two rows of option views to its left,
 * one above the other. It stores the collected option views and the dan view in the container's
 * tag. bindOptionsContainer later reads that tag back to show the match's odds, selection state
 * and dan state. Both rows share one option factory, which goes through createOption, and one
 * click listener, which goes through onMatchTagClick.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.jj.BettingSportsResources;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.jj.bjdc.options.BjdcOptionViewHelper;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

public class BjdcGoalsFragment extends BjdcOptionListFragment {

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return BjdcBettingCategory.Goals;
    }

    @Override
    protected ISportsPlayType getPlayType() {
        return BjdcPlayType.Goals;
    }

    @Override
    protected View createOptionContainerView() {
        final RelativeLayout optionsContainer = new RelativeLayout(getActivity());
        final List<SportsBettingOptionView> optionViews = new ArrayList<SportsBettingOptionView>();

        // dan view
        final SportsBettingOptionView danView = OptionViewFactory.createDanView(getActivity(), new Action1<View>() {
            @Override
            public void call(final View view) {
                onOptionViewClick(view);
            }
        });
        // Both rows are placed with LEFT_OF this id, so the dan view needs this id for them to
        // line up beside it.
        danView.setId(BettingSportsResources.Ids.betting_sports_option_view_dan);
        // The dan view spans both rows. The bottom row is pulled up by one stroke width, so the
        // two rows together are optionHeight * 2 - optionStrokeWidth tall. For example, with
        // optionHeight 40 and a stroke of 1, that is 40 * 2 - 1 = 79 px.
        final RelativeLayout.LayoutParams danViewLayoutParams = new RelativeLayout.LayoutParams(
                getResources().getDimensionPixelSize(BettingSportsResources.JjDimens.betting_sports_option_dan_width),
                optionHeight * 2 - optionStrokeWidth);
        // A negative left margin on the anchor makes the rows placed LEFT_OF it reach one stroke
        // width further right. Their border then overlaps the dan view's left border instead of
        // sitting next to it.
        danViewLayoutParams.setMargins(-optionStrokeWidth, 0, 0, 0);
        danViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        optionsContainer.addView(danView, danViewLayoutParams);

        final Func2<ISportsPlayType, ISportsOption, Option> optionCreator = new Func2<ISportsPlayType, ISportsOption, Option>() {
            @Override
            public Option call(final ISportsPlayType playType, final ISportsOption sportsOption) {
                return createOption(playType, sportsOption);
            }
        };

        final Action1<View> buttonClickListener = new Action1<View>() {
            @Override
            public void call(final View v) {
                onMatchTagClick(v);
            }
        };

        // top half option view
        OptionViewFactory.buildOptionRows(getActivity(), getPlayType(), 0, BjdcOptionViewHelper.OPTION_COUNT, optionCreator, buttonClickListener, new Action2<View, List<SportsBettingOptionView>>() {
            @Override
            public void call(final View topHalfOptionView, final List<SportsBettingOptionView> views) {
                // Views are appended in the order the callbacks run, top row first in the code.
                // The list later stored in the tag keeps that order.
                optionViews.addAll(views);
                // This id is the anchor for the bottom row's BELOW rule, so the two rows must keep
                // it in common.
                topHalfOptionView.setId(BettingSportsResources.Ids.betting_sports_bjdc_options_goals_top_half_view);
                final RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        optionHeight);
                topLayoutParams.addRule(RelativeLayout.LEFT_OF, BettingSportsResources.Ids.betting_sports_option_view_dan);
                optionsContainer.addView(topHalfOptionView, topLayoutParams);
            }
        });
        // bottom half option view
        OptionViewFactory.buildOptionRows(getActivity(), getPlayType(), BjdcOptionViewHelper.OPTION_COUNT, BjdcOptionViewHelper.OPTION_COUNT, optionCreator, buttonClickListener, new Action2<View, List<SportsBettingOptionView>>() {
            // This call differs from the top row's only in its third argument, OPTION_COUNT (4)
            // instead of 0, and in how the returned row is placed.
            @Override
            public void call(final View bottomHalfOptionView, final List<SportsBettingOptionView> views) {
                optionViews.addAll(views);
                bottomHalfOptionView.setId(BettingSportsResources.Ids.betting_sports_bjdc_options_goals_bottom_half_view);
                final RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        optionHeight);
                // Pulling the bottom row up by one stroke width merges its top border with the top
                // row's bottom border. The pair then matches the dan view's height of optionHeight
                // * 2 - optionStrokeWidth.
                bottomLayoutParams.setMargins(0, -optionStrokeWidth, 0, 0);
                bottomLayoutParams.addRule(RelativeLayout.LEFT_OF, BettingSportsResources.Ids.betting_sports_option_view_dan);
                bottomLayoutParams.addRule(RelativeLayout.BELOW, BettingSportsResources.Ids.betting_sports_bjdc_options_goals_top_half_view);
                optionsContainer.addView(bottomHalfOptionView, bottomLayoutParams);
            }
        });

        // The tag is the only link between this layout and bindOptionsContainer, which casts it
        // back to OptionRowsTag.
        optionsContainer.setTag(new OptionViewFactory.OptionRowsTag(optionViews, danView));

        return optionsContainer;
    }

    @Override
    protected void bindOptionsContainer(final View optionsContainer, final SportsBettingSalesDataItem sportsMatch, final int dan) {
        // Expects a container made by createOptionContainerView. A tag of any other type makes
        // this cast throw ClassCastException.
        final OptionViewFactory.OptionRowsTag optionViewsTag = (OptionViewFactory.OptionRowsTag) optionsContainer.getTag();

        // Binds every collected option view, top row before bottom, against the fragment's shared
        // selection, with Bjdc as the lottery type.
        BjdcOptionViewHelper.bindOptionList(selection, getLotteryType2(), getPlayType(), optionViewsTag.getRows(), sportsMatch);

        // The dan view is bound apart from the option rows, using the dan value supplied by the
        // caller.
        addOptionViews(optionViewsTag.getDanView(), sportsMatch, dan);
    }
}
