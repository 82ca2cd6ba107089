/*
 * Runs the whole app under Robolectric with a local config server. launch starts the server on the
 * port from the app's configured URL and opens the launcher activity from the package manager's
 * launch intent. It then follows each activity the previous one started. Background AsyncTask work
 * goes to a paused executor, so the loop can alternate between the main looper and background
 * tasks until both are idle. start prints the log, each activity's state and the final WebView URL
 * for a reader, while LaunchTest reuses launch for its assertions.
 */
package com.garlelio.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import configserver.ConfigServer;

// The app's start, Robolectric being its host: the config server stand-in on the app's configured address, then
// the app as Android's launcher opens it. The README's start command runs it; the test command does not.
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        List<Activity> activities = launch(Paths.get("stubs/configs"));
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            System.out.println("log " + log.tag + ": " + log.msg + (log.throwable == null ? "" : " (" + log.throwable + ")"));
        }
        for (Activity activity : activities) {
            System.out.println(activity.getClass().getSimpleName() + (activity.isFinishing() ? ": finished" : ": open"));
        }
        Activity last = activities.get(activities.size() - 1);
        if (last instanceof GamhereStadsfrtActivity) {
            XOkjsdfWebView webView = ((GamhereStadsfrtActivity) last).webView;
            // The WebView field can be null once the activity has been destroyed.
            System.out.println("WebView URL: " + (webView == null ? null : webView.getUrl()));
        }
    }

    // Serves the configs in the folder, opens the launcher activity and each activity the app starts, running the
    // main looper and the background work until the app settles; gives the activities in the order they opened
    static List<Activity> launch(Path configs) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Only the port is taken from the URL, so the server listens where the app will connect.
        // The finally block stops it even if an activity throws.
        HttpServer server = ConfigServer.start(URI.create(app.getString(R.string.config_server_url)).getPort(), configs);
        try {
            PausedExecutorService background = new PausedExecutorService();
            // With a paused executor, AsyncTask work runs only when runAll is called, which lets
            // the loop control the order.
            ShadowPausedAsyncTask.overrideExecutor(background);
            List<Activity> activities = new ArrayList<>();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The loop ends when an activity starts nothing. For example, the launcher starts the
            // web screen, the web screen starts nothing, and the list holds two activities.
            while (intent != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                activities.add(activity);
                // Idling the looper can queue background work, and finishing that work can post
                // back to the looper through onPostExecute. So the two alternate until runAll runs
                // no task.
                do {
                    shadowOf(Looper.getMainLooper()).idle();
                } while (background.runAll() > 0);
                // The next intent this activity started, or null, which ends the loop.
                intent = shadowOf(activity).getNextStartedActivity();
            }
            return activities;
        } finally {
            server.stop(0);
        }
    }
}
