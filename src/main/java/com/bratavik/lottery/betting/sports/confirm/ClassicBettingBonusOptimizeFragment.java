/*
 * Lets the user spread a sports-lottery scheme's money over every single bet that its selections
 * and pass type produce, then submits the optimized scheme. On the first optimize request, a
 * UnitsTask runs on a single-thread executor and expands the betting options into SingleUnitItem
 * rows, each with a prize per unit, and posts them back through a main-thread Handler. The pending
 * OptimizeTask then runs on the same executor and posts an int array of counts, one per row. The
 * optimize type is held in a ValueHolder whose subscriber checks the amount in the money field and
 * starts the work; radio buttons, the reset button, the keyboard-hide listener and the submit
 * button all drive it. OptimizeAdapter shows a loading row until results arrive, then one editable
 * cell per row, and submit turns the counts into a bonus-optimize scheme content sent over the
 * event bus.
 */
package com.bratavik.lottery.betting.sports.confirm;

import app.core.events.Event;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.core.ServiceLocator;
import app.core.rx.ValueHolder;

import com.bratavik.android.ui.defines.PageHeaderButtonType;
import com.bratavik.android.ui.header.PageHeaderButtonItem;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.lottery.betting.models.IPlayType;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.betting.sports.R;
import com.bratavik.lottery.betting.sports.defines.BonusOptimizeType;
import com.bratavik.lottery.betting.sports.models.BettingOption;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.OptionIndex;
import com.bratavik.lottery.betting.sports.models.PassType;
import com.bratavik.lottery.betting.sports.models.PrizeOptimize;
import com.bratavik.lottery.betting.sports.models.SingleUnitItem;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.views.SubmitFragment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.combination.CartesianProduct;
import com.bratavik.lottery.core.combination.Combinations;
import com.bratavik.lottery.core.config.bd.BjdcPlayTypeConfig;
import com.bratavik.lottery.core.config.tc.JclqPlayTypeConfig;
import com.bratavik.lottery.core.config.tc.JczqPlayTypeConfig;
import com.bratavik.lottery.core.defines.BuyType;
import com.bratavik.lottery.core.defines.CustomKeyboardType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.navigation.IntentRouter;
import com.bratavik.lottery.core.navigation.KeyboardViews;
import com.bratavik.lottery.core.navigation.SafeIntParser;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.views.ResumeEventFragment;
import com.bratavik.lottery.core.widgets.ResizeLayout;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Fields are written on the main thread, but UnitsTask and OptimizeTask read bettingList,
 * passType, matchSelectedList, lotteryType, prizeOptimize and handler from the executor thread.
 */
public class ClassicBettingBonusOptimizeFragment extends BaseFragment {
    private static final String TAG_PREFIX = "ClassicBettingBonusOptimizeFragment.";
    /**
     * Tag of the child SubmitFragment; the submit flow looks it up so the fragment is added only
     * once, and matches it in resume events.
     */
    public static final String TAG_SUBMIT = TAG_PREFIX + "SUBMIT";

    /**
     * Handler message codes: MSG_UNITS carries the built unit list, MSG_RESULT carries the
     * finished OptimizeTask itself, and MSG_ERROR carries the OptimizeException.
     */
    private static final int MSG_UNITS = 1;
    private static final int MSG_RESULT = 2;
    private static final int MSG_ERROR = 3;

    /**
     * These keys serve both the incoming arguments and the saved instance state, so
     * onParseArguments can read from whichever bundle is present.
     */
    public static final String ARG_PREFIX = "ClassicBettingBonusOptimizeFragment_Argument_";
    public static final String ARG_LOTTERY_TYPE = ARG_PREFIX + "LOTTERY_TYPE";
    public static final String ARG_IS_MIX = ARG_PREFIX + "IS_MIX";
    public static final String ARG_PLAY_TYPES = ARG_PREFIX + "PLAY_TYPES";
    public static final String ARG_SCHEME_UNITS = ARG_PREFIX + "SCHEME_UNITS";
    public static final String ARG_SCHEME_MULTIPLE = ARG_PREFIX + "SCHEME_MULTIPLE";
    public static final String ARG_SCHEME_COST = ARG_PREFIX + "SCHEME_COST";
    public static final String ARG_PASS_TYPE = ARG_PREFIX + "PASS_TYPE";
    public static final String ARG_SCHEME_CONTENT = ARG_PREFIX + "SCHEME_CONTENT";
    public static final String ARG_MATCH_SELECTED_LIST = ARG_PREFIX + "MATCH_SELECTED_LIST";
    public static final String ARG_BETTING_LIST = ARG_PREFIX + "BETTING_LIST";
    public static final String ARG_STORE_USER_ID = ARG_PREFIX + "STORE_USER_ID";

    protected BasicData.ShareBettingConfig shareConfig;

    private LotteryType lotteryType;
    private boolean isMix;
    private ISportsPlayType[] playTypes;
    private int schemeUnits;
    private int schemeMultiple;
    private int schemeCost;
    private PassType passType;
    private SchemeCreateRequest.SportsSchemeContent schemeContent;
    private ArrayList<SportsBettingSalesDataItem> matchSelectedList;
    private ArrayList<BettingOption> bettingList;
    /**
     * Null unless the arguments carried ARG_STORE_USER_ID; it is written back to saved state only
     * when set.
     */
    private Integer storeUserId;
    /**
     * Starts empty so that onDestroyView can unsubscribe even when onViewCreated returned early;
     * once the view is set up it is replaced by a CompositeSubscription.
     */
    private Subscription subscriptions = Subscriptions.empty();
    /**
     * Every single bet produced from the selections, sorted by ascending prize per unit. It is
     * null until the first MSG_UNITS message is handled, and while it is null the list stays in
     * its loading state.
     */
    private ArrayList<SingleUnitItem> unitItems;
    /**
     * Units chosen for each entry of unitItems, index for index. Each optimize result replaces the
     * whole array, and the +/- buttons and the keyboard edit it in place.
     */
    private int[] optimizedCounts;
    private OptimizeAdapter adapter;
    /**
     * Built once per unit list in the MSG_UNITS handler; OptimizeTask reads it on the executor
     * thread.
     */
    private PrizeOptimize prizeOptimize;
    /**
     * True from the moment a UnitsTask is queued until its MSG_UNITS message is handled; it stops
     * a second UnitsTask from being queued.
     */
    private boolean computing;
    /**
     * Main-thread handler created in onViewCreated; both tasks return without posting while it is
     * null.
     */
    private Handler handler;
    /**
     * Single thread, so a queued OptimizeTask never runs before a UnitsTask queued ahead of it,
     * and optimize runs never overlap. It is created once and shut down in onDestroy.
     */
    private ExecutorService executor;
    /**
     * The latest requested optimization. While it is non-null (queued or running), the adapter
     * shows its loading row and submit refuses; MSG_RESULT ignores results from any other task.
     */
    private OptimizeTask optimizeTask;
    private EditText moneyEdit;
    private TextView resultView;


    /**
     * Chooses the handicap header that fillDetails shows: one label for RF, a combined label for
     * RF_AND_ZF, and no label for GONE; resolveDisplayType picks the value.
     */
    private enum DisplayType {
        RF, RF_AND_ZF, GONE
    }

    /**
     * Runs buildUnitItems off the main thread and posts the list as MSG_UNITS. The weak reference
     * lets a destroyed fragment be collected while the task waits in the queue.
     */
    private static class UnitsTask implements Runnable {

        private final WeakReference<ClassicBettingBonusOptimizeFragment> fragment;

        private UnitsTask(ClassicBettingBonusOptimizeFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            ClassicBettingBonusOptimizeFragment f = fragment.get();
            // Nothing is posted if the fragment is gone or its view was never set up.
            if (f == null || f.handler == null) {
                return;
            }
            List<SingleUnitItem> units = f.buildUnitItems();
            Message msg = f.handler.obtainMessage(MSG_UNITS, units);
            f.handler.sendMessage(msg);
        }
    }

    /**
     * Runs one PrizeOptimize strategy for a given amount and keeps the counts in results. The
     * MSG_RESULT handler reads them from the task after checking that it is still the current one.
     */
    private static class OptimizeTask implements Runnable {

        private final WeakReference<ClassicBettingBonusOptimizeFragment> fragment;
        private final int amount;
        private final BonusOptimizeType type;
        /**
         * Written on the executor thread and read by cancel on the main thread, so cancel can
         * interrupt a run that is already in progress.
         */
        private volatile PrizeOptimize.Optimize optimize;
        /**
         * Set from the main thread and checked before and after each step, so a superseded task
         * posts nothing.
         */
        private volatile boolean cancelled;
        /**
         * List positions picked for break-even; null for the other types.
         */
        private final List<Integer> danIndexes;
        private int[] results;

