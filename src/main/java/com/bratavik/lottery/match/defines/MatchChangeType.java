/*
 * Kinds of change found in a match update, plus helpers that tell whether a list of changes
 * touches the home or the guest side.
 */
package com.bratavik.lottery.match.defines;

import java.util.List;

/**
 * 比赛状态变化类型
 */
public enum MatchChangeType {

    None,
    State,

    HomeScore,
    GuestScore,

    HomeRedCard,
    GuestRedCard;

    /**
     * A null list gives false.
     */
    public static boolean isHomeTeamMatchStateChange(List<MatchChangeType> changeTypes) {
        return changeTypes != null && (changeTypes.contains(HomeScore) || changeTypes.contains(HomeRedCard));
    }

    public static boolean isGuestTeamMatchStateChange(List<MatchChangeType> changeTypes) {
        return changeTypes != null && (changeTypes.contains(GuestScore) || changeTypes.contains(GuestRedCard));
    }
}
