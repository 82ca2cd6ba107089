/*
 * Opens the web screen activity under Robolectric with a URL extra. It checks setup, the loading
 * indicators, the WebView lifecycle, the case with no URL and the fullscreen video path. open is
 * shared with the other test classes, so they all start from a fully set-up activity showing HOME.
 * Most checks read the activity's public view fields directly. They use the shadow of the platform
 * WebView under the SDK's wrapper to see the JavaScript interface, the pause and resume calls and
 * the client.
 */
package com.garlelio.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowInsetsController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import app.webbridge.FullscreenManager;
import app.webbridge.UrlWebViewClient;

@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {
    /**
     * Test URL shared by the web screen tests; their load and back checks compare against it.
     */
    static final String HOME = "https://game.test/home";

    static GamhereStadsfrtActivity open(String url) {
        // The URL extra's key is the hidden string the activity reads
        return Robolectric.buildActivity(GamhereStadsfrtActivity.class, new Intent().putExtra("", url)).setup().get();
    }

    @Test
    public void opensTheUrlWithTheBridgeAndFollowsLoading() {
        GamhereStadsfrtActivity activity = open(HOME);
        // Shows that the insets behaviour was applied to the window's controller during creation.
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE,
                activity.getWindow().getInsetsController().getSystemBarsBehavior());
        assertEquals(HOME, activity.webView.getUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertTrue(activity.webView.getWebViewClient() instanceof UrlWebViewClient);
        assertNotNull(shadowOf((android.webkit.WebView) activity.webView.getView()).getJavascriptInterface(""));

        FullscreenManager chrome = (FullscreenManager) activity.webView.getWebChromeClient();
        activity.webView.getWebViewClient().onPageStarted(activity.webView, HOME, null);
        chrome.onProgressChanged(activity.webView, 40);
        // The looper is idled before checking, so any view change the client posts has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(40, activity.progressBar.getProgress());
        // The cover stays up while the page loads and goes only once the page has finished.
        assertEquals(View.VISIBLE, activity.backgroundContainer.getVisibility());

        activity.webView.getWebViewClient().onPageFinished(activity.webView, HOME);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(View.GONE, activity.backgroundContainer.getVisibility());
    }

    @Test
    public void pausesResumesAndReleasesTheWebView() {
        ActivityController<GamhereStadsfrtActivity> controller =
                Robolectric.buildActivity(GamhereStadsfrtActivity.class, new Intent().putExtra("", HOME)).setup();
        GamhereStadsfrtActivity activity = controller.get();
        ShadowWebView web = shadowOf((android.webkit.WebView) activity.webView.getView());
        // Pause and resume must reach the platform WebView, which its shadow records.
        controller.pause();
        assertTrue(web.wasOnPauseCalled());
        controller.resume();
        assertTrue(web.wasOnResumeCalled());
        // Going through to destroy makes the activity drop its WebView, and the platform WebView's
        // client is cleared.
        controller.pause().stop().destroy();
        assertNull(activity.webView);
        assertNull(web.getWebViewClient());
    }

    @Test
    public void finishesWithoutAUrl() {
        // An empty URL makes the activity finish during create.
        GamhereStadsfrtActivity activity = open("");
        assertTrue(activity.isFinishing());
        // Setup stops there: the web view loads nothing
        assertNull(activity.webView.getUrl());
    }

    @Test
    public void fullscreenVideoShowsInLandscapeAndComesBackInPortrait() {
        GamhereStadsfrtActivity activity = open(HOME);
        FullscreenManager chrome = (FullscreenManager) activity.webView.getWebChromeClient();
        View video = new View(activity);
        boolean[] hidden = {false};
        // The lambda records that the saved fullscreen callback was invoked.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertSame(activity.fullscreenContainer, video.getParent());
        assertEquals(View.GONE, activity.webView.getVisibility());
        assertEquals(View.GONE, activity.floatingView.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // onHideCustomView goes through runOnUiThread, which runs at once on the main thread, so
        // no idle is needed.
        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertTrue(hidden[0]);
        assertEquals(View.GONE, activity.fullscreenContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertEquals(View.VISIBLE, activity.floatingView.getVisibility());
        // The floating button is back under the same parent as the WebView.
        assertSame(activity.webView.getParent(), activity.floatingView.getParent());
        // Leaving full screen requests portrait, not whatever orientation was held before.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }
}
