/*
 * Tracks which options a player has picked, keeping them in two sorted sets: optional picks and
 * required picks. Every change that alters the sets builds a new Content snapshot from both sets
 * and pushes it to the ValueHolder. Callers therefore observe contentObservable or read getContent
 * instead of the sets. The limit on required picks comes either from one overall maximum or from a
 * per-part array indexed by IndexPath.getPart(). toggle moves an option through normal, optional
 * and required states under that limit.
 */
package com.bratavik.lottery.betting.digit.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import app.core.rx.ValueHolder;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.defines.OptionState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import rx.Observable;

public class Selection implements Parcelable {

    /**
     * Null when only per-part limits are used; the Parcel form stores this null as -999.
     */
    private final Integer requiredMaxCount;

    private final int[] selectionRequiredMaxCounts;

    /**
     * TreeSet keeps the entries in IndexPath order (by part, then index), so each Content snapshot
     * lists them sorted.
     */
    private final Set<IndexPath> optionalSet = new TreeSet<>();

    private final Set<IndexPath> requiredSet = new TreeSet<>();

    private final ValueHolder<Content> content;

    public Selection(int requiredMaxCount) {
        this(requiredMaxCount, null);
    }

    public Selection(int[] requiredMaxCounts) {
        this(null, requiredMaxCounts);
    }

    public Selection(Integer requiredMaxCount, int[] selectionRequiredMaxCounts) {
        this.requiredMaxCount = requiredMaxCount;
        this.selectionRequiredMaxCounts = selectionRequiredMaxCounts;

        // The first snapshot is built from the still-empty sets, so observers receive an empty
        // content at the start.
        this.content = ValueHolder.create(new Content(toArray(this.optionalSet), toArray(this.requiredSet)));
    }

    /**
     * Counts required picks in one part by scanning the whole required set; for example, required
     * {(0,1),(1,2),(1,5)} gives 2 for part 1.
     */
    private int getRequiredAmount(int part) {
        int requiredAmount = 0;
        for (IndexPath indexPath : requiredSet) {
            if (indexPath.getPart() == part) {
                requiredAmount++;
            }
        }

        return requiredAmount;
    }

    private static ItemList<IndexPath> toArray(@NonNull Set<IndexPath> set) {
        return ItemList.of(set.toArray(new IndexPath[set.size()]));
    }

    private void updateContent() {
        this.content.set(new Content(toArray(optionalSet), toArray(requiredSet)));
    }

    public void clear() {
        // A new snapshot is published only when something was actually removed, so clearing an
        // empty selection does not notify observers.
        if (!optionalSet.isEmpty() || !requiredSet.isEmpty()) {
            optionalSet.clear();
            requiredSet.clear();
            updateContent();
        }
    }

    /**
     * Every given path goes into the optional set and the required set is left empty; a snapshot
     * is always published, even if nothing changed.
     */
    public void clearAndSelectedMany(@NonNull Collection<? extends IndexPath> indexPaths) {
        optionalSet.clear();
        requiredSet.clear();
        optionalSet.addAll(indexPaths);

        updateContent();
    }

    public void clearAndSelectedMany(@NonNull IndexPath... indexPaths) {
        optionalSet.clear();
        requiredSet.clear();
        Collections.addAll(optionalSet, indexPaths);

        updateContent();
    }

    public Observable<Content> contentObservable() {
        return content.asObservable();
    }

    public Content getContent() {
        return content.get();
    }

    public int getOptionalCount() {
        return optionalSet.size();
    }

    public int getRequiredCount() {
        return requiredSet.size();
    }

    public int getRequiredMaxCount() {
        return requiredMaxCount;
    }

    public OptionState getState(@NonNull IndexPath indexPath) {
        if (requiredSet.contains(indexPath)) {
            return OptionState.REQUIRED;
        } else if (optionalSet.contains(indexPath)) {
            return OptionState.OPTIONAL;
        } else {
            return OptionState.NORMAL;
        }
    }

    public boolean isSelected(@NonNull IndexPath indexPath) {
        return optionalSet.contains(indexPath) || requiredSet.contains(indexPath);
    }

    public void remove(@NonNull IndexPath indexPath) {
        // Because of short-circuit evaluation the required set is only tried when the path was not
        // in the optional set.
        if (optionalSet.remove(indexPath) || requiredSet.remove(indexPath)) {
            updateContent();
        }
    }

