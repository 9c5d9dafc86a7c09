/*
 * Draws a track with a round thumb and turns touches along the track into an integer value,
 * reported through a single OnProgressChangeListener. Every value change, from touch or from
 * setProgress, setMin and setMax, passes through update, which clamps to the range and notifies
 * only when the stored value really changes. valueAt maps a touch x onto the same track ends that
 * onDraw uses, so the thumb lands under the finger.
 */
package com.component.svara.views.discreteseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.component.svara.R;
import com.selvitia.utils.utils.SDKResourceHelper;

/**
 * A horizontal seek bar that holds a whole value between a minimum and a maximum, both included.
 * The thumb follows the finger; every new value is reported, and lifting the finger ends the
 * drag. Values set in code are reported too, with fromUser false, but only when they change.
 */
public class DiscreteSeekBar extends View {

    /**
     * Call order during a drag: onStartTrackingTouch on touch down, onProgressChanged for each
     * value change from down, move and up, then onStopTrackingTouch on up or cancel.
     */
    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;
    private final int mDesiredHeight;
    private final int mProgressColor;
    private final int mDisabledColor;

    /**
     * After construction and every update mValue lies inside [mMin, mMax], and mMin never exceeds
     * mMax.
     */
    private int mMin = 0;
    private int mMax = 100;
    private int mValue = 0;
    private boolean mIndicatorShown = true;
    /**
     * Only one listener is held; setting another replaces it, and null stops all reports.
     */
    private OnProgressChangeListener mListener;

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp turned into pixels once; with density 2 the thumb radius is 20 px, the
        // wanted height 64 px and the track stroke 6 px.
        mThumbRadius = 10 * density;
        mDesiredHeight = (int) (32 * density);
        mTrackPaint.setStrokeWidth(3 * density);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DiscreteSeekBar, defStyleAttr, 0);
        // The maximum is read first so the minimum can be capped by it; the start value defaults
        // to the minimum and is clamped, e.g. min 0, max 10 and dsb_value 15 start at 10.
        mMax = a.getInteger(R.styleable.DiscreteSeekBar_dsb_max, mMax);
        mMin = Math.min(a.getInteger(R.styleable.DiscreteSeekBar_dsb_min, mMin), mMax);
        mValue = Math.max(mMin, Math.min(mMax, a.getInteger(R.styleable.DiscreteSeekBar_dsb_value, mMin)));
        mProgressColor = a.getColor(R.styleable.DiscreteSeekBar_dsb_progressColor,
                SDKResourceHelper.getColor(context, R.color.dsb_progress_color));
        mTrackPaint.setColor(a.getColor(R.styleable.DiscreteSeekBar_dsb_trackColor,
                SDKResourceHelper.getColor(context, R.color.dsb_track_color)));
        a.recycle();
        // Unlike the progress and track colours, the disabled colour comes only from resources,
        // not from layout attributes.
        mDisabledColor = SDKResourceHelper.getColor(context, R.color.dsb_disabled_color);
        mIndicatorPaint.setTextSize(12 * density);
        mIndicatorPaint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mListener = listener;
    }

    /**
     * Stops showing the value over the thumb while it is dragged.
     */
    public void hideIndicator() {
        mIndicatorShown = false;
        invalidate();
    }

    public int getMin() {
        return mMin;
    }

    /**
     * A minimum above the maximum raises the maximum to it; the value is kept inside the range.
     */
    public void setMin(int min) {
        mMin = min;
        if (mMax < mMin) {
            mMax = mMin;
        }
        // Reapplying the current value clamps it into the new range: with max 100 and value 50,
        // setMin(120) raises max and value to 120, reported with fromUser false.
        update(mValue, false);
    }

    public int getMax() {
        return mMax;
    }

    /**
     * A maximum below the minimum lowers the minimum to it; the value is kept inside the range.
     */
    public void setMax(int max) {
        mMax = max;
        if (mMin > mMax) {
            mMin = mMax;
        }
        // E.g. with min 20 and value 50, setMax(10) lowers both min and value to 10 and reports
        // 10.
        update(mValue, false);
    }

    public int getProgress() {
        return mValue;
    }

    public void setProgress(int value) {
        // Out-of-range values are clamped rather than rejected; a value equal to the current one
        // reports nothing.
        update(value, false);
    }

    private void update(int value, boolean fromUser) {
        int clamped = Math.max(mMin, Math.min(mMax, value));
        // Equal values stop here, so a drag that stays on one step neither redraws nor reports.
        if (clamped != mValue) {
            mValue = clamped;
            invalidate();
            if (mListener != null) {
                mListener.onProgressChanged(this, mValue, fromUser);
            }
        }
    }

    private float trackStart() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - mThumbRadius;
    }

    private int valueAt(float x) {
        float width = trackEnd() - trackStart();
        // A zero or negative track width, as before layout or with padding wider than the view,
        // keeps the current value instead of dividing by it.
        if (width <= 0) {
            return mValue;
        }
        float fraction = Math.max(0f, Math.min(1f, (x - trackStart()) / width));
        // Example: track from 20 to 220 px, min 0, max 10, touch at x 120 gives fraction 0.5 and
        // value 5; touches left of 20 or right of 220 clamp to min or max.
        return mMin + Math.round(fraction * (mMax - mMin));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar returns false, so it consumes no touches and the listener hears
            // nothing.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps a scrolling parent from taking over the gesture once the finger moves.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                // The start callback runs before the first value update, so a listener sees the
                // drag begin before any value from it.
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                update(valueAt(event.getX()), true);
                // Returning true for the down event is what lets the view receive the following
                // move and up events.
                return true;
            case MotionEvent.ACTION_MOVE:
                update(valueAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_UP:
                update(valueAt(event.getX()), true);
                // fall through: the drag ends either way
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the drag without a final value update.
                setPressed(false);
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                return true;
            default:
                // Other actions, such as extra pointers, get the default View handling.
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 32 dp plus vertical padding, limited by the parent's spec; the width takes what
        // the spec offers over the suggested minimum.
        int height = resolveSize(mDesiredHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Track and thumb sit at the vertical middle of the padded area.
        float centreY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(trackStart(), centreY, trackEnd(), centreY, mTrackPaint);
        // An empty range (min equal to max) puts the thumb at the track start instead of dividing
        // by zero; min 0, max 10 and value 5 place it halfway.
        float fraction = mMax == mMin ? 0f : (mValue - mMin) / (float) (mMax - mMin);
        float thumbX = trackStart() + fraction * (trackEnd() - trackStart());
        // A disabled bar draws its thumb grey.
        mThumbPaint.setColor(isEnabled() ? mProgressColor : mDisabledColor);
        mIndicatorPaint.setColor(mThumbPaint.getColor());
        canvas.drawCircle(thumbX, centreY, mThumbRadius, mThumbPaint);
        // The value is drawn 1.5 thumb radii above the centre, only while pressed and unless
        // hideIndicator was called.
        if (mIndicatorShown && isPressed()) {
            canvas.drawText(String.valueOf(mValue), thumbX, centreY - 1.5f * mThumbRadius, mIndicatorPaint);
        }
    }
}
