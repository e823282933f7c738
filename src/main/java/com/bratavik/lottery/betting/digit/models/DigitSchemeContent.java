/*
 * Bundles a digit-lottery scheme for submission. It holds the base lottery and play type ids, the
 * issues to buy with their multiples, the content entries, flags for stopping on a win and for
 * append, and a filter type. The total unit count is the sum of the entries' units. In the Parcel
 * form the superclass writes its part first, and the fields follow in a fixed order that the
 * reading constructor must repeat.
 */
package com.bratavik.lottery.betting.digit.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;

/**
 * 数字彩方案内容提交数据模型。
 * <p/>
 */
public class DigitSchemeContent extends SchemeCreateRequest.BaseSchemeContent {
    /**
     * One issue to buy together with its multiple, written to and read from a Parcel as two ints
     * in that order.
     */
    public static class Issue implements Parcelable {
        private final int issueId;
        private final int multiple;

        public Issue(int issueId, int multiple) {
            this.issueId = issueId;
            this.multiple = multiple;
        }

        /**
         * 获取期号。
         *
         * @return 期号。
         */
        public int getIssueId() {
            return issueId;
        }

        /**
         * 获取倍数。
         *
         * @return 倍数。
         */
        public int getMultiple() {
            return multiple;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.issueId);
            dest.writeInt(this.multiple);
        }

        protected Issue(Parcel in) {
            this.issueId = in.readInt();
            this.multiple = in.readInt();
        }

        public static final Creator<Issue> CREATOR = new Creator<Issue>() {
            @Override
            public Issue createFromParcel(Parcel source) {
                return new Issue(source);
            }

            @Override
            public Issue[] newArray(int size) {
                return new Issue[size];
            }
        };
    }

    @NonNull
    private final ItemList<Issue> issues;
    @NonNull
    private final ItemList<? extends ContentEntry> contents;
    private final boolean wonStop;
    private final boolean append;
    private final String filterType;


    public DigitSchemeContent(int lotteryTypeId, int playTypeId, @NonNull final ItemList<Issue> issues, @NonNull ItemList<? extends ContentEntry> contents, boolean wonStop, boolean append, String filterType) {
        super(lotteryTypeId, playTypeId);
        this.issues = issues;
        this.contents = contents;
        this.wonStop = wonStop;
        this.append = append;
        this.filterType = filterType;
    }

    /**
     * Sums each entry's stored units; an empty contents list gives 0. Issue multiples are not
     * applied.
     */
    public int calcUnits() {
        int result = 0;

        //Calculate SUM of every units.
        for (ContentEntry contentEntry : contents) {
            result += contentEntry.getUnits();
        }

        return result;
    }

    @NonNull
    public ItemList<? extends ContentEntry> getContents() {
        return contents;
    }

    @NonNull
    public ItemList<Issue> getIssues() {
        return issues;
    }

    public boolean isAppend() {
        return append;
    }

    public boolean isWonStop() {
        return wonStop;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data comes first because the reading constructor calls super(in) before it
        // reads these fields.
        super.writeToParcel(dest, flags);
        dest.writeTypedArray(this.issues.toArray(), flags);
        dest.writeTypedArray(this.contents.toArray(), flags);
        // Booleans are stored as ints, 1 for true and 0 for false; reading treats any nonzero
        // value as true.
        dest.writeInt(this.wonStop ? 1 : 0);
        dest.writeInt(this.append ? 1 : 0);
        dest.writeString(this.filterType);
    }

    protected DigitSchemeContent(Parcel in) {
        super(in);
        final Issue[] issues = in.createTypedArray(Issue.CREATOR);
        // Entries are rebuilt through ContentEntry.CREATOR as ContentEntry instances.
        final ContentEntry[] contents = in.createTypedArray(ContentEntry.CREATOR);

        this.issues = ItemList.of(issues);
        this.contents = ItemList.of(contents);
        this.wonStop = in.readInt() != 0;
        this.append = in.readInt() != 0;
        this.filterType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DigitSchemeContent> CREATOR = new Creator<DigitSchemeContent>() {
        @Override
        public DigitSchemeContent createFromParcel(Parcel source) {
            return new DigitSchemeContent(source);
        }

        @Override
        public DigitSchemeContent[] newArray(int size) {
            return new DigitSchemeContent[size];
        }
    };
}
