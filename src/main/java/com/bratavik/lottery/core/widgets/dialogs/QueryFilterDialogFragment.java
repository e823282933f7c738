/*
 * Lets the user pick values of one QueryFilterItem from a grid of checkable options in a bottom
 * sliding popup, then reports the updated QueryParams as a QueryParamsResult. The builder stores
 * the item, the current params and an optional array of codes, and readArguments restores them.
 * onViewCreated shows either only the options whose codes are in that array or all options, and
 * options already in the params start checked and in selectedIndexes. A single-choice item
 * dispatches on the first new pick. A multiple-choice item toggles selectedIndexes and dispatches
 * when the button with id Integer.MAX_VALUE is pressed.
 */
package com.bratavik.lottery.core.widgets.dialogs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.GridLayout;

import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.SlidingPopupDialogFragment;
import com.bratavik.android.ui.media.GridLayoutSpacing;
import com.bratavik.lottery.core.ResourceIds.IdResources;
import com.bratavik.lottery.core.ResourceIds.LayoutResources;
import com.bratavik.lottery.core.ResourceIds.StringIds;
import com.bratavik.lottery.core.models.BasicData.QueryFilterItem;
import com.bratavik.lottery.core.models.BasicData.QueryParams;
import com.bratavik.lottery.core.models.CodeNamePair;

import java.util.ArrayList;

