/*
 * Stand-in for the UniSdk facade, the client of a sign-in and billing service that can't be had
 * here. It sets the SDK's own parts going (config, reports, device id), signs in one local account
 * and answers every payment unpaid. Its hooks hand the game data on to the SDK's reports or write
 * what they were given to the log.
 */
package com.melvetro.unisdk.base;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.melvetro.unisdk.BuyingQuantity.UniBuyingQuantityReport;
import com.melvetro.unisdk.data.ChannelPayDataResult;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.data.UniPlatformData;
import com.melvetro.unisdk.listener.UniInitCallback;
import com.melvetro.unisdk.listener.UniLoginCallback;
import com.melvetro.unisdk.listener.UniLogoutCallback;
import com.melvetro.unisdk.listener.UniPayCallback;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkCommonUtils;
import com.melvetro.unisdk.utils.UniSdkStaticContent;
import com.melvetro.unisdk.utils.e;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.UUID;

public class UniSdkOpenApi {
    public static final String TAG = "UniSdkOpenApi";
    private static final int ADULT_AGE = 18;
    /** Play time a minor has left, in seconds. */
    private static final int MINOR_REMAIN_TIME = 5400;
    /** A payment that did not go through: none of the codes the game handles. */
    private static final int PAY_UNPAID = -1;
    private static UniSdkOpenApi instance;

    private final String userId = UUID.randomUUID().toString();
    private int screenDirection;
    private Activity activity;
    private UniLogoutCallback logoutCallback;

    // The next sign-in and billing answers. Each is used once, then the defaults come back: the
    // adult local account signed in, and the payment unpaid.
    private int loginCode = UniErrCode.COMMON_SUCCESS;
    private String loginMsg;
    private int loginAge = ADULT_AGE;
    private int payCode = PAY_UNPAID;
    private String payMsg = "unpaid";

    public static UniSdkOpenApi GetInstance() {
        if (instance == null) {
            instance = new UniSdkOpenApi();
        }
        return instance;
    }

    public void setScreenDirction(int direction) {
        screenDirection = direction;
    }

    public void UniInit(Activity activity, final UniInitCallback initCallback, UniLogoutCallback logoutCallback) {
        log("UniInit", activity);
        this.activity = activity;
        this.logoutCallback = logoutCallback;
        PlatformConfig.getInstance().loadConfig(activity);
        UniBuyingQuantityReport.getInstance().initReport(activity);
        UniSdkCommonUtils.initDeviceId(activity, new e() {
            @Override
            public void a() {
                UniBuyingQuantityReport.getInstance().reportLoadRes(null);
                initCallback.OnInitCallback("init success", UniErrCode.COMMON_SUCCESS);
            }
        });
    }

    public void UniLogin(UniLoginCallback callback) {
        int code = loginCode;
        String msg = loginMsg;
        int age = loginAge;
        loginCode = UniErrCode.COMMON_SUCCESS;
        loginMsg = null;
        loginAge = ADULT_AGE;
        if (code == UniErrCode.COMMON_SUCCESS) {
            JSONObject account = new JSONObject();
            try {
                account.put("age", age);
                account.put("ticket", UUID.randomUUID().toString());
                account.put("uni_user_id", userId);
                if (age < ADULT_AGE) {
                    account.put("remain_time_total", MINOR_REMAIN_TIME);
                    account.put("remain_time_today", MINOR_REMAIN_TIME);
                }
            } catch (JSONException ex) {
                Log.e(TAG, "UniLogin", ex);
            }
            UniPlatformData.getInstance().setUni_userId(userId);
            msg = account.toString();
        }
        log("UniLogin", code, msg);
        callback.OnLoginCallback(msg, code);
    }

    public void UniPay(int amount, String productId, String productName, String productDesc, String coinCount,
                       String coinName, String subject, String cpOrderId, int payType, UniPayCallback callback,
                       UniGameData gameData) {
        log("UniPay", amount, productId, productName, cpOrderId, gameData);
        int code = payCode;
        String msg = payMsg;
        payCode = PAY_UNPAID;
        payMsg = "unpaid";
        if (code == UniErrCode.COMMON_SUCCESS && gameData != null) {
            ChannelPayDataResult paid = new ChannelPayDataResult(gameData.getServerId(), gameData.getRoleId(),
                    UUID.randomUUID().toString(), String.valueOf(amount));
            UniBuyingQuantityReport.getInstance().reportPayForUni(paid, new UniBuyingQuantityReport.PayReportListener() {
                @Override
                public void onReport(int reportCode) {
                    log("recharge report", reportCode);
                }
            });
        }
        callback.OnPayCallback(msg, code);
    }

    public void UniLogout(UniGameData gameData) {
        log("UniLogout", gameData);
        logoutCallback.OnLogoutCallback("logout success", UniErrCode.COMMON_SUCCESS);
    }

    public void UniExit(UniGameData gameData) {
        log("UniExit", gameData);
        activity.finish();
    }

    public String getChannelId() {
        return PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "");
    }

    public void onRegisterFinish(UniGameData gameData) {
        log("onRegisterFinish", gameData);
        UniBuyingQuantityReport.getInstance().reportRegister(gameData);
    }

    public void onEnterGame(UniGameData gameData) {
        log("onEnterGame", gameData);
        UniBuyingQuantityReport.getInstance().reportEnterGame(gameData);
    }

    public void onCreatRole(UniGameData gameData) {
        log("onCreatRole", gameData);
        UniBuyingQuantityReport.getInstance().reportCreatRole(gameData);
    }

    public void onLevelUp(UniGameData gameData) {
        log("onLevelUp", gameData);
    }

    public void onExitGame(UniGameData gameData) {
        log("onExitGame", gameData);
    }

    public void onStartGame(Activity activity) {
        log("onStartGame", activity);
    }

    public void onResumeGame(Activity activity) {
        log("onResumeGame", activity);
    }

    public void onPauseGame(Activity activity) {
        log("onPauseGame", activity);
    }

    public void onStopGame(Activity activity) {
        log("onStopGame", activity);
    }

    public void onRestartGame(Activity activity) {
        log("onRestartGame", activity);
    }

    public void onDestroy(Activity activity) {
        log("onDestroy", activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, Object extra) {
        log("onActivityResult", activity, requestCode, resultCode, data, extra);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent", activity, intent);
    }

    private static void log(String hook, Object... given) {
        Log.i(TAG, hook + " " + Arrays.toString(given));
    }
}
