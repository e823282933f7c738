/*
 * Turns one section of the analysis tab into a view. buildView picks a builder by column type. The
 * table builders turn data into rows and column styles and hand them to AnalysisTableBuilder,
 * which fills a vertical LinearLayout. The three result sections are the exception: they get a
 * MatchResultDataView bound with the subscriptions, schedule id, source type and result source,
 * and the data argument is not passed to it. Null input, and sections whose inputs are all empty
 * or null, fall back to AnalysisTableBuilder's no-data view.
 */
package com.bratavik.lottery.match.score;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.match.contracts.ResultSource;
import com.bratavik.lottery.match.contracts.TitleStyle;
import com.bratavik.lottery.match.defines.MatchAnalysisColumnType;
import com.bratavik.lottery.match.models.AnalysisMatchInfo;
import com.bratavik.lottery.match.models.FutureMatchInfo;
import com.bratavik.lottery.match.models.LayOffData;
import com.bratavik.lottery.match.models.LayOffInfo;
import com.bratavik.lottery.match.models.MatchAnalysisData;
import com.bratavik.lottery.match.models.MatchBoardInfo;
import com.bratavik.lottery.match.widgets.MatchResultDataView;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

/**
 * Builds the view of one section of the analysis tab from its data: standings tables, the
 * history / home / guest result blocks (MatchResultDataView), future matches, the recommendation
 * and the missing players. A section without data shows the no-data view.
 */
public final class MatchAnalysisViewBuilder {

    public static View buildView(Activity activity, ResultSource resultSource, CompositeSubscription requestSubscription,
            SerialSubscription dataSubscription, SportType sportType, int scheduleId, AnalysisMatchInfo matchInfo,
            MatchAnalysisData data, MatchAnalysisColumnType columnType) {
        // This check must come before the switch, because switching on a null enum throws
        // NullPointerException.
        if (data == null || columnType == null) {
            return AnalysisTableBuilder.createNoDataView(activity);
        }
        switch (columnType) {
            case Leaderboard:
                // The boards are passed as home, guest, then league, so their tables stack in that
                // order; buildBoards skips any that is null.
                return buildBoards(activity, data.getHomeScoreboard(), data.getGuestScoreboard(), data.getLeaderboard());
            case HistoryMatch:
                // History, Home and Guest differ only in the DataSourceType given to
                // MatchResultDataView; none of them reads data.
                return buildResults(activity, resultSource, requestSubscription, dataSubscription, sportType, scheduleId,
                        MatchResultDataView.DataSourceType.History);
            case HomeMatch:
                return buildResults(activity, resultSource, requestSubscription, dataSubscription, sportType, scheduleId,
                        MatchResultDataView.DataSourceType.Home);
            case GuestMatch:
                return buildResults(activity, resultSource, requestSubscription, dataSubscription, sportType, scheduleId,
                        MatchResultDataView.DataSourceType.Guest);
            case FutureMatch:
                // matchInfo may be null here; the future tables are then built with null titles.
                return buildFutureMatches(activity, matchInfo, data.getHomeFutureMatch(), data.getGuestFutureMatch());
            case Recommendation:
                return buildRecommendation(activity, data);
            case InjurySituation:
                return buildLayOffs(activity, data.getHomeLayOff(), data.getGuestLayOff());
            // No current constant reaches this branch, but a constant added to the enum would get
            // the no-data view here instead of a null view.
            default:
                return AnalysisTableBuilder.createNoDataView(activity);
        }
    }

    /**
     * Each board's first detail row holds the column titles, the others the teams' rows.
     */
    private static View buildBoards(Activity activity, MatchBoardInfo... boards) {
        LinearLayout container = createContainer(activity);
        for (MatchBoardInfo board : boards) {
            // A null board or one without rows adds nothing and does not stop the others.
            if (board == null || ItemList.isNullOrEmpty(board.getDetails())) {
                continue;
            }
            ItemList<String> header = board.getDetails().get(0);
            TitleStyle[] styles = new TitleStyle[header.size()];
            for (int i = 0; i < styles.length; i++) {
                // The first column gets weight 2 and the rest 1, so a header of five titles gives
                // weights 2,1,1,1,1.
                styles[i] = column(header.get(i), i == 0 ? 2 : 1);
            }
            // The rows are copied into a new ArrayList, so removing the header acts on that copy
            // and not on the list toList returned.
            List<ItemList<String>> rows = new ArrayList<>(board.getDetails().toList());
            rows.remove(0);
            // The board's match name goes in the place where the other tables pass their title.
            AnalysisTableBuilder.buildFromStrings(activity, container, styles, styles,
                    ItemList.of(rows.toArray(new ItemList[rows.size()])), board.getMatchName());
        }
        // When every board was skipped, nothing was added and the no-data view is returned instead
        // of an empty container.
        return container.getChildCount() == 0 ? AnalysisTableBuilder.createNoDataView(activity) : container;
    }

