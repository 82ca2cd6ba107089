package app.webbridge;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import helpers.CacheStore;
import util.StringDecryptor;

public final class CacheConfig {

    public static final String logTag = StringDecryptor.decrypt("", "");

    public static final String prefsName;

     static {
        StringDecryptor.decrypt("", "");
        prefsName = StringDecryptor.decrypt("", "");
    }

    public Context context;

    public JSONObject config;

    public static final String keyName;

    static {
        keyName = StringDecryptor.decrypt("", "");
    }

    public static final long cacheDurationMillis = TimeUnit.DAYS.toMillis(Long.MAX_VALUE);

    public CacheStore cache;
}
