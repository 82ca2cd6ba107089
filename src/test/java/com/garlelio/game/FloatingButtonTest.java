/*
 * Drives the floating button with synthetic touch events and a simulated rotation, then checks its
 * position fields. Touches go through dispatchTouchEvent, so the view's own touch handling runs.
 * settle spins the main looper in real time because the snap animation is timed by the clock. Each
 * test gets a fresh web screen from the field initialisers.
 */
package com.garlelio.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The floating home button: drag, snap to the nearer edge, height over a rotation, tap
@RunWith(RobolectricTestRunner.class)
public class FloatingButtonTest {
    final GamhereStadsfrtActivity activity = WebScreenTest.open(WebScreenTest.HOME);
    final FloateringMasdfnageView button = activity.floatingView;

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant; the final 0 is the meta state.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    void settle() {
        // The snap animates for 400 ms of real time
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    void drag(float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
        settle();
    }

    @Test
    public void aDragSnapsToTheNearerEdge() {
        // The finger moves from (10,10) to (180,250), a shift of 240 down. The expected y of 240
        // shows the button follows that shift from y 0. Dropped at x 180, it is nearer the right
        // edge, so it ends at maxX.
        drag(180, 250);
        assertFalse(button.snapLeft);
        assertEquals(button.maxX, button.getX(), 0.5f);
        assertEquals(240, button.getY(), 0.5f);

        // A move of -160 in x leaves it nearer the left edge, so it snaps to x 0.
        drag(-150, 20);
        assertTrue(button.snapLeft);
        assertEquals(0, button.getX(), 0.5f);
    }

    @Test
    public void aShortTapLoadsTheHomeUrl() {
        activity.webView.loadUrl("https://game.test/elsewhere");
        // A down and an up at the same point with no move counts as a tap, not a drag.
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        touch(MotionEvent.ACTION_UP, 20, 20);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WebScreenTest.HOME, activity.webView.getUrl());
    }

    @Test
    public void keepsItsHeightOverARotation() {
        drag(10, 330);
        float portraitY = button.getY();
        rotate("+land");
        // Landscape's lower bounds move the button up, and the portrait height is kept
        assertEquals(button.parentHeight - button.getHeight(), button.getY(), 0.5f);
        assertEquals(portraitY, button.savedY, 0.5f);
        // Back in portrait, the y from before the rotation is restored exactly.
        rotate("+port");
        assertEquals(portraitY, button.getY(), 0.5f);
    }

    // As on a device: the window takes its new size, then the view hears of the new configuration
    void rotate(String qualifiers) {
        // The qualifiers switch the configuration, then the decor layout update gives the window
        // its new size.
        RuntimeEnvironment.setQualifiers(qualifiers);
        View decor = activity.getWindow().getDecorView();
        activity.getWindowManager().updateViewLayout(decor, decor.getLayoutParams());
        shadowOf(Looper.getMainLooper()).idle();
        button.dispatchConfigurationChanged(activity.getResources().getConfiguration());
        settle();
    }
}
