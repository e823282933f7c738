/*
 * Defines the fixed basketball betting categories, each pairing a numeric id, a short name, an
 * optional long name, a minimum match count and the play types it offers. Constructor arguments,
 * including the labels chosen by AppRuntime.isNotNewApp(), are evaluated once when the enum class
 * is initialised, so a later change in that flag does not relabel anything. Instances cross
 * Android components as Parcelables: writeToParcel stores the ordinal and CREATOR indexes values()
 * with it, so the declaration order, not the id, is what travels.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.models;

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
 * 指定篮球投注类型
 *
 */
public enum JclqBettingCategory implements ISportsBettingCategory
{
    /**
     * 组合投注：胜负 + 让分胜负
     */
    WinLoseAndHWinLose(0, "胜负", AppRuntime.isNotNewApp() ? "胜负/让分胜负" : null, 2, ItemList.of(JclqPlayType.WinLose, JclqPlayType.HWinLose)),

    /**
     * 大小分
     */
    BigSmall(1, "大小分", null, 2, ItemList.of(JclqPlayType.BigSmall)),

    /**
     * 单关：胜负、让分胜负、大小分、胜分差
     */
    Single(2, AppRuntime.isNotNewApp() ? "单关固赔" : "单场", null, 1, ItemList.of(JclqPlayType.WinLose, JclqPlayType.HWinLose, JclqPlayType.BigSmall, JclqPlayType.WinGoals)),

    /**
     * 混合过关：胜负、让分胜负、大小分、胜分差
     */
    MinPass(3, AppRuntime.isNotNewApp() ? "混合过关" : "混合", null, 2, ItemList.of(JclqPlayType.WinLose, JclqPlayType.HWinLose, JclqPlayType.BigSmall, JclqPlayType.WinGoals)),

    /**
     * 胜分差
     */
    WinGoals(10, "胜分差", null, 2, ItemList.of(JclqPlayType.WinGoals)),

    ;

    public static final Parcelable.Creator<JclqBettingCategory> CREATOR = new Parcelable.Creator<JclqBettingCategory>()
    {
        @Override
        public JclqBettingCategory createFromParcel(Parcel source)
        {
            // Reads back the ordinal written by writeToParcel, which differs from the id: WinGoals
            // has id 10 but ordinal 4. A value outside 0..4 throws ArrayIndexOutOfBoundsException.
            return JclqBettingCategory.values()[source.readInt()];
        }

        @Override
        public JclqBettingCategory[] newArray(int size)
        {
            return new JclqBettingCategory[size];
        }
    };

    private final int id;

    private final String name;

    private final String longName;

    private final ItemList<ISportsPlayType> playTypes;

    /**
     * Fewest matches a bet in this category needs: 1 for Single, 2 for every other constant.
     */
    private final int minSelectMatchBettingAmount;

    /**
     * 初始化{@link JclqBettingCategory}实例。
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
     *            玩法成员列表。
     */
    JclqBettingCategory(int id, String name, String longName, int minSelectMatchBettingAmount, ItemList<JclqPlayType> playTypeList)
    {
        this.id = id;
        this.name = name;
        this.longName = longName;
        this.minSelectMatchBettingAmount = minSelectMatchBettingAmount;
        // Under Java generics an ItemList<JclqPlayType> is not an ItemList<ISportsPlayType>, so
        // the elements are copied into a list of the interface type before the stored list is
        // built.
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
        // TextUtils.isEmpty is true for null and for an empty string. For example, when
        // isNotNewApp() is false, WinLoseAndHWinLose has a null long name and this returns "胜负".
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
        // The option name is looked up by SportsHelper, with this category passed in alongside the
        // play type id and option id.
        return SportsHelper.findOptionName(this, playType, option);
    }

    @Override
    public ItemList<ISportsPlayType> getPlayTypes()
    {
        return this.playTypes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Only the ordinal is written, so reordering the constants changes which category a
        // written value decodes to.
        dest.writeInt(ordinal());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
