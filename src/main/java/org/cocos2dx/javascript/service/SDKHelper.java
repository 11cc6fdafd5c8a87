/*
 * Forwards the game's SDK requests to whichever SDKListener is registered, so callers need no
 * knowledge of a particular SDK. The single shared instance holds that listener. setSDKListener
 * must run before any forwarding method is called. Most requests pass AppActivity's instance as
 * the activity. Charge results come back through chargeCallback to MiddleBridge.
 */
package org.cocos2dx.javascript.service;

import android.app.Activity;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.MiddleBridge;
import org.json.JSONObject;

public class SDKHelper {
    private static SDKHelper _instance;
    private SDKListener _sdkListener;

    /**
     * Creates the instance lazily on the first call and returns that same object afterwards, so a
     * listener set once is seen by every caller.
     */
    public static SDKHelper getInstance(){
        if (_instance == null){
            _instance = new SDKHelper();
        }
        return _instance;
    }

    public void setSDKListener(SDKListener listener){
        _sdkListener = listener;
    }

    /**
     * Calls to this interface's request methods come through SDKHelper, while the success and
     * failure methods are invoked by the implementation itself as SDK results arrive.
     */
    public interface SDKListener{
        void initSDK(Activity activity);
        void initSuccess(Activity activity);
        void initFailure(Activity activity);

        void login(Activity activity);
        void loginSuccess(String openId, String token);
        void loginFailure(Activity activity);

        void logout(Activity activity);
        void logoutSuccess(Activity activity);
        void logoutFailure(Activity activity);

        void charge(Activity activity, JSONObject orderInfo, JSONObject productInfo);
        void chargeSuccess();

        void exitGame(Activity activity);

        void reportRoleData(int type, String info);
    }

    public void initSDK(Activity activity){
        _sdkListener.initSDK(activity);
    }

    public void login(){
        _sdkListener.login(AppActivity.getInstance());
    }

    public void logout(){
        _sdkListener.logout(AppActivity.getInstance());
    }

    public void exitGame(){
        _sdkListener.exitGame(AppActivity.getInstance());
    }

    public void reportRoleData(int type, String info){
        _sdkListener.reportRoleData(type, info);
    }

    public void charge(JSONObject orderInfo, JSONObject productInfo){
        _sdkListener.charge(AppActivity.getInstance(), orderInfo, productInfo);
    }

    /**
     * Takes no result argument, so success and failure reach MiddleBridge the same way.
     */
    public void chargeCallback(){

        MiddleBridge.chargeCallback();
    }
}
