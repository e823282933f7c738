package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Stand-in: the API stand-in's answers for the expert recommendations (apiCodes 60101-60501).
 * Experts, matches and the first recommendations come from stubs/data/recommend.json (each expert
 * becomes a user of the store, password as given); recommendations, payments, follows, likes,
 * publications, applications and views are kept in the store's "recommend.*" tables. Paying takes
 * the money (or diamonds) from the user's balance in the store; a pay password, when the user has
 * one, is checked.
 */
final class RecommendApi {
    private static final int GENERALIZE_MONEY = 10;
    private static final String[][] FOOTBALL = {{"3", "主胜"}, {"1", "平"}, {"0", "客胜"}};
    private static final String[][] BASKETBALL = {{"3", "主胜"}, {"0", "客胜"}};
    /** The whole code map: the pass match list is the betting stand-in's sports match list. */
    private static Map<Integer, Handler> codes;

    private RecommendApi() {
    }

    static void register(Map<Integer, Handler> codes) {
        RecommendApi.codes = codes;
        codes.put(60101, RecommendApi::list);
        codes.put(60102, RecommendApi::matchList);
        codes.put(60103, RecommendApi::matchContent);
        codes.put(60104, RecommendApi::publish);
        codes.put(60105, RecommendApi::detail);
        codes.put(60106, RecommendApi::evaluate);
        codes.put(60107, RecommendApi::generalize);
        codes.put(60111, RecommendApi::passMatches);
        codes.put(60112, RecommendApi::forecast);
        codes.put(60201, RecommendApi::authenticate);
        codes.put(60202, RecommendApi::ranking);
        codes.put(60203, RecommendApi::statistics);
        codes.put(60204, RecommendApi::homePage);
        codes.put(60207, RecommendApi::experts);
        codes.put(60208, RecommendApi::search);
        codes.put(60301, RecommendApi::follow);
        codes.put(60302, RecommendApi::followed);
        codes.put(60303, RecommendApi::followNews);
        codes.put(60311, RecommendApi::followers);
        codes.put(60321, RecommendApi::viewers);
        codes.put(60401, RecommendApi::verify);
        codes.put(60402, RecommendApi::verifyPublish);
        codes.put(60403, RecommendApi::verifyTop);
        codes.put(60501, RecommendApi::pay);
    }

    // ---- state -------------------------------------------------------------------------------

    private static JsonObject data() {
        return Data.json("recommend.json").getAsJsonObject();
    }

    /** The recommendations; the first call on a store seeds the experts and recommendations. */
    private static List<JsonObject> items(Store store) {
        synchronized (store) {
            if (store.table("recommend.seeded").isEmpty()) {
                store.table("recommend.seeded").add(new JsonObject());
                JsonObject data = data();
                for (JsonElement element : data.getAsJsonArray("experts")) {
                    JsonObject expert = element.getAsJsonObject();
                    String name = expert.get("userName").getAsString();
                    Store.User user = store.findUser(name);
                    if (user == null) {
                        user = store.addUser(name, expert.get("password").getAsString(), null);
                    }
                    makeExpert(store, user, expert);
                }
                for (JsonElement element : data.getAsJsonArray("recommendations")) {
                    JsonObject item = element.getAsJsonObject();
                    item.addProperty("userId", store.findUser(item.remove("expert").getAsString()).id);
                    store.table("recommend.items").add(item);
                }
            }
            return store.table("recommend.items");
        }
    }

    /** Makes the user an expert (the user info then says isExpert). */
    static void makeExpert(Store store, Store.User user, JsonObject profile) {
        profile.addProperty("userId", user.id);
        profile.remove("password");
        store.table("recommend.experts").add(profile);
        MemberApi.fields(user).addProperty("isExpert", true);
    }

    private static JsonObject expert(Store store, int userId) {
        items(store);
        return find(store.table("recommend.experts"), "userId", userId);
    }

    private static JsonObject find(List<JsonObject> rows, String key, int value) {
        synchronized (rows) {
            for (JsonObject row : rows) {
                if (row.has(key) && row.get(key).getAsInt() == value) {
                    return row;
                }
            }
        }
        return null;
    }

    private static List<JsonObject> where(List<JsonObject> rows, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (rows) {
            for (JsonObject row : rows) {
                if (test.test(row)) {
                    found.add(row);
                }
            }
        }
        return found;
    }

    private static JsonObject item(Call call) throws ApiError {
        JsonObject item = find(items(call.store), "id", call.integer("recommendId", -1));
        if (item == null) {
            throw new ApiError(101, "推荐不存在");
        }
        return item;
    }

    private static JsonObject match(int matchId) {
        for (JsonElement element : data().getAsJsonArray("matches")) {
            if (element.getAsJsonObject().get("matchId").getAsInt() == matchId) {
                return element.getAsJsonObject();
            }
        }
        JsonObject board = boardMatch(matchId);
        return board != null ? board : sportsMatch(matchId);
    }

    /** A match of the boards (matches.json, by scheduleId) in the shape above: its kick-off, the 指数 tab's current odds and its table ranks. */
    private static JsonObject boardMatch(int scheduleId) {
        JsonObject row = MatchApi.boardRow(ApiServer.store(), scheduleId);
        if (row == null) {
            return null;
        }
        JsonObject match = new JsonObject();
        match.addProperty("matchId", scheduleId);
        match.addProperty("sportsType", MatchApi.ids(row.get("lotteryTypes")).contains(10012) ? 2 : 1);
        match.add("matchName", row.get("matchName"));
        match.add("matchNo", row.get("matchNo"));
        match.add("homeName", row.get("homeTeam"));
        match.add("guestName", row.get("guestTeam"));
        match.addProperty("matchDateText", MatchApi.kickOff(ApiServer.store(), scheduleId));
        match.addProperty("homeRankingText", rank(row, "homeTeam"));
        match.addProperty("guestRankingText", rank(row, "guestTeam"));
        match.addProperty("finished", row.get("state").getAsInt() == -1);
        JsonArray odds = ScoreDetailsApi.currentOdds(scheduleId, ScoreDetailsApi.defaultCompany());
        match.add("odds", odds == null ? new JsonArray() : odds);
        return match;
    }

    /** The team's place ("[n]") in its league's table (matches.json, by points), or null. */
    private static String rank(JsonObject row, String side) {
        List<JsonArray> teams = MatchApi.table(row.get("matchName").getAsString());
        for (int i = 0; i < teams.size(); i++) {
            if (teams.get(i).get(0).getAsString().equals(row.get(side).getAsString())) {
                return "[" + (i + 1) + "]";
            }
        }
        return null;
    }

