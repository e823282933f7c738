/*
 * Draws the bar as two filled circles joined by a pinched neck, a blob that stretches as the
 * ViewPager scrolls. measureHeight fixes the circles' shared vertical centre and the radii,
 * measureWidth records the page width, and onPageScrolled then moves and resizes the front and
 * back circles from the scroll offset. onDraw rebuilds the neck path from the circles on every
 * draw. measureHeight must run before measureWidth's resting reset, because that reset uses
 * baseRadius.
 */
package com.bratavik.lottery.core.widgets.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.view.View;

/**
 * 弹块类型的游标
 * 
 */
public class SpringBar extends View implements SlideBar {

    private Path path;
    private Paint paint;
    private Ball frontCircle;
    private Ball backCircle;
    /**
     * Fractions of half the container height that give the resting radius and the smallest radius;
     * the short constructor uses 0.9 and 0.35.
     */
    private float maxRadiusRatio;
    private float minRadiusRatio;
    private float baseRadius;
    private float minRadius;
    private float radiusRange;
    private int pageWidth;
    private float positionOffset;
    private float tension = 0.5f;
    /**
     * The front circle's pull-back starts only above this offset, and the back circle's shift runs
     * only below reverseThreshold, which is 0.4.
     */
    private float threshold = 0.6f;
    private float reverseThreshold = 1 - threshold;

    public SpringBar(Context context, int color) {
        this(context, color, 0.9f, 0.35f);
    }

    public SpringBar(Context context, int color, float maxRadiusRatio, float minRadiusRatio) {
        super(context);
        this.maxRadiusRatio = maxRadiusRatio;
        this.minRadiusRatio = minRadiusRatio;

        backCircle = new Ball();
        frontCircle = new Ball();
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Style.FILL_AND_STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(color);
    }

    private float getPageWidth(int position) {
        return pageWidth;
    }

    private float getPosition(float positionOffset) {
        // Works out to about pageWidth * 0.75 + pageWidth * positionOffset, with pageWidth / 2
        // done in integer division. For pageWidth 200, offset 0 gives 150, the centre of the
        // 300-wide view, and offset 0.5 gives 250.
        return pageWidth / 2 + pageWidth - pageWidth * (1 - positionOffset) + pageWidth / 4f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updatePath();
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawPath(path, paint);
        canvas.drawCircle(frontCircle.getX(), frontCircle.getY(), frontCircle.getRadius(), paint);
        canvas.drawCircle(backCircle.getX(), backCircle.getY(), backCircle.getRadius(), paint);
        super.onDraw(canvas);
    }

