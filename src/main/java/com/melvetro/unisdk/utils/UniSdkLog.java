/*
 * Thin wrapper over android.util.Log. Every level prefixes the tag with "UniSdk: ", writes "msg is
 * empty" in place of a null message, and writes nothing while the shared openLog switch is off.
 */
package com.melvetro.unisdk.utils;

import android.util.Log;

public class UniSdkLog {
    /**
     * One switch for all levels; it starts true, so output stays on until setOpenLog(false) is
     * called.
     */
    private static boolean openLog = true;

    private static String logTag = "UniSdk";

    public static void d(String tag, String msg) {
        if (openLog) {
            // For tag "FileUtils" the Android tag becomes "UniSdk: FileUtils".
            Log.d(logTag + ": " + tag, msg == null ? "msg is empty" : msg);
        }
    }

    public static void e(String tag, String msg) {
        if (openLog) {
            Log.e(logTag + ": " + tag, msg == null ? "msg is empty" : msg);
        }
    }

    public static void e(String tag, String msg, Throwable throwable) {
        if (openLog) {
            Log.e(logTag + ": " + tag, msg == null ? "msg is empty" : msg, throwable);
        }
    }

    public static void i(String tag, String msg) {
        if (openLog) {
            Log.i(logTag + ": " + tag, msg == null ? "msg is empty" : msg);
        }
    }

    public static void setOpenLog(boolean isOpen) {
        openLog = isOpen;
    }

    public static void v(String tag, String msg) {
        if (openLog) {
            Log.v(logTag + ": " + tag, msg == null ? "msg is empty" : msg);
        }
    }

    public static void w(String tag, String msg) {
        if (openLog) {
            Log.w(logTag + ": " + tag, msg == null ? "msg is empty" : msg);
        }
    }

}
