/*
 * Stand-in for the Cocos2d-x engine's JavaScript bridge: there is no script engine here, so
 * evalString writes the script it was given to the log, showing what the bridge told the game.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "JavascriptJavaBridge";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
