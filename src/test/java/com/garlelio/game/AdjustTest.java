/*
 * Robolectric tests that open the web screen with the flag off and then on, run it through create,
 * resume and pause, and read what was logged under the Adjust tag. The flag is a static field, so
 * the @After reset stops one test's value from leaking into the next.
 */
package com.garlelio.game;

import static org.junit.Assert.*;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import android.content.Intent;

import util.StringDecryptor;

// The web screen's lifecycle goes to the Adjust SDK only when the config enabled it
@RunWith(RobolectricTestRunner.class)
public class AdjustTest {
    @After
    public void reset() {
        StringDecryptor.adjustEnabled = 0;
    }

    List<String> adjustLogs(int adjustEnabled) {
        // Logs are cleared first, so each call sees only the output of its own activity.
        ShadowLog.clear();
        StringDecryptor.adjustEnabled = adjustEnabled;
        Robolectric.buildActivity(GamhereStadsfrtActivity.class, new Intent().putExtra("", WebScreenTest.HOME)).setup().pause();
        return ShadowLog.getLogsForTag("Adjust").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void adjustHearsCreateResumeAndPauseWhenEnabled() {
        // With the flag at 0 nothing is logged, which shows the calls depend on the flag.
        assertTrue(adjustLogs(0).isEmpty());
        // The app token is a hidden string, so the SDK refuses to start, yet it is handed each call
        String logs = String.join("\n", adjustLogs(1));
        assertTrue(logs, logs.contains("AdjustConfig"));
        assertTrue(logs, logs.contains("onResume"));
        assertTrue(logs, logs.contains("onPause"));
    }
}
