/*
 * Connects the game to UniSdkOpenApi, registering itself with SDKHelper on construction and
 * handling init, login, logout, payment, role reports, exit and activity lifecycle events. A
 * successful init leads straight into login. A login stores the id and ticket in AppConfig and
 * creates the shared gameData. Later role reports fill that gameData, and logout, payment and exit
 * hand it back to the SDK, so those calls depend on a finished login. Logout and payment results
 * return to the game through MiddleBridge.
 */
package org.cocos2dx.javascript.service.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.melvetro.unisdk.base.UniSdkOpenApi;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.listener.UniInitCallback;
import com.melvetro.unisdk.listener.UniLoginCallback;
import com.melvetro.unisdk.listener.UniLogoutCallback;
import com.melvetro.unisdk.listener.UniPayCallback;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkStaticContent;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppConfig;
import org.cocos2dx.javascript.MiddleBridge;
import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.javascript.service.SDKHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKUni extends SDKClass implements SDKHelper.SDKListener{
    public static final String TAG = "FUN_REAL";
    /**
     * Type codes accepted by reportRoleData to choose which SDK hook receives the role data.
     */
    public static int CREATE = 1,  LOGIN = 2, LEVELUP = 3,  EXIT = 4;
    /**
     * Shared by every call in this class; it stays null until loginSuccess runs.
     */
    public static UniGameData gameData;

    /**
     * Constructing this class is what gives SDKHelper a listener; a second instance would replace
     * the first one.
     */
    public SDKUni() {
        SDKHelper.getInstance().setSDKListener(this);
    }

    @Override
    public void initSDK(Activity activity) {
        UniSdkOpenApi.GetInstance().setScreenDirction(UniSdkStaticContent.SCREEN_DIRCTION_PROTRAIT);
        // UniInit takes two callbacks: one for the init result and one for logout results, and the
        // second is the only path to logoutSuccess in this class.
        UniSdkOpenApi.GetInstance().UniInit(activity, new UniInitCallback() {
            @Override
            public void OnInitCallback(String msg, int resultCode) {
                Log.i("t", " initsdk initcallback");
                Log.i("t", "msg = " + msg + ", resultCode = " + resultCode);
                // Only a success code reaches initSuccess; any other code goes to initFailure.
                if (resultCode == UniErrCode.COMMON_SUCCESS) {
                    initSuccess(activity);
                } else {
                    initFailure(activity);
                }
            }
        }, new UniLogoutCallback() {
            @Override
            public void OnLogoutCallback(String msg, int resultCode) {
                Log.i("t", " logout callback");
                Log.i("t", "msg = " + msg + ", resultCode = " + resultCode);
                if (resultCode == UniErrCode.COMMON_SUCCESS) {
                    logoutSuccess(activity);
                } else {
                    logoutFailure(activity);
                }
            }
        });
    }

    @Override
    public void initSuccess(Activity activity) {
        // Marks the SDK base as ready and then starts login at once, so init and login always run
        // as one sequence.
        AppConfig.sdkBaseInit = true;
        login(activity);
    }

    @Override
    public void initFailure(Activity activity) {

    }

    @Override
    public void login(Activity activity) {
        // The activity argument is not used; results arrive in uniLoginCallback below.
        UniSdkOpenApi.GetInstance().UniLogin(uniLoginCallback);
    }

    /**
     * Kept as a field so every retry reuses the same callback object.
     */
    public UniLoginCallback uniLoginCallback = new UniLoginCallback() {

        @Override
        public void OnLoginCallback(String msg, int resultCode) {
            Log.i("main", " UniLogin callback");
            Log.i("main", "msg = " + msg + ", resultCode = " + resultCode);
            // On success msg is JSON with an age field. Age 0 and ages under 18 read their
            // remaining time first; every age then reaches loginSuccess with its id and ticket. The
            // channel id is stored for every age, but a JSON error, such as a missing ticket, skips
            // it too and only prints the trace.
            if (resultCode == UniErrCode.COMMON_SUCCESS) {
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    int age = jsonObject.getInt("age");
                    if(age == 0){//未成年剩余时间
                        int remainTimeTotal = jsonObject.getInt("remain_time_total");
                        loginSuccess(jsonObject.getString("uni_user_id"), jsonObject.getString("ticket"));
                    }
                    else if(age < 18){//未满18岁剩余时间
                        int remainTimeToday = jsonObject.getInt("remain_time_today");
                        loginSuccess(jsonObject.getString("uni_user_id"), jsonObject.getString("ticket"));
                    }
                    else{//成年
                        String ticket = jsonObject.getString("ticket");
                        String sdkUid = jsonObject.getString("uni_user_id");
                        loginSuccess(sdkUid, ticket);
                    }
                    // 记录渠道标签
                    AppConfig.packagePlatform = UniSdkOpenApi.GetInstance().getChannelId();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (resultCode == UniErrCode.LOGIN_RESULT_AGE18_FAIL) {
                // The three age-limit codes show the SDK message as a long toast and do not retry
                // login.
                Toast toast = Toast.makeText(AppActivity.getInstance(), msg, Toast.LENGTH_LONG);
                toast.show();

            } else if (resultCode == UniErrCode.LOGIN_RESULT_AGE18_TIMEOUT) {
                Toast toast = Toast.makeText(AppActivity.getInstance(), msg, Toast.LENGTH_LONG);
                toast.show();
            } else if (resultCode == UniErrCode.LOGIN_RESULT_AGE0_TIMEOUT) {
                Toast toast = Toast.makeText(AppActivity.getInstance(), msg, Toast.LENGTH_LONG);
                toast.show();
            } else {
                // Any other code, unknown ones included, starts a new login with the same
                // callback, so repeated failures keep retrying without limit.
                login(AppActivity.getInstance()); // 其他错误时重新登录
            }

        }
    };

    @Override
    public void loginSuccess(String openId, String token) {
        AppConfig.sdkOpenId = openId;
        AppConfig.sdkToken = token;
        AppConfig.sdkLoginFinish = true;

        // A fresh, empty UniGameData replaces any earlier one, and its role fields stay unset
        // until reportRoleData fills them.
        gameData = new UniGameData();
        UniSdkOpenApi.GetInstance().onRegisterFinish(gameData);
    }

    @Override
    public void loginFailure(Activity activity) {
        // Retries login; the activity is passed on but login ignores it.
        login(activity);
    }

    @Override
    public void logout(Activity activity) {
        // Passes the gameData from the last login; the result arrives through the logout callback
        // registered in initSDK.
        UniSdkOpenApi.GetInstance().UniLogout(gameData);
    }

    @Override
    public void logoutSuccess(Activity activity) {
        // Clears the flag, id and token before MiddleBridge.logoutToLogin, so the login flow does
        // not start with stale credentials.
        AppConfig.sdkLoginFinish = false;
        AppConfig.sdkOpenId = "";
        AppConfig.sdkToken = "";
        MiddleBridge.logoutToLogin();
    }

    @Override
    public void logoutFailure(Activity activity) {

    }

    @Override
    public void charge(Activity activity, JSONObject orderInfo, JSONObject productInfo) {
        try {
            // Every key read here must be present: a missing one throws before UniPay is called,
            // the catch below only prints it, and no charge callback reaches the bridge.
            String orderId = orderInfo.getString("orderId");
            int realAmount = orderInfo.getInt("realAmount");
            String goodsId = orderInfo.getString("goodsId");
            String goodsName = orderInfo.getString("goodsName");
            String goodsDesc = orderInfo.getString("goodsDesc");
            String extraInfo = orderInfo.getString("extraInfo");
            // realAmount and orderId go to UniPay unchanged, together with the shared gameData
            // from login.
            UniSdkOpenApi.GetInstance().UniPay(realAmount, goodsId, goodsName, goodsDesc, "0", "元宝", goodsName, orderId, 1001, new UniPayCallback() {

                @Override
                public void OnPayCallback(String msg, int resultCode) {

                    // Success sets chargeState to CHARGE_STATE_SUCCESS, and every other code sets
                    // CHARGE_STATE_FAILURE through chargeFailed. The age-limit codes in between
                    // also show the SDK message as a toast. Every branch ends by notifying the
                    // bridge.
                    if (resultCode == UniErrCode.COMMON_SUCCESS) {
                        AppConfig.chargeState = SDKStateCode.CHARGE_STATE_SUCCESS;
                        chargeSuccess();
                    }else if(resultCode == UniErrCode.PAY_RESULT_AGE0_ERR){
                        Toast toast = Toast.makeText(AppActivity.getInstance(), msg, Toast.LENGTH_LONG);
                        toast.show();
                        chargeFailed();
                    }else if(resultCode == UniErrCode.PAY_RESULT_AGE8_ERR){
                        Toast toast = Toast.makeText(AppActivity.getInstance(), msg, Toast.LENGTH_LONG);
                        toast.show();
                        chargeFailed();
                    }else if(resultCode == UniErrCode.PAY_RESULT_AGE16_50_ERR){
                        Toast toast = Toast.makeText(AppActivity.getInstance(), msg, Toast.LENGTH_LONG);
                        toast.show();
                        chargeFailed();
                    }else if(resultCode == UniErrCode.PAY_RESULT_AGE16_200_ERR){
                        Toast toast = Toast.makeText(AppActivity.getInstance(), msg, Toast.LENGTH_LONG);
                        toast.show();
                        chargeFailed();
                    }else if(resultCode == UniErrCode.PAY_RESULT_AGE18_100_ERR){
                        Toast toast = Toast.makeText(AppActivity.getInstance(), msg, Toast.LENGTH_LONG);
                        toast.show();
                        chargeFailed();
                    }else if(resultCode == UniErrCode.PAY_RESULT_AGE18_400_ERR){
                        Toast toast = Toast.makeText(AppActivity.getInstance(), msg, Toast.LENGTH_LONG);
                        toast.show();
                        chargeFailed();
                    }
                    else {
                        chargeFailed();
                    }
                }

                @Override
                public void OnGetOrderIdSuccess(String msg, int resultCode, String orderId, String productName) {
                }
            }, gameData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void chargeSuccess() {
        // chargeSuccess and chargeFailed both reach SDKHelper.chargeCallback, so the bridge gets
        // the same call for either outcome.
        SDKHelper.getInstance().chargeCallback();
    }
    public void chargeFailed() {
        AppConfig.chargeState = SDKStateCode.CHARGE_STATE_FAILURE;
        SDKHelper.getInstance().chargeCallback();
    }

    @Override
    public void exitGame(Activity activity) {
        // Reports the exit with the current role data first, then asks the SDK to exit; both
        // receive null if no login has finished.
        UniSdkOpenApi.GetInstance().onExitGame(gameData);
        UniSdkOpenApi.GetInstance().UniExit(gameData);
    }

    @Override
    public void reportRoleData(int type, String paramData) {
        // The type code and the raw paramData are logged before any parsing.
        Log.i("type", "type_" + type);
        Log.i("info", "info_" + paramData);

        JSONObject roleInfo = null;
        JSONObject serverInfo = null;
        JSONObject guildInfo = null;
        try {
            // paramData must be JSON holding roleInfo, serverInfo and guildInfo objects. Any
            // missing object or key throws, the catch below prints it, and no hook is called for
            // that report.
            JSONObject obj = new JSONObject(paramData);
            roleInfo = obj.getJSONObject("roleInfo");
            serverInfo = obj.getJSONObject("serverInfo");
            guildInfo = obj.getJSONObject("guildInfo");

            // gameData is created only in loginSuccess, so a report before login fails here and is
            // caught the same way.
            gameData.setAccountId(roleInfo.getString("accountId"));// 游戏用户的账号
            gameData.setRoleId(roleInfo.getString("id"));// 游戏用户唯一id
            gameData.setRoleLevel(roleInfo.getString("level"));// 用户的游戏角色等级
            gameData.setRoleName(roleInfo.getString("name"));// 用户的游戏角色名称
            gameData.setServerId(serverInfo.getString("id"));// 游戏服务器id
            gameData.setServerName(serverInfo.getString("name"));// 游戏服务器名称
            gameData.setData("roleCTime", roleInfo.getString("createTime"));// 创建角色的时间
            gameData.setData("vip", roleInfo.getString("vipLevel"));// 用户游戏vip等级
            gameData.setData("gender", roleInfo.getString("gender"));// 性别
            gameData.setData("power", roleInfo.getString("playerFight"));// 战力
            // Profession, friend list, intimacy and nexus fields are fixed values, not read from
            // paramData.
            gameData.setData("professionid", "");// 职业id
            gameData.setData("profession", "");// 职业名称
            gameData.setData("balance", roleInfo.getString("balance"));// 用户当前虚拟币余额
            gameData.setData("balanceid", roleInfo.getString("balanceId"));
            gameData.setData("balancename", roleInfo.getString("balanceName"));
            gameData.setData("partyid", guildInfo.getString("id"));// 宗族id
            gameData.setData("partyname", guildInfo.getString("name"));// 宗族名称
            gameData.setData("partyroleid", guildInfo.getString("permissionId"));// 宗族职位(权限)id
            gameData.setData("partyrolename", guildInfo.getString("permissionName"));// 宗族职位(权限)名称
            gameData.setData("friendlist", "");// 好友列表
            gameData.setData("intimacy", "0");// 红颜亲密度
            gameData.setData("nexusid", "0");// 仙府id
            gameData.setData("nexusname", "无");// 仙府名称

            // type chooses the hook: 1 goes to onCreatRole, 2 to onEnterGame, 3 to onLevelUp and 4
            // to onExitGame. For example, type 3 sends the just-filled gameData to onLevelUp. Any
            // other type fills gameData but reports nothing, and the values remain on the shared
            // object.
            if (type == CREATE){
                UniSdkOpenApi.GetInstance().onCreatRole(gameData);
            }else if (type == LOGIN){
                UniSdkOpenApi.GetInstance().onEnterGame(gameData);
            }else if (type == LEVELUP){
                UniSdkOpenApi.GetInstance().onLevelUp(gameData);
            }else if (type == EXIT){
                UniSdkOpenApi.GetInstance().onExitGame(gameData);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        // Each lifecycle hook passes AppActivity's instance to the matching UniSdkOpenApi method
        // rather than taking an activity from the caller.
        UniSdkOpenApi.GetInstance().onStartGame(AppActivity.getInstance());
    }

    @Override
    public void onResume() {
        UniSdkOpenApi.GetInstance().onResumeGame(AppActivity.getInstance());
    }

    @Override
    public void onPause() {
        UniSdkOpenApi.GetInstance().onPauseGame(AppActivity.getInstance());
    }

    @Override
    public void onDestroy() {
        UniSdkOpenApi.GetInstance().onDestroy(AppActivity.getInstance());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code, result code and intent are forwarded unchanged.
        UniSdkOpenApi.GetInstance().onActivityResult(AppActivity.getInstance(), requestCode, resultCode, data, null);
    }

    /**
     * Back presses, configuration changes, saved and restored state, and permission results are
     * not forwarded to the SDK.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onNewIntent(Intent intent) {
        UniSdkOpenApi.GetInstance().onNewIntent(AppActivity.getInstance(), intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onRestart() {
        // Restart and stop are forwarded like the other lifecycle events.
        UniSdkOpenApi.GetInstance().onRestartGame(AppActivity.getInstance());
    }

    @Override
    public void onStop() {
        UniSdkOpenApi.GetInstance().onStopGame(AppActivity.getInstance());
    }
}
