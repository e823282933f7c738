/*
 * Host screen for score lists, exposing the selected lottery type, current column and scheme
 * amount as ValueHolders that child fragments read through ScoreListSource. Arguments or saved
 * state choose the lottery type and first column; the lottery-type dialog changes the type, calls
 * switchRequestRefreshTimer(false) and notifies the pager adapter. onViewCreated wires page
 * selection to columnTypeSubject, publishes each column change on the event bus and keeps the
 * attention-count and scheme-amount badges up to date. All of these subscriptions share one
 * composite that is released in onDestroyView.
 */
package com.bratavik.lottery.match.views.score;

import app.core.events.Event;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.rx.ValueHolder;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.OptionsSlidingPopupDialogFragment;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.widgets.indicator.FixedIndicatorView;
import com.bratavik.lottery.core.widgets.indicator.IndicatorBinder;
import com.bratavik.lottery.core.widgets.indicator.IndicatorPagerAdapter;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.attention.AttentionManager;
import com.bratavik.lottery.match.binding.ScoreColumnBinding;
import com.bratavik.lottery.match.contracts.ScoreListSource;
import com.bratavik.lottery.match.defines.ScoreColumnType;
import com.bratavik.lottery.match.defines.ScoreLotteryType;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 比分主页Fragment，按栏目分页显示比分列表
 */
public class ScoreMainFragment extends BaseScoreFragment implements ScoreListSource {

    /**
     * Used both as the tag of the lottery-type dialog and, through lotteryTypeKey, as the bundle
     * key for the lottery type id.
     */
    private static final String lotteryTypeTag = "SCORE_LOTTERY_TYPE";

    private static String lotteryTypeKey = lotteryTypeTag;

    /**
     * When no initial column is given, its ordinal is the page the pager starts on.
     */
    private final ScoreColumnType defaultColumnType = ScoreColumnType.Live;

    private Subscription subscriptions = Subscriptions.empty();

    /**
     * One-based column index taken from the "TYPE" bundle entry; it is turned into a zero-based
     * page when the pager position is set.
     */
    private Integer initialColumnIndex;

    /**
     * onParseArguments replaces this holder rather than setting its value, so anything holding the
     * old holder does not see the parsed type.
     */
    private ValueHolder<ScoreLotteryType> lotteryTypeSubject = ValueHolder.create(ScoreLotteryType.Jczq);

    private ValueHolder<ScoreColumnType> columnTypeSubject = ValueHolder.create(defaultColumnType);

    /**
     * Stays empty until a child response carries a scheme amount; a null value hides the badge.
     */
    private ValueHolder<Integer> schemeAmountSubject = ValueHolder.create();

    private ScoreColumnPagerAdapter pagerAdapter;

    public static ScoreMainFragment create() {
        return new ScoreMainFragment();
    }

    /**
     * columnIndex is one-based and left out when null; for example, newArguments(id, 2) makes the
     * pager start on page 1.
     */
    public static Bundle newArguments(int typeId, Integer columnIndex) {
        Bundle result = new Bundle();
        result.putInt(lotteryTypeKey, typeId);
        if (columnIndex != null) {
            result.putInt("TYPE", columnIndex);
        }
        return result;
    }

    @Override
    public ValueHolder<ScoreLotteryType> getLotteryType() {
        return lotteryTypeSubject;
    }

    @Override
    public ValueHolder<Integer> getSchemeAmount() {
        return schemeAmountSubject;
    }

    @Override
    public ValueHolder<ScoreColumnType> getColumnType() {
        return columnTypeSubject;
    }

