/*
 * Holds two chat alert switches, ringtone and vibration, as a preference entity stored under
 * KEY_CHAT_AID. get() rebuilds it from the saved JSON string, and each setter calls save() only
 * when its value really changes.
 */
package com.bratavik.android.im.model;

import android.text.TextUtils;

import com.bratavik.lottery.core.navigation.JsonHelper;
import com.bratavik.lottery.core.preference.PreferenceEntity;

/**
 * 聊天音频提示设置情况
 */
public class ChatAidSettings extends PreferenceEntity {

    private static final String KEY_DATA = "KEY_CHAT_AID";

    private boolean ringtone;

    private boolean vibration;

    /**
     * Both switches start on, and get() returns this default when no string is saved or the saved
     * JSON parses to null.
     */
    public ChatAidSettings() {
        ringtone = true;
        vibration = true;
    }

    public static ChatAidSettings get() {
        ChatAidSettings settings = null;
        String jsonData = getSavedString(KEY_DATA);
        if (!TextUtils.isEmpty(jsonData)) {
            settings = JsonHelper.fromJson(jsonData, ChatAidSettings.class);
        }

        if (settings == null) {
            settings = new ChatAidSettings();
        }

        return settings;
    }

    public boolean isRingtone() {
        return ringtone;
    }

    public void setRingtone(boolean ringtone) {
        // Setting the same value returns early, so no save() call is made and nothing is written.
        if (this.ringtone == ringtone) {
            return;
        }
        this.ringtone = ringtone;
        save();
    }

    public boolean isVibration() {
        return vibration;
    }

    public void setVibration(boolean vibration) {
        if (this.vibration == vibration) {
            return;
        }
        this.vibration = vibration;
        save();
    }

    @Override
    protected String getPreferenceKey() {
        return KEY_DATA;
    }
}
