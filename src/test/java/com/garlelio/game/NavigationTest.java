/*
 * Tests link handling in the web screen's WebViewClient and the activity's back button. Every
 * link, with or without a scheme, is taken from the WebView and sent out as a view intent. Once
 * Robolectric is told to check that an activity resolves each intent, none does, so the client
 * shows an alert whose positive button closes it. Back walks the WebView's history, except on the
 * home URL, and with no history the activity finishes.
 */
package com.garlelio.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

// Link routing and the back button's history rules
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void aLinkGoesOutAsAnIntentOrToADialogWhenNoAppTakesIt() {
        GamhereStadsfrtActivity activity = WebScreenTest.open(WebScreenTest.HOME);
        String link = "https://game.test/promo";
        // true means the client took the link, so the WebView does not load it itself.
        assertTrue(activity.webView.getWebViewClient().shouldOverrideUrlLoading(activity.webView, link));
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse(link), out.getData());
        // A link without a scheme is not one the web view handles either
        assertTrue(activity.webView.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "promo.html"));
        assertEquals(Uri.parse("promo.html"), shadowOf(activity).getNextStartedActivity().getData());

        // From here startActivity throws for an intent that no activity resolves, which is how the
        // no-app path is reached.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.webView.getWebViewClient().shouldOverrideUrlLoading(activity.webView, link);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled so any posted dismissal has run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backFollowsTheHistoryRules() {
        GamhereStadsfrtActivity activity = WebScreenTest.open(WebScreenTest.HOME);
        ShadowWebView web = shadowOf((android.webkit.WebView) activity.webView.getView());
        // No history: the default back finishes the screen
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // A fresh activity, since the first one is already finishing.
        activity = WebScreenTest.open(WebScreenTest.HOME);
        web = shadowOf((android.webkit.WebView) activity.webView.getView());
        // History becomes start, home, a, b, with b current.
        for (String url : new String[]{"https://game.test/start", WebScreenTest.HOME, "https://game.test/a", "https://game.test/b"}) {
            web.pushEntryToHistory(url);
        }
        // Elsewhere: back goes one page back, also onto the home page
        activity.onBackPressed();
        assertEquals("https://game.test/a", activity.webView.getUrl());
        activity.onBackPressed();
        assertEquals(WebScreenTest.HOME, activity.webView.getUrl());
        // On the home page: back does nothing
        activity.onBackPressed();
        assertEquals(WebScreenTest.HOME, activity.webView.getUrl());
        // Only two goBack calls: the third press, on the home page, made none.
        assertEquals(2, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }
}
