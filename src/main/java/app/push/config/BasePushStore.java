/*
 * Keeps push delivery statistics and settings in a SharedPreferences file whose name each subclass
 * supplies, mirroring every stored value in a field that is loaded once when the store is built.
 * The record methods increment a counter, take the current local time as text, and write the three
 * values back together; the setters skip the write when nothing changes. Channel-id changes go
 * through updateChannelId, which saves the id and then, only when a middleware type id is known,
 * reports both to the PushNotifier obtained from ServiceLocator.
 */
package app.push.config;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.AppConfig;
import app.core.ServiceLocator;
import app.push.config.notifier.PushNotifier;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public abstract class BasePushStore {
    
    private static final String KEY_MIDDLEWARE_TYPE_ID = "PUSH_MIDDLEWARE_TYPE_ID";
    private static final String KEY_CHANNEL_ID = "CHANNEL_ID";
    private static final String KEY_IS_WORKABLE = "IS_WORKABLE";
    private static final String KEY_MESSAGE_COUNT = "MESSAGE_COUNT";
    private static final String KEY_LAST_MESSAGE = "LAST_MESSAGE";
    private static final String KEY_LAST_MESSAGE_TIME = "LAST_MESSAGE_TIME";
    private static final String KEY_MESSAGE_CLICKED_COUNT = "MESSAGE_CLICKED_COUNT";
    private static final String KEY_LAST_MESSAGE_CLICKED_CONTENT = "LAST_MESSAGE_CLICKED_CONTENT";
    private static final String KEY_LAST_MESSAGE_CLICKED_TIME = "LAST_MESSAGE_CLICKED_TIME";
    private static final String KEY_PENETRATE_MESSAGE_COUNT = "PENETRATE_MESSAGE_COUNT";
    private static final String KEY_LAST_PENETRATE_MESSAGE = "LAST_PENETRATE_MESSAGE";
    private static final String KEY_LAST_PENETRATE_MESSAGE_TIME = "LAST_PENETRATE_MESSAGE_TIME";
    /**
     * Called from the field initializer below, which runs before any subclass constructor or
     * subclass field initializer. An implementation must therefore return its name without relying
     * on subclass instance fields, which still hold their default values at that point.
     */
    protected abstract String getPreferenceName();
    private SharedPreferences preferences = AppConfig.getContext().getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
    /**
     * Must stay after the preferences field: field initializers run in textual order, so moving
     * this line above it would call getString on a null reference.
     */
    private String channelId = preferences.getString(KEY_CHANNEL_ID, null);
    /**
     * Null means no type id has ever been stored; updateChannelId relies on that to skip the
     * notifier.
     */
    private Integer middlewareTypeId;
    private boolean workable;
    private int messageCount;
    private String lastMessage;
    private String lastMessageTime;
    private int clickedCount;
    private String lastClickedContent;
    private String lastClickedTime;
    private int penetrateCount;
    private String lastPenetrateMessage;
    private String lastPenetrateTime;
    
    protected BasePushStore() {
        // Checked with contains so that an absent key leaves the field null; getInt alone would
        // turn it into 0, which could not be told apart from a stored 0.
        if (preferences.contains(KEY_MIDDLEWARE_TYPE_ID)) {
            middlewareTypeId = preferences.getInt(KEY_MIDDLEWARE_TYPE_ID, 0);
        }
        workable = preferences.getBoolean(KEY_IS_WORKABLE, false);
        messageCount = preferences.getInt(KEY_MESSAGE_COUNT, 0);
        lastMessage = preferences.getString(KEY_LAST_MESSAGE, null);
        lastMessageTime = preferences.getString(KEY_LAST_MESSAGE_TIME, null);
        clickedCount = preferences.getInt(KEY_MESSAGE_CLICKED_COUNT, 0);
        lastClickedContent = preferences.getString(KEY_LAST_MESSAGE_CLICKED_CONTENT, null);
        lastClickedTime = preferences.getString(KEY_LAST_MESSAGE_CLICKED_TIME, null);
        penetrateCount = preferences.getInt(KEY_PENETRATE_MESSAGE_COUNT, 0);
        lastPenetrateMessage = preferences.getString(KEY_LAST_PENETRATE_MESSAGE, null);
        lastPenetrateTime = preferences.getString(KEY_LAST_PENETRATE_MESSAGE_TIME, null);
    }
    
    public static void dispatchChannel(Context context, String channelId) {
        ServiceLocator.get(PushNotifier.class).notifyChannel(context, channelId);
    }
    
    protected void updateChannelId(String channelId) {
        storeChannelId(channelId);
        // The id is saved even when no middleware type id is known yet; only the notifier call is
        // skipped.
        if (getMiddlewareTypeId() == null) {
            return;
        }
        ServiceLocator.get(PushNotifier.class).notifyMiddleware(getMiddlewareTypeId(), channelId);
    }
    
    public abstract void stopPush(Context context);
    
    /**
     * Updates the fields first so the getters see the new values at once; apply then writes the
     * three keys as one edit in the background. A null message is stored through putString, which
     * SharedPreferences treats as removing the key, so a reload reads null again.
     */
    public void recordMessage(String message) {
        // Past Integer.MAX_VALUE the counter wraps to a negative number, and that negative value
        // is what gets stored.
        messageCount++;
        lastMessage = message;
        // A new SimpleDateFormat per call avoids sharing an instance, since the class is not
        // thread-safe. The pattern gives local time to the second as 19 characters: 4 for the year
        // plus 15 for the remaining fields and separators.
        lastMessageTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        preferences.edit()
                .putInt(KEY_MESSAGE_COUNT, messageCount)
                .putString(KEY_LAST_MESSAGE, lastMessage)
                .putString(KEY_LAST_MESSAGE_TIME, lastMessageTime)
                .apply();
    }
    
    public String getLastClickedTime() {
        return lastClickedTime;
    }

    public String getLastMessageTime() {
        return lastMessageTime;
    }
    
    public String getLastPenetrateMessage() {
        return lastPenetrateMessage;
    }
    
    public String getLastPenetrateTime() {
        return lastPenetrateTime;
    }
    
    public int getClickedCount() {
        return clickedCount;
    }
    
    public int getMessageCount() {
        return messageCount;
    }
    
    public int getPenetrateCount() {
        return penetrateCount;
    }
    
    public Integer getMiddlewareTypeId() {
        return middlewareTypeId;
    }
    
    public boolean isWorkable() {
        return workable;
    }
    
    /**
     * A null channelId removes the key from the file, so the next construction reads null back.
     */
    protected void storeChannelId(String channelId) {
        this.channelId = channelId;
        preferences.edit().putString(KEY_CHANNEL_ID, this.channelId).apply();
    }
    
    /**
     * Follows the same steps as recordMessage, using the click counter and its own three keys.
     */
    public void recordClick(String content) {
        clickedCount++;
        lastClickedContent = content;
        lastClickedTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        preferences.edit()
                .putInt(KEY_MESSAGE_CLICKED_COUNT, clickedCount)
                .putString(KEY_LAST_MESSAGE_CLICKED_CONTENT, lastClickedContent)
                .putString(KEY_LAST_MESSAGE_CLICKED_TIME, lastClickedTime)
                .apply();
    }

    public void recordPenetrate(String message) {
        penetrateCount++;
        lastPenetrateMessage = message;
        lastPenetrateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        preferences.edit()
                .putInt(KEY_PENETRATE_MESSAGE_COUNT, penetrateCount)
                .putString(KEY_LAST_PENETRATE_MESSAGE, lastPenetrateMessage)
                .putString(KEY_LAST_PENETRATE_MESSAGE_TIME, lastPenetrateTime)
                .apply();
    }

    public static void dispatchChannelUpdate(Context context, String channelId) {
        ServiceLocator.get(PushNotifier.class).notifyChannelUpdate(context, channelId);
    }
    
    public String getLastMessage() {
        return lastMessage;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setMiddlewareTypeId(int middlewareTypeId) {
        // Integer.equals with the autoboxed argument compares values, so setting the current id
        // again writes nothing. The first call always writes, because the field starts null when
        // no id was stored.
        if (this.middlewareTypeId != null && this.middlewareTypeId.equals(middlewareTypeId)) {
            return;
        }
        this.middlewareTypeId = middlewareTypeId;
        preferences.edit().putInt(KEY_MIDDLEWARE_TYPE_ID, this.middlewareTypeId).apply();
    }

    public void setWorkable(boolean workable) {
        // Skips the write when the value is unchanged, for example setWorkable(false) on a fresh
        // store, where the loaded default is already false.
        if (this.workable == workable) {
            return;
        }
        this.workable = workable;
        preferences.edit().putBoolean(KEY_IS_WORKABLE, this.workable).apply();
    }

    public String getLastClickedContent() {
        return lastClickedContent;
    }
}
