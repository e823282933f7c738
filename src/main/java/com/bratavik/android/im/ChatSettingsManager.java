/*
 * Lazily builds one shared holder for the chat aid settings. The settings are read once through
 * ChatAidSettings.get() when the instance is constructed, and the same object is returned
 * afterwards.
 */
package com.bratavik.android.im;

import com.bratavik.android.im.model.ChatAidSettings;

public class ChatSettingsManager {
    private static final Object LOCK_OBJ = new Object();
    private static volatile ChatSettingsManager INSTANCE;

    private final ChatAidSettings _chatAidSettings;

    private ChatSettingsManager() {
        _chatAidSettings = ChatAidSettings.get();
    }

    /**
     * Uses double-checked locking. The unlocked read skips the lock once the instance exists, and
     * the second check under LOCK_OBJ stops two threads from both constructing one. The volatile
     * field makes the published instance visible to all threads.
     */
    public static ChatSettingsManager getInstance() {
        if (INSTANCE != null) {
            return INSTANCE;
        }

        synchronized (LOCK_OBJ) {
            if (INSTANCE != null) {
                return INSTANCE;
            }

            INSTANCE = new ChatSettingsManager();
        }

        return INSTANCE;
    }

    public ChatAidSettings getChatAidSettings() {
        return _chatAidSettings;
    }
}
