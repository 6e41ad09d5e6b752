/*
 * Handles the result of an app-update check for MainActivity; only onUpdateInfo acts. It logs the
 * status and failure fields of the result intent. When the intent carries ApkUpgradeInfo, it asks
 * the app-touch client for app info and attaches failure and success listeners that both hold the
 * activity and the upgrade info. If the intent flags a cancelled compulsory update, the process
 * ends.
 */
package app.kino.ui;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.common.HuaweiApi;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;

import app.core3.BindParams;
import app.log.AppLog;
import com.huawei.hmf.tasks.Task;
import huawei.AppTouchRequest;
import update.AppUpdate;
import util.ApiHolder;
import ru.obsavel.android.ui.activity.MainActivity;

public final class AppUpdateCallback implements CheckUpdateCallBack {
    public final MainActivity activity;

    public AppUpdateCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
    public final void onMarketInstallInfo(Intent intent) {
    }

    @Override // com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
    public final void onMarketStoreError(int rtnCode) {
    }

    @Override
    public final void onUpdateInfo(Intent intent) {
        // A null intent skips the whole handler, including the exit check.
        if (intent != null) {
            Activity mainActivity = this.activity;
            // The value -99 is logged whenever the status extra is missing.
            AppLog.w("UPDATE", "check update status is:" + intent.getIntExtra("status", -99));
            int intExtra = intent.getIntExtra("failcause", -99);
            String stringExtra = intent.getStringExtra("failreason");
            boolean booleanExtra = intent.getBooleanExtra("compulsoryUpdateCancel", false);
            AppLog.w("UPDATE", "rtnCode = " + intExtra + "rtnMessage = " + stringExtra);
            Serializable serializableExtra = intent.getSerializableExtra("updatesdk_update_info");
            // The upgrade request starts only when the extra is present and is an ApkUpgradeInfo;
            // otherwise only the logging and the exit check run.
            if (serializableExtra instanceof ApkUpgradeInfo) {
                AppUpdate.attachActivityHelper(mainActivity);
                ApkUpgradeInfo info = (ApkUpgradeInfo) serializableExtra;
                HuaweiApi api = ApiHolder.getAppTouchClient(mainActivity);
                HMSLog.i("AppTouchClientImpl", "getAppInfo");
                Task<Object> task = api.doWrite(new AppTouchRequest("apptouch.getAppInfo", ""));
                // The failure listener is attached first, and the success listener goes on the
                // task that call returns; both get the same activity and info.
                BindParams failureListener = new BindParams(26);
                failureListener.first = mainActivity;
                failureListener.second = info;
                Task<Object> failureTask = task.addOnFailureListener(failureListener);
                io.sentry.internal.debugmeta.c_2 successListener = new io.sentry.internal.debugmeta.c_2(19, false);
                successListener.primary = mainActivity;
                successListener.secondary = info;
                failureTask.addOnSuccessListener(successListener);
            }
            // These lines are logged for every non-null intent, even when no upgrade info was
            // found.
            AppLog.w("UPDATE", "check update success and there is a new update");
            AppLog.w("UPDATE", "check update isExit=" + booleanExtra);
            // compulsoryUpdateCancel defaults to false, so the process exits only when the extra
            // is explicitly true. The throw runs only if System.exit returns.
            if (booleanExtra) {
                System.exit(0);
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            }
        }
    }

    @Override // com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
    public final void onUpdateStoreError(int rtnCode) {
    }
}
