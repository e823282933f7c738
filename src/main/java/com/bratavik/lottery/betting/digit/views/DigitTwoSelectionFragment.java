/*
 * Abstract base for a betting screen with two lines of digit options, where subclasses supply each
 * line's minimum, maximum and random counts and the filter types. addSections builds both rows,
 * each with an option grid, a random-pick button and a count button that opens one shared popup;
 * the count chosen there is stored on that count button and reused by the random-pick button. The
 * screen validates line counts before chase and filter betting, and in onViewCreated listens on
 * the event bus for filter events of its own category. State shared across callbacks is the
 * selection, the popup and the suppressPick flag, which handleTouch sets on ACTION_UP before the
 * count button's click listener reads it.
 */
package com.bratavik.lottery.betting.digit.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.android.ui.views.BaseActivity;
import com.bratavik.lottery.betting.digit.R;
import com.bratavik.lottery.betting.digit.adapters.LimitedDigitOptionAdapter;
import com.bratavik.lottery.betting.digit.calc.DigitTextFormatter;
import com.bratavik.lottery.betting.digit.defines.FilterType;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.FilterInfo;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.models.IndexPath;
import com.bratavik.lottery.betting.digit.models.Selection;
import com.bratavik.lottery.core.combination.CombinationObservable;
import com.bratavik.lottery.core.popup.GridPopup;
import com.bratavik.lottery.core.popup.TextGridAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 2个选项区域的选号界面
 */
public abstract class DigitTwoSelectionFragment extends BaseDigitOptionsFragment implements BaseActivity.TouchListener {
    /**
     * Tip for each row, filled in setupSelectionRow with that line's minimum; a minimum of 2 gives
     * 至少选2个.
     */
    protected final String minSelectTip = "至少选%d个";

    /**
     * A single popup serves both rows; its tag is the row view's id, which is stored on each count
     * button under ids_id and compared in the popup callback.
     */
    protected GridPopup<String> optionPicker;
    /**
     * The count buttons of the two rows; each one's tag under betting_digit_options_random_amount
     * holds how many numbers its row's random button picks, starting at the line minimum and
     * replaced by popup choices.
     */
    protected Button firstRandomButton;
    protected Button secondRandomButton;

    //Touch事件分发过程中是否缓冲一次选项弹窗显示
    protected boolean suppressPick;

    /**
     * Starts as an empty subscription so that onDestroyView can unsubscribe even if onViewCreated
     * never replaced it.
     */
    private Subscription eventSubscription = Subscriptions.empty();

    /**
     * Checks run in order and stop at the first failure, which shows a message: no required
     * entries anywhere, first line's optional count at least the smallest filter-type minimum,
     * second line's optional count at least its minimum.
     */
    protected boolean validateFilterBet() {
        if (selection.getRequiredCount() > 0) {
            showMessage("过滤投注不可以设胆");
            return false;
        }

        // 0 means "not set yet", so a filter type with minimum 0 is replaced by the next one;
        // minima 3, 2, 4 give 2, and with no filter types the check passes trivially.
        int firstMin = 0;
        for (FilterType filterType : getFilterTypes()) {
            if (firstMin == 0 || firstMin > filterType.getMinNum()) {
                firstMin = filterType.getMinNum();
            }
        }
        if (selection.getContent().getOptionalArray(0).size() < firstMin) {
            showMessage(String.format("过滤投注%s个数不能小于%d个", getFirstLineName(), firstMin));
            return false;
        }

        int secondMin = getSecondMinCount();
        if (selection.getContent().getOptionalArray(1).size() < secondMin) {
            showMessage(String.format("过滤投注%s个数不能小于%d个", getSecondLineName(), secondMin));
            return false;
        }

        return true;
    }

    /**
     * One FilterInfo per filter type whose minimum the first line's optional count reaches, with
     * units = filterUnits(optionCount) × C(second-line count, second minimum); for example five
     * second-line picks with minimum 2 give C(5,2)=10, so a type yielding 4 units reports 40.
     */
    protected ArrayList<FilterInfo> buildFilterInfos() {
        ArrayList<FilterInfo> fileters = new ArrayList<>();
        int optionCount = selection.getContent().getOptionalArray(0).size();
        int lotteryCount = CombinationObservable.binomial(selection.getContent().getOptionalArray(1).size(), getSecondMinCount());
        for (FilterType filterType : getFilterTypes()) {
            if (optionCount >= filterType.getMinNum()) {
                fileters.add(new FilterInfo(filterType, filterType.filterUnits(optionCount) * lotteryCount));
            }
        }
        return fileters;
    }

