package com.component.svara.activities.calima;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list whose rows are deleted by swiping them sideways. A swipe is a horizontal move of at
 * least a third of the list's width that is longer than the vertical move; it cancels the row's
 * click and tells the listener the row's position.
 */
public class MyListView extends ListView {

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    private OnDeleteListener mOnDeleteListener;
    private float mDownX;
    private float mDownY;
    private int mDownPosition = INVALID_POSITION;

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        mOnDeleteListener = onDeleteListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mDownPosition = pointToPosition((int) mDownX, (int) mDownY);
                break;
            case MotionEvent.ACTION_UP:
                float dx = Math.abs(event.getX() - mDownX);
                float dy = Math.abs(event.getY() - mDownY);
                if (mOnDeleteListener != null && mDownPosition != INVALID_POSITION
                        && dx >= getWidth() / 3f && dx > dy) {
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    int position = mDownPosition;
                    mDownPosition = INVALID_POSITION;
                    mOnDeleteListener.onDelete(position);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
