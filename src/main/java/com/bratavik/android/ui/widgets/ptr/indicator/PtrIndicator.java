/*
 * Tracks how far a pull-to-refresh header has been pulled and answers threshold questions about
 * that distance. Touch input enters through pressAt, which snapshots the position and the touch
 * point, and then moveTo, which turns each new point into a delta and hands it to the overridable
 * moveBy; the resulting values are read back through getCurrentX and getCurrentY. The pulled
 * position itself changes only through updateCurrentPos, which keeps the previous value in lastPos
 * so the "just" queries can detect a crossing on a single update. Header height, ratio and target
 * offset are kept in step by their setters.
 */
package com.bratavik.android.ui.widgets.ptr.indicator;

import android.graphics.PointF;

public class PtrIndicator {
    public final static int POS_START = 0;
    private float currentX;
    private float currentY;
    private int headerHeight;
    protected int targetOffset = 0;
    /**
     * Point of the previous touch; moveTo measures each delta from it and then advances it, and
     * pressAt resets it.
     */
    private PointF lastTouch = new PointF();
    private int currentPos = 0;
    private int lastPos = 0;
    private int pressPos = 0;
    /**
     * Target offset as a multiple of header height, e.g. 1.2 with a header of 100 gives a target
     * offset of 120.
     */
    private float ratio = 1.2f;
    /**
     * Divides the vertical delta in moveBy, so with 1.7 a finger move of 34 becomes 20.
     */
    private float offsetRatio = 1.7f;
    private boolean touching = false;
    /**
     * Negative means unset, in which case getRefreshTarget falls back to the header height.
     */
    private int refreshTarget = -1;
    private int markPos = 0;

    /**
     * Stores the horizontal delta unscaled and the vertical delta divided by offsetRatio as
     * currentX and currentY; subclasses replace this to reshape the pull.
     */
    protected void moveBy(float currentX, float currentY, float deltaX, float deltaY) {
        setCurrentPos(deltaX, deltaY / offsetRatio);
    }

    public void setOffsetRatio(float offsetRatio) {
        this.offsetRatio = offsetRatio;
    }

    protected void setCurrentPos(float currentX, float currentY) {
        this.currentX = currentX;
        this.currentY = currentY;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setTargetOffset(int targetOffset) {
        // The ratio is target over header; an unmeasured header keeps the current ratio, since
        // none can be derived from it.
        if (headerHeight > 0) {
            this.ratio = targetOffset * 1.0f / headerHeight;
        }
        this.targetOffset = targetOffset;
    }

    public int getLastPos() {
        return lastPos;
    }

    public int getRefreshTarget() {
        // Any negative stored target, including the initial -1, yields the header height instead.
        return refreshTarget >= 0 ? refreshTarget : headerHeight;
    }

    public int getTargetOffset() {
        return targetOffset;
    }

    public float getCurrentX() {
        return currentX;
    }

    public float getCurrentY() {
        return currentY;
    }

    public float getRatio() {
        return ratio;
    }

    public float getOffsetRatio() {
        return offsetRatio;
    }

    public boolean reachedMark() {
        return currentPos >= markPos;
    }

    public boolean isJustReturnedToStart() {
        // True only on the update that brings the position back to 0 from elsewhere; the following
        // update sees lastPos already at 0.
        return lastPos != POS_START && isAtStart();
    }

    public boolean isJustLeftStart() {
        return lastPos == POS_START && isAwayFromStart();
    }

    public boolean hasJustReachedTarget() {
        // Detects an upward crossing of the header height: with header 100, an update from 90 to
        // 105 is true, and the next one from 105 to 110 is false.
        return lastPos < headerHeight && currentPos >= headerHeight;
    }

    public boolean isAwayFromStart() {
        return currentPos > POS_START;
    }

    public boolean isMovedFromPress() {
        return currentPos != pressPos;
    }

    public boolean isAtStart() {
        return currentPos == POS_START;
    }

    public boolean isOverRefreshTarget() {
        // Strictly greater, unlike isOverTargetOffset, so sitting exactly on the refresh target
        // does not count.
        return currentPos > getRefreshTarget();
    }

    public boolean isOverTargetOffset() {
        return currentPos >= getTargetOffset();
    }

    public boolean isTouching() {
        return touching;
    }

    public void releaseTouch() {
        touching = false;
    }

    public void markCurrentPos() {
        markPos = currentPos;
    }

    protected void updateTargetOffset() {
        // The cast truncates toward zero: ratio 1.2 with header 55 gives 66.
        this.targetOffset = (int) (ratio * headerHeight);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        this.targetOffset = (int) (headerHeight * ratio);
    }

    public void pressAt(float downX, float downY) {
        touching = true;
        // Snapshot compared against by isMovedFromPress.
        this.pressPos = currentPos;
        lastTouch.set(downX, downY);
    }

    public void setRefreshTarget(int refreshTarget) {
        this.refreshTarget = refreshTarget;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public float getLastPercent() {
        return headerHeight == 0 ? 0 : lastPos * 1.0f / headerHeight;
    }

    /**
     * Final, so the delta bookkeeping cannot be skipped: pressed at y=100 and moved to 134, moveY
     * is 34, and lastTouch then becomes 134 so the next call sees only new movement.
     */
    public final void moveTo(float currentX, float currentY) {
        float moveX = currentX - lastTouch.x;
        float moveY = currentY - lastTouch.y;
        moveBy(currentX, currentY, moveX, moveY);
        lastTouch.set(currentX, currentY);
    }

    public void setHeaderHeight(int height) {
        headerHeight = height;
        updateTargetOffset();
    }

    public final void updateCurrentPos(int current) {
        // lastPos must be saved before currentPos is overwritten, so that onPosChanged and the
        // crossing queries see the old value.
        lastPos = currentPos;
        currentPos = current;
        onPosChanged(current, lastPos);
    }

    protected void onPosChanged(int newPos, int oldPos) {
    }

    /**
     * Tests the argument, not the stored position.
     */
    public boolean isNegativeOffset(int currentPos) {
        return currentPos < 0;
    }

    public void copyFrom(PtrIndicator ptrSlider) {
        // Copies the two positions and the header height only; ratios, target offsets and touch
        // state keep their own values.
        currentPos = ptrSlider.currentPos;
        lastPos = ptrSlider.lastPos;
        headerHeight = ptrSlider.headerHeight;
    }

    public float getCurrentPercent() {
        return headerHeight == 0 ? 0 : currentPos * 1.0f / headerHeight;
    }

    public boolean hasJustCrossedTarget() {
        // Goes through getTargetOffset so that a subclass override of the target applies here too.
        return lastPos < getTargetOffset() && currentPos >= getTargetOffset();
    }

    public boolean isAtPos(int pos) {
        return currentPos == pos;
    }
}
