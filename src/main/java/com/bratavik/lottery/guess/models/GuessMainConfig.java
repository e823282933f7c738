/*
 * Bundles three blocks of configuration: a list of ad entries, a HotPrizes block and a SignUpMatch
 * block, each passed to the constructor and read through getters. HotPrizes holds a list of
 * Prizes, and SignUpMatch holds Matches that each carry one Contents title and content pair. All
 * nested classes are non-static inner classes, so each can only be created through an instance of
 * its enclosing class, for example config.new HotPrizes(...) and then hotPrizes.new Prizes(...).
 */
package com.bratavik.lottery.guess.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.AdInfo;

import java.util.List;

public class GuessMainConfig {

    private HotPrizes hotPrizes;
    private SignUpMatch signupMatch;
    private ItemList<AdInfo> adsPhotos;

    /**
     * The parameter order is ads, hot prizes, sign-up match, which differs from the field
     * declaration order.
     */
    public GuessMainConfig(ItemList<AdInfo> adsPhotos,HotPrizes hotPrizes,SignUpMatch signupMatch) {
        this.hotPrizes=hotPrizes;
        this.signupMatch=signupMatch;
        this.adsPhotos=adsPhotos;
    }

    public ItemList<AdInfo> getAdsPhotos() {
        return adsPhotos;
    }

    public HotPrizes getHotPrizes() {
        return hotPrizes;
    }

    public SignUpMatch getSignupMatch() {
        return signupMatch;
    }


    /**
     * Being non-static, each HotPrizes keeps a hidden reference to the GuessMainConfig it was
     * created from.
     */
    public class HotPrizes{
        private String title;
        private String linkName;
        private List<Prizes> prizes;

        public HotPrizes(String title, String linkName, List<Prizes> prizes) {
            this.title = title;
            this.linkName = linkName;
            this.prizes = prizes;
        }

        public String getLinkName() {
            return linkName;
        }

        public List<Prizes> getPrizes() {
            return prizes;
        }

        public String getTitle() {
            return title;
        }


        /**
         * Needs an enclosing HotPrizes instance, which in turn needs a GuessMainConfig instance.
         */
        public class Prizes{
            private String name;
            private String url;
            private String tips;
            private int prizeId;
            private String explain;

            public Prizes(String name, String url, String tips, int prizeId, String explain) {
                this.name = name;
                this.url = url;
                this.tips = tips;
                this.prizeId = prizeId;
                this.explain = explain;
            }

            public String getExplain() {
                return explain;
            }

            public String getName() {
                return name;
            }

            public int getPrizeId() {
                return prizeId;
            }

            public String getTips() {
                return tips;
            }

            public String getUrl() {
                return url;
            }
        }
    }

    public class SignUpMatch{
        private String title;
        private String imageUrl;
        private String linkName;
        private List<Matches> matches;

        public SignUpMatch(String title, String imageUrl, String linkName, List<Matches> matches) {
            this.title = title;
            this.imageUrl = imageUrl;
            this.linkName = linkName;
            this.matches = matches;
        }

        /**
         * Returns the matches list, although the getter name differs from the field name.
         */
        public List<Matches> getContents() {
            return matches;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLinkName() {
            return linkName;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Pairs a name with a single Contents object rather than a list.
         */
        public class Matches{
            private String name;
            private Contents contents;

            public Matches(String name, Contents contents) {
                this.name = name;
                this.contents = contents;
            }

            public Contents getContents() {
                return contents;
            }

            public String getName() {
                return name;
            }

            /**
             * This is the third level of inner nesting, so creating one needs a Matches instance,
             * for example matches.new Contents(title, content).
             */
            public class Contents{
                private String title;
                private String content;

                public Contents(String title, String content) {
                    this.title = title;
                    this.content = content;
                }

                public String getContent() {
                    return content;
                }

                public String getTitle() {
                    return title;
                }
            }
        }

    }
}
