/*
 * Maps request codes to handlers that build JSON answers from MatchApi's data (companies, odds by
 * scheduleId, pastMatches, quarters, players) and the score board's live rows, so register must
 * fill the code map before any call is dispatched. Odds are looked up by scheduleId and company
 * key, and the first listed company is used when the request names none. 40141 takes the signed-in
 * user's orders from the store's "orders" table, picks the asked scheme or else the first order of
 * the asked lottery, and turns each content's matchId, found in betting.json, into the board's row
 * for that schedule or a not-started row timed an hour ahead. Past results list the board's
 * finished matches other than this one, then pastMatches, keep those of the team (and, for
 * "history", only against its guest), and total the goals scored and conceded from that team's
 * side.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in: the API stand-in's score extras beside {@link MatchApi}: odds of the score rows and
 * the odds reference (30305), the information score list (40151), a scheme's live score (40141),
 * the analysis tab (40201: league table and the teams' past results, also 40211-40231), the odds
 * index and a company's odds changes (40301, 40311) and the basketball match info (40411).
 * <ul>
 * <li>Odds and companies come from stubs/data/matches.json ("companies", "odds" by scheduleId), past
 * results from the score board's finished matches, then its "pastMatches".</li>
 * <li>40141 reads the signed-in user's orders kept by {@link BettingApi}: the scheme's matches are
 * its contents' matchIds, found in stubs/data/betting.json; a match the score board also lists
 * shows its live row, any other one as not started.</li>
 * </ul>
 */
final class ScoreDetailsApi {
    private ScoreDetailsApi() {
    }

    static void register(java.util.Map<Integer, Handler> codes) {
        codes.put(30305, ScoreDetailsApi::reference);
        codes.put(40141, ScoreDetailsApi::schemeScores);
        codes.put(40201, ScoreDetailsApi::analysisTables);
        codes.put(40211, call -> results(MatchApi.findMatch(call), "history"));
        codes.put(40221, call -> results(MatchApi.findMatch(call), "home"));
        codes.put(40231, call -> results(MatchApi.findMatch(call), "guest"));
        codes.put(40301, ScoreDetailsApi::oddsIndex);
        codes.put(40311, ScoreDetailsApi::oddsChanges);
        codes.put(40411, ScoreDetailsApi::basketballInfo);
        codes.put(40151, ScoreDetailsApi::informationScores);
    }

    /** 40151: the information list's live rows; its scoreType is the server sport type (1 Jczq, 2 Jclq, 3 Bjdc). */
    private static Object informationScores(Call call) {
        JsonObject params = MatchApi.params(call);
        int scoreType = MatchApi.integer(params, "scoreType", 1);
        params.addProperty("lotteryType", scoreType == 2 ? 10012 : scoreType == 3 ? 20011 : 10011);
        return MatchApi.scores(call, false, null);
    }

    static String defaultCompany() {
        return MatchApi.data().getAsJsonArray("companies").get(0).getAsJsonObject().get("key").getAsString();
    }

    private static String company(JsonObject params) {
        JsonElement key = params.get("companyKey");
        return key == null || key.isJsonNull() ? defaultCompany() : key.getAsString();
    }

    /** A company's current odds of the match, or null when it has none. */
    static JsonArray currentOdds(int scheduleId, String company) {
        JsonObject match = MatchApi.data().getAsJsonObject("odds").getAsJsonObject(String.valueOf(scheduleId));
        JsonObject odds = match == null ? null : match.getAsJsonObject(company);
        return odds == null ? null : odds.getAsJsonArray("current");
    }

    /** Puts the company's odds on a score row. */
    static void putOdds(JsonObject score, JsonObject params) {
        JsonArray odds = currentOdds(score.get("scheduleId").getAsInt(), company(params));
        for (int i = 0; odds != null && i < odds.size(); i++) {
            score.add("odds" + (i + 1), odds.get(i));
        }
    }

    /** The companies a score list can show odds of. */
    static void putCompanies(JsonObject page) {
        page.add("companies", MatchApi.data().get("companies"));
        page.addProperty("defaultCompanyKey", defaultCompany());
    }

