package ru.obsavel.android.ui;

import androidx.fragment.app.FragmentActivity;

import app.account.PayMethodsPresenter;
import ru.obsavel.android.App;
import ru.obsavel.android.dao.model.Serial;
import ru.obsavel.android.dao.model.kino.MovieDetail;
import storage.SessionManager;

/**
 * Goes on after a passed DRM check of the serial screen: when a payment was waiting for the
 * check, the serial's payment starts again (the check now being recorded, it goes straight to the
 * pay options).
 */
public class DrmCheckTask {

    final FragmentActivity activity;
    final Serial serial;

    public DrmCheckTask(FragmentActivity activity, Serial serial) {
        this.activity = activity;
        this.serial = serial;
    }

    /**
     * Without a waiting payment a passed check leads nowhere further.
     */
    public void start(boolean pending) {
        if (!pending) {
            return;
        }
        // Only the cached detail is used; if it is missing, the payment does not restart.
        MovieDetail detail = App.getRepository(activity).getCachedMovieDetail(serial.getId());
        if (detail != null) {
            // Same call as the serial screen's purchase button.
            new PayMethodsPresenter(activity, SessionManager.getInstance()).checkMediaAndPay(false, detail);
        }
    }
}
