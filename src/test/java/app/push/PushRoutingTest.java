/*
 * Sends vendor push broadcasts straight into the Xinge, MiPush and HMS receivers and checks where
 * each ends up: a started activity, a posted notification, nothing at all, or a token upload.
 * setUp binds AppPushService, which wraps the message into a VIEW intent extra and records token
 * uploads, and PushDispatcher as the PushNotifier, then installs the registry as the global
 * resolver. message() builds every payload, and the assertions parse the extra back into
 * PushDetails to compare fields.
 */
package app.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.push.hms.HuaweiPushManager;
import com.bratavik.android.push.hms.HuaweiPushRevicer;
import com.bratavik.android.push.mi.MiPushMessageReceiver;
import com.bratavik.android.push.models.PushDetails;
import com.bratavik.android.push.models.PushRegisterInfo;
import com.bratavik.android.push.xinge.XingePushMessageReceiver;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.AppConfig;
import app.core.ServiceLocator;
import app.core.inject.ServiceRegistry;
import app.core.json.JsonHelper;
import app.push.config.notifier.PushNotifier;
import app.push.service.PushService;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A vendor channel's broadcast travels through its receiver, PushNotifier and PushMessageHandler to
 * the screen the app's PushService names; a new token reaches the server call.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRoutingTest {
    /**
     * Key under which createPushIntent stores the raw message; tests read it back from started
     * intents and from the intent saved in a notification.
     */
    private static final String EXTRA_PUSH = "push";

    private Application app;
    /**
     * Every batch passed to registerPushTokens, in call order; the token test counts them to show
     * that a repeated token is sent once.
     */
    private final List<ItemList<PushRegisterInfo>> uploads = new ArrayList<>();

    /** The app side of the contract: the screen for a message, and the server calls. */
    private class AppPushService implements PushService {
        @Override
        public Intent createPushIntent(Context context, String data) {
            // FLAG_ACTIVITY_NEW_TASK is required because the intent is started from a receiver's
            // application context rather than from an activity.
            return new Intent(Intent.ACTION_VIEW).putExtra(EXTRA_PUSH, data).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        @Override
        public Observable<Object> observeReady() {
            return null;
        }

        @Override
        public List<Integer> getClientMiddlewares() {
            return Collections.emptyList();
        }

        @Override
        public Observable<Void> registerClientMiddlewares(List<Integer> middlewares) {
            return null;
        }

        @Override
        public Observable<Void> registerPushTokens(ItemList<PushRegisterInfo> registrations) {
            uploads.add(registrations);
            // Emits a single null and completes, so the upload reports success to its caller.
            return Observable.just(null);
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppConfig.init(app, "Lottery", null, null);
        ServiceRegistry registry = new ServiceRegistry();
        registry.register(PushService.class, new AppPushService());
        registry.register(PushNotifier.class, new PushDispatcher());
        ServiceLocator.setResolver(registry);
    }

    /**
     * Builds title, content, a data field that is itself a JSON string, and info with routeTarget
     * "Results"; message(null) adds no pushType key, while message(n) appends ,"pushType":n.
     */
    private static String message(Integer pushType) {
        return "{\"title\":\"Draw\",\"content\":\"Results are out\",\"data\":\"{\\\"lotteryType\\\":3}\","
                + "\"info\":{\"routeTarget\":\"Results\"" + (pushType == null ? "" : ",\"pushType\":" + pushType) + "}}";
    }

    @Test
    public void passThroughMessageOpensItsScreen() {
        new XingePushMessageReceiver().onReceive(app, new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, message(null)));

        Intent started = shadowOf(app).getNextStartedActivity();
        PushDetails details = JsonHelper.fromJson(started.getStringExtra(EXTRA_PUSH), PushDetails.class);
        assertEquals("Results", details.getInfo().getRouteTarget());
        // data must come back as the inner JSON text, not as a parsed object, so the escaping in
        // message() survives the round trip.
        assertEquals("{\"lotteryType\":3}", details.getData());
    }

    @Test
    public void notificationTypeMessageIsPostedAndItsTapOpensTheScreen() {
        new MiPushMessageReceiver().onReceive(app, new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .putExtra(PushMessageReceiver.EXTRA_CONTENT, message(PushMessageHandler.TYPE_NOTIFICATION)));

        // A notification-type message opens no screen at once; it is posted instead, and the
        // screen opens on tap.
        assertNull(shadowOf(app).getNextStartedActivity());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Draw", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent reads the intent inside the notification's PendingIntent, which must
        // carry the same payload extra.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals("Results", JsonHelper.fromJson(tap.getStringExtra(EXTRA_PUSH), PushDetails.class).getInfo().getRouteTarget());
    }

    @Test
    public void messageMarkedHideOnForegroundIsDroppedWhileTheAppIsInFront() {
        // Robolectric's ActivityManager will report this list, so the code under test sees the
        // app's own package at foreground importance.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        // Inserts "isHideOnForeground":true into info just before routeTarget and leaves the rest
        // of the payload as message(null) builds it.
        String hidden = message(null).replace("\"routeTarget\"", "\"isHideOnForeground\":true,\"routeTarget\"");

        new XingePushMessageReceiver().onReceive(app, new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, hidden));
        assertNull(shadowOf(app).getNextStartedActivity());

        // At cached importance the app is no longer in front, so the same hidden message now
        // starts its screen.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        new XingePushMessageReceiver().onReceive(app, new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, hidden));
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void newChannelTokenIsUploadedOnce() {
        // the channel starts (the HMS stand-in has no service to connect to), then its receiver gets a token
        HuaweiPushManager.getInstance().startPush(Robolectric.buildActivity(Activity.class).setup().get(), 3, true);
        // The same token arrives twice with the same extras, and only the first may produce an
        // upload.
        Bundle extras = new Bundle();
        new HuaweiPushRevicer().onToken(app, "token-1", extras);
        new HuaweiPushRevicer().onToken(app, "token-1", extras);

        assertEquals(1, uploads.size());
        PushRegisterInfo info = uploads.get(0).get(0);
        // Must equal the 3 passed to startPush above, so the registration carries the type the
        // channel was started with.
        assertEquals(3, info.getTypeId());
        assertEquals("token-1", info.getToken());
    }
}
