/*
 * Chrome client that ties page events to the web screen's views. Progress feeds the progress bar.
 * A custom view request swaps the page for a full-screen container locked to landscape. File
 * requests store the page's callback on the activity, then open the picker. Leaving full screen is
 * posted to the UI thread as ExitFullscreenTask. The activity's customView, customViewCallback,
 * fullscreenContainer and upload callback fields are shared state that the exit task and the
 * activity's result handling read later.
 */
package app.webbridge;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garlelio.game.GamhereStadsfrtActivity;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

// Loading progress, fullscreen video (shown over the page in landscape) and the page's file requests
public final class FullscreenManager extends WebChromeClient {
    public final GamhereStadsfrtActivity activity;

    public FullscreenManager(GamhereStadsfrtActivity activ) {
        this.activity = activ;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        activity.progressBar.setProgress(progress);
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        activity.customView = view;
        activity.customViewCallback = callback;
        // The container is created and added to the window only once, then reused for every later
        // video.
        if (activity.fullscreenContainer == null) {
            activity.fullscreenContainer = new FrameLayout(activity);
            activity.addContentView(activity.fullscreenContainer,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        activity.fullscreenContainer.addView(view);
        activity.fullscreenContainer.setVisibility(View.VISIBLE);
        // Hiding both the page and the floating button leaves the video alone on screen.
        activity.webView.setVisibility(View.GONE);
        activity.floatingView.setVisibility(View.GONE);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onHideCustomView() {
        activity.runOnUiThread(new ExitFullscreenTask(this));
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        // Older single-Uri form of the request; the activity answers through whichever of the two
        // callback fields is set.
        activity.uploadMessage = callback;
        activity.chooseImage();
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        activity.uploadMessageAboveL = callback;
        activity.chooseImage();
        // Returning true tells the WebView the request is handled here, so the stored callback
        // must be answered later.
        return true;
    }
}
