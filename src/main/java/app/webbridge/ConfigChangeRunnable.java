/*
 * Runnable run after an orientation change. It makes the floating view recompute its bounds and
 * only then snaps it back to the edge it last sat on, so the snap works from the new orientation's
 * size.
 */
package app.webbridge;

import com.garlelio.game.FloateringMasdfnageView;

// After a rotation: new bounds, then back to the edge (landscape keeps savedY, portrait consumes it)
public final class ConfigChangeRunnable implements Runnable {

    public final FloateringMasdfnageView view;

    public final boolean landscape;

    public ConfigChangeRunnable(FloateringMasdfnageView view, boolean landscape) {
        this.view = view;
        this.landscape = landscape;
    }

    public void run() {
        view.updateBounds();
        view.snapToEdge(view.snapLeft, landscape);
    }
}
