/*
 * Adds a dan flag to each item of a keyed selection and keeps `_danCount` equal to the number of
 * flagged items in the map. The count changes in the `onAddItem` and `onRemoveItem` hooks, which
 * the base class calls as items enter or leave. It also changes in `setDan` and `setAllDan`, and
 * it is zeroed wherever the map is emptied without hooks. State changes end with
 * `providesSchemeContent`. The count travels in a Parcel after the base fields.
 */
package com.bratavik.lottery.betting.models;

import android.os.Parcel;

import com.bratavik.lottery.core.interfaces.EnumerateCallback;

import java.util.Collection;

public abstract class BaseHasDanSelection<T extends Option, E extends BaseHasDanSelectionItem<T>> extends BaseSelection<T, E> {

    /**
     * Count of items whose dan flag is set; counted only for flags changed through this class's
     * methods.
     */
    private int _danCount;

    public BaseHasDanSelection() {
        super();
    }

    @Override
    public void clear() {
        super.clear();
        // `super.clear()` empties the map without calling `onRemoveItem`, so the count has to be
        // zeroed here by hand.
        _danCount = 0;
    }

    public int getDanCount() {
        return _danCount;
    }

    public boolean isDan(Integer selectionId) {
        E item = getSelectionItem(selectionId);
        return item != null && item.isDan();
    }

    @Override
    public void reset(final BaseSelection<T, E> selection) {

        // `clearNoProvides` skips `onRemoveItem`, so the count restarts at zero.
        // `putSelectionItem` below rebuilds it through `onAddItem`.
        clearNoProvides();
        _danCount = 0;
        selection.enumerate(new EnumerateCallback<Integer, E>() {

            @Override
            public boolean onEnumerate(Integer selectionId, E value) {

                E destItem = getSelectionItem(selectionId);
                if (destItem == null) {
                    // The flag is copied before `putSelectionItem` so that `onAddItem` counts it.
                    // For example, copying two items of which one is dan leaves `_danCount` at 1.
                    destItem = newSelectionItem();
                    destItem.setDan(value.isDan());
                    putSelectionItem(selectionId, destItem);
                }

                for (T option : value.getOptions()) {
                    addNoProvides(selectionId, option);
                }
                // Returning false keeps the enumeration running over every source entry.
                return false;
            }

        });
        providesSchemeContent();
    }

    /**
     * Sets every item to value, adjusting the count only for items that change. It notifies and
     * returns true even for an empty map.
     */
    public boolean setAllDan(boolean value) {
        Collection<E> items = _schemeContent.get().values();
        for (E item : items) {
            // Only items whose state actually changes affect the count
            if (item.isDan() == value) {
                continue;
            }
            item.setDan(value);
            if (value) {
                _danCount++;
            } else {
                _danCount--;
            }
        }
        providesSchemeContent();
        return true;
    }

    public boolean setDan(Integer selectionId, boolean value) {
        E item = getSelectionItem(selectionId);
        // Returns false without notifying when the id is unknown or the flag already equals value.
        if (item == null || item.isDan() == value) {
            return false;
        }
        item.setDan(value);
        if (value) {
            _danCount++;
        } else {
            _danCount--;
        }
        providesSchemeContent();
        return true;
    }

    public boolean toggleDan(Integer selectionId) {
        // An unknown id reads as not dan, so value becomes true, but `setDan` still returns false
        // for it.
        boolean value = !isDan(selectionId);
        return setDan(selectionId, value);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(_danCount);
    }

    protected BaseHasDanSelection(Parcel in) {
        super(in);
        // Read after the base fields, mirroring `writeToParcel`; the base Parcel constructor fills
        // the map without hooks, so the count comes only from here.
        _danCount = in.readInt();
    }

    @Override
    protected void onAddItem(Integer selectionId, E item) {
        // Called by `putSelectionItem` once the item is already in the map.
        if (item.isDan()) {
            _danCount++;
        }
        super.onAddItem(selectionId, item);
    }

    @Override
    protected void onRemoveItem(Integer selectionId, E item) {
        if (item.isDan()) {
            _danCount--;
        }
        super.onRemoveItem(selectionId, item);
    }
}
