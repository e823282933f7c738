package app.push.config.notifier;

import android.content.Context;

/**
 * Where the vendor push receivers hand what they get (looked up through ServiceLocator).
 */
public interface PushNotifier {

    /** A pass-through message arrived on a channel. */
    void notifyChannel(Context context, String message);

    /** The user tapped a channel's notification. */
    void notifyChannelUpdate(Context context, String message);

    /** A middleware has a (new) push token. */
    void notifyMiddleware(int middlewareTypeId, String token);
}
