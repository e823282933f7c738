package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the betting part of the app's backend API (not the real server): issues of the digit
 * lotteries (a quick lottery's are the results' timetable of draws), whose draws are the results' own
 * (matches.json and {@link ResultsApi}'s draw machine), sports matches and traditional football issues
 * from stubs/data/betting.json;
 * submitted schemes, share-buy joins and the balance kept in the {@link Store}, each payment or refund a
 * fund record ({@code MemberApi.ledger}). A scheme becomes a
 * row of the "orders" table (and of "chases" when it runs over several issues), which the member
 * stand-in shows as the betting and chase records.
 */
final class BettingApi {
    private BettingApi() {
    }

    static void register(Map<Integer, Handler> codes) {
        codes.put(30151, BettingApi::salesData);
        codes.put(30311, call -> draw(lotteryOfIssue(call.integer("issueId", 0)), call.integer("issueId", 0) % 1000000));
        codes.put(30321, call -> new JsonArray());
        codes.put(30331, FilterBetsApi::details);
        codes.put(30101, BettingApi::sportsSalesData);
        codes.put(30301, BettingApi::prizeEstimate);
        codes.put(30111, BettingApi::traditionSalesData);
        codes.put(30121, BettingApi::jcRankSalesData);
        codes.put(30303, BettingApi::jcRankPrizeEstimate);
        codes.put(30201, BettingApi::createScheme);
        codes.put(21411, BettingApi::details);
        codes.put(21441, BettingApi::digitContents);
        codes.put(30411, BettingApi::join);
        codes.put(30501, BettingApi::cancelJoin);
    }

    private static JsonObject data() {
        return Data.json("betting.json").getAsJsonObject();
    }

    private static JsonObject lottery(int lotteryType) throws ApiError {
        JsonObject lottery = data().getAsJsonObject("digit").getAsJsonObject(String.valueOf(lotteryType));
        if (lottery == null) {
            throw new ApiError(101, "彩种暂停销售");
        }
        lottery.addProperty("lotteryType", lotteryType);
        return lottery;
    }

    private static JsonObject lotteryOfIssue(int issueId) throws ApiError {
        for (Map.Entry<String, JsonElement> entry : data().getAsJsonObject("digit").entrySet()) {
            if (entry.getValue().getAsJsonObject().get("idBase").getAsInt() == issueId / 1000000) {
                return lottery(Integer.parseInt(entry.getKey()));
            }
        }
        throw new ApiError(101, "期号不存在");
    }

    private static Date start() {
        return Store.parseTime(data().get("start").getAsString());
    }

    /**
     * Issue ids are the lottery's idBase * 1000000 + the issue's number: the periods since the data's
     * start, or for a quick lottery its draws since the data's start day by the results' timetable
     * ({@link ResultsApi#quickIssue}), named as the results name that draw. Sales end a minute before the draw.
     */
    private static JsonObject issue(JsonObject lottery, long number) {
        JsonObject quick = ResultsApi.quickIssue(lottery.get("lotteryType").getAsInt(), start(), number);
        String name = quick != null ? quick.get("issueText").getAsString() : String.valueOf(number);
        long drawTime = quick != null ? quick.get("drawTime").getAsLong()
                : start().getTime() + (number + 1) * lottery.get("periodMinutes").getAsLong() * 60000L;
        int id = lottery.get("idBase").getAsInt() * 1000000 + (int) (number % 1000000);
        JsonObject issue = new JsonObject();
        issue.addProperty("id", id);
        issue.addProperty("name", name);
        issue.addProperty("shortName", name);
        issue.addProperty("deadline", Store.formatTime(new Date(drawTime - 60000L)));
        issue.addProperty("bonusPoolText", lottery.has("bonusPoolText") ? lottery.get("bonusPoolText").getAsString() : "");
        return issue;
    }

    /** The number of the issue on sale; the one before it is the latest drawn. */
    private static long currentNumber(JsonObject lottery) {
        long made = ResultsApi.quickDrawsMade(lottery.get("lotteryType").getAsInt(), start());
        if (made >= 0) {
            return made;
        }
        long period = lottery.get("periodMinutes").getAsLong() * 60000L;
        return (System.currentTimeMillis() + 60000L - start().getTime()) / period;
    }

    /** The issue `back` issues before the one on sale (0: the latest drawn) of a lottery sold here, or null; the results number their draws by it. */
    static JsonObject drawnIssue(int lotteryType, int back) {
        JsonObject lottery = data().getAsJsonObject("digit").getAsJsonObject(String.valueOf(lotteryType));
        if (lottery == null) {
            return null;
        }
        lottery.addProperty("lotteryType", lotteryType);
        return issue(lottery, currentNumber(lottery) - 1 - back);
    }

    /** The traditional issue `back` issues before the first on sale (30111; 0: the latest drawn); the pools' results number their draws by it. */
    static JsonObject drawnTraditionIssue(int back) {
        int id = data().getAsJsonObject("tradition").getAsJsonArray("issues").get(0).getAsJsonObject().get("id").getAsInt() - 1 - back;
        JsonObject issue = new JsonObject();
        issue.addProperty("id", id);
        issue.addProperty("name", String.valueOf(id));
        issue.addProperty("deadline", Store.formatTime(new Date(System.currentTimeMillis() - (back + 1) * 86400000L)));
        return issue;
    }

    /**
     * The numbers of a drawn issue as the app reads them (apart by commas, pools by "|"), from the
     * results: a quick lottery's draw machine, else the lottery's draws in matches.json (the newest
     * is the issue before the one on sale); 901 for an issue not drawn or not kept.
     */
    private static String draw(JsonObject lottery, long number) throws ApiError {
        int lotteryType = lottery.get("lotteryType").getAsInt();
        long back = currentNumber(lottery) - 1 - number;
        JsonObject quick = ResultsApi.quickIssue(lotteryType, start(), number);
        if (quick != null && back >= 0) {
            return quick.get("results").getAsString();
        }
        for (JsonElement element : MatchApi.data().getAsJsonObject("results").getAsJsonArray("digit")) {
            JsonArray draws = element.getAsJsonObject().getAsJsonArray("draws");
            if (quick == null && element.getAsJsonObject().get("lotteryType").getAsInt() == lotteryType && back >= 0 && back < draws.size()) {
                StringBuilder text = new StringBuilder();
                for (JsonElement pool : draws.get((int) back).getAsJsonArray()) {
                    List<String> numbers = new ArrayList<>();
                    pool.getAsJsonArray().forEach(ball -> numbers.add(ball.getAsString()));
                    text.append(text.length() > 0 ? "|" : "").append(String.join(",", numbers));
                }
                return text.toString();
            }
        }
        throw new ApiError(901, "该期尚未开奖");
    }

    /** 30151: the issue on sale, the one before it with its draw, and the next ten as presale (the app's chase puts the current one first). */
    private static Object salesData(Call call) throws ApiError {
        JsonObject lottery = lottery(call.integer("lotteryType", 0));
        long number = currentNumber(lottery);
        JsonObject prev = issue(lottery, number - 1);
        prev.addProperty("results", draw(lottery, number - 1));
        JsonArray presale = new JsonArray();
        for (int i = 1; i <= 10; i++) {
            presale.add(issue(lottery, number + i));
        }
        JsonObject sales = new JsonObject();
        sales.add("currentIssue", issue(lottery, number));
        sales.add("prevIssue", prev);
        sales.add("presaleIssues", presale);
        return sales;
    }

    /** 30101: the matches of a sports lottery; their sale ends an hour before the match. */
    private static Object sportsSalesData(Call call) {
        JsonObject params = inner(call);
        int lotteryType = params.has("lotteryType") ? params.get("lotteryType").getAsInt() : 0;
        JsonObject sports = data().getAsJsonObject("sports");
        JsonArray matches = new JsonArray();
        for (JsonElement element : sports.getAsJsonArray("matches")) {
            JsonObject match = element.getAsJsonObject();
            if (match.get("lotteryType").getAsInt() == lotteryType) {
                match.addProperty("endSaleTime", Store.formatTime(new Date(System.currentTimeMillis() + 3600000L)));
                matches.add(match);
            }
        }
        JsonObject page = (JsonObject) page(matches);
        for (String key : new String[]{"matchType", "awardType", "oddType", "defaultCompanyKey", "companies"}) {
            page.add(key, sports.get(key));
        }
        return SportsApi.leagues(params, page);
    }

    /**
     * 30301: the prize range of a sports bet per unit (the app multiplies by the multiple): each pass
     * mode of n matches takes every n matches; the lowest is the cheapest one combination can pay, the highest
     * all combinations with every match's best odds.
     */
    private static Object prizeEstimate(Call call) {
        List<float[]> odds = new ArrayList<>();
        for (JsonElement element : call.params.getAsJsonArray("contents")) {
            JsonObject content = element.getAsJsonObject();
            JsonObject match = match(content.get("matchId").getAsInt());
            float low = Float.MAX_VALUE;
            float high = 0;
            for (String group : content.get("content").getAsString().split("_")) {
                String[] parts = group.split("#");
                float[] values = oddsOf(match, parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
                for (String option : parts[0].split(",")) {
                    int index = Integer.parseInt(option.split("\\|")[0]);
                    float value = values != null && index < values.length ? values[index] : 1f;
                    low = Math.min(low, value);
                    high = Math.max(high, value);
                }
            }
            odds.add(new float[]{low == Float.MAX_VALUE ? 0 : low, high});
        }
        float min = Float.MAX_VALUE;
        float max = 0;
        for (JsonElement element : call.params.getAsJsonArray("passModes")) {
            // A pass mode names its match count first, e.g. "P2_1" (2 matches, 1 bet) or "2x1".
            int size = Integer.parseInt(element.getAsString().replaceAll("^\\D*(\\d+).*$", "$1"));
            float[] range = combine(odds, size, 0, 1f, 1f);
            min = Math.min(min, range[0]);
            max += range[1];
        }
        // Bjdc (20011) pays 65% of the odds' product.
        float unit = call.integer("lotteryType", 0) == 20011 ? 2 * 0.65f : 2;
        JsonObject info = new JsonObject();
        info.addProperty("min", min == Float.MAX_VALUE ? 0 : unit * min);
        info.addProperty("max", unit * max);
        return info;
    }

    /** The lowest product and the sum of the highest products over the n-match combinations from start. */
    private static float[] combine(List<float[]> odds, int size, int start, float low, float high) {
        if (size == 0) {
            return new float[]{low, high};
        }
        float min = Float.MAX_VALUE;
        float sum = 0;
        for (int i = start; i <= odds.size() - size; i++) {
            float[] range = combine(odds, size - 1, i + 1, low * odds.get(i)[0], high * odds.get(i)[1]);
            min = Math.min(min, range[0]);
            sum += range[1];
        }
        return new float[]{min, sum};
    }

    private static JsonObject match(int matchId) {
        for (JsonElement element : data().getAsJsonObject("sports").getAsJsonArray("matches")) {
            if (element.getAsJsonObject().get("matchId").getAsInt() == matchId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static float[] oddsOf(JsonObject match, int playType) {
        if (match == null) {
            return null;
        }
        for (JsonElement element : match.getAsJsonArray("oddsList")) {
            JsonObject odds = element.getAsJsonObject();
            if (odds.get("playType").getAsInt() == playType) {
                JsonArray values = odds.getAsJsonArray("odds");
                float[] result = new float[values.size()];
                for (int i = 0; i < result.length; i++) {
                    result[i] = values.get(i).getAsFloat();
                }
                return result;
            }
        }
        return null;
    }

    /** 30121: the champion bets on sale (their sale ends in a day) and the teams with their odds. */
    private static Object jcRankSalesData(Call call) {
        JsonObject jcRank = data().getAsJsonObject("jcRank");
        JsonArray issues = new JsonArray();
        for (JsonElement element : jcRank.getAsJsonArray("issues")) {
            JsonObject issue = element.getAsJsonObject().deepCopy();
            issue.addProperty("endSaleTime", Store.formatTime(new Date(System.currentTimeMillis() + 86400000L)));
            issues.add(issue);
        }
        JsonObject sales = new JsonObject();
        sales.add("salesIssues", issues);
        sales.add("currentIssue", issues.get(0));
        sales.add("teams", jcRank.get("teams"));
        return sales;
    }

    /** 30303: a champion bet pays one picked team at most: 2 x the lowest to 2 x the highest picked odds, per unit. */
    private static Object jcRankPrizeEstimate(Call call) {
        float min = Float.MAX_VALUE;
        float max = 0;
        for (JsonElement picked : call.params.getAsJsonArray("contents")) {
            for (JsonElement element : data().getAsJsonObject("jcRank").getAsJsonArray("teams")) {
                JsonObject team = element.getAsJsonObject();
                if (team.get("id").getAsString().equals(picked.getAsString())) {
                    min = Math.min(min, team.get("odds").getAsFloat());
                    max = Math.max(max, team.get("odds").getAsFloat());
                }
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("min", min == Float.MAX_VALUE ? 0 : 2 * min);
        info.addProperty("max", 2 * max);
        return info;
    }

    /** 30111: the traditional football issues of a type, the first on sale, with their matches (kick-off as the score board has it). */
    private static Object traditionSalesData(Call call) throws ApiError {
        int lotteryType = call.integer("lotteryType", 0);
        JsonObject tradition = data().getAsJsonObject("tradition");
        JsonArray issues = new JsonArray();
        for (JsonElement element : tradition.getAsJsonArray("issues")) {
            JsonObject issue = element.getAsJsonObject().deepCopy();
            issue.addProperty("endSaleTime", Store.formatTime(new Date(System.currentTimeMillis() + 86400000L)));
            issues.add(issue);
        }
        int count = lotteryType == 10034 ? 4 : lotteryType == 10033 ? 6 : 14;
        JsonArray matches = new JsonArray();
        JsonArray all = tradition.getAsJsonArray("matchs");
        for (int i = 0; i < count && i < all.size(); i++) {
            JsonObject match = all.get(i).getAsJsonObject().deepCopy();
            match.addProperty("matchTimeText", MatchApi.kickOff(call.store, match.get("scheduleId").getAsInt()));
            matches.add(match);
        }
        JsonObject sales = new JsonObject();
        sales.add("issues", issues);
        sales.addProperty("currentIssueIndex", 0);
        sales.add("matchs", matches);
        sales.add("defaultCompanyKey", tradition.get("defaultCompanyKey"));
        sales.add("companies", tradition.get("companies"));
        return sales;
    }

    /**
     * 30201: a scheme. The buyer pays its cost (or, for a share-buy, the part bought and the
     * guarantee) from the balance; a traditional scheme must cost 2 per single bet and multiple (101
     * otherwise); a set pay password must be given (204 when wrong); the same
     * content again is refused with 103 unless checkRepeated is off; 202 when the balance is short.
     * The message says what was done (投注成功, 追号成功 or 合买发起成功).
     */
    private static Object createScheme(Call call) throws ApiError {
        Store.User user = call.requireUser();
        JsonObject scheme = call.params.getAsJsonObject("schemeContent");
        JsonObject share = call.params.has("share") && call.params.get("share").isJsonObject()
                ? call.params.getAsJsonObject("share") : null;
        int cost = scheme.get("cost").getAsInt();
        int issues = scheme.has("issues") ? scheme.getAsJsonArray("issues").size() : 1;
        int pay = share == null ? cost : share.get("buyCost").getAsInt() + share.get("guaranteeCost").getAsInt();
        if (cost <= 0 || pay <= 0 || pay > cost) {
            throw new ApiError(101, "方案金额不正确");
        }
        int units = SportsApi.traditionUnits(scheme);
        if (units >= 0 && cost != units * 2 * scheme.get("multiple").getAsInt()) {
            throw new ApiError(101, "方案金额不正确");
        }
        checkPayPassword(call, user);
        List<JsonObject> orders = call.store.table("orders");
        if (!call.params.has("checkRepeated") || call.params.get("checkRepeated").getAsBoolean()) {
            synchronized (orders) {
                for (JsonObject order : orders) {
                    if (order.get("userId").getAsInt() == user.id && order.get("scheme").equals(scheme)) {
                        throw new ApiError(103, "您已提交过相同的方案，是否继续提交？");
                    }
                }
            }
        }
        debit(user, new BigDecimal(pay));
        int schemeId = (int) call.store.nextId();
        String name = lotteryName(scheme.get("lotteryType").getAsInt());
        JsonObject order = new JsonObject();
        order.addProperty("userId", user.id);
        order.addProperty("schemeId", schemeId);
        order.addProperty("dateText", Store.formatTime(new Date()).substring(0, 10));
        order.addProperty("name", name + (issues > 1 ? "追号" : share != null ? "合买" : "自购"));
        order.addProperty("money", pay);
        order.addProperty("moneyText", pay + "元");
        order.addProperty("stateText", "等待开奖");
        order.addProperty("award", 0);
        order.addProperty("userName", user.userName);
        order.addProperty("surplus", cost - (share == null ? cost : share.get("buyCost").getAsInt()));
        order.add("scheme", scheme);
        order.add("share", share);
        order.add("joins", new JsonArray());
        synchronized (orders) {
            orders.add(0, order);
        }
        MemberApi.ledger(call, user, issues > 1 ? "追号" : share != null ? "合买" : "购彩", new BigDecimal(-pay), "成功",
                issues > 1 ? "追号 <chaseId>" + schemeId + "</chaseId>" : "方案号 <schemeId>" + schemeId + "</schemeId>");
        if (issues > 1) {
            chase(call, user, schemeId, name, scheme, cost);
        }
        call.message = issues > 1 ? "追号成功" : share != null ? "合买发起成功" : "投注成功";
        return schemeId;
    }

    private static void chase(Call call, Store.User user, int schemeId, String name, JsonObject scheme, int cost) {
        JsonArray rows = new JsonArray();
        int multiples = 0;
        for (JsonElement element : scheme.getAsJsonArray("issues")) {
            multiples += element.getAsJsonObject().get("multiple").getAsInt();
        }
        for (JsonElement element : scheme.getAsJsonArray("issues")) {
            JsonObject issue = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("schemeId", (int) call.store.nextId());
            row.addProperty("issue", issueName(scheme, issue.get("issueId").getAsInt()));
            row.add("multiple", issue.get("multiple"));
            row.addProperty("money", cost / multiples * issue.get("multiple").getAsInt());
            row.addProperty("resultsText", "未开奖");
            row.addProperty("stateText", "等待出票");
            row.addProperty("canStop", true);
            row.addProperty("canViewScheme", true);
            rows.add(row);
        }
        JsonObject chase = new JsonObject();
        chase.addProperty("chaseId", schemeId);
        chase.addProperty("userId", user.id);
        chase.add("lotteryType", scheme.get("lotteryType"));
        chase.addProperty("name", name);
        chase.addProperty("moneyStateText", cost + "元");
        chase.addProperty("issueStateText", "0/" + rows.size() + "期");
        chase.addProperty("state", 1);
        chase.add("issues", rows);
        StringBuilder content = new StringBuilder();
        for (JsonElement element : digitContent(scheme, 1).getAsJsonArray("contents")) {
            JsonObject pick = element.getAsJsonObject();
            content.append(content.length() == 0 ? "" : ";").append(pick.get("playTypeName").getAsString())
                    .append(' ').append(pick.get("content").getAsString());
        }
        JsonObject info = new JsonObject();
        info.addProperty("title", name + "追号详情");
        info.addProperty("money", cost);
        info.addProperty("chasedMoney", 0);
        info.addProperty("issueAmount", rows.size());
        info.addProperty("chasedIssueAmount", 0);
        info.addProperty("canceledIssueAmount", 0);
        info.addProperty("stopIfWon", scheme.has("wonStop") && scheme.get("wonStop").getAsBoolean());
        info.addProperty("content", content.toString());
        info.addProperty("canStop", true);
        chase.add("chaseInfo", info);
        call.store.table("chases").add(0, chase);
    }

    /** 21411: a scheme's details, as its buyer or anyone who may join it sees them. */
    private static Object details(Call call) throws ApiError {
        JsonObject order = order(call, call.integer("schemeId", -1));
        JsonObject scheme = order.getAsJsonObject("scheme");
        JsonObject share = order.get("share").isJsonObject() ? order.getAsJsonObject("share") : null;
        int cost = scheme.get("cost").getAsInt();
        Store.User user = call.user();
        JsonObject details = new JsonObject();
        details.addProperty("lotteryName", lotteryName(scheme.get("lotteryType").getAsInt()));
        details.add("lotteryType", scheme.get("lotteryType"));
        details.add("playType", scheme.get("playType"));
        details.addProperty("selfBuy", share == null);
        details.addProperty("cost", cost);
        details.add("stateText", order.get("stateText"));
        details.addProperty("wonText", "");
        details.addProperty("canJoin", share != null && order.get("surplus").getAsInt() > 0);
        if (share != null) {
            JsonObject belnoLia = new JsonObject();
            belnoLia.add("surplus", order.get("surplus"));
            belnoLia.addProperty("guaranteeText", share.get("guaranteeCost").getAsInt() + "元");
            belnoLia.addProperty("endSaleTime", Store.formatTime(new Date(System.currentTimeMillis() + 3600000L)));
            belnoLia.addProperty("hasJoinPwd", false);
            details.add("belnoLia", belnoLia);
        }
        JsonObject content = new JsonObject();
        content.addProperty("show", true);
        content.addProperty("single", false);
        content.addProperty("selfUpload", false);
        JsonObject sports = SportsApi.schemeContent(scheme);
        content.addProperty("content", (sports != null ? sports : digitContent(scheme, 1)).toString());
        details.add("schemeContent", content);
        JsonObject info = new JsonObject();
        info.add("organizer", order.get("userName"));
        info.add("organizerLevel", new JsonArray());
        info.addProperty("unitsCost", "2元");
        info.addProperty("initiateTimeText", order.get("dateText").getAsString());
        info.addProperty("joinAmountText", order.getAsJsonArray("joins").size() + 1 + "人");
        details.add("schemeInfo", info);
        JsonArray mine = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("joins")) {
            if (user != null && element.getAsJsonObject().get("userId").getAsInt() == user.id) {
                mine.add(element);
            }
        }
        details.add("myJoin", mine);
        return details;
    }

    /** The digit content of a scheme for its details: its issue and draw, and one row per pick. */
    private static JsonObject digitContent(JsonObject scheme, int page) {
        JsonArray rows = new JsonArray();
        int multiple = 1;
        String issueName = "";
        String results = "";
        if (scheme.has("issues") && scheme.getAsJsonArray("issues").size() > 0) {
            JsonObject issue = scheme.getAsJsonArray("issues").get(0).getAsJsonObject();
            multiple = issue.get("multiple").getAsInt();
            issueName = issueName(scheme, issue.get("issueId").getAsInt());
        }
        if (scheme.has("contents") && scheme.get("contents").isJsonArray()) {
            for (JsonElement element : scheme.getAsJsonArray("contents")) {
                JsonObject entry = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("playTypeName", playTypeName(scheme.get("lotteryType").getAsInt(), entry.get("playType")));
                row.addProperty("content", picks(entry.get("content"), numberOffset(scheme.get("lotteryType").getAsInt())));
                row.add("units", entry.get("units"));
                row.addProperty("multiple", multiple);
                rows.add(row);
            }
        }
        JsonObject content = new JsonObject();
        content.addProperty("issue", issueName);
        content.addProperty("results", results);
        content.add("contents", rows);
        content.addProperty("hasMore", false);
        return content;
    }

    /** The name of a scheme's issue by its id (the lottery's idBase * 1000000 + the issue's number), as 30151 names it. */
    private static String issueName(JsonObject scheme, int issueId) {
        JsonObject lottery = data().getAsJsonObject("digit").getAsJsonObject(scheme.get("lotteryType").getAsString());
        if (lottery == null) {
            return String.valueOf(issueId % 1000000);
        }
        lottery.add("lotteryType", scheme.get("lotteryType"));
        return issue(lottery, issueId % 1000000).get("name").getAsString();
    }

    /** The name of a digit play type from the data (its id when the data has none). */
    private static String playTypeName(int lotteryType, JsonElement playType) {
        if (playType == null || !playType.isJsonPrimitive()) {
            return "";
        }
        JsonObject lottery = data().getAsJsonObject("digit").getAsJsonObject(String.valueOf(lotteryType));
        JsonArray names = lottery == null ? null : lottery.getAsJsonArray("playTypeNames");
        int id = playType.getAsInt();
        return names != null && id >= 0 && id < names.size() ? names.get(id).getAsString() : String.valueOf(id);
    }

    /** What is added to an option's index to give its number (1 for balls and dice numbered from 1). */
    private static int numberOffset(int lotteryType) {
        JsonObject lottery = data().getAsJsonObject("digit").getAsJsonObject(String.valueOf(lotteryType));
        return lottery != null && lottery.has("numberOffset") ? lottery.get("numberOffset").getAsInt() : 0;
    }

    /** A digit pick as text: the numbers of each part apart by commas (required ones in brackets), parts by "|". */
    private static String picks(JsonElement content, int offset) {
        if (content == null || !content.isJsonObject()) {
            return content == null ? "" : content.toString();
        }
        TreeMap<Integer, List<String>> parts = new TreeMap<>();
        for (String key : new String[]{"requiredArray", "optionalArray"}) {
            JsonElement array = content.getAsJsonObject().get(key);
            if (array == null || !array.isJsonArray()) {
                continue;
            }
            for (JsonElement element : array.getAsJsonArray()) {
                JsonObject path = element.getAsJsonObject();
                parts.computeIfAbsent(path.get("part").getAsInt(), p -> new ArrayList<>())
                        .add((key.startsWith("required") ? "(" : "") + (path.get("index").getAsInt() + offset)
                                + (key.startsWith("required") ? ")" : ""));
            }
        }
        StringBuilder text = new StringBuilder();
        for (List<String> part : parts.values()) {
            text.append(text.length() > 0 ? "|" : "").append(String.join(",", part));
        }
        return text.toString();
    }

    /** 21441: the picks of a digit scheme, one page. */
    private static Object digitContents(Call call) throws ApiError {
        JsonObject order = order(call, inner(call).has("schemeId") ? inner(call).get("schemeId").getAsInt() : -1);
        JsonObject content = digitContent(order.getAsJsonObject("scheme"), 1);
        JsonObject page = (JsonObject) page(content.getAsJsonArray("contents"));
        page.add("lotteryType", order.getAsJsonObject("scheme").get("lotteryType"));
        return page;
    }

    /** 30411: buys a part of a share-buy scheme that still has some left. */
    private static Object join(Call call) throws ApiError {
        Store.User user = call.requireUser();
        JsonObject order = order(call, call.integer("schemeId", -1));
        int cost = call.integer("cost", 0);
        synchronized (order) {
            if (!order.get("share").isJsonObject() || order.get("surplus").getAsInt() <= 0) {
                throw new ApiError(101, "该方案不能认购");
            }
            if (cost <= 0 || cost > order.get("surplus").getAsInt()) {
                throw new ApiError(101, "认购金额不能超过剩余金额" + order.get("surplus").getAsInt() + "元");
            }
            checkPayPassword(call, user);
            debit(user, new BigDecimal(cost));
            order.addProperty("surplus", order.get("surplus").getAsInt() - cost);
            JsonObject join = new JsonObject();
            join.addProperty("joinId", (int) call.store.nextId());
            join.addProperty("userId", user.id);
            join.addProperty("joinNo", String.valueOf(order.getAsJsonArray("joins").size() + 1));
            join.addProperty("joinTimeText", Store.formatTime(new Date()));
            join.addProperty("costText", cost + "元");
            join.addProperty("cost", cost);
            join.addProperty("stateText", "认购成功");
            join.addProperty("canCancel", true);
            order.getAsJsonArray("joins").add(join);
            MemberApi.ledger(call, user, "认购", new BigDecimal(-cost), "成功", "方案号 <schemeId>" + order.get("schemeId").getAsInt() + "</schemeId>");
        }
        call.message = "认购成功";
        return null;
    }

    /** 30501: a join of one's own is cancelled and its cost goes back to the balance. */
    private static Object cancelJoin(Call call) throws ApiError {
        Store.User user = call.requireUser();
        JsonObject order = order(call, call.integer("schemeId", -1));
        synchronized (order) {
            for (JsonElement element : order.getAsJsonArray("joins")) {
                JsonObject join = element.getAsJsonObject();
                if (join.get("joinId").getAsInt() == call.integer("joinId", -1) && join.get("userId").getAsInt() == user.id
                        && join.get("canCancel").getAsBoolean()) {
                    join.addProperty("canCancel", false);
                    join.addProperty("cancel", true);
                    join.addProperty("stateText", "已撤销");
                    order.addProperty("surplus", order.get("surplus").getAsInt() + join.get("cost").getAsInt());
                    synchronized (user) {
                        user.balance = user.balance.add(join.get("cost").getAsBigDecimal());
                    }
                    MemberApi.ledger(call, user, "认购撤销", join.get("cost").getAsBigDecimal(), "成功",
                            "方案号 <schemeId>" + order.get("schemeId").getAsInt() + "</schemeId>");
                    call.message = "撤销成功";
                    return null;
                }
            }
        }
        throw new ApiError(101, "认购记录不存在");
    }

    private static void checkPayPassword(Call call, Store.User user) throws ApiError {
        if (user.payPassword != null && !user.payPassword.equals(call.text("payPassword") == null ? null
                : StandInSecrecy.open(call.text("payPassword")))) {
            throw new ApiError(204, "支付密码错误");
        }
    }

    private static void debit(Store.User user, BigDecimal money) throws ApiError {
        synchronized (user) {
            if (user.balance.subtract(user.frozen).compareTo(money) < 0) {
                throw new ApiError(202, "余额不足，请先充值");
            }
            user.balance = user.balance.subtract(money);
        }
    }

    private static JsonObject order(Call call, int schemeId) throws ApiError {
        List<JsonObject> orders = call.store.table("orders");
        synchronized (orders) {
            for (JsonObject order : orders) {
                if (order.get("schemeId").getAsInt() == schemeId) {
                    return order;
                }
            }
        }
        throw new ApiError(101, "方案不存在");
    }

    private static String lotteryName(int lotteryType) {
        JsonElement name = data().getAsJsonObject("names").get(String.valueOf(lotteryType));
        return name == null ? String.valueOf(lotteryType) : name.getAsString();
    }

    /** The request's own parameters of a paged request ({pageIndex, ..., params}). */
    private static JsonObject inner(Call call) {
        return call.params.has("params") && call.params.get("params").isJsonObject()
                ? call.params.getAsJsonObject("params") : call.params;
    }

    private static Object page(JsonArray rows) {
        JsonObject page = new JsonObject();
        page.add("records", rows);
        page.addProperty("hasNext", false);
        page.addProperty("totalCount", rows.size());
        return page;
    }

    private static Object page(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return page(array);
    }
}
