/*
 * A single static call that sets how a window's system bars behave; the caller supplies that
 * window's insets controller.
 */
package helpers;

import android.view.WindowInsetsController;

public final class InsetsHelper {

    // Hidden bars come back for a while on a swipe from the edge
    public static void configureInsets(WindowInsetsController controller) {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
