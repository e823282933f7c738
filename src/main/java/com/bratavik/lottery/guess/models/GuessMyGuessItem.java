/*
 * Represents one bet record as pre-formatted display texts (buy time, won, pass mode, buy, contet)
 * plus a list of Content entries. Each Content holds team names, a versus text and a list of
 * GuessItem groups, and each GuessItem holds Items with a name, float odds and a Boolean result.
 * All nested classes are non-static inner classes, so they are created through an enclosing
 * instance, for example item.new Content(...), content.new GuessItem(...) and guessItem.new
 * Items(...).
 */
package com.bratavik.lottery.guess.models;

import java.util.List;

public class GuessMyGuessItem {

    private int lotteryId;
    private String matchName;
    private String buyTimeText;
    private String wonText;
    private String passModeText;
    private String buyText;
    /**
     * contetText is a separate summary string that is not derived from the content list, so the
     * two can disagree if they are built from different data.
     */
    private String contetText;
    private List<Content> content;

    public GuessMyGuessItem(int lotteryId, String matchName, String buyTimeText, String wonText,
                            String passModeText, String buyText, String contetText, List<Content> content) {
        this.lotteryId = lotteryId;
        this.matchName = matchName;
        this.buyTimeText = buyTimeText;
        this.wonText = wonText;
        this.passModeText = passModeText;
        this.buyText = buyText;
        this.contetText = contetText;
        // The list is stored by reference, so later changes made by the caller are visible through
        // getContent.
        this.content = content;
    }

    /**
     * 获取购买文本
     * @return 购买文本
     */
    public String getBuyText() {
        return buyText;
    }

    /**
     * 获取投注时间文本
     * @return 投注时间文本
     */
    public String getBuyTimeText() {
        return buyTimeText;
    }

    /**
     * 获取比赛内容
     * @return 比赛内容
     */
    public List<Content> getContent() {
        return content;
    }

    /**
     * 获取比赛信息文本
     * @return 比赛信息文本
     */
    public String getContetText() {
        return contetText;
    }

    /**
     * 获取彩种编号
     * @return 彩种编号
     */
    public int getLotteryId() {
        return lotteryId;
    }

    /**
     * 获取赛事名文本
     * @return 赛事名文本
     */
    public String getMatchName() {
        return matchName;
    }

    /**
     * 获取过关方式文本
     * @return 过关方式文本
     */
    public String getPassModeText() {
        return passModeText;
    }

    /**
     * 获取投注结果文本
     * @return 投注结果文本
     */
    public String getWonText() {
        return wonText;
    }

    /**
     * 竞彩比赛内容
     */
    public class Content {

        private String homeTeam;
        private String guestTeam;
        private String versusText;
        /**
         * Each GuessItem wraps its own list of Items, so one Content can carry several groups of
         * selections.
         */
        private List<GuessItem> guessItem;

        public Content(String homeTeam, String guestTeam, String versusText, List<GuessItem> guessItem) {
            this.homeTeam = homeTeam;
            this.guestTeam = guestTeam;
            this.versusText = versusText;
            this.guessItem = guessItem;
        }

        public List<GuessItem> getGuessItem() {
            return guessItem;
        }

        /**
         * 获取客队名
         * @return 客队名
         */
        public String getGuestTeam() {
            return guestTeam;
        }

        /**
         * 获取主队名
         * @return 主队名
         */
        public String getHomeTeam() {
            return homeTeam;
        }

        /**
         * 获取对战信息
         * @return 对战信息
         */
        public String getVersusText() {
            return versusText;
        }

        /**
         * 竞彩投注详细
         */
        public class GuessItem {

            private List<Items> items;

            public GuessItem(List<Items> items) {
                this.items = items;
            }

            /**
             * 获取投注具体内容
             * @return 投注具体内容
             */
            public List<Items> getItems() {
                return items;
            }

            public class Items {
                private String name;
                /**
                 * Odds are stored as float, so a value such as 1.85 is held only approximately;
                 * format it for display rather than printing the raw float.
                 */
                private float odds;
                /**
                 * This is a boxed Boolean, so won can be null as well as true or false. A caller
                 * that unboxes it directly, as in if (items.isWon()), gets a NullPointerException
                 * when it is null.
                 */
                private Boolean won;

                public Items(String name, float odds, Boolean won) {
                    this.name = name;
                    this.odds = odds;
                    this.won = won;
                }

                /**
                 * 获取投注名
                 * @return 投注名
                 */
                public String getName() {
                    return name;
                }

                /**
                 * 获取赔率
                 * @return 赔率
                 */
                public float getOdds() {
                    return odds;
                }

                /**
                 * 获取结果
                 * @return 结果
                 */
                public Boolean isWon() {
                    return won;
                }
            }
        }
    }
}
