/*
 * Wraps a deferred call to ScoreMatchRenderer.bindAttention as an RxJava Action0. The constructor
 * captures the row holder, score type, position and onCreate flag, and call() passes them, with
 * the holder's two attention views, when the action runs.
 */
package com.bratavik.lottery.match.score;

import com.bratavik.lottery.match.defines.ScoreLotteryType;

import rx.functions.Action0;

class SchemeScoreAction implements Action0 {
    final ScoreMatchRenderer.ScoreMatchViewHolder holder;
    final ScoreLotteryType scoreType;
    final int position;
    final boolean onCreate;

    SchemeScoreAction(ScoreMatchRenderer.ScoreMatchViewHolder holder, ScoreLotteryType scoreType, int position,
            boolean onCreate) {
        this.holder = holder;
        this.scoreType = scoreType;
        this.position = position;
        this.onCreate = onCreate;
    }

    @Override
    public void call() {
        ScoreMatchRenderer.bindAttention(holder.attentionView, holder.attentionClickView, scoreType, position, onCreate);
    }
}
