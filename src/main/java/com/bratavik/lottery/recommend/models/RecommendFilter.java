/*
 * A set of recommendation filter selections: pay types, content types, match names, expert levels,
 * expert records and expert tags. It can be passed between Android components as a Parcelable. The
 * public constructor replaces each null list with a new empty ArrayList, so a fresh instance never
 * holds null lists. Getters return the live lists rather than copies, so callers that add or
 * remove entries edit the filter itself.
 */
package com.bratavik.lottery.recommend.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RecommendFilter implements Parcelable {

    /**
     * The only non-final field, because setPayType can replace it after construction.
     */
    private ArrayList<Integer> payType;
    private final ArrayList<Integer> contentType;
    private final ArrayList<String> matchNames;
    private final ArrayList<Integer> expertLevel;
    private final ArrayList<Integer> expertRecord;
    private final ArrayList<Integer> expertTag;

    public static RecommendFilter create() {
        // Produces a filter with all six lists empty, which the constructor guarantees by
        // replacing each null.
        return new RecommendFilter(null, null, null, null, null, null);
    }

    public static RecommendFilter create(ArrayList<Integer> payType, ArrayList<Integer> contentType,
            ArrayList<String> matchNames, ArrayList<Integer> expertLevel,
            ArrayList<Integer> expertRecord, ArrayList<Integer> expertTag) {
        return new RecommendFilter(payType, contentType, matchNames, expertLevel, expertRecord,
                expertTag);
    }

    public RecommendFilter(ArrayList<Integer> payType, ArrayList<Integer> contentType,
            ArrayList<String> matchNames, ArrayList<Integer> expertLevel,
            ArrayList<Integer> expertRecord, ArrayList<Integer> expertTag) {
        this.payType = payType == null ? new ArrayList<Integer>() : payType;
        this.contentType = contentType == null ? new ArrayList<Integer>() : contentType;
        this.matchNames = matchNames == null ? new ArrayList<String>() : matchNames;
        this.expertLevel = expertLevel == null ? new ArrayList<Integer>() : expertLevel;
        this.expertRecord = expertRecord == null ? new ArrayList<Integer>() : expertRecord;
        this.expertTag = expertTag == null ? new ArrayList<Integer>() : expertTag;
    }

    public ArrayList<Integer> getContentType() {
        return contentType;
    }

    public ArrayList<Integer> getExpertLevel() {
        return expertLevel;
    }

    public ArrayList<Integer> getExpertRecord() {
        return expertRecord;
    }

    public ArrayList<Integer> getExpertTag() {
        return expertTag;
    }

    public ArrayList<String> getMatchNames() {
        return matchNames;
    }

    public ArrayList<Integer> getPayType() {
        return payType;
    }

    /**
     * Unlike the constructor, this accepts null as given, so getPayType can return null after this
     * call.
     */
    public void setPayType(ArrayList<Integer> payType) {
        this.payType = payType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Integer lists go through Java serialization, while matchNames uses the string-list form;
        // the reading constructor must use the same method and order for each field.
        dest.writeSerializable(payType);
        dest.writeSerializable(contentType);
        dest.writeStringList(matchNames);
        dest.writeSerializable(expertLevel);
        dest.writeSerializable(expertRecord);
        dest.writeSerializable(expertTag);
    }

    protected RecommendFilter(Parcel in) {
        // These casts are unchecked; a null written for payType reads back as null here, because
        // this constructor does not apply the empty-list defaults.
        payType = (ArrayList<Integer>) in.readSerializable();
        contentType = (ArrayList<Integer>) in.readSerializable();
        // createStringArrayList pairs with writeStringList above; mixing it with readSerializable
        // would misread the Parcel.
        matchNames = in.createStringArrayList();
        expertLevel = (ArrayList<Integer>) in.readSerializable();
        expertRecord = (ArrayList<Integer>) in.readSerializable();
        expertTag = (ArrayList<Integer>) in.readSerializable();
    }

    public static final Creator<RecommendFilter> CREATOR = new Creator<RecommendFilter>() {
        @Override
        public RecommendFilter createFromParcel(Parcel source) {
            return new RecommendFilter(source);
        }

        @Override
        public RecommendFilter[] newArray(int size) {
            return new RecommendFilter[size];
        }
    };
}
