/*
 * Backs a RecyclerView adapter with an ObservableList supplied through bindItems, and turns the
 * list's change callbacks into adapter notifications. The callback comes from createObserver and
 * is registered on the list only while the adapter is attached and a list is bound; the attach,
 * detach and bindItems methods keep that pairing. The append, prepend, replace, remove and clear
 * methods only change the bound list and rely on its callbacks to update the rows. When no list is
 * bound, these methods do nothing.
 */
package com.bratavik.android.ui.recycler.adapters;

import android.databinding.ObservableList;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.bratavik.android.core.classes.ItemList;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.List;

/**
 * Provides common processing for data to be displayed from an ObservableList.
 *
 * @param <T> the type of the data in the backing collection.
 */
public abstract class ListBackedAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    /**
     * Built once in the constructor through the overridable createObserver, so a subclass override
     * runs before the subclass's own fields are initialized.
     */
    private final ObservableList.OnListChangedCallback<ObservableList<T>> observer;
    private ObservableList<T> items;
    @Nullable
    private RecyclerView recyclerView;

    protected ListBackedAdapter() {
        observer = createObserver();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Registers only when there was no RecyclerView before, so attaching again does not
        // register the same callback twice.
        if (this.recyclerView == null && items != null) {
            items.addOnListChangedCallback(observer);
        }
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Unregisters the callback, leaving a detached adapter unaffected by later list changes.
        if (this.recyclerView != null && items != null) {
            items.removeOnListChangedCallback(observer);
        }
        this.recyclerView = null;
    }

    public void replaceItems(ItemList<T> itemList) {
        // A null or empty ItemList becomes null, which appendItems ignores, so the bound list is
        // only cleared.
        replaceItems(ItemList.isNullOrEmpty(itemList) ? null : itemList.toList());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void clearItems() {
        // The list is cleared only when it has entries, so an empty list fires no callback.
        if (null != items && items.size() > 0) {
            items.clear();
        }
    }

    /**
     * Rebuilds every row from the bound items, which stay as they are.
     */
    public void reset() {
        // Unlike clearItems and removeItem, this leaves the bound list unchanged.
        notifyDataSetChanged();
    }

    /**
     * Removes the item at the position from the bound list; its observer updates the rows.
     */
    public void removeItem(int position) {
        if (items != null && position >= 0 && position < items.size()) {
            items.remove(position);
        }
    }

    public List<T> getItems() {
        return items;
    }

    protected ObservableList.OnListChangedCallback<ObservableList<T>> createObserver() {
        return new ListBackedAdapter.ListDataObserver();
    }

    /**
     * Returns without binding anything when no list is bound. Otherwise clears and then appends,
     * so the list reports a removal followed by an insertion; a null or empty collection leaves
     * the list empty.
     */
    public void replaceItems(Collection<? extends T> items) {
        if (null == this.items) {
            return;
        }
        if (this.items.size() > 0) {
            this.items.clear();
        }
        appendItems(items);
    }

    public T getItem(int position) {
        // Returns null for a missing list or an out-of-range position instead of throwing.
        return items == null || position < 0 || position >= getItemCount() ? null : items.get(position);
    }

    public void bindItems(@Nullable ObservableList<T> items) {
        // Binding the same list again does nothing, which avoids re-registering and refreshing.
        if (this.items == items) {
            return;
        }

        // While detached, registration is left to onAttachedToRecyclerView.
        if (recyclerView != null) {
            if (null != this.items) {
                this.items.removeOnListChangedCallback(observer);
            }
            if (null != items) {
                items.addOnListChangedCallback(observer);
            }
        }
        this.items = items;
        // Refreshes everything, because the old rows describe the previous list.
        notifyDataSetChanged();
    }

    public void prependItems(ItemList<T> itemList) {
        prependItems(ItemList.isNullOrEmpty(itemList) ? null : itemList.toList());
    }

    public void prependItems(Collection<? extends T> items) {
        // addAll at index 0 keeps the new items in their given order ahead of the existing ones.
        if (null != this.items && null != items && !(items.size() == 0)) {
            this.items.addAll(0, items);
        }
    }

    public void appendItems(ItemList<T> itemList) {
        appendItems(ItemList.isNullOrEmpty(itemList) ? null : itemList.toList());
    }

    public void appendItems(Collection<? extends T> items) {
        if (null != this.items && null != items && !(items.size() == 0)) {
            this.items.addAll(items);
        }
    }

    /**
     * Holds the adapter through a weak reference and stops once it is collected. Inserts and
     * whole-list changes lead to a full refresh, while removals and range changes keep their
     * positions.
     */
    private class ListDataObserver extends ObservableList.OnListChangedCallback<ObservableList<T>> {
        final WeakReference<RecyclerView.Adapter> adapterRef;

        ListDataObserver() {
            adapterRef = new WeakReference<RecyclerView.Adapter>(ListBackedAdapter.this);
        }

        @Override
        public void onChanged(ObservableList<T> items) {
            RecyclerView.Adapter adapter = adapterRef.get();
            if (null == adapter) {
                return;
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(ObservableList<T> items, int positionStart, int itemCount) {
            RecyclerView.Adapter adapter = adapterRef.get();
            if (null == adapter) {
                return;
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(ObservableList<T> items, int positionStart, int itemCount) {
            RecyclerView.Adapter adapter = adapterRef.get();
            if (null == adapter) {
                return;
            }
            adapter.notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(ObservableList<T> items, int positionStart, int itemCount) {
            RecyclerView.Adapter adapter = adapterRef.get();
            if (null == adapter) {
                return;
            }
            adapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(ObservableList<T> items, int fromPosition, int toPosition, int itemCount) {
            RecyclerView.Adapter adapter = adapterRef.get();
            if (null == adapter) {
                return;
            }
            // Each moved row is reported on its own. For example, fromPosition 2, toPosition 5 and
            // itemCount 2 give the moves 2 to 5 and 3 to 6.
            for (int i = 0;i < itemCount;i++) {
                adapter.notifyItemMoved(fromPosition + i, toPosition + i);
            }
        }
    }
}
