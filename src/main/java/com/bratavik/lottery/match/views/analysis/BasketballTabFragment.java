/*
 * Builds the basketball tab of the match analysis screen as expandable groups keyed by Column.
 * onDataLoaded rebuilds the inherited groups list from a loaded BasketballMatchInfo in the order
 * score, technical statistics, players, and only then hands the data to the base class.
 * createChildView reads groups by position and switches on the group's key to build its body,
 * ignoring childPosition, so both methods depend on the same groups list and its order.
 * createRequest builds a BasketballMatchInfoRequest from the inherited matchSource and
 * hasMatchInfo fields.
 */
package com.bratavik.lottery.match.views.analysis;

import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.GroupWithKey;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.match.contracts.TitleStyle;
import com.bratavik.lottery.match.models.BasketballMatchInfo;
import com.bratavik.lottery.match.models.PlayerDataStatisticsInfo;
import com.bratavik.lottery.match.models.ScoreStatisticsInfo;
import com.bratavik.lottery.match.requests.BasketballMatchInfoRequest;
import com.bratavik.lottery.match.score.AnalysisTableBuilder;
import com.bratavik.lottery.match.score.MatchAnalysisViewBuilder;
import com.bratavik.lottery.match.score.MatchTechnicalStatisticsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab 1 of the analysis screen for basketball (API 40411): the score by quarter, the technical
 * statistics and both teams' player statistics, each shown only when the answer has it.
 */
public class BasketballTabFragment extends BaseExpandableAnalysisFragment<BasketballMatchInfo, BasketballTabFragment.Column> {

    /**
     * Group keys. Display order comes from the order of the checks in onDataLoaded, but the number
     * of constants sets getChildTypeCount, so a new constant also adds a child type and needs its
     * own case in createChildView.
     */
    public enum Column {
        ScoreStatistics("比分统计"),
        TechnicalStatistics("技术统计"),
        PlayerData("球员数据");

        /**
         * Header text for the group, passed as the GroupWithKey title in onDataLoaded.
         */
        private final String name;

