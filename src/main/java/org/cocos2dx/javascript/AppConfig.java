/*
 * The game shell's static state, read by MiddleBridge and written by the SDK class.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.javascript.service.sdk.SDKStateCode;
import org.json.JSONObject;

public class AppConfig {
    /** The app's package name, set when AppActivity is created. */
    public static String gameBundleId = "";
    /** The SDK's channel, recorded at login. */
    public static String packagePlatform = "";

    public static boolean sdkBaseInit = false;
    public static boolean sdkLoginFinish = false;
    public static String sdkOpenId = "";
    public static String sdkToken = "";
    public static JSONObject sdkVerify = new JSONObject();

    public static int chargeState = SDKStateCode.CHARGE_STATE_UNKNOWN;

    /** The game's exit goes through the SDK. */
    public static boolean isNeedSdkExit = true;
}
