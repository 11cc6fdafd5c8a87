/*
 * Stand-in for the Cocos2d-x engine's activity, which is not rebuilt here: a plain Activity with
 * no GL view. There being no GL thread, runOnGLThread runs the runnable on the UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