    @Override
    public void handleDialogEvent(DialogFragment fragment, BaseDialogFragment.DialogEvent event) {
        String tag = fragment.getTag();
        // Only the lottery-type dialog is handled here; its other events are consumed without
        // reaching the superclass.
        if (lotteryTypeTag.equals(tag)) {
            if (OptionsSlidingPopupDialogFragment.OptionsResult.class.isInstance(event)) {
                OptionsSlidingPopupDialogFragment.OptionsResult optionsResult = (OptionsSlidingPopupDialogFragment.OptionsResult) event;
                fragment.dismiss();
                ScoreLotteryType lotteryType = (ScoreLotteryType) optionsResult.getOption().getKey();
                // Choosing the type already shown only closes the dialog.
                if (lotteryTypeSubject.get().equals(lotteryType)) {
                    return;
                }
                // The refresh timer is switched off before the type changes; setting the type also
                // triggers the lotteryTypeSubject subscriber, which refreshes the attention badge
                // and moves back to the initial column.
                switchRequestRefreshTimer(false);
                lotteryTypeSubject.set(lotteryType);
                pagerAdapter.notifyDataSetChanged();
            }
            return;
        }
        super.handleDialogEvent(fragment, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(MatchResources.LayoutRes.match_main_score, container, false);
    }

    @Override
    public void onDestroyView() {
        subscriptions.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);
        // Saved state takes precedence over arguments; a missing key keeps the field's default.
        Bundle source = savedInstanceState == null ? arguments : savedInstanceState;
        if (source != null) {
            if (source.containsKey(lotteryTypeKey)) {
                int type = source.getInt(lotteryTypeKey);
                lotteryTypeSubject = ValueHolder.create(ScoreLotteryType.getScoreLotteryType(type));
            }
            if (source.containsKey("TYPE")) {
                initialColumnIndex = source.getInt("TYPE");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        columnTypeSubject.provides();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the lottery type id and initial column so a recreated fragment restores them
        // through onParseArguments.
        outState.putInt(lotteryTypeKey, lotteryTypeSubject.get().getId());
        if (initialColumnIndex != null) {
            outState.putInt("TYPE", initialColumnIndex);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final PublishSubject<Event> eventBus = getEventBus();

        FixedIndicatorView indicator = (FixedIndicatorView) view
                .findViewById(MatchResources.IdRes.match_activity_score_pager_indicator);
        ViewPager pager = (ViewPager) view.findViewById(MatchResources.IdRes.match_score_pager);
        final TextView attentionAmount = (TextView) view.findViewById(MatchResources.IdRes.match_attention_amount);
        final TextView schemeAmount = (TextView) view.findViewById(MatchResources.IdRes.match_scheme_amount);

        final CompositeSubscription subscriptions = new CompositeSubscription();
        this.subscriptions = subscriptions;

        // The adapter reads the lottery type from this holder each time it creates a page.
        pagerAdapter = new ScoreColumnPagerAdapter(getChildFragmentManager(), lotteryTypeSubject);

        final IndicatorBinder binder = new IndicatorBinder(indicator, pager);
        binder.setAdapter(pagerAdapter);
        binder.setOnPageChangeListener(new IndicatorBinder.OnItemSelectedListener() {

            @Override
            public void onItemSelected(int indicatorIndex, int pageIndex) {
                // Positions outside the column list give null and leave the column unchanged.
                ScoreColumnType columnType = pagerAdapter.getColumnTypeAt(pageIndex);
                if (columnType == null) {
                    return;
                }
                columnTypeSubject.set(columnType);
            }
        });

        // Counts the attention ids for the current lottery type and hides the badge when the count
        // is zero.
        final Action0 action = new Action0() {

            @Override
            public void call() {
                List<?> items = AttentionManager.getInstance().getAttentionIds(lotteryTypeSubject.get());
                int amount = items.size();
                attentionAmount.setText(String.valueOf(amount));
                attentionAmount.setVisibility(amount > 0 ? View.VISIBLE : View.GONE);
            }
        };

        subscriptions.add(lotteryTypeSubject.replayLast().subscribe(new Action1<ScoreLotteryType>() {

            @Override
            public void call(ScoreLotteryType lotteryType) {
                action.call();
                // Each lottery type change sends the pager back to the initial column: an index of
                // 3 gives page 2; without one, Live's ordinal is used.
                binder.setCurrentItem(initialColumnIndex != null ? initialColumnIndex - 1
                        : defaultColumnType.ordinal(), false);
            }
        }));

        subscriptions.add(columnTypeSubject.replayLast().subscribe(new Action1<ScoreColumnType>() {

            @Override
            public void call(ScoreColumnType columnType) {
                // Each column change is published as ScoreColumnBinding, which child fragments
                // receive through their host's column type.
                if (eventBus != null) {
                    eventBus.onNext(ScoreColumnBinding.of(columnType));
                }
            }
        }));

        DisplayMetrics metrics = new DisplayMetrics();
        Activity activity = getActivity();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Each tab's width is the screen width divided by the number of columns, for example 1080
        // px / 4 = 270 px.
        int pageWidth = metrics.widthPixels / pagerAdapter.getCount();

        RelativeLayout.LayoutParams params;
        // Existing RelativeLayout params are reused; otherwise square params are created from the
        // superscript size.
        if (attentionAmount.getLayoutParams() == null
                || !(attentionAmount.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            int size = getResources().getDimensionPixelSize(MatchResources.DimenRes.core_category_option_superscript_size);
            params = new RelativeLayout.LayoutParams(size, size);
        } else {
            params = (RelativeLayout.LayoutParams) attentionAmount.getLayoutParams();
        }

        // The left margin puts the badge near the right end of the third tab: 270 × 3 = 810 px,
        // minus 30 dp with four columns or 45 dp otherwise; the top margin is 2 dp.
        params.setMargins(pageWidth * 3 - DensityUtil.dip2px(getActivity(), pagerAdapter.getCount() == 4 ? 30 : 45),
                DensityUtil.dip2px(getActivity(), 2), 0, 0);
        attentionAmount.setLayoutParams(params);

        subscriptions.add(AttentionManager.getInstance().getAttentionSubject()
                .subscribe(new Action1<AttentionManager.AttentionChange>() {

                    @Override
                    public void call(AttentionManager.AttentionChange change) {
                        // Changes for other lottery types do not affect the count shown.
                        if (!change.getType().equals(lotteryTypeSubject.get())) {
                            return;
                        }
                        action.call();
                    }
                }));

        subscriptions.add(schemeAmountSubject.subscribe(new Action1<Integer>() {

            @Override
            public void call(Integer amount) {
                // Null, zero and negative amounts all hide the badge.
                if (amount == null) {
                    schemeAmount.setVisibility(View.GONE);
                    return;
                }
                schemeAmount.setText(String.valueOf(amount));
                schemeAmount.setVisibility(amount.intValue() > 0 ? View.VISIBLE : View.GONE);
            }
        }));
    }

    @Override
    protected ScoreLotteryType getCurrentLotteryType() {
        return lotteryTypeSubject.get();
    }

    /**
     * Pages follow the enum order of ScoreColumnType, without BettingScheme when any of the three
     * runtime switches is on.
     */
    private class ScoreColumnPagerAdapter extends IndicatorPagerAdapter {

        private final ValueHolder<ScoreLotteryType> lotteryTypeSubject;

        private final List<ScoreColumnType> columnTypes = new ArrayList<ScoreColumnType>();

        private ScoreColumnPagerAdapter(FragmentManager fm, ValueHolder<ScoreLotteryType> lotteryTypeSubject) {
            super(fm, getActivity());
            this.lotteryTypeSubject = lotteryTypeSubject;

            // The column list is built once, when the adapter is created, so the switches are read
            // only at that point.
            for (ScoreColumnType columnType : ScoreColumnType.values()) {
                // 任一开关开启时不显示投注方案栏目
                if (AppRuntime.isOnlineEnabled() || AppRuntime.isRecommend() || AppRuntime.isPublish()) {
                    if (ScoreColumnType.BettingScheme.equals(columnType)) {
                        continue;
                    }
                }
                columnTypes.add(columnType);
            }
        }

        @Override
        public int getCount() {
            return columnTypes.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null for a position outside the list or when no lottery type is set;
            // otherwise it creates a new fragment for the column.
            ScoreColumnType columnType = getColumnTypeAt(position);
            if (columnType == null) {
                return null;
            }
            ScoreLotteryType lotteryType = lotteryTypeSubject.get();
            if (lotteryType == null) {
                return null;
            }
            switch (columnType) {
                case Live:
                    return LiveScoreFragment2.create();
                case Result:
                    return ResultScoreFragment.create();
                case Attention:
                    return AttentionScoreFragment.create();
                case BettingScheme:
                    return SchemeScoreFragment.newInstance((Integer) null);
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            ScoreColumnType columnType = getColumnTypeAt(position);
            return columnType == null ? null : columnType.getName();
        }

        /**
         * Bounds-checked lookup that returns null instead of throwing for a position outside the
         * list.
         */
        public ScoreColumnType getColumnTypeAt(int position) {
            if (position < 0 || position >= columnTypes.size()) {
                return null;
            }
            return columnTypes.get(position);
        }
    }
}
