/*
 * Robolectric tests of MiddleBridge's static calls made by the game's script: bundle id and
 * platform, restarting, the device info JSON, and the two QQ links. Each QQ call returns true and
 * starts its QQ link when some app resolves it. Otherwise it returns false and opens the QQ web
 * page. handle() registers a made-up activity for an intent so that the package manager resolves
 * it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiddleBridgeTest {
    /**
     * The web page opened when no app handles a QQ link.
     */
    private static final String QQ_WEB = "https://im.qq.com/immobile/android/?_wwv=512&";

    @Test
    public void bundleIdIsThePackageAndPlatformTheSdkChannel() {
        TestApp.start();
        assertEquals("com.ralnorix.ttqxz.mi", MiddleBridge.getGameBundleId());
        MiddleBridge.startSDK();
        // The platform is only filled in once startSDK has run, here with the configured channel
        // "mi".
        assertEquals("mi", MiddleBridge.getPackagePlatform());
    }

    @Test
    public void restartAppStartsTheLaunchActivityInAClearedTask() {
        AppActivity activity = TestApp.start().get();
        MiddleBridge.restartApp();

        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), restart.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking keeps the check to these two flags, whatever others the intent has.
        assertEquals(flags, restart.getFlags() & flags);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deviceInfoDescribesTheDevice() throws Exception {
        TestApp.start();
        JSONObject info = new JSONObject(MiddleBridge.getDeviceInfo());
        assertEquals(36, info.getString("onlyDeviceId").length());
        // A second call gives the same id, because getDeviceOnly builds it only from Build fields.
        assertEquals(info.getString("onlyDeviceId"), new JSONObject(MiddleBridge.getDeviceInfo()).getString("onlyDeviceId"));
        assertEquals(Build.MODEL, info.getString("deviceModel"));
        assertEquals(Build.VERSION.RELEASE, info.getString("deviceOSVersion"));
        assertEquals("Android-" + Build.BRAND + "-" + Build.VERSION.INCREMENTAL, info.getString("deviceOS"));
    }

    @Test
    public void qqIntentsStartWhereQqHandlesThem() {
        AppActivity activity = TestApp.start().get();
        // With activity checking on, starting an unresolved intent throws, so each intent a test
        // expects to start must first be registered through handle.
        shadowOf(activity.getApplication()).checkActivities(true);
        // The registered intent must match the one MiddleBridge builds; otherwise that call falls
        // back to the web page.
        handle(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=12345")));
        Intent group = new Intent();
        group.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3Dkey9"));
        handle(activity, group);

        assertTrue(MiddleBridge.contactQQServicer("12345"));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("uin=12345"));
        assertTrue(MiddleBridge.joinQQGroup("key9"));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("k%3Dkey9"));
    }

    @Test
    public void qqIntentsFallBackToTheWebPageWithoutQq() {
        AppActivity activity = TestApp.start().get();
        shadowOf(activity.getApplication()).checkActivities(true);
        // Only the web page resolves, so both QQ calls return false and open it.
        handle(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(QQ_WEB)));

        assertFalse(MiddleBridge.contactQQServicer("12345"));
        assertEquals(QQ_WEB, shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(MiddleBridge.joinQQGroup("key9"));
        assertEquals(QQ_WEB, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private static void handle(AppActivity activity, Intent intent) {
        // A ResolveInfo with a package and a class name is enough for the shadow package manager
        // to resolve the intent.
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "handler.app";
        handler.activityInfo.name = "handler.app.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, handler);
    }
}
