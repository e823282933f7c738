package app.push.service;

import android.content.Context;
import android.content.Intent;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.push.models.PushRegisterInfo;

import java.util.List;

import rx.Observable;

/**
 * What the push stack needs from the app (looked up through ServiceLocator): the screen a push
 * message opens, and the server calls that register push tokens and the client's push channels.
 */
public interface PushService {

    /** The intent that opens the screen a push message's data names, or null for none. */
    Intent createPushIntent(Context context, String data);

    /** Emits each time the app is ready to talk to the server (e.g. after login), or null. */
    Observable<Object> observeReady();

    /** The push middleware type ids this client can receive on. */
    List<Integer> getClientMiddlewares();

    Observable<Void> registerClientMiddlewares(List<Integer> middlewares);

    Observable<Void> registerPushTokens(ItemList<PushRegisterInfo> registrations);
}
