/*
 * Lists the basketball play types. Each one takes its id, names and config from a
 * JclqPlayTypeConfig constant and its selectable options from the matching option enum's values().
 * Mix has no option enum, so its option list is null. Parcelling uses the same ordinal scheme as
 * JclqBettingCategory.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.core.config.IPlayTypeConfig;
import com.bratavik.lottery.core.config.tc.JclqPlayTypeConfig;

/**
 * 指定篮球投注的玩法类型。
 * 
 */
public enum JclqPlayType implements ISportsPlayType
{
    /**
     * 胜负
     */
    WinLose(JclqPlayTypeConfig.WinLose, JclqWinLoseOption.values()),

    /**
     * 让分胜负
     */
    HWinLose(JclqPlayTypeConfig.HWinLose, JclqHWinLoseOption.values()),

    /**
     * 大小分
     */
    BigSmall(JclqPlayTypeConfig.BigSmall, JclqBigSmallOption.values()),

    /**
     * 胜分差
     */
    WinGoals(JclqPlayTypeConfig.WinGoals, JclqWinGoalsOption.values()),

    /**
     * 混合投注。
     */
    Mix(JclqPlayTypeConfig.Mix, null)

    ;

    public static final Parcelable.Creator<JclqPlayType> CREATOR = new Parcelable.Creator<JclqPlayType>()
    {
        @Override
        public JclqPlayType createFromParcel(Parcel source)
        {
            // Indexes values() by the ordinal from writeToParcel. Input outside 0..4 throws
            // ArrayIndexOutOfBoundsException.
            return JclqPlayType.values()[source.readInt()];
        }

        @Override
        public JclqPlayType[] newArray(int size)
        {
            return new JclqPlayType[size];
        }
    };

    private final int id;

    private final String name;

    private final String shortName;

    private final ItemList<ISportsOption> optionTypes;

    /**
     * Kept so getPlayTypeConfig can hand out the whole config, beyond the id and names copied from
     * it.
     */
    private final JclqPlayTypeConfig playType;

    /**
     * 初始化{@link JclqPlayType}实例。
     *
     * @param playType
     *            玩法配置。
     * @param options
     *            投注项列表。
     */
    private JclqPlayType(JclqPlayTypeConfig playType, ISportsOption[] options)
    {
        this.id = playType.getId();
        this.name = playType.getName();
        this.shortName = playType.getShortName();
        // A null options array stays null rather than becoming an empty list, so getOptionTypes
        // returns null for Mix and callers must allow for that.
        this.optionTypes = options == null ? null : ItemList.of(options);
        this.playType = playType;
    }

    @Override
    public int getId()
    {
        return this.id;
    }

    @Override
    public String getName()
    {
        return this.name;
    }

    @Override
    public String getOptionAliases(int option)
    {
        // No basketball play type has aliases here; this returns null for every option id.
        return null;
    }

    @Override
    public ItemList<ISportsOption> getOptionTypes()
    {
        return this.optionTypes;
    }

    @Override
    public IPlayTypeConfig getPlayTypeConfig()
    {
        return this.playType;
    }

    @Override
    public String getShortName()
    {
        return this.shortName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(ordinal());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
