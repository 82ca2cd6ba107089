/*
 * Background task that downloads the JSON config for one package, stores the raw text and the
 * fetch time in private preferences, and sets the parsed object on the loader. doInBackground does
 * the network and storage work off the main thread. onPostExecute then runs on the main thread and
 * passes a successful result to the loader's cache. Any failure is logged and yields null, so
 * nothing is handed on.
 */
package app.webbridge;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.garlelio.game.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

import util.StringDecryptor;

// Fetches this package's config from the config server, caches it with its time and hands it on
public final class ConfigFetchTask extends AsyncTask<Void, Void, JSONObject> {

    public final CacheConfig loader;

    public final String packageName;

    public ConfigFetchTask(CacheConfig loader, String packageName) {
        this.loader = loader;
        this.packageName = packageName;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        // The address is the configured server URL with the package name appended.
        // try-with-resources closes the stream even when reading or parsing throws.
        try (InputStream in = new URL(loader.context.getString(R.string.config_server_url) + packageName).openStream()) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // body as one token. An empty body throws NoSuchElementException, which the catch
            // below logs.
            String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            JSONObject config = new JSONObject(json);
            loader.context.getSharedPreferences(StringDecryptor.decrypt("", "") + packageName, Context.MODE_PRIVATE).edit()
                    .putString(CacheConfig.configKey, json)
                    .putLong(CacheConfig.timestampKey, System.currentTimeMillis())
                    .apply();
            // Set before returning, so loader.config is already filled when onPostExecute hands
            // the result on.
            loader.config = config;
            return config;
        } catch (Exception e) {
            Log.e(CacheConfig.logTag, "config fetch failed for " + packageName, e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject config) {
        if (config != null) {
            loader.cache.onConfigLoaded(config);
        }
    }
}
