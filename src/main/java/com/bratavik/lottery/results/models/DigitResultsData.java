/*
 * Holds the detail data for one digit-style draw: the issues that can be picked, the current issue
 * id, award time, result string, bonus tiers and sales figures. Its nested Issues, BonusDetail,
 * BonusDetails and SaleDetails classes implement Parcelable, each reading fields from a Parcel in
 * its constructor and writing them back in writeToParcel. Every pair keeps the same field order,
 * so that a parcel written by one side can be read back by the other.
 */
package com.bratavik.lottery.results.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ItemList;

public class DigitResultsData {
    private final String awardTimeText;
    private final BonusDetails[] bonusDetails;
    private final int currentIssueId;
    /**
     * Issues are held in an ItemList built from the array passed to the constructor, while the
     * bonus and sales arrays are kept as plain arrays.
     */
    private final ItemList<Issues> issues;
    private final String results;
    private final SaleDetails[] saleDetails;

    /**
     * Issue id and display name; the constructor reads the int before the string, matching
     * writeToParcel.
     */
    public static class Issues implements Parcelable {
        private int id;
        private String name;

        public Issues(Parcel source) {
            this.id = source.readInt();
            this.name = source.readString();
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
        }
    }

    /**
     * One sub-row of a bonus tier, written and read as name, bonus text, units text.
     */
    public static class BonusDetail implements Parcelable {
        private String bonusText;
        private String name;
        private String unitsText;

        public BonusDetail(Parcel source) {
            this.name = source.readString();
            this.bonusText = source.readString();
            this.unitsText = source.readString();
        }

        /**
         * Lets Parcel rebuild BonusDetail objects, which is what allows readParcelableArray in
         * BonusDetails to create the nested elements.
         */
        public static final Parcelable.Creator<BonusDetail> CREATOR = new Parcelable.Creator<BonusDetail>() {
            @Override
            public BonusDetail createFromParcel(Parcel source) {
                return new BonusDetail(source);
            }

            @Override
            public BonusDetail[] newArray(int size) {
                return new BonusDetail[size];
            }
        };

        public String getBonusText() {
            return this.bonusText;
        }

        public String getName() {
            return this.name;
        }

        public String getUnitsText() {
            return this.unitsText;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.bonusText);
            dest.writeString(this.unitsText);
        }
    }

    /**
     * A bonus tier with its own name, bonus and units texts and an optional array of BonusDetail
     * sub-rows.
     */
    public static class BonusDetails implements Parcelable {
        private String bonusText;
        private BonusDetail[] details;
        private String name;
        private String unitsText;

        public BonusDetails(Parcel source) {
            this.name = source.readString();
            this.bonusText = source.readString();
            this.unitsText = source.readString();
            // The array is read last because writeToParcel writes it after the three strings; the
            // BonusDetail class loader is passed so the elements can be found.
            Parcelable[] parcelables = source.readParcelableArray(BonusDetail.class.getClassLoader());
            // A null array leaves details null, so callers of getDetails must handle null.
            if (parcelables != null) {
                this.details = new BonusDetail[parcelables.length];
                // readParcelableArray returns Parcelable[], which cannot be cast to BonusDetail[],
                // so the elements are copied one by one into an array of the right type; a
                // non-BonusDetail element would throw ArrayStoreException.
                System.arraycopy(parcelables, 0, this.details, 0, parcelables.length);
            }
        }

        public String getBonusText() {
            return this.bonusText;
        }

        public BonusDetail[] getDetails() {
            return this.details;
        }

        public String getName() {
            return this.name;
        }

        public String getUnitsText() {
            return this.unitsText;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.bonusText);
            dest.writeString(this.unitsText);
            // The array goes after the strings so the parcel constructor can read it in the same
            // order.
            dest.writeParcelableArray(this.details, 1);
        }
    }

    /**
     * A single sales figure as a name and value pair.
     */
    public static class SaleDetails implements Parcelable {
        private String name;
        private String value;

        public SaleDetails(Parcel source) {
            this.name = source.readString();
            this.value = source.readString();
        }

        public String getName() {
            return this.name;
        }

        public String getValue() {
            return this.value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.value);
        }
    }

    public DigitResultsData(Issues[] issues, int currentIssueId, String awardTimeText, String results, BonusDetails[] bonusDetails, SaleDetails[] saleDetails) {
        // Only the issues array is wrapped; the other arrays are kept as the caller's own arrays.
        this.issues = ItemList.of(issues);
        this.currentIssueId = currentIssueId;
        this.awardTimeText = awardTimeText;
        this.results = results;
        this.bonusDetails = bonusDetails;
        this.saleDetails = saleDetails;
    }

    public String getAwardTimeText() {
        return this.awardTimeText;
    }

    public BonusDetails[] getBonusDetails() {
        return this.bonusDetails;
    }

    public int getCurrentIssueId() {
        return this.currentIssueId;
    }

    public ItemList<Issues> getIssues() {
        return this.issues;
    }

    public String getResults() {
        return this.results;
    }

    public SaleDetails[] getSaleDetails() {
        return this.saleDetails;
    }
}
