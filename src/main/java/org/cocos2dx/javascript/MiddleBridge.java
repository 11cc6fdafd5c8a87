/*
 * Static entry points that read configuration and SDK state kept in AppConfig and pass login,
 * logout, role reporting, charging and exit on to the SDKHelper singleton. Results go back to the
 * game's JavaScript as script strings evaluated on the GL thread. AppConfig carries state between
 * calls: charge sets chargeState before starting a payment, and chargeCallback later sends
 * whatever chargeState holds at that moment to the script side. The QQ helpers open QQ deep links
 * and fall back to a web page when launching them throws.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import org.cocos2dx.javascript.service.SDKHelper;
import org.cocos2dx.javascript.service.sdk.SDKStateCode;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.cocos2dx.utils.CodeHelp;
import org.cocos2dx.utils.SystemUtils;
import org.json.JSONObject;

public class MiddleBridge {

    /*
    * 配置相关
    * */
    public static String getGameBundleId() {
     return AppConfig.gameBundleId;
    }

    public static String getPackagePlatform() {
      return AppConfig.packagePlatform;
    }

    /*
    * 重启游戏
    * */
    public static void restartApp() {
        CodeHelp.restartApp(AppActivity.getInstance());
    }

    /*
    * SDK 相关
    * */
    public static void startSDK() {
        // When sdkBaseInit is already true it goes straight to login; otherwise it only calls
        // initSDK and does not log in here.
        if (AppConfig.sdkBaseInit) {
            SDKHelper.getInstance().login();
        } else {
            //初始化sdk
            SDKHelper.getInstance().initSDK(AppActivity.getInstance());
        }
    }

    public static void login() {
        SDKHelper.getInstance().login();
    }

    public static void logout() {
        SDKHelper.getInstance().logout();
    }

    public static void logoutToLogin() {
        // The script is posted through runOnGLThread so it runs on the Cocos GL thread instead of
        // the caller's thread.
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String evalStr = "MyGameApp.logoutGameToLoginScene()";
                Cocos2dxJavascriptJavaBridge.evalString(evalStr);
            }
        });
    }

    // 角色数据上报
    public static void reportRoleData(int type, String json) {
        SDKHelper.getInstance().reportRoleData(type, json);
    }

    public static void charge(String orderJson, String roleJson) {
        try {
            // Both strings are parsed first, so if either is malformed the exception is caught and
            // printed, and no role report, state change or charge takes place.
            JSONObject orderObject = new JSONObject(orderJson);
            JSONObject roleObject = new JSONObject(roleJson);
            // Role data is reported with type 0 before the charge begins.
            reportRoleData(0, roleJson);
            // This is set before the charge is started, so a later chargeCallback reports the
            // executed state unless chargeState changes in between.
            AppConfig.chargeState = SDKStateCode.CHARGE_STATE_EXECUTED;

            SDKHelper.getInstance().charge(orderObject, roleObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void chargeCallback() {
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // A chargeState of "1", for example, produces the script
                // MyGameApp.ChargeUtils.checkChargeState("1").
                String evalStr = "MyGameApp.ChargeUtils.checkChargeState(\"" + AppConfig.chargeState + "\")";
                Cocos2dxJavascriptJavaBridge.evalString(evalStr);
            }
        });
    }

    /*
    * 退出
    * */
    public static void exitGame() {
        SDKHelper.getInstance().exitGame();
    }

    public static boolean isNeedSdkExit() {
        return AppConfig.isNeedSdkExit;
    }


    /*
    * SDK 信息获取与设置等
    * */
    public static boolean getSDKInit() {
        // This returns sdkLoginFinish, the login-finished flag, not sdkBaseInit.
        return AppConfig.sdkLoginFinish;
    }

    public static String getSDKOpenId() {
        return AppConfig.sdkOpenId;
    }

    public static String getSDKToken() {
        return AppConfig.sdkToken;
    }

    public static String getSDKVerify() {
        try {
            // Each call writes the current token under "ticket" into the shared sdkVerify object,
            // replacing any earlier ticket, and then returns the whole object as JSON text.
            AppConfig.sdkVerify.put("ticket", AppConfig.sdkToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AppConfig.sdkVerify.toString();
    }

    public static String getDeviceInfo() {
        JSONObject deviceInfo = new JSONObject();
        try {
            // If any of the four lookups throws, no key has been added yet and the result is "{}".
            String onlyDeviceId = SystemUtils.getDeviceOnly();
            String deviceModel = SystemUtils.getSystemModel();
            String systemVersion = SystemUtils.getSystemVersion();
            // Brand "Foo" with incremental "123" gives "Android-Foo-123".
            String deviceOS = "Android-" + Build.BRAND + "-" + Build.VERSION.INCREMENTAL;

            deviceInfo.put("onlyDeviceId", onlyDeviceId);
            deviceInfo.put("deviceModel", deviceModel);
            deviceInfo.put("deviceOSVersion", systemVersion);
            deviceInfo.put("deviceOS", deviceOS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceInfo.toString();
    }

    public static boolean contactQQServicer(String qqNumber) {
        // qqNumber is appended as the uin parameter of the QQ chat deep link.
        String qqString = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber;
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(qqString));
        try {
            AppActivity.getInstance().startActivity(intent);
        } catch (Exception e) {
            // If launching the deep link throws, for example because no app handles the scheme, it
            // opens a QQ web page and returns false; true means the deep link launched. An
            // exception from this second launch is not caught here.
            e.printStackTrace();

            intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://im.qq.com/immobile/android/?_wwv=512&"));
            AppActivity.getInstance().startActivity(intent);

            return false;
        }
        return true;
    }

    public static boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // key is appended to an inner address that is already URL-encoded, so it arrives as that
        // address's k parameter.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));

        try {
            AppActivity.getInstance().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Same fallback as contactQQServicer: it opens the QQ web page and returns false.
            intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://im.qq.com/immobile/android/?_wwv=512&"));
            AppActivity.getInstance().startActivity(intent);
            return false;
        }
        return true;
    }
}