import com.jakewharton.rxbinding.view.RxView;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class QueryFilterDialogFragment extends SlidingPopupDialogFragment {
    private static final String KEY_PREFIX = "QueryFilterDialogFragment_";
    private static final String KEY_FILTER_ITEM = KEY_PREFIX + "QUERY_FILTER_ITEM";
    private static final String KEY_QUERY_PARAMS = KEY_PREFIX + "QUERY_PARAMS";
    private static final String KEY_QUERY_FILTER = KEY_PREFIX + "QUERY_FILTER";

    /**
     * Event carrying the QueryParams after this filter item's entries were rewritten.
     */
    public static class QueryParamsResult implements BaseDialogFragment.DialogEvent {
        @NonNull
        private final QueryParams params;

        public QueryParamsResult(@NonNull QueryParams params) {
            this.params = params;
        }

        public static QueryParamsResult ofParams(@NonNull QueryParams params) {
            return new QueryParamsResult(params);
        }

        @NonNull
        public QueryParams getParams() {
            return this.params;
        }
    }

    public static final class QueryFilterDialogBuilder
            extends SlidingPopupDialogFragment.SlidingPopupDialogBuilder<QueryFilterDialogBuilder, QueryFilterDialogFragment> {
        private final QueryFilterItem filterItem;
        private final QueryParams queryParams;
        /**
         * Codes, not positions, of the options to show; null means every value of the item is
         * shown.
         */
        private final int[] selections;

        public QueryFilterDialogBuilder(DirectionType direction, QueryFilterItem item, QueryParams queryParams) {
            this(direction, item, queryParams, null);
        }

        public QueryFilterDialogBuilder(DirectionType direction, QueryFilterItem item, QueryParams queryParams,
                                        int[] selections) {
            super(direction);

            this.filterItem = item;
            this.queryParams = queryParams;
            this.selections = selections;
        }

        public static QueryFilterDialogBuilder create(QueryFilterItem filterItem, QueryParams queryParams) {
            return new QueryFilterDialogBuilder(DirectionType.Bottom, filterItem, queryParams);
        }

        public static QueryFilterDialogBuilder create(QueryFilterItem filterItem, QueryParams queryParams, int[] selections) {
            return new QueryFilterDialogBuilder(DirectionType.Bottom, filterItem, queryParams, selections);
        }

        @Override
        protected Class<QueryFilterDialogFragment> getFragmentClass() {
            return QueryFilterDialogFragment.class;
        }

        @Override
        protected void saveToBundle(Bundle bundle) {
            super.saveToBundle(bundle);

            bundle.putParcelable(KEY_FILTER_ITEM, this.filterItem);
            bundle.putParcelable(KEY_QUERY_PARAMS, this.queryParams);
            // putIntArray accepts null, and readArguments then reads null back as
            // initialSelection.
            bundle.putIntArray(KEY_QUERY_FILTER, this.selections);

        }

        @Override
        protected QueryFilterDialogBuilder self() {
            return this;
        }
    }

    private QueryFilterItem filterItem;
    private QueryParams queryParams;
    private int[] initialSelection;

    /**
     * Positions into filterItem.getValues() that count as selected. createOptionView fills it, and
     * clicks edit it in multiple-choice mode.
     */
    private ArrayList<Integer> selectedIndexes;

    /**
     * Each option view wraps this subscription in a new composite, so the field grows into a
     * chain. One unsubscribe in onDestroyView ends all click bindings.
     */
    private Subscription subscriptions = Subscriptions.empty();

    @Override
    public void onDestroyView() {
        this.subscriptions.unsubscribe();

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final GridLayout container = (GridLayout) view.findViewById(IdResources.core_dialog_optional_container);

        // Created before any option is built, because createOptionView adds pre-checked positions
        // to it.
        this.selectedIndexes = new ArrayList<>();

        // Options appear in the order of initialSelection, not the item's own order. A code with
        // no matching value is skipped, and only the first value with a matching code is used.
        if (this.initialSelection != null) {
            int selectionValueLength = this.initialSelection.length;
            int rowIndex = 0;
            int spanIndex = 0;
            for (int i = 0; i < selectionValueLength; i++) {
                final int viewCount = this.filterItem.getValues().size();
                for (int j = 0; j < viewCount; j++) {
                    if (this.initialSelection[i] != this.filterItem.getValues().get(j).getCode()) {
                        continue;
                    }
                    createOptionView(j, rowIndex, spanIndex, container);

                    // Cells are filled row by row using the grid's column count: with 3 columns
                    // the cells go (0,0), (0,1), (0,2), (1,0).
                    if (spanIndex == container.getColumnCount() - 1) {
                        spanIndex = 0;

                        rowIndex = rowIndex + 1;
                    } else {
                        spanIndex = spanIndex + 1;
                    }

                    break;
                }
            }
        } else {
            final int viewCount = this.filterItem.getValues().size();
            int rowIndex = 0;
            int spanIndex = 0;
            for (int i = 0; i < viewCount; i++) {
                createOptionView(i, rowIndex, spanIndex, container);

                if (spanIndex == container.getColumnCount() - 1) {
                    spanIndex = 0;

                    rowIndex = rowIndex + 1;
                } else {
                    spanIndex = spanIndex + 1;
                }
            }
        }

        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Makes the spacing run only on the first global layout. The listener stays
            // registered, and later calls return early.
            boolean laidOut = false;

            @Override
            public void onGlobalLayout() {
                if (laidOut) {
                    return;
                }
                laidOut = true;
                GridLayoutSpacing.applyDefaultSpacing(container);
            }
        });
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);

        this.filterItem = bundle.getParcelable(KEY_FILTER_ITEM);
        this.queryParams = bundle.getParcelable(KEY_QUERY_PARAMS);
        this.initialSelection = bundle.getIntArray(KEY_QUERY_FILTER);
    }

    @Override
    protected View createBodyView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        return layoutInflater.inflate(LayoutResources.core_dialog_general_body_optional, parent, false);
    }

    private View createOptionView(int position, int rowIndex, int spanIndex, GridLayout container) {
        // The new composite contains the previous one, so the field always holds the head of a
        // chain covering every option created so far.
        CompositeSubscription subscriptions = new CompositeSubscription(this.subscriptions);
        this.subscriptions = subscriptions;

        final CodeNamePair pair = this.filterItem.getValues().get(position);

        // Boxed once so that selectedIndexes.contains and remove work on the Integer value.
        // remove(Object) deletes that value, while remove(int) would delete by list position.
        final Integer index = position;

        final CheckedTextView checkBox = (CheckedTextView) LayoutInflater.from(getActivity())
                .inflate(LayoutResources.core_dialog_optional_item, container, false);

        checkBox.setText(pair.getName());

        // A position already present in the params for this item starts checked and selected.
        if (this.queryParams.contains(this.filterItem, position)) {
            this.selectedIndexes.add(index);

            checkBox.setChecked(true);
        }

        subscriptions.add(RxView.clicks(checkBox).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Clicking a selected option unchecks it. For a single-choice item this also
                // dismisses the dialog with no result, and for a multiple-choice item it drops the
                // position.
                if (QueryFilterDialogFragment.this.selectedIndexes.contains(index)) {
                    checkBox.setChecked(false);

                    if (!QueryFilterDialogFragment.this.filterItem.isMultipleChoice()) {
                        dismiss();
                    } else {
                        QueryFilterDialogFragment.this.selectedIndexes.remove(index);
                    }
                } else {
                    checkBox.setChecked(true);

                    // Single choice: remove(filterItem) clears the item from the params, the
                    // clicked position is added, and the result is dispatched at once without
                    // waiting for a button.
                    if (!QueryFilterDialogFragment.this.filterItem.isMultipleChoice()) {
                        QueryFilterDialogFragment.this.queryParams.remove(QueryFilterDialogFragment.this.filterItem);
                        QueryFilterDialogFragment.this.queryParams.add(QueryFilterDialogFragment.this.filterItem, index);

                        dispatchEvent(QueryParamsResult.ofParams(QueryFilterDialogFragment.this.queryParams));
                    } else {
                        QueryFilterDialogFragment.this.selectedIndexes.add(index);
                    }
                }
            }
        }));

        // Places the option at row rowIndex and column spanIndex, and FILL gravity stretches it
        // across its cell.
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(rowIndex), GridLayout.spec(spanIndex));
        params.setGravity(Gravity.FILL);

        container.addView(checkBox, params);

        return checkBox;
    }

    @Override
    protected void onButtonClicked(@NonNull ButtonItem buttonItem) {
        if (buttonItem.getId() == Integer.MAX_VALUE) {
            // Pressing the button with id Integer.MAX_VALUE needs at least one selection.
            // Otherwise a message is shown and nothing is dispatched.
            if (this.selectedIndexes == null || this.selectedIndexes.size() == 0) {
                showMessage(StringIds.core_err_optional_selected_null);

                return;
            }

            // The item's entries are rebuilt from selectedIndexes in the order they were
            // pre-checked or clicked, then the same params object is dispatched.
            this.queryParams.remove(this.filterItem);

            for (Integer selectedIndex : this.selectedIndexes) {
                this.queryParams.add(this.filterItem, selectedIndex);
            }

            dispatchEvent(QueryParamsResult.ofParams(this.queryParams));
        } else {
            super.onButtonClicked(buttonItem);
        }
    }
}
