// Stands in for Huawei HMS Push's com.huawei.hms.push.RemoteMessage (HMS Push is not served):
// the message bundle (its "data" JSON string and "notification" bundle) and the lazily built
// notification, as push.dispatch.NotificationTask kind 1 reads them.
package com.huawei.hms.push;

import android.os.Bundle;

public class RemoteMessage {
    public final Bundle bundle;
    public Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public static class Notification {
        private final String title;
        private final String body;

        public Notification(Bundle bundle) {
            this.title = bundle.getString("title");
            this.body = bundle.getString("body");
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        @Override
        public String toString() {
            return "Notification{title='" + title + "', body='" + body + "'}";
        }
    }
}