    /**
     * Per-line counts: the minimum sets the tip, the initial random amount, the popup's first item
     * and the chase lower bound; the maximum sets the chase upper bound and the popup's last item
     * unless the random count is larger; the random count is also passed to the line's grid
     * adapter.
     */
    protected abstract int getFirstRandomCount();
    protected abstract int getFirstMinCount();
    protected abstract int getFirstMaxCount();
    protected abstract int getSecondRandomCount();
    protected abstract int getSecondMinCount();
    protected abstract int getSecondMaxCount();

    /**
     * Both validateFilterBet and buildFilterInfos iterate these, so their minima decide which
     * filters can be offered.
     */
    protected abstract FilterType[] getFilterTypes();

    /**
     * Line index 0 and 1 here match the line indexes used in the selection content.
     */
    protected CharSequence getFirstLineName() {
        return playType.getLineName(0);
    }

    protected CharSequence getSecondLineName() {
        return playType.getLineName(1);
    }

    /**
     * The popup is created first, then the two-row layout is inflated, each row configured and the
     * whole layout added to the scroll view at the end.
     */
    @Override
    protected void addSections(ScrollView scrollView) {
        optionPicker = new GridPopup<>(getActivity());
        optionPicker.setCallback(new GridPopup.PopupCallback<String>() {
            @Override
            public void onPopupOpen(int tag, View anchor, GridView gridView, TextGridAdapter<String> adapter) {
                // Six columns with 1-pixel spacing on a white grid background, so the gaps between
                // the coloured item cells show as white lines.
                gridView.setNumColumns(6);
                gridView.setHorizontalSpacing(1);
                gridView.setVerticalSpacing(1);
                gridView.setBackgroundColor(Color.WHITE);
                adapter.setViewFactory(new TextGridAdapter.ViewFactory() {
                    @Override
                    public TextView createView(Context context) {
                        TextView view = new TextView(getActivity());
                        view.setGravity(Gravity.CENTER);
                        view.setTextSize(26);
                        int padding = DensityUtil.dip2px(getActivity(), 10);
                        view.setPadding(0, padding, 0, padding);
                        view.setTextColor(Color.WHITE);
                        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                        return view;
                    }
                });
                // Items run from the line minimum up to the larger of its maximum and random
                // count, formatted by DigitTextFormatter.formatRange; the tag tells which row
                // opened the popup.
                if (tag == R.id.betting_digit_options_two_selection_first_selection) {
                    adapter.setBackgroundColor(getActivity().getResources().getColor(R.color.betting_digit_two_selection_first_selection_text));
                    adapter.setItems(DigitTextFormatter.formatRange(getFirstMinCount(), Math.max(getFirstMaxCount(), getFirstRandomCount())));
                } else if (tag == R.id.betting_digit_options_two_selection_second_selection) {
                    adapter.setBackgroundColor(getActivity().getResources().getColor(R.color.betting_digit_two_selection_second_selection_text));
                    adapter.setItems(DigitTextFormatter.formatRange(getSecondMinCount(), Math.max(getSecondMaxCount(), getSecondRandomCount())));
                }
            }

            @Override
            public void onPopupItemClick(int tag, TextView itemView, String rawItem, int position) {
                // The popup is closed before the choice is applied.
                if (optionPicker != null) {
                    optionPicker.dismissIfShowing();
                }
                // Items must be plain integer text, since they are parsed directly into the
                // amount.
                int index = Integer.parseInt(rawItem);
                if (tag == R.id.betting_digit_options_two_selection_first_selection) {
                    // A choice both picks that many random numbers at once and becomes the row's
                    // stored amount, shown as e.g. 5个, for later random-button presses.
                    selectRandomNumbers(index, true);
                    firstRandomButton.setTag(R.id.betting_digit_options_random_amount, index);
                    firstRandomButton.setText(index + "个");
                } else if (tag == R.id.betting_digit_options_two_selection_second_selection) {
                    selectRandomNumbers(index, false);
                    secondRandomButton.setTag(R.id.betting_digit_options_random_amount, index);
                    secondRandomButton.setText(index + "个");
                }
            }
        });

        // Inflated without attaching; it is added to the scroll view only after all rows are
        // wired.
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.betting_digit_options_two_selection, scrollView, false);

        View firstRegion = layout.findViewById(R.id.betting_digit_options_two_selection_first_selection);
        setupSelectionRow(firstRegion, true);

        firstRandomButton = (Button)firstRegion.findViewById(R.id.betting_digit_options_two_selection_item_random_options);

        View secondRegion = layout.findViewById(R.id.betting_digit_options_two_selection_second_selection);
        setupSelectionRow(secondRegion, false);

        secondRandomButton = (Button)secondRegion.findViewById(R.id.betting_digit_options_two_selection_item_random_options);

