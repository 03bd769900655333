/*
 * Each setter except setNextPoints stores its value and calls invalidate. onDraw recomputes sizes
 * from the padded inner box on every pass, so nothing of the layout is cached. The ring, the
 * finished arc, the points number and up to two reward lines are all drawn from the current
 * fields.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loyalty arc: an open ring (the gap at the bottom) in the unfinished colour, the finished part by
 * percent over it, and in the middle the current points with the next-reward texts below.
 */
public class CircularProgressView extends View {

    /**
     * Sweep of the whole ring in degrees. The remaining 90 degrees form the gap at the bottom.
     */
    private static final float ARC_ANGLE = 270f;

    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rewardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int progress;
    private int currentPoints;
    private int nextPoints;
    private String nextRewardText;
    private String nextRewardTextTwo;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the two ring paints stroke with round caps, so the arc ends are rounded. The text
        // paints keep the fill style.
        for (Paint paint : new Paint[]{finishedPaint, unfinishedPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        finishedPaint.setColor(Color.DKGRAY);
        unfinishedPaint.setColor(Color.LTGRAY);
        pointsPaint.setTextAlign(Paint.Align.CENTER);
        rewardPaint.setTextAlign(Paint.Align.CENTER);
        pointsPaint.setColor(Color.BLACK);
        rewardPaint.setColor(Color.DKGRAY);
        setStrokeWidth(20f);
    }

    public void setStrokeWidth(float strokeWidth) {
        finishedPaint.setStrokeWidth(strokeWidth);
        unfinishedPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        finishedPaint.setColor(color);
        invalidate();
    }

    public void setUnfinishedStrokeColor(int color) {
        unfinishedPaint.setColor(color);
        invalidate();
    }

    /** Colour of the points number. */
    public void setTextColor(int color) {
        pointsPaint.setColor(color);
        invalidate();
    }

    /** Colour of the next-reward texts. */
    public void setProgressTextColor(int color) {
        rewardPaint.setColor(color);
        invalidate();
    }

    public void setTextTypeFace(Typeface typeface) {
        pointsPaint.setTypeface(typeface);
        rewardPaint.setTypeface(typeface);
        invalidate();
    }

    /** Percent from 0 to 100; values outside are clamped. */
    public void setProgress(int progress) {
        // For example, 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setCurrentPoints(int currentPoints) {
        this.currentPoints = currentPoints;
        invalidate();
    }

    public int getCurrentPoints() {
        return currentPoints;
    }

    public void setNextPoints(int nextPoints) {
        this.nextPoints = nextPoints;
    }

    public int getNextPoints() {
        return nextPoints;
    }

    public void setNextRewardText(String nextRewardText) {
        this.nextRewardText = nextRewardText;
        invalidate();
    }

    public void setNextRewardTextTwo(String nextRewardTextTwo) {
        this.nextRewardTextTwo = nextRewardTextTwo;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = finishedPaint.getStrokeWidth();
        // Side of the square the arc sits in: the smaller inner dimension minus one stroke, so
        // half a stroke on each side stays inside the padding. A 200 by 300 inner box with a
        // stroke of 20 gives 180.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        // A view too small for its stroke draws nothing, not even the texts.
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        arcBounds.set(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
        // Canvas angles run clockwise from three o'clock, so 90 plus half the gap starts the arc
        // at 135, lower left. The 270-degree sweep ends at 45, lower right.
        float startAngle = 90f + (360f - ARC_ANGLE) / 2f;
        canvas.drawArc(arcBounds, startAngle, ARC_ANGLE, false, unfinishedPaint);
        // At 0 percent the finished arc is skipped. At 50 percent it sweeps 135 degrees from the
        // same start.
        if (progress > 0) {
            canvas.drawArc(arcBounds, startAngle, ARC_ANGLE * progress / 100f, false, finishedPaint);
        }

        // Text sizes scale with the ring: a side of 180 gives a 45 px points number and 15 px
        // reward text.
        pointsPaint.setTextSize(size / 4f);
        rewardPaint.setTextSize(size / 12f);
        // cy is the text baseline, so the number sits just above the centre.
        canvas.drawText(String.valueOf(currentPoints), cx, cy, pointsPaint);
        // Each reward line moves down by a multiple of the reward text size. An empty first text
        // takes no space, so the second text moves up into its place.
        float y = cy + rewardPaint.getTextSize() * 1.8f;
        if (!TextUtils.isEmpty(nextRewardText)) {
            canvas.drawText(nextRewardText, cx, y, rewardPaint);
            y += rewardPaint.getTextSize() * 1.3f;
        }
        if (!TextUtils.isEmpty(nextRewardTextTwo)) {
            canvas.drawText(nextRewardTextTwo, cx, y, rewardPaint);
        }
    }
}
