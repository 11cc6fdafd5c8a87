/*
 * Stand-in for the outside device-id library: init reads the device's id, Settings.Secure's
 * ANDROID_ID, and getDeviceId gives it ("" before init).
 */
package com.ralnorix.deviceid;

import android.content.Context;
import android.provider.Settings;

public class DeviceID {
    private static DeviceID instance;
    private String deviceId = "";

    public static DeviceID getInstance() {
        if (instance == null) {
            instance = new DeviceID();
        }
        return instance;
    }

    public void init(Context context) {
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getDeviceId() {
        return deviceId;
    }
}
