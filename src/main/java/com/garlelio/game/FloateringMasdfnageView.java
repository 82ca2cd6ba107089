/*
 * A draggable floating frame follows the finger, keeps its position inside the parent and below a
 * screen-space top limit, and on release either replays a quick tap to its children or animates to
 * the nearer horizontal edge. dispatchTouchEvent sends every event to onTouchEvent unless a
 * replayed tap is running. ACTION_DOWN records the start position and raw touch point, ACTION_MOVE
 * applies the raw delta, and ACTION_UP chooses between tap and snap. updateBounds refreshes maxX
 * and parentHeight on touch-down and size change. snapToEdge fills in the shared
 * ViewSlideAnimator's targets and posts it.
 */
package com.garlelio.game;

import app.webbridge.RootLongClickListener;
import app.webbridge.ViewLongPressListener;
import app.webbridge.ViewSlideAnimator;
import app.webbridge.SharedHelper;
import app.webbridge.ConfigChangeRunnable;

import android.content.Context;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FloateringMasdfnageView extends FrameLayout {
    public final int topLimit;
    public float startX;
    public float startY;
    public float touchOffsetX;
    public float touchOffsetY;
    public int maxX;
    public boolean snapLeft = true;
    /**
     * Y to restore on the next non-configuration snap; zero means nothing is saved, so a real
     * saved position of 0 is ignored.
     */
    public float savedY;
    public final int[] screenLocation = new int[2];
    public final ViewSlideAnimator snapRunner = new ViewSlideAnimator(this);
    public final GestureDetector gestureDetector;
    public boolean forwardingClick = false;
    public long downTime;
    public int widthOffset = 0;
    public boolean hasMoved = false;
    public int parentHeight;
    public static final int initialState = 0;

    public FloateringMasdfnageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Lazily create the shared singleton
        if (SharedHelper.instance == null) {
            synchronized (SharedHelper.class) {
                if (SharedHelper.instance == null) {
                    SharedHelper.instance = new SharedHelper();
                }
            }
        }
        // Screen-space Y that dragging upward cannot push the view's top above, applied through
        // maxUp in onTouchEvent.
        this.topLimit = 130;
        this.setClickable(true);
        gestureDetector = new GestureDetector(this.getContext(), new ViewLongPressListener(this));
    }

    public void setOnLongClickRootListener(final RootLongClickListener listener) {

    }
    public final void snapToEdge(boolean left, final boolean isConfigChange) {
        float targetX;
        float targetY;
        if (left) {
            targetX = 0;
        } else {
            targetX = maxX;
        }
        targetY = this.getY();
        // Only a drag-release snap uses and clears savedY; a configuration-change snap keeps the
        // current Y.
        if (!isConfigChange && savedY != 0) {
            targetY = savedY;
            savedY = 0;
            hasMoved = false;
        }
        // Example: with parentHeight 1000 and height 100, a targetY of 950 becomes 900 and -20
        // becomes 0.
        float clampedY = Math.min(Math.max(0, targetY), parentHeight - this.getHeight());
        snapRunner.targetX = targetX;
        snapRunner.targetY = clampedY;
        snapRunner.startTime = System.currentTimeMillis();
        snapRunner.startX = this.getX();
        snapRunner.view.post(snapRunner);
    }

    public final void updateBounds() {
        ViewGroup parent = (ViewGroup) this.getParent();
        if (parent != null) {
            // maxX is the X of the right-edge snap target; with no parent it keeps its previous
            // value.
            maxX = parent.getWidth() - this.getWidth();
            parentHeight = parent.getHeight();
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Set only between a short tap's ACTION_UP and the synthetic ACTION_UP below, so those
        // replayed events reach the children through super and the flag then clears.
        if (forwardingClick) {
            boolean result = super.dispatchTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                forwardingClick = false;
            }
            return result;
        } else {
            // Outside a replayed tap the children are bypassed and the view handles every event
            // itself.
            return onTouchEvent(event);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getParent() != null) {
            boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (landscape) savedY = getY();
            ((ViewGroup) this.getParent()).post(new ConfigChangeRunnable(this, landscape));
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Added to X during a left-anchored drag; shrinking from 200 to 150 pixels wide gives 50.
        // It is reset on each touch-down and release.
        widthOffset = oldw - w;
        updateBounds();
        if (!snapLeft) {
            // A right-anchored view is placed so its right edge meets the display width, not the
            // parent width.
            float targetX = this.getResources().getDisplayMetrics().widthPixels - w;
            this.setX(targetX);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event == null) return false;
        gestureDetector.onTouchEvent(event);
        if (forwardingClick) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                widthOffset = 0;
                getLocationOnScreen(screenLocation);
                startX = this.getX();
                startY = this.getY();
                touchOffsetX = event.getRawX();
                touchOffsetY = event.getRawY();
                downTime = System.currentTimeMillis();
                updateBounds();
                // Cancels any pending snap so it cannot fight the new drag.
                snapRunner.view.removeCallbacks(snapRunner);
                return true;
            case MotionEvent.ACTION_MOVE:
                float newX = snapLeft ? (startX + event.getRawX() - touchOffsetX + widthOffset) : (startX + event.getRawX() - touchOffsetX);
                // With a 1080-pixel display and 200-pixel width, X changes only for values
                // strictly between 5 and 880; outside that, X stays put while Y still follows.
                if (newX > 0 && newX < this.getResources().getDisplayMetrics().widthPixels - this.getWidth()
                        && newX > 5) {
                    this.setX(newX);
                    hasMoved = true;
                    if (this.getAlpha() != 1.0f) {
                        this.setAlpha(1.0f);
                    }
                }
                float newY = startY + event.getRawY() - touchOffsetY;
                if (newY < 0) {
                    newY = 0;
                }
                // Example: screen top 300, startY 200 gives min(170, 200) = 170, so maxUp is 30
                // and the view's top cannot rise above screen Y 130.
                float maxUp = startY - Math.min(screenLocation[1] - topLimit, startY);
                if (newY < maxUp) {
                    newY = maxUp;
                }
                if (newY > parentHeight - this.getHeight()) {
                    newY = parentHeight - this.getHeight();
                }
                this.setY(newY);
                return true;
            case MotionEvent.ACTION_UP:
                savedY = initialState;
                // A tap is under 200 ms with no accepted horizontal move; a purely vertical drag
                // never sets hasMoved.
                forwardingClick = (System.currentTimeMillis() - downTime < 200) && !hasMoved;
                hasMoved = false;
                if (forwardingClick) {
                    // A short tap is replayed to the children as a down/up pair
                    long t = SystemClock.uptimeMillis();
                    float rx = event.getX();
                    float ry = event.getY();
                    // Event coordinates are view-relative, so the replay hits the same child that
                    // was touched.
                    this.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_DOWN, rx, ry, 0));
                    this.dispatchTouchEvent(MotionEvent.obtain(t + 2, t + 3, MotionEvent.ACTION_UP, rx, ry, 0));
                } else {
                    // Example: with maxX 880, a release at X below 440 snaps left.
                    boolean nearLeft = this.getX() < (maxX / 2);
                    if (nearLeft != snapLeft) snapLeft = nearLeft;
                    snapToEdge(snapLeft, false);
                }
                widthOffset = 0;
                return true;
        }
        return true;
    }
}
