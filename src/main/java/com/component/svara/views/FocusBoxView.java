/*
 * Draws a darkening mask over the whole canvas except for a horizontal box near the top, then a
 * thin frame around that box. The box is computed once from the screen resolution and cached. As a
 * result, onDraw and getBox always use the same rectangle, even if the view or screen size changes
 * later.
 */
package com.component.svara.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.component.svara.R;
import com.selvitia.utils.utils.FocusBoxUtils;
import com.selvitia.utils.utils.SDKResourceHelper;
import com.selvitia.utils.utils.ScreenUtils;

public class FocusBoxView extends View {
    /**
     * Lower limits in pixels for the box, enforced in getBoxRect.
     */
    private static final int MIN_FOCUS_BOX_WIDTH = 50;
    private static final int MIN_FOCUS_BOX_HEIGHT = 20;
    /**
     * Both colors are read once at construction; the shared paint is restyled on every draw.
     */
    private final int maskColor;
    private final int frameColor;
    private final Paint paint;
    private Rect box;

    public FocusBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskColor = SDKResourceHelper.getColor(context, R.color.focus_box_mask);
        frameColor = SDKResourceHelper.getColor(context, R.color.focus_box_frame);

    }

    private Rect getBoxRect() {
        // Example with a 1080 px wide screen and a 60 px margin: width is 1080 - 120 = 960, left
        // is (1080 - 960) / 2 = 60 and top is 120. That gives Rect(60, 120, 1020, 120 + the box
        // height).
        if (box == null) {
            Point screenResolution = FocusBoxUtils.getScreenResolution(getContext());
            int margin = (int) ScreenUtils.convertDpToPixel(getResources(), 20);
            int width = screenResolution.x - 2 * margin;
            int height = (int) ScreenUtils.convertDpToPixel(getResources(), 50);

            // The minimums apply only when the screen is very narrow or the dp conversion yields a
            // small height.
            if ((width == 0 || width < MIN_FOCUS_BOX_WIDTH)) {
                width = MIN_FOCUS_BOX_WIDTH;
            }
            if ((height == 0 || height < MIN_FOCUS_BOX_HEIGHT)) {
                height = MIN_FOCUS_BOX_HEIGHT;
            }

            int leftOffset = (screenResolution.x - width) / 2;
            int topOffset = 2 * margin;
            box = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
        }
        return box;
    }

    public Rect getBox() {
        return getBoxRect();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = getBoxRect();
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Draw the exterior (i.e. outside the framing rect) darkened
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(maskColor);
        // Four strips cover the areas above, left of, right of and below the box. The +1 offsets
        // also leave the box's right and bottom edge pixels unmasked.
        canvas.drawRect(0, 0, width, frame.top, this.paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, this.paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, this.paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, this.paint);
        // Draw the border of the framing rect
        paint.setAlpha(0);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(frameColor);
        final int LINE_WIDTH = 2;
        // The top and left strips use LINE_WIDTH; the right and bottom strips span two pixels by
        // fixed offsets around the edge.
        canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + LINE_WIDTH, paint);
        canvas.drawRect(frame.left, frame.top + LINE_WIDTH, frame.left + LINE_WIDTH,
                frame.bottom - 1, paint);
        canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
        canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);
    }
}
