package com.bratavik.android.ui.recycler.adapters;

import android.databinding.x;
import android.support.annotation.g0;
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
public abstract class ListBackedAdapter<VH extends RecyclerView.d0, T> extends RecyclerView.g_2<VH> {

    private final x.a_2<x<T>> observer;
    private x<T> items;
    @g0
    private RecyclerView recyclerView;

    protected ListBackedAdapter() {
        // createObserver runs from this constructor, before subclass fields are initialised, so
        // overrides must not depend on them.
        observer = createObserver();
    }

    @Override
    public void a(RecyclerView recyclerView) {
        // The observer is registered only on the first attach and only when a list is bound, so
        // repeated attaches do not register twice.
        if (this.recyclerView == null && items != null) {
            items.b(observer);
        }
        this.recyclerView = recyclerView;
    }

    @Override
    public void b(RecyclerView recyclerView) {
        // Mirrors attach: the observer is unregistered only if it was registered.
        if (this.recyclerView != null && items != null) {
            items.a(observer);
        }
        this.recyclerView = null;
    }

    public void replaceItems(ItemList<T> itemList) {
        replaceItems(ItemList.isNullOrEmpty(itemList) ? null : itemList.getItems());
    }

    @Override
    public int e() {
        return items == null ? 0 : items.size();
    }

    public void clearItems() {
        if (null != items && items.size() > 0) {
            items.clear();
        }
    }

    public List<T> getItems2() {
        return items;
    }

    protected x.a_2<x<T>> createObserver() {
        return new ListBackedAdapter.ListDataObserver();
    }

    public void replaceItems(Collection<? extends T> items) {
        if (null == this.items) {
            // Does nothing until a list is bound. The bound list is changed in place, so its
            // observer drives the updates.
            return;
        }
        if (this.items.size() > 0) {
            this.items.clear();
        }
        appendItems(items);
    }

    public T getItem(int position) {
        // Returns null when no list is bound or the position is out of range.
        return items == null || position < 0 || position >= e() ? null : items.get(position);
    }

    public void bindItems(@g0 x<T> items) {
        // Binding the same instance again is a no-op. A null argument unbinds.
        if (this.items == items) {
            return;
        }

        // While detached, registration is left to a(RecyclerView).
        if (recyclerView != null) {
            if (null != this.items) {
                this.items.a(observer);
            }
            if (null != items) {
                items.b(observer);
            }
        }
        this.items = items;
        h();
    }

    public void prependItems(ItemList<T> itemList) {
        prependItems(ItemList.isNullOrEmpty(itemList) ? null : itemList.getItems());
    }

    public void prependItems(Collection<? extends T> items) {
        // Null or empty input is ignored.
        if (null != this.items && null != items && !(items.size() == 0)) {
            this.items.addAll(0, items);
        }
    }

    public void appendItems(ItemList<T> itemList) {
        appendItems(ItemList.isNullOrEmpty(itemList) ? null : itemList.getItems());
    }

    public void appendItems(Collection<? extends T> items) {
        if (null != this.items && null != items && !(items.size() == 0)) {
            this.items.addAll(items);
        }
    }

    private class ListDataObserver extends x.a_2<x<T>> {
        final WeakReference<RecyclerView.g_2> adapterRef;

        ListDataObserver() {
            adapterRef = new WeakReference<RecyclerView.g_2>(ListBackedAdapter.this);
        }

        @Override
        public void a(x<T> items) {
            RecyclerView.g_2 adapter = adapterRef.get();
            if (null == adapter) {
                return;
            }
            adapter.h();
        }

        @Override
        public void b(x<T> items, int positionStart, int itemCount) {
            RecyclerView.g_2 adapter = adapterRef.get();
            if (null == adapter) {
                return;
            }
            adapter.h();
        }

        @Override
        public void c(x<T> items, int positionStart, int itemCount) {
            RecyclerView.g_2 adapter = adapterRef.get();
            if (null == adapter) {
                return;
            }
            adapter.d(positionStart, itemCount);
        }

        @Override
        public void a(x<T> items, int positionStart, int itemCount) {
            RecyclerView.g_2 adapter = adapterRef.get();
            if (null == adapter) {
                return;
            }
            adapter.b(positionStart, itemCount);
        }

        @Override
        public void a(x<T> items, int fromPosition, int toPosition, int itemCount) {
            RecyclerView.g_2 adapter = adapterRef.get();
            if (null == adapter) {
                return;
            }
            // A move of itemCount rows is forwarded as itemCount single moves, each shifted by i.
            for (int i = 0;i < itemCount;i++) {
                adapter.a(fromPosition + i, toPosition + i);
            }
        }
    }
}
