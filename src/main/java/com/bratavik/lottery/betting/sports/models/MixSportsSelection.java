/*
 * Selection of MixSelectionItem entries built on the base dan-capable selection. It adds two
 * queries, each answered by enumerating the items through a callback object. The first gives, for
 * each item, the number of options per play type. The second reports whether any item holds a
 * given play type. The base class calls newSelectionItem and getSelectionItemCreator to create new
 * items and to restore them from a parcel.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.core.interfaces.EnumerateCallback;

public class MixSportsSelection extends BaseHasDanSelection<MixOption, MixSelectionItem> {

    public MixSportsSelection() {
    }

    /**
     * The builder is created lazily and then reused. Each build allocates a fresh outer array, so
     * arrays returned by earlier calls are not overwritten.
     */
    private SelectedCountArrayBuilder _selectedCountArrayBuilder;

    public int[][] getSelectedCountArray() {
        if (_selectedCountArrayBuilder == null) {
            _selectedCountArrayBuilder = new SelectedCountArrayBuilder();
        }
        return _selectedCountArrayBuilder.build();

    }

    @Override
    protected Creator<MixSelectionItem> getSelectionItemCreator() {
        return MixSelectionItem.CREATOR;
    }

    public boolean isContainTypeId(final int playType) {
        // A new callback is made on every call, and its onEnumerate returns true at the first
        // option whose play type matches.
        return new ContainTypeIdCallBack(playType).isContain();
    }

    @Override
    protected MixSelectionItem newSelectionItem() {
        return new MixSelectionItem();
    }

    private final class SelectedCountArrayBuilder implements EnumerateCallback<Integer, MixSelectionItem> {
        private int[][] _selectedCountArray;
        private int _position;

        private int[][] build() {
            // There is one row per item counted by getCount. Enumeration has to visit exactly that
            // many items for _position to fill every row.
            _selectedCountArray = new int[MixSportsSelection.this.getCount()][];
            _position = 0;
            MixSportsSelection.this.enumerate(this);
            return _selectedCountArray;
        }

        @Override
        public boolean onEnumerate(Integer itemIndex, MixSelectionItem item) {
            // SparseArray keeps its keys sorted, so each row lists counts in ascending play type
            // order but holds no play type ids. For example, options with play types 2, 1 and 2
            // give the row [1, 2].
            final SparseArray<Integer> mapArray = new SparseArray<Integer>();
            for (int j = 0; j < item.getOptionCount(); j++) {
                final MixOption option = item.getOption(j);
                final Integer count = mapArray.get(option.getPlayType());
                final int value = (count != null ? count : 0) + 1;
                mapArray.put(option.getPlayType(), value);
            }
            final int[] counter = new int[mapArray.size()];
            for (int j = 0; j < counter.length; j++) {
                counter[j] = mapArray.valueAt(j);
            }

            _selectedCountArray[_position] = counter;
            _position++;
            return false;
        }
    }

    private class ContainTypeIdCallBack implements EnumerateCallback<Integer, MixSelectionItem> {
        private boolean _contain;
        private final int _playType;

        public ContainTypeIdCallBack(final int playType) {
            this._playType = playType;
        }

        public boolean isContain() {
            // The flag is cleared on every call so that a previous result cannot leak into this
            // one.
            _contain = false;
            MixSportsSelection.this.enumerate(this);
            return _contain;
        }

        @Override
        public boolean onEnumerate(Integer itemIndex, MixSelectionItem item) {
            for (int i = 0, count = item.getOptionCount(); i < count; i++) {
                if (item.getOption(i).getPlayType() == _playType) {
                    _contain = true;
                    return true;
                }
            }
            return false;
        }
    }

    public static final Parcelable.Creator<MixSportsSelection> CREATOR = new Parcelable.Creator<MixSportsSelection>() {
        public MixSportsSelection createFromParcel(Parcel source) {
            return new MixSportsSelection(source);
        }

        public MixSportsSelection[] newArray(int size) {
            return new MixSportsSelection[size];
        }
    };

    protected MixSportsSelection(Parcel in) {
        super(in);
    }
}
