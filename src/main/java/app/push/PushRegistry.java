/*
 * Tracks a push token per middleware type plus a list of client middleware types, persists both as
 * JSON in SharedPreferences, and sends changes to PushService. Each RegistrationEntry keeps the
 * latest pushToken and the registeredToken last acknowledged by the server. A type is sent
 * whenever the two differ, and registeredToken changes only after registerPushTokens succeeds. The
 * client list is uploaded when it differs from the saved one, after PushService.observeReady
 * emits. State loads in a static initializer, so AppConfig's context must exist before first use.
 */
package app.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core.AppConfig;
import app.core.ServiceLocator;
import app.core.json.JsonHelper;
import app.push.service.PushService;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.push.models.PushRegisterInfo;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.SerialSubscription;

public final class PushRegistry {
    /**
     * Name of the SharedPreferences file; the two keys below hold the JSON for middlewares and
     * clientMiddlewares.
     */
    private static final String CONTEXT_DATA_KEY = "PUSH_CONTEXT_DATA";
    private static final String MIDDLEWARES_KEY = "PUSH_MIDDLEWARES";
    private static final String CLIENT_MIDDLEWARES_KEY = "CLIENT_PUSH_MIDDLEWARES";
    /**
     * Opened when the class loads, so touching any PushRegistry member before AppConfig has a
     * context fails class initialization.
     */
    private static final SharedPreferences prefs = AppConfig.getContext().getSharedPreferences(CONTEXT_DATA_KEY, Context.MODE_PRIVATE);

    /**
     * Maps middleware type ID to its token entry; never null after the static block, which falls
     * back to an empty HashMap.
     */
    private static Map<Integer, RegistrationEntry> middlewares;
    /**
     * Last client list the server accepted; stays null when nothing is stored or the JSON fails to
     * parse, because unlike middlewares it gets no empty default.
     */
    private static List<Integer> clientMiddlewares;

