/*
 * Enumerates the supported lottery games. Each constant carries a numeric id used in lookups and
 * JSON, an optional type id, a full and a short display name, a logo drawable and the play-type
 * configs it implements, which are null for several games. Static groups such as JjLottery,
 * DigitLottery and QuickLottery drive the is* membership checks, and static lookups turn a raw id
 * into a constant, a logo or a name. Constants travel in Parcels by ordinal and are written to
 * JSON by id through LotteryTypeAdapter.
 */
package com.bratavik.lottery.core;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import app.core.AppConfig;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.config.IPlayTypeConfig;
import com.bratavik.lottery.core.config.bd.BjdcPlayTypeConfig;
import com.bratavik.lottery.core.config.fc.Fc3DPlayTypeConfig;
import com.bratavik.lottery.core.config.tc.Fast3PlayTypeConfig;
import com.bratavik.lottery.core.config.tc.HappyPoker3PlayTypeConfig;
import com.bratavik.lottery.core.config.tc.JcRankPlayTypeConfig;
import com.bratavik.lottery.core.config.tc.JclqPlayTypeConfig;
import com.bratavik.lottery.core.config.tc.JczqPlayTypeConfig;
import com.bratavik.lottery.core.config.tc.Pl3PlayTypeConfig;
import com.bratavik.lottery.core.config.tc.Tc11X5PlayTypeConfig;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.models.BasicData;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import rx.functions.Func1;

/**
 * 彩种类型
 *
 */
public enum LotteryType implements Parcelable {

    /**
     * The short name is picked by AppRuntime.isNotNewApp() once, when the enum class initializes,
     * so a later change in that flag does not affect it. Toto14's full name is chosen the same
     * way.
     */
    Jczq(10011, "竞彩足球", AppRuntime.isNotNewApp() ? "竞彩" : "竞足", R.drawable
            .core_lottery_jczq, JczqPlayTypeConfig.values()),

    Jclq(10012, "竞彩篮球", "篮彩", R.drawable
            .core_lottery_jclq, JclqPlayTypeConfig.values()),

    /**
     * A null short name makes getShortName fall back to the full name.
     */
    JcRank(10013, "竞彩冠军", null, R.drawable.core_lottery_jc_rank, JcRankPlayTypeConfig.values()),

    Bjdc(20011, "北京单场", AppRuntime.isNotNewApp() ? "单场" : "北单", R.drawable
            .core_lottery_bjdc, BjdcPlayTypeConfig.values()),

    Toto14(10031, AppRuntime.isNotNewApp() ? "14场胜负彩" : "14场", "14场",
            R.drawable.core_lottery_zc, (IPlayTypeConfig[])
            null),

    Toto9(10032, "任选9场", "任选9", R.drawable.core_lottery_toto9, (IPlayTypeConfig[]) null),

    Goal4(10034, "四场进球", "进球彩", R.drawable.core_lottery_goal4, (IPlayTypeConfig[]) null),

    Toto6(10033, "六场半全场", "半全场", R.drawable.core_lottery_toto6, (
            IPlayTypeConfig[]) null),

    /**
     * Constants from here on pass a type id as the second argument. Fast3 and HappyPoker3 use the
     * five-argument form instead, so their type id is null.
     */
    DcBall(30011, 10, "双色球", null, R.drawable.core_lottery_dc_ball, (
            IPlayTypeConfig[]) null),

    SuperLotto(10051, 20, "大乐透", null, R.drawable.core_lottery_super_lotto, (
            IPlayTypeConfig[]) null),

    SevenStar(10052, 25, "七星彩", null, R.drawable.core_lottery_seven_star, (
            IPlayTypeConfig[]) null),

    Fc3D(30012, 44, "福彩3D", null, R.drawable.core_lottery_fc3d, Fc3DPlayTypeConfig.values()),

    Pl3(10053, 26, "排列三", null, R.drawable.core_lottery_pl3, Pl3PlayTypeConfig.values()),
    Pl5(10054, 27, "排列五", null, R.drawable.core_lottery_pl5, null),

    /**
     * Both 11-of-5 games share the same play-type config set.
     */
    Gd11C5(10171, 115, "广东11选5", null, R.drawable.core_lottery_gd11c5, (
            IPlayTypeConfig[]) Tc11X5PlayTypeConfig.values()),

    MuchHappy(10271, 119, "江西11选5", null, R.drawable.core_lottery_much_happy, (IPlayTypeConfig[]) Tc11X5PlayTypeConfig.values()),

