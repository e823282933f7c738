/*
 * Maps integer basketball status codes to named states with display labels, and sorts codes into
 * finished, not-yet-under-way and in-play sets through static predicates that compare raw ints
 * against constant ids.
 */
package com.bratavik.lottery.match.defines;

/**
 * 篮球比赛状态枚举
 */
public enum BasketballMatchState {
    NotStarted(0, "未"),
    Half(50, "中场"),
    End(-1, "完"),
    FirstQuarter(1, "第一节"),
    SecondQuarter(2, "第二节"),
    ThirdQuarter(3, "第三节"),
    ForthQuarter(4, "第四节"),
    OT1(5, "加时1"),
    OT2(6, "加时2"),
    OT3(7, "加时3"),
    OT4(8, "加时4"),
    OT5(9, "加时5"),
    OT6(10, "加时6"),
    OT7(11, "加时7"),
    UnConfirm(-2, "待定"),
    Interrupt(-3, "中断"),
    Cancel(-4, "取消"),
    Postpone(-5, "推迟");

    private BasketballMatchState(int id, String name) {
        this.id = id;
        Name = name;
    }

    /**
     * Scans every constant in turn and returns null for any id that no constant carries, so
     * callers must handle null.
     */
    public static BasketballMatchState getMatchState(int id) {
        for (BasketballMatchState matchState : values()) {
            if (matchState.getId() == id) {
                return matchState;
            }
        }

        return null;
    }

    public static boolean matchCompleted(int id) {
        return id == End.getId();
    }

    /**
     * Besides the pre-game code 0, the pending, interrupted, cancelled and postponed codes all
     * count as not started; the half-time code 50 belongs to none of the three predicates.
     */
    public static boolean matchNotStarted(int id) {
        return id == NotStarted.getId() || id == UnConfirm.getId() || id == Interrupt.getId()
                || id == Cancel.getId() || id == Postpone.getId();
    }

    public static boolean matchProgress(int id) {
        return id == FirstQuarter.getId() || id == SecondQuarter.getId() || id == ThirdQuarter.getId()
                || id == ForthQuarter.getId() || id == OT1.getId() || id == OT2.getId()
                || id == OT3.getId() || id == OT4.getId() || id == OT5.getId()
                || id == OT6.getId() || id == OT7.getId();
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
