package org.cocos2dx.utils;

import android.app.Activity;
import android.content.Intent;

public class CodeHelp {

    /**
     * Restarts the game: the app's launch activity starts anew in a cleared task and the current
     * one finishes. The process keeps running.
     */
    public static void restartApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
