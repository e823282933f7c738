/*
 * Holds a selection as a TreeMap from selection id to item inside a ValueHolder;
 * `schemeContentObservable` exposes that holder as an Observable. Mutators come in pairs: the
 * `...NoProvides` forms change the map silently, and the public forms call `providesSchemeContent`
 * afterwards, so bulk work such as `reset` notifies once. Items are made by the abstract
 * `newSelectionItem` and pass through `putSelectionItem` and `removeSelectionItem`, which call the
 * `onAddItem` and `onRemoveItem` hooks. `clearNoProvides` and the Parcel constructor change the
 * map without them.
 */
package com.bratavik.lottery.betting.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.rx.ValueHolder;

import com.bratavik.lottery.core.interfaces.EnumerateCallback;
import com.bratavik.lottery.core.interfaces.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.Observable;

public abstract class BaseSelection<T extends Option, E extends BaseSelectionItem<T>> implements Parcelable {

    /**
     * The map is changed in place through `get()`; `providesSchemeContent` is what announces a
     * change.
     */
    protected final ValueHolder<TreeMap<Integer, E>> _schemeContent;

    public BaseSelection() {
        super();
        _schemeContent = ValueHolder.create(new TreeMap<Integer, E>());
    }

    public boolean add(Integer selectionId, T option) {
        boolean result = addNoProvides(selectionId, option);
        providesSchemeContent();
        return result;
    }

    /**
     * Finds or creates and stores (firing `onAddItem`) the item for the id, then adds the option.
     * Returns false when an equal option is already there, and does not notify.
     */
    public boolean addNoProvides(Integer selectionId, T option) {

        E item = getSelectionItem(selectionId);
        if (item == null) {
            item = newSelectionItem();
            putSelectionItem(selectionId, item);
        }

        return item.addOption(option);
    }

    public void clear() {
        clearNoProvides();
        providesSchemeContent();
    }

    /**
     * Empties the map directly, so `onRemoveItem` is not called for the dropped items.
     */
    protected void clearNoProvides() {
        Map<Integer, E> schemeContent = _schemeContent.get();
        schemeContent.clear();
    }

    public boolean contain(Integer selectionId) {
        Map<Integer, E> schemeContent = _schemeContent.get();
        return schemeContent.containsKey(selectionId);
    }

    public boolean contain(Integer selectionId, T option) {
        E item = getSelectionItem(selectionId);
        return item != null && item.contain(option);
    }

    /**
     * Visits entries in ascending id order because the map is a TreeMap. The callback returns true
     * to stop early.
     */
    public void enumerate(EnumerateCallback<Integer, E> callback) {
        Map<Integer, E> schemeContent = _schemeContent.get();
        for (Map.Entry<Integer, E> item : schemeContent.entrySet()) {
            boolean hasBreak = callback.onEnumerate(item.getKey(), item.getValue());
            if (hasBreak) {
                break;
            }
        }
    }

    /**
     * Same early-stop rule as above, visiting ids only.
     */
    public void enumerate(Predicate<Integer> callback) {
        Map<Integer, E> schemeContent = _schemeContent.get();
        for (Integer item : schemeContent.keySet()) {
            final boolean hasBreak = callback.test(item);
            if (hasBreak) {
                break;
            }
        }
    }

    public int getCount() {
        Map<Integer, E> selectionItems = _schemeContent.get();
        return selectionItems.size();
    }

    /**
     * `index` is a position in the item's sorted option list; an unknown id gives null.
     */
    public T getOption(Integer selectionId, int index) {
        E selectionItem = getSelectionItem(selectionId);
        return selectionItem != null ? selectionItem.getOption(index) : null;
    }

    public int getOptionCount(Integer selectionId) {
        E selectionItem = getSelectionItem(selectionId);
        return selectionItem != null ? selectionItem.getOptionCount() : 0;
    }

    public List<T> getOptions(Integer selectionId) {
        E selectionItem = getSelectionItem(selectionId);
        // Returns the item's own list, not a copy, so changes to it bypass notification. Returns
        // null for an unknown id.
        return selectionItem != null ? selectionItem.getOptions() : null;
    }

    public E getSelectionItem(Integer selectionId) {
        Map<Integer, E> schemeContent = _schemeContent.get();
        return schemeContent.get(selectionId);
    }

    public boolean isEmpty() {
        return _schemeContent.get().isEmpty();
    }

    public final void providesSchemeContent() {
        _schemeContent.provides();
    }

    /**
     * Fires `onAddItem` but does not notify; callers call `providesSchemeContent`.
     */
    public void putSelectionItem(Integer selectionId, E item) {
        _schemeContent.get().put(selectionId, item);
        onAddItem(selectionId, item);
    }

    public boolean remove(Integer selectionId) {
        return removeSelectionItem(selectionId) != null;
    }

