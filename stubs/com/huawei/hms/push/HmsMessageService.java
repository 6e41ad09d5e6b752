// Stands in for Huawei HMS Push's com.huawei.hms.push.HmsMessageService (HMS Push is not served):
// the service base class whose onMessageReceived/onNewToken the app's HMSMsgService overrides.
// Without the HMS core nothing is delivered to it.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
