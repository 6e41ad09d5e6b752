// Stands in for com.google.android.gms.internal.measurement.f3_2 of the app's shrunk build, a
// class whose constructor's first argument picks what it does. Kind 12: the DiffUtil callback
// that compares the episode list a season carousel shows (b) with a new one (c). Kind 19: the
// success listener of the Huawei AppTouch app-info request (MainActivity): with the app info at
// hand it runs the update check for the activity (b), whose result goes to the callback (c).
package com.google.android.gms.internal.measurement;

import android.content.Context;

import androidx.recyclerview.widget.DiffUtil;

import com.huawei.hms.support.log.HMSLog;
import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.util.List;
import java.util.Objects;

import tasks.FailureCallback;

public final class f3_2 extends DiffUtil.Callback implements FailureCallback<Object> {
    public final int a;
    public Object b;
    public Object c;

    public f3_2(int kind, Object first, Object second, boolean unused) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    public f3_2(int kind) {
        this.a = kind;
    }

    @Override
    public void onSuccess(Object data) {
        if (a == 19) {
            HMSLog.i("AppTouchClientImpl", "getAppInfo onSuccess");
            UpdateSdkAPI.checkAppUpdate((Context) b, (CheckUpdateCallBack) c, false, false);
        }
    }

    @Override
    public int getOldListSize() {
        return ((List<?>) b).size();
    }

    @Override
    public int getNewListSize() {
        return ((List<?>) c).size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return Objects.equals(((List<?>) b).get(oldItemPosition), ((List<?>) c).get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return Objects.equals(((List<?>) b).get(oldItemPosition), ((List<?>) c).get(newItemPosition));
    }
}
