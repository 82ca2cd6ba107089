/*
 * Receives a loaded config and passes it straight to the launcher activity's applyConfig, which
 * decides what opens next.
 */
package helpers;

import com.garlelio.game.LoadGameKlActivity;

import org.json.JSONObject;

// Mode 4 hands a loaded config to the launcher
public final class CacheStore {

    public final int mode;

    public final LoadGameKlActivity activity;

    public CacheStore(int mode, LoadGameKlActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    public void onConfigLoaded(JSONObject config) {
        activity.applyConfig(config);
    }
}
