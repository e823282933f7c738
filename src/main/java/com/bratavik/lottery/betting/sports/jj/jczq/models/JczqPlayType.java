/*
 * Lists the football play types. Each copies its id and names from a JczqPlayTypeConfig constant
 * and wraps the matching option enum's values() as its option list. Mix has no options, so its
 * list is null. Aliases are found by searching that list by option id. Like the betting
 * categories, each constant is parcelled as its ordinal.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.core.config.IPlayTypeConfig;
import com.bratavik.lottery.core.config.tc.JczqPlayTypeConfig;

import rx.functions.Func1;

/**
 * 指定足球投注的玩法类型。
 *
 */
public enum JczqPlayType implements ISportsPlayType
{
    /**
     * 胜平负
     */
    Toto(JczqPlayTypeConfig.Toto, JczqTotoOption.values()),

    /**
     * 让球胜平负
     */
    HToto(JczqPlayTypeConfig.HToto, JczqHTotoOption.values()),

    /**
     * 竞足--比分
     */
    Score(JczqPlayTypeConfig.Score, JczqScoreOption.values()),

    /**
     * 竞足--进球数
     */
    Goals(JczqPlayTypeConfig.Goals, JczqGoalsOption.values()),

    /**
     * 竞足--半全场
     */
    HfToto(JczqPlayTypeConfig.HfToto, JczqHfTotoOption.values()),

    /**
     * 混合投注。
     */
    Mix(JczqPlayTypeConfig.Mix, null)

    ;

    public static final Parcelable.Creator<JczqPlayType> CREATOR = new Parcelable.Creator<JczqPlayType>()
    {
        @Override
        public JczqPlayType createFromParcel(Parcel source)
        {
            // Maps the ordinal from writeToParcel back to a constant. Values outside 0..5 throw
            // ArrayIndexOutOfBoundsException.
            return JczqPlayType.values()[source.readInt()];
        }

        @Override
        public JczqPlayType[] newArray(int size)
        {
            return new JczqPlayType[size];
        }
    };

    private final int id;

    private final String name;

    private final String shortName;

    private final ItemList<ISportsOption> optionTypes;

    /**
     * Retained so getPlayTypeConfig can return the full config.
     */
    private final JczqPlayTypeConfig playType;

    /**
     * 初始化{@link JczqPlayType}实例。
     *
     * @param playType
     *            玩法配置。
     * @param options
     *            投注项列表。
     */
    private JczqPlayType(JczqPlayTypeConfig playType, ISportsOption[] options)
    {
        this.id = playType.getId();
        this.name = playType.getName();
        this.shortName = playType.getShortName();
        // A null options array is kept as a null list instead of an empty one.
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
    public String getOptionAliases(final int option)
    {
        // Searches the option list for the entry whose id equals option. For example, on Toto,
        // option 2 finds Lose and the method returns "客胜".
        ISportsOption sportsOption = this.optionTypes.find(new Func1<ISportsOption, Boolean>()
        {
            @Override
            public Boolean call(ISportsOption sportsOption)
            {
                return sportsOption.getId() == option;
            }
        });

        // An id that matches no option gives null, the same result as an option that has no alias,
        // such as Draw.
        if (sportsOption == null)
        {
            return null;
        }

        return sportsOption.getAliases();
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
        // The ordinal, not the id, is written.
        dest.writeInt(ordinal());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