    private static View buildResults(Activity activity, ResultSource resultSource, CompositeSubscription requestSubscription,
            SerialSubscription dataSubscription, SportType sportType, int scheduleId,
            MatchResultDataView.DataSourceType dataSourceType) {
        // Each call makes a new view, and bind hands it the subscriptions, so the requests it
        // makes are held by the caller's subscriptions.
        MatchResultDataView view = new MatchResultDataView(activity);
        view.bind(activity, requestSubscription, dataSubscription, sportType, scheduleId, dataSourceType, resultSource);
        return view;
    }

    private static View buildFutureMatches(Activity activity, AnalysisMatchInfo matchInfo,
            ItemList<FutureMatchInfo> home, ItemList<FutureMatchInfo> guest) {
        // The no-data view is shown only when both lists are empty; if just one is empty, only the
        // other side's table is added.
        if (ItemList.isNullOrEmpty(home) && ItemList.isNullOrEmpty(guest)) {
            return AnalysisTableBuilder.createNoDataView(activity);
        }
        // The column weights are 2,2,4,1, giving the match-up column the widest share.
        TitleStyle[] styles = {column("日期", 2), column("赛事", 2), column("对阵", 4), column("间隔", 1)};
        LinearLayout container = createContainer(activity);
        addFutureTable(activity, container, styles, home, matchInfo == null ? null : matchInfo.getHomeTeam());
        addFutureTable(activity, container, styles, guest, matchInfo == null ? null : matchInfo.getGuestTeam());
        return container;
    }

    private static void addFutureTable(Activity activity, LinearLayout container, TitleStyle[] styles,
            ItemList<FutureMatchInfo> matches, String title) {
        // A side without future matches adds no table, not even its title.
        if (ItemList.isNullOrEmpty(matches)) {
            return;
        }
        List<List<CharSequence>> rows = new ArrayList<>();
        for (FutureMatchInfo match : matches) {
            List<CharSequence> row = new ArrayList<>();
            row.add(match.getDateText());
            row.add(match.getMatchName());
            // For example, a spanDays of 3 fills the last cell with "3天", and the match-up reads
            // home team, " VS ", guest team.
            row.add(match.getHomeTeam() + " VS " + match.getGuestTeam());
            row.add(match.getSpanDays() + "天");
            rows.add(row);
        }
        AnalysisTableBuilder.buildFromCharSequences(activity, container, styles, styles, rows, title);
    }

    private static View buildRecommendation(Activity activity, MatchAnalysisData data) {
        // Empty content gives the no-data view even when a title is present.
        if (data.getRecommendation() == null || TextUtils.isEmpty(data.getRecommendation().getContent())) {
            return AnalysisTableBuilder.createNoDataView(activity);
        }
        LinearLayout container = createContainer(activity);
        // The title is optional; without it, only the text is shown.
        if (!TextUtils.isEmpty(data.getRecommendation().getTitle())) {
            container.addView(AnalysisTableBuilder.createSubclassTitle(activity, data.getRecommendation().getTitle()));
        }
        TextView content = new TextView(activity);
        content.setText(data.getRecommendation().getContent());
        // setPadding takes pixels, so this is 16 px on each side whatever the screen density.
        content.setPadding(16, 16, 16, 16);
        container.addView(content);
        return container;
    }

    private static View buildLayOffs(Activity activity, LayOffData... teams) {
        // The column weights are 2,1,2, and they are shared by the home and the guest table.
        TitleStyle[] styles = {column("球员", 2), column("位置", 1), column("原因", 2)};
        LinearLayout container = createContainer(activity);
        for (LayOffData team : teams) {
            // A team with no missing players adds no table; if both teams have none, the check
            // below returns the no-data view.
            if (team == null || ItemList.isNullOrEmpty(team.getLayOff())) {
                continue;
            }
            List<List<CharSequence>> rows = new ArrayList<>();
            for (LayOffInfo player : team.getLayOff()) {
                List<CharSequence> row = new ArrayList<>();
                row.add(player.getName());
                row.add(player.getPosition());
                row.add(player.getReason());
                rows.add(row);
            }
            AnalysisTableBuilder.buildFromCharSequences(activity, container, styles, styles, rows, team.getName());
        }
        return container.getChildCount() == 0 ? AnalysisTableBuilder.createNoDataView(activity) : container;
    }

    private static LinearLayout createContainer(Activity activity) {
        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        return container;
    }

    /**
     * A table column of the given weight (AnalysisTableBuilder sizes a column by getTitleSize when
     * getTitleColor, its fixed width, is null).
     */
    public static TitleStyle column(final String title, final int weight) {
        // Gravity and fixed width are left null, so only the title and the weight shape the
        // column.
        return new TitleStyle() {
            @Override
            public Integer getGravity() {
                return null;
            }

            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public Integer getTitleColor() {
                return null;
            }

            @Override
            public Integer getTitleSize() {
                return weight;
            }
        };
    }

    /**
     * The private constructor keeps this holder of static builders from being instantiated.
     */
    private MatchAnalysisViewBuilder() {
    }
}
