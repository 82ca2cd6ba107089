/*
 * Runs a JavaScript payload from WebJsBridge on the UI thread and chooses what to do by mode.
 * Every mode logs the payload through the activity's logLong. Mode 0 also parses the payload as
 * JSON and may store a URL in the activity's pendingUrl, where other code can pick it up.
 */
package app.webbridge;

import android.util.Log;

import com.garlelio.game.GamhereStadsfrtActivity;

import org.json.JSONObject;

import util.StringDecryptor;

// Mode 0 handles synced data, 1 a login and any other value a registration
public final class BridgeTask implements Runnable {
    public final WebJsBridge bridge;

    public final String payload;

    public final int mode;

    public BridgeTask(WebJsBridge bridge, String payload, int mode) {
        this.mode = mode;
        this.bridge = bridge;
        this.payload = payload;
    }

    public void run() {
        switch (mode) {
            case 0:
                try {
                    GamhereStadsfrtActivity.logLong(bridge.activity.logTag, StringDecryptor.decrypt("", ""), payload);
                    // A payload that is not valid JSON throws here. The catch below logs a warning
                    // and leaves pendingUrl unchanged.
                    JSONObject data = new JSONObject(payload);
                    String action = data.optString(StringDecryptor.decrypt("", ""));
                    // pendingUrl is set only when the object has the checked key and the trimmed
                    // action matches the expected value, ignoring case. optString returns an empty
                    // string for a missing action, which fails the match.
                    if (data.has(StringDecryptor.decrypt("", "")) && action != null && StringDecryptor.decrypt("", "").equalsIgnoreCase(action.trim())) {
                        bridge.activity.pendingUrl = data.optString(StringDecryptor.decrypt("", ""));
                        Log.i(bridge.activity.logTag, StringDecryptor.decrypt("", "") + bridge.activity.pendingUrl);
                    }
                } catch (Exception e) {
                    Log.w(bridge.activity.logTag, StringDecryptor.decrypt("", "") + e.getMessage());
                }
                break;
            case 1:
                GamhereStadsfrtActivity.logLong(bridge.activity.logTag, StringDecryptor.decrypt("", ""), payload);
                break;
            default:
                GamhereStadsfrtActivity.logLong(bridge.activity.logTag, StringDecryptor.decrypt("", ""), payload);
                break;
        }

    }
}
