/*
 * Immutable record of one follower: user id, name, avatar and a free-text info string, each set
 * once by the constructor and exposed unchanged through getters.
 */
package com.bratavik.lottery.recommend.models;

public class FollowerInfo {

    private final int userId;
    private final String name;
    private final String avatar;
    private final String info;

    public FollowerInfo(int userId, String name, String avatar, String info) {
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
        this.info = info;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public int getUserId() {
        return userId;
    }
}
