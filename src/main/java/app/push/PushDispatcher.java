package app.push;

import android.content.Context;

import app.push.config.notifier.PushNotifier;

/**
 * The app's PushNotifier: messages go to PushMessageHandler, a tapped notification opens its
 * screen, and a new token is registered with PushRegistry.
 */
public class PushDispatcher implements PushNotifier {

    @Override
    public void notifyChannel(Context context, String message) {
        PushMessageHandler.dispatchPush(context, message);
    }

    @Override
    public void notifyChannelUpdate(Context context, String message) {
        PushMessageHandler.startPushActivity(context, message);
    }

    @Override
    public void notifyMiddleware(int middlewareTypeId, String token) {
        PushRegistry.register(middlewareTypeId, token);
    }
}
