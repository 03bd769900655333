/*
 * Draws a horizontal progress bar: a full-width track in the unfinished paint, then the finished
 * share of it, by percent, on top in the finished paint. Both paints share one stroke width and
 * round caps, so the bar's height and its end insets both follow that width. The setters change
 * paint or progress and then ask for a redraw, and onDraw reads that state on each pass.
 * currentPoints and nextPoints are only held and returned here; drawing does not read them.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal loyalty bar: a track in the unfinished colour with the finished part, by percent,
 * drawn over it with round ends.
 */
public class LinearProgressView extends View {

    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private int currentPoints;
    private int nextPoints;

    public LinearProgressView(Context context) {
        this(context, null);
    }

    public LinearProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Round caps extend each line by half the stroke past its end points, which onDraw allows
        // for by insetting start and end.
        finishedPaint.setStrokeCap(Paint.Cap.ROUND);
        unfinishedPaint.setStrokeCap(Paint.Cap.ROUND);
        finishedPaint.setColor(Color.DKGRAY);
        unfinishedPaint.setColor(Color.LTGRAY);
        setStrokeWidth(20f);
    }

    public void setStrokeWidth(float strokeWidth) {
        finishedPaint.setStrokeWidth(strokeWidth);
        unfinishedPaint.setStrokeWidth(strokeWidth);
        // The measured height depends on the stroke width, so a new layout pass is needed as well
        // as a redraw.
        requestLayout();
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

    /** Percent from 0 to 100; values outside are clamped. */
    public void setProgress(int progress) {
        // Clamped into 0..100, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setCurrentPoints(int currentPoints) {
        this.currentPoints = currentPoints;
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

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One stroke plus the vertical padding, e.g. a 20 px stroke with 4 px top and bottom
        // padding gives 28 px.
        int height = (int) Math.ceil(finishedPaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = finishedPaint.getStrokeWidth() / 2f;
        float start = getPaddingLeft() + half;
        // With width 300, no padding and a 20 px stroke, the line runs from 10 to 290, and
        // progress 50 ends the finished part at 150.
        float end = getWidth() - getPaddingRight() - half;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(start, y, end, y, unfinishedPaint);
        // At zero a round-capped line of no length would still paint a dot, so the finished line
        // is drawn only above zero.
        if (progress > 0) {
            canvas.drawLine(start, y, start + (end - start) * progress / 100f, y, finishedPaint);
        }
    }
}