    /** A match of the betting stand-in's sports list (the pass match list, 60111) in the shape above, with its oddsList. */
    private static JsonObject sportsMatch(int matchId) {
        for (JsonElement element : Data.json("betting.json").getAsJsonObject().getAsJsonObject("sports").getAsJsonArray("matches")) {
            JsonObject sports = element.getAsJsonObject();
            if (sports.get("matchId").getAsInt() == matchId) {
                JsonObject match = new JsonObject();
                match.addProperty("matchId", matchId);
                match.addProperty("sportsType", sports.get("lotteryType").getAsInt() == 10012 ? 2 : 1);
                for (String key : new String[]{"matchName", "matchNo", "matchDateText", "oddsList"}) {
                    match.add(key, sports.get(key));
                }
                match.add("homeName", sports.get("homeTeam"));
                match.add("guestName", sports.get("guestTeam"));
                return match;
            }
        }
        return null;
    }

    /** The body's params (paged requests nest them), else the body itself. */
    private static JsonObject params(Call call) {
        return call.params.has("params") && call.params.get("params").isJsonObject()
                ? call.params.getAsJsonObject("params") : call.params;
    }

    private static Integer integer(JsonObject params, String key) {
        return params.has(key) && !params.get(key).isJsonNull() ? params.get(key).getAsInt() : null;
    }

    private static boolean flag(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsBoolean();
    }

    private static int fee(JsonObject item) {
        return item.has("fee") ? item.get("fee").getAsInt() : 0;
    }

    private static int owner(JsonObject item) {
        return item.get("userId").getAsInt();
    }

    private static boolean settled(JsonObject item) {
        return item.has("isWon") && !item.get("isWon").isJsonNull();
    }

    private static boolean follows(Store store, int userId, int expertId) {
        return !where(store.table("recommend.follows"),
                f -> f.get("userId").getAsInt() == userId && f.get("expertId").getAsInt() == expertId).isEmpty();
    }

    /** Free, free for a limited time, one's own, or paid for. */
    private static boolean canSee(Store store, JsonObject item, Store.User viewer) {
        if (fee(item) == 0 || flag(item, "isFreeLimit")) {
            return true;
        }
        int id = item.get("id").getAsInt();
        return viewer != null && (viewer.id == owner(item) || !where(store.table("recommend.paid"),
                p -> p.get("userId").getAsInt() == viewer.id && p.get("recommendId").getAsInt() == id).isEmpty());
    }

    private static void checkPayPassword(Call call, Store.User user) throws ApiError {
        if (user.payPassword != null && !user.payPassword.equals(call.text("payPassword") == null ? null
                : StandInSecrecy.open(call.text("payPassword")))) {
            throw new ApiError(204, "支付密码错误");
        }
    }

    /** Takes money off the balance and lists it in the fund records as the given type. */
    private static void debit(Call call, Store.User user, int money, String type) throws ApiError {
        synchronized (user) {
            if (user.balance.subtract(user.frozen).compareTo(BigDecimal.valueOf(money)) < 0) {
                throw new ApiError(202, "余额不足，请先充值");
            }
            user.balance = user.balance.subtract(BigDecimal.valueOf(money));
            MemberApi.ledger(call, user, type, BigDecimal.valueOf(-money), "成功", "推荐");
        }
    }

    /** What is still to top up before paying money. */
    private static int shortfall(Store.User user, int money) {
        BigDecimal free = user.balance.subtract(user.frozen);
        return Math.max(0, BigDecimal.valueOf(money).subtract(free).setScale(0, BigDecimal.ROUND_UP).intValue());
    }

    // ---- what a recommendation shows ------------------------------------------------------------

    private static String[][] options(int sportsType) {
        return sportsType == 2 ? BASKETBALL : FOOTBALL;
    }

    /**
     * The pick's name and odds, e.g. "主胜@2.10", or null for an unknown code. A pick of a pass names
     * the play type (0 胜平负, 1 让球) and the option id (0 win, 1 draw, 2 lose) of the sports list.
     */
    private static String pick(JsonObject match, JsonObject pick) {
        int code = pick.get("code").getAsInt();
        if (pick.has("playType")) {
            int playType = pick.get("playType").getAsInt();
            for (JsonElement element : match.has("oddsList") ? match.getAsJsonArray("oddsList") : new JsonArray()) {
                JsonArray odds = element.getAsJsonObject().getAsJsonArray("odds");
                if (playType <= 1 && element.getAsJsonObject().get("playType").getAsInt() == playType && code >= 0 && code < 3) {
                    return (playType == 1 ? "让球" : "") + FOOTBALL[code][1] + "@" + odds.get(code).getAsString();
                }
            }
            return null;
        }
        if (!match.has("odds")) {
            return null;
        }
        String[][] options = options(match.get("sportsType").getAsInt());
        for (int i = 0; i < options.length; i++) {
            if (options[i][0].equals(String.valueOf(code))) {
                return options[i][1] + "@" + match.getAsJsonArray("odds").get(i).getAsString();
            }
        }
        return null;
    }

    private static double odds(JsonObject item) {
        double odds = 1;
        for (JsonElement element : item.getAsJsonArray("matches")) {
            String pick = pick(match(element.getAsJsonObject().get("matchId").getAsInt()), element.getAsJsonObject());
            odds *= Double.parseDouble(pick.substring(pick.indexOf('@') + 1));
        }
        return odds;
    }

    private static String content(JsonObject item) {
        StringBuilder text = new StringBuilder();
        for (JsonElement element : item.getAsJsonArray("matches")) {
            JsonObject match = match(element.getAsJsonObject().get("matchId").getAsInt());
            text.append(text.length() > 0 ? "，" : "").append(match.get("homeName").getAsString()).append(" VS ")
                    .append(match.get("guestName").getAsString()).append(" ").append(pick(match, element.getAsJsonObject()));
        }
        return text.toString();
    }

    /** An expert's record: settled recommendations (newest first) of one sport or all. */
    private static final class Record {
        int count;
        int won;
        int serialRed;
        double profit;
        boolean streak = true;

        Record(Store store, int userId, Integer sportsType) {
            List<JsonObject> settled = where(items(store), i -> owner(i) == userId && settled(i)
                    && (sportsType == null || i.get("sportsType").getAsInt() == sportsType));
            settled.sort(Comparator.comparing((JsonObject i) -> i.get("publishTime").getAsString()).reversed());
            for (JsonObject item : settled) {
                boolean isWon = item.get("isWon").getAsBoolean();
                if (count < 10) {
                    count++;
                    won += isWon ? 1 : 0;
                    profit += isWon ? odds(item) - 1 : -1;
                }
                streak &= isWon;
                serialRed += streak ? 1 : 0;
            }
        }

