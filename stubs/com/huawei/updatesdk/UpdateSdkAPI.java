// Stand-in for the HMS update SDK's com.huawei.updatesdk.UpdateSdkAPI. There is no Huawei
// AppGallery here: an update check always answers that no update is available (status 3, no
// upgrade info), and no update dialog is ever shown.
package com.huawei.updatesdk;

import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.appmgr.bean.AppInfoAdapter;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public final class UpdateSdkAPI {
    /** The check's status extra when the store has no upgrade for the app. */
    public static final int NO_UPGRADE_INFO = 3;

    private UpdateSdkAPI() {
    }

    public static void checkAppUpdate(Context context, CheckUpdateCallBack callback, boolean isShowImmediate,
                                      boolean forceUpdate) {
        if (callback != null) {
            // Answers at once on the caller's thread; the SDK answers later.
            callback.onUpdateInfo(new Intent().putExtra("status", NO_UPGRADE_INFO));
        }
    }

    public static void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
    }

    public static void showUpdateDialogByAppInfo(Context context, ApkUpgradeInfo info, AppInfoAdapter appInfo) {
    }
}
