/*
 * Runnable that changes one view on the web screen, chosen by mode. It reaches the activity
 * through the client that created it.
 */
package app.webbridge;

import android.view.View;

import com.garlelio.game.GamhereStadsfrtActivity;

// Mode 2 (page started) shows the progress bar, 0 (page finished) hides it, 1 (page finished) removes the cover
public final class WebViewTask implements Runnable {

    public final UrlWebViewClient client;

    public final int mode;

    public WebViewTask(UrlWebViewClient client, int mode) {
        this.client = client;
        this.mode = mode;
    }

    public void run() {
        GamhereStadsfrtActivity activity = client.activity;
        // A mode other than 0, 1 or 2 matches no case and changes nothing.
        switch (mode) {
            case 0:
                activity.progressBar.setVisibility(View.GONE);
                break;
            case 1:
                activity.backgroundContainer.setVisibility(View.GONE);
                break;
            case 2:
                activity.progressBar.setVisibility(View.VISIBLE);
                break;
        }
    }
}
