/*
 * Runs the KinoApi client under Robolectric against a local ApiServer. setUp starts the server,
 * initializes the SessionManager singleton and builds the client on the base URL the server
 * returns, and tearDown stops the server after each test. One test reads the popular list and
 * loads the first movie's detail to check the episode fields the parsed model fills in. The other
 * test asks for an unknown id and checks that the client raises an ApiException.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import ru.obsavel.android.dao.model.exception.ApiException;
import ru.obsavel.android.dao.model.kino.Episode;
import ru.obsavel.android.dao.model.kino.Movie;
import ru.obsavel.android.dao.model.kino.MovieDetail;
import standin.ApiServer;
import storage.SessionManager;

/** The app's API client against the stand-in server: the calls the start, the movie page and the player rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KinoApiServerTest {

    private ApiServer server;
    private KinoApi api;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server = new ApiServer();
        // start returns the base URL that every request of the client is resolved against.
        String base = server.start(0);
        // The holder must be initialized before getInstance is read for the client's constructor.
        SessionManager.Companion.getInstanceHolder().init(context);
        api = new KinoApi(context, base, SessionManager.Companion.getInstance(), new AppInfo("1.0"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void movieListAndDetailAreReadAsTheModelsParseThem() {
        List<?> movies = api.getItems(Movie.Order.popular);
        assertFalse(movies.isEmpty());
        Movie first = (Movie) movies.get(0);

        // The path is built by hand, with the client's commonQuery appended after the item id and
        // joined by an ampersand.
        MovieDetail detail = (MovieDetail) api.getJson("/1.4/getDetail?item_id=" + first.getId() + "&" + api.commonQuery(),
                MovieDetail.class);
        assertEquals(first.getId(), detail.getId());
        // onParsed numbers the episodes from 1 and hands them the movie's id
        Episode episode = detail.getEpisodes().get(0);
        assertEquals(1, episode.getIndex());
        assertEquals(first.getId(), episode.getMovieId());
    }

    @Test
    public void anErrorBodyBecomesAnApiExceptionWithTheServersCode() {
        try {
            api.getJson("/1.4/getDetail?item_id=999999&" + api.commonQuery(), MovieDetail.class);
            fail("an unknown movie must fail");
        } catch (Exception e) {
            // getJson declares nothing, so Java sees the checked ApiException only as an Exception
            assertTrue(e instanceof ApiException);
            // The server answers the unknown id 999999 with error code 2, and the client carries
            // that code into the exception.
            assertEquals(2, ((ApiException) e).getCode());
            // The message must not be empty, so the error body's text reaches the exception.
            assertTrue(e.getMessage().length() > 0);
        }
    }
}
