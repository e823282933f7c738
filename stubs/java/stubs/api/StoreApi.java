package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Stand-in: the API stand-in's answer for the store-experts list (60209), filtered by the
 * requested province from stubs/data/storeExperts.json, one page.
 */
final class StoreApi {
    private StoreApi() {
    }

    static void register(Map<Integer, Handler> codes) {
        codes.put(60209, StoreApi::storeExperts);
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
