/*
 * Mixed-list fragment for the MinPass category. Each match stacks up to four rows: WinLose,
 * HWinLose and BigSmall odds rows that check the selection limit when tapped, and a WinGoals row
 * that opens the option dialog limited to WinGoals. getListAnchorView builds the rows and keeps
 * their holders and views in a MixOptionTag. bindOption hides each row whose play type has no
 * entry in the match's odds list and binds the others. Each shown row below another shown row gets
 * a negative top margin of one stroke width, so their borders overlap. The confirm class depends
 * on the build.
 */
package com.bratavik.lottery.betting.sports.jj.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.sports.holder.BettingOptionViewHolder;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.jj.jclq.mix.base.MinPassFragment;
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
import com.bratavik.lottery.core.AppRuntime;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func1;
import rx.functions.Func2;

public class MixMinPassFragment extends AbstractMixBettingFragment2 {
    /**
     * Takes no arguments; each instance is set up entirely by its overrides.
     */
    public static MixMinPassFragment create() {
        return new MixMinPassFragment();
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JclqBettingCategory.MinPass;
    }

    @Override
    protected View getListAnchorView() {
        final LinearLayout view = new LinearLayout(getActivity());
        view.setOrientation(LinearLayout.VERTICAL);

        // Filled by the callbacks below in this order: 0 WinLose, 1 HWinLose, 2 BigSmall. The tag
        // built at the end reads all three, so it relies on every callback having run.
        final BettingOptionViewHolder[] holders = new BettingOptionViewHolder[3];

        // Lets the helper build option models through this fragment's createOption, which returns
        // SportsHelper-made MixOptions.
        final Func2<ISportsPlayType, ISportsOption, MixOption> optionFactory = new Func2<ISportsPlayType, ISportsOption, MixOption>() {
            @Override
            public MixOption call(ISportsPlayType playType, ISportsOption option) {
                return createOption(playType, option);
            }
        };

        // Taps on the odds cells go through checkSelectionLimit rather than through the dialog.
        final Action1<View> clickListener = new Action1<View>() {
            @Override
            public void call(View view) {
                checkSelectionLimit(view);
            }
        };

        OptionViewHelper.initWinLoseOption(getActivity(),
                JclqPlayType.WinLose, optionFactory, null, clickListener, new Action2<View, BettingOptionViewHolder>() {
            @Override
            public void call(View optionView, BettingOptionViewHolder holder) {
                holders[0] = holder;
                // The first row gets no negative margin, since nothing sits above it.
                view.addView(optionView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, optionHeight));
            }
        });