        Column(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static BasketballTabFragment create() {
        return new BasketballTabFragment();
    }

    @Override
    protected Integer getTabId() {
        return 1;
    }

    @Override
    protected void onDataLoaded(final BasketballMatchInfo data) {
        // Clearing first means a repeated load replaces the groups instead of appending a second
        // copy of each.
        groups.clear();
        if (!ItemList.isNullOrEmpty(data.getScoreStatistics())) {
            groups.add(new GroupWithKey<>(Column.ScoreStatistics, Column.ScoreStatistics.getName()));
        }
        if (!ItemList.isNullOrEmpty(data.getTechnicalStatistics())) {
            groups.add(new GroupWithKey<>(Column.TechnicalStatistics, Column.TechnicalStatistics.getName()));
        }
        // Player data only has to be non-null; if both its home and guest lists are null or empty,
        // addPlayers adds nothing and the group's body is an empty container.
        if (data.getPlayerData() != null) {
            groups.add(new GroupWithKey<>(Column.PlayerData, Column.PlayerData.getName()));
        }
        // Runs after groups is rebuilt, so the base class works with the new group list.
        super.onDataLoaded(data);
    }

    @Override
    public Integer getChildTypeCount() {
        // Always 3, one per Column, however many groups the current data produced.
        return Column.values().length;
    }

    @Override
    protected LotteryRequest<BasketballMatchInfo> createRequest() {
        return BasketballMatchInfoRequest.create()
                .setScheduleId(matchSource.getDisplayLimit()).setHasMatchInfo(hasMatchInfo);
    }

    @Override
    public View createChildView(BasketballMatchInfo data, int groupPosition, int childPosition, boolean isLastChild) {
        // A position past the current groups gets the no-data view instead of an
        // IndexOutOfBoundsException from groups.get.
        if (groups.size() <= groupPosition) {
            return AnalysisTableBuilder.createNoDataView(getActivity());
        }
        switch (groups.get(groupPosition).getKey()) {
            case ScoreStatistics:
                return createScoreView(data.getScoreStatistics());
            case TechnicalStatistics:
                return MatchTechnicalStatisticsHelper.buildView(getActivity(), data.getTechnicalStatistics());
            case PlayerData:
                // getPlayerData() is non-null here because onDataLoaded adds this group only when
                // it is; the home table is added above the guest table.
                LinearLayout container = createContainer();
                addPlayers(container, data.getPlayerData().getHome(), "主队");
                addPlayers(container, data.getPlayerData().getGuest(), "客队");
                return container;
            default:
                return null;
        }
    }

    /**
     * One row per team: its quarter scores, the last value being the total.
     */
    private View createScoreView(ItemList<ScoreStatisticsInfo> statistics) {
        // Column count is the longest details list over both teams, with null counting as 0.
        // Example: 5 values per team give columns = 5 and headers 球队, 1, 2, 3, 4, 总分; 6 values
        // give 1 to 5 and then 总分; 0 leaves only the team header.
        int columns = 0;
        for (ScoreStatisticsInfo info : statistics) {
            columns = Math.max(columns, info.getDetails() == null ? 0 : info.getDetails().size());
        }
        TitleStyle[] styles = new TitleStyle[columns + 1];
        styles[0] = MatchAnalysisViewBuilder.column("球队", 2);
        for (int i = 1; i <= columns; i++) {
            styles[i] = MatchAnalysisViewBuilder.column(i == columns ? "总分" : String.valueOf(i), 1);
        }
        List<List<CharSequence>> rows = new ArrayList<>();
        // Each row is the team label followed by its details as given; a team with fewer values
        // than columns gets a shorter row, and no padding is added here.
        for (ScoreStatisticsInfo info : statistics) {
            List<CharSequence> row = new ArrayList<>();
            row.add(info.isHome() ? "主队" : "客队");
            if (info.getDetails() != null) {
                row.addAll(info.getDetails().toList());
            }
            rows.add(row);
        }
        return AnalysisTableBuilder.buildFromCharSequences(getActivity(), createContainer(), styles, styles, rows, null);
    }

    private void addPlayers(LinearLayout container, ItemList<PlayerDataStatisticsInfo> players, String title) {
        if (ItemList.isNullOrEmpty(players)) {
            return;
        }
        int columns = 0;
        for (PlayerDataStatisticsInfo player : players) {
            columns = Math.max(columns, player.getDetails() == null ? 0 : player.getDetails().size());
        }
        TitleStyle[] styles = new TitleStyle[columns + 1];
        styles[0] = MatchAnalysisViewBuilder.column("球员", 2);
        // Only the first three detail columns get names; any further column gets an empty title.
        // Example: 5 values per player give headers 球员, 得分, 篮板, 助攻 and two empty titles.
        String[] titles = {"得分", "篮板", "助攻"};
        for (int i = 1; i <= columns; i++) {
            styles[i] = MatchAnalysisViewBuilder.column(i <= titles.length ? titles[i - 1] : "", 1);
        }
        List<List<CharSequence>> rows = new ArrayList<>();
        for (PlayerDataStatisticsInfo player : players) {
            List<CharSequence> row = new ArrayList<>();
            row.add(player.getName());
            if (player.getDetails() != null) {
                row.addAll(player.getDetails().toList());
            }
            rows.add(row);
        }
        // The return value is not used; both teams' tables are built against the one container
        // that createChildView returns.
        AnalysisTableBuilder.buildFromCharSequences(getActivity(), container, styles, styles, rows, title);
    }

    /**
     * Each call makes a new vertical LinearLayout, so no two child views share a container.
     */
    private LinearLayout createContainer() {
        LinearLayout container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.VERTICAL);
        return container;
    }
}
