/*
 * Builds the digit-picking grid for a betting play type, driven by a column count and a sum-prize
 * array. buildArguments puts both values into the base class's arguments bundle under fixed keys.
 * onParseArguments reads them back, using the saved state when there are no arguments, and
 * onSaveInstanceState writes them out again. addSections then inflates the selection layout and
 * sets its GridView to that many columns. It fills the grid with a RectDigitOptionAdapter that
 * shares one CompositeSubscription with the inherited gridSubscription field.
 */
package com.bratavik.lottery.betting.digit.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.betting.digit.DigitResources;
import com.bratavik.lottery.betting.digit.adapters.RectDigitOptionAdapter;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;

import rx.subscriptions.CompositeSubscription;

/**
 * 基础选号界面
 */
public abstract class DigitOptionsFragment extends BaseDigitOptionsFragment {

    private static final String KEY_LINE_OPTIONS_AMOUNT = "LINE_OPTIONS_AMOUNT";

    private static final String KEY_SUM_PRIZE_ARR = "SUM_PRIZE_ARR";

    private int lineOptionsAmount;

    private int[] sumPrizeArray;

    /**
     * Subclasses call this so the base arguments and the two extra values travel in one bundle;
     * onParseArguments reads them back under the same keys.
     */
    protected static Bundle buildArguments(IDigitBettingCategory category, IDigitPlayType playType, int lineOptionsAmount, int[] sumPrizeArray, ContentEntry entry) {

        final Bundle arguments = BaseDigitOptionsFragment.createArguments(category, playType, entry);

        arguments.putInt(KEY_LINE_OPTIONS_AMOUNT, lineOptionsAmount);

        arguments.putIntArray(KEY_SUM_PRIZE_ARR, sumPrizeArray);

        return arguments;
    }

    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {

        super.onParseArguments(arguments, savedInstanceState);

        // With no arguments bundle, the saved state is read instead; onSaveInstanceState writes
        // the same two keys, so either source yields the same values.
        if (arguments == null) {
            arguments = savedInstanceState;
        }

        // Bundle.getInt gives 0 and getIntArray gives null when a key is absent.
        this.lineOptionsAmount = arguments.getInt(KEY_LINE_OPTIONS_AMOUNT);
        this.sumPrizeArray = arguments.getIntArray(KEY_SUM_PRIZE_ARR);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        outState.putInt(KEY_LINE_OPTIONS_AMOUNT, this.lineOptionsAmount);
        outState.putIntArray(KEY_SUM_PRIZE_ARR, this.sumPrizeArray);
    }

    @Override
    protected void addSections(ScrollView scrollView) {

        final LayoutInflater inflater = LayoutInflater.from(getActivity());

        final View digitSelectionContainer = inflater.inflate(DigitResources.Layouts.betting_digit_options_selection, scrollView, false);

        final GridView optionsArea = (GridView) digitSelectionContainer.findViewById(DigitResources.Ids.betting_digit_options_selection_area);

        optionsArea.setHorizontalSpacing(DensityUtil.dip2px(getActivity(), 5.0F));

        // The same composite is stored in the inherited gridSubscription field and handed to the
        // adapter, so both refer to one container.
        final CompositeSubscription gridSubscription = new CompositeSubscription();

        this.gridSubscription = gridSubscription;

        // One grid row holds lineOptionsAmount cells, e.g. a value of 10 gives ten columns.
        final int numberOfColumns = lineOptionsAmount;

        optionsArea.setNumColumns(numberOfColumns);

        optionsArea.setAdapter(new RectDigitOptionAdapter(getActivity(), selection, playType, sumPrizeArray, getSalesModel(), gridSubscription));

        // The layout was inflated with attachToRoot false, which only uses scrollView for layout
        // params, so it is added here explicitly.
        scrollView.addView(digitSelectionContainer);
    }
}
