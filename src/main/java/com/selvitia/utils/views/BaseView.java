package com.selvitia.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

/**
 * A FrameLayout whose content is one inflated root view. Every constructor calls init, where a
 * subclass inflates its layout and hands it to setRootView; the subclass's bound fields are
 * usable right after that call.
 */
public abstract class BaseView extends FrameLayout {
    protected Context mContext;
    protected View mRootView;

    public BaseView(Context context) {
        super(context);
        init(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public abstract void init(Context context);

    /**
     * Shows rootView as the only child, replacing a root set before, and binds the subclass's
     * views from it.
     */
    public void setRootView(View rootView) {
        mRootView = rootView;
        removeAllViews();
        addView(rootView);
        ButterKnife.bind(this, rootView);
    }
}
