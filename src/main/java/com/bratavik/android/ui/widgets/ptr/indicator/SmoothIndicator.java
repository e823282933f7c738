/*
 * Replaces the linear pull with a curve measured from the press point. Finger travel since pressAt
 * is halved, added to the position held at press, and compared with a curve distance of four
 * fifths of the header height. Up to that distance the position follows linearly; past it, a
 * quadratic ease adds at most a quarter more. The curve distance also serves as both target offset
 * and refresh target. releaseTouch and markCurrentPos save a position and its progress ratio, and
 * getSpeedRatio later scales that ratio by the current position.
 */
package com.bratavik.android.ui.widgets.ptr.indicator;

public class SmoothIndicator extends PtrIndicator {

    private float curveFactor;
    private float curveDistance;
    private float savedSpeed;
    private int savedPos;
    private float progressRatio;
    private float transitionStartY;
    private float transitionOffset;

    public SmoothIndicator() {
        this.curveFactor = 0.50f;
        this.curveDistance = 0;
        this.savedSpeed = -1;
    }

    @Override
    protected void moveBy(float currentX, float currentY, float deltaX, float deltaY) {
        // Touches above the press point fall back to the linear movement of the base class.
        if (currentY < transitionStartY) {
            super.moveBy(currentX, currentY, deltaX, deltaY);
            return;
        }

        // Example: pressed at y=200 with position 0 and header 100 (curve distance 80), a finger
        // at y=360 gives 160*0.5+0 = 80, so overBiasOffset is 1.0.
        float biasOffset = (currentY - transitionStartY) * curveFactor + transitionOffset;
        float overBiasOffset = biasOffset / curveDistance;
        if (overBiasOffset < 0) {
            setCurrentPos(deltaX, POS_START);
            return;
        }
        progressRatio = overBiasOffset;

        // Beyond the curve distance the pull is damped by a quadratic ease.
        float percent = Math.min(1, Math.abs(overBiasOffset));
        // Only the distance past curveDistance, capped at twice curveDistance, is eased. With
        // biasOffset 120 and curveDistance 80 it gives 0.5, so intBias is 0.125, targetBias is
        // 0.109375 and targetOffset is 80+8.75, which truncates to 88. The cap limits the result
        // to 1.25 times curveDistance.
        double overBiasDistance = Math.max(0, Math.min(biasOffset - curveDistance, curveDistance * 2) / curveDistance);
        float intBias = (float) (overBiasDistance / 4.f);
        double extBias = Math.pow(intBias, 2);
        float targetBias = (float) (intBias - extBias);
        float targetOffset = curveDistance * percent + targetBias * 2 * curveDistance / 2;
        float targetOffsetInt = (int) targetOffset;
        // currentY ends up holding the step from the present position to the curve target, not the
        // target itself.
        float destDeltaY = targetOffsetInt - getCurrentPos();
        setCurrentPos(currentX, destDeltaY);
    }

    @Override
    public void pressAt(float downX, float downY) {
        super.pressAt(downX, downY);
        // Recording both the press point and the position at press lets a new drag continue the
        // curve from where the header already is.
        transitionStartY = downY;
        transitionOffset = getCurrentPos();
    }

    @Override
    public void setHeaderHeight(int height) {
        super.setHeaderHeight(height);
        // A header of 100 gives a curve distance of 80.
        curveDistance = height * 4.f / 5;
    }

    @Override
    public int getRefreshTarget() {
        return getTargetOffset();
    }

    @Override
    public int getTargetOffset() {
        return (int) (curveDistance);
    }

    @Override
    public void releaseTouch() {
        super.releaseTouch();
        // Saves the position together with the last live progress so getSpeedRatio can keep
        // scaling after release.
        savedPos = getCurrentPos();
        savedSpeed = progressRatio;
    }

    @Override
    public void markCurrentPos() {
        savedPos = getCurrentPos();
        savedSpeed = getSpeedRatio();
    }

    /**
     * While touching, returns the live progress. With nothing saved (the initial -1), returns
     * position over refresh target. Otherwise it scales the saved ratio by position: saved 1.1 at
     * 88, now at 44, gives 0.55.
     */
    public float getSpeedRatio() {
        if (isTouching()) {
            return progressRatio;
        }
        if (savedSpeed <= 0) {
            return getCurrentPos() * 1.f / getRefreshTarget();
        }
        return savedSpeed * getCurrentPos() / savedPos;
    }

    /**
     * Sets progressRatio to the delta over curveDistance and returns 0 in every case.
     */
    private float updateProgressRatio(float deltaDestDelta) {
        progressRatio = deltaDestDelta / curveDistance;
        float percent = Math.min(1, Math.abs(progressRatio));
        double overBiasDistance = Math.max(0, Math.min(deltaDestDelta - curveDistance, curveDistance * 2));
        float intBias = (float) ((overBiasDistance / curveDistance) / 4.f);
        double extBias = Math.pow(intBias, 2);
        return 0;
    }
}
