/*
 * Holds one feedback entry: who posted it (nested Poster), the posted content, time and photo, and
 * the reply's content and avatar. The constructor sets every field. gradeTips is the only field
 * with a setter, so it can change after construction while the rest keep their constructed values.
 */
package com.bratavik.lottery.member.models;

public class FeedbackItem {

    /**
     * Numeric identifier of this entry, returned by getTcId.
     */
    private int tcId;

    private Poster poster;

    private String content;

    private String time;

    private String replyContent;

    private String replyAvatar;

    private String gradeTips;

    private String photoUrl;

    public  FeedbackItem (int tcId, Poster poster, String content, String time, String replyContent, String replyAvatar,
                          String gradeTips, String photoUrl) {
        // Values are stored as given with no validation, so poster or any string may be null.
        this.tcId = tcId;
        this.poster = poster;
        this.content = content;
        this.time = time;
        this.replyContent = replyContent;
        this.replyAvatar = replyAvatar;
        this.gradeTips = gradeTips;
        this.photoUrl = photoUrl;
    }

    public String getContent() {
        return content;
    }

    public String getGradeTips() {
        return gradeTips;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public Poster getPoster() {
        return poster;
    }

    public String getReplyAvatar() {
        return replyAvatar;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public int getTcId() {
        return tcId;
    }

    public String getTime() {
        return time;
    }

    /**
     * The only mutator in this class; it replaces gradeTips in place.
     */
    public void setGradeTips(String gradeTips) {
        this.gradeTips = gradeTips;
    }

    /**
     * Static nested class, so it holds no reference to a FeedbackItem; its three fields are set
     * once and have no setters.
     */
    public static class Poster {

        private int userId;

        private String name;

        private String avatar;

        public Poster(int userId, String name, String avatar) {
            this.userId = userId;
            this.name = name;
            this.avatar = avatar;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public int getUserId() {
            return userId;
        }
    }
}
