/*
 * Serializes and parses JSON through JsonUtil with the Gson built by AppConfig.init, so adapters
 * registered on AppConfig before init apply here. getGson is null until init runs, so these calls
 * belong after it.
 */
package app.core.json;

import app.core.AppConfig;

import com.bratavik.android.core.utils.JsonUtil;

import java.lang.reflect.Type;

/**
 * Json serialize / deserialize
 */
@SuppressWarnings({"WeakerAccess", "UnusedDeclaration"})
public final class JsonHelper {

    private JsonHelper() {
    }

    public static String toJson(Object object) {
        return JsonUtil.toJson(AppConfig.getGson(), object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return JsonUtil.fromJson(AppConfig.getGson(), json, type);
    }

    @SuppressWarnings("unused")
    public static <T> T fromJson(String json, Type type) {
        return JsonUtil.fromJson(AppConfig.getGson(), json, type);
    }

}
