/*
 * Exposes @JavascriptInterface methods that the page's scripts call. Most of them only log, or
 * return device or fixed values. The login, register and sync notifications move their payload to
 * the UI thread as a BridgeTask, where mode 0 may set the activity's pendingUrl.
 */
package app.webbridge;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.garlelio.game.GamhereStadsfrtActivity;

import util.StringDecryptor;

// Methods exposed to the page's JavaScript
public final class WebJsBridge {
    public final GamhereStadsfrtActivity activity;

    public WebJsBridge(GamhereStadsfrtActivity activ) {
        this.activity = activ;
    }

    @JavascriptInterface
    public void WebViewNew(String value, String action, String extra, int mode, String options) {
        // Only value, action and extra are logged; nothing else happens.
        Log.i(activity.logTag, StringDecryptor.decrypt("", "") + value + StringDecryptor.decrypt("", "") + action + StringDecryptor.decrypt("", "") + extra);
    }

    @JavascriptInterface
    public void intoInvitation(String code) {
        code.equals(StringDecryptor.decrypt("", ""));
    }

    @JavascriptInterface
    public String getUCode() {
        return "";
    }

    @JavascriptInterface
    public void intoMovie(final String url) {
        Log.i(activity.logTag, StringDecryptor.decrypt("", "") + url);
        // Empty URLs are ignored. Any other URL is opened through an intent built from the
        // decrypted action, started from the activity.
        if (url.isEmpty()) return;
        Intent intent = new Intent(StringDecryptor.decrypt("", ""), Uri.parse(url));
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public String getMobileVersion() {
        Log.i(activity.logTag, StringDecryptor.decrypt("", ""));
        // Returns brand, model and Android release joined by decrypted strings, with one more
        // appended at the end.
        return Build.BRAND + StringDecryptor.decrypt("", "") + Build.MODEL + StringDecryptor.decrypt("", "") + Build.VERSION.RELEASE + StringDecryptor.decrypt("", "");
    }

    @JavascriptInterface
    public String getDeviceID() {
        Log.i(activity.logTag, StringDecryptor.decrypt("", "") + "null");
        Log.i(activity.logTag, StringDecryptor.decrypt("", ""));
        return StringDecryptor.decrypt("", "");
    }

    @JavascriptInterface
    public String getVersion() {
        return StringDecryptor.decrypt("", "");
    }

    @JavascriptInterface
    public void goBackView() {
        Log.i(activity.logTag, StringDecryptor.decrypt("", ""));

    }

    @JavascriptInterface
    public void notifyUserLogin(String payload) {
        Log.e(activity.logTag, StringDecryptor.decrypt("", "") + payload);
        // JavaScript interface calls arrive off the UI thread, so the work moves there through
        // runOnUiThread, with BridgeTask mode 1 for a login.
        activity.runOnUiThread(new BridgeTask(this, payload, 1));
    }

    @JavascriptInterface
    public void notifyUserRegister(String payload) {
        Log.e(activity.logTag, StringDecryptor.decrypt("", "") + payload);
        // Mode 2 falls into BridgeTask's default branch, which only logs the payload.
        activity.runOnUiThread(new BridgeTask(this, payload, 2));
    }

    @JavascriptInterface
    public void notifyUserSyncData(String payload) {
        // Mode 0 makes BridgeTask parse the payload as JSON and possibly record pendingUrl.
        activity.runOnUiThread(new BridgeTask(this, payload, 0));
    }

    @JavascriptInterface
    public void downLoadPic(final String url, String name, final String options) {
        Log.i(activity.logTag, StringDecryptor.decrypt("", "") + url + StringDecryptor.decrypt("", "") + name);
        // EmojiInitTask mode 0 does nothing, so this call only logs the URL and name.
        activity.runOnUiThread(new EmojiInitTask(0));
    }

    @JavascriptInterface
    public void syncHookPing(String mn) {
        // The suffix with mn is appended only when mn is non-null and non-empty; otherwise only
        // the first decrypted string is logged.
        Log.i(activity.logTag, "" + StringDecryptor.decrypt("", "") + ((mn != null && !mn.isEmpty()) ? StringDecryptor.decrypt("", "") + mn : ""));
    }
}
