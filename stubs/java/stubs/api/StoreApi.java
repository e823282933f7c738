package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Stand-in: the API stand-in's answers for core's lists: the store experts (60209, filtered by the
 * requested province from stubs/data/storeExperts.json, one page) and the chat blacklist (21621 list,
 * 21623 relieve; the same per-contact "isInBlackList" setting the chat stand-in reads).
 */
final class StoreApi {
    private StoreApi() {
    }

    static void register(Map<Integer, Handler> codes) {
        codes.put(60209, StoreApi::storeExperts);
        codes.put(21621, StoreApi::blacklist);
        codes.put(21623, StoreApi::relieve);
    }

    private static Object blacklist(Call call) throws ApiError {
        Store.User me = call.requireUser();
        JsonArray records = new JsonArray();
        for (Store.User other : call.store.users.values()) {
            if (other.id != me.id && call.store.chatSetting(me.id, other.id).get("isInBlackList").getAsBoolean()) {
                JsonObject poster = new JsonObject();
                poster.addProperty("userId", other.id);
                poster.addProperty("name", other.userName);
                poster.addProperty("avatar", other.avatar);
                records.add(poster);
            }
        }
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("hasNext", false);
        page.addProperty("totalCount", records.size());
        return page;
    }

    /** The body is the bare user id. */
    private static Object relieve(Call call) throws ApiError {
        Store.User me = call.requireUser();
        if (call.body == null || !call.body.isJsonPrimitive()) {
            throw new ApiError(101, "参数错误");
        }
        call.store.chatSetting(me.id, call.body.getAsInt()).addProperty("isInBlackList", false);
        return null;
    }

    private static Object storeExperts(Call call) {
        String province = null;
        if (call.params.has("params") && call.params.get("params").isJsonObject()) {
            JsonObject params = call.params.getAsJsonObject("params");
            if (params.has("province") && !params.get("province").isJsonNull()) {
                province = params.get("province").getAsString();
            }
        }
        JsonArray records = new JsonArray();
        for (JsonElement expert : Data.json("storeExperts.json").getAsJsonArray()) {
            JsonObject item = expert.getAsJsonObject();
            if (province == null || province.equals(item.get("province").getAsString())) {
                records.add(item);
            }
        }
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("hasNext", false);
        page.addProperty("totalCount", records.size());
        return page;
    }
}