        layout.findViewById(R.id.betting_digit_options_random).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                randomSelect();
            }
        });

        scrollView.addView(layout);
    }

    @Override
    public void onAttach(Activity activity) {
        // Registration lets handleTouch see ACTION_UP before the count button's click is
        // dispatched; onDetach undoes it.
        super.onAttach(activity);
        ((com.bratavik.lottery.core.views.BaseActivity)getActivity()).registerFragmentOnTouchListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.betting_digit_options_two_selection_root, container, false);
    }

    @Override
    public void onDestroyView() {
        // Cancels the filter-event subscriptions before the view is torn down, so no event reaches
        // a fragment without views.
        eventSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ((com.bratavik.lottery.core.views.BaseActivity)getActivity()).unregisterFragmentOnTouchListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes a showing popup when the screen pauses; the null check covers a pause before
        // addSections ran.
        if (optionPicker != null) {
            optionPicker.dismissIfShowing();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Observable eventBus = getEventBus();
        Func1<DigitEvents.CategoryEvent, Boolean> lotteryFilter = new Func1<DigitEvents.CategoryEvent, Boolean>() {
            @Override
            public Boolean call(DigitEvents.CategoryEvent event) {
                // Only events whose category equals this screen's betting category pass through.
                return getBettingCategory().equals(event.getCategory());
            }
        };
        CompositeSubscription subscriptions = new CompositeSubscription();
        // Stored before any subscription is added, so onDestroyView cancels everything this
        // composite later holds.
        eventSubscription = subscriptions;
        subscriptions.add(eventBus.ofType(DigitEvents.FilterEvent.class).filter(lotteryFilter).subscribe(new Action1<DigitEvents.FilterEvent>() {
            @Override
            public void call(DigitEvents.FilterEvent filterEvent) {
                // A filter event proceeds only if filter validation passes and at least one entry
                // is selected; then the first selected entry and the filter infos are handed to
                // openFilter.
                if (!validateFilterBet()) {
                    return;
                }
                ItemList<ContentEntry> excludeContents = getSelectedEntries();
                if (ItemList.isNullOrEmpty(excludeContents)) {
                    showMessage(getString(R.string.betting_digit_err_units_zero));
                    return;
                }

                openFilter(excludeContents.first(), buildFilterInfos());
            }
        }));
    }

    /**
     * Each line's total (optional plus required) must lie between its minimum and maximum, and a
     * line with any required entry needs at least minimum + 1 in total; for example minimum 2 with
     * one required and one optional gives 2 < 3 and is rejected. The first line is checked before
     * the second, and the first failure's message is shown.
     */
    @Override
    protected boolean isChaseEnabled() {
        int firstCount = selection.getContent().getOptionalArray(0).size() + selection.getContent().getRequiredArray(0).size();

        if (firstCount < getFirstMinCount()) {
            showMessage(String.format("%s不能少于%d个", getFirstLineName(), getFirstMinCount()));
            return false;
        }

        if (firstCount > getFirstMaxCount()) {
            showMessage(String.format("普通投注%s不能超过%d个", getFirstLineName(), getFirstMaxCount()));
            return false;
        }

        if (selection.getContent().getRequiredArray(0).size() > 0 && firstCount < (getFirstMinCount() + 1)) {
            showMessage(String.format("%s胆码+拖码总数至少%d个", getFirstLineName(), (getFirstMinCount() + 1)));
            return false;
        }

        int secondCount = selection.getContent().getOptionalArray(1).size() + selection.getContent().getRequiredArray(1).size();

        if (secondCount < getSecondMinCount()) {
            showMessage(String.format("%s不能少于%d个", getSecondLineName(), getSecondMinCount()));
            return false;
        }

        if (secondCount > getSecondMaxCount()) {
            showMessage(String.format("普通投注%s不能超过%d个", getSecondLineName(), getSecondMaxCount()));
            return false;
        }

        if (selection.getContent().getRequiredArray(1).size() > 0 && secondCount < (getSecondMinCount() + 1)) {
            showMessage(String.format("%s胆码+拖码总数至少%d个", getSecondLineName(), (getSecondMinCount() + 1)));
            return false;
        }

        return true;
    }

    private void setupSelectionRow(View view, final boolean first) {
        int min = 0;
        if (first) {
            min = getFirstMinCount();
        } else {
            min = getSecondMinCount();
        }
        TextView title = (TextView)view.findViewById(R.id.betting_digit_options_two_selection_item_title);
        title.setBackgroundResource(first ? R.drawable.betting_digit_options_two_selection_first_selection_title_bg : R.drawable.betting_digit_options_two_selection_second_selection_title_bg);
        title.setText((first ? getFirstLineName() : getSecondLineName()) + "选号");

        TextView tip = (TextView)view.findViewById(R.id.betting_digit_options_two_selection_item_tip);
        tip.setText(String.format(minSelectTip, min));


        Button randomOne = (Button)view.findViewById(R.id.betting_digit_options_two_selection_item_random);
        // The row view's id is stored so the count button below can use it as the popup tag.
        randomOne.setTag(R.id.ids_id, view.getId());
        randomOne.setBackgroundDrawable(getActivity().getResources().getDrawable(first ? R.drawable.betting_digit_options_two_selection_first_selection_rectangle_border : R.drawable.betting_digit_options_two_selection_second_selection_rectangle_border));
        randomOne.setTextColor(getActivity().getResources().getColor(first ? R.color.betting_digit_two_selection_first_selection_text : R.color.betting_digit_two_selection_second_selection_text));
        randomOne.setText("机选" + (first ? getFirstLineName() : getSecondLineName()));
        randomOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DigitTextFormatter.reset();
                // The amount comes from the row's count button tag, which is set during row setup
                // and by popup choices, so both rows must be set up before a click.
                int amount = first ? (int) firstRandomButton.getTag(R.id.betting_digit_options_random_amount) : (int) secondRandomButton.getTag(R.id.betting_digit_options_random_amount);
                selectRandomNumbers(amount, first);
            }
        });

        Button randomAllType = (Button)view.findViewById(R.id.betting_digit_options_two_selection_item_random_options);
        randomAllType.setTag(R.id.ids_id, view.getId());
        // The initial random amount is the line minimum, shown as e.g. 2个.
        randomAllType.setTag(R.id.betting_digit_options_random_amount, min);
        randomAllType.setText(min + "个");
        randomAllType.setBackgroundColor(getActivity().getResources().getColor(first ? R.color.betting_digit_two_selection_first_selection_text : R.color.betting_digit_two_selection_second_selection_text));

        randomAllType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewId = (int)v.getTag(R.id.ids_id);
                // When the ACTION_UP that led to this click closed the popup and that popup
                // belonged to this row, toggling is skipped so the tap only closes it; tapping the
                // other row's button still opens its popup.
                if (!suppressPick || viewId != optionPicker.getSelectedIndex()) {
                    optionPicker.toggle(viewId, v);
                }
                // Reset after each click so the flag covers only one touch.
                suppressPick = false;
            }
        });
        GridView gview = (GridView)view.findViewById(R.id.betting_digit_options_two_selection_item_selection_area);

        // Each row's adapter gets its own composite, added to the base gridSubscription so it is
        // released together with it.
        CompositeSubscription subcripton = new CompositeSubscription();
        ((CompositeSubscription) gridSubscription).add(subcripton);

        gview.setAdapter(new LimitedDigitOptionAdapter(getActivity(),
                selection,
                playType,
                first,
                first ? getFirstRandomCount() :  getSecondRandomCount(),
                subcripton));
    }

    /**
     * Shuffling the indexes 0..optionCount-1 and taking the first `amount` gives distinct picks;
     * with 11 options and amount 3, the first three shuffled indexes become the new entries.
     * `amount` must not exceed optionCount, or indexes.get throws IndexOutOfBoundsException.
     */
    protected void selectRandomNumbers(int amount, boolean first) {
        int lineIndex = first ? 0 : 1;
        Set<IndexPath> randoms = new TreeSet<>();
        int optionCount = playType.getOptions().getOptionCount(lineIndex);
        List<Integer> indexes = new ArrayList<Integer>(optionCount);
        for (int i = 0; i < optionCount; i++) {
            indexes.add(i);
        }
        Collections.shuffle(indexes, new Random());

        int j = 0;
        while (j < amount) {
            randoms.add(IndexPath.create(lineIndex, indexes.get(j)));
            j++;
        }

        // keep the other line's current selection
        for (Integer optIdx : selection.getContent().getOptionalArray(first ? 1 : 0)) {
            randoms.add(IndexPath.create(first ? 1 : 0, optIdx));
        }

        // Required entries are taken only from the other line, so the randomized line ends with
        // none.
        Set<IndexPath> requireds = new TreeSet<>();
        for (Integer requIdx : selection.getContent().getRequiredArray(first ? 1 : 0)) {
            requireds.add(IndexPath.create(first ? 1 : 0, requIdx));
        }

        // resetWithContent replaces the whole selection, which is why the other line's entries are
        // collected again above.
        selection.resetWithContent(new Content(ItemList.of(randoms.toArray(new IndexPath[randoms.size()])),
                    ItemList.of(requireds.toArray(new IndexPath[requireds.size()]))));
    }

    @Override
    protected Selection createSelection(IDigitPlayType playType) {
        // Selection receives one value per line, its minimum minus one; minima 2 and 1 give {1,
        // 0}.
        return new Selection(new int[]{getFirstMinCount() - 1, getSecondMinCount() - 1});
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        // Only ACTION_UP matters: it records whether a showing popup was closed, and the method
        // always returns false.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (optionPicker != null) {
                suppressPick = optionPicker.dismissIfShowing();
            }
        }
        return false;
    }

    @Override
    protected boolean openBettingConfirm() {
        return false;
    }
}
