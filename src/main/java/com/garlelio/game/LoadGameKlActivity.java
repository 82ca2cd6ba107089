/*
 * Loading screen that finds the remote configuration. onCreate builds a CacheConfig around a
 * CacheStore bound to this activity and publishes it in the static configLoader field. If a
 * per-package cache entry is younger than CacheConfig.cacheDurationMillis and parses as JSON, it
 * goes straight to the store. Otherwise a ConfigFetchTask is started. applyConfig reads flags from
 * the JSON and posts a UiUpdateTask to the UI thread; if anything throws, it opens
 * GamhereStadsfrtActivity and finishes.
 */
package com.garlelio.game;

import util.StringDecryptor;

import helpers.CacheStore;

import app.webbridge.BridgeConstants;
import app.webbridge.CacheConfig;
import app.webbridge.ConfigFetchTask;
import app.webbridge.UiUpdateTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadGameKlActivity extends Activity {

    public String cachedConfig = "";
    public static final String cachedConfigKey = StringDecryptor.decrypt("", "");

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_loading);
        SharedPreferences prefs = getSharedPreferences(BridgeConstants.PREFS_NAME, MODE_PRIVATE);
        cachedConfig = prefs.getString(cachedConfigKey, "");
        CacheConfig loader = new CacheConfig();
        Context context = loader.context = getApplicationContext();
        configLoader = loader;
        loader.cache = new CacheStore(4, this);

        // Usar la configuración en caché si aún no ha caducado
        String packageName = getPackageName();
        // The cache file name ends with the package name, so each package keeps its own entry.
        SharedPreferences cachePrefs = context.getSharedPreferences(StringDecryptor.decrypt("", "") + packageName, MODE_PRIVATE);
        long savedAt = cachePrefs.getLong(CacheConfig.timestampKey, 0L);
        // savedAt is 0 when nothing was ever saved, which makes elapsed the full current epoch
        // time; that exceeds the cache duration, so a fetch follows.
        long elapsed = System.currentTimeMillis() - savedAt;
        JSONObject cached = null;
        if (elapsed < CacheConfig.cacheDurationMillis) {
            String json = cachePrefs.getString(CacheConfig.configKey, null);
            if (json != null) {
                try {
                    cached = new JSONObject(json);
                } catch (JSONException e) {
                    // A parse failure leaves cached null, so the code falls through to a fresh
                    // fetch.
                    Log.e(CacheConfig.logTag, StringDecryptor.decrypt("", ""), e);
                }
            }
        }
        if (cached != null) {
            CacheStore store = loader.cache;
            if (store != null) {
                store.onConfigLoaded(cached);
            }
            Log.d(CacheConfig.logTag, StringDecryptor.decrypt("", "") + packageName);
        } else {
            // Sin caché válida: pedir la configuración al servidor
            Log.d(CacheConfig.logTag, StringDecryptor.decrypt("", "") + packageName);
            new ConfigFetchTask(loader, packageName).execute();
        }

    }

    /**
     * Set in onCreate before the cache or fetch path starts, and cleared in onDestroy.
     */
    public static CacheConfig configLoader;

    /**
     * isNull is true for missing keys and for JSON nulls, so those keys keep the defaults 0, "" or
     * false. A present key of the wrong type throws and lands in the catch. Only the home URL, the
     * Adjust flag and the icon URL are passed to UiUpdateTask.
     */
    public final void applyConfig(JSONObject config) {
        try {
            int delayTimeFlag = 0;
            if (!config.isNull(StringDecryptor.decrypt("", ""))) {
                delayTimeFlag = config.getInt(StringDecryptor.decrypt("", ""));
            }
            int webViewTimeoutFlag = 0;
            if (!config.isNull(StringDecryptor.decrypt("", ""))) {
                webViewTimeoutFlag = config.getInt(StringDecryptor.decrypt("", ""));
            }
            String homeUrlFlag = "";
            if (!config.isNull(StringDecryptor.decrypt("", ""))) {
                homeUrlFlag = config.getString(StringDecryptor.decrypt("", ""));
            }
            int adjustEnableFlag = 0;
            if (!config.isNull(StringDecryptor.decrypt("", ""))) {
                adjustEnableFlag = config.getInt(StringDecryptor.decrypt("", ""));
            }
            boolean autoLoadFlag = false;
            if (!config.isNull(StringDecryptor.decrypt("", ""))) {
                autoLoadFlag = config.getBoolean(StringDecryptor.decrypt("", ""));
            }
            String postbackUrlFlag = "";
            if (!config.isNull(StringDecryptor.decrypt("", ""))) {
                postbackUrlFlag = config.getString(StringDecryptor.decrypt("", ""));
            }
            String iconUrlFlag = "";
            if (!config.isNull(StringDecryptor.decrypt("", ""))) {
                iconUrlFlag = config.getString(StringDecryptor.decrypt("", ""));
            }


            runOnUiThread(
                    new UiUpdateTask(
                            LoadGameKlActivity.this,
                            homeUrlFlag,
                            adjustEnableFlag,
                           iconUrlFlag
                    )
            );


        } catch (Exception e) {
            // This Intent carries no extras, so it reaches GamhereStadsfrtActivity's
            // empty-targetUrl check.
            startActivity(new Intent(this, GamhereStadsfrtActivity.class));
            finish();
        }
    }


    @Override
    public final void onPause() {
        super.onPause();

    }

    @Override
    public final void onResume() {
        super.onResume();

    }

    @Override
    public final void onDestroy() {
        // The loader holds this activity through its cache callback
        configLoader = null;
        super.onDestroy();
    }

}
