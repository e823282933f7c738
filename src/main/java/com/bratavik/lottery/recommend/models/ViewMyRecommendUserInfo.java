/*
 * One row of ViewMyRecommendUserListData: a user id, a name, an avatar and an info text, all final
 * and set once by the constructor.
 */
package com.bratavik.lottery.recommend.models;

public class ViewMyRecommendUserInfo {
    /**
     * A primitive int, so getUserId never returns null, unlike the boxed id in UserHomeInfo.
     */
    private final int userId;

    private final String name;

    private final String avatar;

    private final String info;

    public ViewMyRecommendUserInfo(int userId, String name, String avatar, String info) {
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
