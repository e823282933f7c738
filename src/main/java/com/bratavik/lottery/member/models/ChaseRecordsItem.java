/*
 * Immutable row of a chase record list: chase id, lottery type, name, money and issue state text,
 * and a `ChaseState` value, all set in the constructor.
 */
package com.bratavik.lottery.member.models;

import com.bratavik.lottery.core.defines.ChaseState;

public class ChaseRecordsItem {
    /**
     * Every field except `name` has package-private access. Classes in this package can therefore
     * read them directly as well as through the getters.
     */
    final int chaseId;
    final int lotteryType;
    private final String name;
    final String moneyStateText;
    final String issueStateText;
    final ChaseState state;

    public ChaseRecordsItem(int chaseId, int lotteryType, String name, String moneyStateText, String issueStateText, ChaseState state) {
        this.chaseId = chaseId;
        this.lotteryType = lotteryType;
        this.name = name;
        this.moneyStateText = moneyStateText;
        this.issueStateText = issueStateText;
        this.state = state;
    }

    public int getChaseId() {
        return chaseId;
    }

    public String getIssueStateText() {
        return issueStateText;
    }

    public int getLotteryType() {
        return lotteryType;
    }

    public String getMoneyStateText() {
        return moneyStateText;
    }

    public String getName() {
        return name;
    }

    public ChaseState getState() {
        return state;
    }
}
