/*
 * Lottery categories shown on the score screens, each tying an id and a betting lottery id to
 * several labels and a sport. Static lookups turn raw ids, lottery ids and RecommendLotteryType
 * values into constants. Menu builders produce KeyValueInfo lists for selectors. The type is
 * Parcelable by ordinal, so constants can pass through Android bundles.
 */
package com.bratavik.lottery.match.defines;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.defines.SportType;

import java.util.ArrayList;
import java.util.List;

public enum ScoreLotteryType implements Parcelable {

    Jczq(LotteryType.Jczq.getId(), LotteryType.Jczq.getId(), "竞彩比分", "竞足", "竞彩足球比分", "竞彩足球", SportType.Football),
    Bjdc(LotteryType.Bjdc.getId(), LotteryType.Bjdc.getId(), "单场比分", "北单", "北京单场比分", "北京单场", SportType.Football),
    /**
     * Toto has no single LotteryType and uses a literal 1003 for both its id and its betting type.
     */
    Toto(1003, 1003, "足彩比分", "足彩", "足球胜负彩比分", "足彩", SportType.Football),
    Jclq(LotteryType.Jclq.getId(), LotteryType.Jclq.getId(), "篮彩比分", "竞篮", "竞彩篮球比分", "竞彩篮球", SportType.Basketball);

    public static final Creator<ScoreLotteryType> CREATOR =
            new Creator<ScoreLotteryType>() {
                @Override
                public ScoreLotteryType createFromParcel(final Parcel source) {
                    // Reads the ordinal written by writeToParcel, so a Parcel only round-trips
                    // while both sides share the same constant order.
                    return ScoreLotteryType.values()[source.readInt()];
                }

                @Override
                public ScoreLotteryType[] newArray(final int size) {
                    return new ScoreLotteryType[size];
                }
            };

    ScoreLotteryType(final int id, final int bettingLotteryType, String name, String shortName, final String longName, final String lotteryName, final SportType sportType) {
        this.id = id;
        this.bettingLotteryType = bettingLotteryType;
        this.name = name;
        this.shortName = shortName;
        this.longName = longName;
        this.lotteryName = lotteryName;
        this.sportType = sportType;
    }

    public static ScoreLotteryType getFromRecommendLotteryType(final RecommendLotteryType recommendLotteryType) {
        // Bjdc and Jclq map to their namesakes; any other value, including null, falls back to
        // Jczq.
        return recommendLotteryType == RecommendLotteryType.Bjdc ? Bjdc : recommendLotteryType == RecommendLotteryType.Jclq ? Jclq : Jczq;
    }

    /**
     * Builds one entry per constant in declaration order, keyed by the constant itself; Toto's
     * label is replaced by a fixed one instead of its short name.
     */
    public static List<KeyValueInfo> getMenu() {
        List<KeyValueInfo> menus = new ArrayList<KeyValueInfo>();

        for (ScoreLotteryType scoreLotteryType : values()) {
            String name = scoreLotteryType.getShortName();
            if (scoreLotteryType == Toto) {
                name = "足球";
            }

            menus.add(new KeyValueInfo(scoreLotteryType, name));
        }

        return menus;
    }

    /**
     * Only Jczq and Jclq appear, labelled by sport rather than by lottery.
     */
    public static List<KeyValueInfo> getPublicMenu() {
        List<KeyValueInfo> menus = new ArrayList<KeyValueInfo>();
        menus.add(new KeyValueInfo(Jczq, "足球"));
        menus.add(new KeyValueInfo(Jclq, "篮球"));

        return menus;
    }

    public static ScoreLotteryType getScoreLotteryType(int id) {
        for (ScoreLotteryType scoreLotteryType : values())
            if (scoreLotteryType.getId() == id)
                return scoreLotteryType;

        return null;
    }

    /**
     * The four traditional pool lotteries (Toto14, Toto9, Toto6, Goal4) collapse to Toto before
     * the id scan; any other id must equal a constant's id, or the result is null.
     */
    public static ScoreLotteryType getScoreLotteryTypeFromLotteryId(int lotteryId) {
        if (lotteryId == LotteryType.Toto14.getId() || lotteryId == LotteryType.Toto9.getId()
                || lotteryId == LotteryType.Toto6.getId() || lotteryId == LotteryType.Goal4.getId())
            return Toto;

        for (ScoreLotteryType scoreLotteryType : values())
            if (scoreLotteryType.getId() == lotteryId)
                return scoreLotteryType;

        return null;
    }

    /**
     * The argument must be non-null, since equals is called on it; the same holds for the three
     * predicates below.
     */
    public static boolean isBjdc(ScoreLotteryType scoreLotteryType) {
        return scoreLotteryType.equals(Bjdc);
    }

    /**
     * True for Jczq, Jclq and Bjdc, so it is false only for Toto.
     */
    public static boolean isHaveRf(ScoreLotteryType scoreLotteryType) {
        return scoreLotteryType.equals(Jczq) || scoreLotteryType.equals(Jclq) || scoreLotteryType.equals(Bjdc);
    }

    public static boolean isJj(ScoreLotteryType scoreLotteryType) {
        return scoreLotteryType.equals(Jczq) || scoreLotteryType.equals(Jclq) || scoreLotteryType.equals(Bjdc);
    }

    public static boolean isTradition(ScoreLotteryType scoreLotteryType) {
        return scoreLotteryType.equals(Toto);
    }

    public int getBettingLotteryType() {
        return bettingLotteryType;
    }

    public int getId() {
        return id;
    }

    public String getLongName() {
        return longName;
    }

    public String getLotteryName() {
        return lotteryName;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public SportType getSportType() {
        return sportType;
    }

    /**
     * Toto has no counterpart and maps to Jczq, so converting Toto and then passing the result to
     * getFromRecommendLotteryType yields Jczq, not Toto.
     */
    public RecommendLotteryType toRecommendLotteryType() {
        switch (this) {
            case Jczq:
                return RecommendLotteryType.Jczq;
            case Bjdc:
                return RecommendLotteryType.Bjdc;
            case Toto:
                return RecommendLotteryType.Jczq;
            case Jclq:
                return RecommendLotteryType.Jclq;
        }

        // Reached only for a constant with no case above; every current constant returns earlier.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Only the ordinal is written; CREATOR performs the matching read.
        dest.writeInt(ordinal());
    }

    private final int id;
    private final int bettingLotteryType;
    private final String name;
    private final String shortName;
    private final String longName;
    private final String lotteryName;

    private final SportType sportType;
}
