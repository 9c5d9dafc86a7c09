package com.component.svara.views;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.component.svara.R;
import com.selvitia.utils.listeners.GenericCallback;
import com.selvitia.utils.utils.ScreenUtils;
import com.selvitia.utils.views.BaseView;

public class ProfessionalWizardCompleteView extends BaseView {
    private GenericCallback mGenericCallback;
    private final Runnable mShownRunnable = () -> {
        if (mGenericCallback != null) {
            mGenericCallback.callback();
        }
    };


    public ProfessionalWizardCompleteView(Context context) {
        super(context);
    }

    public ProfessionalWizardCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfessionalWizardCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Initializes the view.
     */
    @Override
    public void init(Context context) {
        mContext = context;
        mRootView = inflate(mContext, R.layout.professional_wizard_complete_view, null);


        ImageView checkImage = mRootView.findViewById(R.id.checkmark);

        // change check mark color
        boolean nightMode = ScreenUtils.IsNightMode(getContext());
        if(nightMode) {
            // In night mode the checkmark is drawn through the NEGATIVE colour matrix from
            // ScreenUtils. In day mode it keeps its drawable's own colours.
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(ScreenUtils.NEGATIVE);
            checkImage.setColorFilter(colorFilter);
        }

        setRootView(mRootView);
    }

    /**
     * Starts the view lifecycle and waits two seconds before calling the callback.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every attach schedules a new 2000 ms timer; detaching cancels it, so the callback only
        // fires after 2 s of being attached. The field is read when the timer fires, so a callback set
        // after attach but before the 2 s runs out is still called.
        postDelayed(mShownRunnable, 2000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mShownRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * Lambda specific callback after two seconds of view being shown.
     */
    public void viewHasBeenShownLongEnoughCallback(GenericCallback genericCallback) {
        // Stores the callback run 2 s after attach. Null, or never set, means nothing is called.
        this.mGenericCallback = genericCallback;
    }
}
