/*
 * Draws grey stroked circles that grow outward from the view's center and fade as they grow.
 * start() posts a spawn runnable that adds one circle per spawn interval, up to five, and starts a
 * low-priority thread that sends a message to updateHandler about every DELAY ms while
 * mShouldAnimate is true. Each message enlarges every circle, advances its fade counter and
 * requests a redraw, and onDraw paints the circles. onAttachedToWindow must create the list and
 * paint before any drawing, and detaching ends the loop and nulls that state.
 */
package com.component.kinetic.view;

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

/**
 * View rysuje wokol siebie animację koło kręgów do wyszukiwania nowego urządzenia do konfiguracji
 */
public class ScanningForDeviceAnimation extends View {


    /**
     * powstałe koła
     */
    private ArrayList<Circle> circleArrayList;

    /**
     * pedzel do rysowania kręgów
     */
    private Paint mCirclePaint;

    /**
     * promień koła początkowego
     */
    private static final int RADIUS = 80;

    /**
     * liczba rysowanych kręgów na ekranie
     */
    private static final int AMOUNT_OF_CIRCLES = 5;

    /**
     * delay w milisekundach co ile ma się animacja updatować
     */
    private static final int DELAY = 8;

    /**
     * o ile pikseli ma się powiększyc krąg przy każdym updacie
     */
    private static final int ANIMATION_SPEED = 1;

    /**
     * interwał spawnu nowego koła
     */
    private int mCircleSpawnDelay;

    /**
     * handler animacji odpowiedzialny za update
     */
    private final Handler updateHandler = new Handler() {
        // Runs on the looper of the thread that built the view, so circle state is changed there
        // and not on the timing thread; postInvalidate then schedules onDraw.
        @Override
        public void handleMessage(Message msg) {
            update();
            postInvalidate();
            super.handleMessage(msg);
        }
    };

    private RectF mArcRect;

    /**
     * boss wątek animacji
     */
    private Thread mBossThread;

    /**
     * bool czy animacja ma być odtwarzana
     */
    private volatile boolean mShouldAnimate;

    /**
     * handler odpowiedzialny za tworzenie nowych kół co jakiś czas
     */
    private Handler spawnHandler;

    /**
     * ile sie narysowało kręgów
     */
    private int mCreatedCircles;

    /**
     * współrzędne środka view
     */
    private int mCenterOfViewX, mCenterOfViewY;


    public ScanningForDeviceAnimation(Context context) {
        super(context);
    }

