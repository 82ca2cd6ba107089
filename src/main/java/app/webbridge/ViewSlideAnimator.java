/*
 * Callers set startTime, targetX and targetY before the first run. Each run moves the view by a
 * fraction of the distance left and reposts itself until 400 ms have passed.
 */
package app.webbridge;

import android.os.Handler;
import android.os.Looper;

import com.garlelio.game.FloateringMasdfnageView;

// Moves the view towards (targetX, targetY) over 400 ms, reposting itself on the main thread
public final class ViewSlideAnimator implements Runnable {

    public final FloateringMasdfnageView view;

    public final Handler handler;

    public long startTime;

    public float targetX;

    public float targetY;

    public float speed;

    public float startX;



    public ViewSlideAnimator(FloateringMasdfnageView view) {
        this.handler = new Handler(Looper.getMainLooper());
        this.view = view;
    }

    public void run() {
        // When the view's root has no parent, the method returns without reposting, which ends the
        // animation.
        if (view.getRootView() == null || view.getRootView().getParent() == null) {

            return;
        }
        // For example, at 100 ms progress is 0.25, so the view covers a quarter of the remaining
        // distance. At 400 ms or later it lands on the target and the loop stops.
        float progress = Math.min(1f, (System.currentTimeMillis() - startTime) / 400f);
        float dx = (targetX - this.view.getX()) * progress;
        float dy = (targetY - this.view.getY()) * progress;
        this.view.setX(this.view.getX() + dx);
        this.view.setY(this.view.getY() + dy);
        if (progress < 1f) {
            handler.post(this);
        }
    }
}