    Fast3(10371, "快3", null, R.drawable.core_lottery_fast3, Fast3PlayTypeConfig.values()),
    HappyPoker3(10471, "快乐扑克", null, R.drawable.core_lottery_happy_poker3, HappyPoker3PlayTypeConfig.values());

    /**
     * These codes match no constant's id, so getLotteryLogoResId handles them itself before the
     * enum lookup.
     */
    public static final int LotteryTypeZC = 1003;

    /**
     * 竞技 lotteryType为100111
     */
    public static final int LotteryTypeZJDG = 100111;

    /**
     * 竞技彩种
     */
    public static final LotteryType[] JjLottery = new LotteryType[]{
            LotteryType.Jczq,
            LotteryType.Jclq,
            LotteryType.JcRank,
            LotteryType.Bjdc
    };

    /**
     * 传统足彩
     */
    public static final LotteryType[] TraditionSportsLottery = new LotteryType[]{
            LotteryType.Toto14,
            LotteryType.Toto9,
            LotteryType.Toto6,
            LotteryType.Goal4,
    };

    /**
     * 数字彩种
     */
    public static final LotteryType[] DigitLottery = new LotteryType[]{
            LotteryType.SuperLotto,
            LotteryType.SevenStar,
            LotteryType.Pl3,
            LotteryType.Pl5,
            LotteryType.DcBall,
            LotteryType.Fc3D,
            LotteryType.Gd11C5,
            LotteryType.MuchHappy,
            LotteryType.Fast3,
            LotteryType.HappyPoker3
    };

    /**
     * 快乐系列彩种
     */
    public static final LotteryType[] QuickLottery = new LotteryType[]{
            LotteryType.Gd11C5,
            LotteryType.MuchHappy,
            LotteryType.Fast3,
            LotteryType.HappyPoker3
    };

    /**
     * Holds every constant except SevenStar, Pl5 and HappyPoker3.
     */
    public static final LotteryType[] LotteryImplements = new LotteryType[]{
            LotteryType.Jczq, LotteryType.Jclq,LotteryType.JcRank, LotteryType.Bjdc, LotteryType.Toto14,
            LotteryType.Toto9, LotteryType.Toto6, LotteryType.Goal4, LotteryType.SuperLotto, LotteryType.Pl3,
            LotteryType.DcBall, LotteryType.Fc3D,LotteryType.Gd11C5,LotteryType.MuchHappy,LotteryType.Fast3
    };

    /**
     * 彩种Id
     */
    private final int id;

    /**
     * 彩种类型Id
     */
    private final Integer typeId;

    /**
     * 彩种名称
     */
    private final String name;

    /**
     * 彩种简称
     */
    private final String shortName;

    /**
     * 彩种图标
     */
    private final Integer logoResId;

    /**
     * 彩种已实现的玩法
     */
    private final IPlayTypeConfig[] playTypes;

    /**
     * Delegates with a null type id.
     */
    LotteryType(int id, String name, String shortName, Integer logoResId, IPlayTypeConfig[] playTypes) {
        this(id, null, name, shortName, logoResId, playTypes);
    }

    LotteryType(int id, Integer typeId, String name, String shortName, Integer logoResId, IPlayTypeConfig[] playTypes) {
        this.id = id;
        this.typeId = typeId;
        this.name = name;
        this.shortName = shortName;
        this.logoResId = logoResId;
        this.playTypes = playTypes;
    }

    /**
     * Passes no play type, so the Bjdc special case in getLotteryLogoResId never applies here.
     */
    public static Drawable getLotteryLogo(int lotteryType){
        return AppConfig.getContext().getResources().getDrawable(getLotteryLogoResId(lotteryType,null));
    }

    /**
     * Checks run in order: the two special codes, then Bjdc with its HWinLose play type, then the
     * constant's own logo, and anything unmatched gets the unrecognized drawable. For example
     * (20011, HWinLose's id) gives core_lottery_sfgg, (20011, null) gives Bjdc's normal logo, and
     * an id no constant has gives core_lottery_unrecognized.
     */
    public static int getLotteryLogoResId(Integer lotteryType, Integer playType) {
        Integer logoResId = null;
        if (lotteryType == LotteryTypeZC) {
            logoResId = R.drawable.core_lottery_zc;
        } else if (lotteryType == LotteryTypeZJDG) {
            logoResId = R.drawable.core_lottery_jzdg;
        } else if (lotteryType == LotteryType.Bjdc.getId()
                && playType != null
                && playType == BjdcPlayTypeConfig.HWinLose.getId()) {
            //是否过关图标特殊处理
            logoResId = R.drawable.core_lottery_sfgg;
        } else {
            LotteryType lotteryTypeEnum = LotteryType.getLotteryType(lotteryType);
            if (lotteryTypeEnum != null) {
                logoResId = lotteryTypeEnum.getLogoResId();
            }
        }
        return logoResId == null ? R.drawable.core_lottery_unrecognized : logoResId;
    }

