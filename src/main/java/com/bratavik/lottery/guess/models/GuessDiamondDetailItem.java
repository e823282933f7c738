package com.bratavik.lottery.guess.models;

/**
 * Holds one detail entry as ready-made display strings plus an id and a logo URL. Every field is
 * final and set only by the constructor, so the object cannot change after creation.
 */
public class GuessDiamondDetailItem {

    private final int detailId;
    /**
     * The text fields arrive already formatted for display, and no parsing or formatting happens
     * in this class.
     */
    private final String typeText;
    private final String dateText;
    private final String eventText;
    private final String statusText;
    /**
     * Stored as a plain String; nothing here checks its form.
     */
    private final String logoUrl;

    public GuessDiamondDetailItem(int detailId, String typeText, String dateText,
                                  String eventText, String statusText, String logoUrl) {
        this.detailId = detailId;
        this.typeText = typeText;
        this.dateText = dateText;
        this.eventText = eventText;
        this.statusText = statusText;
        this.logoUrl = logoUrl;
    }

    /**
     * 获取日期文本
     * @return 日期文本
     */
    public String getDateText() {
        return dateText;
    }

    /**
     * 获取详情ID
     * @return 详情ID
     */
    public int getDetailId() {
        return detailId;
    }

    /**
     * 获取事件文本
     * @return 事件文本
     */
    public String getEventText() {
        return eventText;
    }

    /**
     * 获取Logo链接
     * @return Logo链接
     */
    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * 获取状态文本
     * @return 状态文本
     */
    public String getStatusText() {
        return statusText;
    }

    /**
     * 获取类型文本
     * @return 类型文本
     */
    public String getTypeText() {
        return typeText;
    }
}
