package com.bratavik.lottery.betting.requests;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.requests.LotteryRequest;

import java.util.List;

public class SchemeCreateRequest extends LotteryRequest<Integer> {
    public static final int API_CODE = 30201;

    /**
     * A secrecyType value that callers may pass into Params; no code in this class reads it.
     */
    public static final int SECRECY_TYPE_SERVER_HANDLE = -1;

    private Params params;

    protected SchemeCreateRequest() {
        super(API_CODE);
    }

    public static SchemeCreateRequest create() {
        return new SchemeCreateRequest();
    }

    @Override
    protected Object buildParams() {
        // Null unless setParams was called first.
        return this.params;
    }

    public SchemeCreateRequest setParams(Params params) {
        this.params = params;
        return this;
    }

    public static class Params implements Parcelable {
        private final int secrecyType;

        private final String payPassword;

        /**
         * Not final so that setCheckRepeated can change it after construction.
         */
        private boolean checkRepeated;

        /**
         * Declared as the abstract base type; writeParcelable stores the subclass name, so reading
         * back uses that subclass's CREATOR.
         */
        private final BaseSchemeContent schemeContent;

        private final Share share;

        public Params(
            int secrecyType,
            String payPassword,
            BaseSchemeContent schemeContent,
            Share share) {
            // Delegates with checkRepeated set to true; call setCheckRepeated(false) afterwards to
            // turn the check off.
            this(secrecyType, payPassword, true, schemeContent, share);
        }

        /**
         * 分享内容
         */
        public Share getShare() {
            return share;
        }

        public void setCheckRepeated(boolean checkRepeated) {
            this.checkRepeated = checkRepeated;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.secrecyType);
            // payPassword may be null, because writeString and readString carry null through
            // unchanged.
            dest.writeString(this.payPassword);
            dest.writeInt(this.checkRepeated ? 1 : 0);
            // writeParcelable writes the object's class name before its fields, and a null
            // reference is written as a marker that readParcelable turns back into null.
            dest.writeParcelable(this.schemeContent, flags);
            dest.writeParcelable(this.share, flags);
        }

        public Params(
            int secrecyType,
            String payPassword,
            boolean checkRepeated,
            BaseSchemeContent schemeContent,
            Share share) {
            this.secrecyType = secrecyType;
            this.payPassword = payPassword;
            this.checkRepeated = checkRepeated;
            this.schemeContent = schemeContent;
            this.share = share;
        }

        protected Params(Parcel in) {
            // The class loader taken from Params lets readParcelable find app classes such as
            // SportsSchemeContent and Share by the names writeParcelable stored.
            ClassLoader classLoader = Params.class.getClassLoader();
            this.secrecyType = in.readInt();
            this.payPassword = in.readString();
            // The read order mirrors writeToParcel: secrecyType, payPassword, checkRepeated,
            // schemeContent, then share.
            this.checkRepeated = in.readInt() != 0;
            this.schemeContent = in.readParcelable(classLoader);
            this.share = in.readParcelable(classLoader);
        }

