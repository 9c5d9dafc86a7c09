package com.component.kinetic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows which installation step is on screen.
 */
public class StepIndicatorView extends View {

    public StepIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
