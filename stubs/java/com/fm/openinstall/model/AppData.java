package com.fm.openinstall.model;

/*
 * Stand-in for the OpenInstall SDK (install attribution), which no registry serves. Only the
 * members the app calls. There is no OpenInstall server here: getInstall reports an error.
 */
public class AppData {
    private final String channel;
    private final String data;

    public AppData(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }

    public boolean isEmpty() {
        return (channel == null || channel.isEmpty()) && (data == null || data.isEmpty());
    }
}
