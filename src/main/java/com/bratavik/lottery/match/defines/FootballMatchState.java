/*
 * Maps integer football status codes to named states with display labels, and classifies codes as
 * finished, not started, in play, or second half not yet begun, each predicate comparing raw ints
 * with constant ids.
 */
package com.bratavik.lottery.match.defines;

import com.bratavik.lottery.core.AppRuntime;

/**
 * 足球比赛状态枚举
 */

public enum FootballMatchState {

    NotStarted(0, "未"),
    FirstHalf(1, "上半场"),
    Half(2, "中"),
    SecondHalf(3, "下半场"),
    OverTime(4, "加时"),
    Pending(-11, "待定"),
    Cut(-12, "腰斩"),
    Interrupt(-13, "中断"),
    Postpone(-14, "推迟"),
    Cancel(-10, "取消"),
    Cancel2(-99, "取消"),
    /**
     * The label is chosen once, when the enum class is initialized, from AppRuntime.isRecommend();
     * later changes to that flag do not alter it.
     */
    End(-1, AppRuntime.isRecommend() ? "结束" : "完");

    private FootballMatchState(int id, String name) {
        this.id = id;
        Name = name;
    }

    public static FootballMatchState getMatchState(int id) {
        for (FootballMatchState matchState : values())
            if (matchState.getId() == id)
                return matchState;

        return null;
    }

    /**
     * Cut and both cancel codes count as completed alongside End.
     */
    public static boolean matchCompleted(int id) {
        return id == Cut.getId()
                || id == FootballMatchState.End.getId()
                || id == FootballMatchState.Cancel.getId()
                || id == FootballMatchState.Cancel2.getId();
    }

    public static boolean matchNotStarted(int id) {
        return id == FootballMatchState.NotStarted.getId();
    }

    public static boolean matchProgress(int id) {
        return id == FirstHalf.getId()
                || id == SecondHalf.getId()
                || id == FootballMatchState.OverTime.getId();
    }

    /**
     * True for code 0 and for any code outside Half, SecondHalf, OverTime and End; e.g. FirstHalf
     * (1) or Pending (-11) gives true, while SecondHalf (3) gives false.
     */
    public static boolean matchSecondHalfNotStarted(int id) {
        return matchNotStarted(id)
                || (id == FootballMatchState.Half.getId()
                || id == FootballMatchState.SecondHalf.getId()
                || id == FootballMatchState.OverTime.getId()
                || id == FootballMatchState.End.getId()) == false;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return Name;
    }

    private final int id;
    private final String Name;
}
