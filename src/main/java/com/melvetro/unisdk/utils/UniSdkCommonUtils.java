package com.melvetro.unisdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.ralnorix.deviceid.DeviceID;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UniSdkCommonUtils {
    public static final String TAG = "UniSdkCommonUtils";

    /** Set once DeviceIdPermissionCallback has initialised DeviceID. */
    public static boolean hasInitDeviceId = false;
    /** True while an init waits for its permission answer. */
    public static boolean initDeviceNow = false;
    /** The callbacks waiting for the device id; DeviceIdPermissionCallback runs and clears them. */
    public static List<e> initDeviceList = new ArrayList<e>();

    public static String getPhoneId(Activity activity) {
        return DeviceID.getInstance().getDeviceId();
    }

    /**
     * Calls back at once where the device id is ready; else queues the callback and, unless an
     * init is already under way, starts one with the answer to READ_PHONE_STATE.
     */
    public static void initDeviceId(Activity activity, e callback) {
        if (hasInitDeviceId) {
            callback.a();
            return;
        }
        initDeviceList.add(callback);
        if (initDeviceNow) {
            return;
        }
        initDeviceNow = true;
        List<String> permissions = Collections.singletonList(Manifest.permission.READ_PHONE_STATE);
        DeviceIdPermissionCallback answer = new DeviceIdPermissionCallback(activity);
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            answer.hasPermission(permissions, true);
        } else {
            answer.noPermission(permissions, false);
        }
    }
}
