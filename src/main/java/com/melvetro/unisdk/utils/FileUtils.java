/*
 * Static helpers that read files from the app's assets, either as text or as a drawable. Read and
 * decode failures are caught and logged, so callers get an empty string or null rather than an
 * exception.
 */
package com.melvetro.unisdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/***
 *
 * Description: 文件IO操作
 *
 */
public final class FileUtils {
    private static String TAG=FileUtils.class.getSimpleName();

    /**
     * Returns the manifest versionCode of the running package, or 0 when the package lookup fails.
     */
    private static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    /**
     * Reads an asset as UTF-8 line by line and joins the lines with no separator, so an asset
     * holding "a", newline, "b" comes back as "ab". A missing asset or a read error is caught and
     * printed, giving "" or whatever was read before the failure. The result is always logged at
     * debug level.
     */
    public static String readFileToString(Context ctx,String fileName){
        String jsonStr = "";
        String line="";
        try{
            InputStream inputStream = ctx.getAssets().open(fileName);
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    inputStream, "UTF-8"));
            line = bf.readLine();
            while (line != null) {
                jsonStr = jsonStr + line;
                line = bf.readLine();
            }
            bf.close();
        } catch (IOException e){
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }

        UniSdkLog.d(TAG, "readFileToString jsonStr="+jsonStr);
        return jsonStr;
    }
    /**
     * Decodes an asset into a Bitmap and wraps it in a BitmapDrawable. The method returns null
     * when the asset is missing, cannot be read, or does not decode to a bitmap.
     */
    public static Drawable getDrawableFromAsset(Context context,String fileName){
        Bitmap bitmap;
        try {
            InputStream in = context.getAssets().open(fileName);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if(bitmap!=null){// 获取系统API级别
                // Below API 14 it uses the constructor without Resources; from API 14 on, it
                // passes the context's resources so the drawable takes its density from them.
                if(Build.VERSION.SDK_INT<Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                {
                    return new BitmapDrawable(bitmap);
                }
                else
                {
                    return new BitmapDrawable(context.getResources(),bitmap);
                }

            }
        } catch (FileNotFoundException e) {
            UniSdkLog.e(TAG, fileName+"文件未定义");
        } catch (IOException e) {
            UniSdkLog.e(TAG, fileName+"getDrawableFromAsset io异常");
        }
        return null;
    }
}
