/*
 * Holds the issues on sale, the current issue and the team list together. The fields are fixed at
 * construction, and the getters return the stored references without copying.
 */
package com.bratavik.lottery.betting.sports.jc.rank.models;

import com.bratavik.android.core.classes.ItemList;

public class BettingSalesData {
    private final ItemList<IssueInfo> salesIssues;
    private final IssueInfo currentIssue;
    private final ItemList<BettingTeamInfo> teams;

    public BettingSalesData(ItemList<IssueInfo> salesIssues, IssueInfo currentIssue, ItemList<BettingTeamInfo> teams) {
        this.salesIssues = salesIssues;
        this.currentIssue = currentIssue;
        this.teams = teams;
    }

    public IssueInfo getCurrentIssue() {
        return currentIssue;
    }

    public ItemList<IssueInfo> getSalesIssues() {
        return salesIssues;
    }

    public ItemList<BettingTeamInfo> getTeams() {
        return teams;
    }
}
