package com.selvitia.utils.views;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that shrinks its text size (never below 8sp) until the longest line fits its width,
 * and grows back up to the size it was given when the text gets shorter.
 */
public class AutoResizeTextView extends AppCompatTextView {
    private static final float MIN_TEXT_SIZE_SP = 8f;
    private float mMaxTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
        mMaxTextSize = getTextSize();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxTextSize = getTextSize();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaxTextSize = getTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            fitText(w);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText(getWidth());
    }

    private void fitText(int viewWidth) {
        // The super constructor sets the text before mMaxTextSize is known.
        int available = viewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (mMaxTextSize <= 0 || available <= 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(mMaxTextSize);
        float widest = 0;
        for (String line : getText().toString().split("\n")) {
            widest = Math.max(widest, paint.measureText(line));
        }
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        float size = widest > available ? Math.max(minSize, mMaxTextSize * available / widest) : mMaxTextSize;
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
