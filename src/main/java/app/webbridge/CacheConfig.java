/*
 * Groups settings and holders for a cached JSON config: a log tag, two decrypted keys for the
 * stored config and its timestamp, a cache lifetime, and the Context, parsed config and
 * CacheStore.
 */
package app.webbridge;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import helpers.CacheStore;
import util.StringDecryptor;

public final class CacheConfig {

    public static final String logTag = StringDecryptor.decrypt("", "");

    public static final String timestampKey;

     static {
        StringDecryptor.decrypt("", "");
        timestampKey = StringDecryptor.decrypt("", "");
    }

    public Context context;

    public JSONObject config;

    public static final String configKey;

    static {
        configKey = StringDecryptor.decrypt("", "");
    }

    /**
     * TimeUnit.toMillis saturates instead of overflowing, so this value is Long.MAX_VALUE
     * milliseconds.
     */
    public static final long cacheDurationMillis = TimeUnit.DAYS.toMillis(Long.MAX_VALUE);

    public CacheStore cache;
}
