/*
 * Describes one match that can be chosen when starting a bet: ids, names, date text, logo links, a
 * bonus flag and a list of SelItems. Each SelItems gives a play type code and name with its
 * GuessSclassSelOption choices, the rf value and a single-pass flag. These mirror the fields of
 * GuessBettingOption.PlayTypeOption, plus the play type. All fields of the outer class are final
 * and set only by the constructor.
 */
package com.bratavik.lottery.guess.models;

import java.util.List;

/**
 * 发起竞彩
 * 
 */
public class GuessSclassItem {

    /**
     * scheduleId and matchId are two separate ints. The constructor takes scheduleId first, then
     * matchInfoUrl, then matchId, so swapped arguments compile without error.
     */
    private final int scheduleId;
    private final String matchInfoUrl;
    private final int matchId;
    private final String matchName;
    private final String dateText;
    private final String homeTeam;
    private final String guestTeam;
    private final String hLogoLink;
    private final String gLogoLink;
    /**
     * This is a boxed Boolean and may be null; unboxing it in a condition then throws a
     * NullPointerException.
     */
    private final Boolean isAddBonus;
    private final List<SelItems> selItems;

    public GuessSclassItem(int scheduleId, String matchInfoUrl, int matchId, String matchName, String dateText,
                           String homeTeam, String guestTeam, String hLogoLink, String gLogoLink,
                           Boolean isAddBonus, List<SelItems> selItems) {
        this.scheduleId = scheduleId;
        this.matchInfoUrl = matchInfoUrl;
        this.matchId = matchId;
        this.matchName = matchName;
        this.dateText = dateText;
        this.homeTeam = homeTeam;
        this.guestTeam = guestTeam;
        this.hLogoLink = hLogoLink;
        this.gLogoLink = gLogoLink;
        this.isAddBonus = isAddBonus;
        this.selItems = selItems;
    }

    /**
     * 获取时间文本
     * @return 时间文本
     */
    public String getDateText() {
        return dateText;
    }

    /**
     * 获取客队名称
     * @return 客队名称
     */
    public String getGuestTeam() {
        return guestTeam;
    }

    /**
     * 获取主队名称
     * @return 主队名称
     */
    public String getHomeTeam() {
        return homeTeam;
    }


    /**
     * 获取是否包含奖金加倍标志
     * @return 是否包含奖金加赔标志
     */
    public Boolean getIsAddBonus() {
        return isAddBonus;
    }

    /**
     * 获取赛事对阵编号
     * @return 比赛编号
     */
    public int getMatchId() {
        return matchId;
    }

    /**
     * 获取情报信息链接
     * @return 情报信息链接
     */
    public String getMatchInfoUrl() {
        return matchInfoUrl;
    }

    /**
     * 获取赛事名称
     * @return 赛事名
     */
    public String getMatchName() {
        return matchName;
    }

    /**
     * 赛程编号
     * @return 赛程编号
     */
    public int getScheduleId() {
        return scheduleId;
    }

    /**
     * 获取选项
     * @return 选项
     */
    public List<SelItems> getSelItems() {
        return selItems;
    }

    /**
     * 获取客队LOGO链接
     * @return 客队LOGO链接
     */
    public String getgLogoLink() {
        return gLogoLink;
    }

    /**
     * 获取主队LOGO链接
     * @return 主队LOGO链接
     */
    public String gethLogoLink() {
        return hLogoLink;
    }

    /**
     * 选项类
     */
    public class SelItems{

        /**
         * playType is an int code here, while GuessAwardForecastRequestData carries it as a String
         * and SchemeContent as an Integer.
         */
        private int playType;
        private String playTypeName;
        /**
         * This is the same option type as PlayTypeOption.items, so these choices can be parcelled
         * through GuessSclassSelOption.
         */
        private List<GuessSclassSelOption> items;
        private String rf;
        private boolean isSupportSinglePass;

        public SelItems(int playType, String playTypeName, List<GuessSclassSelOption> items, String rf, boolean isSupportSinglePass) {
            this.playType = playType;
            this.playTypeName = playTypeName;
            this.items = items;
            this.rf = rf;
            this.isSupportSinglePass = isSupportSinglePass;
        }

        public List<GuessSclassSelOption> getItems() {
            return items;
        }

        public int getPlayType() {
            return playType;
        }

        public String getPlayTypeName() {
            return playTypeName;
        }

        public String getRf() {
            return rf;
        }

        public boolean isSupportSinglePass() {
            return isSupportSinglePass;
        }
    }
}
