package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches AppActivity under Robolectric, then does what the game's
 * script does at boot, and prints what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {

    @Test
    public void launch() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).create().start().resume().get();
        // This machine has no network: the SDK's reports end with its network-down code.
        TestApp.network(activity, false);
        MiddleBridge.startSDK();
        System.out.println("getSDKInit: " + MiddleBridge.getSDKInit());
        System.out.println("getSDKOpenId: " + MiddleBridge.getSDKOpenId());
        System.out.println("scripts evaluated: " + TestApp.logs(Cocos2dxJavascriptJavaBridge.TAG));
    }
}