    /** 30305: the chosen company's odds of the board's matches. */
    private static Object reference(Call call) {
        JsonObject params = MatchApi.params(call);
        int lotteryType = MatchApi.integer(params, "lotteryType", 10011);
        JsonArray answer = new JsonArray();
        for (JsonObject row : MatchApi.liveRows(call.store, lotteryType != 10012)) {
            JsonArray odds = currentOdds(row.get("scheduleId").getAsInt(), company(params));
            if (odds != null && MatchApi.ids(row.get("lotteryTypes")).contains(lotteryType)) {
                JsonObject item = new JsonObject();
                item.add("scheduleId", row.get("scheduleId"));
                for (int i = 0; i < odds.size(); i++) {
                    item.add("odds" + (i + 1), odds.get(i));
                }
                answer.add(item);
            }
        }
        return answer;
    }

    /** 40141: the matches of one of the user's schemes (the chosen one, else the latest of the lottery). */
    private static Object schemeScores(Call call) throws ApiError {
        Store.User user = call.requireUser();
        JsonObject params = MatchApi.params(call);
        int schemeId = MatchApi.integer(params, "schemeId", -1);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject order : call.store.table("orders")) {
            if (order.get("userId").getAsInt() == user.id && order.getAsJsonObject("scheme").has("contents")) {
                mine.add(order);
            }
        }
        JsonObject chosen = null;
        for (JsonObject order : mine) {
            int type = order.getAsJsonObject("scheme").get("lotteryType").getAsInt();
            if (schemeId >= 0 ? order.get("schemeId").getAsInt() == schemeId
                    : type == MatchApi.integer(params, "lotteryType", -1) && chosen == null) {
                chosen = order;
            }
        }
        if (chosen == null) {
            throw new ApiError(101, "方案不存在");
        }
        int lotteryType = chosen.getAsJsonObject("scheme").get("lotteryType").getAsInt();
        JsonArray schemes = new JsonArray();
        for (JsonObject order : mine) {
            if (order.getAsJsonObject("scheme").get("lotteryType").getAsInt() == lotteryType) {
                JsonObject pair = new JsonObject();
                pair.add("code", order.get("schemeId"));
                pair.addProperty("name", order.get("name").getAsString() + " " + order.get("moneyText").getAsString());
                schemes.add(pair);
            }
        }
        JsonArray matches = new JsonArray();
        for (JsonElement content : chosen.getAsJsonObject("scheme").getAsJsonArray("contents")) {
            matches.add(schemeMatch(call, content.getAsJsonObject().get("matchId").getAsInt(), params));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("lotteryType", lotteryType);
        answer.add("lotteryName", chosen.get("name"));
        answer.add("matchs", matches);
        if (params.has("hasSchemeAmount") && params.get("hasSchemeAmount").getAsBoolean()) {
            answer.addProperty("schemeAmount", mine.size());
        }
        answer.add("defaultSchemeCode", chosen.get("schemeId"));
        answer.add("schemes", schemes);
        putCompanies(answer);
        return answer;
    }

    /** The score row of a betting match: the board's live row of its schedule, else the match not started. */
    private static JsonObject schemeMatch(Call call, int matchId, JsonObject params) throws ApiError {
        for (JsonElement element : Data.json("betting.json").getAsJsonObject().getAsJsonObject("sports").getAsJsonArray("matches")) {
            JsonObject match = element.getAsJsonObject();
            if (match.get("matchId").getAsInt() != matchId) {
                continue;
            }
            int scheduleId = match.get("scheduleId").getAsInt();
            JsonObject score = null;
            for (JsonObject row : MatchApi.liveRows(call.store, match.get("lotteryType").getAsInt() != 10012)) {
                if (row.get("scheduleId").getAsInt() == scheduleId) {
                    score = row.deepCopy();
                    score.remove("lotteryTypes");
                }
            }
            if (score == null) {
                score = new JsonObject();
                for (String name : new String[]{"scheduleId", "matchNo", "matchName", "matchColor", "homeTeam", "guestTeam"}) {
                    score.add(name, match.get(name));
                }
                String start = Store.formatTime(new Date(System.currentTimeMillis() + 3600000L));
                score.addProperty("startTime", start);
                score.addProperty("actualStartTime", start);
                score.addProperty("state", 0);
            }
            putOdds(score, params);
            return score;
        }
        throw new ApiError(101, "比赛不存在");
    }

