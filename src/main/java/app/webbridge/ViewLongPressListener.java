/*
 * Detects gestures for a FloateringMasdfnageView. Its long-press handler is empty, so long presses
 * do nothing, and other gestures keep SimpleOnGestureListener's defaults.
 */
package app.webbridge;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.garlelio.game.FloateringMasdfnageView;

public final class ViewLongPressListener extends GestureDetector.SimpleOnGestureListener {

    public final FloateringMasdfnageView view;

    public ViewLongPressListener(FloateringMasdfnageView view) {
        this.view = view;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }
}
