package stubs.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Map;

/**
 * Stand-in for the backend's red-ball filter (apiCode 30331, not the real server): the single bets
 * a DcBall filter type keeps of the picked reds, each with every picked blue, one page at a time.
 * Filter type "x_y" ("6_5" 中6保5, "6_4" 中6保4, "5_5" 中5保5): whenever x drawn reds are among
 * the picks, some kept bet holds at least y of them. The bets are a greedy covering (the six-red
 * bet that meets the most draws not yet met, first in number order on a tie), so a list's length
 * can differ by a few bets from the app's unit tables (FilterType), which count what is charged.
 */
final class FilterBetsApi {
    /** Covers already worked out, by picks count and filter type (they depend on nothing else). */
    private static final Map<String, List<Integer>> COVERS = new HashMap<>();

    private FilterBetsApi() {
    }

    static Object details(Call call) throws ApiError {
        JsonObject params = call.params.has("params") && call.params.get("params").isJsonObject()
                ? call.params.getAsJsonObject("params") : call.params;
        JsonElement type = params.get("filterType");
        JsonElement content = params.get("content");
        if (type == null || type.isJsonNull() || content == null || !content.isJsonObject()) {
            throw new ApiError(101, "过滤条件不正确");
        }
        String[] xy = type.getAsString().split("_");
        List<Integer> reds = new ArrayList<>();
        List<Integer> blues = new ArrayList<>();
        for (JsonElement element : content.getAsJsonObject().getAsJsonArray("optionalArray")) {
            JsonObject path = element.getAsJsonObject();
            (path.get("part").getAsInt() == 0 ? reds : blues).add(path.get("index").getAsInt() + 1);
        }
        reds.sort(null);
        blues.sort(null);
        List<JsonObject> rows = new ArrayList<>();
        for (int bet : cover(reds.size(), Integer.parseInt(xy[0]), Integer.parseInt(xy[1]))) {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < reds.size(); i++) {
                if ((bet & 1 << i) != 0) {
                    text.append(text.length() > 0 ? " " : "").append(String.format("%02d", reds.get(i)));
                }
            }
            for (int blue : blues) {
                JsonObject row = new JsonObject();
                row.addProperty("index", rows.size() + 1);
                row.addProperty("details", text + "+" + String.format("%02d", blue));
                rows.add(row);
            }
        }
        return MatchApi.page(call, rows);
    }

    /** Six-of-n bets (bit masks over the picks, in the order chosen) meeting every x-of-n draw in y or more. */
    static synchronized List<Integer> cover(int n, int x, int y) {
        String key = n + "_" + x + "_" + y;
        if (COVERS.containsKey(key)) {
            return COVERS.get(key);
        }
        List<Integer> bets = subsets(n, 6);
        // open[draw mask]: a draw no chosen bet meets yet
        boolean[] open = new boolean[1 << n];
        int left = 0;
        for (int draw : subsets(n, x)) {
            open[draw] = true;
            left++;
        }
        // Lazy greedy: a bet's count of open draws only falls, so a popped bet whose count is still
        // current is the best one.
        PriorityQueue<long[]> queue = new PriorityQueue<>((a, b) -> a[0] != b[0] ? Long.compare(b[0], a[0]) : Long.compare(a[1], b[1]));
        for (int i = 0; i < bets.size(); i++) {
            queue.add(new long[]{Long.MAX_VALUE, i});
        }
        List<Integer> chosen = new ArrayList<>();
        while (left > 0 && !queue.isEmpty()) {
            long[] top = queue.poll();
            int bet = bets.get((int) top[1]);
            int met = met(bet, n, x, y, open, false);
            if (met == top[0]) {
                chosen.add(bet);
                left -= met(bet, n, x, y, open, true);
            } else if (met > 0) {
                queue.add(new long[]{met, top[1]});
            }
        }
        COVERS.put(key, chosen);
        return chosen;
    }

    /** How many open draws share at least y numbers with the bet; closes them when asked. */
    private static int met(int bet, int n, int x, int y, boolean[] open, boolean close) {
        int[] inBet = bits(bet);
        int[] rest = bits(((1 << n) - 1) & ~bet);
        int met = 0;
        // every choice of k >= y of the bet's six numbers, completed by x - k numbers from the rest
        for (int choice = 0; choice < 1 << 6; choice++) {
            int k = Integer.bitCount(choice);
            if (k < y || k > x) {
                continue;
            }
            int inside = 0;
            for (int i = 0; i < 6; i++) {
                inside |= (choice & 1 << i) != 0 ? 1 << inBet[i] : 0;
            }
            met += complete(inside, rest, 0, x - k, open, close);
        }
        return met;
    }

    private static int complete(int draw, int[] rest, int from, int more, boolean[] open, boolean close) {
        if (more == 0) {
            if (open[draw]) {
                open[draw] = !close;
                return 1;
            }
            return 0;
        }
        int met = 0;
        for (int i = from; i <= rest.length - more; i++) {
            met += complete(draw | 1 << rest[i], rest, i + 1, more - 1, open, close);
        }
        return met;
    }

    private static int[] bits(int mask) {
        int[] bits = new int[Integer.bitCount(mask)];
        for (int i = 0, at = 0; at < bits.length; i++) {
            if ((mask & 1 << i) != 0) {
                bits[at++] = i;
            }
        }
        return bits;
    }

    private static List<Integer> subsets(int n, int k) {
        return subsetsOf((1 << n) - 1, k);
    }

    /** The k-element subsets of a bit mask, in number order. */
    private static List<Integer> subsetsOf(int mask, int k) {
        List<Integer> result = new ArrayList<>();
        collect(mask, k, 0, result);
        return result;
    }

    private static void collect(int mask, int k, int chosen, List<Integer> result) {
        if (k == 0) {
            result.add(chosen);
            return;
        }
        if (Integer.bitCount(mask) < k) {
            return;
        }
        int low = Integer.lowestOneBit(mask);
        collect(mask & ~low, k - 1, chosen | low, result);
        collect(mask & ~low, k, chosen, result);
    }
}