    private static JsonArray strings(Object... values) {
        JsonArray array = new JsonArray();
        for (Object value : values) {
            array.add(String.valueOf(value));
        }
        return array;
    }

    /** 40201: the match's league table (teams by points) as the analysis tab's leaderboard. */
    private static Object analysisTables(Call call) throws ApiError {
        JsonObject answer = new JsonObject();
        JsonObject match = MatchApi.findMatch(call);
        answer.add("matchInfo", match);
        List<JsonArray> teams = MatchApi.table(match.get("matchName").getAsString());
        if (!teams.isEmpty()) {
            JsonArray details = new JsonArray();
            details.add(strings("球队", "赛", "胜", "平", "负", "积分"));
            for (int i = 0; i < teams.size(); i++) {
                JsonArray row = strings(i + 1 + " " + teams.get(i).get(0).getAsString());
                for (int j = 1; j < teams.get(i).size(); j++) {
                    row.add(teams.get(i).get(j).getAsString());
                }
                details.add(row);
            }
            JsonObject board = new JsonObject();
            board.add("matchName", match.get("matchName"));
            board.add("details", details);
            answer.add("leaderboard", board);
        }
        answer.add("historyMatch", results(match, "history"));
        answer.add("homeMatch", results(match, "home"));
        answer.add("guestMatch", results(match, "guest"));
        return answer;
    }

    /** Win 1, draw 0, loss -1 for the side that scored the first of two goals counts. */
    private static int result(JsonArray goals, int side) {
        return Integer.signum(goals.get(side).getAsInt() - goals.get(1 - side).getAsInt());
    }

    /**
     * The past results of the match's home team against its guest ("history"), or of one team
     * ("home", "guest"), newest first, each from that team's side.
     */
    private static JsonObject results(JsonObject match, String kind) {
        String team = match.get(kind.equals("guest") ? "guestTeam" : "homeTeam").getAsString();
        String opponent = kind.equals("history") ? match.get("guestTeam").getAsString() : null;
        JsonArray details = new JsonArray();
        int scored = 0;
        int conceded = 0;
        // The board's finished matches (the latest), then the earlier ones.
        JsonArray pasts = new JsonArray();
        for (JsonObject row : MatchApi.liveRows(ApiServer.store(), true)) {
            if (row.get("state").getAsInt() == -1 && !row.get("scheduleId").equals(match.get("scheduleId"))) {
                JsonObject past = new JsonObject();
                past.addProperty("date", row.get("startTime").getAsString().substring(0, 10));
                for (String name : new String[]{"matchName", "homeTeam", "guestTeam"}) {
                    past.add(name, row.get(name));
                }
                past.add("score", strings(row.get("hScore"), row.get("gScore")));
                past.add("half", strings(row.get("hHScore"), row.get("gHScore")));
                pasts.add(past);
            }
        }
        pasts.addAll(MatchApi.data().getAsJsonArray("pastMatches"));
        for (JsonElement element : pasts) {
            JsonObject past = element.getAsJsonObject();
            boolean home = past.get("homeTeam").getAsString().equals(team);
            String other = past.get(home ? "guestTeam" : "homeTeam").getAsString();
            if (!home && !past.get("guestTeam").getAsString().equals(team) || opponent != null && !other.equals(opponent)) {
                continue;
            }
            JsonArray score = past.getAsJsonArray("score");
            JsonArray half = past.getAsJsonArray("half");
            int side = home ? 0 : 1;
            scored += score.get(side).getAsInt();
            conceded += score.get(1 - side).getAsInt();
            JsonObject info = new JsonObject();
            info.addProperty("dateText", past.get("date").getAsString().substring(2));
            for (String name : new String[]{"matchName", "homeTeam", "guestTeam"}) {
                info.add(name, past.get(name));
            }
            info.addProperty("scoreText", score.get(0).getAsInt() + ":" + score.get(1).getAsInt());
            info.addProperty("result", result(score, side));
            info.addProperty("hScoreText", half.get(0).getAsInt() + ":" + half.get(1).getAsInt());
            info.addProperty("hResult", result(half, side));
            info.addProperty("home", home);
            details.add(info);
        }
        JsonObject data = new JsonObject();
        data.addProperty("summary", team + "近" + details.size() + "场进" + scored + "球失" + conceded + "球");
        data.add("details", details);
        return data;
    }

