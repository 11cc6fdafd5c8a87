/*
 * Robolectric tests of AppActivity's wiring. They check that creating the activity makes the SDK
 * usable through MiddleBridge, and which lifecycle calls reach the SDK facade, judged by the lines
 * UniSdkOpenApi logs under its tag. Each such line starts with the hook's name followed by a
 * space.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.melvetro.unisdk.base.UniSdkOpenApi;

import org.cocos2dx.javascript.service.SDKHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startRegistersTheSdkWithSdkHelper() {
        // Clearing SDKHelper's listener means only the new activity's SDKUni can make getSDKInit
        // true.
        SDKHelper.getInstance().setSDKListener(null);
        AppActivity activity = TestApp.start().get();

        assertSame(activity, AppActivity.getInstance());
        MiddleBridge.startSDK();
        assertTrue(MiddleBridge.getSDKInit());
    }

    @Test
    public void lifecycleReachesTheSdkFacadeAsSdkUniForwardsIt() {
        ActivityController<AppActivity> app = TestApp.start();
        AppActivity activity = app.get();
        // setup() has already created, started and resumed the activity, so this runs pause, stop
        // and restart in a valid order.
        app.pause().stop().restart();
        app.newIntent(new Intent("game.intent"));
        shadowOf(activity).callOnActivityResult(7, Activity.RESULT_OK, new Intent("game.result"));

        List<String> hooks = new ArrayList<>();
        for (String line : TestApp.logs(UniSdkOpenApi.TAG)) {
            // The hook name is the text before the first space.
            hooks.add(line.substring(0, line.indexOf(' ')));
        }
        for (String hook : new String[] {"onStartGame", "onResumeGame", "onPauseGame", "onStopGame",
                "onRestartGame", "onNewIntent", "onActivityResult"}) {
            assertTrue(hook, hooks.contains(hook));
        }
        assertTrue(TestApp.logs(UniSdkOpenApi.TAG).contains(
                "onActivityResult [" + activity + ", 7, -1, Intent { act=game.result }, null]"));

        // These five calls reach AppActivity, but the facade logs nothing for them, so the count
        // must stay the same.
        int forwarded = TestApp.logs(UniSdkOpenApi.TAG).size();
        activity.onConfigurationChanged(new Configuration());
        Bundle state = new Bundle();
        activity.onSaveInstanceState(state);
        activity.onRestoreInstanceState(state);
        activity.onRequestPermissionsResult(1, new String[] {"p"}, new int[] {0});
        activity.onBackPressed();
        assertEquals(forwarded, TestApp.logs(UniSdkOpenApi.TAG).size());

        app.destroy();
        // onDestroy's line is the first one logged after that count.
        assertTrue(TestApp.logs(UniSdkOpenApi.TAG).get(forwarded).startsWith("onDestroy"));
    }
}