        int hitRate() {
            return count == 0 ? 0 : won * 100 / count;
        }

        int profitRate() {
            return count == 0 ? 0 : (int) Math.round(profit * 100 / count);
        }

        String lastTen() {
            return count == 0 ? "暂无战绩" : "近" + count + "中" + won;
        }
    }

    private static JsonObject poster(Store store, int userId) {
        Store.User user = store.users.get(userId);
        JsonObject expert = expert(store, userId);
        JsonObject poster = new JsonObject();
        poster.addProperty("userId", userId);
        poster.addProperty("name", user == null ? "" : user.userName);
        poster.addProperty("avatar", user == null ? null : user.avatar);
        poster.add("badges", new JsonArray());
        if (expert != null) {
            for (String key : new String[]{"masterLevel", "bio", "isBettingStation", "isCanChat", "address", "contactPhoneNumber", "weChat"}) {
                if (expert.has(key)) {
                    poster.add(key, expert.get(key));
                }
            }
        }
        poster.addProperty("recommendCountText", where(items(store), i -> owner(i) == userId).size() + "条推荐");
        return poster;
    }

    private static JsonObject winData(String name, int data, String rangeTitle) {
        JsonObject win = new JsonObject();
        win.addProperty("nameText", name);
        win.addProperty("data", data);
        win.addProperty("dataText", data + "%");
        win.addProperty("rangeTitle", rangeTitle);
        win.addProperty("groupTitle", name);
        return win;
    }

    private static JsonArray winInfo(Record record) {
        JsonArray info = new JsonArray();
        info.add(winData("命中率", record.hitRate(), "近" + record.count + "场"));
        info.add(winData("盈利率", record.profitRate(), "近" + record.count + "场"));
        return info;
    }

    /** One row of a recommendation list, as the viewer sees it. */
    private static JsonObject record(Store store, JsonObject item, Store.User viewer) {
        int id = item.get("id").getAsInt();
        boolean visible = canSee(store, item, viewer);
        JsonArray picks = item.getAsJsonArray("matches");
        JsonObject first = match(picks.get(0).getAsJsonObject().get("matchId").getAsInt());
        Record record = new Record(store, owner(item), item.get("sportsType").getAsInt());
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        info.addProperty("matchName", picks.size() > 1 ? picks.size() + "串1" : first.get("matchName").getAsString());
        info.addProperty("matchDateText", first.get("matchDateText").getAsString());
        info.addProperty("versusText", first.get("homeName").getAsString() + " VS " + first.get("guestName").getAsString());
        info.add("titleText", item.get("titleText"));
        info.addProperty("analysisText", visible ? item.get("analysisContent").getAsString() : null);
        info.addProperty("matchNum", first.get("matchNo").getAsString());
        info.addProperty("infoText", first.get("sportsType").getAsInt() == 2 ? "胜负" : "胜平负");
        JsonObject row = new JsonObject();
        row.addProperty("matchId", first.get("matchId").getAsInt());
        row.add("poster", poster(store, owner(item)));
        row.addProperty("lastTenStatusText", record.lastTen());
        row.addProperty("profitText", "盈利率" + record.profitRate() + "%");
        row.addProperty("recommendText", visible ? content(item) : "购买后可见");
        row.addProperty("serialRedText", record.serialRed >= 2 ? record.serialRed + "连红" : null);
        row.addProperty("viewText", where(store.table("recommend.paid"), p -> p.get("recommendId").getAsInt() == id).size() + "人查看");
        row.add("recommendInfo", info);
        row.addProperty("publishDateText", item.get("publishTime").getAsString().substring(5, 16));
        row.addProperty("favourableCount", item.has("favourableCount") ? item.get("favourableCount").getAsInt() : 0);
        row.addProperty("negativeCount", item.has("negativeCount") ? item.get("negativeCount").getAsInt() : 0);
        row.addProperty("payMoney", fee(item));
        row.add("isWon", item.get("isWon"));
        row.addProperty("isWonPartial", false);
        row.addProperty("isPaid", visible);
        row.addProperty("isFreeLimit", flag(item, "isFreeLimit"));
        row.addProperty("isTop", flag(item, "isTop"));
        row.addProperty("allowTop", viewer != null && viewer.id == owner(item) && !flag(item, "isTop") && !settled(item));
        row.add("voiceSecond", item.get("voiceSecond"));
        row.add("standings", new JsonArray());
        JsonObject profitInfo = new JsonObject();
        profitInfo.addProperty("data", record.hitRate());
        profitInfo.addProperty("name", "命中率");
        row.add("profitInfo", profitInfo);
        if (fee(item) > 0) {
            row.addProperty("payDiamond", fee(item));
        }
        row.addProperty("isCore", flag(item, "isCore"));
        row.addProperty("isPopularize", flag(item, "isPopularize"));
        row.addProperty("isShowDiamond", fee(item) > 0);
        return row;
    }

    // ---- lists -------------------------------------------------------------------------------

