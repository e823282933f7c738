package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the sports side of the app's backend API (not the real server): forecast picks of the
 * Jj matches (40911), the league filter of the match lists (30101's leagues), and a stored sports
 * scheme's content for its details (21411's content, the printed single bets 21421, the traditional
 * football single bets 21431). The matches come from stubs/data/betting.json, option names from
 * stubs/data/sports.json, schemes from {@link BettingApi}'s "orders".
 */
final class SportsApi {
    private SportsApi() {
    }

    static void register(Map<Integer, Handler> codes) {
        codes.put(40911, SportsApi::probability);
        codes.put(21421, call -> page(jjBets(scheme(call))));
        codes.put(21431, call -> page(traditionBets(scheme(call))));
    }

    private static JsonObject data() {
        return Data.json("sports.json").getAsJsonObject();
    }

    private static JsonArray matches() {
        return Data.json("betting.json").getAsJsonObject().getAsJsonObject("sports").getAsJsonArray("matches");
    }

    private static JsonObject inner(Call call) {
        return call.params.has("params") && call.params.get("params").isJsonObject()
                ? call.params.getAsJsonObject("params") : call.params;
    }

    private static int integer(JsonObject object, String name, int fallback) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? fallback : value.getAsInt();
    }

    private static Object page(JsonArray rows) {
        JsonObject page = new JsonObject();
        page.add("records", rows);
        page.addProperty("hasNext", false);
        return page;
    }

    /**
     * 40911: the matches of a lottery on sale with the odds of a play type (matches of the given
     * leagues only, when some are given) and the forecast: the options that the odds make likeliest
     * (each option's chance is 1/odds over the sum of all 1/odds): the likeliest one, and the next one
     * too while the likeliest has less than half the chance.
     */
    private static Object probability(Call call) {
        JsonObject params = inner(call);
        int lotteryType = integer(params, "lotteryType", 0);
        int playType = integer(params, "playType", 0);
        JsonArray records = new JsonArray();
        Date endSale = new Date(System.currentTimeMillis() + 3600000L);
        for (JsonElement element : matches()) {
            JsonObject match = element.getAsJsonObject();
            JsonArray odds = odds(match, playType);
            if (match.get("lotteryType").getAsInt() != lotteryType || odds == null) {
                continue;
            }
            JsonObject record = new JsonObject();
            for (String key : new String[]{"scheduleId", "matchId", "matchDateText", "matchNo", "matchName", "matchColor", "homeTeam", "guestTeam"}) {
                record.add(key, match.get(key));
            }
            record.addProperty("matchInfoUrl", "");
            // Only a handicap play type shows the handicap.
            record.add("rf", playType == 1 ? match.get("rf") : null);
            record.addProperty("endSaleTime", Store.formatTime(endSale));
            record.addProperty("endSaleTimeText", Store.formatTime(endSale).substring(11, 16));
            record.add("odds", odds);
            record.add("forecast", forecast(odds));
            records.add(record);
        }
        JsonObject page = leagues(params, (JsonObject) page(records));
        page.add("matchTypes", page.remove("matchType").getAsJsonObject().get("content"));
        return page;
    }

    /**
     * The leagues of a page of matches (30101, 40911): the league filter lists the leagues of the
     * lottery's matches with their counts, and only matches of the leagues asked for (all when none) stay.
     */
    static JsonObject leagues(JsonObject params, JsonObject page) {
        List<String> leagues = new ArrayList<>();
        if (params.has("matchNames") && params.get("matchNames").isJsonArray()) {
            params.getAsJsonArray("matchNames").forEach(name -> leagues.add(name.getAsString()));
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        JsonArray records = new JsonArray();
        for (JsonElement match : page.getAsJsonArray("records")) {
            String league = match.getAsJsonObject().get("matchName").getAsString();
            counts.merge(league, 1, Integer::sum);
            if (leagues.isEmpty() || leagues.contains(league)) {
                records.add(match);
            }
        }
        JsonArray content = new JsonArray();
        counts.forEach((name, amount) -> {
            JsonObject type = new JsonObject();
            type.addProperty("name", name);
            type.addProperty("amount", amount);
            content.add(type);
        });
        JsonObject matchType = page.has("matchType") && page.get("matchType").isJsonObject()
                ? page.getAsJsonObject("matchType").deepCopy() : new JsonObject();
        matchType.add("content", content);
        page.add("matchType", matchType);
        page.add("records", records);
        page.addProperty("totalCount", records.size());
        return page;
    }

    private static JsonArray odds(JsonObject match, int playType) {
        for (JsonElement element : match.getAsJsonArray("oddsList")) {
            if (element.getAsJsonObject().get("playType").getAsInt() == playType) {
                return element.getAsJsonObject().getAsJsonArray("odds");
            }
        }
        return null;
    }

    static JsonArray forecast(JsonArray odds) {
        double sum = 0;
        for (JsonElement value : odds) {
            sum += 1 / value.getAsDouble();
        }
        int first = -1;
        int second = -1;
        for (int i = 0; i < odds.size(); i++) {
            double value = odds.get(i).getAsDouble();
            if (first < 0 || value < odds.get(first).getAsDouble()) {
                second = first;
                first = i;
            } else if (second < 0 || value < odds.get(second).getAsDouble()) {
                second = i;
            }
        }
        JsonArray forecast = new JsonArray();
        forecast.add(first);
        if (second >= 0 && 1 / odds.get(first).getAsDouble() / sum < 0.5) {
            forecast.add(second);
        }
        return forecast;
    }

    private static JsonObject scheme(Call call) throws ApiError {
        int schemeId = integer(inner(call), "schemeId", -1);
        List<JsonObject> orders = call.store.table("orders");
        synchronized (orders) {
            for (JsonObject order : orders) {
                if (order.get("schemeId").getAsInt() == schemeId) {
                    return order.getAsJsonObject("scheme");
                }
            }
        }
        throw new ApiError(101, "方案不存在");
    }

    private static boolean isTradition(JsonObject scheme) {
        return scheme.has("issueId") && scheme.has("content") && scheme.get("content").isJsonPrimitive();
    }

    /** A sports scheme's content as 21411 gives it (the Jj or traditional form), or null for other schemes. */
    static JsonObject schemeContent(JsonObject scheme) {
        JsonObject content = new JsonObject();
        content.addProperty("schemeType", scheme.has("bonusOptimize") && scheme.get("bonusOptimize").isJsonObject() ? 1 : 0);
        content.addProperty("hasPrintDetails", true);
        content.addProperty("hasSchemeScore", scheme.has("passModes"));
        JsonArray rows = new JsonArray();
        if (scheme.has("passModes")) {
            int lotteryType = scheme.get("lotteryType").getAsInt();
            for (Pick pick : picks(scheme)) {
                JsonArray choices = new JsonArray();
                for (Map.Entry<Integer, List<Integer>> entry : pick.options.entrySet()) {
                    JsonArray items = new JsonArray();
                    for (int option : entry.getValue()) {
                        JsonObject item = new JsonObject();
                        item.addProperty("content", optionName(lotteryType, entry.getKey(), option));
                        items.add(item);
                    }
                    JsonObject choice = new JsonObject();
                    choice.addProperty("playTypeText", playTypeName(lotteryType, entry.getKey()));
                    choice.add("contents", items);
                    choices.add(choice);
                }
                JsonObject row = matchRow(pick.match);
                row.addProperty("rf", pick.match.get("rf").getAsFloat());
                row.addProperty("dan", pick.dan);
                row.add("contents", choices);
                rows.add(row);
            }
            content.addProperty("single1Pass", scheme.getAsJsonArray("passModes").toString().contains("P1_1"));
            content.addProperty("hasMore", false);
        } else if (isTradition(scheme)) {
            List<List<String>> segments = traditionSegments(scheme);
            JsonArray all = Data.json("betting.json").getAsJsonObject().getAsJsonObject("tradition").getAsJsonArray("matchs");
            // Toto6 and Goal4 have two picks a match (half and full time, home and guest goals).
            int perMatch = scheme.get("lotteryType").getAsInt() == 10033 || scheme.get("lotteryType").getAsInt() == 10034 ? 2 : 1;
            for (int i = 0; i * perMatch < segments.size() && i < all.size(); i++) {
                JsonObject row = matchRow(all.get(i).getAsJsonObject());
                StringBuilder text = new StringBuilder();
                for (int j = i * perMatch; j < (i + 1) * perMatch && j < segments.size(); j++) {
                    text.append(text.length() > 0 ? "|" : "").append(String.join(",", segments.get(j)));
                }
                row.addProperty("content", text.toString().replace("#", ""));
                row.addProperty("dan", text.indexOf("#") >= 0);
                rows.add(row);
            }
        } else if (scheme.get("lotteryType").getAsInt() == JC_RANK) {
            JsonObject jcRank = Data.json("betting.json").getAsJsonObject().getAsJsonObject("jcRank");
            for (JsonElement issue : jcRank.getAsJsonArray("issues")) {
                if (issue.getAsJsonObject().get("id").getAsInt() == scheme.get("issueId").getAsInt()) {
                    content.add("issueName", issue.getAsJsonObject().get("name"));
                }
            }
            for (JsonObject team : teams(scheme)) {
                JsonObject row = new JsonObject();
                row.addProperty("content", team.get("name").getAsString() + String.format("(%.2f)", team.get("odds").getAsDouble()));
                row.addProperty("costText", 2 * scheme.get("multiple").getAsInt() + "元");
                rows.add(row);
            }
        } else {
            return null;
        }
        content.add("contents", rows);
        return content;
    }

    private static final int JC_RANK = 10013;

    /** The picked teams of a champion bet scheme, with their names and odds. */
    private static List<JsonObject> teams(JsonObject scheme) {
        List<JsonObject> teams = new ArrayList<>();
        for (JsonElement picked : scheme.getAsJsonArray("contents")) {
            for (JsonElement team : Data.json("betting.json").getAsJsonObject().getAsJsonObject("jcRank").getAsJsonArray("teams")) {
                if (team.getAsJsonObject().get("id").getAsString().equals(picked.getAsString())) {
                    teams.add(team.getAsJsonObject());
                }
            }
        }
        return teams;
    }

    private static JsonObject matchRow(JsonObject match) {
        JsonObject row = new JsonObject();
        row.add("matchNo", match.get("matchNo"));
        row.add("homeTeam", match.get("homeTeam"));
        row.add("guestTeam", match.get("guestTeam"));
        row.addProperty("stateText", "未开赛");
        row.addProperty("hasResults", false);
        return row;
    }

    /** A picked match: its options by play type, and whether it is a dan. */
    private static final class Pick {
        JsonObject match;
        boolean dan;
        final Map<Integer, List<Integer>> options = new LinkedHashMap<>();
    }

    /** The picks of a Jj scheme: each content is "ids#playType" groups apart by "_" (or bare ids of the scheme's play type). */
    private static List<Pick> picks(JsonObject scheme) {
        List<Pick> picks = new ArrayList<>();
        for (JsonElement element : scheme.getAsJsonArray("contents")) {
            JsonObject content = element.getAsJsonObject();
            Pick pick = new Pick();
            int matchId = content.get("matchId").getAsInt();
            for (JsonElement match : matches()) {
                if (match.getAsJsonObject().get("matchId").getAsInt() == matchId) {
                    pick.match = match.getAsJsonObject();
                }
            }
            if (pick.match == null) {
                continue;
            }
            pick.dan = content.has("dan") && content.get("dan").getAsBoolean();
            for (String group : content.get("content").getAsString().split("_")) {
                String[] parts = group.split("#");
                int playType = parts.length > 1 ? Integer.parseInt(parts[1]) : scheme.get("playType").getAsInt();
                for (String option : parts[0].split(",")) {
                    if (!option.isEmpty()) {
                        pick.options.computeIfAbsent(playType, p -> new ArrayList<>()).add(Integer.parseInt(option.split("\\|")[0]));
                    }
                }
            }
            picks.add(pick);
        }
        return picks;
    }

    private static String optionName(int lotteryType, int playType, int option) {
        JsonObject lottery = data().getAsJsonObject("optionNames").getAsJsonObject(String.valueOf(lotteryType));
        JsonArray names = lottery == null ? null : lottery.getAsJsonArray(String.valueOf(playType));
        return names != null && option < names.size() ? names.get(option).getAsString() : String.valueOf(option);
    }

    private static String playTypeName(int lotteryType, int playType) {
        JsonObject lottery = data().getAsJsonObject("playTypeNames").getAsJsonObject(String.valueOf(lotteryType));
        return lottery != null && lottery.has(String.valueOf(playType)) ? lottery.get(String.valueOf(playType)).getAsString() : "";
    }

    /** The match counts of a pass mode "Pn_k": n x 1 when k is 1, else the sizes whose bets add up to k. */
    static List<Integer> passSizes(String passMode) {
        String[] parts = passMode.replaceAll("[^0-9_]", "").split("_");
        int n = Integer.parseInt(parts[0]);
        int k = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
        List<Integer> sizes = new ArrayList<>();
        if (k == 1) {
            sizes.add(n);
            return sizes;
        }
        // n x k made of every size from n down (e.g. 3x4 = 3x1 + 2x1, 3x7 also the singles) ...
        int sum = 0;
        for (int size = n; size >= 1 && sum < k; size--) {
            sum += combinations(n, size);
            sizes.add(size);
        }
        if (sum == k) {
            return sizes;
        }
        // ... or of one size (e.g. 3x3 = three 2x1, 4x4 = four 3x1).
        sizes.clear();
        for (int size = 2; size < n && sizes.isEmpty(); size++) {
            if (combinations(n, size) == k) {
                sizes.add(size);
            }
        }
        return sizes;
    }

    private static int combinations(int n, int k) {
        long result = 1;
        for (int i = 1; i <= k; i++) {
            result = result * (n - k + i) / i;
        }
        return (int) result;
    }

    /** 21421: every single bet of a Jj scheme: for each pass mode, each set of matches it takes (dans in all), each option of each. */
    static JsonArray jjBets(JsonObject scheme) {
        JsonArray rows = new JsonArray();
        if (scheme.get("lotteryType").getAsInt() == JC_RANK) {
            // A champion bet is one single bet a team.
            for (JsonObject team : teams(scheme)) {
                JsonObject content = new JsonObject();
                content.add("matchNo", team.get("name"));
                content.addProperty("content", String.format("%.2f", team.get("odds").getAsDouble()));
                JsonArray contents = new JsonArray();
                contents.add(content);
                JsonObject row = new JsonObject();
                row.addProperty("rowNo", String.valueOf(rows.size() + 1));
                row.addProperty("info", "单关 " + scheme.get("multiple").getAsInt() + "倍");
                row.addProperty("stateText", "等待出票");
                row.add("contents", contents);
                rows.add(row);
            }
            return rows;
        }
        if (!scheme.has("passModes")) {
            return rows;
        }
        List<Pick> picks = picks(scheme);
        int lotteryType = scheme.get("lotteryType").getAsInt();
        for (JsonElement passMode : scheme.getAsJsonArray("passModes")) {
            int n = Integer.parseInt(passMode.getAsString().replaceAll("[^0-9_]", "").split("_")[0]);
            List<List<Pick>> groups = new ArrayList<>();
            subsets(picks, n, 0, new ArrayList<>(), groups);
            for (List<Pick> group : groups) {
                for (int size : passSizes(passMode.getAsString())) {
                    List<List<Pick>> sets = new ArrayList<>();
                    subsets(group, size, 0, new ArrayList<>(), sets);
                    for (List<Pick> set : sets) {
                        if (size < picks.size() && picks.stream().anyMatch(p -> p.dan && !set.contains(p))) {
                            continue;
                        }
                        bets(lotteryType, set, 0, new JsonArray(), size + "串1 " + scheme.get("multiple").getAsInt() + "倍", rows);
                    }
                }
            }
        }
        return rows;
    }

    private static <T> void subsets(List<T> items, int size, int start, List<T> chosen, List<List<T>> out) {
        if (chosen.size() == size) {
            out.add(new ArrayList<>(chosen));
            return;
        }
        for (int i = start; i <= items.size() - (size - chosen.size()); i++) {
            chosen.add(items.get(i));
            subsets(items, size, i + 1, chosen, out);
            chosen.remove(chosen.size() - 1);
        }
    }

    private static void bets(int lotteryType, List<Pick> set, int index, JsonArray contents, String info, JsonArray rows) {
        if (index == set.size()) {
            JsonObject row = new JsonObject();
            row.addProperty("rowNo", String.valueOf(rows.size() + 1));
            row.addProperty("info", info);
            row.addProperty("stateText", "等待出票");
            row.add("contents", contents.deepCopy());
            rows.add(row);
            return;
        }
        Pick pick = set.get(index);
        for (Map.Entry<Integer, List<Integer>> entry : pick.options.entrySet()) {
            for (int option : entry.getValue()) {
                JsonArray odds = odds(pick.match, entry.getKey());
                JsonObject content = new JsonObject();
                content.add("matchNo", pick.match.get("matchNo"));
                content.addProperty("content", optionName(lotteryType, entry.getKey(), option)
                        + (odds != null && option < odds.size() ? String.format("(%.2f)", odds.get(option).getAsDouble()) : ""));
                content.addProperty("hasResults", false);
                contents.add(content);
                bets(lotteryType, set, index + 1, contents, info, rows);
                contents.remove(contents.size() - 1);
            }
        }
    }

    /** A traditional scheme's picks: one segment per match (two per match for Toto6 and Goal4), "*" when none. */
    private static List<List<String>> traditionSegments(JsonObject scheme) {
        JsonArray names = data().getAsJsonObject("traditionOptions").getAsJsonArray(scheme.get("lotteryType").getAsString());
        List<List<String>> segments = new ArrayList<>();
        for (String segment : scheme.get("content").getAsString().split("_", -1)) {
            List<String> options = new ArrayList<>();
            boolean dan = segment.endsWith("#");
            for (String option : segment.replace("#", "").split(",")) {
                if (!option.isEmpty() && !option.equals("*")) {
                    int id = Integer.parseInt(option);
                    options.add(names != null && id < names.size() ? names.get(id).getAsString() : option);
                }
            }
            if (dan && !options.isEmpty()) {
                options.set(options.size() - 1, options.get(options.size() - 1) + "#");
            }
            segments.add(options);
        }
        return segments;
    }

    /**
     * 21431: every single bet of a traditional scheme: one option of each match; for Toto9 (10032) of
     * every nine picked matches that hold all dans, "*" for the others.
     */
    static JsonArray traditionBets(JsonObject scheme) {
        JsonArray rows = new JsonArray();
        if (!isTradition(scheme)) {
            return rows;
        }
        List<List<String>> segments = traditionSegments(scheme);
        String info = "单式 " + scheme.get("multiple").getAsInt() + "倍";
        for (List<Integer> set : traditionSets(scheme, segments)) {
            traditionBet(segments, set, 0, new String[segments.size()], info, rows);
        }
        return rows;
    }

    /** The count of a traditional scheme's single bets (the cost is 2 each per multiple), -1 for other schemes. */
    static int traditionUnits(JsonObject scheme) {
        if (!isTradition(scheme)) {
            return -1;
        }
        List<List<String>> segments = traditionSegments(scheme);
        int units = 0;
        for (List<Integer> set : traditionSets(scheme, segments)) {
            int product = 1;
            for (int i : set) {
                product *= segments.get(i).size();
            }
            units += product;
        }
        return units;
    }

    /** The picked matches of the single bets: all of them; for Toto9 every nine that hold all dans. */
    private static List<List<Integer>> traditionSets(JsonObject scheme, List<List<String>> segments) {
        List<Integer> picked = new ArrayList<>();
        for (int i = 0; i < segments.size(); i++) {
            if (!segments.get(i).isEmpty()) {
                picked.add(i);
            }
        }
        List<List<Integer>> sets = new ArrayList<>();
        if (scheme.get("lotteryType").getAsInt() == 10032) {
            subsets(picked, 9, 0, new ArrayList<>(), sets);
        } else {
            sets.add(picked);
        }
        sets.removeIf(set -> {
            for (int i = 0; i < segments.size(); i++) {
                if (!set.contains(i) && String.join(",", segments.get(i)).contains("#")) {
                    return true;
                }
            }
            return false;
        });
        return sets;
    }

    private static void traditionBet(List<List<String>> segments, List<Integer> set, int index, String[] chosen, String info, JsonArray rows) {
        if (index == segments.size()) {
            JsonObject row = new JsonObject();
            row.addProperty("rowNo", String.valueOf(rows.size() + 1));
            row.addProperty("info", info);
            row.addProperty("stateText", "等待出票");
            row.addProperty("content", String.join(",", chosen));
            rows.add(row);
            return;
        }
        if (!set.contains(index)) {
            chosen[index] = "*";
            traditionBet(segments, set, index + 1, chosen, info, rows);
            return;
        }
        for (String option : segments.get(index)) {
            chosen[index] = option.replace("#", "");
            traditionBet(segments, set, index + 1, chosen, info, rows);
        }
    }
}
