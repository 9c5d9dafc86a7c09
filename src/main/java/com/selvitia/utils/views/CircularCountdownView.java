/*
 * A countdown indicator view. setAngle clamps the value and asks for a redraw, and onDraw fills a
 * wedge of the padded box with the paint set up once in init, so the view only ever draws that one
 * wedge.
 */
package com.selvitia.utils.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selvitia.utils.R;
import com.selvitia.utils.utils.SDKResourceHelper;

/**
 * Draws the time left of a countdown as a pie slice in countdown_color, clockwise from twelve
 * o'clock: 360 is a full disc, 0 draws nothing. Larger angles draw a full disc.
 */
public class CircularCountdownView extends View {
    private static final float FULL_CIRCLE = 360f;
    /**
     * Canvas angles start at three o'clock and run clockwise, so -90 moves the start up to twelve
     * o'clock.
     */
    private static final float TWELVE_O_CLOCK = -90f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private float mAngle;

    public CircularCountdownView(Context context) {
        super(context);
        init(context);
    }

    public CircularCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircularCountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(SDKResourceHelper.getColor(context, R.color.countdown_color));
    }

    public void setAngle(float angle) {
        // Clamped to 0..360 before storing: -15 becomes 0 and 400 becomes 360.
        mAngle = Math.max(0f, Math.min(FULL_CIRCLE, angle));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAngle <= 0f) {
            return;
        }
        // The wedge fills the box inside the padding, so a box that is not square gives an
        // elliptical wedge.
        mBounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // useCenter true closes the arc through the centre, which makes a filled wedge rather than
        // a curved band.
        canvas.drawArc(mBounds, TWELVE_O_CLOCK, mAngle, true, mPaint);
    }
}
