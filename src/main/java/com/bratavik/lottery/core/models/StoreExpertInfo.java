/*
 * Immutable profile of an expert: user id, nickname, avatar, info text, a chat flag, and a
 * distance and recommendation count held as ready strings rather than numbers. No formatting or
 * parsing happens here.
 */
package com.bratavik.lottery.core.models;

public class StoreExpertInfo {

    /**
     * 头像地址.
     */
    private final String avatar;

    /**
     * 距离信息.
     */
    private final String distanceText;

    /**
     * 情况.
     */
    private final String info;

    /**
     * 昵称.
     */
    private final String name;

    /**
     * 推荐数文本.
     */
    private final String recommendCountText;

    /**
     * 专家ID.
     */
    private final int userId;

    /**
     * 是否可聊天.
     */
    private final boolean isCanChat;

    /**
     * Values are stored as given with no checks, so the text fields may be null.
     */
    public StoreExpertInfo(int userId, String name, String avatar, String distanceText, String info,
            String recommendCountText, boolean isCanChat) {
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
        this.distanceText = distanceText;
        this.info = info;
        this.recommendCountText = recommendCountText;
        this.isCanChat = isCanChat;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public String getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public String getRecommendCountText() {
        return recommendCountText;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Returns the flag passed as isCanChat at construction; it cannot change later.
     */
    public boolean isCanChat() {
        return isCanChat;
    }
}
