/*
 * Mutable switches for popup, sound and vibration alerts, each of which can be changed on its own
 * after construction.
 */
package com.bratavik.lottery.core.models;

public class Reminder {

    /**
     * 是否弹窗.
     */
    private boolean popup;

    /**
     * 是否声音.
     */
    private boolean sound;

    /**
     * 是否震动.
     */
    private boolean vibration;

    /**
     * Takes sound, vibration, popup in that order, which differs from the field declaration order.
     */
    public Reminder(boolean sound, boolean vibration, boolean popup) {
        this.sound = sound;
        this.vibration = vibration;
        this.popup = popup;
    }

    public boolean isPopup() {
        return popup;
    }

    public boolean isSound() {
        return sound;
    }

    public boolean isVibration() {
        return vibration;
    }

    /**
     * Setters only change this object; nothing here saves the change.
     */
    public void setPopup(boolean popup) {
        this.popup = popup;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public void setVibration(boolean vibration) {
        this.vibration = vibration;
    }
}