    static {
        // Corrupt JSON is printed and ignored, leaving middlewares null so the fallback below
        // applies.
        String middlewaresStr = prefs.getString(MIDDLEWARES_KEY, null);
        if (!TextUtils.isEmpty(middlewaresStr)) {
            try {
                middlewares = JsonHelper.fromJson(middlewaresStr, new TypeToken<Map<Integer, RegistrationEntry>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (middlewares == null) {
            middlewares = new HashMap<>();
        }

        String clientMiddlewaresStr = prefs.getString(CLIENT_MIDDLEWARES_KEY, null);
        if (!TextUtils.isEmpty(clientMiddlewaresStr)) {
            try {
                clientMiddlewares = JsonHelper.fromJson(clientMiddlewaresStr, new TypeToken<List<Integer>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static void syncClientMiddlewares() {
        uploadClientMiddlewares();
    }

    public static void uploadRegistrations() {
        // A null from observeReady skips the client middleware sync; otherwise the sync runs on
        // each emission while the token upload below proceeds at once.
        Observable<Object> observable = ServiceLocator.get(PushService.class).observeReady();
        if (observable != null) {
            observable.subscribe(
                    new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            syncClientMiddlewares();
                        }
                    },
                    new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            e.printStackTrace();
                        }
                    }
            );
        }

        // Collects every type whose current token isn't acknowledged. Example: entry {a:"t2",
        // b:"t1"} for type 3 yields PushRegisterInfo(3, "t2"), while {a:"t1", b:"t1"} is skipped;
        // TextUtils.equals also treats two nulls as equal.
        List<PushRegisterInfo> infos = new ArrayList<>();
        for (Map.Entry<Integer, RegistrationEntry> entry : middlewares.entrySet()) {
            RegistrationEntry re = entry.getValue();
            if (!TextUtils.equals(re.getPushToken(), re.getRegisteredToken())) {
                infos.add(new PushRegisterInfo(entry.getKey(), re.getPushToken()));
            }
        }
        // All pending types go out in one batch; nothing is sent when every entry is current.
        if (infos.size() > 0) {
            sendRegistrations(ItemList.of(infos.toArray(new PushRegisterInfo[infos.size()])));
        }
    }

    private static void uploadClientMiddlewares() {
        final List<Integer> list = ServiceLocator.get(PushService.class).getClientMiddlewares();
        // Nothing is sent when PushService's current list equals the last accepted one.
        if (!ListUtil.isEquals(clientMiddlewares, list)) {
            Observable<Void> observable = ServiceLocator.get(PushService.class).registerClientMiddlewares(list);
            if (observable != null) {
                final SerialSubscription subscription = new SerialSubscription();
                subscription.set(observable
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                subscription.unsubscribe();
                            }
                        })
                        .subscribe(
                                new Action1<Void>() {
                                    @Override
                                    public void call(Void aVoid) {
                                        // The saved list changes only after the server call
                                        // succeeds, so a failed upload leaves a mismatch for the
                                        // next sync to send again.
                                        clientMiddlewares = list;
                                        saveClientMiddlewares();
                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                        ));
            }
        }
    }

    /**
     * apply() writes asynchronously; both save methods lock the class so their edits don't
     * interleave.
     */
    public static synchronized void saveClientMiddlewares() {
        prefs.edit().putString(CLIENT_MIDDLEWARES_KEY, JsonHelper.toJson(clientMiddlewares)).apply();
    }

    public static synchronized void saveMiddlewares() {
        prefs.edit().putString(MIDDLEWARES_KEY, JsonHelper.toJson(middlewares)).apply();
    }

    /**
     * Reads PushService's live list, not the saved clientMiddlewares.
     */
    public static boolean isClientMiddleware(int type) {
        return ServiceLocator.get(PushService.class).getClientMiddlewares().contains(type);
    }

    /**
     * Stores token for type and saves only when the type is new or its token changed, then sends a
     * single registration if that token isn't acknowledged. Example: re-registering an already
     * acknowledged token saves and sends nothing.
     */
    public static void register(int type, String token) {
        RegistrationEntry re;
        if (middlewares.containsKey(type)) {
            re = middlewares.get(type);
            if (!TextUtils.equals(re.getPushToken(), token)) {
                re.setPushToken(token);
                saveMiddlewares();
            }
        } else {
            middlewares.put(type, re = new RegistrationEntry(token));
            saveMiddlewares();
        }

        if (!TextUtils.equals(re.getPushToken(), re.getRegisteredToken())) {
            sendRegistrations(ItemList.of(new PushRegisterInfo[]{new PushRegisterInfo(type, token)}));
        }
    }

    /**
     * registerPushTokens returning null means nothing is sent. On error the failure is only
     * printed and entries stay pending for uploadRegistrations.
     */
    public static void sendRegistrations(final ItemList<PushRegisterInfo> registrations) {
        Observable<Void> observable = ServiceLocator.get(PushService.class).registerPushTokens(registrations);
        if (observable != null) {
            final SerialSubscription subscription = new SerialSubscription();
            subscription.set(observable
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            subscription.unsubscribe();
                        }
                    })
                    .subscribe(
                            new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    // Marks the token that was sent, even if register has since
                                    // stored a newer one; that entry then still differs and stays
                                    // pending. Types no longer in the map are skipped.
                                    for (PushRegisterInfo info : registrations) {
                                        if (middlewares.containsKey(info.getTypeId())) {
                                            middlewares.get(info.getTypeId()).setRegisteredToken(info.getToken());
                                        }
                                    }
                                    saveMiddlewares();
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                    ));
        }
    }

    // Persisted as JSON; the serialized keys must stay "a" and "b"
    private static class RegistrationEntry {
        /**
         * Latest token passed to register for this type.
         */
        @SerializedName("a")
        private String pushToken;
        /**
         * Token the server acknowledged; null until the first successful sendRegistrations.
         */
        @SerializedName("b")
        private String registeredToken;

        /**
         * registeredToken starts null, so a new entry is pending unless its token is null too.
         */
        public RegistrationEntry(String pushToken) {
            this.pushToken = pushToken;
        }

        public String getPushToken() {
            return pushToken;
        }

        public String getRegisteredToken() {
            return registeredToken;
        }

        public void setPushToken(String token) {
            pushToken = token;
        }

        public void setRegisteredToken(String token) {
            registeredToken = token;
        }
    }
}
