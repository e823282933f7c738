/*
 * Holds the detail data for one issue of a match-based result: a list of matches with scores and
 * outcomes, bonus tiers and sales figures. Its nested Parcelable classes read fields from a Parcel
 * in their constructors and write them in writeToParcel. Read and write order must match field for
 * field, or every value after the first mismatch is read from the wrong place. Matches are held as
 * an ItemList and returned to callers as a java.util.List.
 */
package com.bratavik.lottery.results.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ItemList;

import java.util.List;

public class ZcResultsData {
    private final BonusDetails[] bonusDetails;
    private final ItemList<Matchs> matchs;
    private final SaleDetails[] saleDetails;

    /**
     * Flat bonus row of name, bonus text and units text, with no nested sub-rows, unlike the
     * DigitResultsData version.
     */
    public static class BonusDetails implements Parcelable {

        private String bonusText;
        private String name;
        private String unitsText;

        public BonusDetails(Parcel source) {
            this.name = source.readString();
            this.bonusText = source.readString();
            this.unitsText = source.readString();
        }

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
     * Issue id and name, the int written before the string; the enclosing class has no field of
     * this type.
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
     * One match line: number, teams, score text, numeric home and guest scores, half-time score
     * text and result text.
     */
    public static class Matchs implements Parcelable {

        private int gScore;
        private String guestTeam;
        private int hScore;
        private String hScoreText;
        private String homeTeam;
        private String matchNo;
        private String results;
        private String scoreText;

        /**
         * Order is string, string, string, string, int, int, string, string; moving either int
         * changes how every later field is read.
         */
        public Matchs(Parcel source) {
            this.matchNo = source.readString();
            this.homeTeam = source.readString();
            this.guestTeam = source.readString();
            this.scoreText = source.readString();
            this.hScore = source.readInt();
            this.gScore = source.readInt();
            this.hScoreText = source.readString();
            this.results = source.readString();
        }

        public int getGuestScore() {
            return this.gScore;
        }

        public String getGuestTeam() {
            return this.guestTeam;
        }

        /**
         * Exposes hScoreText under a fuller name; the similarly named int field hScore holds the
         * home score.
         */
        public String getHalfScoreText() {
            return this.hScoreText;
        }

        /**
         * Numeric home score, separate from the text form in scoreText.
         */
        public int getHomeScore() {
            return this.hScore;
        }

        public String getHomeTeam() {
            return this.homeTeam;
        }

        public String getMatchNo() {
            return this.matchNo;
        }

        public String getResults() {
            return this.results;
        }

        public String getScoreText() {
            return this.scoreText;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.matchNo);
            dest.writeString(this.homeTeam);
            dest.writeString(this.guestTeam);
            dest.writeString(this.scoreText);
            dest.writeInt(this.hScore);
            dest.writeInt(this.gScore);
            dest.writeString(this.hScoreText);
            dest.writeString(this.results);
        }
    }

    /**
     * One sales figure as a name and value pair.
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

    /**
     * The match list is stored without a null check, and the arrays are kept as the caller's own
     * arrays.
     */
    public ZcResultsData(ItemList<Matchs> matchs, BonusDetails[] bonusDetails, SaleDetails[] saleDetails) {
        this.matchs = matchs;
        this.bonusDetails = bonusDetails;
        this.saleDetails = saleDetails;
    }

    public BonusDetails[] getBonusDetails() {
        return this.bonusDetails;
    }

    /**
     * Converts the ItemList each time it is called, so matchs must not be null when this runs.
     */
    public List<Matchs> getMatchs() {
        return this.matchs.toList();
    }

    public SaleDetails[] getSaleDetails() {
        return this.saleDetails;
    }
}
