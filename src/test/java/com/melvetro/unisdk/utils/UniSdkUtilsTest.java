/*
 * Robolectric tests of three SDK utilities: UniSdkCommonUtils' queue of callbacks waiting for the
 * device id, FileUtils' asset reads, and UniSdkLog's on/off switch.
 */
package com.melvetro.unisdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.util.DisplayMetrics;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TestApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UniSdkUtilsTest {

    @Test
    public void deviceIdCallbacksQueuedDuringInitRunOnceAfterEitherAnswer() {
        AppActivity activity = TestApp.start().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // Each pass resets the static flags, so both the granted and the refused answer start from
        // the same state.
        for (boolean granted : new boolean[] {true, false}) {
            List<String> ran = new ArrayList<>();
            UniSdkCommonUtils.hasInitDeviceId = false;
            // With initDeviceNow set, initDeviceId only queues the callbacks and asks for no
            // permission, so the test gives the answer itself below.
            UniSdkCommonUtils.initDeviceNow = true;
            UniSdkCommonUtils.initDeviceId(activity, () -> ran.add("first"));
            UniSdkCommonUtils.initDeviceId(activity, () -> ran.add("second"));
            assertTrue(ran.isEmpty());

            DeviceIdPermissionCallback answer = new DeviceIdPermissionCallback(activity);
            if (granted) {
                answer.hasPermission(List.of("android.permission.READ_PHONE_STATE"), true);
            } else {
                answer.noPermission(List.of("android.permission.READ_PHONE_STATE"), false);
            }
            // Either answer runs the queued callbacks once, in the order they were queued, and
            // sets hasInitDeviceId, so the next call below runs at once.
            assertEquals(List.of("first", "second"), ran);
            UniSdkCommonUtils.initDeviceId(activity, () -> ran.add("after"));
            assertEquals(List.of("first", "second", "after"), ran);
            // The id is the ANDROID_ID written above.
            assertEquals("a1b2c3", UniSdkCommonUtils.getPhoneId(activity));
        }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void fileUtilsReadAssetsAndGiveEmptyForMissingOnes() {
        AppActivity activity = TestApp.start().get();
        assertTrue(FileUtils.readFileToString(activity, UniSdkStaticContent.OP_CONFIG_FILE).contains("\"channel_id\""));
        // A missing asset gives an empty string, and a missing image gives null.
        assertEquals("", FileUtils.readFileToString(activity, "missing_config"));
        assertNull(FileUtils.getDrawableFromAsset(activity, "missing.png"));

        // The drawable is sized for the screen's density (xhdpi), whatever the app's version code.
        Drawable drawable = FileUtils.getDrawableFromAsset(activity, "images/android-logo-mask.png");
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Marking the bitmap as 160 dpi makes a fresh drawable scale it to the xhdpi screen's 320
        // dpi, so a 48-pixel bitmap reports 96.
        bitmap.setDensity(DisplayMetrics.DENSITY_MEDIUM);
        assertEquals(2 * bitmap.getWidth(), drawable.getConstantState().newDrawable().getIntrinsicWidth());
    }

    @Test
    public void setOpenLogFalseSilencesTheSdkLog() {
        // Only the message logged while the log was open appears. Messages are collected under
        // "UniSdk: Probe", the tag as UniSdkLog writes it.
        UniSdkLog.setOpenLog(false);
        UniSdkLog.i("Probe", "hidden");
        UniSdkLog.setOpenLog(true);
        UniSdkLog.i("Probe", "shown");
        assertEquals(List.of("shown"), TestApp.logs("UniSdk: Probe"));
    }
}
