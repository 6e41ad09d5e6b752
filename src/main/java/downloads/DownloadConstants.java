/*
 * Configures the app's media3 download service: the constructor fixes the foreground notification
 * id, update interval and channel, while the overrides take the download manager, the tap intent
 * and the notification helper from the DownloadModule singleton.
 */
package downloads;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadService;
import androidx.media3.exoplayer.scheduler.Scheduler;

import java.util.List;

import app.download.DownloadModule;
import ru.tv1.kino.R;

/**
 * The app's download service: notification id 1 updated every second on the "download_channel"
 * channel, its downloads run by the manager DownloadModule holds.
 */
public abstract class DownloadConstants extends DownloadService {

    public DownloadConstants() {
        // The final 0 gives the channel no description resource.
        super(1, DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL, "download_channel",
                R.string.exo_download_notification_channel_name, 0);
    }

    @NonNull
    @Override
    public DownloadManager getDownloadManager() {
        return DownloadModule.Companion.getInstance().getDownloadManager();
    }

    @Nullable
    @Override
    protected Scheduler getScheduler() {
        // With no Scheduler, nothing restarts the service when download requirements become met
        // while it is stopped.
        return null;
    }

    @NonNull
    @Override
    protected Notification getForegroundNotification(@NonNull List<Download> downloads, int notMetRequirements) {
        DownloadModule module = DownloadModule.Companion.getInstance();
        Intent intent = module.getIntent();
        // No module intent means a notification without a tap action; an explicit mutability flag
        // is required when targeting Android 12 and above.
        PendingIntent contentIntent = intent == null ? null
                : PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        return module.getNotificationHelper()
                .buildProgressNotification(this, R.drawable.ic_download, contentIntent, null, downloads);
    }
}