        public static final Parcelable.Creator<Params> CREATOR = new Parcelable.Creator<Params>() {
            public Params createFromParcel(Parcel source) {
                return new Params(source);
            }

            public Params[] newArray(int size) {
                return new Params[size];
            }
        };
    }

    /**
     * request的方案内容
     */
    public static abstract class BaseSchemeContent implements Parcelable {
        /**
         * lotteryType and cost are shared by every content subclass and are always the first two
         * ints in its parcel data.
         */
        private final int lotteryType;

        private final int cost;

        /**
         * Protected because only subclasses build content; this abstract class has no CREATOR of
         * its own.
         */
        protected BaseSchemeContent(int lotteryType, int cost) {
            this.lotteryType = lotteryType;
            this.cost = cost;
        }

        /**
         * 注资金额
         */
        public int getCost() {
            return cost;
        }

        public int getLotteryType() {
            return lotteryType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each subclass calls this before writing its own fields, so lotteryType and cost
            // always come first.
            dest.writeInt(this.lotteryType);
            dest.writeInt(this.cost);
        }

        /**
         * Each subclass Parcel constructor calls this as its first statement, so the base ints are
         * consumed before the subclass reads its own fields.
         */
        protected BaseSchemeContent(Parcel in) {
            this.lotteryType = in.readInt();
            this.cost = in.readInt();
        }
    }

    /**
     * 足彩方案内容
     */
    public static class SportsSchemeContent extends BaseSchemeContent {
        private final int bettingCategory;

        private final int playType;

        private final int multiple;

        private final String[] passModes;

        private final ItemList<SportsContent> contents;

        private final BonusOptimize bonusOptimize;

        /**
         * The parameter order differs from the parcel order: here playType comes before cost and
         * bettingCategory, while the parcel holds bettingCategory, playType and multiple after the
         * base fields.
         */
        public SportsSchemeContent(
            int lotteryType,
            int playType,
            int cost,
            int bettingCategory,
            int multiple,
            String[] passModes,
            ItemList<SportsContent> contents,
            BonusOptimize bonusOptimize) {
            // The base fields are set through super before the subclass fields, matching their
            // position in the parcel.
            super(lotteryType, cost);
            this.bettingCategory = bettingCategory;
            this.playType = playType;
            this.multiple = multiple;
            this.passModes = passModes;
            this.contents = contents;
            this.bonusOptimize = bonusOptimize;
        }

        public int getBettingCategory() {
            return bettingCategory;
        }

        public BonusOptimize getBonusOptimize() {
            return bonusOptimize;
        }

        public ItemList<SportsContent> getContents() {
            return contents;
        }

        public int getMultiple() {
            return multiple;
        }

        public String[] getPassModes() {
            return passModes;
        }

        /**
         * Returns the int field boxed as an Integer, so the result is never null.
         */
        public Integer getPlayType() {
            return playType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.bettingCategory);
            dest.writeInt(this.playType);
            dest.writeInt(this.multiple);
            // writeStringArray accepts a null array and createStringArray restores it as null.
            // contents, however, must not be null, because toArray is called on it directly.
            dest.writeStringArray(this.passModes);
            // The elements are written as a typed array without per-item class names, so reading
            // them back needs SportsContent.CREATOR passed explicitly.
            dest.writeTypedArray(this.contents.toArray(), flags);
            dest.writeParcelable(this.bonusOptimize, flags);
        }

        public SportsSchemeContent(Parcel in) {
            super(in);
            // This class loader lets readParcelable resolve BonusOptimize from the class name
            // written for it.
            ClassLoader classLoader = SportsSchemeContent.class.getClassLoader();

            this.bettingCategory = in.readInt();
            this.playType = in.readInt();
            this.multiple = in.readInt();
            this.passModes = in.createStringArray();
            this.contents = ItemList.of(in.createTypedArray(SportsContent.CREATOR));
            // bonusOptimize may be absent; readParcelable returns null when null was written.
            this.bonusOptimize = in.readParcelable(classLoader);
        }

        /**
         * readParcelable looks this up when a Params parcel holds a sports content as its
         * schemeContent.
         */
        public static final Parcelable.Creator<SportsSchemeContent> CREATOR = new Parcelable.Creator<SportsSchemeContent>() {
            public SportsSchemeContent createFromParcel(Parcel source) {
                return new SportsSchemeContent(source);
            }

            public SportsSchemeContent[] newArray(int size) {
                return new SportsSchemeContent[size];
            }
        };
    }

    /**
     * 竞彩排列方案内容
     */
    public static class JcRankSchemeContent extends BaseSchemeContent {
        private final int issueId;

        private final int multiple;

        private final List<String> contents;

        /**
         * Takes issueId before multiple, and the parcel keeps that same order after the base
         * fields.
         */
        public JcRankSchemeContent(
            int lotteryType,
            int cost,
            int issueId,
            int multiple,
            List<String> contents) {
            super(lotteryType, cost);
            this.issueId = issueId;
            this.multiple = multiple;
            this.contents = contents;
        }

        public List<String> getContents() {
            return contents;
        }

        public int getIssueId() {
            return issueId;
        }

        public int getMultiple() {
            return multiple;
        }

        /**
         * No describeContents override is needed; the base class's return of 0 applies.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.issueId);
            dest.writeInt(this.multiple);
            // createStringArrayList on the reading side returns a new ArrayList, or null if null
            // was written, whatever List type was passed in here.
            dest.writeStringList(this.contents);
        }

        protected JcRankSchemeContent(Parcel in) {
            super(in);
            this.issueId = in.readInt();
            this.multiple = in.readInt();
            this.contents = in.createStringArrayList();
        }

        /**
         * Needed so that readParcelable in Params can rebuild this subclass; its constructor is
         * protected, so the creator is the way in from outside the package.
         */
        public static final Parcelable.Creator<JcRankSchemeContent> CREATOR = new Parcelable.Creator<JcRankSchemeContent>() {
            public JcRankSchemeContent createFromParcel(Parcel source) {
                return new JcRankSchemeContent(source);
            }

            public JcRankSchemeContent[] newArray(int size) {
                return new JcRankSchemeContent[size];
            }
        };
    }

    /**
     * 传统足球方案内容
     */
    public static class TraditionSportsSchemeContent extends BaseSchemeContent {
        private final int multiple;

        private final int issueId;

        private final String content;

        /**
         * Takes multiple before issueId, the reverse of JcRankSchemeContent's constructor, so the
         * two are easy to swap when both are built side by side.
         */
        public TraditionSportsSchemeContent(
            int lotteryType,
            int cost,
            int multiple,
            int issueId,
            String content) {
            super(lotteryType, cost);
            this.multiple = multiple;
            this.issueId = issueId;
            this.content = content;
        }

        /**
         * Writes multiple, issueId and content after the base fields, and the Parcel constructor
         * reads those three in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.multiple);
            dest.writeInt(this.issueId);
            dest.writeString(this.content);
        }

        public TraditionSportsSchemeContent(Parcel in) {
            super(in);
            this.multiple = in.readInt();
            this.issueId = in.readInt();
            this.content = in.readString();
        }

        public static final Parcelable.Creator<TraditionSportsSchemeContent> CREATOR = new Parcelable.Creator<TraditionSportsSchemeContent>() {
            public TraditionSportsSchemeContent createFromParcel(Parcel source) {
                return new TraditionSportsSchemeContent(source);
            }

            public TraditionSportsSchemeContent[] newArray(int size) {
                return new TraditionSportsSchemeContent[size];
            }
        };
    }

    /**
     * Optional bonus-optimisation settings for a sports scheme: a type code, a cost and a contents
     * string, carried unchanged through the parcel.
     */
    public static class BonusOptimize implements Parcelable {
        private final int type;

        private final int cost;

        private final String contents;

        /**
         * No check is made on type or cost; the values go into the parcel exactly as given.
         */
        public BonusOptimize(int type, int cost, String contents) {
            this.type = type;
            this.cost = cost;
            this.contents = contents;
        }

        public String getContents() {
            return contents;
        }

        public int getCost() {
            return cost;
        }

        public int getType() {
            return type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.type);
            dest.writeInt(this.cost);
            dest.writeString(this.contents);
        }

        protected BonusOptimize(Parcel in) {
            this.type = in.readInt();
            this.cost = in.readInt();
            this.contents = in.readString();
        }

        /**
         * readParcelable in the SportsSchemeContent Parcel constructor finds this by class name to
         * rebuild a non-null bonusOptimize.
         */
        public static final Parcelable.Creator<BonusOptimize> CREATOR = new Parcelable.Creator<BonusOptimize>() {
            public BonusOptimize createFromParcel(Parcel source) {
                return new BonusOptimize(source);
            }

            public BonusOptimize[] newArray(int size) {
                return new BonusOptimize[size];
            }
        };
    }

    /**
     * One match entry of a sports scheme, holding a match id, a content string and the dan flag.
     * It is written inside a typed array, so no class name precedes it.
     */
    public static class SportsContent implements Parcelable {
        private final int matchId;

        private final String content;

        private final boolean dan;

        public SportsContent(int matchId, String content, boolean dan) {
            this.matchId = matchId;
            this.content = content;
            this.dan = dan;
        }

        public String getContent() {
            return content;
        }

        public int getMatchId() {
            return matchId;
        }

        public boolean isDan() {
            return dan;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.matchId);
            dest.writeString(this.content);
            // Stored as 1 or 0 and read back as true for any nonzero int.
            dest.writeInt(this.dan ? 1 : 0);
        }

        protected SportsContent(Parcel in) {
            this.matchId = in.readInt();
            this.content = in.readString();
            this.dan = in.readInt() != 0;
        }

        public static final Parcelable.Creator<SportsContent> CREATOR = new Parcelable.Creator<SportsContent>() {
            public SportsContent createFromParcel(Parcel source) {
                return new SportsContent(source);
            }

            public SportsContent[] newArray(int size) {
                return new SportsContent[size];
            }
        };
    }

    /**
     * The sharing terms sent with Params, held as three plain ints with no range checks here.
     */
    public static class Share implements Parcelable {
        private final int buyCost;

        private final int guaranteeCost;

        private final int commissionRate;

        public Share(int buyCost, int guaranteeCost, int commissionRate) {
            this.buyCost = buyCost;
            this.guaranteeCost = guaranteeCost;
            this.commissionRate = commissionRate;
        }

        public int getBuyCost() {
            return buyCost;
        }

        /**
         * 佣金比例
         */
        public int getCommissionRate() {
            return commissionRate;
        }

        /**
         * 保底金额
         */
        public int getGuaranteeCost() {
            return guaranteeCost;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.buyCost);
            dest.writeInt(this.guaranteeCost);
            dest.writeInt(this.commissionRate);
        }

        /**
         * Reads buyCost, guaranteeCost and commissionRate in the order writeToParcel writes them;
         * because all three are ints, swapping two would silently exchange their values.
         */
        protected Share(Parcel in) {
            this.buyCost = in.readInt();
            this.guaranteeCost = in.readInt();
            this.commissionRate = in.readInt();
        }

        /**
         * readParcelable in the Params Parcel constructor looks this up to rebuild the share
         * field.
         */
        public static final Parcelable.Creator<Share> CREATOR = new Parcelable.Creator<Share>() {
            public Share createFromParcel(Parcel source) {
                return new Share(source);
            }

            public Share[] newArray(int size) {
                return new Share[size];
            }
        };
    }
}
