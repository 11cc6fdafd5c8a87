/*
 * Lazily created singleton that holds the SDK's settings as one JSONObject. loadConfig must run
 * before getData can return anything but its default: it reads the asset named by
 * UniSdkStaticContent.OP_CONFIG_FILE and parses it, and getData then looks keys up in that object.
 */
package com.melvetro.unisdk.data;

import android.content.Context;

import com.melvetro.unisdk.utils.FileUtils;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's settings, read as JSON from the asset uni_config.
 */
public class PlatformConfig {
    private static PlatformConfig _instance;
    private JSONObject config = new JSONObject();

    public static PlatformConfig getInstance() {
        if (_instance == null) {
            _instance = new PlatformConfig();
        }
        return _instance;
    }

    public void loadConfig(Context context) {
        try {
            config = new JSONObject(FileUtils.readFileToString(context, UniSdkStaticContent.OP_CONFIG_FILE));
        } catch (JSONException e) {
            UniSdkLog.e("PlatformConfig", "uni_config is not JSON", e);
            // A missing asset reads as an empty string (UniSdkUtilsTest checks this), which also
            // fails to parse and ends here with an empty object.
            config = new JSONObject();
        }
    }

    public String getData(String key, String defaultValue) {
        // optString gives the default for an absent key and turns a non-string value into text, so
        // a number 1001 comes back as "1001".
        return config.optString(key, defaultValue);
    }
}
