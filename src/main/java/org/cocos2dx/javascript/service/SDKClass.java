/*
 * Base of the SDK classes: AppActivity hands each of these lifecycle calls on, and a subclass
 * overrides the ones its SDK needs.
 */
package org.cocos2dx.javascript.service;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public class SDKClass {
    public void onStart() {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onRestart() {}

    public void onDestroy() {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onNewIntent(Intent intent) {}

    public void onBackPressed() {}

    public void onConfigurationChanged(Configuration newConfig) {}

    public void onRestoreInstanceState(Bundle savedInstanceState) {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
}
