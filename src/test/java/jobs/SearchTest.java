/*
 * Exercises catalogue search from MainActivity's toolbar search item against the API server:
 * typing a word, tapping a genre button whose results come in pages, and a search intent that
 * arrives before the search field exists. Each test starts from Program.freshProcess and
 * Program.openMain, opens SearchFragment through the options menu, and types straight into the
 * EditText inside the activity's search view. Checks poll with Program.await on visible texts, on
 * the results adapter's item count and on the scroll listener's end flag.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screens.SearchFragment;
import ru.obsavel.android.ui.activity.MainActivity;
import ru.obsavel.android.ui.activity.MovieActivity;
import ru.tv1.kino.R;
import start.Program;

/** Job: search the catalogue from the main screen's search widget. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Program.server();
    }

    @Test
    public void aWordListsItsMatchesAndATapOpensTheMovie() throws Exception {
        MainActivity main = openMain();
        SearchFragment search = openSearch(main);
        View screen = search.requireView();

        type(main, "берег");
        Program.await("the matches", () -> Program.texts(screen).contains("Чужие берега"));
        assertTrue(Program.texts(screen).contains("Тихий берег"));
        // Exactly two catalogue titles contain the word, so the adapter holds two rows.
        assertEquals(2, search.resultsAdapter.getItemCount());

        // The loop climbs from the matched title to the CardView that holds it, and the click is
        // sent to that card.
        View title = Program.find(screen, v -> v instanceof TextView && v.isShown() && "Тихий берег".contentEquals(((TextView) v).getText()));
        while (!(title.getParent() instanceof CardView)) title = (View) title.getParent();
        title.performClick();
        // peek, not get, leaves the intent queued, so Program.follow below can build MovieActivity
        // from it.
        Intent opened = shadowOf(main).peekNextStartedActivity();
        assertEquals(101, opened.getIntExtra("movie_id", 0));
        MovieActivity movie = Program.follow(main, MovieActivity.class);
        Program.await("the movie's page", () -> Program.texts(movie.getWindow().getDecorView()).contains("2019, Россия. Драма, Семейный"));
    }

    /**
     * A category's button (its name as the query) lists that genre a page of 20 at a time: scrolling to the end loads
     * the next page, and a page of fewer than 10 ends the paging; no match shows the empty label.
     */
    @Test
    public void aCategoryListsItsGenreByPagesAndNoMatchShowsTheEmptyLabel() throws Exception {
        MainActivity main = openMain();
        // The genre buttons come from the config's categories, so the search page is opened only
        // once they have loaded.
        Program.await("the config's genres", () -> !storage.SessionManager.getInstance().getConfig().getCategories().isEmpty());
        SearchFragment search = openSearch(main);
        View screen = search.requireView();
        Program.await("the genre buttons", () -> Program.texts(screen).contains("Документальный"));

        click(screen, "Документальный");
        Program.await("the genre's movies", () -> Program.texts(screen).contains("Великие реки"));
        assertTrue(Program.texts(screen).contains("Арктика. Жизнь во льдах"));
        // The first page holds 20 movies; 20 is not fewer than 10, so the listener has not yet
        // reached the end.
        assertEquals(20, search.resultsAdapter.getItemCount());
        assertFalse(search.scrollListener.getEndReached());

        RecyclerView list = screen.findViewById(R.id.list);
        // Scrolling to index 19, the last row of the first page, requests the next page: it adds 2
        // rows for 22 in all, and since 2 is fewer than 10 the end flag turns true.
        list.scrollToPosition(19);
        Program.await("the next page", () -> search.resultsAdapter.getItemCount() == 22 && search.scrollListener.getEndReached());
        // Index 21 is the last of the 22 rows, scrolled into view so that its title is laid out.
        list.scrollToPosition(21);
        Program.await("the last rows", () -> Program.texts(screen).contains("Реки России. Урал"));

        // A query with no matches replaces the genre list and must leave the adapter empty.
        type(main, "нет такого");
        Program.await("the empty result", () -> screen.findViewById(R.id.search_empty_label).isShown());
        assertEquals(0, search.resultsAdapter.getItemCount());
    }

    /** A search that the system hands over before the search field was opened leaves the main screen as it was. */
    @Test
    public void aSearchIntentBeforeTheFieldOpensLeavesTheMainScreen() throws Exception {
        MainActivity main = openMain();
        // onNewIntent is called directly with an ACTION_SEARCH intent while the search fragment
        // has not been opened.
        main.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "берег"));
        assertFalse(main.isFinishing());
    }

    /**
     * Every test begins from Program.freshProcess, so state left by an earlier test is not carried
     * in.
     */
    private static MainActivity openMain() throws Exception {
        Program.freshProcess();
        return Program.openMain();
    }

    /** Taps the toolbar's search item (as a tap on it does: the item's action, which expands the search view). */
    private static SearchFragment openSearch(MainActivity main) {
        Program.await("the options menu", () -> main.getOptionsMenu() != null);
        main.getOptionsMenu().performIdentifierAction(R.id.search_widget, 0);
        // Both checks are needed, because callers call requireView on the fragment straight away.
        Program.await("the search page", () -> main.getSearchFragment() != null && main.getSearchFragment().isAdded()
                && main.getSearchFragment().getView() != null);
        return main.getSearchFragment();
    }

    private static void type(MainActivity main, String text) {
        // The first EditText under the search view is the query field; setting its text is the
        // whole search, with no submit press.
        EditText field = (EditText) Program.find(main.getSearchView(), v -> v instanceof EditText);
        field.setText(text);
    }

    private static void click(View root, String text) {
        // Only a shown TextView whose text equals the label exactly is matched.
        Program.find(root, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())).performClick();
    }
}
