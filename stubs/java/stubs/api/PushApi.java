package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Stand-in: the API stand-in's answers for the push registration codes: 90201 keeps the user's
 * push tokens ([{type, token, bundleID}], one per channel type) and 90291 the channel types the
 * device runs, both in the store's "push.tokens" / "push.middlewares" tables.
 */
final class PushApi {
    private PushApi() {
    }

    static void register(Map<Integer, Handler> codes) {
        codes.put(90201, PushApi::registerTokens);
        codes.put(90291, PushApi::registerMiddlewares);
    }

    private static JsonArray list(Call call) throws ApiError {
        if (call.body == null || !call.body.isJsonArray()) {
            throw new ApiError(101, "缺少参数");
        }
        return call.body.getAsJsonArray();
    }

    private static Object registerTokens(Call call) throws ApiError {
        Store.User user = call.requireUser();
        List<JsonObject> tokens = call.store.table("push.tokens");
        synchronized (tokens) {
            for (JsonElement element : list(call)) {
                JsonObject token = element.getAsJsonObject().deepCopy();
                tokens.removeIf(row -> row.get("userId").getAsInt() == user.id
                        && row.get("type").getAsInt() == token.get("type").getAsInt());
                token.addProperty("userId", user.id);
                tokens.add(token);
            }
        }
        return null;
    }

    private static Object registerMiddlewares(Call call) throws ApiError {
        Store.User user = call.requireUser();
        JsonObject row = new JsonObject();
        row.addProperty("userId", user.id);
        row.add("types", list(call));
        List<JsonObject> rows = call.store.table("push.middlewares");
        synchronized (rows) {
            rows.removeIf(existing -> existing.get("userId").getAsInt() == user.id);
            rows.add(row);
        }
        return null;
    }
}
