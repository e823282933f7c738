/*
 * Holds one selection's options as a list with no equal entries, re-sorted by Option's natural
 * order after each add and created on the first add. `save` and `restore` keep and put back a
 * copied snapshot. Options travel in a Parcel as a typed list read with the creator a subclass
 * supplies.
 */
package com.bratavik.lottery.betting.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseSelectionItem<T extends Option> implements Parcelable {

    /**
     * Null until the first `addOption`; getters treat null as no options.
     */
    private List<T> _options;

    private List<T> _options_bak;

    public BaseSelectionItem() {
        super();
    }

    public boolean addOption(T option) {
        if (option == null) {
            throw new IllegalArgumentException("option must be not null.");
        }
        if (_options == null) {
            _options = new ArrayList<T>();
        } else if (_options.contains(option)) {
            return false;
        }
        _options.add(option);
        // Sorting after every add keeps `getOption` indices in sort order: adding a larger option
        // and then a smaller one puts the smaller at index 0.
        Collections.sort(_options);
        return true;
    }

    public boolean contain(T option) {
        return _options != null && _options.contains(option);
    }

    /**
     * index is a position in the sorted list, not an Option id. Out of range or no list gives
     * null.
     */
    public T getOption(int index) {
        if (_options == null || index < 0 || index >= _options.size()) {
            return null;
        }
        return _options.get(index);
    }

    public int getOptionCount() {
        return _options != null ? _options.size() : 0;
    }

    public List<T> getOptions() {
        return _options;
    }

    public boolean removeOption(T option) {
        if (option == null) {
            throw new IllegalArgumentException("option must be not null.");
        }
        // Removal keeps the order, so the list stays sorted without re-sorting.
        return _options != null && _options.remove(option);
    }

    public void restore() {
        // Puts back the last snapshot; if no snapshot was ever taken, the options become null.
        _options = _options_bak;
    }

    public void save() {
        if (_options != null) {
            // Copies so later adds and removes leave the snapshot alone; with no list, any earlier
            // snapshot is kept.
            _options_bak = new ArrayList<T>(_options);
        }
    }

    /**
     * Changes the first option whose `getId()` equals `optionId`, in place, and stops. Returns
     * false with no options or no match.
     */
    public boolean setMultiple(int optionId, int value) {
        if (getOptions() == null) {
            return false;
        }
        for (T item : getOptions()) {
            if (item.getId() == optionId) {
                item.setMultiple(value);
                return true;

            }
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(_options);
    }

    protected BaseSelectionItem(Parcel in) {
        _options = in.createTypedArrayList(getCreator());
    }

    protected abstract Parcelable.Creator<T> getCreator();

    public static final Creator<Option> CREATOR = new Creator<Option>() {

        @Override
        public Option createFromParcel(Parcel source) {
            return new Option(source);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }

    };

}
