package com.component.kinetic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.component.kinetic.R;

/**
 * Shows which installation step is on screen: one numbered circle per step (attribute
 * numberOfSteps, default the set-up's step count), the current one (attribute currentStep,
 * counted from 1) drawn selected.
 */
public class StepIndicatorView extends LinearLayout {

    public StepIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.StepIndicatorView);
        int numberOfSteps = values.getInt(R.styleable.StepIndicatorView_numberOfSteps,
                getResources().getInteger(R.integer.magna_setup_steps_count));
        int currentStep = values.getInt(R.styleable.StepIndicatorView_currentStep, 1);
        values.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        for (int step = 1; step <= numberOfSteps; step++) {
            TextView stepView = (TextView) inflater.inflate(R.layout.view_step, this, false);
            stepView.setText(String.valueOf(step));
            stepView.setBackgroundResource(step == currentStep ? R.drawable.step_selected_bg : R.drawable.step_not_selected_bg);
            addView(stepView);
        }
    }
}
