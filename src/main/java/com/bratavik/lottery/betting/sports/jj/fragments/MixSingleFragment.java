/*
 * Mixed-list fragment for the Single category. Each match stacks an HWinLose odds row, a BigSmall
 * odds row and an option view that opens the option dialog with null play types. getListAnchorView
 * builds the rows and keeps the holders and the option view in a DanOptionTag whose third slot is
 * empty. bindOption hides each odds row whose play type is missing from the match's odds list and
 * binds the rest. It always binds the option view with bindMultiOption over every JclqPlayType
 * value. A row below a visible row overlaps it by one stroke width, and confirmation goes to
 * SingleBettingFragment.
 */
package com.bratavik.lottery.betting.sports.jj.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.sports.holder.BettingOptionViewHolder;
import com.bratavik.lottery.betting.sports.jj.BettingSportsResources;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.jj.optionviews.OptionViewHelper;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func1;
import rx.functions.Func2;

public class MixSingleFragment extends AbstractMixBettingFragment2 {

    public static MixSingleFragment create() {
        return new MixSingleFragment();
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JclqBettingCategory.Single;
    }

    @Override
    protected View getListAnchorView() {
        final LinearLayout view = new LinearLayout(getActivity());
        view.setOrientation(LinearLayout.VERTICAL);

        // Slot 0 holds HWinLose and slot 1 holds BigSmall; both are filled by the callbacks below
        // before the tag is built.
        final BettingOptionViewHolder[] holders = new BettingOptionViewHolder[2];

        final Func2<ISportsPlayType, ISportsOption, MixOption> optionFactory = new Func2<ISportsPlayType, ISportsOption, MixOption>() {
            @Override
            public MixOption call(ISportsPlayType playType, ISportsOption option) {
                return createOption(playType, option);
            }
        };

        final Action1<View> clickListener = new Action1<View>() {
            @Override
            public void call(View view) {
                // Taps on the odds cells check the selection limit.
                checkSelectionLimit(view);
            }
        };

        OptionViewHelper.initWinLoseOption(getActivity(), JclqPlayType.HWinLose, optionFactory, null, clickListener, new Action2<View, BettingOptionViewHolder>() {
            @Override
            public void call(View optionView, BettingOptionViewHolder holder) {
                holders[0] = holder;
                // Only the HWinLose row is given a fixed view id from the resources.
                optionView.setId(BettingSportsResources.Id.betting_sports_jclq_options_h_win_lose_view);
                view.addView(optionView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, optionHeight));
            }
        });

        OptionViewHelper.initWinLoseOption(getActivity(), JclqPlayType.BigSmall, optionFactory, null, clickListener, new Action2<View, BettingOptionViewHolder>() {
            @Override
            public void call(View optionView, BettingOptionViewHolder holder) {
                holders[1] = holder;
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, optionHeight);
                // Overlaps the HWinLose row's border; bindOption recomputes this margin on each
                // bind.
                layoutParams.setMargins(0, -optionStrokeWidth, 0, 0);

                view.addView(optionView, layoutParams);
            }
        });

        final SportsBettingOptionView optionView = OptionViewFactory.createSingleOptionView(getActivity(), new Action1<View>() {
            @Override
            public void call(View view) {
                // Opens the option dialog with no play type list, unlike the WinGoals row in
                // MixMinPassFragment, which passes one type.
                showOptionDialog(view, null);
            }
        });
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, optionHeight);
        layoutParams.setMargins(0, -optionStrokeWidth, 0, 0);
        view.addView(optionView, layoutParams);

        // The third holder slot is null because there are only two odds rows, and bindOption never
        // reads a third option.
        view.setTag(new OptionViewHelper.DanOptionTag(holders[0], holders[1], null, optionView));

        return view;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        // Confirmation always uses SingleBettingFragment, whatever the build.
        return SingleBettingFragment.class;
    }

    @Override
    protected void bindOption(View view, final SportsBettingSalesDataItem item, int position) {
        final OptionViewHelper.DanOptionTag tag = (OptionViewHelper.DanOptionTag)view.getTag();

        // a row below a visible row overlaps its border by the stroke width
        int lastVisibleRow;

        // Unlike MixMinPassFragment, the flag is an int here: 0 means no row above is shown, 1
        // means one is.
        if (!item.getOddsList().anyMatch(new Func1<OddsInfo, Boolean>() {
            @Override
            public Boolean call(OddsInfo oddsInfo) {
                return oddsInfo.getPlayType() == JclqPlayType.HWinLose.getId();
            }
        })) {
            tag.getFirstOption().getRootView().setVisibility(View.GONE);
            lastVisibleRow = 0;
        } else {
            tag.getFirstOption().getRootView().setVisibility(View.VISIBLE);
            OptionViewHelper.bindOdds(getActivity(), selection, getLotteryType(), JclqPlayType.HWinLose, tag.getFirstOption(), item, position);
            lastVisibleRow = 1;
        }

        if (!item.getOddsList().anyMatch(new Func1<OddsInfo, Boolean>() {
            @Override
            public Boolean call(OddsInfo oddsInfo) {
                return oddsInfo.getPlayType() == JclqPlayType.BigSmall.getId();
            }
        })) {
            tag.getSecondOption().getRootView().setVisibility(View.GONE);
        } else {
            tag.getSecondOption().getRootView().setVisibility(View.VISIBLE);
            OptionViewHelper.bindOdds(getActivity(), selection, getLotteryType(), JclqPlayType.BigSmall, tag.getSecondOption(), item, position);
            final LinearLayout.LayoutParams rowParams
                    = (LinearLayout.LayoutParams)tag.getSecondOption().getRootView().getLayoutParams();
            // Example: HWinLose odds are missing and BigSmall odds are present. The flag is 0, so
            // BigSmall gets top margin 0, and the flag then becomes 1.
            rowParams.setMargins(0, lastVisibleRow != 0 ? -optionStrokeWidth : 0, 0, 0);
            tag.getSecondOption().getRootView().setLayoutParams(rowParams);
            lastVisibleRow = 1;
        }

        // The option view is shown and bound on every call, even when neither odds row is visible;
        // the final array carries the HWinLose and BigSmall ids.
        OptionViewFactory.bindMultiOption(getActivity(), tag.getOptionView(), selection,
                getLotteryType(), JclqPlayType.values(), item.getMatchId(),
                new Func2<Integer, Integer, String>() {
                    @Override
                    public String call(Integer playType, Integer option) {
                        return getBettingCategory().getOptionName(playType, option);
                    }
                }, new int[]{JclqPlayType.HWinLose.getId(), JclqPlayType.BigSmall.getId()});

        final LinearLayout.LayoutParams layoutParams
                = (LinearLayout.LayoutParams)tag.getOptionView().getLayoutParams();
        // If both odds rows were hidden, the flag is still 0 and the option view sits with no
        // negative margin; otherwise it overlaps the row above.
        layoutParams.setMargins(0, lastVisibleRow != 0 ? -optionStrokeWidth : 0, 0, 0);
        tag.getOptionView().setLayoutParams(layoutParams);

    }
}
