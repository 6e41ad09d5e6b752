/*
 * Runnable that starts episode playback through App.startPlayback for a given activity, movie and
 * episode. The constructor used picks the behavior. The App-Episode-activity-movie order sets id
 * 0, which first writes an episode position through the movie repository. The
 * App-activity-movie-episode order sets id 1, which plays right away.
 */
package app.di;

import androidx.fragment.app.FragmentActivity;

import storage.MovieRepository;
import ru.obsavel.android.App;
import ru.obsavel.android.dao.model.kino.Episode;
import ru.obsavel.android.dao.model.kino.MovieDetail;

public final class EpisodeSelectTask implements Runnable {
    public final int id;
    public final App mode;
    public final Episode name;
    public final FragmentActivity role;
    public final MovieDetail url;

    public EpisodeSelectTask(App app, Episode episode, FragmentActivity host, MovieDetail movieDetail) {
        this.id = 0;
        this.mode = app;
        this.name = episode;
        this.role = host;
        this.url = movieDetail;
    }

    @Override
    public final void run() {
        // Only 0 and 1 are ever assigned to id, so default handles the id 1 case.
        switch (this.id) {
            case 0:
                boolean hms = App.Companion.isHms();
                MovieRepository movieRepository = this.mode.getAppComponent().getMovieRepository();
                MovieDetail movieDetail = this.url;
                Episode episode = this.name;
                // Starting over saves the position (in seconds) as second 1 before playback starts.
                movieRepository.saveEpisodePosition(episode, 1L, false, null);
                // startPlayback runs only once saveEpisodePosition has returned.
                this.mode.startPlayback(this.role, movieDetail, episode);
                return;
            default:
                boolean hmsFlag = App.Companion.isHms();
                MovieDetail movieDetail2 = this.url;
                Episode episode2 = this.name;
                this.mode.startPlayback(this.role, movieDetail2, episode2);
                return;
        }
    }

    public EpisodeSelectTask(App app, FragmentActivity host, MovieDetail movieDetail, Episode episode) {
        this.id = 1;
        this.mode = app;
        this.role = host;
        this.url = movieDetail;
        this.name = episode;
    }
}