        OptionViewHelper.initWinLoseOption(getActivity(),
                JclqPlayType.HWinLose, optionFactory, null, clickListener, new Action2<View, BettingOptionViewHolder>() {
            @Override
            public void call(View optionView, BettingOptionViewHolder holder) {
                holders[1] = holder;
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, optionHeight);
                // Overlaps the row above by one stroke width so the shared edge is drawn once;
                // bindOption sets this margin again depending on which rows above are shown.
                layoutParams.setMargins(0, -optionStrokeWidth, 0, 0);

                view.addView(optionView, layoutParams);
            }
        });

        OptionViewHelper.initWinLoseOption(getActivity(),
                JclqPlayType.BigSmall, optionFactory, null, clickListener, new Action2<View, BettingOptionViewHolder>() {
            @Override
            public void call(View optionView, BettingOptionViewHolder holder) {
                holders[2] = holder;
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, optionHeight);
                layoutParams.setMargins(0, -optionStrokeWidth, 0, 0);

                view.addView(optionView, layoutParams);
            }
        });

        // The WinGoals row opens the dialog restricted to WinGoals instead of toggling odds
        // directly.
        final SportsBettingOptionView optionView = OptionViewFactory.createSingleOptionView(getActivity(), new Action1<View>() {
            @Override
            public void call(View view) {
                showOptionDialog(view, new ISportsPlayType[]{JclqPlayType.WinGoals});
            }
        });
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, optionHeight);
        layoutParams.setMargins(0, -optionStrokeWidth, 0, 0);
        view.addView(optionView, layoutParams);

        // bindOption casts this to MixOptionTag and reads the three holders and this view back in
        // the same order.
        view.setTag(new OptionViewHelper.MixOptionTag(holders[0], holders[1], holders[2], optionView));

        return view;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        // MinPassBettingFragment when AppRuntime.isAlternateBuild() returns true, otherwise
        // MinPassFragment.
        return AppRuntime.isAlternateBuild() ? MinPassBettingFragment.class : MinPassFragment.class;
    }

    @Override
    protected void bindOption(View view, final SportsBettingSalesDataItem item, int position) {
        final OptionViewHelper.MixOptionTag tag = (OptionViewHelper.MixOptionTag)view.getTag();

        // a row below a visible row overlaps its border by the stroke width
        Boolean lastVisibleRow;

        // The WinLose row is shown only if some odds entry has the WinLose play type id. When it
        // is hidden the flag starts false, so the next shown row drops its negative margin.
        if (!item.getOddsList().anyMatch(new Func1<OddsInfo, Boolean>() {
            @Override
            public Boolean call(OddsInfo oddsInfo) {
                return oddsInfo.getPlayType() == JclqPlayType.WinLose.getId();
            }
        })) {
            tag.getFirstOption().getRootView().setVisibility(View.GONE);
            lastVisibleRow = false;
        } else {
            tag.getFirstOption().getRootView().setVisibility(View.VISIBLE);
            // A visible first row keeps its zero margin from construction and sets the flag for
            // the rows below.
            OptionViewHelper.bindOdds(getActivity(), selection, getLotteryType(), JclqPlayType.WinLose, tag.getFirstOption(), item, position);
            lastVisibleRow = true;
        }

        if (!item.getOddsList().anyMatch(new Func1<OddsInfo, Boolean>() {
            @Override
            public Boolean call(OddsInfo oddsInfo) {
                return oddsInfo.getPlayType() == JclqPlayType.HWinLose.getId();
            }
        })) {
            // A hidden row leaves lastVisibleRow as it was, so the next visible row still checks
            // against the last row actually shown.
            tag.getSecondOption().getRootView().setVisibility(View.GONE);
        } else {
            tag.getSecondOption().getRootView().setVisibility(View.VISIBLE);
            OptionViewHelper.bindOdds(getActivity(), selection, getLotteryType(), JclqPlayType.HWinLose, tag.getSecondOption(), item, position);
            // The margin is set on every bind, so it is right for whichever rows are hidden this
            // time. Example: odds exist only for HWinLose and BigSmall. WinLose is hidden and the
            // flag is false, so HWinLose gets top margin 0; the flag then becomes true and
            // BigSmall gets -optionStrokeWidth.
            final LinearLayout.LayoutParams layoutParams
                    = (LinearLayout.LayoutParams)tag.getSecondOption().getRootView().getLayoutParams();
            layoutParams.setMargins(0, lastVisibleRow ? -optionStrokeWidth : 0, 0, 0);
            tag.getSecondOption().getRootView().setLayoutParams(layoutParams);

            lastVisibleRow = true;
        }

        if (!item.getOddsList().anyMatch(new Func1<OddsInfo, Boolean>() {
            @Override
            public Boolean call(OddsInfo oddsInfo) {
                return oddsInfo.getPlayType() == JclqPlayType.BigSmall.getId();
            }
        })) {
            tag.getThirdOption().getRootView().setVisibility(View.GONE);
        } else {
            tag.getThirdOption().getRootView().setVisibility(View.VISIBLE);
            OptionViewHelper.bindOdds(getActivity(), selection, getLotteryType(), JclqPlayType.BigSmall, tag.getThirdOption(), item, position);
            final LinearLayout.LayoutParams layoutParams
                    = (LinearLayout.LayoutParams)tag.getThirdOption().getRootView().getLayoutParams();
            // Same rule as the HWinLose row: this row overlaps only when some row above it is
            // visible.
            layoutParams.setMargins(0, lastVisibleRow ? -optionStrokeWidth : 0, 0, 0);
            tag.getThirdOption().getRootView().setLayoutParams(layoutParams);

            lastVisibleRow = true;
        }

        // The WinGoals row uses the same visibility test and margin rule; as the last row, it does
        // not update the flag.
        if (!item.getOddsList().anyMatch(new Func1<OddsInfo, Boolean>() {
            @Override
            public Boolean call(OddsInfo oddsInfo) {
                return oddsInfo.getPlayType() == JclqPlayType.WinGoals.getId();
            }
        })) {
            tag.getOptionView().setVisibility(View.GONE);
        } else {
            tag.getOptionView().setVisibility(View.VISIBLE);
            OptionViewFactory.bindSingleOption(getActivity(), tag.getOptionView(), selection,
                    getLotteryType(), JclqPlayType.WinGoals, item, new Func1<Integer, String>() {
                @Override
                public String call(Integer integer) {
                    // Labels for this row are looked up with the WinGoals id rather than
                    // getPlayType().
                    return getBettingCategory().getOptionName(JclqPlayType.WinGoals.getId(), integer);
                }
            });
            final LinearLayout.LayoutParams layoutParams
                    = (LinearLayout.LayoutParams)tag.getOptionView().getLayoutParams();
            // If all three odds rows above are hidden, the WinGoals row sits at the top with
            // margin 0.
            layoutParams.setMargins(0, lastVisibleRow ? -optionStrokeWidth : 0, 0, 0);
            tag.getOptionView().setLayoutParams(layoutParams);

        }
    }
}
