/*
 * Builds a minimal BaseGroupItemFragment, Dictionary, and opens it in a SingleFragmentActivity.
 * Its data source yields one page of three words, its adapter groups the words by first letter,
 * and its state rows draw nothing. The test checks the flattened row count with group headers and
 * that tapping a header folds that group's rows out of the list.
 */
package com.bratavik.android.ui.views;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.R;
import com.bratavik.android.ui.UiServices;
import com.bratavik.android.ui.common.PagedDataSource;
import com.bratavik.android.ui.common.PagedResult;
import com.bratavik.android.ui.holder.BaseViewHolder;
import com.bratavik.android.ui.models.DataPredicate;
import com.bratavik.android.ui.recycler.adapters.ExpandableGroupAdapter;
import com.bratavik.android.ui.models.Group;
import com.bratavik.android.ui.widgets.stateviews.LoadStateView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class BaseGroupItemFragmentTest {

    /**
     * A single, final page: three records, no more pages, no before or after page, and null for
     * every predicate and for the tips.
     */
    static class Page implements PagedResult<String> {
        @Override public DataPredicate getEmptyPredicate() { return null; }
        @Override public Integer getAfterPage() { return null; }
        @Override public Integer getBeforePage() { return null; }
        @Override public String getEmptyTips() { return null; }
        @Override public DataPredicate getLoadMorePredicate() { return null; }
        @Override public DataPredicate getLoadPrevPredicate() { return null; }
        @Override public ItemList<String> getRecords() { return ItemList.of("apple", "avocado", "banana"); }
        @Override public Integer getTotalCount() { return 3; }
        @Override public boolean isHasMore() { return false; }
    }

    /**
     * Ignores every paging setter and returns itself for chaining. getPagedData emits the same
     * three-word page on every call.
     */
    static class Source implements PagedDataSource<Page> {
        @Override public PagedDataSource<Page> setBeforePage(Integer beforePage) { return this; }
        @Override public PagedDataSource<Page> setLoadBeforePage(Boolean loadBeforePage) { return this; }
        @Override public PagedDataSource<Page> setPageNumber(Integer pageNumber) { return this; }
        @Override public PagedDataSource<Page> setGetPagedDataParams(HashMap<String, Object> params) { return this; }
        @Override public Observable<Page> getPagedData() { return Observable.just(new Page()); }
    }

    /** Words grouped by their first letter. */
    static class Words extends ExpandableGroupAdapter<Group, BaseViewHolder, String> {
        /**
         * The first letter is the group key, so apple and avocado go to a and banana goes to b. An
         * empty word would make substring throw.
         */
        @Override protected String getGroupId(String word) { return word.substring(0, 1); }

        @Override
        public BaseViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(new TextView(parent.getContext()));
        }

        @Override
        public void bindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition, String word) {
            ((TextView) holder.itemView).setText(word);
        }
    }

    /**
     * Load-state row whose hooks do nothing, so loading, error and tip changes leave it unchanged.
     */
    static class StateRow extends LoadStateView {
        StateRow(android.content.Context context) { super(context); }
        @Override public void setError(Throwable error) { }
        @Override protected void updateView() { }
        @Override protected void refreshTips() { }
    }

    /**
     * Public and static so SingleFragmentActivity can create it from the class passed to
     * newIntent.
     */
    public static class Dictionary extends BaseGroupItemFragment<BaseViewHolder, String, Page, Words> {
        @Override protected PagedDataSource<Page> createDataSource() { return new Source(); }
        @Override protected Words createAdapter() { return new Words(); }
        @Override protected LoadStateView createLoadStateView(ViewGroup parent) { return new StateRow(parent.getContext()); }
        @Override protected LoadStateView createLoadMoreView(ViewGroup parent) { return new StateRow(parent.getContext()); }

        @Override
        public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // refresh is called after the base class has set up the view, so the first page loads
            // as soon as the list exists.
            refresh();
        }
    }

    @Before
    public void setUp() {
        UiServices.setUp();
    }

    /**
     * Drains the looper several times so work posted while earlier work runs, such as adapter
     * updates after the load, also completes.
     */
    private static void idle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void groupsTheRowsAndAGroupTapFoldsItsRows() {
        SingleFragmentActivity activity = Robolectric.buildActivity(SingleFragmentActivity.class,
            SingleFragmentActivity.newIntent("Words", Dictionary.class, null)).setup().get();
        idle();
        Dictionary fragment = (Dictionary) activity.getSupportFragmentManager().findFragmentById(R.id.bratavik_ui_fragment_activity_container);
        RecyclerView list = fragment.getView().findViewById(R.id.bratavik_ui_recycler_view);

        // Five rows: header a, apple, avocado, header b, banana. So position 4 is banana.
        assertEquals(5, fragment.adapter.getItemCount());
        View groupA = list.getLayoutManager().findViewByPosition(0);
        assertEquals("a", ((TextView) groupA.findViewById(R.id.bratavik_ui_recycler_group_title)).getText().toString());
        assertEquals("banana", ((TextView) list.getLayoutManager().findViewByPosition(4)).getText().toString());

        groupA.performClick();
        idle();
        // With group a folded only header a, header b and banana remain, and b is still the group
        // at index 1.
        assertEquals(3, fragment.adapter.getItemCount());
        assertEquals("b", fragment.adapter.getGroup(1).getTitle());
    }
}
