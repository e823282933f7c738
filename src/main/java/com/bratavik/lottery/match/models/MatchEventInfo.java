package com.bratavik.lottery.match.models;

/**
 * One event of a football match (goal, card, substitution) on the home or the guest side.
 */
public class MatchEventInfo {
    private final MatchEventType type;
    private final String name;
    private final String timeText;
    private final boolean home;

    public MatchEventInfo(MatchEventType type, String name, String timeText, boolean home) {
        this.type = type;
        this.name = name;
        this.timeText = timeText;
        this.home = home;
    }

    public MatchEventType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getTimeText() {
        return timeText;
    }

    public boolean isHome() {
        return home;
    }
}
