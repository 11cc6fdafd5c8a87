/*
 * The app's start: the game's activity. onCreate makes the SDK class, which registers itself with
 * SDKHelper, and every lifecycle call that the SDK class overrides is handed on to it.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.javascript.service.sdk.SDKUni;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Set in onCreate and never cleared here, so getInstance returns null before the first
     * onCreate and keeps the last created activity after it is destroyed.
     */
    private static AppActivity instance;
    /**
     * Created in onCreate. Every forwarding override below dereferences it, so none of them may
     * run before onCreate.
     */
    private SDKClass sdk;

    public static AppActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The framework's onCreate comes first, as Android requires, before any field of this
        // activity is set.
        super.onCreate(savedInstanceState);
        instance = this;
        // instance and gameBundleId are both set before SDKUni is constructed, so they are already
        // in place while its constructor runs.
        AppConfig.gameBundleId = getPackageName();
        sdk = new SDKUni();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each override calls super first and the SDK after it, so the SDK learns of an event only
        // once the activity has handled it.
        sdk.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // AppActivityTest expects this call to produce the facade's onDestroy log line after every
        // other forwarded call.
        sdk.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdk.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back press goes to the SDK even after the activity's own handling of it;
        // AppActivityTest shows that the facade logs nothing for it.
        sdk.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sdk.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        sdk.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        sdk.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
