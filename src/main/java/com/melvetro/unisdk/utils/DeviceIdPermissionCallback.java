/*
 * Permission callback that, whether the request is granted or denied, initializes DeviceID with
 * the stored activity and updates the shared state in UniSdkCommonUtils. It marks device-ID setup
 * as done and no longer in progress, calls a() on every entry queued in initDeviceList, then
 * empties that list.
 */
package com.melvetro.unisdk.utils;

import android.app.Activity;

import com.ralnorix.deviceid.DeviceID;
import com.ralnorix.jz.permissions.OnPermission;

import java.util.List;

final class DeviceIdPermissionCallback implements OnPermission {

    private final Activity activity;

    DeviceIdPermissionCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void hasPermission(List<String> granted, boolean all) {
        DeviceID.getInstance().init(activity);
        UniSdkCommonUtils.hasInitDeviceId = true;
        UniSdkCommonUtils.initDeviceNow = false;
        for (int i = 0; i < UniSdkCommonUtils.initDeviceList.size(); i++) {
            e initDeviceCallBack = UniSdkCommonUtils.initDeviceList.get(i);
            initDeviceCallBack.a();
        }
        UniSdkCommonUtils.initDeviceList.clear();
    }

    @Override
    public void noPermission(List<String> denied, boolean never) {
        // The denied path does the same work as the granted one, so queued entries are still
        // released when permission is refused; only this log line differs.
        UniSdkLog.d(UniSdkCommonUtils.TAG, "request noPermission ");
        DeviceID.getInstance().init(activity);
        UniSdkCommonUtils.hasInitDeviceId = true;
        UniSdkCommonUtils.initDeviceNow = false;
        for (int i = 0; i < UniSdkCommonUtils.initDeviceList.size(); i++) {
            e initDeviceCallBack = UniSdkCommonUtils.initDeviceList.get(i);
            initDeviceCallBack.a();
        }
        // Clearing after the loop keeps a later callback from calling the same queued entries
        // again.
        UniSdkCommonUtils.initDeviceList.clear();
    }

}
