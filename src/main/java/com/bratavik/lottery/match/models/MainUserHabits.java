/*
 * Mutable holder for the home screen's remembered choices: a live type and a score lottery type.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.lottery.match.defines.LiveType;
import com.bratavik.lottery.match.defines.ScoreLotteryType;

/**首页用户习惯
 */
public class MainUserHabits {
    /**
     * Starts as LiveType.Score and ScoreLotteryType.Jczq, so a new instance has usable values
     * before any setter runs; the setters accept null without a check.
     */
    private LiveType liveType = LiveType.Score;
    private ScoreLotteryType scoreLotteryType = ScoreLotteryType.Jczq;

    public MainUserHabits() {
    }

    public LiveType getLiveType() {
        return liveType;
    }

    public ScoreLotteryType getScoreLotteryType() {
        return scoreLotteryType;
    }

    public void setLiveType(LiveType liveType) {
        this.liveType = liveType;
    }

    public void setScoreLotteryType(ScoreLotteryType scoreLotteryType) {
        this.scoreLotteryType = scoreLotteryType;
    }
}
