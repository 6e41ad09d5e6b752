package ru.obsavel.android.ui.activity;

import android.view.View;

import app.account.PayMethodsPresenter;
import ru.obsavel.android.App;
import ru.obsavel.android.dao.model.kino.MovieDetail;
import storage.SessionManager;

/**
 * The serial screen's subscription button: the payment (media check first) of the serial's cached detail.
 */
class SubsClickListener implements View.OnClickListener {

    final SerialActivity activity;

    SubsClickListener(SerialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reads only the repository's cache, so no fetch is made here.
        MovieDetail detail = App.getRepository(activity).getCachedMovieDetail(activity.serialId);
        // With no cached detail for serialId, the tap does nothing.
        if (detail != null) {
            // A new presenter is made for each tap.
            new PayMethodsPresenter(activity, SessionManager.getInstance()).checkMediaAndPay(true, detail);
        }
    }
}
