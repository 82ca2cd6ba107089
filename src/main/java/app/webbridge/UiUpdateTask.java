/*
 * Runnable that ends the loading screen. It records the config's flag in the shared static field,
 * starts the web screen with the home URL as an intent extra, and then finishes the loading
 * activity. The flag is set before the web screen starts because that screen reads it while it is
 * being created.
 */
package app.webbridge;

import android.content.Intent;

import com.garlelio.game.GamhereStadsfrtActivity;
import com.garlelio.game.LoadGameKlActivity;

import util.StringDecryptor;

// Records the Adjust flag, opens the web screen with the home URL and closes the loading screen
public final class UiUpdateTask implements Runnable {

    public final LoadGameKlActivity activity;

    public final String homeUrl;

    public final int adjustEnable;

    public final String iconUrl;

    public UiUpdateTask(LoadGameKlActivity activity, String homeUrl, int adjustEnable, String iconUrl) {
        this.activity = activity;
        this.homeUrl = homeUrl;
        this.adjustEnable = adjustEnable;
        this.iconUrl = iconUrl;
    }

    public void run() {
        StringDecryptor.adjustEnabled = adjustEnable;
        Intent intent = new Intent(activity, GamhereStadsfrtActivity.class);
        intent.putExtra(StringDecryptor.decrypt("", ""), homeUrl);
        activity.startActivity(intent);
        // Finishing after the start keeps the loading screen out of the back stack, so back from
        // the web screen does not return to it.
        activity.finish();
    }
}