    public ScanningForDeviceAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanningForDeviceAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScanningForDeviceAnimation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * State is rebuilt on every attach, which restores what destroy() nulled on an earlier detach.
     */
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
        // The spawn interval is 8/5 of half the height, used as milliseconds; for a measured
        // height of 400: center 200, pixelsToDraw 320, delay 320 ms.
        int pixelsToDraw = mCenterOfViewY * 8 / 5;
        mCircleSpawnDelay = pixelsToDraw / ANIMATION_SPEED;
    }

    /**
     * metoda do obsługi rysowania koła
     */
    private void updateCircle(Canvas canvas) {
        // Only the first mCreatedCircles entries are drawn; the spawn runnable grows the list and
        // this count together.
        for (int i = 0; i < mCreatedCircles; i++) {
            float radius = circleArrayList.get(i).radius;

            // The circle's stored alpha is a fade counter that rises from 1, so paint alpha is 255
            // minus it, clamped at 0; a counter of 101 draws at 154.
            int alpha = 255 - circleArrayList.get(i).getAlpha();
            if (alpha <= 0) { alpha = 0; }
            mCirclePaint.setAlpha(alpha);

            int centerX = mCenterOfViewX, centerY = mCenterOfViewY;
            mArcRect.left = centerX - radius;
            mArcRect.top = centerY - radius;
            mArcRect.right = centerX + radius;
            mArcRect.bottom = centerY + radius;
            canvas.drawCircle(mCenterOfViewX, mCenterOfViewY, radius, mCirclePaint);
        }
    }

    /**
     * new Handler() binds to the calling thread's looper, so this must be called from a thread
     * that has one, normally the UI thread.
     */
    public void start() {
        mShouldAnimate = true;
        // prepare for spawning circles
        spawnHandler = new Handler();
        spawnHandler.post(mSpawnCirclesRunnable);

        // Start background thread
        mBossThread = new Thread(new UpdateThread());
        mBossThread.setPriority(Thread.MIN_PRIORITY);
        mBossThread.start();
    }

    /**
     * Clearing the list and count makes the next start() spawn from zero; the false flag ends the
     * update thread's loop, and removing callbacks cancels any pending spawn.
     */
    public void stop() {
        if (circleArrayList != null) {
            circleArrayList.clear();
        }
        mCreatedCircles = 0;
        mShouldAnimate = false;
        if (spawnHandler != null) {
            spawnHandler.removeCallbacks(mSpawnCirclesRunnable);
        }
        mBossThread = null;
    }

    /**
     * Leaves the list null, which update() and the spawn runnable check before touching it.
     */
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
        mShouldAnimate = false;
        destroy();
    }

    /**
     * metoda do updateowania animacji
     */
    private void update() {
        if (circleArrayList != null) {
            for (int i = 0; i < mCreatedCircles; i++) {
                // Integer division makes the fade step 0 for any center below 255 px, so it falls
                // back to 2; a center of 600 gives 600/255 = 2, and 765 gives 3.
                int alpha = mCenterOfViewY / 255 * ANIMATION_SPEED;
                if (alpha <= 0) { alpha = 2; }
                circleArrayList.get(i).radius += ANIMATION_SPEED;
                circleArrayList.get(i).setAlpha(circleArrayList.get(i).getAlpha() + alpha);
                // Past the center height plus RADIUS, the circle restarts at RADIUS with counter
                // 1, so the five circles loop; with center 200 that happens above 280 px.
                if (circleArrayList.get(i).radius > mCenterOfViewY + RADIUS) {
                    circleArrayList.get(i).radius = RADIUS;
                    circleArrayList.get(i).setAlpha(1);
                }
            }
        }
    }

    /**
     * runnable cyklicznie tworzący nowe koła
     */
    private final Runnable mSpawnCirclesRunnable = new Runnable() {
        @Override
        public void run() {
            // A spawn that runs after destroy() finds a null list and neither adds a circle nor
            // reschedules.
            if (circleArrayList != null) {
                circleArrayList.add(new Circle(RADIUS));
                mCreatedCircles++;

                // spawn next circle if needed
                if (mCreatedCircles < AMOUNT_OF_CIRCLES) {
                    spawnHandler.postDelayed(this, mCircleSpawnDelay);
                }
            }
        }
    };

    /**
     * Loops without sleeping, checking the clock on each pass while the volatile flag stays set.
     */
    private class UpdateThread implements Runnable {

        @Override
        public void run() {
            long previousTime = System.currentTimeMillis();

            while (mShouldAnimate) {
                long elapsedTime = System.currentTimeMillis() - previousTime;

                // push change informations
                if (elapsedTime >= DELAY) {
                    updateHandler.sendEmptyMessage(0);
                    // Carries the overshoot forward: if 11 ms passed, previousTime becomes now
                    // minus 3, so the next tick comes 5 ms later and the average rate stays one
                    // per DELAY.
                    previousTime = System.currentTimeMillis() - (elapsedTime - DELAY);
                }
            }
        }
    }

    /**
     * alpha here is the fade counter read by updateCircle, not a paint alpha.
     */
    private class Circle {

        public float radius;
        private int alpha;

        public Circle(int radius) {
            this.radius = radius;
            alpha = 1;
        }

        public int getAlpha() {
            return alpha;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }
    }
}
