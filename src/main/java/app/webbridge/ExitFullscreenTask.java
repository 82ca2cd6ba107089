/*
 * Undoes a fullscreen custom view by working directly on fields of the activity held by the
 * FullscreenManager. The steps run in a fixed order: hide and empty the fullscreen container, show
 * the WebView, notify and clear the custom view callback, reattach the floating view, then lock
 * portrait orientation. Any exception is logged once, and the remaining steps are skipped.
 */
package app.webbridge;

import listeners.ClickHandler;

import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.garlelio.game.GamhereStadsfrtActivity;

import util.StringDecryptor;

// Leaves the custom (fullscreen) view and restores the WebView and floating view
public final class ExitFullscreenTask implements Runnable {

    public final FullscreenManager manager;

    public ExitFullscreenTask(FullscreenManager manager) {
        this.manager = manager;
    }

    public void run() {
        GamhereStadsfrtActivity activity = manager.activity;
        try {
            if (activity.fullscreenContainer != null) {
                activity.fullscreenContainer.setVisibility(View.GONE);
                if (activity.customView != null) {
                    // The custom view is removed only when it is set; the field is cleared below
                    // either way.
                    activity.fullscreenContainer.removeView(activity.customView);
                }
            }

            if (activity.webView != null) {
                activity.webView.setVisibility(View.VISIBLE);
            }
            activity.customView = null;
            // The callback is notified once and then dropped, so a second run does not call
            // onCustomViewHidden again.
            if (activity.customViewCallback != null) {
                activity.customViewCallback.onCustomViewHidden();
                activity.customViewCallback = null;
            }
            if (activity.webView != null) {
                ViewGroup webViewParent = (ViewGroup) activity.webView.getParent();
                if (webViewParent != null) {
                    // addView throws for a view that already has a parent, so the floating view is
                    // detached first. Adding it last puts it above the WebView's siblings.
                    if (activity.floatingView.getParent() != null) {
                        ViewGroup floatingViewParent = (ViewGroup) activity.floatingView.getParent();
                        floatingViewParent.removeView(activity.floatingView);
                    }
                    webViewParent.addView(activity.floatingView);
                }
            }
            if (activity.floatingView != null) {
                activity.floatingView.setVisibility(View.VISIBLE);
                activity.splashImage.setOnClickListener(new ClickHandler(activity, 1));
            }
            // Portrait orientation is requested after every restore step.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            Log.e(activity.logTag, StringDecryptor.decrypt("", "") + e.getMessage());
        }
    }
}
