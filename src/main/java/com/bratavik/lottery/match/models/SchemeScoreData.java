/*
 * Immutable carrier for one lottery's scheme-score view. It holds the lottery type and name, the
 * ScoreInfo matches, a scheme amount, a default scheme code with the code-name scheme list, and a
 * default company key with the key-name company list. Every field is set once in the constructor
 * and is only read through getters.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.models.KeyNamePair;

public class SchemeScoreData {

    private final int lotteryType;

    private final String lotteryName;

    private final ItemList<ScoreInfo> matchs;

    /**
     * Boxed, like defaultSchemeCode, so either can hold null; a caller that unboxes one without a
     * check gets a NullPointerException.
     */
    private final Integer schemeAmount;

    private final Integer defaultSchemeCode;

    private final ItemList<CodeNamePair> schemes;

    private final String defaultCompanyKey;

    private final ItemList<KeyNamePair> companies;

    public SchemeScoreData(
            int lotteryType,
            String lotteryName,
            ItemList<ScoreInfo> matchs,
            Integer schemeAmount,
            Integer defaultSchemeCode,
            ItemList<CodeNamePair> schemes,
            String defaultCompanyKey,
            ItemList<KeyNamePair> companies) {
        this.lotteryType = lotteryType;
        this.lotteryName = lotteryName;
        // The list references are stored as given, so changes made later to a passed ItemList show
        // through getMatchs and the other list getters.
        this.matchs = matchs;
        this.schemeAmount = schemeAmount;
        this.defaultSchemeCode = defaultSchemeCode;
        this.schemes = schemes;
        this.defaultCompanyKey = defaultCompanyKey;
        this.companies = companies;
    }


    public ItemList<KeyNamePair> getCompanies() {
        return companies;
    }

    public String getDefaultCompanyKey() {
        return defaultCompanyKey;
    }

    public Integer getDefaultSchemeCode() {
        return defaultSchemeCode;
    }

    public String getLotteryName() {
        return lotteryName;
    }

    public int getLotteryType() {
        return lotteryType;
    }

    public ItemList<ScoreInfo> getMatchs() {
        return matchs;
    }

    public Integer getSchemeAmount() {
        return schemeAmount;
    }

    public ItemList<CodeNamePair> getSchemes() {
        return schemes;
    }
}
