/*
 * Drives a PagedRecyclerFragment subclass against an in-memory paged source to check paging and
 * the empty state. Source answers each request from the static flags and records the page number
 * it was asked for. Page wraps the records and the next page number, and Rows binds strings into
 * TextViews. Letters wires these together and starts a load once its view exists. The activity
 * creates Letters from its class, so the tests steer and observe it only through the static
 * fields, which setUp resets.
 */
package com.bratavik.android.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.R;
import com.bratavik.android.ui.UiServices;
import com.bratavik.android.ui.common.PagedDataSource;
import com.bratavik.android.ui.common.PagedResult;
import com.bratavik.android.ui.holder.BaseViewHolder;
import com.bratavik.android.ui.models.DataPredicate;
import com.bratavik.android.ui.recycler.adapters.ListBackedAdapter;
import com.bratavik.android.ui.widgets.stateviews.LoadStateView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class PagedRecyclerFragmentTest {

    /** The backend's pages: page 1 then page 2; an empty list when {@link #empty} is set. */
    static boolean empty;
    /**
     * Page number of each getPagedData call in order, with null for the first page, so tests can
     * assert how many loads ran.
     */
    static final List<Integer> requested = new ArrayList<>();

    /**
     * One loaded page. The after field is the next page number and doubles as the more-pages flag,
     * so null ends paging.
     */
    static class Page implements PagedResult<String> {
        final ItemList<String> records;
        final Integer after;

        Page(Integer after, String... records) {
            this.records = ItemList.of(records);
            this.after = after;
        }

        @Override public DataPredicate getEmptyPredicate() { return null; }
        @Override public Integer getAfterPage() { return after; }
        @Override public Integer getBeforePage() { return null; }
        @Override public String getEmptyTips() { return null; }
        @Override public DataPredicate getLoadMorePredicate() { return null; }
        @Override public DataPredicate getLoadPrevPredicate() { return null; }
        @Override public ItemList<String> getRecords() { return records; }
        @Override public Integer getTotalCount() { return null; }
        @Override public boolean isHasMore() { return after != null; }
    }

    static class Source implements PagedDataSource<Page> {
        /**
         * Page number last set by the fragment; it stays null until setPageNumber is called, and
         * null selects the first page below.
         */
        Integer page;

        @Override public PagedDataSource<Page> setBeforePage(Integer beforePage) { return this; }
        @Override public PagedDataSource<Page> setLoadBeforePage(Boolean loadBeforePage) { return this; }
        @Override public PagedDataSource<Page> setPageNumber(Integer pageNumber) { page = pageNumber; return this; }
        @Override public PagedDataSource<Page> setGetPagedDataParams(HashMap<String, Object> params) { return this; }

        @Override
        public Observable<Page> getPagedData() {
            requested.add(page);
            // In empty mode every request gets a page with no records and no next page.
            if (empty) {
                return Observable.just(new Page(null));
            }
            // Example: the first call (page null) returns a, b, c with next page 2; the call for
            // page 2 returns d, e with no next page, so paging stops after two requests.
            return Observable.just(page == null ? new Page(2, "a", "b", "c") : new Page(null, "d", "e"));
        }
    }

    /** The state row: shows the state and, when empty, the empty tips. */
    static class StateRow extends LoadStateView {
        final TextView text;

        StateRow(Context context) {
            super(context);
            text = new TextView(context);
            addView(text);
        }

        @Override public void setError(Throwable error) { text.setText(error.getMessage()); }
        /**
         * In the READY state the row shows the empty tips; in any other state it shows the state's
         * name.
         */
        @Override protected void updateView() { text.setText(getState() == com.bratavik.android.core.defines.State.READY ? getEmptyTips() : getState().name()); }
        @Override protected void refreshTips() { text.setText(getEmptyTips()); }
    }

    static class Rows extends ListBackedAdapter<BaseViewHolder, String> {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(new TextView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(getItem(position));
        }
    }

    public static class Letters extends PagedRecyclerFragment<BaseViewHolder, String, Page, Rows> {
        /**
         * Keeps the load state view the fragment created, so the empty test can inspect its parent
         * and its text.
         */
        StateRow emptyRow;

        @Override protected PagedDataSource<Page> createDataSource() { return new Source(); }
        @Override protected Rows createAdapter() { return new Rows(); }
        @Override protected LoadStateView createLoadStateView(ViewGroup parent) { return emptyRow = new StateRow(parent.getContext()); }
        @Override protected LoadStateView createLoadMoreView(ViewGroup parent) { return new StateRow(parent.getContext()); }

        @Override
        public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Starts the first load as soon as the view exists.
            refresh();
        }
    }

    @Before
    public void setUp() {
        UiServices.setUp();
        requested.clear();
        empty = false;
    }

    private Letters open() {
        SingleFragmentActivity activity = Robolectric.buildActivity(SingleFragmentActivity.class,
            SingleFragmentActivity.newIntent("Letters", Letters.class, null)).setup().get();
        // Idles the main looper several times, so the first page, the follow-up request for page 2
        // and their view updates have all run before the assertions.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
        }
        return (Letters) activity.getSupportFragmentManager().findFragmentById(R.id.bratavik_ui_fragment_activity_container);
    }

    @Test
    public void loadsTheFirstPageThenTheNextWhenItsEndShows() {
        Letters fragment = open();

        // Trace: the null first-page request returns a, b, c with more to come; the list's end
        // showing asks for page 2, which returns d, e and no more.
        assertEquals(Arrays.asList(null, 2), requested);
        assertEquals(Arrays.asList("a", "b", "c", "d", "e"), fragment.adapter.getItems());
        RecyclerView list = fragment.getView().findViewById(R.id.bratavik_ui_recycler_view);
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyResultShowsTheEmptyTips() {
        empty = true;
        Letters fragment = open();

        assertEquals(0, fragment.adapter.getItemCount());
        // A non-null parent shows that the load state view was attached to the fragment's layout
        // for the empty result.
        assertNotNull(fragment.emptyRow.getParent());
        assertEquals("nothing here", fragment.emptyRow.text.getText().toString());
        assertNull(fragment.getEmptyPredicate());
    }
}
