package com.component.zirconia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.component.zirconia.R;

/**
 * A ring that empties as a countdown runs: the arc is the remaining time's share of the full
 * length. The colour comes from the circleColor attribute.
 */
public class TimerView extends View {

    private static final long REDRAW_MILLIS = 1000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private float mMaxMillis;
    private long mEndUptimeMillis;
    private boolean mRunning;

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TimerView);
        mPaint.setColor(attributes.getColor(R.styleable.TimerView_circleColor, getResources().getColor(R.color.colorPrimary)));
        attributes.recycle();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 4);
    }

    /**
     * Runs the countdown from remainingMillis on a ring whose full length is maxMillis.
     */
    public void update(float maxMillis, int remainingMillis) {
        mMaxMillis = maxMillis;
        mEndUptimeMillis = SystemClock.uptimeMillis() + remainingMillis;
        mRunning = true;
        invalidate();
    }

    /**
     * Runs a countdown of the given length from a full ring.
     */
    public void start(long millis) {
        update(millis, (int) millis);
    }

    public void stop() {
        mRunning = false;
        mEndUptimeMillis = SystemClock.uptimeMillis();
        invalidate();
    }

    private long getRemainingMillis() {
        return mRunning ? Math.max(0, mEndUptimeMillis - SystemClock.uptimeMillis()) : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long remaining = getRemainingMillis();
        float inset = mPaint.getStrokeWidth();
        mBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        float share = mMaxMillis > 0 ? Math.min(1f, remaining / mMaxMillis) : 0f;
        canvas.drawArc(mBounds, -90, 360 * share, false, mPaint);
        if (remaining > 0) {
            postInvalidateDelayed(REDRAW_MILLIS);
        }
    }
}
