/*
 * Read-only result of a live-score page. The ScoreInfo rows and the EOR flag go to PagedResults.
 * Alongside them, this class keeps what a screen needs to build its filters: the selectable match
 * dates with the chosen date code, the match types, and the companies with a default company key.
 * Every field is set once in the constructor and is only read afterwards.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.models.KeyNamePair;
import com.bratavik.lottery.core.models.PagedResults;

/**数据比分
 */
public class LiveScoreData extends PagedResults<ScoreInfo> {
    private final int currentMatchDateCode;
    /**
     * Boxed, so callers must allow for null here; currentMatchDateCode is a primitive and cannot
     * be null.
     */
    private final Integer schemeAmount;
    private final ItemList<CodeNamePair> matchDates;
    private final ItemList<MatchTypeInfo> matchTypes;
    private final String defaultCompanyKey;
    private final ItemList<KeyNamePair> companies;


    public LiveScoreData(ItemList<ScoreInfo> scores,
                         boolean EOR,
                         Integer schemeAmount,
                         ItemList<CodeNamePair> matchDates,
                         int currentMatchDateCode,
                         ItemList<MatchTypeInfo> matchTypes,
                         String defaultCompanyKey,
                         ItemList<KeyNamePair> companies) {
        super(scores, EOR);
        this.schemeAmount = schemeAmount;
        this.matchDates = matchDates;
        this.currentMatchDateCode = currentMatchDateCode;
        this.matchTypes = matchTypes;
        this.defaultCompanyKey = defaultCompanyKey;
        this.companies = companies;
    }

    public ItemList<KeyNamePair> getCompanies() {
        return companies;
    }

    public int getCurrentMatchDateCode() {
        return currentMatchDateCode;
    }

    public String getDefaultCompanyKey() {
        return defaultCompanyKey;
    }

    public ItemList<CodeNamePair> getMatchDates() {
        return matchDates;
    }

    public ItemList<MatchTypeInfo> getMatchTypes() {
        return matchTypes;
    }

    public Integer getSchemeAmount() {
        return schemeAmount;
    }

}