    /**
     * 60101: recommendations of a sport, by type (1 all, 2 core or a user's own, 3 a match's or the
     * bought ones, 4 the followed experts', 6 records, 8 betting stations), filters and sort
     * (1 newest, 2 record, 3/4 price high/low); pinned ones first.
     */
    private static Object list(Call call) throws ApiError {
        JsonObject params = params(call);
        Store store = call.store;
        Store.User viewer = call.user();
        Integer sportsType = integer(params, "sportsType");
        Integer passNumber = integer(params, "passNumber");
        Integer userId = integer(params, "userId");
        Integer matchId = integer(params, "matchId");
        int type = params.has("type") ? params.get("type").getAsInt() : 0;
        Integer sortType = integer(params, "sortType");
        Set<Integer> bought = new LinkedHashSet<>();
        if (type == 3 && matchId == null) {
            Store.User me = call.requireUser();
            where(store.table("recommend.paid"), p -> p.get("userId").getAsInt() == me.id)
                    .forEach(p -> bought.add(p.get("recommendId").getAsInt()));
        }
        if (type == 4) {
            Store.User me = call.requireUser();
            JsonObject seen = find(store.table("recommend.followSeen"), "userId", me.id);
            if (seen == null) {
                seen = new JsonObject();
                seen.addProperty("userId", me.id);
                store.table("recommend.followSeen").add(seen);
            }
            seen.addProperty("time", Store.formatTime(new Date()));
        }
        Set<String> ids = new LinkedHashSet<>();
        if (params.has("tuiJianIds")) {
            params.getAsJsonArray("tuiJianIds").forEach(e -> ids.add(e.getAsString()));
        }
        Set<String> matchNames = new LinkedHashSet<>();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : new ArrayList<>(items(store))) {
            int owner = owner(item);
            JsonObject expert = expert(store, owner);
            JsonObject firstMatch = match(item.getAsJsonArray("matches").get(0).getAsJsonObject().get("matchId").getAsInt());
            boolean own = userId != null || bought.size() > 0 || type == 6;
            boolean keep = (sportsType == null || item.get("sportsType").getAsInt() == sportsType)
                    && (passNumber == null || passNumber == (item.has("passNumber") ? item.get("passNumber").getAsInt() : 1))
                    && (userId == null || owner == userId || type == 3) // 3 with the viewer's id: what he bought
                    && (own || !settled(item))
                    && (ids.isEmpty() || ids.contains(item.get("id").getAsString()))
                    && (matchId == null || item.getAsJsonArray("matches").toString().contains("\"matchId\":" + matchId + ","))
                    && (!flag(params, "isBettingStation") && type != 8 || expert != null && flag(expert, "isBettingStation"))
                    && (type != 2 || userId != null || flag(item, "isCore"))
                    && (type != 3 || matchId != null || bought.contains(item.get("id").getAsInt()))
                    && (type != 4 || viewer != null && follows(store, viewer.id, owner));
            if (!keep) {
                continue;
            }
            matchNames.add(firstMatch.get("matchName").getAsString());
            if (filtered(params, item, firstMatch, expert, new Record(store, owner, null))) {
                rows.add(item);
            }
        }
        Comparator<JsonObject> order;
        if (sortType != null && sortType == 2) {
            order = Comparator.comparingInt((JsonObject i) -> -new Record(store, owner(i), null).hitRate());
        } else if (sortType != null && (sortType == 3 || sortType == 4)) {
            order = Comparator.comparingInt((JsonObject i) -> sortType == 3 ? -fee(i) : fee(i));
        } else {
            order = Comparator.comparing((JsonObject i) -> i.get("publishTime").getAsString()).reversed();
        }
        rows.sort(Comparator.comparing((JsonObject i) -> !flag(i, "isTop")).thenComparing(order));
        List<JsonObject> records = new ArrayList<>();
        rows.forEach(item -> records.add(record(store, item, viewer)));
        JsonObject page = MatchApi.page(call, records);
        JsonArray names = new JsonArray();
        matchNames.forEach(names::add);
        page.add("matchNames", names);
        if (matchId != null) {
            page.addProperty("matchId", matchId);
        }
        if (call.integer("pageIndex", 1) <= 1) {
            // The home page's header: the betting stations, each opening its expert page.
            JsonArray stations = new JsonArray();
            for (JsonObject expert : store.table("recommend.experts")) {
                if (flag(expert, "isBettingStation")) {
                    JsonObject station = new JsonObject();
                    station.addProperty("name", store.users.get(expert.get("userId").getAsInt()).userName);
                    station.add("desc", expert.get("bio"));
                    JsonObject target = new JsonObject();
                    target.addProperty("targetName", "ExpertPage");
                    target.add("userId", expert.get("userId"));
                    station.add("routeTarget", target);
                    stations.add(station);
                }
            }
            page.add("bettingStations", stations);
        }
        return page;
    }

    /** The list filter: pay type (1 free, 2 paid), content (0 text, 1 voice), level, record, expert title, league. */
    private static boolean filtered(JsonObject params, JsonObject item, JsonObject match, JsonObject expert, Record record) {
        boolean free = fee(item) == 0 || flag(item, "isFreeLimit");
        return in(params, "filterPayType", free ? 1 : 2)
                && in(params, "contentType", item.has("voiceUrl") ? 1 : 0)
                && in(params, "levels", expert != null && expert.has("level") ? expert.get("level").getAsInt() : 0)
                && (!params.has("achievement") || record.hitRate() >= min(params.getAsJsonArray("achievement")))
                && (!params.has("tagType") || tagged(params.getAsJsonArray("tagType"), expert, record))
                && (!params.has("matchNames") || params.getAsJsonArray("matchNames").toString().contains("\"" + match.get("matchName").getAsString() + "\""));
    }

    /** The expert titles (basicData filter.tagType), any one of them: 1 连红 (a streak of 2 or more), 2 专家, 3 投注站. */
    private static boolean tagged(JsonArray tagTypes, JsonObject expert, Record record) {
        boolean station = expert != null && flag(expert, "isBettingStation");
        for (JsonElement tagType : tagTypes) {
            int code = tagType.getAsInt();
            if (code == 1 && record.serialRed >= 2 || code == 2 && !station || code == 3 && station) {
                return true;
            }
        }
        return false;
    }

    private static boolean in(JsonObject params, String key, int value) {
        if (!params.has(key)) {
            return true;
        }
        for (JsonElement element : params.getAsJsonArray(key)) {
            if (element.getAsInt() == value) {
                return true;
            }
        }
        return false;
    }

    private static int min(JsonArray values) {
        int min = Integer.MAX_VALUE;
        for (JsonElement element : values) {
            min = Math.min(min, element.getAsInt());
        }
        return min;
    }

    /** 60102: the matches open for recommendations of a sport, by league. */
    private static Object matchList(Call call) {
        JsonObject params = params(call);
        Integer sportsType = integer(params, "sportsType");
        String leagues = params.has("matchNames") ? params.get("matchNames").toString() : null;
        Set<String> names = new LinkedHashSet<>();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : data().getAsJsonArray("matches")) {
            JsonObject match = element.getAsJsonObject();
            if (flag(match, "finished") || flag(match, "started") || sportsType != null && match.get("sportsType").getAsInt() != sportsType) {
                continue;
            }
            names.add(match.get("matchName").getAsString());
            if (leagues == null || leagues.contains("\"" + match.get("matchName").getAsString() + "\"")) {
                rows.add(matchInfo(match));
            }
        }
        JsonObject page = MatchApi.page(call, rows);
        JsonArray matchNames = new JsonArray();
        names.forEach(matchNames::add);
        page.add("matchNames", matchNames);
        return page;
    }

    private static JsonObject matchInfo(JsonObject match) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"matchId", "matchName", "matchNo", "homeName", "guestName", "matchDateText", "homeRankingText", "guestRankingText"}) {
            info.add(key, match.get(key));
        }
        info.addProperty("groupTitle", match.get("matchDateText").getAsString().substring(0, 5));
        info.addProperty("scheduleId", match.get("matchId").getAsInt());
        info.addProperty("matchType", match.get("sportsType").getAsInt());
        JsonArray odds = match.getAsJsonArray("odds");
        for (int i = 0; i < odds.size(); i++) {
            info.add("odds" + (i + 1), odds.get(i));
        }
        return info;
    }

    private static JsonObject setup(String text, boolean active, Integer fee) {
        JsonObject item = new JsonObject();
        item.addProperty("text", text);
        item.addProperty("isSelected", false);
        item.addProperty("active", active);
        if (fee != null) {
            item.addProperty("fee", fee);
        }
        return item;
    }

    /** 60103: what may be recommended for one match: its options with odds, fees and services. */
    private static Object matchContent(Call call) throws ApiError {
        JsonObject match = match(call.integer("matchId", -1));
        if (match == null || flag(match, "finished")) {
            throw new ApiError(101, "比赛不存在或已截止");
        }
        int sportsType = match.get("sportsType").getAsInt();
        JsonArray items = new JsonArray();
        String[][] options = options(sportsType);
        for (int i = 0; i < options.length; i++) {
            JsonObject option = new JsonObject();
            option.addProperty("name", options[i][1]);
            option.addProperty("code", Integer.parseInt(options[i][0]));
            option.add("odds", match.getAsJsonArray("odds").get(i));
            option.addProperty("active", true);
            items.add(option);
        }
        JsonObject results = new JsonObject();
        results.addProperty("playType", sportsType);
        results.add("items", items);
        JsonArray resultList = new JsonArray();
        resultList.add(results);
        JsonArray fees = new JsonArray();
        for (int money : new int[]{8, 18}) {
            JsonObject fee = new JsonObject();
            fee.addProperty("name", money + "元");
            fee.addProperty("code", money);
            fees.add(fee);
        }
        JsonObject fee = new JsonObject();
        fee.addProperty("defaultIndex", 0);
        fee.add("items", fees);
        int topFee = data().get("topFee").getAsInt();
        JsonObject content = new JsonObject();
        content.add("matchInfo", matchInfo(match));
        content.add("results", resultList);
        content.add("fee", fee);
        content.add("limitItem", setup("限时免费", true, null));
        content.add("topItem", setup("置顶（" + topFee + "元）", true, topFee));
        content.add("generalizeItem", setup("推广（" + GENERALIZE_MONEY + "元）", true, GENERALIZE_MONEY));
        content.add("coreItem", setup("重心推荐", true, null));
        content.addProperty("voiceMaxSecond", 60);
        return content;
    }

    /** 60104: an expert publishes a single-match or pass recommendation; pinning it is paid at once. */
    private static Object publish(Call call) throws ApiError {
        Store.User user = call.requireUser();
        if (expert(call.store, user.id) == null) {
            throw new ApiError(101, "您没有权限发推送");
        }
        JsonArray picks = new JsonArray();
        if (call.params.has("contents")) {
            for (JsonElement element : call.params.getAsJsonArray("contents")) {
                JsonObject content = element.getAsJsonObject();
                // "options#playType" groups joined by "_", options "id[|multiple]" joined by ","; the first one counts.
                String[] group = content.get("content").getAsString().split("_")[0].split("#");
                picks.add(pickOf(content.get("matchId").getAsInt(), group[0].split("[,|]")[0], group.length > 1 ? group[1] : null));
            }
        } else {
            picks.add(pickOf(call.integer("matchId", -1), call.text("code"), null));
        }
        int passNumber = call.integer("passNumber", 1);
        if (passNumber > 1 && picks.size() != passNumber) {
            throw new ApiError(101, "请选择" + passNumber + "场比赛");
        }
        int matchId = picks.get(0).getAsJsonObject().get("matchId").getAsInt();
        String analysis = call.text("analysisContent");
        boolean voice = call.integer("tjType", 0) == 1;
        if (voice ? call.text("voiceUrl") == null : analysis == null || analysis.trim().isEmpty()) {
            throw new ApiError(101, "请填写推荐分析");
        }
        // A pass sends only the fee it picked; a single-match recommendation says isFee too.
        boolean isFee = !call.params.has("isFee") || call.params.get("isFee").getAsBoolean();
        boolean isTop = call.params.has("isTop") && call.params.get("isTop").getAsBoolean();
        if (isTop) {
            checkPayPassword(call, user);
            debit(call, user, data().get("topFee").getAsInt(), "推荐置顶");
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", (int) (10000 + call.store.nextId()));
        item.addProperty("userId", user.id);
        item.addProperty("sportsType", match(matchId).get("sportsType").getAsInt());
        if (passNumber > 1) {
            item.addProperty("passNumber", passNumber);
        }
        item.add("matches", picks);
        item.addProperty("titleText", call.text("titleText"));
        item.addProperty("analysisContent", voice ? "" : analysis);
        if (voice) {
            item.addProperty("voiceUrl", call.text("voiceUrl"));
            item.addProperty("voiceSecond", call.integer("voiceSecond", 0));
        }
        item.addProperty("fee", isFee ? call.integer("fee", 0) : 0);
        for (String key : new String[]{"isFreeLimit", "isCore", "isCanNotHitRefund"}) {
            item.addProperty(key, call.params.has(key) && call.params.get(key).getAsBoolean());
        }
        item.addProperty("isTop", isTop);
        item.addProperty("publishTime", Store.formatTime(new Date()));
        items(call.store).add(item);
        JsonObject published = new JsonObject();
        published.addProperty("recommendId", item.get("id").getAsInt());
        return published;
    }

    private static JsonObject pickOf(int matchId, String code, String playType) throws ApiError {
        JsonObject match = match(matchId);
        if (match == null || flag(match, "finished")) {
            throw new ApiError(101, "比赛不存在或已截止");
        }
        if (code == null || !code.trim().matches("\\d+")) {
            throw new ApiError(101, "请选择推荐选项");
        }
        JsonObject pick = new JsonObject();
        pick.addProperty("matchId", matchId);
        pick.addProperty("code", Integer.parseInt(code.trim()));
        if (playType != null) {
            pick.addProperty("playType", Integer.parseInt(playType.trim()));
        }
        if (pick(match, pick) == null) {
            throw new ApiError(101, "请选择推荐选项");
        }
        return pick;
    }

    // ---- one recommendation -------------------------------------------------------------------

    /** 60105: the detail's poster, counts, follow and like state; a signed-in reader's visit is kept. */
    private static Object detail(Call call) throws ApiError {
        JsonObject item = item(call);
        Store.User viewer = call.user();
        int id = item.get("id").getAsInt();
        JsonObject evaluation = viewer == null ? null : where(call.store.table("recommend.evaluations"),
                e -> e.get("userId").getAsInt() == viewer.id && e.get("recommendId").getAsInt() == id).stream().findFirst().orElse(null);
        boolean visible = canSee(call.store, item, viewer);
        if (viewer != null && viewer.id != owner(item) && visible && where(call.store.table("recommend.views"),
                v -> v.get("userId").getAsInt() == viewer.id && v.get("recommendId").getAsInt() == id).isEmpty()) {
            JsonObject view = new JsonObject();
            view.addProperty("userId", viewer.id);
            view.addProperty("recommendId", id);
            view.addProperty("ownerId", owner(item));
            call.store.table("recommend.views").add(view);
        }
        JsonObject share = new JsonObject();
        share.addProperty("title", item.get("titleText").isJsonNull() ? "专家推荐" : item.get("titleText").getAsString());
        share.addProperty("link", call.baseUrl + "aspx/RecommendDetail.aspx?id=" + id);
        share.addProperty("brief", new Record(call.store, owner(item), null).lastTen());
        JsonObject detail = new JsonObject();
        detail.add("poster", poster(call.store, owner(item)));
        detail.addProperty("favourableCount", item.has("favourableCount") ? item.get("favourableCount").getAsInt() : 0);
        detail.addProperty("negativeCount", item.has("negativeCount") ? item.get("negativeCount").getAsInt() : 0);
        detail.addProperty("isConcern", viewer != null && follows(call.store, viewer.id, owner(item)));
        detail.addProperty("evaluateType", evaluation == null ? 0 : evaluation.get("type").getAsInt());
        detail.add("shareInfo", share);
        detail.add("voiceUrl", item.get("voiceUrl"));
        detail.add("voiceSecond", item.get("voiceSecond"));
        detail.addProperty("isCanEvaluate", viewer != null && viewer.id != owner(item) && visible && evaluation == null);
        detail.addProperty("lastTenStatusText", new Record(call.store, owner(item), null).lastTen());
        detail.addProperty("generalizeMoney", GENERALIZE_MONEY);
        return detail;
    }

    /** 60106: one like (1) or dislike (2) per reader who may see the recommendation. */
    private static Object evaluate(Call call) throws ApiError {
        Store.User user = call.requireUser();
        JsonObject item = item(call);
        int id = item.get("id").getAsInt();
        int type = call.integer("type", 0);
        if (type != 1 && type != 2) {
            throw new ApiError(101, "评价类型错误");
        }
        if (user.id == owner(item) || !canSee(call.store, item, user)) {
            throw new ApiError(101, "查看推荐后才能评价");
        }
        List<JsonObject> evaluations = call.store.table("recommend.evaluations");
        if (!where(evaluations, e -> e.get("userId").getAsInt() == user.id && e.get("recommendId").getAsInt() == id).isEmpty()) {
            throw new ApiError(103, "您已评价过");
        }
        JsonObject evaluation = new JsonObject();
        evaluation.addProperty("userId", user.id);
        evaluation.addProperty("recommendId", id);
        evaluation.addProperty("type", type);
        evaluations.add(evaluation);
        String key = type == 1 ? "favourableCount" : "negativeCount";
        synchronized (item) {
            item.addProperty(key, (item.has(key) ? item.get(key).getAsInt() : 0) + 1);
        }
        return null;
    }

    /** 60107: the poster pays to promote a recommendation. */
    private static Object generalize(Call call) throws ApiError {
        Store.User user = call.requireUser();
        JsonObject item = item(call);
        if (owner(item) != user.id) {
            throw new ApiError(101, "只能推广自己的推荐");
        }
        if (flag(item, "isPopularize")) {
            throw new ApiError(103, "已推广");
        }
        checkPayPassword(call, user);
        debit(call, user, GENERALIZE_MONEY, "推荐推广");
        item.addProperty("isPopularize", true);
        return null;
    }

    // ---- pass ---------------------------------------------------------------------------------

    /** 60111: the betting stand-in's sports matches of the lottery the sport stands for. */
    private static Object passMatches(Call call) throws ApiError {
        JsonObject params = params(call);
        Integer sportsType = integer(params, "sportsType");
        JsonObject inner = new JsonObject();
        inner.addProperty("lotteryType", sportsType != null && sportsType == 2 ? 10012 : sportsType != null && sportsType == 3 ? 20011 : 10011);
        JsonObject body = new JsonObject();
        body.addProperty("pageIndex", call.integer("pageIndex", 1));
        body.add("params", inner);
        return codes.get(30101).handle(new Call(30101, null, body, call.store, call.baseUrl, null, call.session()));
    }

    /** 60112: the pass's forecast once passNumber matches are chosen. */
    private static Object forecast(Call call) throws ApiError {
        int passNumber = call.integer("passNumber", 2);
        int chosen = call.params.has("contents") ? call.params.getAsJsonArray("contents").size() : 0;
        if (chosen != passNumber) {
            throw new ApiError(101, "请选择" + passNumber + "场比赛");
        }
        JsonObject forecast = new JsonObject();
        forecast.addProperty("forecastText", chosen + "场 " + passNumber + "串1");
        forecast.addProperty("endSaleTimeText", Store.formatTime(new Date(System.currentTimeMillis() + 3600000L)));
        return forecast;
    }

    // ---- experts ------------------------------------------------------------------------------

    /** 60201: an application to become an expert; it waits for review. */
    private static Object authenticate(Call call) throws ApiError {
        Store.User user = call.requireUser();
        if (expert(call.store, user.id) != null) {
            throw new ApiError(103, "您已是专家");
        }
        List<JsonObject> applications = call.store.table("recommend.applications");
        if (find(applications, "userId", user.id) != null) {
            throw new ApiError(103, "认证申请审核中");
        }
        String introduce = call.required("introduceMyself");
        String photo = call.text("photoUrl");
        if (photo == null || photo.isEmpty()) {
            throw new ApiError(101, "请上传战绩截图");
        }
        JsonObject application = new JsonObject();
        application.addProperty("userId", user.id);
        application.addProperty("introduceMyself", introduce);
        application.addProperty("photoUrl", photo);
        application.addProperty("photoUrl2", call.text("photoUrl2"));
        application.addProperty("state", "审核中");
        applications.add(application);
        return null;
    }

    /** The experts with recommendations of a sport (all sports for null). */
    private static List<Integer> experts(Store store, Integer sportsType) {
        items(store);
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonObject expert : new ArrayList<>(store.table("recommend.experts"))) {
            int userId = expert.get("userId").getAsInt();
            if (sportsType == null || !where(items(store), i -> owner(i) == userId && i.get("sportsType").getAsInt() == sportsType).isEmpty()) {
                ids.add(userId);
            }
        }
        return new ArrayList<>(ids);
    }

    private static int followerCount(Store store, int userId) {
        return where(store.table("recommend.follows"), f -> f.get("expertId").getAsInt() == userId).size();
    }

    private static int pending(Store store, int userId) {
        return where(items(store), i -> owner(i) == userId && !settled(i)).size();
    }

    /** 60202: experts of a sport ranked by hit rate (1, 11), profit (2, 12), streak (3), core (4) or followers (5). */
    private static Object ranking(Call call) {
        JsonObject params = params(call);
        Integer sportsType = integer(params, "sportsType");
        int type = params.has("type") ? params.get("type").getAsInt() : 1;
        Store.User viewer = call.user();
        List<JsonObject> rows = new ArrayList<>();
        for (int userId : experts(call.store, sportsType)) {
            Record record = new Record(call.store, userId, sportsType);
            int value;
            String word;
            String unit = "%";
            switch (type) {
                case 2: case 12: value = record.profitRate(); word = "盈利率"; break;
                case 3: value = record.serialRed; word = "连红"; unit = ""; break;
                case 4: value = where(items(call.store), i -> owner(i) == userId && flag(i, "isCore")).size(); word = "重心推荐"; unit = "场"; break;
                case 5: value = followerCount(call.store, userId); word = "关注"; unit = "人"; break;
                default: value = record.hitRate(); word = "命中率";
            }
            JsonObject row = new JsonObject();
            row.add("poster", poster(call.store, userId));
            row.addProperty("value", value);
            row.addProperty("numericText", value + unit);
            row.addProperty("wordText", word);
            row.addProperty("wordText2", record.lastTen());
            row.addProperty("recommendCounts", pending(call.store, userId));
            row.addProperty("lastTenStatusText", record.lastTen());
            row.addProperty("isConcern", viewer != null && follows(call.store, viewer.id, userId));
            rows.add(row);
        }
        rows.sort(Comparator.comparingInt((JsonObject r) -> -r.get("value").getAsInt()));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).remove("value");
            rows.get(i).addProperty("id", i + 1);
        }
        return MatchApi.page(call, rows);
    }

    /** 60203: an expert's (or the user's own) hit and profit rates. */
    private static Object statistics(Call call) throws ApiError {
        Integer userId = integer(call.params, "userId");
        int id = userId != null ? userId : call.requireUser().id;
        Integer sportsType = integer(call.params, "sportsType");
        Record record = new Record(call.store, id, sportsType);
        JsonObject statistics = new JsonObject();
        statistics.add("winInfo", record.count == 0 ? new JsonArray() : winInfo(record));
        statistics.addProperty("moonInfo", record.count == 0 ? null : "近" + record.count + "场命中<font color='#e14f13'>" + record.won + "</font>场");
        statistics.add("badges", new JsonArray());
        return statistics;
    }

    /** 60204: an expert's home page. */
    private static Object homePage(Call call) throws ApiError {
        int userId = call.integer("userId", 0);
        items(call.store);
        if (!call.store.users.containsKey(userId)) {
            throw new ApiError(101, "用户不存在");
        }
        Store.User viewer = call.user();
        JsonObject share = new JsonObject();
        share.addProperty("title", call.store.users.get(userId).userName + "的主页");
        share.addProperty("link", call.baseUrl + "aspx/ExpertPage.aspx?id=" + userId);
        share.addProperty("brief", new Record(call.store, userId, null).lastTen());
        JsonObject home = new JsonObject();
        home.addProperty("id", userId);
        home.add("shareInfo", share);
        home.addProperty("isConcern", viewer != null && follows(call.store, viewer.id, userId));
        home.add("poster", poster(call.store, userId));
        home.addProperty("fansCount", followerCount(call.store, userId));
        home.addProperty("standingInfo", new Record(call.store, userId, integer(call.params, "sportsType")).lastTen());
        return home;
    }

    /** 60207: the experts of a sport, best hit rate first. */
    private static Object experts(Call call) {
        Integer sportsType = integer(params(call), "sportsType");
        List<JsonObject> rows = new ArrayList<>();
        List<Integer> ids = experts(call.store, sportsType);
        ids.sort(Comparator.comparingInt(id -> -new Record(call.store, id, sportsType).hitRate()));
        for (int userId : ids) {
            Record record = new Record(call.store, userId, sportsType);
            JsonObject row = new JsonObject();
            row.addProperty("rowIndex", rows.size() + 1);
            row.add("poster", poster(call.store, userId));
            row.addProperty("lastTenStatusText", record.lastTen());
            row.add("dataInfo", winInfo(record));
            row.addProperty("recommendCounts", pending(call.store, userId));
            rows.add(row);
        }
        return MatchApi.page(call, rows);
    }

    /** 60208: experts by name part and level. */
    private static Object search(Call call) {
        JsonObject params = params(call);
        String name = params.has("userName") ? params.get("userName").getAsString().toLowerCase() : null;
        Integer level = integer(params, "level");
        List<JsonObject> rows = new ArrayList<>();
        for (int userId : experts(call.store, null)) {
            JsonObject expert = expert(call.store, userId);
            if ((name == null || call.store.users.get(userId).userName.toLowerCase().contains(name))
                    && (level == null || expert.has("level") && expert.get("level").getAsInt() == level)) {
                JsonObject row = new JsonObject();
                row.add("poster", poster(call.store, userId));
                row.addProperty("lastTenStatusText", new Record(call.store, userId, null).lastTen());
                rows.add(row);
            }
        }
        return MatchApi.page(call, rows);
    }

    // ---- follows and viewers ------------------------------------------------------------------

    /** 60301: follow or unfollow a user. */
    private static Object follow(Call call) throws ApiError {
        Store.User user = call.requireUser();
        int expertId = call.integer("userId", 0);
        if (!call.store.users.containsKey(expertId)) {
            throw new ApiError(101, "用户不存在");
        }
        if (expertId == user.id) {
            throw new ApiError(101, "不能关注自己");
        }
        boolean follow = call.params.has("follow") && call.params.get("follow").getAsBoolean();
        List<JsonObject> follows = call.store.table("recommend.follows");
        synchronized (follows) {
            follows.removeIf(f -> f.get("userId").getAsInt() == user.id && f.get("expertId").getAsInt() == expertId);
            if (follow) {
                JsonObject row = new JsonObject();
                row.addProperty("userId", user.id);
                row.addProperty("expertId", expertId);
                row.addProperty("time", Store.formatTime(new Date()));
                follows.add(row);
            }
        }
        return null;
    }

    /** 60302: the experts the user follows (of a sport, when given). */
    private static Object followed(Call call) throws ApiError {
        Store.User user = call.requireUser();
        Integer sportsType = integer(params(call), "sportsType");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject follow : where(call.store.table("recommend.follows"), f -> f.get("userId").getAsInt() == user.id)) {
            int expertId = follow.get("expertId").getAsInt();
            if (sportsType == null || experts(call.store, sportsType).contains(expertId)) {
                JsonObject row = new JsonObject();
                row.add("poster", poster(call.store, expertId));
                row.addProperty("isConcern", true);
                rows.add(row);
            }
        }
        return MatchApi.page(call, rows);
    }

    /** 60303: whether a followed expert published since the user last opened the followed list. */
    private static Object followNews(Call call) throws ApiError {
        Store.User user = call.requireUser();
        JsonObject seen = find(call.store.table("recommend.followSeen"), "userId", user.id);
        String since = seen == null ? "" : seen.get("time").getAsString();
        JsonObject news = new JsonObject();
        news.addProperty("hasNewRecommend", !where(items(call.store), i -> follows(call.store, user.id, owner(i))
                && i.get("publishTime").getAsString().compareTo(since) > 0).isEmpty());
        return news;
    }

    /** 60311: the users who follow me. */
    private static Object followers(Call call) throws ApiError {
        Store.User user = call.requireUser();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject follow : where(call.store.table("recommend.follows"), f -> f.get("expertId").getAsInt() == user.id)) {
            Store.User fan = call.store.users.get(follow.get("userId").getAsInt());
            JsonObject row = new JsonObject();
            row.addProperty("userId", fan.id);
            row.addProperty("name", fan.userName);
            row.addProperty("avatar", fan.avatar);
            row.addProperty("info", "关注于 " + follow.get("time").getAsString().substring(0, 10));
            rows.add(row);
        }
        return MatchApi.page(call, rows);
    }

    /** 60321: the users who viewed my recommendations. */
    private static Object viewers(Call call) throws ApiError {
        Store.User user = call.requireUser();
        List<JsonObject> rows = new ArrayList<>();
        Set<Integer> seen = new LinkedHashSet<>();
        for (JsonObject view : where(call.store.table("recommend.views"), v -> v.get("ownerId").getAsInt() == user.id)) {
            Store.User reader = call.store.users.get(view.get("userId").getAsInt());
            if (seen.add(reader.id)) {
                JsonObject item = find(items(call.store), "id", view.get("recommendId").getAsInt());
                JsonObject row = new JsonObject();
                row.addProperty("userId", reader.id);
                row.addProperty("name", reader.userName);
                row.addProperty("avatar", reader.avatar);
                row.addProperty("info", "查看了《" + (item.get("titleText").isJsonNull() ? item.get("id").getAsString() : item.get("titleText").getAsString()) + "》");
                rows.add(row);
            }
        }
        return MatchApi.page(call, rows);
    }

    // ---- paying -------------------------------------------------------------------------------

    private static JsonObject verifyInfo(Integer chargeMoney, Integer payMoney) {
        JsonObject info = new JsonObject();
        info.addProperty("chargeMoney", chargeMoney);
        info.addProperty("payMoney", payMoney);
        return info;
    }

    /** 60401: what viewing costs the user and what must be topped up first (nothing if it is visible). */
    private static Object verify(Call call) throws ApiError {
        Store.User user = call.requireUser();
        JsonObject item = item(call);
        if (canSee(call.store, item, user)) {
            return verifyInfo(0, 0);
        }
        return verifyInfo(shortfall(user, fee(item)), fee(item));
    }

    /** 60402: only experts may publish. */
    private static Object verifyPublish(Call call) throws ApiError {
        Store.User user = call.requireUser();
        if (expert(call.store, user.id) == null) {
            throw new ApiError(101, find(call.store.table("recommend.applications"), "userId", user.id) != null
                    ? "您的专家认证正在审核中" : "您还不是专家，请先申请专家认证");
        }
        return null;
    }

    /** 60403: what pinning one's own open recommendation costs. */
    private static Object verifyTop(Call call) throws ApiError {
        Store.User user = call.requireUser();
        JsonObject item = item(call);
        if (owner(item) != user.id || settled(item)) {
            throw new ApiError(101, "只能置顶自己未结束的推荐");
        }
        if (flag(item, "isTop")) {
            throw new ApiError(103, "该推荐已置顶");
        }
        int topFee = data().get("topFee").getAsInt();
        return verifyInfo(shortfall(user, topFee), topFee);
    }

    /** 60501: pay to view (money 1 or diamonds 2) or to pin (targetType 1); answers the content. */
    private static Object pay(Call call) throws ApiError {
        Store.User user = call.requireUser();
        JsonObject item = item(call);
        JsonObject paid = new JsonObject();
        if (call.integer("targetType", 0) == 1) {
            verifyTop(call);
            checkPayPassword(call, user);
            debit(call, user, data().get("topFee").getAsInt(), "推荐置顶");
            item.addProperty("isTop", true);
            return paid;
        }
        if (!canSee(call.store, item, user)) {
            int fee = fee(item);
            if (call.integer("payType", 1) == 2) {
                synchronized (user) {
                    if (user.diamond < fee) {
                        throw new ApiError(202, "钻石不足");
                    }
                    user.diamond -= fee;
                }
            } else {
                checkPayPassword(call, user);
                debit(call, user, fee, "购买推荐");
            }
            JsonObject row = new JsonObject();
            row.addProperty("userId", user.id);
            row.addProperty("recommendId", item.get("id").getAsInt());
            row.addProperty("payType", call.integer("payType", 1));
            row.addProperty("money", fee);
            call.store.table("recommend.paid").add(row);
        }
        paid.addProperty("recommendContent", content(item));
        return paid;
    }
}
