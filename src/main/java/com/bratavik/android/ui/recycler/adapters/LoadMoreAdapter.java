/*
 * Wraps another adapter and adds an optional header row at position 0 and at most one footer row
 * after the wrapped rows. The footer is the loading view while loading is on, there is no data and
 * the state is READY or FAILED; it is the load-more view while there is data and hasMore is set.
 * Binding the load-more footer in READY state with no predicate emits LOAD_NEXT on
 * observeLoadRequests, so scrolling to the end asks for the next page. The wrapped adapter's
 * notifications are passed on with positions shifted by the header count.
 */
package com.bratavik.android.ui.recycler.adapters;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.models.DataPredicate;
import com.bratavik.android.ui.holder.BaseViewHolder;
import com.bratavik.android.ui.widgets.stateviews.LoadStateView;

import rx.Observable;
import rx.subjects.PublishSubject;

public class LoadMoreAdapter extends RecyclerView.Adapter {

    /**
     * Header and footers take the extreme int values and the value just below the maximum, so
     * the wrapped adapter's view types must avoid them.
     */
    private static final int HEADER_TYPE = Integer.MIN_VALUE;
    /**
     * The footer type is used for the load-more footer.
     */
    private static final int FOOTER_TYPE = Integer.MAX_VALUE;
    /**
     * The loading footer gets a type of its own, so a holder that wraps the loading view is never
     * reused for the load-more view.
     */
    private static final int LOADING_TYPE = Integer.MAX_VALUE - 1;

    /**
     * setHeaderView rejects null, so once a header is set it cannot be removed.
     */
    private View headerView;

    /**
     * Turned on by setState and turned off only by reset.
     */
    private boolean loading = false;

    private boolean hasMore;
    private DataPredicate predicate;

    private State state = State.READY;
    private RecyclerView.Adapter wrappedAdapter;
    /**
     * A PublishSubject emits only to subscribers that are present when the request is made.
     */
    private final PublishSubject<LoadAction> loadRequests = PublishSubject.create();
    private LoadStateView loadingView, loadMoreView;

    public LoadMoreAdapter(RecyclerView.Adapter adapter, LoadStateView loadingView, LoadStateView loadMoreView) {
        setWrappedAdapter(adapter);
        this.loadingView = loadingView;
        this.loadMoreView = loadMoreView;
    }

    /**
     * Get footer count
     *
     * @return 1 if loading layout is shown or load more layout is shown.
     */
    private int getFooterCount() {
        // The loading footer and the load-more footer never appear together; both getFooterView
        // and getItemViewType check loading first.
        return shouldShowLoading() || shouldShowLoadMore() ? 1 : 0;
    }

    private boolean hasData() {
        return wrappedAdapter.getItemCount() > 0;
    }

    private boolean shouldShowLoadMore() {
        return null != loadMoreView && hasData() && hasMore;
    }