        @Override
        public void run() {
            if (cancelled) {
                return;
            }

            ClassicBettingBonusOptimizeFragment f = fragment.get();
            // When this task was queued behind a UnitsTask on the first build, prizeOptimize does
            // not exist yet; the task exits here, and the MSG_UNITS handler queues it again.
            if (f == null || f.prizeOptimize == null || f.handler == null) {
                return;
            }

            try {
                // Each type maps to one PrizeOptimize factory, and only BREAK_EVEN also passes the
                // picked positions. A factory may throw OptimizeException, which is posted as
                // MSG_ERROR.
                switch (type) {
                    case BALANCE:
                        optimize = f.prizeOptimize.getOptimizeOfBalance(amount);
                        break;
                    case CONSERVATIVE:
                        optimize = f.prizeOptimize.getOptimizeOfConservative(amount);
                        break;
                    case DARK_HORSE:
                        optimize = f.prizeOptimize.getOptimizeOfDarkHorse(amount);
                        break;
                    case BREAK_EVEN:
                        optimize = f.prizeOptimize.getOptimizeOfBreakEven(amount, danIndexes);
                        break;
                    default:
                        throw new PrizeOptimize.OptimizeException(String.format("优化类型无效：[%s]", type.getName()));
                }
            } catch (PrizeOptimize.OptimizeException e) {
                // A cancelled task reports no error, so it cannot disturb the newer request that
                // replaced it.
                if (cancelled) {
                    return;
                }
                Message msg = f.handler.obtainMessage(MSG_ERROR);
                msg.obj = e;
                f.handler.sendMessage(msg);
                return;
            }

            if (cancelled) {
                return;
            }

            // The long-running step; cancel may interrupt it through optimize.interrupt, so
            // cancelled is checked again before posting.
            results = optimize.optimize();

            if (cancelled) {
                return;
            }

            Message msg = f.handler.obtainMessage(MSG_RESULT);
            // The task itself is the payload, which lets the handler compare it with optimizeTask
            // and read results; arg1 carries the type's ordinal.
            msg.obj = this;
            msg.arg1 = type.ordinal();
            f.handler.sendMessage(msg);
        }

        /**
         * Called on the main thread by startOptimize when a new request replaces this one.
         */
        private void cancel() {
            cancelled = true;
            PrizeOptimize.Optimize optimize = this.optimize;
            if (optimize != null) {
                optimize.interrupt();
            }
        }

        /**
         * Used for every type except break-even, which has the constructor below.
         */
        private OptimizeTask(ClassicBettingBonusOptimizeFragment fragment, int amount, BonusOptimizeType type) {
            this.fragment = new WeakReference<>(fragment);
            this.amount = amount;
            this.type = type;
            this.danIndexes = null;
        }

        private OptimizeTask(ClassicBettingBonusOptimizeFragment fragment, int amount, List<Integer> danIndexes) {
            this.fragment = new WeakReference<>(fragment);
            this.amount = amount;
            this.type = BonusOptimizeType.BREAK_EVEN;
            this.danIndexes = danIndexes;
        }
    }

    /**
     * Set as the tag of the cell root, the content text, the units field, both +/- buttons, the
     * keyboard container and the prize container, so every click handler can recover the row
     * through getTag. position is rewritten on each bind because cells are reused.
     */
    private static class CellViewHolder {

        View root;
        int position;
        TextView content;
        EditText units;
        LinearLayout detailList;
        LinearLayout detail;
        LinearLayout keyboardContainer;
        TextView detailRf;
        TextView totalPrize;
    }

    /**
     * Receives one dan mask and one non-dan mask per match subset from Combinations.enumerate, and
     * expands that subset into single bets through CartesianProduct. A single collector and a
     * single table are reused for every visit, so units from all pass values pile up in one list.
     */
    private class CombinationCallback implements Combinations.MaskVisitor {

        private final OptionIndex[][] indexes;
        private final List<Integer> danPositions;
        private final List<Integer> normalPositions;
        private final UnitCollector collector;
        private final CartesianProduct.ObjectTable<OptionIndex> table;

        @Override
        public void visit(boolean[] danMask, int danCount, boolean[] normalMask, int nonDanCount) {
            // Each position is filled from this.indexes or set to null in a new array, which
            // leaves the full option rows untouched for later visits.
            OptionIndex[][] indexes = new OptionIndex[this.indexes.length][];
            for (int i = 0; i < danMask.length; i++) {
                int position = danPositions.get(i);
                indexes[position] = danMask[i] ? this.indexes[position] : null;
            }

            for (int i = 0; i < normalMask.length; i++) {
                int position = normalPositions.get(i);
                indexes[position] = normalMask[i] ? this.indexes[position] : null;
            }

            collector.setIndexes(indexes);
            this.table.setTable(indexes);
            // Each tuple produced from the table reaches collector.onRecursive, which treats a
            // location of -1 as a match without a pick.
            CartesianProduct.enumerate(this.table, collector, true);
        }

        private CombinationCallback(OptionIndex[][] indexes, List<Integer> danPositions, List<Integer> normalPositions) {
            this.indexes = indexes;
            this.danPositions = danPositions;
            this.normalPositions = normalPositions;
            this.collector = new UnitCollector();
            this.table = new CartesianProduct.ObjectTable<>(null);
        }

        private List<SingleUnitItem> getUnits() {
            return collector.getUnits();
        }
    }

    /**
     * Turns each tuple into a SingleUnitItem whose prize is the product of the chosen odds times
     * 2, rounded to fen.
     */
    private class UnitCollector implements CartesianProduct.TupleListener {

        private OptionIndex[][] indexes;
        private final List<SingleUnitItem> units;

        @Override
        public void onRecursive(int[] location) {
            OptionIndex[] combination = new OptionIndex[location.length];
            BigDecimal totalOdds = BigDecimal.ONE;

            for (int i = 0; i < location.length; i++) {
                int selectedIndex = location[i];
                if (selectedIndex == -1) {
                    continue;
                }

                OptionIndex optionIndex = combination[i] = indexes[i][selectedIndex];
                double odds = getOdds(i, optionIndex);
                // Going through Double.toString keeps the short decimal form of the odds, so 1.85
                // multiplies as exactly 1.85 rather than as the long expansion of the binary
                // double.
                BigDecimal bdOdds = new BigDecimal(Double.toString(odds));
                totalOdds = totalOdds.multiply(bdOdds);
            }

            // Example: odds 1.85 and 2.10 give 3.8850, and times 2 that is 7.7700, which
            // roundToFen turns into 7.77. For Bjdc the 0.65 factor makes it 5.050500 first, which
            // rounds to 5.05.
            BigDecimal prize = totalOdds.multiply(new BigDecimal("2"));
            if (lotteryType == LotteryType.Bjdc) {
                // 北单奖金按 65% 计算
                prize = prize.multiply(new BigDecimal("0.65"));
            }

            prize = roundToFen(prize);
            units.add(new SingleUnitItem(combination, prize.doubleValue()));
        }

        /**
         * Must be called before each enumeration so that onRecursive reads the rows of the current
         * subset.
         */
        private void setIndexes(OptionIndex[][] indexes) {
            this.indexes = indexes;
        }

        private UnitCollector() {
            this.units = new ArrayList<>();
        }

        private List<SingleUnitItem> getUnits() {
            return units;
        }
    }

    /**
     * Shows either a single loading row or one cell per unit item, with counts taken from
     * optimizedCounts. It handles every cell click and tracks which cells show details, which
     * cell's custom keyboard is open, and which cells are picked for break-even.
     */
    private class OptimizeAdapter extends BaseAdapter implements View.OnClickListener {

        private static final int MAX_SUMMARY_ITEMS = 3;
        /**
         * Positions whose detail panel is open; startOptimize clears them.
         */
        private List<Integer> expandedPositions = new ArrayList<>();
        private View loadingView;
        /**
         * Row whose custom keyboard is open, or -1 when none is.
         */
        private int selectedPosition = -1;
        /**
         * The view last used to open a keyboard. It carries the CellViewHolder tag, so
         * toggleKeyboard can hide the previous row's keyboard.
         */
        private View selectView;
        private final Context context;
        private LayoutInflater inflater;
        // 下一次键盘输入是否直接替换当前倍数
        private boolean firstInput = true;
        /**
         * Rows picked for break-even, which are passed to OptimizeTask as dan indexes.
         */
        private final List<Integer> selectedPostions = new ArrayList<>();

        private void resetExpandedPositions() {
            expandedPositions = new ArrayList<>();
        }

        private void clearSelectedPosition() {
            selectedPosition = -1;
        }

