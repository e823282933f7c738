/*
 * Groups the current draw period, the previous one and the periods open for presale. findIssueById
 * searches these three sources in turn, and getOnSaleIssues builds a fresh list with the current
 * period placed ahead of the presale periods. It is sent through a Parcel in that same order.
 */
package com.bratavik.lottery.betting.digit.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ItemList;

public class SalesData implements Parcelable {

    private final Issue currentIssue;

    private final Issue prevIssue;

    private final ItemList<Issue> presaleIssues;

    public SalesData(Issue currentIssue, Issue prevIssue, ItemList<Issue> presaleIssues) {
        this.currentIssue = currentIssue;
        this.prevIssue = prevIssue;
        this.presaleIssues = presaleIssues;
    }

    /**
     * The current period is checked first, then the previous one, then each presale period in list
     * order. The first id match is returned, or null if nothing matches.
     */
    public Issue findIssueById(int issueId) {
        if (issueId == currentIssue.getId()) {
            return currentIssue;
        } else if (issueId == prevIssue.getId()) {
            return prevIssue;
        } else {
            for (Issue issue : presaleIssues) {
                if (issue.getId() == issueId) {
                    return issue;
                }
            }

            return null;
        }
    }

    public Issue getCurrentIssue() {
        return currentIssue;
    }

    /**
     * A new list is built on each call; for example, with two presale periods the result has three
     * entries: current, presale 0, presale 1.
     */
    public ItemList<Issue> getOnSaleIssues() {
        Issue[] temp;
        int i;

        temp = new Issue[presaleIssues.size() + 1];
        temp[0] = currentIssue;
        for (i = 0; i < presaleIssues.size(); i++) {
            temp[i + 1] = presaleIssues.get(i);
        }

        return ItemList.of(temp);
    }

    public ItemList<Issue> getPresaleIssues() {
        return presaleIssues;
    }

    public Issue getPrevIssue() {
        return prevIssue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.currentIssue, flags);
        dest.writeParcelable(this.prevIssue, flags);
        dest.writeTypedArray(this.presaleIssues != null ? this.presaleIssues.toArray() : null, flags);
    }

    /**
     * The two periods are read with readParcelable and then the presale array, matching the write
     * order; a null presale array gives a null list.
     */
    protected SalesData(Parcel in) {
        ClassLoader classLoader = SalesData.class.getClassLoader();

        this.currentIssue = in.readParcelable(classLoader);
        this.prevIssue = in.readParcelable(classLoader);

        Issue[] temp = in.createTypedArray(Issue.CREATOR);
        this.presaleIssues = temp != null ? ItemList.of(temp) : null;
    }

    public static final Parcelable.Creator<SalesData> CREATOR = new Parcelable.Creator<SalesData>() {
        @Override
        public SalesData createFromParcel(Parcel source) {
            return new SalesData(source);
        }

        @Override
        public SalesData[] newArray(int size) {
            return new SalesData[size];
        }
    };
}
