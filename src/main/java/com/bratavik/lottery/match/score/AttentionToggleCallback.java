package com.bratavik.lottery.match.score;

import com.bratavik.lottery.match.defines.ScoreLotteryType;

import rx.functions.Action0;

/**
 * Runs after a follow or unfollow of a row's match went through: redraws the row's attention
 * control from the new followed list.
 */
public class AttentionToggleCallback implements Action0 {
    private final ScoreMatchRenderer.ScoreMatchViewHolder holder;
    private final ScoreLotteryType type;
    private final int scheduleId;
    private final boolean isCompleted;

    public AttentionToggleCallback(ScoreMatchRenderer.ScoreMatchViewHolder holder, ScoreLotteryType type, int scheduleId,
            boolean isCompleted) {
        this.holder = holder;
        this.type = type;
        this.scheduleId = scheduleId;
        this.isCompleted = isCompleted;
    }

    @Override
    public void call() {
        if (holder.getAttentionView() != null) {
            ScoreMatchRenderer.bindAttention(holder.getAttentionView(), holder.getAttentionClickView(), type, scheduleId, isCompleted);
        }
    }
}