        @Override
        public int getCount() {
            // While loading, exactly one row exists: the loading view.
            if (isLoading()) {
                return 1;
            }

            // The count array, not unitItems, decides how many rows there are; before the first
            // result there are none.
            return optimizedCounts == null ? 0 : optimizedCounts.length;
        }

        @Override
        public SingleUnitItem getItem(int position) {
            // Returns null for out-of-range positions instead of throwing.
            return unitItems != null && position >= 0 && position < unitItems.size() ? unitItems.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //计算中时，整个列表只显示loading
            if (isLoading()) {
                if (loadingView == null) {
                    loadingView = createLoadingView();
                }

                return loadingView;
            }

            CellViewHolder holder;
            // The loading view has no tag, so when it comes back as convertView a real cell is
            // inflated instead.
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.betting_sport_betting_bonus_optimize_cell, parent, false);
                holder = bindViewHolder(convertView);
            } else {
                holder = (CellViewHolder) convertView.getTag();
            }

            // Rewritten on every bind because a recycled cell keeps the holder of whatever row it
            // showed before.
            holder.position = position;
            SingleUnitItem unitItem = getItem(holder.position);
            // fillDetails reads the item back from this tag.
            holder.detail.setTag(unitItem);
            updateDetailVisibility(holder);
            bindCell(holder, unitItem, optimizedCounts[holder.position]);
            //保本模式可以选单
            boolean isSelectable = optimizeTypeSubject.get() == BonusOptimizeType.BREAK_EVEN;
            // Outside break-even the prize container is disabled, and onClick then ignores taps on
            // it.
            holder.root.setEnabled(isSelectable);
            holder.root.setSelected(isSelectable && selectedPostions.contains(position));
            fillSummary(holder, unitItem);
            CellViewHolder finalHolder = holder;
            // A new keyboard is built on every bind. Its key callback merges the key into the
            // current text through computeMultipleInput and stores the parsed count; its second
            // callback toggles this row's keyboard.
            final GridView keyboard = KeyboardViews.createKeyboard(getActivity(), s -> {
                String inputText = finalHolder.units.getText().toString().trim();
                inputText = computeMultipleInput(s, inputText);
                final int units = SafeIntParser.parseNonNegativeInt(inputText);
                finalHolder.units.setText(inputText);
                // setUnits also notifies a data change, so the row is rebound with the stored
                // count and a new row total.
                setUnits(finalHolder.units, units);
            }, () -> {
                toggleKeyboard(finalHolder.keyboardContainer);
            });
            holder.keyboardContainer.removeAllViews();
            holder.keyboardContainer.addView(keyboard);
            holder.units.setOnClickListener(v -> toggleKeyboard(v));
            // Opens or hides this cell's keyboard to match selectedPosition, so a recycled cell
            // does not keep another row's keyboard open.
            setKeyboardVisible(holder, position);
            return convertView;
        }

        @Override
        public void onClick(View v) {
            final int id = v.getId();
            // All clickable parts of a cell share this listener and are told apart by view id;
            // each of them carries the CellViewHolder tag.
            if (id == R.id.betting_bonus_optimize_cell_content) {
                toggleDetail(v);
            } else if (id == R.id.betting_bonus_optimize_cell_units_subtract) {
                adjustUnits(v, false);
            } else if (id == R.id.betting_bonus_optimize_cell_units_add) {
                adjustUnits(v, true);
            } else if (id == R.id.betting_bonus_optimize_cell_prize_container) {
                if (!v.isEnabled()) {
                    return;
                }
                // Picking a row puts the submit button back into its confirm state, so the
                // break-even run waits until the user confirms the picks.
                submitButton.setText("确定优化");
                submitButton.setVisibility(View.VISIBLE);
                CellViewHolder holder = (CellViewHolder) v.getTag();
                // Boxed on purpose: remove(Integer) removes that position value, whereas
                // remove(int) would remove by list index.
                Integer position = holder.position;
                if (selectedPostions.contains(position)) {
                    selectedPostions.remove(position);
                    v.setSelected(false);
                } else {
                    selectedPostions.add(position);
                    v.setSelected(true);
                }
            }
        }

        /**
         * Takes the activity as its context, so it can be created only once the fragment is
         * attached.
         */
        private OptimizeAdapter() {
            this.context = getActivity();
            this.inflater = LayoutInflater.from(this.context);
        }

        /**
         * Built in code, cached in loadingView and given no holder tag.
         */
        private View createLoadingView() {
            final Context context = this.context;
            LinearLayout view = new LinearLayout(context);
            view.setOrientation(LinearLayout.HORIZONTAL);
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 8, 0, 8);

            final ProgressBar progressBar = new ProgressBar(context);
            view.addView(progressBar);

            TextView textView = new TextView(context);
            textView.setTextSize(22.0f);
            textView.setTextColor(ContextCompat.getColor(context, R.color.core_text_tertiary));
            textView.setText(getString(R.string.core_calculate));
            textView.setPadding(10, 0, 0, 0);
            view.addView(textView);

            return view;
        }

        private void clearSelectedPostions() {
            this.selectedPostions.clear();
            notifyDataSetChanged();
        }

        private List<Integer> getSelectedPostions() {
            // Returns a copy, so later picks do not change a list already handed to an
            // OptimizeTask.
            return new ArrayList<>(this.selectedPostions);
        }

        private boolean isLoading() {
            // Loading means the unit list is missing, is being built, or an optimization is queued
            // or running.
            return unitItems == null || computing || optimizeTask != null;
        }

        /**
         * Largest count with the given number of digits; for example, 5 gives 99999. Input that
         * would grow past the allowed length is capped at this value.
         */
        private String repeatNines(int times) {
            String string = "";
            for (int i = 0; i < times; i++) {
                string += "9";
            }
            return string;
        }

        /**
         * Applies one custom-keyboard key to the units text. An empty key means backspace: the
         * last digit is removed, and if at most one digit was there, the next key starts fresh.
         * The first key after the keyboard opens replaces the text, except that the ONE or ZERO
         * key typed after a lone ONE is appended. Later keys append until maxLength digits are
         * reached, after which the result is all nines. With a limit of 5: source 3 and first key
         * 7 give 7; source 12 and a later key 5 give 125; source 12345 and a later key 6 give
         * 99999.
         */
        private String computeMultipleInput(String text, String sourceText) {
            String result;
            // Falls back to 5 digits when no sports config is loaded.
            final int maxLength = sportsConfig != null ? sportsConfig.getMultipleLengthMax() : 5;
            if (TextUtils.isEmpty(sourceText)) {
                sourceText = "";
            }
            if (TextUtils.isEmpty(text)) {
                firstInput = sourceText.length() <= 1;
                if (sourceText.length() > 1) {
                    result = sourceText.substring(0, sourceText.length() - 1);
                } else {
                    result = "";
                }
            } else {
                if (firstInput) {
                    if (TextUtils.equals(CustomKeyboardType.ONE.getText(), sourceText)) {
                        if ((TextUtils.equals(CustomKeyboardType.ONE.getText(), text) || TextUtils.equals(CustomKeyboardType.ZERO.getText(), text))) {
                            if (sourceText.length() >= maxLength) {
                                result = repeatNines(maxLength);
                            } else {
                                result = sourceText + text;
                            }
                        } else {
                            result = text;
                        }
                    } else {
                        // 首次输入直接替换原倍数
                        result = text;
                    }
                } else {
                    if (sourceText.length() >= maxLength) {
                        result = repeatNines(maxLength);
                    } else {
                        result = sourceText + text;
                    }
                }
                firstInput = false;
            }
            return result;
        }


        /**
         * Runs only for newly inflated cells. It tags every clickable part with the holder and
         * routes the content text, the +/- buttons and the prize container to this adapter's
         * onClick.
         */
        private CellViewHolder bindViewHolder(View v) {
            CellViewHolder holder = new CellViewHolder();
            holder.content = (TextView) v.findViewById(R.id.betting_bonus_optimize_cell_content);
            holder.units = (EditText) v.findViewById(R.id.betting_bonus_optimize_cell_units);
            holder.units.setTag(holder);
            holder.totalPrize = (TextView) v.findViewById(R.id.betting_bonus_optimize_cell_total_prize);
            v.setTag(holder);
            holder.keyboardContainer = (LinearLayout) v.findViewById(R.id.betting_bonus_optimize_options_keyboard_container);
            holder.keyboardContainer.setTag(holder);
            holder.detail = (LinearLayout) v.findViewById(R.id.betting_bonus_optimize_options_detail);
            holder.detailList = (LinearLayout) v.findViewById(R.id.betting_bonus_optimize_options_detail_list);
            holder.detailRf = (TextView) v.findViewById(R.id.betting_bonus_optimize_detail_rf);
            holder.content.setTag(holder);
            holder.content.setOnClickListener(this);
            View unitsButton = v.findViewById(R.id.betting_bonus_optimize_cell_units_subtract);
            unitsButton.setTag(holder);
            unitsButton.setOnClickListener(this);
            unitsButton = v.findViewById(R.id.betting_bonus_optimize_cell_units_add);
            unitsButton.setTag(holder);
            unitsButton.setOnClickListener(this);
            holder.root = v.findViewById(R.id.betting_bonus_optimize_cell_prize_container);
            holder.root.setTag(holder);
            holder.root.setOnClickListener(this);
            return holder;
        }

        /**
         * Row total is the prize per unit times the count; for example, 7.77 per unit with 3 units
         * shows 23.31 followed by the yuan sign, formatted by formatPrizeAmount.
         */
        private void bindCell(CellViewHolder holder, SingleUnitItem item, int units) {
            holder.units.setText(String.valueOf(units));
            holder.totalPrize.setTextColor(ContextCompat.getColor(context, R.color.core_text_remarkable));
            String totalPrize = formatPrizeAmount(item.getPrizeOfUnit() * units) + "元";
            holder.totalPrize.setText(totalPrize);
        }

        /**
         * Records the open row's container in selectView, because rebinding may place that row in
         * a different cell view.
         */
        private void setKeyboardVisible(CellViewHolder holder, int position) {
            if (position == selectedPosition) {
                selectView = holder.keyboardContainer;
                if (holder.keyboardContainer.getVisibility() != View.VISIBLE) {
                    KeyboardViews.show(getActivity(), holder.keyboardContainer);
                }
            } else {
                KeyboardViews.hide(getActivity(), holder.keyboardContainer);
                holder.keyboardContainer.setVisibility(View.GONE);
            }
        }

        /**
         * Called with either the units field or the keyboard container, both tagged with the
         * holder. Tapping the open row closes its keyboard; tapping another row opens that row's
         * keyboard and hides the one opened before. Either way, the next key replaces the count.
         */
        private void toggleKeyboard(View v) {
            firstInput = true;
            CellViewHolder holder = (CellViewHolder) v.getTag();
            if (selectedPosition == holder.position) {
                selectedPosition = -1;
                selectView = null;
                KeyboardViews.hide(getActivity(), holder.keyboardContainer);
            } else {
                selectedPosition = holder.position;
                KeyboardViews.show(getActivity(), holder.keyboardContainer);
                if (selectView != null) {
                    if (selectView.getVisibility() == View.VISIBLE) {
                        CellViewHolder tagHolder = (CellViewHolder) selectView.getTag();
                        KeyboardViews.hide(getActivity(), tagHolder.keyboardContainer);
                    }
                }
                selectView = v;
            }
        }

        /**
         * Steps the count by one. An increase is refused when the new value would need more digits
         * than the configured maximum, for example 99999 to 100000 with a 5-digit limit; a
         * decrease stops at 0.
         */
        private void adjustUnits(View v, boolean up) {
            CellViewHolder holder = (CellViewHolder) v.getTag();
            int units = optimizedCounts[holder.position];
            if (up) {
                ++units;
                // sportsConfig is non-null here, because the adapter is created in onViewCreated
                // only after that check.
                if (String.valueOf(units).length() > sportsConfig.getMultipleLengthMax()) {
                    return;
                }
            } else if (units > 0) {
                --units;
            } else {
                return;
            }

            optimizedCounts[holder.position] = units;
            notifyDataSetChanged();
            updateSummary();
        }

        /**
         * Stores the count parsed from keyboard input; the rebind triggered by
         * notifyDataSetChanged writes it back into the field.
         */
        private void setUnits(View v, int units) {
            CellViewHolder holder = (CellViewHolder) v.getTag();
            optimizedCounts[holder.position] = units;
            notifyDataSetChanged();
            updateSummary();
        }

        /**
         * Finds the play type whose id matches the option's play type, then the option with the
         * same id; returns null when either is absent.
         */
        private String getOptionName(OptionIndex optionIndex) {
            for (ISportsPlayType playType : playTypes) {
                if (playType.getId() != optionIndex.getPlayType()) {
                    continue;
                }

                ISportsOption option = playType.getOptionTypes().find(o1 -> o1.getId() == optionIndex.getId());
                return option != null ? option.getName() : null;
            }

            return null;
        }

        /**
         * fillDetails passes the match's rf value as the first argument. For HToto and Bjdc Toto
         * the value is a whole number with a sign, so -1.0 gives -1 and 0 gives 0. For the
         * HWinLose types it has one decimal with a sign, so 3.5 gives +3.5. For BigSmall the zf
         * value is shown with one decimal. Other play types give null.
         */
        private String formatWinLoseText(float odds, float zf, OptionIndex optionIndex) {
            for (IPlayType playType : playTypes) {
                if (playType.getId() != optionIndex.getPlayType()) {
                    continue;
                }
                if (JczqPlayTypeConfig.HToto.equals(playType.getPlayTypeConfig()) || (BjdcPlayTypeConfig.Toto.equals(playType.getPlayTypeConfig()))) {
                    String result = String.format(Locale.getDefault(), "%.0f", Math.abs(odds));
                    return odds == 0 ? "0" : (odds > 0.0f ? "+" + result : "-" + result);
                } else if (JclqPlayTypeConfig.HWinLose.equals(playType.getPlayTypeConfig()) || (BjdcPlayTypeConfig.HWinLose.equals(playType.getPlayTypeConfig()))) {
                    String result = String.format(Locale.getDefault(), "%.1f", Math.abs(odds));
                    return odds > 0.0f ? "+" + result : "-" + result;
                } else if (JclqPlayTypeConfig.BigSmall.equals(playType.getPlayTypeConfig())) {
                    return String.format(Locale.getDefault(), "%.1f", zf);
                }
            }

            return null;
        }

        /**
         * Rebuilds the detail panel from scratch for the item stored in holder.detail's tag: one
         * row per match that has a pick, and separators added according to the column index.
         */
        private void fillDetails(CellViewHolder holder) {
            SingleUnitItem unitItem = (SingleUnitItem) holder.detail.getTag();
            DisplayType displayType = resolveDisplayType(unitItem);
            if (displayType == DisplayType.GONE) {
                holder.detailRf.setVisibility(View.GONE);
            } else {
                holder.detailRf.setVisibility(View.VISIBLE);
                holder.detailRf.setText(displayType == DisplayType.RF ? "让" : "让/总");
            }
            holder.detailList.removeAllViews();

            // Column i of a unit item is match i of matchSelectedList, so that list must be in the
            // same order as bettingList.
            int cols = unitItem.getOptionIndexArrLength();
            for (int i = 0; i < cols; i++) {
                OptionIndex optionIndex = unitItem.getOptionIndex(i);
                if (optionIndex == null) {
                    continue;
                }
                View detailItem = inflater.inflate(R.layout.betting_bonus_optimize_detail_item, holder.detail, false);
                SportsBettingSalesDataItem matchItem = matchSelectedList.get(i);
                String optionName = getOptionName(optionIndex);
                double odds = getOptionOdds(i, optionIndex);
                // Bjdc rows are titled from the match id through a format string; the others use
                // the match number.
                String matchTitle = lotteryType == LotteryType.Bjdc ? String.format("第%s场", matchItem.getMatchId()) : matchItem.getMatchNo();
                TextView detailMatch = (TextView) detailItem.findViewById(R.id.betting_bonus_optimize_detail_match);
                detailMatch.setText(matchTitle);
                detailMatch.setTextColor(ContextCompat.getColor(getActivity(), R.color.core_text_secondary));
                TextView detailHome = (TextView) detailItem.findViewById(R.id.betting_bonus_optimize_detail_home);
                detailHome.setText(matchItem.getHomeTeam());
                detailHome.setTextColor(ContextCompat.getColor(getActivity(), R.color.core_text_secondary));
                TextView detailRf = (TextView) detailItem.findViewById(R.id.betting_bonus_optimize_detail_rf);
                if (displayType == DisplayType.GONE) {
                    detailRf.setVisibility(View.GONE);
                } else {
                    detailRf.setVisibility(View.VISIBLE);
                    detailRf.setText(formatWinLoseText(matchItem.getRf(), matchItem.getZf(), optionIndex));
                    detailRf.setTextColor(ContextCompat.getColor(getActivity(), R.color.core_text_secondary));
                }
                TextView detailGuest = (TextView) detailItem.findViewById(R.id.betting_bonus_optimize_detail_guest);
                detailGuest.setText(matchItem.getGuestTeam());
                detailGuest.setTextColor(ContextCompat.getColor(getActivity(), R.color.core_text_secondary));
                TextView detailBetting = (TextView) detailItem.findViewById(R.id.betting_bonus_optimize_detail_betting);
                // Shows the option name followed by its odds, shortened by formatPrize.
                detailBetting.setText(optionName + "[" + formatPrize(odds) + "]");
                detailBetting.setTextColor(ContextCompat.getColor(getActivity(), R.color.core_text_remarkable2));
                holder.detailList.addView(detailItem);
                if (i < cols - 1) {
                    final View line = new View(getActivity());
                    line.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.core_separator));
                    holder.detailList.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.core_separator)));
                }
            }
        }

        /**
         * Opens or closes the tapped cell's detail panel and flips its arrow; the details are
         * filled only when opening.
         */
        private void toggleDetail(View v) {
            CellViewHolder holder = (CellViewHolder) v.getTag();
            if (expandedPositions.contains(holder.position)) {
                // indexOf followed by remove(int) removes the stored position, not the element at
                // that index.
                expandedPositions.remove(expandedPositions.indexOf(holder.position));
                holder.detail.setVisibility(View.GONE);
                holder.content.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.core_rotate_arrow);
            } else {
                expandedPositions.add(holder.position);
                holder.detail.setVisibility(View.VISIBLE);
                holder.content.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.core_rotate_arrow_up);
                fillDetails(holder);
            }
        }

        /**
         * Odds of the option in match matchIndex: takes the first OddsInfo for the option's play
         * type and indexes its odds array by the option id. Returns 0.0 when there is no such
         * entry or its array is null.
         */
        private double getOptionOdds(int matchIndex, OptionIndex optionIndex) {
            SportsBettingSalesDataItem matchItem = matchSelectedList.get(matchIndex);

            for (OddsInfo info : matchItem.getOddsList()) {
                if (info.getPlayType() != optionIndex.getPlayType()) {
                    continue;
                }

                return info.getOdds() != null ? info.getOdds()[optionIndex.getId()] : 0.0;
            }

            return 0.0;
        }

        /**
         * Restores a recycled cell's panel state from expandedPositions on every bind.
         */
        private void updateDetailVisibility(CellViewHolder holder) {
            boolean shouldVisible = expandedPositions.contains(holder.position);
            holder.detail.setVisibility(shouldVisible ? View.VISIBLE : View.GONE);
            if (shouldVisible) {
                fillDetails(holder);
            }
            holder.content.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, !shouldVisible ? R.drawable.core_rotate_arrow : R.drawable.core_rotate_arrow_up);
        }

        /**
         * Writes at most MAX_SUMMARY_ITEMS picks, one per line, as match title, home team and the
         * option name in colored brackets. Picks beyond that are counted but not shown.
         */
        private void fillSummary(CellViewHolder holder, SingleUnitItem unitItem) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            int cols = unitItem.getOptionIndexArrLength();
            int appendCount = 0;
            for (int i = 0; i < cols; i++) {
                OptionIndex optionIndex = unitItem.getOptionIndex(i);

                if (optionIndex == null) {
                    continue;
                }

                SportsBettingSalesDataItem matchItem = matchSelectedList.get(i);
                String optionName = getOptionName(optionIndex);
                String matchTitle = lotteryType == LotteryType.Bjdc ? String.format("第%s场", matchItem.getMatchId()) : matchItem.getMatchNo();
                if (appendCount < MAX_SUMMARY_ITEMS) {
                    if (appendCount > 0) {//第二行以上需要填充换行符
                        builder.append("\n");
                    }
                    builder.append(matchTitle).append(' ').append(matchItem.getHomeTeam()).append(' ');
                    int start = builder.length();
                    builder.append("[").append(optionName).append("]");
                    builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.core_text_remarkable2)), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                appendCount++;
            }

            holder.content.setText(builder);
        }

    }

    /**
     * Sum of all counts; 0 when no result exists yet.
     */
    private int getTotalCount() {
        int totalCount = 0;
        if (optimizedCounts != null) {
            for (int units : optimizedCounts) {
                totalCount += units;
            }
        }
        return totalCount;
    }

    /**
     * Runs on the executor thread. It splits matches into dan and non-dan positions and gathers
     * each match's selected options. Then, for each value in the pass type's pass array, it asks
     * Combinations.enumerate for match subsets, and CombinationCallback expands each subset into
     * single bets. The order of the returned list defines the positions used by optimizedCounts,
     * break-even picks and the scheme content.
     */
    private List<SingleUnitItem> buildUnitItems() {
        OptionIndex[][] indexes = new OptionIndex[bettingList.size()][];
        List<Integer> danPositions = new ArrayList<>();
        List<Integer> normalPositions = new ArrayList<>();

        for (int i = 0; i < indexes.length; i++) {
            BettingOption bettingOption = bettingList.get(i);
            if (bettingOption.isDan()) {
                danPositions.add(i);
            } else {
                normalPositions.add(i);
            }

            List<OptionIndex> indexList = bettingOption.getAllSelectedOptionIndexList();
            indexes[i] = bettingOption.getAllSelectedOptionIndexList().toArray(new OptionIndex[indexList.size()]);
        }

        CombinationCallback callback = new CombinationCallback(indexes, danPositions, normalPositions);
        int[] pargArray = passType.getPassArray();

        // Every value in the pass array adds to the same collector list.
        for (int passCount : pargArray) {
            Combinations.enumerate(passCount, danPositions.size(), normalPositions.size(), callback);
        }

        List<SingleUnitItem> units = callback.getUnits();
        // Lowest prize per unit first; because Collections.sort is stable, bets with equal prizes
        // keep their enumeration order.
        Collections.sort(units, (v1, v2) -> {
            if (v1.getPrizeOfUnit() > v2.getPrizeOfUnit()) {
                return 1;
            } else if (v1.getPrizeOfUnit() < v2.getPrizeOfUnit()) {
                return -1;
            } else {
                return 0;
            }
        });
        return units;
    }

    private BasicData.SportsLotteryConfig sportsConfig;
    private TextView submitButton;
    private RadioGroup optimizeGroup;

    /**
     * Resets to the default: checks the balance radio, puts the original scheme cost back in the
     * money field, and runs balance optimization. It uses provides when BALANCE is already the
     * value and set otherwise.
     */
    private void selectBalanceOptimize() {
        this.optimizeGroup.check(R.id.betting_bonus_optimize_type_balance);
        // Written before the type changes, because the subscriber reads the amount from this
        // field.
        moneyEdit.setText(String.valueOf(schemeCost));
        if (optimizeTypeSubject.get() == BonusOptimizeType.BALANCE) {
            optimizeTypeSubject.provides();
        } else {
            optimizeTypeSubject.set(BonusOptimizeType.BALANCE);
        }
    }

    /**
     * Current optimize type, or null after a failed or rejected run. Its subscriber in
     * onViewCreated starts optimization, submit needs a non-null value, and the adapter enables
     * break-even picking from it.
     */
    private ValueHolder<BonusOptimizeType> optimizeTypeSubject = ValueHolder.create();

    private void showSelectOptionsToast() {
        final Toast toast = Toast.makeText(getActivity(), "请在下面详细列表中选择需要保本的单注（可多选），再进行保本优化操作.", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Each unit costs 2 yuan, so counts 3, 1 and 0 give 4 units and 8 yuan. The money field is
     * overwritten with that total, so the next optimization starts from the amount now shown.
     */
    private void updateSummary() {
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("合计：");
        // Marks where the colored part of the text starts.
        int count = builder.length();
        builder.append(String.format(Locale.getDefault(), "%d注%d元", getTotalCount(), getTotalCount() * 2));
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.core_text_remarkable)), count, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        resultView.setText(builder);
        moneyEdit.setText(String.format(Locale.getDefault(), "%d", getTotalCount() * 2));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // ADJUST_RESIZE resizes the layout when the soft keyboard shows; the ResizeLayout
        // show/hide listener set up in onViewCreated handles that change.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.betting_sports_betting_bonus_optimize, container, false);
    }

    @Override
    public void onDestroyView() {
        // Drops every subscription made in onViewCreated, including the optimize-type subscriber;
        // the executor stays alive until onDestroy.
        subscriptions.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (executor != null) {
            // shutdown lets queued tasks finish; they hold only weak references and check for a
            // handler before posting.
            executor.shutdown();
        }
        super.onDestroy();
    }

    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);

        // Without the basic betting config, the screen shows an error and finishes.
        if (BaseDataManager.getInstance().getBasicData() == null || BaseDataManager.getInstance().getBasicData().getBettingConfig() == null) {
            showMessage(getString(R.string.betting_error_betting_config_not_found));
            finish();
            return;
        }

        this.sportsConfig = BaseDataManager.getInstance().getBasicData().getBettingConfig().getSports();
        if (sportsConfig == null) {
            showMessage(getString(R.string.betting_error_betting_config_not_found));
            finish();
        }

        this.shareConfig = BaseDataManager.getInstance().getBasicData().getBettingConfig().getShare();
        if (shareConfig == null) {
            showMessage(getString(R.string.betting_error_betting_config_not_found));
            finish();
            return;
        }

        // On restore, the saved state, written by onSaveInstanceState under the same keys, takes
        // the place of the original arguments.
        Bundle args = savedInstanceState == null ? arguments : savedInstanceState;

        this.lotteryType = args.getParcelable(ARG_LOTTERY_TYPE);

        this.isMix = args.getBoolean(ARG_IS_MIX);
        Parcelable[] parcelables = args.getParcelableArray(ARG_PLAY_TYPES);
        // Stays null when the array is missing.
        this.playTypes = null;

        if (parcelables != null) {
            this.playTypes = new ISportsPlayType[parcelables.length];
            for (int i = 0; i < parcelables.length; i++) {
                this.playTypes[i] = (ISportsPlayType) parcelables[i];
            }
        }

        this.schemeUnits = args.getInt(ARG_SCHEME_UNITS);
        this.schemeMultiple = args.getInt(ARG_SCHEME_MULTIPLE);
        this.schemeCost = args.getInt(ARG_SCHEME_COST);
        this.passType = args.getParcelable(ARG_PASS_TYPE);
        this.schemeContent = args.getParcelable(ARG_SCHEME_CONTENT);
        this.matchSelectedList = args.getParcelableArrayList(ARG_MATCH_SELECTED_LIST);
        this.bettingList = args.getParcelableArrayList(ARG_BETTING_LIST);
        // containsKey keeps storeUserId null rather than 0 when no id was given.
        if (args.containsKey(ARG_STORE_USER_ID)) {
            this.storeUserId = args.getInt(ARG_STORE_USER_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(ARG_LOTTERY_TYPE, lotteryType);
        outState.putBoolean(ARG_IS_MIX, isMix);
        outState.putParcelableArray(ARG_PLAY_TYPES, playTypes);
        outState.putInt(ARG_SCHEME_UNITS, schemeUnits);
        outState.putInt(ARG_SCHEME_MULTIPLE, schemeMultiple);
        outState.putInt(ARG_SCHEME_COST, schemeCost);
        outState.putParcelable(ARG_PASS_TYPE, passType);
        outState.putParcelable(ARG_SCHEME_CONTENT, schemeContent);
        outState.putParcelableArrayList(ARG_MATCH_SELECTED_LIST, matchSelectedList);
        outState.putParcelableArrayList(ARG_BETTING_LIST, bettingList);
        if (this.storeUserId != null) {
            outState.putInt(ARG_STORE_USER_ID, this.storeUserId);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // finish was already requested in onParseArguments, so nothing is wired up.
        if (this.sportsConfig == null || this.shareConfig == null) {
            return;
        }
        final PublishSubject<Event> eventBus = getEventBus();
        final ListView listView = (ListView) view.findViewById(R.id.sport_betting_optimize_bonus_list);
        adapter = new OptimizeAdapter();
        listView.setAdapter(adapter);
        resultView = (TextView) view.findViewById(R.id.betting_bonus_optimize_result);

        TextView passCount = (TextView) view.findViewById(R.id.betting_bonus_optimize_pass_type);
        submitButton = (TextView) view.findViewById(R.id.sport_betting_optimize_bonus_submit);
        View resetButton = view.findViewById(R.id.betting_bottom_bar_opr_reset);
        moneyEdit = (EditText) view.findViewById(R.id.lottery_sport_betting_optimize_bonus_money);
        optimizeGroup = (RadioGroup) view.findViewById(R.id.betting_bonus_optimize_group);
        RadioButton balanceOptimizeType = (RadioButton) view.findViewById(R.id.betting_bonus_optimize_type_balance);
        final RadioButton conservativeOptimizeType = (RadioButton) view.findViewById(R.id.betting_bonus_optimize_type_conservative);
        RadioButton darkHorseOptimizeType = (RadioButton) view.findViewById(R.id.betting_bonus_optimize_type_dark_horse);
        RadioButton breakEvenOptimizeType = (RadioButton) view.findViewById(R.id.betting_bonus_optimize_type_break_even);
        LinearLayout summaryContainer = (LinearLayout) view.findViewById(R.id.betting_bonus_optimize_summary_container);
        final Button calculator = (Button) view.findViewById(R.id.sport_betting_optimize_calculator_router);
        // The calculator link appears only when the config provides a router, and the summary
        // alignment follows that choice.
        if (sportsConfig.getCalculatorRouter() != null) {
            calculator.setText(String.valueOf(sportsConfig.getCalculatorRouter().get("title")));
            calculator.setOnClickListener(v -> {
                IntentRouter.startTarget(getContext(), sportsConfig.getCalculatorRouter());
            });
            calculator.setVisibility(View.VISIBLE);
            summaryContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else {
            calculator.setVisibility(View.GONE);
            summaryContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }

        // Jclq WinGoals without mixing hides the conservative and dark-horse choices; Bjdc hides
        // break-even.
        if (lotteryType == LotteryType.Jclq) {
            for (ISportsPlayType playType : playTypes) {
                if (!isMix && JclqPlayTypeConfig.WinGoals.getId() == playType.getId()) {
                    view.findViewById(R.id.betting_bonus_optimize_type_conservative).setVisibility(View.GONE);
                    view.findViewById(R.id.betting_bonus_optimize_type_dark_horse).setVisibility(View.GONE);
                }
            }
        } else if (lotteryType == LotteryType.Bjdc) {
            view.findViewById(R.id.betting_bonus_optimize_type_break_even).setVisibility(View.GONE);
        }

        // Replaces the empty field, so onDestroyView unsubscribes everything added below.
        CompositeSubscription subscriptions = new CompositeSubscription();
        this.subscriptions = subscriptions;
        ((ResizeLayout) view.findViewById(R.id.betting_bonus_optimize_root)).setOnSoftInputStateChangedListener(show -> {
            // When the keyboard opens, the current amount is saved in the field's tag and selected
            // so that typing overwrites it.
            if (show) {
                moneyEdit.selectAll();
                moneyEdit.setTag(moneyEdit.getText().toString());
            } else {
                // 键盘收起时金额有改动，则重新优化
                if (!TextUtils.equals(moneyEdit.getText().toString(), (String) moneyEdit.getTag())) {
                    optimizeTypeSubject.provides();
                }
                // Removes focus so that the field does not keep the cursor once the keyboard is
                // gone.
                moneyEdit.clearFocus();
            }
        });
        // Shows the pass type's match count and units.
        passCount.setText(String.format(Locale.getDefault(), "过关：%d串%d", passType.getMatchCount(), passType.getUnits()));
        resetButton.setOnClickListener(v -> {
            selectBalanceOptimize();
        });

        // In the break-even confirm state with picks, the button returns to its self-buy label,
        // hides and re-runs break-even; the subscriber lets that run through because of the label.
        // Without picks, a hint toast is shown instead. In every other state the button submits a
        // self-buy.
        submitButton.setOnClickListener(v -> {
            if (TextUtils.equals(submitButton.getText(), "确定优化") && optimizeTypeSubject.get() == BonusOptimizeType.BREAK_EVEN) {
                List<Integer> selected = adapter.getSelectedPostions();
                if (!selected.isEmpty()) {
                    submitButton.setText(getString(R.string.betting_options_self_buy));
                    submitButton.setVisibility(View.GONE);
                    optimizeTypeSubject.provides();
                } else {
                    showSelectOptionsToast();
                }
            } else {
                submit(BuyType.Self);
            }
        });

        // The right header button opens the bonus optimize help screen.
        Subscription optimizeTypeSubscription = eventBus.ofType(PageHeaderButtonItem.class).subscribe(event -> {
            if (event.getButtonType().equals(PageHeaderButtonType.Right)) {
                startActivity(ServiceLocator.get(IntentFactory.class).newBonusOptimizeHelpIntent());
            }
        });
        subscriptions.add(optimizeTypeSubscription);

        // Created on the main thread, so all three messages are handled there.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_UNITS: {
                        // The list is built; PrizeOptimize reads its length and prizes straight
                        // from unitItems, so its indexes match list positions.
                        computing = false;
                        unitItems = (ArrayList<SingleUnitItem>) msg.obj;
                        prizeOptimize = new PrizeOptimize(new PrizeOptimize.OptimizeSource() {
                            @Override
                            public int contentLength(PrizeOptimize optimize) {
                                return unitItems.size();
                            }

                            @Override
                            public double prizeOfUnit(PrizeOptimize optimize, int index) {
                                return unitItems.get(index).getPrizeOfUnit();
                            }
                        });
                        // The request that triggered the build is waiting in optimizeTask; it is
                        // queued now unless the executor has been shut down.
                        if (optimizeTask != null && !executor.isShutdown()) {
                            executor.execute(optimizeTask);
                        }
                        break;
                    }
                    case MSG_RESULT: {
                        // Results of a task that a newer request replaced are dropped.
                        if (msg.obj != optimizeTask) {
                            break;
                        }
                        optimizeTask = null;
                        optimizedCounts = ((OptimizeTask) msg.obj).results;
                        // arg1 holds the type's ordinal, which is turned back into the enum value.
                        optimizeTypeSubject.set(BonusOptimizeType.values()[msg.arg1]);
                        adapter.notifyDataSetChanged();
                        updateSummary();
                        break;
                    }
                    case MSG_ERROR: {
                        optimizeTask = null;
                        // Clearing the type makes submit refuse until a new optimization succeeds.
                        optimizeTypeSubject.set(null);
                        adapter.notifyDataSetChanged();
                        updateSummary();
                        PrizeOptimize.OptimizeException exception = (PrizeOptimize.OptimizeException) msg.obj;
                        showMessage(exception.getMessage());
                        break;
                    }
                    default: {
                        super.handleMessage(msg);
                        break;
                    }
                }
            }
        };

        if (this.executor == null) {
            // Kept across view recreation and created only when missing.
            this.executor = Executors.newSingleThreadExecutor();
        }

        // Checks the money field, then starts optimization for the type. Ten or more digits are
        // rejected before parseInt, because some ten-digit values exceed the int range, while nine
        // digits reach at most 999999999.
        Subscription optimizeSubscription = optimizeTypeSubject.subscribe(type -> {
            if (type == null) {
                return;
            }
            String moneyValue = moneyEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(moneyValue) && moneyValue.length() > 9) {
                showMessage("投注金额超过最大值");
                optimizeTypeSubject.set(null);
                return;
            }
            // An empty field counts as 0, which then fails the minimum check.
            int amount = moneyValue.length() > 0 ? Integer.parseInt(moneyValue) : 0;

            // 投注金额不能少于方案金额
            int minCost = schemeCost;
            // With a scheme cost of 20, the amounts 20, 22 and 100 pass, while 18 and 21 are
            // rejected; each rejection clears the type.
            if (amount < minCost || amount % 2 != 0) {
                showMessage(String.format(Locale.getDefault(), "投注金额必须大于或等于%d元，且必须是2的倍数", minCost));
                optimizeTypeSubject.set(null);
                return;
            }
            // Break-even runs only once the button shows its self-buy label again, that is after
            // the user confirmed picks. While the confirm label is shown, the request waits, and
            // with no picks nothing starts.
            if (type == BonusOptimizeType.BREAK_EVEN) {
                List<Integer> selected = adapter.getSelectedPostions();
                if (!TextUtils.equals(submitButton.getText(), getString(R.string.betting_options_self_buy))) {
                    return;
                }
                if (!selected.isEmpty()) {
                    startOptimize(amount, type, selected);
                    return;
                }
            } else {
                startOptimize(amount, type, null);
            }
        });
        subscriptions.add(optimizeSubscription);

        /* 提交：先添加 SubmitFragment，待其恢复后再转发提交事件 */
        SerialSubscription submitSubscription = new SerialSubscription();
        subscriptions.add(submitSubscription);

        // Only the first SubmitEvent is caught here: it adds SubmitFragment and forwards the same
        // event once that fragment reports resume. submitSubscription is dropped right after the
        // transaction, before the forwarded event is sent, so the forwarded event and later ones
        // are not handled here.
        submitSubscription.set(eventBus.ofType(SubmitFragment.SubmitEvent.class)
                .subscribe(event -> {
                    // If the fragment already exists, this listener just removes itself.
                    if (getChildFragmentManager().findFragmentByTag(TAG_SUBMIT) != null) {
                        submitSubscription.unsubscribe();
                        return;
                    }

                    SerialSubscription resumeSubscription = new SerialSubscription();
                    subscriptions.add(resumeSubscription);
                    resumeSubscription.set(eventBus.ofType(ResumeEventFragment.ResumeEvent.class)
                            .subscribe(resumeEvent -> {
                                // Resume events of other fragments are ignored.
                                if (!TAG_SUBMIT.equals(resumeEvent.getFragment().getTag())) {
                                    return;
                                }

                                eventBus.onNext(event);
                                resumeSubscription.unsubscribe();
                            }));

                    // commitAllowingStateLoss lets the add go through even after state has been
                    // saved.
                    getChildFragmentManager().beginTransaction()
                            .add(SubmitFragment.create(), TAG_SUBMIT)
                            .commitAllowingStateLoss();

                    submitSubscription.unsubscribe();
                }));

        // The page event returns the page ordinal to the calling activity under RETURN_PAGE_TYPE
        // and closes this screen.
        subscriptions.add(eventBus.ofType(SubmitFragment.BettingPageEvent.class).subscribe(event -> {
            Intent intent = new Intent();
            intent.putExtra("RETURN_PAGE_TYPE", event.getPage().ordinal());
            getActivity().setResult(Activity.RESULT_OK, intent);
            finish();
        }));

        // Each choice other than break-even hides the submit button, clears break-even picks when
        // leaving that mode, and then sets its type.
        balanceOptimizeType.setOnClickListener(v -> {
            submitButton.setText(getString(R.string.betting_options_self_buy));
            submitButton.setVisibility(View.GONE);
            if (optimizeTypeSubject.get() == BonusOptimizeType.BREAK_EVEN) {
                adapter.clearSelectedPostions();
            }
            optimizeTypeSubject.set(BonusOptimizeType.BALANCE);
        });

        conservativeOptimizeType.setOnClickListener(v -> {
            submitButton.setText(getString(R.string.betting_options_self_buy));
            submitButton.setVisibility(View.GONE);
            if (optimizeTypeSubject.get() == BonusOptimizeType.BREAK_EVEN) {
                adapter.clearSelectedPostions();
            }
            optimizeTypeSubject.set(BonusOptimizeType.CONSERVATIVE);
        });

        darkHorseOptimizeType.setOnClickListener(v -> {
            submitButton.setText(getString(R.string.betting_options_self_buy));
            submitButton.setVisibility(View.GONE);
            if (optimizeTypeSubject.get() == BonusOptimizeType.BREAK_EVEN) {
                adapter.clearSelectedPostions();
            }
            optimizeTypeSubject.set(BonusOptimizeType.DARK_HORSE);
        });

        // Break-even shows the confirm button; entering it from another type clears the picks and
        // shows the hint toast. The subscriber then waits while the confirm label is shown.
        breakEvenOptimizeType.setOnClickListener(v -> {
            submitButton.setText("确定优化");
            submitButton.setVisibility(View.VISIBLE);
            if (optimizeTypeSubject.get() != BonusOptimizeType.BREAK_EVEN) {
                adapter.clearSelectedPostions();
                showSelectOptionsToast();
            }
            optimizeTypeSubject.set(BonusOptimizeType.BREAK_EVEN);
        });


        // On first creation, balance optimization starts for the scheme cost; after a restore,
        // nothing starts automatically.
        if (savedInstanceState == null) {
            selectBalanceOptimize();
        }
    }

    /**
     * Shortens odds for narrow cells: 1234.567 gives 1234.5, 12345.678 gives 12345, and 123456.7
     * gives its first five characters plus an ellipsis. Below 1000, two decimals are kept.
     */
    private String formatPrize(double prize) {
        String text = String.format(Locale.getDefault(), "%.2f", prize);
        if (prize >= 1000.0) {
            if (prize < 10000.0) {
                text = text.substring(0, text.length() - 1);
            } else if (prize < 100000.0) {
                text = text.substring(0, text.length() - 3);
            } else {
                text = text.substring(0, 5) + "...";
            }
        }

        return text;
    }


    /**
     * Cancels any running task, closes expanded panels and the open keyboard, and stores the new
     * request as optimizeTask, which puts the list into loading. If units have never been built
     * and no build is running, a UnitsTask is queued and MSG_UNITS queues the task afterwards.
     */
    private void startOptimize(int amount, BonusOptimizeType type, List<Integer> selected) {
        adapter.resetExpandedPositions();
        adapter.clearSelectedPosition();
        if (optimizeTask != null) {
            optimizeTask.cancel();
        }
        if (type == BonusOptimizeType.BREAK_EVEN) {
            optimizeTask = new OptimizeTask(this, amount, selected);
        } else {
            optimizeTask = new OptimizeTask(this, amount, type);
        }
        adapter.notifyDataSetChanged();

        if (unitItems == null && !computing) {
            computing = true;
            executor.execute(new UnitsTask(this));
        } else {
            // Also reached while a first UnitsTask is still pending; the task then runs after it,
            // finds no prizeOptimize and exits, and MSG_UNITS queues it again.
            executor.execute(optimizeTask);
        }
    }

    /**
     * The first column with a pick and a non-zero rf whose play type matches decides: RF for
     * HToto, Bjdc Toto and Bjdc HWinLose, and RF_AND_ZF for Jclq BigSmall and HWinLose. Columns of
     * other play types are passed over, and when no column decides, the header is hidden.
     */
    private DisplayType resolveDisplayType(SingleUnitItem unitItem) {
        for (int i = 0, length = unitItem.getOptionIndexArrLength(); i < length; i++) {
            OptionIndex optionIndex = unitItem.getOptionIndex(i);
            SportsBettingSalesDataItem matchItem = matchSelectedList.get(i);
            if (optionIndex == null || matchItem.getRf() == 0f) {
                continue;
            }

            for (IPlayType playType : playTypes) {
                if (playType.getId() != optionIndex.getPlayType()) {
                    continue;
                }

                if (JczqPlayTypeConfig.HToto.equals(playType.getPlayTypeConfig()) || BjdcPlayTypeConfig.Toto.equals(playType.getPlayTypeConfig()) || BjdcPlayTypeConfig.HWinLose.equals(playType.getPlayTypeConfig())) {
                    return DisplayType.RF;
                } else if (JclqPlayTypeConfig.BigSmall.equals(playType.getPlayTypeConfig()) || JclqPlayTypeConfig.HWinLose.equals(playType.getPlayTypeConfig())) {
                    return DisplayType.RF_AND_ZF;
                }
            }
        }

        return DisplayType.GONE;
    }

    /**
     * Same lookup as the adapter's getOptionOdds, used on the executor thread while units are
     * built. Missing odds give 0.0, which makes that unit's prize 0.
     */
    private double getOdds(int matchIndex, OptionIndex optionIndex) {
        SportsBettingSalesDataItem matchItem = matchSelectedList.get(matchIndex);

        for (OddsInfo info : matchItem.getOddsList()) {
            if (info.getPlayType() != optionIndex.getPlayType()) {
                continue;
            }

            return info.getOdds() != null ? info.getOdds()[optionIndex.getId()] : 0.0;
        }

        return 0.0;
    }

    /**
     * From 10000 upward the amount is shown in units of ten thousand, with fewer decimals as it
     * grows: 25000 gives 2.500万, 1234567 gives 123.5万 and 12345678 gives 1235万. From 1000 it keeps
     * one decimal, and below that two.
     */
    private String formatPrizeAmount(double amount) {
        if (amount >= 10000000) {
            return String.format(Locale.getDefault(), "%.0f万", amount / 10000);
        }

        if (amount >= 1000000) {
            return String.format(Locale.getDefault(), "%.1f万", amount / 10000);
        }

        if (amount >= 100000) {
            return String.format(Locale.getDefault(), "%.2f万", amount / 10000);
        }

        if (amount >= 10000) {
            return String.format(Locale.getDefault(), "%.3f万", amount / 10000);
        }

        if (amount >= 1000) {
            return String.format(Locale.getDefault(), "%.1f", amount);
        }

        return String.format(Locale.getDefault(), "%.2f", amount);
    }

    /**
     * Rounds to two decimals by the third decimal digit: below 5 it is cut, above 5 one fen is
     * added, and exactly 5 rounds up only when the second decimal is odd. The text is cut after
     * the third decimal and adjusted through a double, and setScale with ROUND_FLOOR then drops
     * that digit. Examples: 3.4547 gives 3.45; 3.4567 becomes 3.456 plus 0.01, which is 3.466,
     * giving 3.46; 3.4457 gives 3.44; 3.4557 gives 3.46.
     */
    private BigDecimal roundToFen(final BigDecimal bets) {
        String amountText = bets.toString();
        int dotLocation = amountText.indexOf('.');
        int length = amountText.length();
        // Two decimals or fewer are returned unchanged; for example, 3.45 stays as it is.
        if (length <= dotLocation + 3) {
            return bets;
        }

        String thirdDecimal = String.format("%s", amountText.charAt(dotLocation + 3));
        if (Integer.parseInt(thirdDecimal) < 5) {     // 最后一位小于5，舍
            amountText = amountText.substring(0, dotLocation + 3 + 1);
        } else if (Integer.parseInt(thirdDecimal) > 5) {     //最后一位大于5，进位
            double d = Double.parseDouble(amountText.substring(0, dotLocation + 3 + 1));
            // Locale.US keeps a dot as the separator, so BigDecimal can parse the text.
            amountText = String.format(Locale.US, "%f", d + 0.01);
        } else {     // 最后一位等于5,若奇进、若偶舍
            String secondDecimal = String.format("%s", amountText.charAt(dotLocation + 3 - 1));
            if (Integer.parseInt(secondDecimal) % 2 > 0) {//奇数进位
                double d = Double.parseDouble(amountText.substring(0, dotLocation + 3 + 1));
                amountText = String.format(Locale.US, "%f", d + 0.01);
            } else {//偶数舍
                amountText = amountText.substring(0, dotLocation + 3 + 1);
            }
        }

        BigDecimal result = new BigDecimal(amountText);
        return result.setScale(2, BigDecimal.ROUND_FLOOR);
    }

    /**
     * Refuses unless an optimization has finished and none is pending. A share buy must also reach
     * the share config's minimum cost. The event goes onto the bus, where the SubmitEvent
     * subscriber set up in onViewCreated picks it up.
     */
    protected void submit(BuyType buyType) {
        int units = 0;
        if (optimizeTypeSubject.get() == null || optimizedCounts == null || unitItems == null || computing || optimizeTask != null) {
            showMessage("请先执行优化");
            return;
        }

        for (int count : optimizedCounts) {
            units += count;
        }

        // This local value, 2 yuan per unit over all counts, is the optimized cost and takes
        // precedence over the field of the same name within this method.
        int schemeCost = units * 2;
        if (schemeCost == 0) {
            showMessage(R.string.betting_err_cost_0);
            return;
        }

        SchemeCreateRequest.SportsSchemeContent schemeContent = buildSchemeContent(schemeCost);

        switch (buyType) {
            case Self:
                getEventBus().onNext(SubmitFragment.SubmitEvent.createSelfEvent(schemeContent.getCost(), schemeContent, false));
                break;
            case Share:
                if (schemeCost < this.shareConfig.getSchemeCostMin()) {
                    showMessage(String.format(getString(R.string.betting_err_share_buy_cost_not_enough), this.shareConfig.getSchemeCostMin()));
                    return;
                }

                getEventBus().onNext(SubmitFragment.SubmitEvent.createShareEvent(schemeContent.getCost(), schemeContent, false));
                break;
            default:
                break;
        }
    }

    /**
     * Encodes every row with a positive count, with rows separated by ';'. Each match column is
     * the option id, or '*' when there is no pick, with '#' and the play type added in mix mode.
     * Columns are joined by '_', followed by '|' and the count. Example without mix: a row with
     * option 3, no pick and option 0, bought twice, gives 3_*_0|2.
     */
    private SchemeCreateRequest.SportsSchemeContent buildSchemeContent(int cost) {
        StringBuilder contents = new StringBuilder();
        for (int i = 0; i < optimizedCounts.length; ++i) {
            // Rows set to zero are left out of the content.
            if (optimizedCounts[i] <= 0) {
                continue;
            }

            if (contents.length() > 0) {
                contents.append(";");
            }

            SingleUnitItem unitItem = unitItems.get(i);
            for (int j = 0; j < unitItem.getOptionIndexArrLength(); ++j) {
                if (j != 0) {
                    contents.append("_");
                }

                OptionIndex optionIndex = unitItem.getOptionIndex(j);
                if (optionIndex == null) {
                    contents.append("*");
                } else {
                    contents.append(optionIndex.getId());
                    if (isMix) {
                        contents.append("#");
                        contents.append(optionIndex.getPlayType());
                    }
                }
            }

            contents.append("|");
            contents.append(optimizedCounts[i]);
        }

        // The original scheme's lottery type, play type, category, multiple, pass modes and
        // contents are kept; only the cost and a BonusOptimize holding the type id, the cost and
        // this text are new.
        SchemeCreateRequest.BonusOptimize optimize = new SchemeCreateRequest.BonusOptimize(optimizeTypeSubject.get().getId(), cost, contents.toString());
        SchemeCreateRequest.SportsSchemeContent newSchemeContent = new SchemeCreateRequest.SportsSchemeContent(this.schemeContent.getLotteryType(), this.schemeContent.getPlayType(), cost == 0 ? schemeContent.getCost() : cost, schemeContent.getBettingCategory(),
                this.schemeContent.getMultiple(), this.schemeContent.getPassModes(), this.schemeContent.getContents(), optimize);
        return newSchemeContent;
    }

}
