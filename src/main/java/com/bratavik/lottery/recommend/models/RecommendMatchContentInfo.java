/*
 * Bundles everything used to build a match recommendation. That includes the match, its play
 * results, an attachment block, a fee list and several setup options (fee, limit, top, core,
 * generalize), plus a voice length limit. The option types are inner classes: SetupItem holds
 * text, selected, active and disabled-text state, while TopItem adds a float fee and FeeItem adds
 * three texts. Because the nested classes are not static, each instance must be created through an
 * enclosing object, for example outer.new SetupItem(...). Results.Items likewise needs a Results
 * instance, and Fee.items needs a Fee instance.
 */
package com.bratavik.lottery.recommend.models;

import com.bratavik.android.core.classes.ItemList;

public class RecommendMatchContentInfo {

    /**
     * Except attach, the fields are not final but have no setters, so they are set only once, by
     * the constructor.
     */
    private MatchInfo matchInfo;
    private ItemList<Results> results;
    private final Attach attach;
    private Fee fee;
    private FeeItem feeItem;
    private SetupItem limitItem;
    private TopItem topItem;
    /**
     * Stored as given; this class does not check it for zero or negative values.
     */
    private int voiceMaxSecond;
    private TopItem generalizeItem;
    /**
     * Declared as SetupItem, but the constructor accepts a TopItem here; callers need a cast to
     * read its fee.
     */
    private SetupItem coreItem;

    /**
     * Parameter order differs from field order: coreItem comes before voiceMaxSecond and
     * generalizeItem, and both topItem and coreItem are TopItem. Swapping them compiles silently.
     */
    public RecommendMatchContentInfo(MatchInfo matchInfo, ItemList<Results> results, Attach attach,
            Fee fee, FeeItem feeItem, SetupItem limitItem, TopItem topItem, TopItem coreItem,
            int voiceMaxSecond, TopItem generalizeItem) {
        this.matchInfo = matchInfo;
        this.results = results;
        this.attach = attach;
        this.fee = fee;
        this.feeItem = feeItem;
        this.limitItem = limitItem;
        this.topItem = topItem;
        this.voiceMaxSecond = voiceMaxSecond;
        this.generalizeItem = generalizeItem;
        this.coreItem = coreItem;
    }

    public Attach getAttach() {
        return attach;
    }

    public SetupItem getCoreItem() {
        return coreItem;
    }

    public Fee getFee() {
        return fee;
    }

    public FeeItem getFeeItem() {
        return feeItem;
    }

    public TopItem getGeneralizeItem() {
        return generalizeItem;
    }

    public SetupItem getLimitItem() {
        return limitItem;
    }

    public MatchInfo getMatchInfo() {
        return matchInfo;
    }

    public ItemList<Results> getResults() {
        return results;
    }

    public TopItem getTopItem() {
        return topItem;
    }

    public int getVoiceMaxSecond() {
        return voiceMaxSecond;
    }

    public class SetupItem {

        private String text;
        private boolean isSelected;
        private boolean active;
        private String disableText;

        public SetupItem(String text, boolean isSelected, boolean active, String disableText) {
            this.text = text;
            this.isSelected = isSelected;
            this.active = active;
            this.disableText = disableText;
        }

        public String getDisableText() {
            return disableText;
        }

        public String getText() {
            return text;
        }

        public boolean isActive() {
            return active;
        }

        public boolean isSelected() {
            return isSelected;
        }
    }

    public class TopItem extends SetupItem {

        private float fee;

        /**
         * The fee argument sits between the two booleans, unlike SetupItem's order, so isSelected
         * and active can be swapped without a compile error.
         */
        public TopItem(String text, boolean isSelected, float fee, boolean active,
                String disableText) {
            super(text, isSelected, active, disableText);
            this.fee = fee;
        }

        public float getFee() {
            return fee;
        }
    }

    public class FeeItem extends SetupItem {

        private final String feeText;
        private final String chooseCoreText;
        private final String chooseCoreFeeText;

        public FeeItem(String text, boolean isSelected, boolean active, String disableText,
                String feeText, String chooseCoreText, String chooseCoreFeeText) {
            super(text, isSelected, active, disableText);
            this.feeText = feeText;
            this.chooseCoreText = chooseCoreText;
            this.chooseCoreFeeText = chooseCoreFeeText;
        }

        public String getChooseCoreFeeText() {
            return chooseCoreFeeText;
        }

        public String getChooseCoreText() {
            return chooseCoreText;
        }

        public String getFeeText() {
            return feeText;
        }
    }

    public class Attach {

        private final String title;
        /**
         * A separate list from the outer results field; the two are never merged or compared here.
         */
        private final ItemList<Results> results;
        private final String serverUse;

        public Attach(String title, ItemList<Results> results, String serverUse) {
            this.title = title;
            this.results = results;
            this.serverUse = serverUse;
        }

        public ItemList<Results> getResults() {
            return results;
        }

        public String getServerUse() {
            return serverUse;
        }

        public String getTitle() {
            return title;
        }
    }

    public class Fee {

        /**
         * Meant as a position in items, but never checked against the list size or for null items.
         */
        private int defaultIndex;
        private ItemList<items> items;

        public Fee(ItemList<items> items, int defaultIndex) {
            this.items = items;
            this.defaultIndex = defaultIndex;
        }

        /**
         * Named in lower case yet used as a type, as in ItemList<items>; it is a different class
         * from Results.Items.
         */
        public class items {

            private String name;
            private int code;

            public items(String name, int code) {
                this.name = name;
                this.code = code;
            }

            public int getCode() {
                return code;
            }

            public String getName() {
                return name;
            }
        }

        public int getDefaultIndex() {
            return defaultIndex;
        }

        public ItemList<items> getItems() {
            return items;
        }
    }

    public class Results {

        private final String referenceText;
        private final String odds1;
        private final String odds2;
        private final String odds3;
        private final int playType;
        /**
         * Each Items entry carries its own float odds, in addition to the three odds strings on
         * this Results.
         */
        private final ItemList<Items> items;

        public Results(int playType, ItemList<Items> items, String referenceText, String odds1,
                String odds2, String odds3) {
            this.playType = playType;
            this.items = items;
            this.referenceText = referenceText;
            this.odds1 = odds1;
            this.odds2 = odds2;
            this.odds3 = odds3;
        }

        public ItemList<Items> getItems() {
            return items;
        }

        public String getOdds1() {
            return odds1;
        }

        public String getOdds2() {
            return odds2;
        }

        public String getOdds3() {
            return odds3;
        }

        public int getPlayType() {
            return playType;
        }

        public String getReferenceText() {
            return referenceText;
        }

        public class Items {

            private final String name;
            private final int code;
            private final float odds;
            private final boolean active;

            public Items(String name, int code, float odds, boolean active) {
                this.name = name;
                this.code = code;
                this.odds = odds;
                this.active = active;
            }

            /**
             * Named getActive rather than isActive, unlike SetupItem.isActive.
             */
            public boolean getActive() {
                return active;
            }

            public int getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public float getOdds() {
                return odds;
            }
        }
    }
}
