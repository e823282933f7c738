package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Stand-in: the API stand-in's answers for the per-lottery results screen (results part).
 * <ul>
 * <li>50101 Jj results: the finished matches of the score board (MatchApi's live rows) by match
 * date, each with its play results worked out from the scores.</li>
 * <li>50201 / 50211 a pool's / digit lottery's draws (the draws of matches.json, the asked issue
 * and older; a lottery the betting stand-in sells numbered by its issues), 50111 / 50121 one draw's details: pool matches with their results from the scores,
 * prize tiers and sales from stubs/data/results.json (a floating prize is the tier's share of the
 * prize fund split among its winners).</li>
 * <li>50131 quick lotteries: the draws of one day by the lottery's timetable up to now; the
 * numbers come from a seeded stand-in draw machine, sum and pattern are worked out from them.
 * MatchApi's 50231 latest draw and 50241 history of a quick lottery come from the same machine, and
 * the betting stand-in's issues of a quick lottery are these draws (the latest drawn before the one on sale).</li>
 * </ul>
 */
final class ResultsApi {
    private static final TimeZone CHINA = TimeZone.getTimeZone("GMT+8");

    private ResultsApi() {
    }

    static void register(Map<Integer, Handler> codes) {
        codes.put(50101, ResultsApi::jjResults);
        codes.put(50201, call -> drawList(call, "zc"));
        codes.put(50211, call -> drawList(call, "digit"));
        codes.put(50111, call -> drawDetails(call, "zc"));
        codes.put(50121, call -> drawDetails(call, "digit"));
        codes.put(50131, ResultsApi::quickResults);
    }

    private static JsonObject line(String name, String value) {
        JsonObject line = new JsonObject();
        line.addProperty("name", name);
        line.addProperty("value", value);
        return line;
    }

    private static JsonObject codeName(String codeKey, int code, String name) {
        JsonObject pair = new JsonObject();
        pair.addProperty(codeKey, code);
        pair.addProperty("name", name);
        return pair;
    }

    /** yyyyMMdd as the app's date pickers list it. */
    private static JsonObject day(String code) {
        return codeName("code", Integer.parseInt(code), code.substring(4, 6) + "月" + code.substring(6) + "日");
    }

    private static String outcome(int home, int guest, String win, String draw, String loss) {
        return home > guest ? win : home == guest ? draw : loss;
    }

    /** 50101: finished matches of the Jj lottery on the chosen match date (the latest by default). */
    private static Object jjResults(Call call) {
        JsonObject params = MatchApi.params(call);
        int lotteryType = MatchApi.integer(params, "lotteryType", 10011);
        boolean football = lotteryType != 10012;
        TreeMap<String, List<JsonObject>> days = new TreeMap<>(Comparator.reverseOrder());
        for (JsonObject row : MatchApi.liveRows(call.store, football)) {
            if (row.get("state").getAsInt() != -1 || !MatchApi.ids(row.get("lotteryTypes")).contains(lotteryType)) {
                continue;
            }
            int h = row.get("hScore").getAsInt();
            int g = row.get("gScore").getAsInt();
            JsonObject item = new JsonObject();
            item.addProperty("matchNo", MatchApi.matchNo(row, lotteryType));
            item.addProperty("homeTeam", row.get("homeTeam").getAsString());
            item.addProperty("guestTeam", row.get("guestTeam").getAsString());
            item.addProperty("scoreText", h + ":" + g);
            JsonArray details = new JsonArray();
            if (football) {
                int hh = row.get("hHScore").getAsInt();
                int hg = row.get("gHScore").getAsInt();
                item.addProperty("hScoreText", hh + ":" + hg);
                details.add(line("胜平负", outcome(h, g, "主胜", "平", "客胜")));
                details.add(line("比分", h + ":" + g));
                details.add(line("总进球", (h + g) + "球"));
                details.add(line("半全场", outcome(hh, hg, "胜", "平", "负") + outcome(h, g, "胜", "平", "负")));
            } else {
                item.addProperty("hScoreText", "");
                details.add(line("胜负", h > g ? "主胜" : "客胜"));
                details.add(line("总分", String.valueOf(h + g)));
            }
            item.add("details", details);
            days.computeIfAbsent(MatchApi.dateCode(Store.parseTime(row.get("startTime").getAsString())), k -> new ArrayList<>()).add(item);
        }
        String date = params.has("matchDateCode") ? params.get("matchDateCode").getAsString() : days.isEmpty() ? "" : days.firstKey();
        JsonObject page = MatchApi.page(call, days.getOrDefault(date, new ArrayList<>()));
        JsonArray dates = new JsonArray();
        for (String code : days.keySet()) {
            dates.add(day(code));
        }
        page.add("matchDates", dates);
        return page;
    }

    /** The lottery's draws (newest first, as MatchApi numbers them) with their detail record. */
    private static List<JsonObject> draws(Call call, String kind, int lotteryType) throws ApiError {
        JsonObject details = Data.json("results.json").getAsJsonObject().getAsJsonObject(kind).getAsJsonObject(String.valueOf(lotteryType));
        for (JsonElement element : MatchApi.data().getAsJsonObject("results").getAsJsonArray(kind)) {
            if (details != null && element.getAsJsonObject().get("lotteryType").getAsInt() == lotteryType) {
                List<JsonObject> rows = MatchApi.draws(call, element.getAsJsonObject(), kind);
                JsonArray records = details.getAsJsonArray("draws");
                for (int i = 0; i < rows.size() && i < records.size(); i++) {
                    JsonObject record = records.get(i).getAsJsonObject();
                    record.add("fundRate", details.get("fundRate"));
                    record.add("tiers", details.get("tiers"));
                    rows.get(i).add("record", record);
                    rows.get(i).addProperty("results", resultsText(rows.get(i), kind, lotteryType));
                }
                return rows.subList(0, Math.min(rows.size(), records.size()));
            }
        }
        throw new ApiError(101, "没有该彩种的开奖");
    }

    /** A pool match's result: 14-match pool 3/1/0, half-full pool half and full outcome, goals pool each side's goals (3 = 3+). */
    private static String matchResult(int lotteryType, JsonArray match) {
        String[] full = match.get(2).getAsString().split(":");
        String[] half = match.get(3).getAsString().split(":");
        int h = Integer.parseInt(full[0]);
        int g = Integer.parseInt(full[1]);
        if (lotteryType == 10034) {
            return Math.min(h, 3) + "" + Math.min(g, 3);
        }
        String result = outcome(h, g, "3", "1", "0");
        return lotteryType == 10033 ? outcome(Integer.parseInt(half[0]), Integer.parseInt(half[1]), "3", "1", "0") + result : result;
    }

    private static String resultsText(JsonObject draw, String kind, int lotteryType) {
        StringBuilder text = new StringBuilder();
        if (kind.equals("zc")) {
            for (JsonElement match : draw.getAsJsonObject("record").getAsJsonArray("matches")) {
                text.append(text.length() > 0 ? " " : "").append(matchResult(lotteryType, match.getAsJsonArray()));
            }
            return text.toString();
        }
        for (JsonElement group : draw.getAsJsonArray("digitReuslts")) {
            text.append(text.length() > 0 ? " + " : "");
            for (JsonElement ball : group.getAsJsonObject().getAsJsonArray("items")) {
                text.append(ball.getAsString()).append(' ');
            }
            text.setLength(text.length() - 1);
        }
        return text.toString();
    }

    private static int issueId(Call call) {
        return MatchApi.integer(MatchApi.params(call), "issueId", 0);
    }

    /** 50201 / 50211: the asked issue and the older ones (all when none is asked), paged. */
    private static Object drawList(Call call, String kind) throws ApiError {
        int issueId = issueId(call);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject draw : draws(call, kind, MatchApi.integer(MatchApi.params(call), "lotteryType", -1))) {
            if (issueId <= 0 || draw.get("issueId").getAsInt() <= issueId) {
                JsonObject row = new JsonObject();
                for (String name : new String[]{"issueId", "issueText", "awardTimeText", "results"}) {
                    row.add(name, draw.get(name));
                }
                rows.add(row);
            }
        }
        return MatchApi.page(call, rows);
    }

    private static String money(long amount) {
        return String.format("%,d元", amount);
    }

    private static JsonObject tier(String name, long prize, long winners) {
        JsonObject tier = new JsonObject();
        tier.addProperty("name", name);
        tier.addProperty("bonusText", money(prize));
        tier.addProperty("unitsText", winners + "注");
        return tier;
    }

    /** 50111 / 50121: one draw (the latest when none is asked) with prize tiers and sales. */
    private static Object drawDetails(Call call, String kind) throws ApiError {
        int issueId = issueId(call);
        int lotteryType = MatchApi.integer(MatchApi.params(call), "lotteryType", -1);
        List<JsonObject> draws = draws(call, kind, lotteryType);
        JsonObject draw = null;
        JsonArray issues = new JsonArray();
        for (JsonObject row : draws) {
            issues.add(codeName("id", row.get("issueId").getAsInt(), row.get("issueText").getAsString()));
            if (draw == null && (issueId <= 0 || row.get("issueId").getAsInt() == issueId)) {
                draw = row;
            }
        }
        if (draw == null) {
            throw new ApiError(101, "没有该期的开奖");
        }
        JsonObject record = draw.getAsJsonObject("record");
        long sales = record.get("sales").getAsLong();
        double fund = sales * record.get("fundRate").getAsDouble();
        JsonArray tiers = record.getAsJsonArray("tiers");
        JsonArray bonus = new JsonArray();
        long paid = 0;
        for (int i = 0; i < tiers.size(); i++) {
            JsonObject tier = tiers.get(i).getAsJsonObject();
            long winners = record.getAsJsonArray("winners").get(i).getAsLong();
            long prize = tier.has("prize") ? tier.get("prize").getAsLong()
                    : winners == 0 ? 0 : (long) (fund * tier.get("share").getAsDouble() / winners);
            JsonObject row = tier(tier.get("name").getAsString(), prize, winners);
            paid += prize * winners;
            if (tier.has("add")) {
                long addPrize = (long) (prize * tier.get("add").getAsDouble());
                long addWinners = record.getAsJsonArray("addWinners").get(i).getAsLong();
                JsonArray parts = new JsonArray();
                parts.add(tier("基本", prize, winners));
                parts.add(tier("追加", addPrize, addWinners));
                row.add("details", parts);
                paid += addPrize * addWinners;
            }
            bonus.add(row);
        }
        JsonArray sale = new JsonArray();
        sale.add(line("本期销量", money(sales)));
        sale.add(line("派奖总额", money(paid)));
        JsonObject answer = new JsonObject();
        answer.add("bonusDetails", bonus);
        answer.add("saleDetails", sale);
        if (kind.equals("digit")) {
            answer.add("issues", issues);
            answer.add("currentIssueId", draw.get("issueId"));
            answer.add("awardTimeText", draw.get("awardTimeText"));
            answer.add("results", draw.get("results"));
            return answer;
        }
        JsonArray matches = new JsonArray();
        int number = 1;
        for (JsonElement element : record.getAsJsonArray("matches")) {
            JsonArray cells = element.getAsJsonArray();
            String[] score = cells.get(2).getAsString().split(":");
            JsonObject match = new JsonObject();
            match.addProperty("matchNo", String.valueOf(number++));
            match.add("homeTeam", cells.get(0));
            match.add("guestTeam", cells.get(1));
            match.add("scoreText", cells.get(2));
            match.addProperty("hScore", Integer.parseInt(score[0]));
            match.addProperty("gScore", Integer.parseInt(score[1]));
            match.add("hScoreText", cells.get(3));
            match.addProperty("results", matchResult(lotteryType, cells));
            matches.add(match);
        }
        answer.add("matchs", matches);
        return answer;
    }

    /** 50131: a quick lottery's draws of one day (the latest day with a draw by default), newest first. */
    private static Object quickResults(Call call) throws ApiError {
        JsonObject params = MatchApi.params(call);
        int lotteryType = MatchApi.integer(params, "lotteryType", -1);
        JsonObject table = timetable(lotteryType);
        if (table == null) {
            throw new ApiError(101, "没有该彩种的开奖");
        }
        TreeMap<String, Integer> days = drawDays(table);
        String date = params.has("dateCode") ? params.get("dateCode").getAsString() : days.isEmpty() ? "" : days.firstKey();
        JsonObject page = MatchApi.page(call, dayDraws(lotteryType, table, date, days.getOrDefault(date, 0)));
        JsonArray dates = new JsonArray();
        for (String code : days.keySet()) {
            dates.add(day(code));
        }
        page.add("dates", dates);
        return page;
    }

    /** The last three days with a draw, newest first, each with its count of draws so far. */
    private static TreeMap<String, Integer> drawDays(JsonObject table) {
        int interval = table.get("interval").getAsInt();
        int count = table.get("count").getAsInt();
        Calendar now = Calendar.getInstance(CHINA);
        int minutesNow = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int firstMinute = firstMinute(table);
        TreeMap<String, Integer> days = new TreeMap<>(Comparator.reverseOrder());
        Calendar day = (Calendar) now.clone();
        for (int back = 0; back < 3; back++) {
            int drawn = back > 0 ? count : Math.max(0, Math.min(count, Math.floorDiv(minutesNow - firstMinute, interval) + 1));
            if (drawn > 0) {
                days.put(String.format("%tY%<tm%<td", day), drawn);
            }
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        return days;
    }

    /** The first drawn draws of a day, newest first. */
    private static List<JsonObject> dayDraws(int lotteryType, JsonObject table, String date, int drawn) {
        List<JsonObject> rows = new ArrayList<>();
        for (int issue = drawn; issue >= 1; issue--) {
            rows.add(quickDraw(lotteryType, table, date, issue));
        }
        return rows;
    }

    /** Draw `issue` (from 1) of a quick lottery's day: issueText yyyyMMddNN, its time, the draw machine's numbers. */
    private static JsonObject quickDraw(int lotteryType, JsonObject table, String date, int issue) {
        int minute = firstMinute(table) + (issue - 1) * table.get("interval").getAsInt();
        List<Integer> numbers = drawMachine(table.get("kind").getAsString(), (long) lotteryType * 10000000000L + Long.parseLong(date) * 100 + issue);
        JsonObject row = new JsonObject();
        row.addProperty("issueText", date + String.format("%02d", issue));
        row.addProperty("awardTimeText", String.format("%02d:%02d", minute / 60, minute % 60));
        describe(table.get("kind").getAsString(), numbers, row);
        return row;
    }

    private static JsonObject timetable(int lotteryType) {
        JsonElement timetable = Data.json("results.json").getAsJsonObject().getAsJsonObject("quick").get(String.valueOf(lotteryType));
        return timetable == null ? null : timetable.getAsJsonObject();
    }

    /** The minute of the day (GMT+8) of a timetable's first draw. */
    private static int firstMinute(JsonObject table) {
        String[] first = table.get("first").getAsString().split(":");
        return Integer.parseInt(first[0]) * 60 + Integer.parseInt(first[1]);
    }

    /** The start of the day (GMT+8) of a time. */
    private static long midnight(long time) {
        long offset = CHINA.getOffset(time);
        return time - Math.floorMod(time + offset, 86400000L);
    }

    /**
     * Draw n (from 0) of a quick lottery's draws in a row, from the first of the day of `since`
     * (GMT+8), with its drawTime (ms), or null without a timetable: the betting stand-in's issues.
     */
    static JsonObject quickIssue(int lotteryType, Date since, long n) {
        JsonObject table = timetable(lotteryType);
        if (table == null) {
            return null;
        }
        int count = table.get("count").getAsInt();
        long day = midnight(since.getTime()) + n / count * 86400000L;
        JsonObject draw = quickDraw(lotteryType, table, MatchApi.dateCode(new Date(day)), (int) (n % count) + 1);
        long minute = firstMinute(table) + n % count * table.get("interval").getAsInt();
        draw.addProperty("drawTime", day + minute * 60000L);
        return draw;
    }

    /** How many of those draws are made by now (the number of the first still to come), or -1 without a timetable. */
    static long quickDrawsMade(int lotteryType, Date since) {
        JsonObject table = timetable(lotteryType);
        if (table == null) {
            return -1;
        }
        int count = table.get("count").getAsInt();
        long day = midnight(since.getTime());
        long elapsed = System.currentTimeMillis() - day;
        long minutes = elapsed % 86400000L / 60000L - firstMinute(table);
        return elapsed / 86400000L * count + Math.max(0, Math.min(count, Math.floorDiv(minutes, table.get("interval").getAsInt()) + 1));
    }

    /** A quick lottery's latest draw (issueText, results, sum, pattern) by its timetable, or null. */
    static JsonObject latestQuickDraw(int lotteryType) {
        JsonObject timetable = timetable(lotteryType);
        TreeMap<String, Integer> days = timetable == null ? new TreeMap<>() : drawDays(timetable);
        return days.isEmpty() ? null : dayDraws(lotteryType, timetable, days.firstKey(), days.firstEntry().getValue()).get(0);
    }

    /** The draw's numbers as one group of the lottery's colour (matches.json's quick entry), as digit rows give them. */
    static JsonArray quickGroups(JsonObject lottery, JsonObject draw) {
        JsonArray items = new JsonArray();
        for (String number : draw.get("results").getAsString().split(" ")) {
            items.add(number);
        }
        JsonObject group = new JsonObject();
        group.add("color", lottery.getAsJsonArray("colors").get(0));
        group.add("items", items);
        JsonArray groups = new JsonArray();
        groups.add(group);
        return groups;
    }

    /** 50241 for a quick lottery: its draws of the last days, newest first, as digit history rows with their detail page. */
    static Object quickHistory(Call call, int lotteryType) throws ApiError {
        JsonObject timetable = timetable(lotteryType);
        for (JsonElement lottery : MatchApi.data().getAsJsonObject("results").getAsJsonArray("quick")) {
            if (timetable != null && lottery.getAsJsonObject().get("lotteryType").getAsInt() == lotteryType) {
                List<JsonObject> rows = new ArrayList<>();
                for (Map.Entry<String, Integer> day : drawDays(timetable).entrySet()) {
                    for (JsonObject row : dayDraws(lotteryType, timetable, day.getKey(), day.getValue())) {
                        int issueId = Integer.parseInt(row.get("issueText").getAsString());
                        row.addProperty("issueId", issueId);
                        row.addProperty("detailUrl", call.baseUrl + "HtmlView/Draw.aspx?lotteryType=" + lotteryType + "&issueId=" + issueId);
                        row.add("digitReuslts", quickGroups(lottery.getAsJsonObject(), row));
                        rows.add(row);
                    }
                }
                return MatchApi.page(call, rows);
            }
        }
        throw new ApiError(101, "没有该彩种的开奖");
    }

    /** Stand-in draw machine: dice (fast3), five of 01-11 (11x5) or three cards of 52 (poker, rank*4+suit). */
    private static List<Integer> drawMachine(String kind, long seed) {
        Random random = new Random(seed);
        List<Integer> numbers = new ArrayList<>();
        if (kind.equals("fast3")) {
            for (int i = 0; i < 3; i++) {
                numbers.add(1 + random.nextInt(6));
            }
            Collections.sort(numbers);
            return numbers;
        }
        List<Integer> pool = new ArrayList<>();
        for (int i = kind.equals("poker") ? 0 : 1; i <= (kind.equals("poker") ? 51 : 11); i++) {
            pool.add(i);
        }
        Collections.shuffle(pool, random);
        numbers.addAll(pool.subList(0, kind.equals("poker") ? 3 : 5));
        if (kind.equals("poker")) {
            numbers.sort(Comparator.comparingInt(card -> card / 4));
        }
        return numbers;
    }

    /** The draw's numbers, sum and pattern as the quick results rows show them. */
    private static void describe(String kind, List<Integer> numbers, JsonObject row) {
        StringBuilder text = new StringBuilder();
        int sum = 0;
        for (int number : numbers) {
            text.append(text.length() > 0 ? " " : "");
            if (kind.equals("poker")) {
                text.append("♠♥♣♦".charAt(number % 4)).append("A23456789TJQK".charAt(number / 4));
            } else {
                text.append(kind.equals("11x5") ? String.format("%02d", number) : String.valueOf(number));
            }
            sum += kind.equals("poker") ? number / 4 + 1 : number;
        }
        String pattern;
        if (kind.equals("11x5")) {
            int odd = 0;
            for (int number : numbers) {
                odd += number % 2;
            }
            pattern = "奇偶" + odd + ":" + (numbers.size() - odd);
        } else {
            int a = kind.equals("poker") ? numbers.get(0) / 4 : numbers.get(0);
            int b = kind.equals("poker") ? numbers.get(1) / 4 : numbers.get(1);
            int c = kind.equals("poker") ? numbers.get(2) / 4 : numbers.get(2);
            boolean straight = b == a + 1 && c == b + 1;
            boolean flush = kind.equals("poker") && numbers.get(0) % 4 == numbers.get(1) % 4 && numbers.get(1) % 4 == numbers.get(2) % 4;
            pattern = a == c ? (kind.equals("poker") ? "豹子" : "三同号")
                    : straight && flush ? "同花顺" : flush ? "同花" : straight ? (kind.equals("poker") ? "顺子" : "三连号")
                    : a == b || b == c ? (kind.equals("poker") ? "对子" : "二同号") : kind.equals("poker") ? "散牌" : "三不同号";
        }
        row.addProperty("results", text.toString());
        row.addProperty("sum", String.valueOf(sum));
        row.addProperty("pattern", pattern);
    }
}
