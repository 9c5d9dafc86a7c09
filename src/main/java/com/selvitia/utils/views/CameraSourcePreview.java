package com.selvitia.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

/**
 * The frame of a camera preview: holds the SurfaceView a vision CameraSource draws on, laid out
 * over the whole frame.
 */
public class CameraSourcePreview extends ViewGroup {

    public CameraSourcePreview(Context context) {
        super(context);
        addView(new SurfaceView(context));
    }

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new SurfaceView(context));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, 0, right - left, bottom - top);
        }
    }
}
