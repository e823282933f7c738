/*
 * Holds process-wide settings in static fields: the context, app name, icon and one shared Gson.
 * init stores the first three, lets an optional interceptor configure the builder, then builds
 * Gson from it. The register methods change the builder only while gson is still null, so adapters
 * take effect only if registered before init. getGson returns null until init has run.
 */
package app.core;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapterFactory;

import java.lang.reflect.Type;

import rx.functions.Action1;

/**
 * Configurations
 */
@SuppressWarnings({"WeakerAccess", "UnusedDeclaration"})
public class AppConfig {
    private static String appName;
    private static Integer appIcon;

    // Volatile so that a context set by init on one thread is seen by readers on other threads,
    // such as PermissionHelper.
    private static volatile Context context;

    private static GsonBuilder gsonBuilder = new GsonBuilder();
    private static Gson gson;

    public static void init(Context context, String appName, Integer appIcon,
                            Action1<GsonBuilder> interceptor) {
        AppConfig.context = context;
        AppConfig.appName = appName;
        AppConfig.appIcon = appIcon;

        // A null interceptor leaves the builder exactly as the register methods left it.
        if (null != interceptor) {
            interceptor.call(gsonBuilder);
        }

        gson = gsonBuilder.create();
    }

    public static String getAppName() {
        return appName;
    }

    public static Context getContext() {
        return context;
    }

    public static Gson getGson() {
        return gson;
    }

    // init's appIcon argument is LotteryApplication's notification icon.
    public static Integer getAppIcon() {
        return appIcon;
    }

    public static int getNotificationIcon() {
        return appIcon;
    }

    /**
     * 仅在 Gson 创建之前生效
     */
    @SuppressWarnings("unused")
    public static void registerTypeAdapter(Type type, Object typeAdapter) {
        // Once init has built gson, a later registration would never reach it, so the call is
        // dropped.
        if (gson != null) {
            return;
        }
        gsonBuilder = gsonBuilder.registerTypeAdapter(type, typeAdapter);
    }

    public static void registerTypeAdapterFactory(TypeAdapterFactory factory) {
        if (gson != null) {
            return;
        }

        gsonBuilder = gsonBuilder.registerTypeAdapterFactory(factory);
    }

}
