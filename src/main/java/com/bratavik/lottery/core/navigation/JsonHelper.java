/*
 * Converts objects to and from JSON with the application-wide Gson from AppConfig. Both fromJson
 * overloads print any exception and return null, so callers must handle null for bad input.
 */
package com.bratavik.lottery.core.navigation;

import app.core.AppConfig;

import com.bratavik.android.core.utils.JsonUtil;

import java.lang.reflect.Type;

public final class JsonHelper
{
    private JsonHelper()
    {

    }

    public static String toJson(Object object)
    {
        return JsonUtil.toJson(AppConfig.getGson(), object);
    }

    public static <T> T fromJson(String json, Class<T> clazz)
    {
        T  t = null;
        try
        {
            t = JsonUtil.fromJson(AppConfig.getGson(), json, clazz);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return t;
    }

    /**
     * Type overload for generic targets such as parameterized lists, which a Class cannot
     * describe.
     */
    public static <T> T fromJson(String json, Type type)
    {
        T  t = null;
        try
        {
            t = JsonUtil.fromJson(AppConfig.getGson(), json, type);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return t;
    }
}