    public void required(@NonNull IndexPath indexPath) {
        optionalSet.remove(indexPath);
        if (requiredSet.add(indexPath)) {
            updateContent();
        }
    }

    /**
     * Both sets are replaced by the snapshot's arrays; a null or empty array leaves that set
     * empty. The content is republished afterwards.
     */
    public void resetWithContent(Content content) {
        optionalSet.clear();
        requiredSet.clear();

        if (!ItemList.isNullOrEmpty(content.getOptionalArray())) {
            optionalSet.addAll(content.getOptionalArray().toList());
        }

        if (!ItemList.isNullOrEmpty(content.getRequiredArray())) {
            requiredSet.addAll(content.getRequiredArray().toList());
        }

        updateContent();
    }

    /**
     * Taking the path out of the required set first makes it optional again. The snapshot is
     * published only if the optional set actually gained the path.
     */
    public void selected(@NonNull IndexPath indexPath) {
        requiredSet.remove(indexPath);

        if (optionalSet.add(indexPath)) {
            updateContent();
        }
    }

    /**
     * The cycle is NORMAL to OPTIONAL, then to REQUIRED when under the limit, else back to NORMAL,
     * and from REQUIRED to NORMAL.
     */
    public OptionState toggle(@NonNull IndexPath indexPath) {
        OptionState result;
        OptionState state = getState(indexPath);
        switch (state) {
            case NORMAL:
                selected(indexPath);
                result = OptionState.OPTIONAL;
                break;
            case OPTIONAL:
                // && binds tighter than ||, so passing either the overall limit or the part's own
                // limit is enough. For example, with per-part limits {1, 3} and three required
                // picks already in part 1, tapping an optional pick in part 1 removes it.
                if ((requiredMaxCount != null && requiredSet.size() < requiredMaxCount)
                        || selectionRequiredMaxCounts != null && getRequiredAmount(indexPath.getPart()) < selectionRequiredMaxCounts[indexPath.getPart()]) {
                    required(indexPath);
                    result = OptionState.REQUIRED;
                } else {
                    remove(indexPath);
                    result = OptionState.NORMAL;
                }
                break;
            case REQUIRED:
                remove(indexPath);
                result = OptionState.NORMAL;
                break;
            default:
                throw new RuntimeException("状态不正确");
        }

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null overall limit is written as -999, and the Parcel constructor maps that value back
        // to null.
        dest.writeInt(this.requiredMaxCount != null ? this.requiredMaxCount : -999);
        // An extra length is written before writeIntArray (which adds its own length). The reader
        // uses it to size the array before readIntArray; an empty or null array is written as 0
        // and comes back as null.
        if (this.selectionRequiredMaxCounts != null && this.selectionRequiredMaxCounts.length > 0) {
            dest.writeInt(this.selectionRequiredMaxCounts.length);
            dest.writeIntArray(this.selectionRequiredMaxCounts);
        } else {
            dest.writeInt(0);
        }

        dest.writeTypedList(new ArrayList<>(this.optionalSet));
        dest.writeTypedList(new ArrayList<>(this.requiredSet));
    }

    /**
     * The sets are filled before content is created, so the restored snapshot matches the restored
     * picks.
     */
    protected Selection(Parcel in) {
        int tmp;

        tmp = in.readInt();
        this.requiredMaxCount = tmp == -999 ? null : tmp;

        tmp = in.readInt();
        if (tmp > 0) {
            this.selectionRequiredMaxCounts = new int[tmp];
            in.readIntArray(this.selectionRequiredMaxCounts);
        } else {
            this.selectionRequiredMaxCounts = null;
        }

        this.optionalSet.addAll(in.createTypedArrayList(IndexPath.CREATOR));
        this.requiredSet.addAll(in.createTypedArrayList(IndexPath.CREATOR));

        this.content = ValueHolder.create(new Content(toArray(optionalSet), toArray(requiredSet)));
    }

    public static final Parcelable.Creator<Selection> CREATOR = new Parcelable.Creator<Selection>() {
        @Override
        public Selection createFromParcel(Parcel source) {
            return new Selection(source);
        }

        @Override
        public Selection[] newArray(int size) {
            return new Selection[size];
        }
    };
}
