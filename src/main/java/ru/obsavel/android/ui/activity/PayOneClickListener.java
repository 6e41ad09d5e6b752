package ru.obsavel.android.ui.activity;

import android.view.View;

import app.account.PayMethodsPresenter;
import ru.obsavel.android.App;
import ru.obsavel.android.dao.model.kino.MovieDetail;
import storage.SessionManager;

/**
 * The serial screen's single purchase button: the payment (media check first) of the serial's cached detail.
 */
class PayOneClickListener implements View.OnClickListener {

    final SerialActivity activity;

    PayOneClickListener(SerialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If the serial's detail is not cached, the tap does nothing.
        MovieDetail detail = App.getRepository(activity).getCachedMovieDetail(activity.serialId);
        if (detail != null) {
            // Same payment call as DrmCheckTask makes after a passed check.
            new PayMethodsPresenter(activity, SessionManager.getInstance()).checkMediaAndPay(false, detail);
        }
    }
}