    /**
     * Returns true if should show loading view
     *
     * @return true if the loading view should be shown.
     */
    private boolean shouldShowLoading() {
        // The loading footer appears only while the wrapped adapter is empty.
        return loading && null != loadingView && !hasData() && (state == State.READY || state == State.FAILED);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Passes attach and detach on to the wrapped adapter, so a wrapped ListBackedAdapter still
        // registers its list callback.
        if (wrappedAdapter != null) {
            wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (wrappedAdapter != null) {
            wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the single headerView instance. A footer holder wraps whichever
        // footer view getFooterView picks when the holder is created.
        if (viewType == HEADER_TYPE) {
            return new StaticViewHolder(headerView);
        } else if (viewType == FOOTER_TYPE || viewType == LOADING_TYPE) {
            return new StaticViewHolder(getFooterView(parent));
        } else {
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public int getItemCount() {
        // For example, a header, 5 wrapped items and hasMore give 7 rows, with the footer at
        // position 6.
        return getHeaderCount() + wrappedAdapter.getItemCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        int startIndex = getHeaderCount();
        // Rows before startIndex are the header, rows covered by isWrappedPosition belong to the
        // wrapped adapter, and anything after that is the footer.
        if (position < startIndex) {
            return HEADER_TYPE;
        } else if (isWrappedPosition(position)) {
            return wrappedAdapter.getItemViewType(position - startIndex);
        } else {
            // The choice matches getFooterView, so a footer type always pairs with the view it was
            // created for.
            return shouldShowLoading() ? LOADING_TYPE : FOOTER_TYPE;
        }
    }

    public Observable<LoadAction> observeLoadRequests() {
        return loadRequests.asObservable();
    }

    public void reset() {
        // Clears loading and hasMore, which hides both footers, but sends no notification; the
        // rows catch up on the next refresh. The state and predicate are kept.
        loading = hasMore = false;
    }

    public int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    public boolean isWrappedPosition(int position) {
        int startIndex = getHeaderCount();
        // With a header and 5 wrapped items, the wrapped positions are 1 to 5.
        return position >= startIndex && position < startIndex + wrappedAdapter.getItemCount();
    }

    public void setState(State state) {
        // A null state or the current state is ignored. Once data exists, no refresh is sent
        // because the loading footer cannot show.
        if (null != state && this.state != state) {
            this.state = state;
            // Any new state turns loading on, and it stays on until reset. The notifyDataSetChanged() call is made
            // only while there is no data.
            loading = true;
            if (!hasData()) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * A non-null predicate stops onBindViewHolder from emitting LOAD_NEXT automatically.
     */
    public void setLoadMoreConfig(boolean hasMore, DataPredicate predicate) {
        this.hasMore = hasMore;
        this.predicate = predicate;
    }

    public boolean isHeaderPosition(int position) {
        return getHeaderCount() > 0 && position == 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int startIndex = getHeaderCount();
        if (position >= startIndex && position < startIndex + wrappedAdapter.getItemCount()) {
            wrappedAdapter.onBindViewHolder(holder, position - startIndex);
        } else {
            // The check position >= startIndex excludes the header row. LOAD_NEXT is emitted each
            // time the load-more footer is bound while the state is READY, so binding it again can
            // emit again.
            if (position >= startIndex && shouldShowLoadMore() && this.state == State.READY && this.predicate == null) {
                loadRequests.onNext(LoadAction.LOAD_NEXT);
            }

            // footer view will occupy whole line
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Under a staggered grid, the footer spans every column.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    /**
     * Announces the removal of the old adapter's rows before moving its observer to the new
     * adapter, then announces the new rows at the header offset. The constructor calls this too;
     * dataObserver is a field initializer, so it is already set by then.
     */
    public void setWrappedAdapter(RecyclerView.Adapter adapter) {
        if (null == adapter) {
            throw new NullPointerException("your adapter is null");
        }

        if (null != wrappedAdapter) {
            notifyItemRangeRemoved(getHeaderCount(), wrappedAdapter.getItemCount());
            wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
        }

        wrappedAdapter = adapter;
        wrappedAdapter.registerAdapterDataObserver(dataObserver);

        notifyItemRangeInserted(getHeaderCount(), wrappedAdapter.getItemCount());
    }

    public void setHeaderView(View headerView) {
        if (null == headerView) {
            throw new RuntimeException("header view is null");
        }
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    private View getFooterView(ViewGroup parent) {
        if (shouldShowLoading()) {
            return loadingView;
        } else if (shouldShowLoadMore()) {
            return loadMoreView;
        }
        return null;
    }

    /**
     * Shifts each wrapped position by the header count. For example, 3 items inserted at 0 under a
     * header become rows 1 to 3.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            LoadMoreAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            LoadMoreAdapter.this.notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            LoadMoreAdapter.this.notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);

            LoadMoreAdapter.this.notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            int startIndex = getHeaderCount();
            // A move is passed on as one notifyItemMoved from fromPosition to toPosition, both
            // shifted by the header count.
            LoadMoreAdapter.this.notifyItemMoved(fromPosition + startIndex, toPosition + startIndex);
        }
    };

    /**
     * Holds the header or a footer view; binding never changes what it shows.
     */
    public static class StaticViewHolder extends BaseViewHolder {

        public StaticViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Values carried on observeLoadRequests; onBindViewHolder emits LOAD_NEXT.
     */
    public enum LoadAction {
        LOAD_NEXT,
        CANCEL_LOADING
    }
}
