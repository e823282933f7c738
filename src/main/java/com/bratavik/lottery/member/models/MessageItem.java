/*
 * One entry in a message list. id and readed are boxed types, so either may be null. routeTarget
 * is kept by reference.
 */
package com.bratavik.lottery.member.models;

import java.util.Map;

public class MessageItem {

    private Integer id;

    private Boolean readed;

    private String title;

    private String content;

    private String timeText;

    /**
     * Stored by reference, not copied, so changes made through the map from getRouteTarget also
     * show in this item.
     */
    private Map<String, Object> routeTarget;

    public MessageItem(Integer id, Boolean readed, String title, String content, String timeText,
                       Map<String, Object> routeTarget) {
        this.id = id;
        this.readed = readed;
        this.title = title;
        this.content = content;
        this.timeText = timeText;
        this.routeTarget = routeTarget;
    }

    public String getContent() {
        return content;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns a Boolean that may be null; unboxing a null into a boolean throws
     * NullPointerException.
     */
    public Boolean getReaded() {
        return readed;
    }

    public Map<String, Object> getRouteTarget() {
        return routeTarget;
    }

    public String getTimeText() {
        return timeText;
    }

    public String getTitle() {
        return title;
    }
}
