/*
 * Adds a listener type whose callbacks receive this subclass, by wrapping it in a base-class
 * listener that forwards each call with StartOffDiscreteSeekBar.this. Both overloads of
 * setOnProgressChangeListener fill the one listener slot of DiscreteSeekBar, so whichever is
 * called last wins.
 */
package com.component.svara.views.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A DiscreteSeekBar whose lowest positions stand for "off" (the caller decides which values mean
 * off). It reports to a listener typed on this class.
 */
public class StartOffDiscreteSeekBar extends DiscreteSeekBar {

    public interface OnProgressChangeListener {
        void onProgressChanged(StartOffDiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(StartOffDiscreteSeekBar seekBar);

        void onStopTrackingTouch(StartOffDiscreteSeekBar seekBar);
    }

    public StartOffDiscreteSeekBar(Context context) {
        super(context);
    }

    public StartOffDiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StartOffDiscreteSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnProgressChangeListener(final OnProgressChangeListener listener) {
        // A null listener is passed on as null, which clears reports, instead of being wrapped in
        // a forwarder that would call a null target.
        setOnProgressChangeListener(listener == null ? null : new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // The seekBar argument is ignored; the outer instance is passed, which is the same
                // object the base class reports.
                listener.onProgressChanged(StartOffDiscreteSeekBar.this, value, fromUser);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
                listener.onStartTrackingTouch(StartOffDiscreteSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                listener.onStopTrackingTouch(StartOffDiscreteSeekBar.this);
            }
        });
    }
}