    /** 40301: every company's first and current odds of the match (code 1, the European odds). */
    private static Object oddsIndex(Call call) throws ApiError {
        JsonObject answer = new JsonObject();
        JsonObject match = MatchApi.findMatch(call);
        answer.add("matchInfo", match);
        JsonObject odds = MatchApi.data().getAsJsonObject("odds").getAsJsonObject(match.get("scheduleId").getAsString());
        JsonArray details = new JsonArray();
        for (JsonElement element : MatchApi.data().getAsJsonArray("companies")) {
            JsonObject company = element.getAsJsonObject();
            JsonObject values = odds == null ? null : odds.getAsJsonObject(company.get("key").getAsString());
            if (values != null) {
                JsonObject row = new JsonObject();
                row.add("companyCode", company.get("key"));
                row.add("name", company.get("name"));
                row.add("initial", values.get("initial"));
                row.add("current", withTrends(values));
                details.add(row);
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("code", 1);
        info.add("details", details);
        JsonArray list = new JsonArray();
        list.add(info);
        answer.add("odds", list);
        return answer;
    }

    /** The current odds, each marked with its move since the first odds ("1.40;-1": fell). */
    private static JsonArray withTrends(JsonObject values) {
        JsonArray marked = new JsonArray();
        JsonArray initial = values.getAsJsonArray("initial");
        JsonArray current = values.getAsJsonArray("current");
        for (int i = 0; i < current.size(); i++) {
            int move = Double.compare(current.get(i).getAsDouble(), initial.get(i).getAsDouble());
            marked.add(current.get(i).getAsString() + ";" + Integer.signum(move));
        }
        return marked;
    }

    /** 40311: one company's odds over time: the first odds, then the current ones with their moves. */
    private static Object oddsChanges(Call call) throws ApiError {
        JsonObject params = MatchApi.params(call);
        JsonObject odds = MatchApi.data().getAsJsonObject("odds").getAsJsonObject(String.valueOf(MatchApi.integer(params, "scheduleId", -1)));
        JsonElement company = params.get("companyCode");
        JsonObject values = odds == null || company == null ? null : odds.getAsJsonObject(company.getAsString());
        if (values == null) {
            throw new ApiError(101, "没有该公司的指数");
        }
        JsonArray details = new JsonArray();
        String[] times = {"初盘", "即时"};
        JsonArray[] rows = {values.getAsJsonArray("initial"), withTrends(values)};
        for (int t = 0; t < times.length; t++) {
            JsonArray columns = new JsonArray();
            for (JsonElement value : rows[t]) {
                JsonArray column = new JsonArray();
                column.add(value);
                columns.add(column);
            }
            JsonObject time = new JsonObject();
            time.addProperty("dateText", times[t]);
            time.add("details", columns);
            details.add(time);
        }
        JsonObject answer = new JsonObject();
        answer.add("details", details);
        return answer;
    }

    /** 40411: the basketball match's quarter scores (the total last), technical statistics and players. */
    private static Object basketballInfo(Call call) throws ApiError {
        JsonObject answer = new JsonObject();
        JsonObject match = MatchApi.findMatch(call);
        answer.add("matchInfo", match);
        JsonElement quarters = MatchApi.data().getAsJsonObject("quarters").get(match.get("scheduleId").getAsString());
        JsonArray statistics = new JsonArray();
        for (int side = 0; quarters != null && side < 2; side++) {
            JsonArray details = new JsonArray();
            int total = 0;
            for (JsonElement points : quarters.getAsJsonArray().get(side).getAsJsonArray()) {
                details.add(points.getAsString());
                total += points.getAsInt();
            }
            details.add(String.valueOf(total));
            JsonObject team = new JsonObject();
            team.addProperty("home", side == 0);
            team.add("details", details);
            statistics.add(team);
        }
        answer.add("scoreStatistics", statistics);
        answer.add("technicalStatistics", match.get("started").getAsBoolean() ? MatchApi.data().get("basketballStatistics") : new JsonArray());
        answer.add("playerData", MatchApi.data().getAsJsonObject("players").get(match.get("scheduleId").getAsString()));
        return answer;
    }
}
