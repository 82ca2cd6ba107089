/*
 * Tests the JavaScript interface object that the web screen registers on its WebView, fetched back
 * through the Robolectric shadow of the platform WebView. The first test calls every bridge method
 * and checks what can be seen: the device strings, the intents for movies and the login data in
 * the log. The second test checks how synced JSON sets the activity's pending URL or logs a
 * warning.
 */
package com.garlelio.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Build;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.webbridge.EmojiInitTask;
import app.webbridge.WebJsBridge;

// The page's JavaScript bridge, as the web screen hands it to the page
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    final GamhereStadsfrtActivity activity = WebScreenTest.open(WebScreenTest.HOME);
    /**
     * getView returns the platform WebView under the SDK's wrapper; the interface is looked up
     * under the name the activity registers.
     */
    final WebJsBridge bridge = (WebJsBridge) shadowOf((android.webkit.WebView) activity.webView.getView()).getJavascriptInterface("");

    @Test
    public void eachMethodAnswersAsWritten() {
        assertEquals(Build.BRAND + Build.MODEL + Build.VERSION.RELEASE, bridge.getMobileVersion());
        assertEquals("", bridge.getUCode());
        assertEquals("", bridge.getVersion());
        assertEquals("", bridge.getDeviceID());

        // An empty URL starts no activity, while a real one starts an intent carrying that URL as
        // its data.
        bridge.intoMovie("");
        assertNull(shadowOf(activity).getNextStartedActivity());
        bridge.intoMovie("https://video.test/1");
        assertEquals(Uri.parse("https://video.test/1"), shadowOf(activity).getNextStartedActivity().getData());

        // These calls are checked only for not throwing, except the login data, which must appear
        // in a log message.
        bridge.notifyUserLogin("{\"user\":1}");
        bridge.notifyUserRegister("");
        bridge.downLoadPic("https://pic.test/1.png", "1.png", "");
        bridge.WebViewNew("v", "a", "e", 0, "");
        bridge.goBackView();
        bridge.syncHookPing("ping");
        assertTrue(ShadowLog.getLogsForTag("").stream().anyMatch(log -> log.msg.contains("{\"user\":1}")));
        // Run directly with argument 1 only to show that it completes.
        new EmojiInitTask(1).run();
    }

    @Test
    public void syncedDataSetsThePendingUrlOrWarns() {
        // With the hidden keys, an object whose one key is the hidden one matches the action
        bridge.notifyUserSyncData("{\"\":\"\"}");
        assertEquals("", activity.pendingUrl);

        // Cleared so the next assertion proves that the non-matching value left it untouched.
        activity.pendingUrl = null;
        bridge.notifyUserSyncData("{\"\":\"other\"}");
        assertNull(activity.pendingUrl);

        // Text that is not JSON is caught and logged as a warning instead of thrown.
        bridge.notifyUserSyncData("not json");
        assertTrue(ShadowLog.getLogsForTag("").stream().anyMatch(log -> log.type == Log.WARN));
    }
}
