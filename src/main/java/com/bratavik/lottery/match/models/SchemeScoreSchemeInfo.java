/*
 * Holds a flag saying whether a result exists and two lists of SchemeScoreBettingContent, all
 * fixed in the constructor and exposed through getters.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ItemList;

public class SchemeScoreSchemeInfo {
    /**
     * The fields are package-private and final, so classes in this package can read them directly
     * as well as through the getters.
     */
    final boolean haveResult;

    final ItemList<SchemeScoreBettingContent> contents;

    final ItemList<SchemeScoreBettingContent> contents2;

    public SchemeScoreSchemeInfo(boolean haveResult, ItemList<SchemeScoreBettingContent> contents, ItemList<SchemeScoreBettingContent> contents2) {
        this.haveResult = haveResult;
        this.contents = contents;
        this.contents2 = contents2;
    }

    public ItemList<SchemeScoreBettingContent> getContents() {
        return contents;
    }

    public ItemList<SchemeScoreBettingContent> getContents2() {
        return contents2;
    }

    public boolean isHaveResult() {
        return haveResult;
    }
}
