/*
 * Describes the user who published a recommendation: id, name, avatar, level, bio, badges, contact
 * details and two capability flags. All twelve fields are final and set only by the constructor,
 * so none can be reassigned once the object is built. RecommendRankingInfo, RecommendRecordsItem,
 * SearchExpertInfo and UserHomeInfo each hold a SchemePoster by reference.
 */
package com.bratavik.lottery.recommend.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.TagInfo;

public class SchemePoster {
    private final int userId;

    private final String name;

    private final String avatar;

    private final String masterLevel;

    private final String bio;

    private final ItemList<TagInfo> badges;

    /**
     * Primitive flags, so isBettingStation and isCanChat always return true or false, never null.
     */
    private final boolean isBettingStation;

    private final boolean isCanChat;

    /**
     * The String fields from address down are stored as given with no check, so any of them may be
     * null or empty, and display code must handle that.
     */
    private final String address;

    private final String recommendCountText;

    private final String contactPhoneNumber;

    private final String weChat;


    public SchemePoster(int userId, String name, String avatar, String masterLevel, String bio, ItemList<TagInfo> badges, boolean isBettingStation, boolean isCanChat, String address, String recommendCountText, String contactPhoneNumber, String weChat) {
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
        this.masterLevel = masterLevel;
        this.bio = bio;
        this.badges = badges;
        this.isBettingStation = isBettingStation;
        this.isCanChat = isCanChat;
        this.address = address;
        this.recommendCountText = recommendCountText;
        this.contactPhoneNumber = contactPhoneNumber;
        this.weChat = weChat;
    }

    public String getAddress() {
        return address;
    }

    public String getAvatar() {
        return avatar;
    }

    public ItemList<TagInfo> getBadges() {
        return badges;
    }

    public String getBio() {
        return bio;
    }

    public String getContactPhoneNumber() {
        return contactPhoneNumber;
    }

    public String getMasterLevel() {
        return masterLevel;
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

    public String getWeChat() {
        return weChat;
    }

    public boolean isBettingStation() {
        return isBettingStation;
    }

    public boolean isCanChat() {
        return isCanChat;
    }
}
