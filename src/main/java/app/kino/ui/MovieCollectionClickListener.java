/*
 * Click handler on MovieActivity that opens CollectionActivity for a movie's related titles.
 * Variant 0 passes the movie's similar ids, and any other variant passes its recommended ids. Each
 * intent carries the stored title and sets amediateka to false, the same extras that
 * CollectionIntentFactory builds.
 */
package app.kino.ui;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import ru.obsavel.android.dao.model.kino.MovieDetail;
import ru.obsavel.android.ui.activity.CollectionActivity;
import ru.obsavel.android.ui.activity.MovieActivity;

public final class MovieCollectionClickListener implements View.OnClickListener {
    public final int variant;
    public final MovieActivity activity;
    public final MovieDetail detail;
    public final String title;

    public MovieCollectionClickListener(int func, String str, MovieDetail movieDetail, MovieActivity movieActivity) {
        this.variant = func;
        this.activity = movieActivity;
        this.title = str;
        this.detail = movieDetail;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        ArrayList<Integer> recommendedIds;
        ArrayList<Integer> similarIds;
        int i = this.variant;
        // A null detail is allowed; the ids extra then becomes null instead of failing.
        MovieDetail movieDetail = this.detail;
        String str = this.title;
        MovieActivity movieActivity = this.activity;
        switch (i) {
            case 0:
                int DEFAULT_REQUEST_CODE = MovieActivity.DEFAULT_REQUEST_CODE;
                if (movieDetail != null) {
                    similarIds = movieDetail.getSimilarIds();
                } else {
                    similarIds = null;
                }
                Intent intent = new Intent(movieActivity, CollectionActivity.class);
                intent.putExtra("title", str);
                // The list is copied into a new ArrayList before it goes into the intent; a null
                // list stays null.
                intent.putIntegerArrayListExtra("ids", similarIds != null ? new ArrayList<>(similarIds) : null);
                intent.putExtra("amediateka", false);
                movieActivity.startActivity(intent);
                break;
            // Any variant other than 0, for example 1, takes the recommended list.
            default:
                int DEFAULT_REQUEST_CODE2 = MovieActivity.DEFAULT_REQUEST_CODE;
                if (movieDetail != null) {
                    recommendedIds = movieDetail.getRecommendedIds();
                } else {
                    recommendedIds = null;
                }
                Intent intent2 = new Intent(movieActivity, CollectionActivity.class);
                intent2.putExtra("title", str);
                intent2.putIntegerArrayListExtra("ids", recommendedIds != null ? new ArrayList<>(recommendedIds) : null);
                intent2.putExtra("amediateka", false);
                movieActivity.startActivity(intent2);
                break;
        }
    }
}
