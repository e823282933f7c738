/*
 * Defines the seven football betting categories. Each bundles an id, a short name, an optional
 * long name, the minimum number of matches a bet needs, and the JczqPlayType values it allows.
 * Single and MinPass both carry all five non-mixed play types, while the categories with ids 10 to
 * 12 carry exactly one each. Labels that depend on AppRuntime.isNotNewApp() are fixed when the
 * enum class is initialised. Parcelling stores only the ordinal, which CREATOR maps back through
 * values().
 */
package com.bratavik.lottery.betting.sports.jj.jczq.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.sports.util.SportsHelper;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.core.AppRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * Jczq投注范围类型
 *
 */
public enum JczqBettingCategory implements ISportsBettingCategory
{
    /**
     * 组合投注：胜平负 + 让球胜平负
     */
    Toto(0, "胜平负", AppRuntime.isNotNewApp() ? "胜平负/让球胜平负" : null, 2, ItemList.of(JczqPlayType.Toto,
            JczqPlayType.HToto)),

    /**
     * 单关：5种玩法
     */
    Single(1, AppRuntime.isNotNewApp() ? "单关固赔" : "单场", null, 1, ItemList.of(JczqPlayType.Toto,
            JczqPlayType.HToto, JczqPlayType.Score, JczqPlayType.Goals, JczqPlayType.HfToto)),

    /**
     * 组合投注：5种玩法混合投注
     */
    MinPass(2, AppRuntime.isNotNewApp() ? "混合过关" : "混合", null, 2, ItemList.of(JczqPlayType.Toto,
            JczqPlayType.HToto, JczqPlayType.Score, JczqPlayType.Goals, JczqPlayType.HfToto)),

    /**
     * 2选1：胜平负 + 让球胜平负
     */
    TwoOne(3, "2选1", null, 2, ItemList.of(JczqPlayType.Toto, JczqPlayType.HToto)),

    /**
     * 半全场
     */
    HfToto(10, "半全场", null, 2, ItemList.of(JczqPlayType.HfToto)),

    /**
     * 进球数(总进球)
     */
    Goals(11, "进球数", null, 2, ItemList.of(JczqPlayType.Goals)),

    /**
     * 比分
     */
    Score(12, "比分", null, 2, ItemList.of(JczqPlayType.Score)),

    ;

    public static final Parcelable.Creator<JczqBettingCategory> CREATOR = new Parcelable.Creator<JczqBettingCategory>()
    {
        @Override
        public JczqBettingCategory createFromParcel(Parcel source)
        {
            // The ordinal is not the id. Ordinals run 0..6 while ids are 0..3 and then 10..12, so
            // Score has id 12 but ordinal 6. A value outside 0..6 throws
            // ArrayIndexOutOfBoundsException.
            return JczqBettingCategory.values()[source.readInt()];
        }

        @Override
        public JczqBettingCategory[] newArray(int size)
        {
            return new JczqBettingCategory[size];
        }
    };

    private final int id;

    private final String name;

    private final String longName;

    private final ItemList<ISportsPlayType> playTypes;

    /**
     * 1 for Single and 2 for every other category.
     */
    private final int minSelectMatchBettingAmount;

    /**
     * 初始化{@link JczqBettingCategory}实例。
     *
     * @param id
     *            投注类型id
     * @param name
     *            投注类型名称
     * @param longName
     *            投注类型长名称
     * @param minSelectMatchBettingAmount
     *            玩法选择的最小投注场次
     * @param playTypeList
     *            足球玩法成员列表。
     */
    JczqBettingCategory(int id, String name, String longName, int minSelectMatchBettingAmount, ItemList<JczqPlayType> playTypeList)
    {
        this.id = id;
        this.name = name;
        this.longName = longName;
        this.minSelectMatchBettingAmount = minSelectMatchBettingAmount;
        // An ItemList<JczqPlayType> cannot be assigned to ItemList<ISportsPlayType>, so the
        // elements are copied into a list typed by the interface first.
        List<ISportsPlayType> list = new ArrayList<ISportsPlayType>();
        for (ISportsPlayType playType : playTypeList)
        {
            list.add(playType);
        }
        this.playTypes = ItemList.of(list.toArray(new ISportsPlayType[list.size()]));
    }

    @Override
    public int getId()
    {
        return this.id;
    }

    @Override
    public String getLongName()
    {
        // Falls back to the short name when longName is null or empty. For example, TwoOne has no
        // long name and returns "2选1".
        return TextUtils.isEmpty(this.longName) ? this.name : this.longName;
    }

    @Override
    public int getMinSelectMatchBettingAmount()
    {
        return this.minSelectMatchBettingAmount;
    }

    @Override
    public String getName()
    {
        return this.name;
    }

    @Override
    public String getOptionName(int playType, int option)
    {
        // Resolves the option's display name through SportsHelper, using this category together
        // with the play type id and option id.
        String optionName = SportsHelper.findOptionName(this, playType, option);
        // When the helper finds no name, the caller gets null.
        if (optionName == null)
        {
            return null;
        }

        return optionName;
    }

    @Override
    public ItemList<ISportsPlayType> getPlayTypes()
    {
        return this.playTypes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writing the ordinal ties parcelled data to the declaration order of the constants.
        dest.writeInt(ordinal());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
