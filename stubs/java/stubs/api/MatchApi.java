package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * Stand-in: the API stand-in's answers for the score board, match analysis, draw results, league
 * data and push settings (match, results, database and setting parts).
 * <ul>
 * <li>Matches come from stubs/data/matches.json (start times relative to the server's start). Their
 * live state (state, scores, red cards) is kept in the store tables "footballChanges" and
 * "basketballChanges", the same rows the plain-text change feeds (Score/*Change.txt) are written
 * from, so a row changed there is both a feed change and the next score list's value.</li>
 * <li>40101 live scores, 40111 finished matches of one day (matchDateCode yyyyMMdd), 40121 the
 * followed ones by id, 90221 follow: the whole followed id list of one score board is kept per user
 * or, for guests, per session.</li>
 * <li>40901 analysis header and tabs, 40401 match info with the match's own events and statistics; odds, schemes and
 * the other analysis tabs: {@link ScoreDetailsApi}.</li>
 * <li>50231 latest draws per results tab (quick lotteries from {@link ResultsApi}'s draw machine), 50241 digit draw history (quick lotteries' from the same machine), 50251 pool history, 50261 Jj
 * results by match date (the followed ones when asked).</li>
 * <li>60701-60805 league data as HTML tables of each code's kind (points, schedule, scorers, team and
 * player statistics) built from the league's rows of the asked season; 90211 push settings kept on
 * the user (they show in the user info).</li>
 * </ul>
 */
final class MatchApi {
    private static final int PAGE_SIZE = 10;
    private static final long START = System.currentTimeMillis();

    private MatchApi() {
    }

    static void register(Map<Integer, Handler> codes) {
        codes.put(40101, call -> scores(call, false, null));
        codes.put(40111, call -> scores(call, true, null));
        codes.put(40121, call -> scores(call, false, ids(params(call).get("scheduleIds"))));
        codes.put(40131, call -> page(call, new ArrayList<>()));
        codes.put(90221, MatchApi::follow);
        codes.put(40901, MatchApi::analysis);
        codes.put(40401, MatchApi::matchInfo);
        codes.put(50231, MatchApi::latestDraws);
        codes.put(50241, call -> history(call, "digit"));
        codes.put(50251, call -> history(call, "zc"));
        codes.put(50261, MatchApi::jjResults);
        for (int code : new int[]{60701, 60702, 60703, 60704, 60801, 60802, 60803, 60804, 60805}) {
            codes.put(code, MatchApi::leagueData);
        }
        codes.put(90211, MatchApi::pushSettings);
        ScoreDetailsApi.register(codes);
    }

    static JsonObject data() {
        return Data.json("matches.json").getAsJsonObject();
    }

    static JsonObject params(Call call) {
        JsonElement nested = call.params.get("params");
        return nested != null && nested.isJsonObject() ? nested.getAsJsonObject() : call.params;
    }

    static int integer(JsonObject object, String name, int fallback) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? fallback : value.getAsInt();
    }

    static List<Integer> ids(JsonElement array) {
        List<Integer> ids = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement id : array.getAsJsonArray()) {
                ids.add(id.getAsInt());
            }
        }
        return ids;
    }

    static String dateCode(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(date);
    }

    /** The live rows of one sport, seeded from the data file on first use. */
    static List<JsonObject> liveRows(Store store, boolean football) {
        List<JsonObject> rows = store.table(football ? "footballChanges" : "basketballChanges");
        synchronized (rows) {
            if (rows.isEmpty()) {
                for (JsonElement element : data().getAsJsonArray(football ? "football" : "basketball")) {
                    JsonObject match = element.getAsJsonObject().deepCopy();
                    String start = Store.formatTime(new Date(START + match.remove("start").getAsLong() * 60000L));
                    match.addProperty("startTime", start);
                    match.addProperty("actualStartTime", start);
                    rows.add(match);
                }
            }
        }
        return rows;
    }

    /** 40101 / 40111 / 40121: score rows of the board's lottery type; the date list of the finished ones. */
    static Object scores(Call call, boolean finished, List<Integer> scheduleIds) {
        JsonObject params = params(call);
        int lotteryType = integer(params, "lotteryType", 10011);
        boolean football = lotteryType != 10012;
        List<String> names = new ArrayList<>();
        if (params.has("matchNames") && params.get("matchNames").isJsonArray()) {
            for (JsonElement name : params.getAsJsonArray("matchNames")) {
                names.add(name.getAsString());
            }
        }
        List<Integer> followed = followed(call, lotteryType);
        TreeSet<String> dates = new TreeSet<>();
        for (JsonObject row : liveRows(call.store, football)) {
            if (row.get("state").getAsInt() == -1 && ids(row.get("lotteryTypes")).contains(lotteryType)) {
                dates.add(dateCode(Store.parseTime(row.get("startTime").getAsString())));
            }
        }
        // The finished ones of the asked date, else of the latest date (the one answered as current).
        String day = params.has("matchDateCode") ? params.get("matchDateCode").getAsString() : dates.isEmpty() ? "" : dates.last();
        List<JsonObject> rows = new ArrayList<>();
        Map<String, Integer> leagues = new LinkedHashMap<>();
        for (JsonObject row : liveRows(call.store, football)) {
            if (!ids(row.get("lotteryTypes")).contains(lotteryType)) {
                continue;
            }
            boolean ended = row.get("state").getAsInt() == -1;
            String date = dateCode(Store.parseTime(row.get("startTime").getAsString()));
            if (scheduleIds != null ? !scheduleIds.contains(row.get("scheduleId").getAsInt()) : ended != finished) {
                continue;
            }
            String league = row.get("matchName").getAsString();
            if (finished && !date.equals(day)) {
                continue;
            }
            leagues.merge(league, 1, Integer::sum);
            if (names.isEmpty() || names.contains(league)) {
                JsonObject score = row.deepCopy();
                score.remove("lotteryTypes");
                score.addProperty("matchNo", matchNo(row, lotteryType));
                score.addProperty("groupTitle", date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6));
                score.addProperty("hasCollect", followed.contains(row.get("scheduleId").getAsInt()));
                ScoreDetailsApi.putOdds(score, params);
                rows.add(score);
            }
        }
        JsonObject page = scorePage(call, rows, leagues);
        ScoreDetailsApi.putCompanies(page);
        JsonArray matchDates = new JsonArray();
        for (String date : dates.descendingSet()) {
            JsonObject pair = new JsonObject();
            pair.addProperty("code", Integer.parseInt(date));
            pair.addProperty("name", date.substring(4, 6) + "月" + date.substring(6) + "日");
            matchDates.add(pair);
        }
        page.add("matchDates", matchDates);
        page.addProperty("currentMatchDateCode", day.isEmpty() ? 0 : Integer.parseInt(day));
        return page;
    }

    private static JsonObject scorePage(Call call, List<JsonObject> rows, Map<String, Integer> leagues) {
        JsonObject page = page(call, rows);
        JsonArray types = new JsonArray();
        if (leagues != null) {
            for (Map.Entry<String, Integer> league : leagues.entrySet()) {
                JsonObject type = new JsonObject();
                type.addProperty("name", league.getKey());
                type.addProperty("amount", league.getValue());
                types.add(type);
            }
        }
        page.add("matchTypes", types);
        return page;
    }

    /** One page (PAGE_SIZE rows, "pageIndex" from 1) of the rows, as every part's paged lists ask for them. */
    static JsonObject page(Call call, List<JsonObject> rows) {
        int pageIndex = Math.max(call.integer("pageIndex", 1), 1);
        int from = Math.min((pageIndex - 1) * PAGE_SIZE, rows.size());
        int to = Math.min(from + PAGE_SIZE, rows.size());
        JsonArray records = new JsonArray();
        for (JsonObject row : rows.subList(from, to)) {
            records.add(row);
        }
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("hasNext", to < rows.size());
        page.addProperty("totalCount", rows.size());
        return page;
    }

    /** Who follows: the user when signed in, else the session. */
    private static String owner(Call call) {
        Store.User user = call.user();
        return user != null ? "user:" + user.id : "session:" + (call.session() == null ? "" : call.session().id);
    }

    private static List<Integer> followed(Call call, int lotteryType) {
        String owner = owner(call);
        for (JsonObject row : call.store.table("matchFollows")) {
            if (row.get("owner").getAsString().equals(owner) && row.get("lotteryType").getAsInt() == lotteryType) {
                return ids(row.get("scheduleIds"));
            }
        }
        return new ArrayList<>();
    }

    /** 90221: the app sends the whole followed list of one board; it replaces the kept one. */
    private static Object follow(Call call) throws ApiError {
        JsonObject params = params(call);
        if (!params.has("lotteryType")) {
            throw new ApiError(101, "参数错误");
        }
        int lotteryType = params.get("lotteryType").getAsInt();
        String owner = owner(call);
        List<JsonObject> table = call.store.table("matchFollows");
        synchronized (table) {
            table.removeIf(row -> row.get("owner").getAsString().equals(owner) && row.get("lotteryType").getAsInt() == lotteryType);
            JsonObject row = new JsonObject();
            row.addProperty("owner", owner);
            row.addProperty("lotteryType", lotteryType);
            JsonArray ids = new JsonArray();
            for (Integer id : ids(params.get("scheduleIds"))) {
                ids.add(id);
            }
            row.add("scheduleIds", ids);
            table.add(row);
        }
        return null;
    }

    /** The match's number on the lottery's board: its own there (matchNos), else matchNo. */
    static String matchNo(JsonObject row, int lotteryType) {
        JsonObject own = row.getAsJsonObject("matchNos");
        return own != null && own.has(String.valueOf(lotteryType)) ? own.get(String.valueOf(lotteryType)).getAsString()
                : row.get("matchNo").getAsString();
    }

    /** The teams of the league of that name (matches.json's leagues), by points; empty for a league it doesn't hold. */
    static List<JsonArray> table(String name) {
        List<JsonArray> teams = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : data().getAsJsonObject("leagues").entrySet()) {
            JsonObject league = entry.getValue().getAsJsonObject();
            if (league.get("name").getAsString().equals(name)) {
                league.getAsJsonArray("teams").forEach(team -> teams.add(team.getAsJsonArray()));
            }
        }
        teams.sort((a, b) -> b.get(5).getAsInt() - a.get(5).getAsInt());
        return teams;
    }

    /** The match's row on its board (football or basketball), or null. */
    static JsonObject boardRow(Store store, int scheduleId) {
        for (boolean football : new boolean[]{true, false}) {
            for (JsonObject row : liveRows(store, football)) {
                if (row.get("scheduleId").getAsInt() == scheduleId) {
                    return row;
                }
            }
        }
        return null;
    }

    /** The match's kick-off as the screens print it (MM-dd HH:mm), from its row on the board. */
    static String kickOff(Store store, int scheduleId) {
        JsonObject row = boardRow(store, scheduleId);
        return row == null ? "" : row.get("startTime").getAsString().substring(5, 16);
    }

    static JsonObject findMatch(Call call) throws ApiError {
        JsonObject row = boardRow(call.store, integer(params(call), "scheduleId", -1));
        if (row == null) {
            throw new ApiError(101, "比赛不存在");
        }
        JsonObject info = row.deepCopy();
        info.remove("lotteryTypes");
        int state = row.get("state").getAsInt();
        // As the board reads them: no score before the kick-off, no half-time score before the half-time.
        if (state == 0) {
            info.remove("hScore");
            info.remove("gScore");
        }
        if (state != 2 && state != 3 && state != -1) {
            info.remove("hHScore");
            info.remove("gHScore");
        }
        info.addProperty("started", state != 0);
        info.addProperty("stateText", state == 0 ? "未开赛" : state == -1 ? "完场" : "进行中");
        return info;
    }

    /** 40901: the header and the tabs; defaultCode picks the default tab. */
    private static Object analysis(Call call) throws ApiError {
        JsonObject answer = new JsonObject();
        answer.add("matchInfo", findMatch(call));
        JsonArray tabs = data().getAsJsonArray("analysisTabs");
        int defaultCode = integer(params(call), "defaultCode", 1);
        int defaultIndex = 0;
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getAsJsonObject().get("code").getAsInt() == defaultCode) {
                defaultIndex = i;
            }
        }
        JsonObject setting = new JsonObject();
        setting.addProperty("defaultIndex", defaultIndex);
        setting.add("items", tabs);
        answer.add("setting", setting);
        return answer;
    }

    /**
     * 40401: the match with its own events and technical statistics: none before the kick-off,
     * and of each side's goals only as many as its score.
     */
    private static Object matchInfo(Call call) throws ApiError {
        JsonObject answer = new JsonObject();
        JsonObject match = findMatch(call);
        answer.add("matchInfo", match);
        JsonArray events = new JsonArray();
        JsonElement own = data().getAsJsonObject("events").get(match.get("scheduleId").getAsString());
        int[] goals = new int[2];
        for (JsonElement element : match.get("started").getAsBoolean() && own != null ? own.getAsJsonArray() : new JsonArray()) {
            JsonObject event = element.getAsJsonObject();
            boolean home = event.get("home").getAsBoolean();
            int type = event.get("type").getAsInt();
            if (type == 1 || type == 7 || type == 8) {
                if (++goals[home ? 0 : 1] > match.get(home ? "hScore" : "gScore").getAsInt()) {
                    continue;
                }
            }
            events.add(event);
        }
        answer.add("matchEvent", events);
        JsonElement statistics = data().getAsJsonObject("statistics").get(match.get("scheduleId").getAsString());
        answer.add("technicalStatistics", match.get("started").getAsBoolean() && statistics != null ? statistics : new JsonArray());
        return answer;
    }

    /**
     * The draws of a lottery, newest first: a lottery the betting stand-in sells has its issues, the
     * newest the one before the issue on sale; the others' issue numbers count down from today's date.
     */
    static List<JsonObject> draws(Call call, JsonObject lottery, String kind) {
        List<JsonObject> rows = new ArrayList<>();
        JsonArray draws = lottery.getAsJsonArray("draws");
        int issue = Integer.parseInt(dateCode(new Date(START)).substring(2)) * 10;
        for (int i = 0; i < draws.size(); i++) {
            JsonObject row = new JsonObject();
            JsonObject sold = kind.equals("digit") ? BettingApi.drawnIssue(lottery.get("lotteryType").getAsInt(), i) : BettingApi.drawnTraditionIssue(i);
            int issueId = sold != null ? sold.get("id").getAsInt() : issue - i;
            row.addProperty("issueId", issueId);
            row.addProperty("issueText", "第" + (sold != null ? sold.get("name").getAsString() : String.valueOf(issueId)) + "期");
            row.addProperty("awardTimeText", sold != null ? sold.get("deadline").getAsString().substring(0, 10)
                    : Store.formatTime(new Date(START - i * 86400000L)).substring(0, 10));
            row.addProperty("detailUrl", call.baseUrl + "HtmlView/Draw.aspx?lotteryType=" + lottery.get("lotteryType").getAsInt() + "&issueId=" + issueId);
            if (kind.equals("digit")) {
                JsonArray groups = new JsonArray();
                JsonArray balls = draws.get(i).getAsJsonArray();
                for (int g = 0; g < balls.size(); g++) {
                    JsonObject group = new JsonObject();
                    group.addProperty("color", lottery.getAsJsonArray("colors").get(g).getAsString());
                    group.add("items", balls.get(g));
                    groups.add(group);
                }
                row.add("digitReuslts", groups);
            } else {
                row.add("awardResults", draws.get(i));
            }
            rows.add(row);
        }
        return rows;
    }

    /** A Jj lottery's latest finished match (as its results list, 50261, picks the finished ones): its date and its result card, or null. */
    private static JsonObject latestFinished(Call call, int lotteryType) {
        JsonObject match = null;
        for (JsonObject row : liveRows(call.store, lotteryType != 10012)) {
            if (row.get("state").getAsInt() == -1 && ids(row.get("lotteryTypes")).contains(lotteryType) && (match == null
                    || Store.parseTime(row.get("startTime").getAsString()).after(Store.parseTime(match.get("startTime").getAsString())))) {
                match = row;
            }
        }
        if (match == null) {
            return null;
        }
        String date = dateCode(Store.parseTime(match.get("startTime").getAsString()));
        JsonObject card = new JsonObject();
        card.add("color", match.get("matchColor"));
        card.add("homeText", match.get("homeTeam"));
        card.addProperty("scoreText", match.get("hScore").getAsInt() + ":" + match.get("gScore").getAsInt());
        card.add("guestText", match.get("guestTeam"));
        JsonObject latest = new JsonObject();
        latest.addProperty("issueText", date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6));
        latest.add("payload1", card);
        return latest;
    }

    /** 50231: the latest draw of each lottery on the tab (type 1 hot, 2 sports, 3 digit, 4 quick); a Jj lottery's latest finished match. */
    private static Object latestDraws(Call call) {
        int type = integer(params(call), "type", 1);
        JsonArray rows = new JsonArray();
        JsonObject results = data().getAsJsonObject("results");
        for (String kind : new String[]{"digit", "zc", "quick", "jj"}) {
            for (JsonElement element : results.getAsJsonArray(kind)) {
                JsonObject lottery = element.getAsJsonObject();
                if (!ids(lottery.get("types")).contains(type)) {
                    continue;
                }
                JsonObject latest = kind.equals("quick") ? ResultsApi.latestQuickDraw(lottery.get("lotteryType").getAsInt())
                        : kind.equals("jj") ? latestFinished(call, lottery.get("lotteryType").getAsInt())
                        : draws(call, lottery, kind).get(0);
                if (latest == null) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("lotteryType", lottery.get("lotteryType").getAsInt());
                row.addProperty("issueText", latest.get("issueText").getAsString());
                if (kind.equals("quick")) {
                    row.addProperty("type", 3);
                    row.add("payload3", ResultsApi.quickGroups(lottery, latest));
                } else if (kind.equals("digit")) {
                    row.addProperty("type", 3);
                    row.add("payload3", latest.get("digitReuslts"));
                } else if (kind.equals("jj")) {
                    row.addProperty("type", 1);
                    row.add("payload1", latest.get("payload1"));
                } else {
                    row.addProperty("type", 2);
                    row.add("payload2", latest.get("awardResults"));
                }
                rows.add(row);
            }
        }
        return rows;
    }

    /** 50241 / 50251: one lottery's past draws, paged. */
    private static Object history(Call call, String kind) throws ApiError {
        int lotteryType = integer(params(call), "lotteryType", -1);
        for (JsonElement element : data().getAsJsonObject("results").getAsJsonArray(kind)) {
            if (element.getAsJsonObject().get("lotteryType").getAsInt() == lotteryType) {
                return page(call, draws(call, element.getAsJsonObject(), kind));
            }
        }
        if (kind.equals("digit")) {
            return ResultsApi.quickHistory(call, lotteryType);
        }
        throw new ApiError(101, "没有该彩种的开奖");
    }

    /** 50261: finished matches of the Jj lottery on the chosen date, or only the followed ones. */
    private static Object jjResults(Call call) {
        JsonObject params = params(call);
        int lotteryType = integer(params, "lotteryType", 10011);
        boolean football = lotteryType != 10012;
        boolean onlyFollowed = params.has("myFavorited") && params.get("myFavorited").getAsBoolean();
        List<Integer> followed = followed(call, lotteryType);
        TreeSet<String> dates = new TreeSet<>();
        for (JsonObject row : liveRows(call.store, football)) {
            if (row.get("state").getAsInt() == -1 && ids(row.get("lotteryTypes")).contains(lotteryType)) {
                dates.add(dateCode(Store.parseTime(row.get("startTime").getAsString())));
            }
        }
        String date = params.has("matchDateCode") ? params.get("matchDateCode").getAsString() : dates.isEmpty() ? "" : dates.last();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : liveRows(call.store, football)) {
            int id = row.get("scheduleId").getAsInt();
            if (row.get("state").getAsInt() != -1 || !ids(row.get("lotteryTypes")).contains(lotteryType)
                    || !date.equals(dateCode(Store.parseTime(row.get("startTime").getAsString())))
                    || onlyFollowed && !followed.contains(id)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("scheduleId", id);
            item.addProperty("matchNo", matchNo(row, lotteryType));
            item.addProperty("leagueName", row.get("matchName").getAsString());
            item.addProperty("homeTeam", row.get("homeTeam").getAsString());
            item.addProperty("guestTeam", row.get("guestTeam").getAsString());
            item.addProperty("groupTitle", date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6));
            item.addProperty("scoreText", row.get("hScore").getAsInt() + ":" + row.get("gScore").getAsInt());
            item.addProperty("hScoreText", football ? row.get("hHScore").getAsInt() + ":" + row.get("gHScore").getAsInt() : "");
            rows.add(item);
        }
        JsonObject page = page(call, rows);
        JsonArray matchDates = new JsonArray();
        for (String code : dates.descendingSet()) {
            JsonObject pair = new JsonObject();
            pair.addProperty("code", Integer.parseInt(code));
            pair.addProperty("name", code.substring(4, 6) + "月" + code.substring(6) + "日");
            matchDates.add(pair);
        }
        page.add("matchDates", matchDates);
        return page;
    }

    /**
     * 60701-60805: the league's data of the code's kind for the season as HTML: the points table
     * (60701, 60704, 60801, 60805; points sorted), a round's schedule (60702, 60802; by default the
     * first round not yet played), the scorers (60703), the team (60803) or the player statistics
     * (60804; sorted by the asked statistic).
     */
    private static Object leagueData(Call call) throws ApiError {
        JsonObject params = params(call);
        JsonObject league = data().getAsJsonObject("leagues").getAsJsonObject(String.valueOf(integer(params, "sId", -1)));
        if (league == null) {
            throw new ApiError(101, "没有该赛事的资料");
        }
        JsonArray seasons = league.getAsJsonArray("seasons");
        String season = params.has("season") && !params.get("season").isJsonNull() ? params.get("season").getAsString()
                : seasons.get(0).getAsString();
        // The first season's rows are the league's own; an earlier season's are under its name.
        JsonObject rowsOf = season.equals(seasons.get(0).getAsString()) ? league : league.getAsJsonObject(season);
        if (rowsOf == null) {
            throw new ApiError(101, "没有该赛季的资料");
        }
        String kind = call.apiCode == 60702 || call.apiCode == 60802 ? "schedule" : call.apiCode == 60703 ? "scorers"
                : call.apiCode == 60803 ? "teamStats" : call.apiCode == 60804 ? "players" : "teams";
        JsonObject answer = new JsonObject();
        JsonArray columns = new JsonArray();
        List<JsonArray> teams = new ArrayList<>();
        if (kind.equals("teams")) {
            for (String column : new String[]{"球队", "赛", "胜", "平", "负", "积分"}) {
                columns.add(column);
            }
            for (JsonElement team : rowsOf.getAsJsonArray("teams")) {
                teams.add(team.getAsJsonArray());
            }
            teams.sort((a, b) -> b.get(5).getAsInt() - a.get(5).getAsInt());
        } else if (rowsOf.has(kind)) {
            JsonObject table = rowsOf.getAsJsonObject(kind);
            columns = table.getAsJsonArray("columns");
            JsonArray rows = table.getAsJsonArray("rows");
            if (kind.equals("schedule")) {
                JsonArray rounds = table.getAsJsonArray("rounds");
                int round = rounds.size();
                for (int r = rounds.size(); r >= 1; r--) {
                    round = rounds.get(r - 1).toString().contains("\"-\"") ? r : round;
                }
                round = Math.max(1, Math.min(rounds.size(), integer(params, "r", round)));
                rows = rounds.get(round - 1).getAsJsonArray();
                answer.addProperty("round", round);
                answer.addProperty("maxRound", rounds.size());
            }
            for (JsonElement row : rows) {
                teams.add(row.getAsJsonArray());
            }
            if (kind.equals("players")) {
                // type 1, 2, 3: the statistic of the third, fourth, fifth column.
                int type = Math.max(1, Math.min(columns.size() - 2, integer(params, "type", 1)));
                teams.sort((a, b) -> Double.compare(b.get(type + 1).getAsDouble(), a.get(type + 1).getAsDouble()));
                JsonArray types = new JsonArray();
                for (int i = 2; i < columns.size(); i++) {
                    JsonObject pair = new JsonObject();
                    pair.addProperty("code", i - 1);
                    pair.addProperty("name", columns.get(i).getAsString());
                    types.add(pair);
                }
                answer.add("avaliableTechType", types);
                answer.addProperty("techType", type);
            }
        }
        StringBuilder html = new StringBuilder("<html><body><h3>").append(league.get("name").getAsString()).append(' ')
                .append(season).append(" (").append(call.apiCode).append('/').append(integer(params, "pointsKind", 0))
                .append(")</h3><table><tr><th>#</th>");
        for (JsonElement column : columns) {
            html.append("<th>").append(column.getAsString()).append("</th>");
        }
        html.append("</tr>");
        for (int i = 0; i < teams.size(); i++) {
            html.append("<tr><td>").append(i + 1).append("</td>");
            for (JsonElement cell : teams.get(i)) {
                html.append("<td>").append(cell.getAsString()).append("</td>");
            }
            html.append("</tr>");
        }
        html.append("</table></body></html>");
        answer.add("seasons", seasons);
        answer.addProperty("season", season);
        answer.addProperty("html", html.toString());
        return answer;
    }

    /** 90211: the user's push settings, replaced by the sent list. */
    private static Object pushSettings(Call call) throws ApiError {
        Store.User user = call.requireUser();
        user.pushSettings = call.body != null && call.body.isJsonArray() ? call.body.getAsJsonArray() : new JsonArray();
        return null;
    }
}