    /**
     * Scans values() linearly, and a null input or an unmatched id gives null.
     */
    public static LotteryType getLotteryType(Integer lotteryType) {
        if (lotteryType == null) {
            return null;
        }
        LotteryType[] lotteryTypes = LotteryType.values();
        for (LotteryType item : lotteryTypes) {
            if (item.getId() == lotteryType) {
                return item;
            }
        }
        return null;
    }

    /**
     * Prefers the name from the sales info list in the loaded basic data, matched by lottery type,
     * so a server-supplied name overrides the built-in one. If basic data is not loaded, the list
     * is empty or no entry matches, it falls back to the constant's full name. An unknown id gives
     * null.
     */
    public static String getName(final int id) {
        ItemList<BasicData.LotterySalesInfo> salesInfos = BaseDataManager.getInstance().getBasicData() == null ? null : BaseDataManager.getInstance().getBasicData().getLotterySalesInfos();
        if (!ItemList.isNullOrEmpty(salesInfos)) {
            BasicData.LotterySalesInfo find = salesInfos.find(new Func1<BasicData.LotterySalesInfo, Boolean>() {
                @Override
                public Boolean call(BasicData.LotterySalesInfo item) {
                    return item.getLotteryType() == id;
                }
            });
            if (find != null) {
                return find.getName();
            }
        }

        LotteryType lotteryType = getLotteryType(id);
        return lotteryType != null ? lotteryType.name : null;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getLogoResId() {
        return logoResId;
    }

    public IPlayTypeConfig[] getPlayTypes() {
        return playTypes;
    }

    public String getShortName() {
        return this.shortName == null ? name : shortName;
    }

    /**
     * JcRank and all number games have no sport type and return null.
     */
    public SportType getSportType() {
        switch (this) {
            case Jclq:
                return SportType.Basketball;
            case Jczq:
            case Bjdc:
            case Toto9:
            case Toto14:
            case Toto6:
            case Goal4:
                return SportType.Football;
            default:
                return null;
        }
    }

    public Integer getTypeId() {
        return typeId;
    }

    /**
     * This method, isJj, isQuick and isTraditionSports each scan their own static array. A
     * constant may belong to several groups; for example, Gd11C5 is both digit and quick.
     */
    public boolean isDigit() {
        for (LotteryType item : DigitLottery) {
            if (item.equals(this)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only SuperLotto reports an append option.
     */
    public boolean isHaveAppend() {
        return this.equals(SuperLotto);
    }

    public boolean isJj() {
        for (LotteryType item : JjLottery) {
            if (item.equals(this)) {
                return true;
            }
        }

        return false;
    }

    public boolean isQuick() {
        for (LotteryType quickLottery : QuickLottery) {
            if (quickLottery.equals(this)){
                return true;
            }
        }

        return false;
    }

    public boolean isTraditionSports() {
        for (LotteryType item : TraditionSportsLottery) {
            if (item.equals(this)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the ordinal is written, so writer and reader must share the same constant order.
     * Reordering or inserting constants changes what a stored ordinal decodes to.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.ordinal());
    }

    public static final Creator<LotteryType> CREATOR = new Creator<LotteryType>() {
        @Override
        public LotteryType createFromParcel(Parcel in) {
            // An int outside the ordinal range throws ArrayIndexOutOfBoundsException.
            return LotteryType.values()[in.readInt()];
        }

        @Override
        public LotteryType[] newArray(int size) {
            return new LotteryType[size];
        }
    };

    /**
     * Stateless Gson adapter, and create() returns a new instance on each call.
     */
    public static final class LotteryTypeAdapter extends TypeAdapter<LotteryType> {

        public static LotteryTypeAdapter create() {
            return new LotteryTypeAdapter();
        }

        @Override
        public void write(JsonWriter out, LotteryType value) throws IOException {
            // Writes the numeric id, or JSON null for a null value, matching what read accepts.
            out.value(value == null ? null : value.getId());
        }

        @Override
        public LotteryType read(JsonReader in) throws IOException {
            // Expects a numeric token or JSON null. An id with no matching constant reads as null.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // nextInt throws if the next token cannot be read as an int.
            int id = in.nextInt();
            LotteryType[] lotteryTypes = LotteryType.values();
            for (LotteryType lotteryType : lotteryTypes) {
                if (lotteryType.getId() == id) {
                    return lotteryType;
                }
            }
            return null;
        }
    }
}
