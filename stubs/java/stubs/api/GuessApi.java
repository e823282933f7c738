package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in: the API stand-in's answers for the guess part (70101-70305: home config, match list,
 * prize forecast, bet submit, store, buying, my guesses, bean/prize/diamond records, giving
 * diamonds), the joint-scheme hall (30401, 30421, 30431) and the phone-card recharge (20851).
 * Matches (their kick-off from the score board's, {@link MatchApi}), store goods and the home config
 * come from stubs/data/guess.json; bets, purchases,
 * records and balances are kept per user and computed from each request. One unit costs 100
 * beans.
 */
final class GuessApi {
    private static final int UNIT_BEANS = 100;

    private GuessApi() {
    }

    static void register(Map<Integer, Handler> codes) {
        codes.put(70101, call -> data().get("config"));
        codes.put(70102, GuessApi::matches);
        codes.put(70103, GuessApi::forecast);
        codes.put(70104, GuessApi::submit);
        codes.put(70201, call -> store(call, "props"));
        codes.put(70202, call -> store(call, "prizes"));
        codes.put(70203, GuessApi::buyProp);
        codes.put(70204, GuessApi::buyPrize);
        codes.put(70301, GuessApi::myGuesses);
        codes.put(70302, call -> records(call, "guess.beans"));
        codes.put(70303, call -> records(call, "guess.prizes"));
        codes.put(70304, call -> records(call, "guess.diamonds"));
        codes.put(70305, GuessApi::giveDiamonds);
        codes.put(30401, call -> schemes(call, null));
        codes.put(30431, call -> schemes(call, text(params(call), "key")));
        codes.put(30421, GuessApi::organizers);
        codes.put(20851, GuessApi::phoneCard);
    }

    private static JsonObject data() {
        return Data.json("guess.json").getAsJsonObject();
    }

    /** The request's own parameters: nested under "params" in paged requests. */
    private static JsonObject params(Call call) {
        JsonElement nested = call.params.get("params");
        return nested != null && nested.isJsonObject() ? nested.getAsJsonObject() : call.params;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** 70102: the matches of the lottery type, of the chosen leagues only, with all leagues. */
    private static Object matches(Call call) {
        JsonObject params = params(call);
        String type = String.valueOf(params.has("lotteryType") ? params.get("lotteryType").getAsInt() : 10011);
        JsonElement all = data().getAsJsonObject("matches").get(type);
        List<String> leagues = new ArrayList<>();
        if (params.has("matchNames") && params.get("matchNames").isJsonArray()) {
            for (JsonElement name : params.getAsJsonArray("matchNames")) {
                leagues.add(name.getAsString());
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        if (all != null) {
            for (JsonElement match : all.getAsJsonArray()) {
                String league = match.getAsJsonObject().get("matchName").getAsString();
                counts.merge(league, 1, Integer::sum);
                if (leagues.isEmpty() || leagues.contains(league)) {
                    JsonObject row = match.getAsJsonObject().deepCopy();
                    // Its kick-off as the score board has it.
                    row.addProperty("dateText", MatchApi.kickOff(call.store, row.get("scheduleId").getAsInt()));
                    rows.add(row);
                }
            }
        }
        JsonObject page = MatchApi.page(call, rows);
        JsonArray types = new JsonArray();
        for (Map.Entry<String, Integer> league : counts.entrySet()) {
            JsonObject info = new JsonObject();
            info.addProperty("name", league.getKey());
            info.addProperty("amount", league.getValue());
            types.add(info);
        }
        page.add("matchTypes", types);
        return page;
    }

    private static JsonObject findMatch(int matchId) {
        for (Map.Entry<String, JsonElement> type : data().getAsJsonObject("matches").entrySet()) {
            for (JsonElement match : type.getValue().getAsJsonArray()) {
                if (match.getAsJsonObject().get("matchId").getAsInt() == matchId) {
                    return match.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The odds a content "3,1#5_0#7" (codes#playType, per play type) selects in the match. */
    private static List<Double> selectedOdds(JsonObject match, String content) {
        return selectedOdds(match, content, new ArrayList<>());
    }

    /** The same, with each selected option's name added to names as the app's slip writes it: name(rf), or the name alone without rf. */
    private static List<Double> selectedOdds(JsonObject match, String content, List<String> names) {
        List<Double> odds = new ArrayList<>();
        for (String play : content.split("_")) {
            String[] parts = play.split("#");
            if (parts.length != 2) {
                continue;
            }
            for (JsonElement sel : match.getAsJsonArray("selItems")) {
                if (!sel.getAsJsonObject().get("playType").getAsString().equals(parts[1])) {
                    continue;
                }
                for (String code : parts[0].split(",")) {
                    for (JsonElement item : sel.getAsJsonObject().getAsJsonArray("items")) {
                        if (item.getAsJsonObject().get("code").getAsString().equals(code)) {
                            odds.add(item.getAsJsonObject().get("odds").getAsDouble());
                            String rf = text(sel.getAsJsonObject(), "rf");
                            names.add(item.getAsJsonObject().get("name").getAsString() + (rf == null ? "" : "(" + rf + ")"));
                        }
                    }
                }
            }
        }
        return odds;
    }

    /**
     * 70103: the prize in beans of the bet at multiple 1. At most every highest selected odds win,
     * in every set of matches each pass mode takes; at least the lowest odds of the fewest matches
     * a pass mode pays for.
     */
    private static Object forecast(Call call) throws ApiError {
        JsonObject params = params(call);
        if (!params.has("contents") || !params.get("contents").isJsonArray()
                || !params.has("passModes") || !params.get("passModes").isJsonArray()) {
            throw new ApiError(101, "缺少参数 contents");
        }
        List<Double> lows = new ArrayList<>();
        List<Double> highs = new ArrayList<>();
        for (JsonElement content : params.getAsJsonArray("contents")) {
            JsonObject match = findMatch(content.getAsJsonObject().get("matchId").getAsInt());
            List<Double> odds = match == null ? new ArrayList<>() : selectedOdds(match, text(content.getAsJsonObject(), "content"));
            if (odds.isEmpty()) {
                throw new ApiError(101, "投注内容有误");
            }
            lows.add(odds.stream().mapToDouble(Double::doubleValue).min().getAsDouble());
            highs.add(odds.stream().mapToDouble(Double::doubleValue).max().getAsDouble());
        }
        lows.sort(null);
        double min = Double.MAX_VALUE;
        double max = 0;
        for (JsonElement mode : params.getAsJsonArray("passModes")) {
            List<Integer> sizes = SportsApi.passSizes(mode.getAsString());
            for (int size : sizes) {
                max += combined(highs, size);
            }
            double least = 1;
            for (Double odds : lows.subList(0, Math.min(lows.size(), sizes.stream().min(Integer::compare).orElse(lows.size())))) {
                least *= odds;
            }
            min = Math.min(min, least);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("min", Math.round(min * UNIT_BEANS * 100) / 100.0);
        answer.addProperty("max", Math.round(max * UNIT_BEANS * 100) / 100.0);
        return answer;
    }

    /** The sum, over every set of size values, of their product (e.g. the bets of a pass size from each match's option count). */
    private static double combined(List<Double> values, int size) {
        double[] sums = new double[size + 1];
        sums[0] = 1;
        for (double value : values) {
            for (int k = size; k >= 1; k--) {
                sums[k] += sums[k - 1] * value;
            }
        }
        return sums[size];
    }

    /** An optional pay password must match the user's. */
    private static void checkPayPassword(Call call, Store.User user) throws ApiError {
        if (call.text("payPassword") != null) {
            String password = call.sealed("payPassword");
            if (user.payPassword != null && !user.payPassword.equals(password)) {
                throw new ApiError(101, "支付密码错误");
            }
        }
    }

    private static JsonObject record(Store.User user, String type, String event, String status) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", user.id);
        row.addProperty("detailId", (int) ApiServer.store().nextId());
        row.addProperty("typeText", type);
        row.addProperty("dateText", Store.formatTime(new Date()));
        row.addProperty("eventText", event);
        row.addProperty("statusText", status);
        row.addProperty("logoUrl", "");
        return row;
    }

    private static void add(Call call, String table, JsonObject row) {
        List<JsonObject> rows = call.store.table(table);
        synchronized (rows) {
            rows.add(0, row);
        }
    }

    /** 70104: a bet of units x multiple x 100 beans, the units counted from the content and pass modes; 202 when the beans do not cover it. */
    private static Object submit(Call call) throws ApiError {
        Store.User user = call.requireUser();
        checkPayPassword(call, user);
        JsonElement element = call.params.get("schemeContent");
        if (element == null || !element.isJsonObject()) {
            throw new ApiError(101, "缺少参数 schemeContent");
        }
        JsonObject scheme = element.getAsJsonObject();
        List<Double> counts = new ArrayList<>();
        for (JsonElement content : scheme.has("contents") ? scheme.getAsJsonArray("contents") : new JsonArray()) {
            JsonObject match = findMatch(content.getAsJsonObject().get("matchId").getAsInt());
            counts.add(match == null ? 0.0 : selectedOdds(match, text(content.getAsJsonObject(), "content")).size());
        }
        double units = 0;
        for (JsonElement mode : scheme.has("passModes") ? scheme.getAsJsonArray("passModes") : new JsonArray()) {
            for (int size : SportsApi.passSizes(mode.getAsString())) {
                units += combined(counts, size);
            }
        }
        int cost = (int) units * scheme.get("multiple").getAsInt() * UNIT_BEANS;
        if (cost < UNIT_BEANS || !scheme.has("contents") || scheme.getAsJsonArray("contents").size() == 0) {
            throw new ApiError(101, "投注内容有误");
        }
        synchronized (user) {
            if (user.bean < cost) {
                throw new ApiError(202, "彩豆不足，请先充值");
            }
            user.bean -= cost;
        }
        JsonArray contents = new JsonArray();
        List<String> picked = new ArrayList<>();
        for (JsonElement content : scheme.getAsJsonArray("contents")) {
            JsonObject match = findMatch(content.getAsJsonObject().get("matchId").getAsInt());
            if (match == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("homeTeam", match.get("homeTeam").getAsString());
            item.addProperty("guestTeam", match.get("guestTeam").getAsString());
            item.addProperty("versusText", "VS");
            JsonArray options = new JsonArray();
            List<String> names = new ArrayList<>();
            List<Double> odds = selectedOdds(match, text(content.getAsJsonObject(), "content"), names);
            for (int i = 0; i < odds.size(); i++) {
                JsonObject option = new JsonObject();
                option.addProperty("name", names.get(i));
                option.addProperty("odds", odds.get(i));
                options.add(option);
            }
            picked.add(match.get("homeTeam").getAsString() + " " + String.join("/", names));
            JsonObject guess = new JsonObject();
            guess.add("items", options);
            JsonArray guesses = new JsonArray();
            guesses.add(guess);
            item.add("guessItem", guesses);
            contents.add(item);
        }
        JsonObject order = new JsonObject();
        order.addProperty("userId", user.id);
        order.addProperty("lotteryId", scheme.get("lotteryType").getAsInt());
        order.addProperty("status", 1);
        order.addProperty("matchName", contents.size() + "场竞猜");
        order.addProperty("buyTimeText", Store.formatTime(new Date()));
        order.addProperty("wonText", "待开奖");
        List<String> modes = new ArrayList<>();
        for (JsonElement mode : scheme.getAsJsonArray("passModes")) {
            // Each pass mode the bet was placed with ("P2_1"), named as the slip names it: 单关 or n串k.
            String[] parts = mode.getAsString().replaceAll("[^0-9_]", "").split("_");
            modes.add(parts[0].equals("1") ? "单关" : parts[0] + "串" + parts[1]);
        }
        order.addProperty("passModeText", String.join(" , ", modes));
        order.addProperty("buyText", "投入" + cost + "彩豆");
        order.addProperty("contetText", String.join("，", picked));
        order.add("content", contents);
        add(call, "guess.orders", order);
        add(call, "guess.beans", record(user, "竞猜投注", "-" + cost, "成功"));
        call.message = "竞猜成功";
        return null;
    }

    /** 70301: the user's bets of the type; status 0 all, 1 waiting for the draw, 2 won. */
    private static Object myGuesses(Call call) throws ApiError {
        Store.User user = call.requireUser();
        JsonObject params = params(call);
        int type = params.has("lotteryType") ? params.get("lotteryType").getAsInt() : 10011;
        int status = params.has("status") ? params.get("status").getAsInt() : 0;
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> orders = call.store.table("guess.orders");
        synchronized (orders) {
            for (JsonObject order : orders) {
                if (order.get("userId").getAsInt() == user.id && order.get("lotteryId").getAsInt() == type
                        && (status == 0 || order.get("status").getAsInt() == status)) {
                    rows.add(order);
                }
            }
        }
        return MatchApi.page(call, rows);
    }

    private static Object records(Call call, String table) throws ApiError {
        Store.User user = call.requireUser();
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> all = call.store.table(table);
        synchronized (all) {
            for (JsonObject row : all) {
                if (row.get("userId").getAsInt() == user.id) {
                    rows.add(row);
                }
            }
        }
        return MatchApi.page(call, rows);
    }

    private static Object store(Call call, String kind) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement goods : data().getAsJsonArray(kind)) {
            rows.add(goods.getAsJsonObject());
        }
        JsonObject page = MatchApi.page(call, rows);
        page.addProperty("deadlineText", data().get("deadlineText").getAsString());
        return page;
    }

    private static JsonObject goods(String kind, int id) throws ApiError {
        for (JsonElement goods : data().getAsJsonArray(kind)) {
            if (goods.getAsJsonObject().get("goodsId").getAsInt() == id) {
                return goods.getAsJsonObject();
            }
        }
        throw new ApiError(101, "商品不存在");
    }

    /** 70203: a bean pack paid from the cash balance. */
    private static Object buyProp(Call call) throws ApiError {
        Store.User user = call.requireUser();
        checkPayPassword(call, user);
        JsonObject prop = goods("props", call.integer("propId", 0));
        BigDecimal price = prop.get("price").getAsBigDecimal();
        synchronized (user) {
            if (user.balance.subtract(user.frozen).compareTo(price) < 0) {
                throw new ApiError(202, "现金余额不足");
            }
            user.balance = user.balance.subtract(price);
            user.bean += prop.get("bean").getAsLong();
            MemberApi.ledger(call, user, "购买" + prop.get("name").getAsString(), price.negate(), "成功", "竞猜道具");
        }
        add(call, "guess.beans", record(user, "购买" + prop.get("name").getAsString(), "+" + prop.get("bean").getAsLong(), "成功"));
        return null;
    }

    /** 70204: a prize paid with beans; phone credit goes to the given number, else the bound phone. */
    private static Object buyPrize(Call call) throws ApiError {
        Store.User user = call.requireUser();
        checkPayPassword(call, user);
        JsonObject prize = goods("prizes", call.integer("prizeId", 0));
        if (prize.get("goodType").getAsInt() == 1 && call.text("phoneNumber") == null && user.phone == null) {
            throw new ApiError(101, "请输入充值手机号码");
        }
        long beans = prize.get("bean").getAsLong();
        synchronized (user) {
            if (user.bean < beans) {
                throw new ApiError(202, "彩豆不足，请先充值");
            }
            user.bean -= beans;
        }
        add(call, "guess.beans", record(user, "兑换" + prize.get("name").getAsString(), "-" + beans, "成功"));
        String phone = call.text("phoneNumber") != null ? call.text("phoneNumber") : user.phone;
        JsonObject row = record(user, prize.get("name").getAsString(), prize.get("prizeText").getAsString()
                + (prize.get("goodType").getAsInt() == 1 ? " 充值到" + phone : ""), "待发放");
        add(call, "guess.prizes", row);
        return null;
    }

    /** 70305: diamonds to another user by name; both sides get a record. */
    private static Object giveDiamonds(Call call) throws ApiError {
        Store.User user = call.requireUser();
        checkPayPassword(call, user);
        int number = call.integer("number", 0);
        Store.User friend = call.store.findUser(call.required("userName"));
        if (friend == null) {
            throw new ApiError(101, "用户不存在");
        }
        if (friend.id == user.id) {
            throw new ApiError(101, "不能赠送给自己");
        }
        if (number < 1) {
            throw new ApiError(101, "请输入赠送数量");
        }
        synchronized (GuessApi.class) {
            if (user.diamond < number) {
                throw new ApiError(101, "钻石不足");
            }
            user.diamond -= number;
            friend.diamond += number;
        }
        add(call, "guess.diamonds", record(user, "赠送给" + friend.userName, "-" + number, "成功"));
        add(call, "guess.diamonds", record(friend, user.userName + "赠送", "+" + number, "成功"));
        return null;
    }

    /**
     * 30401 / 30431: joint schemes, all or those whose organizer contains the key; of the lotteryType
     * asked for, only those not yet full when the filter's state is 1 (未满员), ordered by orderType
     * (0 进度, 1 金额: the app takes a code for the order button's position), largest first when reverse.
     */
    private static Object schemes(Call call, String key) {
        JsonObject params = params(call);
        JsonObject filter = params.has("filter") && params.get("filter").isJsonObject() ? params.getAsJsonObject("filter") : new JsonObject();
        JsonElement state = filter.get("state");
        boolean notFull = state != null && (state.isJsonArray() ? state.getAsJsonArray().contains(new JsonPrimitive(1)) : state.getAsInt() == 1);
        List<JsonObject> rows = new ArrayList<>();
        String[][] seed = {{"双色球", "demo1", "200", "50", "30011"}, {"大乐透", "demo2", "100", "20", "10051"},
                {"竞彩足球", "demo1", "500", "300", "10011"}, {"竞彩篮球", "demo2", "300", "0", "10012"}};
        for (int i = 0; i < seed.length; i++) {
            if (key != null && !seed[i][1].contains(key) || params.has("lotteryType") && !seed[i][4].equals(text(params, "lotteryType"))
                    || notFull && seed[i][3].equals("0")) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("schemeId", 5001 + i);
            item.addProperty("lotteryName", seed[i][0]);
            item.addProperty("organizer", seed[i][1]);
            item.add("organizerLevel", new JsonArray());
            item.addProperty("cost", Integer.parseInt(seed[i][2]));
            item.addProperty("surplus", Integer.parseInt(seed[i][3]));
            item.addProperty("guaranteeText", "保底10%");
            item.addProperty("secrecyTypeText", "公开");
            rows.add(item);
        }
        int orderType = params.has("orderType") ? params.get("orderType").getAsInt() : -1;
        Comparator<JsonObject> order = Comparator.comparingDouble(row -> orderType == 1 ? row.get("cost").getAsInt()
                : 1 - row.get("surplus").getAsDouble() / row.get("cost").getAsInt());
        if (orderType == 0 || orderType == 1) {
            rows.sort(params.has("reverse") && params.get("reverse").getAsBoolean() ? order.reversed() : order);
        }
        return MatchApi.page(call, rows);
    }

    private static Object organizers(Call call) {
        JsonArray names = new JsonArray();
        names.add("demo1");
        names.add("demo2");
        JsonObject answer = new JsonObject();
        answer.add("organizers", names);
        return answer;
    }

    /** 20851: a phone card is taken as its face value x 0.96 on the cash balance. */
    private static Object phoneCard(Call call) throws ApiError {
        Store.User user = call.requireUser();
        int money = call.integer("money", 0);
        if (money <= 0 || call.text("cardNumber") == null || call.text("cardPassword") == null) {
            throw new ApiError(101, "充值卡信息不完整");
        }
        BigDecimal credit = new BigDecimal(money).multiply(new BigDecimal("0.96"));
        synchronized (user) {
            user.balance = user.balance.add(credit);
            MemberApi.ledger(call, user, "充值卡充值", credit, "成功", "面值 " + money);
        }
        return null;
    }
}
