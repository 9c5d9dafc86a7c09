/*
 * Draws a graph of supply and extract percentages for each configurable fan mode of a WifiDevice.
 * setDevice stores the device and derives the value range. onSizeChanged splits the height into
 * eleven bands and the width into one column per fan mode. Once both have happened, onDraw draws
 * eleven labelled horizontal lines and then two dots per mode, and the mode passed to
 * setCurrentFanMode gets the larger radius. A single white Paint is shared by the lines, labels
 * and dots.
 */
package com.component.kinetic.view.commissioner;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.component.kinetic.R;
import com.component.kinetic.api.WifiDevice;
import com.component.kinetic.model.FanMode;
import com.component.kinetic.model.FanModeSettings;

import java.util.Locale;

public class CommissionerSettingsGraphView extends View {

    /**
     * Count of intervals between grid lines; eleven lines are drawn, labelled from the range
     * maximum down to zero.
     */
    private static final int NUMBER_OF_PARTS = 10;
    /**
     * Lower bound for the top of the range, shared with CommissionerSettingsView so the pickers
     * and the graph top out at the same value.
     */
    public static final int MAX_VALUE = 100;
    private static final float Y_TOP_EDGE_POSITION = 30f;
    private static final float CENTER_POSITION_COEFFICIENT = 0.5f;

    private static final String TAG = CommissionerSettingsGraphView.class.getSimpleName();
    private static final String VALUE_TEXT_FORMAT = "%.1f";

    private double mMinValue;
    private double mMaxValue;
    private double mStep;

    private FanMode mCurrentFanMode;

    private float mInnerPaddingBottom;
    private float mTextHeight;
    private float mTextPadding;
    private float mSelectedPointRadius;
    private float mNormalPointRadius;
    private float mFanModeWidth;
    private float mPartHeight;
    private float mVerticalShift;
    private Paint mPaint;

    private WifiDevice mWifiDevice;

    public CommissionerSettingsGraphView(Context context) {
        super(context);
        init(context);
    }

    public CommissionerSettingsGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommissionerSettingsGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Raises the maximum to at least MAX_VALUE and sets mStep to a rounded tenth of the span,
     * never below NUMBER_OF_PARTS. For example, min 20 and max 300 give mStep round(28) = 28,
     * while min 0 and max 80 give a max of 100 and mStep 10.
     */
    private void setRange(double min, double max, double step) {
        mMaxValue = max;
        mMinValue = min;

        if (mMaxValue < MAX_VALUE) {
            mMaxValue = MAX_VALUE;
        }

        mStep = Math.round((mMaxValue - mMinValue) / NUMBER_OF_PARTS);

        if (mStep < NUMBER_OF_PARTS) {
            mStep = NUMBER_OF_PARTS;
        }
    }

    private void init(Context context) {
        Resources resources = context.getResources();
        mInnerPaddingBottom = resources.getDimension(R.dimen.commissioner_graph_inner_padding_bottom);
        mTextHeight = resources.getDimension(R.dimen.commissioner_graph_text_height);
        mTextPadding = resources.getDimension(R.dimen.commissioner_graph_text_padding);
        mSelectedPointRadius = resources.getDimension(R.dimen.commissioner_graph_selected_point_radius);
        mNormalPointRadius = resources.getDimension(R.dimen.commissioner_graph_normal_point_radius);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(mTextHeight);

        final float strokeWidth = resources.getDimension(R.dimen.commissioner_graph_line_width);
        mPaint.setStrokeWidth(strokeWidth);
        // Half the stroke width is subtracted from each grid line's y, so the bottom edge of the
        // thick line lands on its nominal band boundary.
        mVerticalShift = strokeWidth / 2;
    }

    void setCurrentFanMode(FanMode currentFanMode) {
        mCurrentFanMode = currentFanMode;
    }

    void setDevice(WifiDevice device) {
        // A null device is ignored, leaving the previous device and range in place.
        if (device != null) {
            mWifiDevice = device;
            setRange(mWifiDevice.getMinScaled(), mWifiDevice.getMaxScaled(), mWifiDevice.getStepSize());
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Eleven bands of equal height above the bottom padding, with a line at the bottom of each
        // band; with h 1100 and no padding, each band is 100 px.
        mPartHeight = (h - mInnerPaddingBottom) / (NUMBER_OF_PARTS + 1);
        // Each fan mode gets an equal-width column, with its dots centred in it.
        mFanModeWidth = (float) w / CommissionerSettingsView.FAN_MODES.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing until the view has been sized and a device set, since both the band height
        // and the device's settings are needed.
        if (mPartHeight <= 0 || mWifiDevice == null) {
            return;
        }
        synchronized (this) {
            drawHorizontalLines(canvas);
            drawCircles(canvas);
        }
    }

    private void drawCircles(Canvas canvas) {
        for (int i = 0; i < CommissionerSettingsView.FAN_MODES.length; i++) {
            FanMode fanMode = CommissionerSettingsView.FAN_MODES[i];
            FanModeSettings fanModeSettings = mWifiDevice.getFanModeSettings(fanMode);

            // A zero percentage is plotted at the range minimum instead of at zero.
            double extractValue = fanModeSettings.getExtractPercent() == 0 ? mMinValue : fanModeSettings.getExtractPercent();
            double supplyValue = fanModeSettings.getSupplyPercent() == 0 ? mMinValue : fanModeSettings.getSupplyPercent();

            float radius;
            if (fanMode == mCurrentFanMode) {
                radius = mSelectedPointRadius;
            } else {
                radius = mNormalPointRadius;
            }

            // Column centre: with 100 px columns, index 1 gives x 150.
            float xPosition = mFanModeWidth * (i + CENTER_POSITION_COEFFICIENT);
            canvas.drawCircle(xPosition, getYForValue(extractValue), radius, mPaint);
            canvas.drawCircle(xPosition, getYForValue(supplyValue), radius, mPaint);
        }
    }

    private void drawHorizontalLines(@NonNull Canvas canvas) {
        // Labels start at mMaxValue and drop by a tenth of mMaxValue per line, and each label is drawn
        // mTextHeight above its line.
        double value = mMaxValue;
        // values will go down so we start from the top to the bottom line.
        for (double i = 0; i <= NUMBER_OF_PARTS; i++) {
            float positionInPixels = (float) (mPartHeight * (i + 1) - mVerticalShift);
            canvas.drawLine(0, positionInPixels, getWidth(), positionInPixels, mPaint);

            canvas.drawText(String.format(Locale.getDefault(), VALUE_TEXT_FORMAT, value),
                    mTextPadding, positionInPixels - mTextHeight, mPaint);
            value = mMaxValue * (NUMBER_OF_PARTS - i - 1) / NUMBER_OF_PARTS;
        }
    }

    /**
     * Maps a value linearly so the range maximum lands on the top grid line and zero on the bottom
     * one. With h 1100, no padding and mMaxValue 100, value 50 gives 1100 - 5 * 100 = 600.
     */
    private float getYForValue(double value) {
        float result;
        if (mStep < NUMBER_OF_PARTS) {
            result = (float) (getHeight() - mInnerPaddingBottom - (mStep * value / mMaxValue) * mPartHeight);
        } else {
            result = (float) (getHeight() - mInnerPaddingBottom - (value * NUMBER_OF_PARTS / mMaxValue) * mPartHeight);
        }

        // An exact zero, the view's top edge, is replaced by a fixed offset of Y_TOP_EDGE_POSITION
        // pixels.
        if (result == 0) {
            return Y_TOP_EDGE_POSITION;
        }
        return result;
    }
}
