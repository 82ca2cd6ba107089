/*
 * Click listener for the web screen that, in mode 1, loads the activity's target URL. Any other
 * mode ignores the click. The URL is read at click time, so later changes to targetUrl take
 * effect.
 */
package listeners;

import android.view.View;

import com.garlelio.game.GamhereStadsfrtActivity;

// Mode 1 loads the home URL in the WebView
public final class ClickHandler implements View.OnClickListener {

    public final GamhereStadsfrtActivity activity;

    public final int mode;

    public ClickHandler(GamhereStadsfrtActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public void onClick(View view) {
        if (mode == 1) {
            activity.webView.loadUrl(activity.targetUrl);
        }
    }
}