    /**
     * Removing an item's last option drops the whole id. `removeSelectionItem` notifies when it
     * removes something, so the extra notify runs only when it found nothing. The else branch
     * notifies even when the option was absent, so every path past the null check notifies exactly
     * once.
     */
    public boolean remove(Integer selectionId, T option) {
        E item = getSelectionItem(selectionId);
        if (item == null) {
            return false;
        }

        boolean result = item.removeOption(option);
        if (result && item.getOptionCount() == 0) {
            E removedItem = removeSelectionItem(selectionId);
            if (removedItem == null) {
                providesSchemeContent();
            }
        } else {
            providesSchemeContent();
        }

        return result;
    }

    /**
     * `onRemoveItem` runs before the notify, so subclass counts are already adjusted when
     * `providesSchemeContent` is called.
     */
    protected E removeSelectionItem(Integer selectionId) {
        Map<Integer, E> schemeContent = _schemeContent.get();
        E item = schemeContent.remove(selectionId);
        if (item != null) {
            onRemoveItem(selectionId, item);
            providesSchemeContent();
        }
        return item;
    }

    /**
     * Rebuilds this map from the source's ids and options with fresh items, notifying once at the
     * end. The Option objects themselves are the source's, not copies.
     */
    public void reset(final BaseSelection<T, E> selection) {
        clearNoProvides();
        selection.enumerate(new EnumerateCallback<Integer, E>() {

            @Override
            public boolean onEnumerate(Integer selectionId, E value) {
                for (T option : value.getOptions()) {
                    addNoProvides(selectionId, option);
                }
                return false;
            }

        });
        providesSchemeContent();
    }

    public Observable<TreeMap<Integer, E>> schemeContentObservable() {
        return _schemeContent.replayLast().asObservable();
    }

    /**
     * `optionId` is matched against `Option.getId()`, not a list index. Returns false without
     * notifying when the id or option is missing.
     */
    public boolean setMultiple(Integer selectionId, int optionId, int multiple) {
        E item = getSelectionItem(selectionId);
        if (item == null) {
            return false;
        }
        boolean setResult = item.setMultiple(optionId, multiple);
        if (!setResult) {
            return false;
        }
        providesSchemeContent();
        return true;
    }

    /**
     * Adds when the id has no item or lacks the option, otherwise removes it; both `add` and
     * `remove` notify.
     */
    public boolean toggle(Integer selectionId, T option) {
        E item = getSelectionItem(selectionId);
        if (item == null) {
            return add(selectionId, option);
        }
        return item.contain(option) ? remove(selectionId, option) : add(selectionId, option);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Layout: key count, then the keys as an int array only when the count is non-zero, then the
     * items as a typed list in the same ascending order, so the reader can pair them by index.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TreeMap<Integer, E> schemeContent = _schemeContent.get();
        List<Integer> keys = new ArrayList<Integer>(schemeContent.keySet());
        List<E> values = new ArrayList<E>(schemeContent.values());
        if (keys.size() == 0) {
            dest.writeInt(0);
        } else {
            dest.writeInt(keys.size());
            int[] intArray = new int[keys.size()];
            for (int i = 0; i < keys.size(); i++) {
                if (keys.get(i) != null) {
                    intArray[i] = keys.get(i);
                }
            }
            dest.writeIntArray(intArray);
        }
        dest.writeTypedList(values);
    }

    /**
     * Keys and items are paired only when their counts match; otherwise the map starts empty.
     * Entries go straight into the map, so `onAddItem` is not called.
     */
    protected BaseSelection(Parcel in) {
        TreeMap<Integer, E> schemeContent = new TreeMap<Integer, E>();
        int dataSize = in.readInt();
        int[] dataMapKey = null;
        if (dataSize > 0) {
            dataMapKey = new int[dataSize];
            in.readIntArray(dataMapKey);
        }
        List<E> dataMapValue = in.createTypedArrayList(getSelectionItemCreator());
        if (dataMapKey != null && dataMapValue != null && dataMapKey.length == dataMapValue.size()) {
            for (int i = 0; i < dataMapKey.length; i++) {
                schemeContent.put(dataMapKey[i], dataMapValue.get(i));
            }
        }
        _schemeContent = ValueHolder.create(schemeContent);
    }

    /**
     * Makes the empty item used whenever an id is first seen.
     */
    protected abstract E newSelectionItem();

    protected abstract Parcelable.Creator<E> getSelectionItemCreator();

    /**
     * Hook run by `putSelectionItem` after the item is stored.
     */
    protected void onAddItem(Integer selectionId, E item) {
        // override
    }

    /**
     * Hook run by `removeSelectionItem` after the item is taken out, before notifying.
     */
    protected void onRemoveItem(Integer selectionId, E item) {
        // override
    }

}
