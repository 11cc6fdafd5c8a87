package org.cocos2dx.utils;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class SystemUtils {

    /**
     * A stable id for this device, made from what Build reports of it, so it needs no permission
     * and no context.
     */
    public static String getDeviceOnly() {
        String device = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(device.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