    private void updatePath() {
        // The angle of the line between the two centres; its sin and cos, scaled by each radius,
        // give the points on each circle that lie perpendicular to that line. Both circles share
        // one y, so the angle is 0 and the points are the top and bottom of each circle.
        float v1 = (float) (backCircle.getRadius() * Math
                .sin(Math.atan((frontCircle.getY() - backCircle.getY()) / (frontCircle.getX() - backCircle.getX()))));
        float v2 = (float) (backCircle.getRadius() * Math
                .cos(Math.atan((frontCircle.getY() - backCircle.getY()) / (frontCircle.getX() - backCircle.getX()))));

        float v3 = (float) (frontCircle.getRadius() * Math
                .sin(Math.atan((frontCircle.getY() - backCircle.getY()) / (frontCircle.getX() - backCircle.getX()))));
        float v4 = (float) (frontCircle.getRadius() * Math
                .cos(Math.atan((frontCircle.getY() - backCircle.getY()) / (frontCircle.getX() - backCircle.getX()))));

        float x1 = backCircle.getX() - v1;
        float y1 = backCircle.getY() + v2;
        float x2 = backCircle.getX() + v1;
        float y2 = backCircle.getY() - v2;
        float x3 = frontCircle.getX() - v3;
        float y3 = frontCircle.getY() + v4;
        float x4 = frontCircle.getX() + v3;
        float y4 = frontCircle.getY() - v4;

        // The midpoint between the centres is the control point for both curves, which pulls the
        // two sides inward into a waist.
        float anchorX = (frontCircle.getX() + backCircle.getX()) / 2;
        float anchorY = (frontCircle.getY() + backCircle.getY()) / 2;
        path.reset();
        path.moveTo(x1, y1);
        path.quadTo(anchorX, anchorY, x3, y3);
        path.lineTo(x4, y4);
        path.quadTo(anchorX, anchorY, x2, y2);
        path.lineTo(x1, y1);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 先赋给成员变量
        this.positionOffset = positionOffset;

        if (positionOffset < 0.02f || positionOffset > 0.98f) {
            frontCircle.setX(getPosition(0));
            backCircle.setX(getPosition(0));
            frontCircle.setRadius(baseRadius);
            backCircle.setRadius(baseRadius);
            return;
        }
        // 设置半径
        if (positionOffset < 0.5f) {
            frontCircle.setRadius(minRadius);
        } else {
            // Grows linearly from minRadius at 0.5 to baseRadius at 1; with radii 7 and 18
            // (container height 40), offset 0.75 gives 7 + 0.5 * 11 = 12.5.
            frontCircle.setRadius(minRadius + (positionOffset - 0.5f) / 0.5f * radiusRange);
        }

        if (positionOffset < 0.5f) {
            // Shrinks from baseRadius at 0 to minRadius at 0.5; with the same radii, offset 0.25
            // gives 12.5.
            backCircle.setRadius(minRadius + (1 - positionOffset / 0.5f) * radiusRange);
        } else {
            backCircle.setRadius(minRadius);
        }

        // 计算dx
        float dx1 = 0, dx2 = 1;
        // The offset past threshold is rescaled to t in 0..1 and passed through an arctangent
        // S-curve that runs from 0 at t = 0 to 1 at t = 1; at offset 0.8, t = 0.5 and dx1 = 0.5.
        if (positionOffset > threshold) {
            dx1 = (float) ((Math.atan(tension * 2 * ((positionOffset - threshold) / (1 - threshold)) - tension) + Math
                    .atan(tension)) / (2 * Math.atan(tension)));
        }

        // With pageWidth 200 and offset 0.8, x = 310 - 0.5 * 200 = 210.
        frontCircle.setX(getPosition(positionOffset) - dx1 * getPageWidth(position));

        // Uses the same easing on offset / reverseThreshold; from 0.4 on, dx2 keeps its initial 1,
        // a full page-width shift.
        if (positionOffset < reverseThreshold) {
            dx2 = (float) ((Math.atan(tension * 2 * (positionOffset / reverseThreshold) - tension) + Math.atan(tension)) / (2 * Math
                    .atan(tension)));
        }
        backCircle.setX(getPosition(positionOffset) - dx2 * getPageWidth(position));

    }

    private class Ball {
        private float x;
        private float y;
        private float radius;

        public float getRadius() {
            return radius;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }
    }

    @Override
    public int measureWidth(int containerWidth) {
        pageWidth = containerWidth;
        // When the pager is at rest, the circles are placed again for the new width; in mid-scroll
        // they wait for the next scroll callback.
        if (positionOffset < 0.02f || positionOffset > 0.98f) {
            onPageScrolled(0, 0, 0);
        }
        // One and a half container widths, so a 200-wide container gives 300.
        return containerWidth + containerWidth / 2;
    }

    @Override
    public int measureHeight(int containerHeight) {
        // Integer division, so a 41-pixel container puts the centre at 20.
        float y = containerHeight / 2;
        backCircle.setY(y);
        frontCircle.setY(y);

        // A 40-pixel container with the default ratios gives baseRadius 18, minRadius 7 and
        // radiusRange 11.
        baseRadius = y * maxRadiusRatio;
        minRadius = y * minRadiusRatio;
        radiusRange = baseRadius - minRadius;

        return containerHeight;
    }

    @Override
    public Gravity getGravity() {

        return Gravity.CENTENT_BACKGROUND;
    }

    @Override
    public View getSlideView() {
        return this;
    }

}
