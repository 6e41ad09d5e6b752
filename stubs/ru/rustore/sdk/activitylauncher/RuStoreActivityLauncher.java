// Stand-in for RuStore SDK ru.rustore.sdk.activitylauncher.RuStoreActivityLauncher (RuStore is
// not served): starts the CONFIRMATION_PENDING_INTENT for a result and hands the result code to
// the RESULT_RECEIVER, then finishes.
package ru.rustore.sdk.activitylauncher;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.ResultReceiver;

public class RuStoreActivityLauncher extends Activity {
    public static final int c = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        PendingIntent pendingIntent = getIntent().getParcelableExtra("CONFIRMATION_PENDING_INTENT");
        if (pendingIntent == null) {
            sendResult(RESULT_CANCELED);
            return;
        }
        try {
            startIntentSenderForResult(pendingIntent.getIntentSender(), c, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            sendResult(RESULT_CANCELED);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == c) {
            sendResult(resultCode);
        }
    }

    private void sendResult(int resultCode) {
        ResultReceiver receiver = getIntent().getParcelableExtra("RESULT_RECEIVER");
        if (receiver != null) {
            receiver.send(resultCode, null);
        }
        finish();
    }
}
