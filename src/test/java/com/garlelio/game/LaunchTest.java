/*
 * Runs the launcher through AppStart.launch against local config folders and checks three
 * outcomes. A good config is parsed and cached, and the launcher finishes after starting the web
 * screen. A missing config leaves only the launcher open, with the error logged. A flag of the
 * wrong type still opens the web screen, without extras.
 */
package com.garlelio.game;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.webbridge.CacheConfig;

// The launcher against the config server stand-in in stubs/
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void fetchesAndCachesTheConfigThenOpensTheWebScreen() throws Exception {
        List<Activity> activities = AppStart.launch(Paths.get("stubs/configs"));
        String json = new String(Files.readAllBytes(Paths.get("stubs/configs/com.garlelio.game.json"))).trim();
        // The parsed object must print back as the file's trimmed text, which assumes the file is
        // written in compact form.
        assertEquals(json, LoadGameKlActivity.configLoader.config.toString());
        // The cache keys are hidden strings, so the config and its time share one key
        SharedPreferences cache = RuntimeEnvironment.getApplication().getSharedPreferences("com.garlelio.game", Context.MODE_PRIVATE);
        assertTrue(cache.contains(CacheConfig.configKey) && cache.contains(CacheConfig.timestampKey));

        // Two activities: the finishing launcher and the web screen it started.
        assertEquals(2, activities.size());
        assertTrue(activities.get(0).isFinishing());
        // The home URL's config key is hidden too: the config names none, so the home URL is empty
        assertEquals("", activities.get(1).getIntent().getStringExtra(""));
    }

    @Test
    public void aFailedFetchIsLoggedAndOpensNothing() throws Exception {
        // An empty temporary folder holds no config file for the package.
        List<Activity> activities = AppStart.launch(Files.createTempDirectory("no-configs"));
        assertEquals(1, activities.size());
        // The launcher stays open because onPostExecute skips a null config.
        assertFalse(activities.get(0).isFinishing());
        assertTrue(ShadowLog.getLogsForTag(CacheConfig.logTag).stream().anyMatch(log -> log.throwable != null));
    }

    @Test
    public void aFlagOfTheWrongTypeOpensTheWebScreenWithNoUrl() throws Exception {
        // Built but not set up, so applyConfig is called directly with no network involved.
        LoadGameKlActivity activity = Robolectric.buildActivity(LoadGameKlActivity.class).get();
        activity.applyConfig(new JSONObject("{\"\": \"not a number\"}"));
        assertTrue(activity.isFinishing());
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(GamhereStadsfrtActivity.class.getName(), next.getComponent().getClassName());
        // No extras at all means the home URL extra was never put on the intent.
        assertNull(next.getExtras());
    }
}
