/*
 * Draws up to five concentric grey outline circles that grow from the view centre and fade as they
 * widen, looping as a scanning pulse. start() adds circles one at a time through a main-thread
 * Handler, then launches a low-priority thread that, about every DELAY ms, messages updateHandler.
 * That handler grows each circle's radius and stored alpha and requests a redraw, and onDraw
 * paints them. circleArrayList and mCreatedCircles are shared by these paths. The view must be
 * attached before start(), because onAttachedToWindow creates the list and paint.
 */
package com.component.svara.animations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class ScanningForDeviceAnimation extends View {

    private static final int AMOUNT_OF_CIRCLES = 5;
    private static final int ANIMATION_SPEED = 1; // divider
    private static final int RADIUS = 80;
    private static final int FRAMES_PER_SECOND = 120;
    /**
     * Integer division makes this 8 ms, not 8.33.
     */
    private static final int DELAY = 1000 / FRAMES_PER_SECOND;

    /**
     * Volatile because the main thread writes it while UpdateThread polls it in its loop.
     */
    private volatile boolean mShouldAnimate;

    private Paint mCirclePaint;
    private Thread mBossThread;
    private ArrayList<Circle> circleArrayList;
    private int mCenterOfViewX;
    private int mCenterOfViewY;
    private int mCircleSpawnDelay;
    private RectF mArcRect;
    private int mCreatedCircles;
    private int measuredRadius;


    private Handler spawnHandler;

    public ScanningForDeviceAnimation(Context context) {
        super(context);
    }

    public ScanningForDeviceAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanningForDeviceAnimation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScanningForDeviceAnimation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        initAndCompose();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        updateCircle(canvas);
    }

    private void initAndCompose() {
        circleArrayList = new ArrayList<>();

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(Color.parseColor("#cbcbcb"));
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(2);

        mArcRect = new RectF();

        mCreatedCircles = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mCenterOfViewX = getMeasuredWidth() / 2;
        mCenterOfViewY = getMeasuredHeight() / 2;
        // For a height of 400, the centre Y is 200, so the gap between circle spawns is (8 * 200)
        // / 5 / 1 = 320 ms.
        mCircleSpawnDelay = (DELAY * mCenterOfViewY) / 5 / ANIMATION_SPEED;
        measuredRadius = getRadius();
    }

    /**
     * Set by stopAndShowCircles. While true, onDraw draws the first circle invisible and the rest
     * fully opaque, then ends animation.
     */
    boolean needToFinishAnimation = false;

    private void updateCircle(Canvas canvas) {

        for (int i = 0; i < mCreatedCircles; i++) {
            float currentRadius = circleArrayList.get(i).radius;

            int currentAlphaValue = circleArrayList.get(i).getAlpha();

            // The stored alpha counts up from 1, so the drawn alpha is its complement clamped at
            // 0: stored 100 draws at 155, stored 300 draws at 0.
            int calculatedValue = (255 - currentAlphaValue) <= 0 ? 0 : 255 - currentAlphaValue;
            int alphaAfterUpdate = 255;

            if (needToFinishAnimation && i == 0) {
                alphaAfterUpdate = 0;
            } else if (!needToFinishAnimation) {
                alphaAfterUpdate = calculatedValue;
            }

            mCirclePaint.setAlpha(alphaAfterUpdate);

            int x = mCenterOfViewX;
            int y = mCenterOfViewY;

            mArcRect.left = x - currentRadius;
            mArcRect.top = y - currentRadius;
            mArcRect.right = x + currentRadius;
            mArcRect.bottom = y + currentRadius;

            canvas.drawCircle(mCenterOfViewX, mCenterOfViewY, currentRadius, mCirclePaint);

        }

        // Clearing the flag after this frame ends UpdateThread's loop, so the circles stay where
        // stopAndShowCircles placed them.
        if (needToFinishAnimation) {
            mShouldAnimate = false;
        }
    }


    public void start() {
        mShouldAnimate = true;

        spawnHandler = new Handler();

        spawnHandler.post(mSpawnCirclesRunnable);

        mBossThread = new Thread(new UpdateThread());
        mBossThread.setPriority(Thread.MIN_PRIORITY);
        mBossThread.start();
    }

    public void stop() {
        if (circleArrayList != null) {
            circleArrayList.clear();
        }
        // Resetting the count keeps onDraw and update from indexing past the now-empty list.
        mCreatedCircles = 0;

        mShouldAnimate = false;
        if (spawnHandler != null) {
            spawnHandler.removeCallbacks(mSpawnCirclesRunnable);
        }
        // The loop ends through mShouldAnimate, not through this reference, which is only dropped.
        mBossThread = null;
    }

    public void stopAndShowCircles() {
        // With RADIUS 80 and all five circles spawned, they are spaced at 80, 160, 240, 320 and
        // 400.
        placeCirclesOnStartPositions();
        needToFinishAnimation = true;
        if (spawnHandler != null) {
            spawnHandler.removeCallbacks(mSpawnCirclesRunnable);
        }
        mBossThread = null;
    }

    private void destroy() {
        circleArrayList.clear();
        circleArrayList = null;
        mBossThread = null;
        mCirclePaint = null;
        mArcRect = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The flag is cleared before destroy so the update loop exits; update() also checks the
        // list for null in case a queued message arrives afterwards.
        mShouldAnimate = false;

        destroy();
    }

    private void update() {
        if(circleArrayList != null) {
            for (int i = 0; i < mCreatedCircles; i++) {
                // Integer division: a centre Y of 200 gives 200 / 255 = 0, so the fallback step of
                // 2 is used; a centre Y of 600 gives 2.
                int alphaIncrement = mCenterOfViewY / 255 * ANIMATION_SPEED;
                alphaIncrement = alphaIncrement > 0 ? alphaIncrement : 2;
                circleArrayList.get(i).radius += 1;
                circleArrayList.get(i).setAlpha(circleArrayList.get(i).getAlpha() + alphaIncrement);
                // A circle past centre Y plus the base radius restarts at the base radius with
                // alpha 1. With a centre Y of 200, a circle beyond 280 jumps back to 80, which
                // makes the pulse loop.
                if (circleArrayList.get(i).radius > (mCenterOfViewY + measuredRadius)) {
                    circleArrayList.get(i).radius = measuredRadius;
                    circleArrayList.get(i).setAlpha(1);
                }
            }
        }
    }

    /**
     * Method which place circles on start positions
     */
    void placeCirclesOnStartPositions() {
        int offset = measuredRadius;

        if (!(circleArrayList == null)) {
            for (Circle circle : circleArrayList) {
                circle.radius = offset;
                offset += measuredRadius;
            }
        }
    }

    private Circle createCircle() {
        return new Circle(RADIUS);
    }


    int getRadius() {
        return RADIUS;
    }

    /**
     * Built with the no-argument Handler, so it runs on the Looper of the thread that constructs
     * the view. update and postInvalidate therefore run on that thread rather than on
     * UpdateThread.
     */
    private final Handler updateHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            update();
            postInvalidate();
            super.handleMessage(msg);
        }
    };


    private final Runnable mSpawnCirclesRunnable = new Runnable() {
        @Override
        public void run() {
            if (circleArrayList != null) {
                circleArrayList.add(createCircle());
                // Reposts itself until five circles exist. The list is null only after detach,
                // which also stops spawning.
                mCreatedCircles++;

                if (mCreatedCircles < AMOUNT_OF_CIRCLES) {
                    spawnHandler.postDelayed(this, mCircleSpawnDelay);
                }
            }
        }
    };


    private class Circle {

        /**
         * Radius grows by 1 per update tick. The stored alpha rises and is inverted when drawn.
         */
        public float radius;
        private int alpha;

        public Circle(int radius) {
            this.radius = radius;
            this.alpha = 1;
        }

        public int getAlpha() {
            return alpha;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }
    }

    private class UpdateThread implements Runnable {
        @Override
        public void run() {

            long now = System.currentTimeMillis();

            // Busy-polls the clock instead of sleeping, sending at most one tick message per pass.
            while (mShouldAnimate) {
                long elapsedTime = System.currentTimeMillis() - now;

                if (elapsedTime >= DELAY) {
                    updateHandler.sendEmptyMessage(0);
                    // Carrying the overshoot keeps ticks on an 8 ms grid: if 11 ms passed, the new
                    // base is 3 ms in the past, so the next tick fires 5 ms later.
                    now = System.currentTimeMillis() - (elapsedTime - DELAY);
                }

            }
        }
    }
}
