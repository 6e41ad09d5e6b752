/*
 * Exercises the catalogue screens under Robolectric on a tall w600dp screen: the home page's
 * collection rows, the drawer's category tabs with their order and filter menus, collection
 * screens opened by a tap or by a push extra, the empty label, and a tab that was left. Each test
 * starts from a reset process state, opens MainActivity through Program and waits with idleUntil
 * until the expected titles appear. Private helpers walk the view tree: find locates a view by
 * class or by exact text, drawer and row climb from a text to its clickable row or home row, and
 * collect gathers visible poster titles or images by id.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.main.CollectionsPresenter;

import ru.obsavel.android.App;
import ru.obsavel.android.dao.model.kino.Movie;
import ru.obsavel.android.ui.activity.CollectionActivity;
import ru.obsavel.android.ui.activity.MainActivity;
import ru.obsavel.android.ui.view.CoversPagerView;
import ru.tv1.kino.R;
import start.Program;
import storage.MovieRepository;
import storage.SessionManager;

/** The home page, the drawer's category tabs with their order menu, a collection's own screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h2000dp")
public class CataloguePagesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the shared server once for the class; its catalogue supplies every title the
        // tests expect.
        Program.server();
    }

    /**
     * Each test starts as a fresh process would: a new default EventBus (the last one's main-thread poster may hold
     * a message of a looper Robolectric reset), the splash not yet shown, no tab collections loaded, no one signed
     * in and no order chosen (the session outlives a test; logout clears its preferences).
     */
    @Before
    public void freshProcess() throws Exception {
        Program.freshProcess();
        // Clears the presenter's companion cache, so a wait on getLoadedCollections sees only this
        // test's load.
        CollectionsPresenter.Companion.setLoadedCollections(null);
        // In the first test the session may not exist yet, so logout runs only when there is an
        // instance.
        if (SessionManager.getInstance() != null) SessionManager.getInstance().logout();
    }

    @Test
    public void homePageShowsTheCollectionsWithTheirCovers() {
        MainActivity main = start();
        View home = main.findViewById(R.id.fragmentContainer);
        // The rows fill in after the activity starts, so the test waits for both titles instead of
        // reading them at once.
        Program.idleUntil("the home page's first collections",
                () -> Program.texts(home).containsAll(Arrays.asList("Новинки", "Популярное")));
        // "Новинки" in the catalogue's order
        assertEquals(Arrays.asList("Служба спасения", "Последний рейс", "Великие реки", "Город без огней", "Чужие берега"),
                titles(row(home, "Новинки")));
        // The images load after the titles, so the count rises until all five ImageViews hold a
        // drawable.
        Program.idleUntil("the posters' images", () -> shownImages(row(home, "Новинки")) == 5);
    }

    @Test
    public void eachDrawerItemOpensItsGroupsTab() {
        MainActivity main = start();
        // Each row names a drawer item, a title its tab must show and a title it must not show,
        // which tells the tabs apart.
        String[][] tabs = {
                {"Фильмы", "Тихий берег", "Северный ветер"},
                {"Сериалы", "Служба спасения", "Тихий берег"},
                {"Подписка", "Лето в Карелии", "Тихий берег"},
                {"Детям", "Приключения Бобра", "Арктика. Жизнь во льдах"},
                {"Документальное", "Арктика. Жизнь во льдах", "Приключения Бобра"},
                {"Амедиатека", "Доктор Лиза", "Служба спасения"},
        };
        for (String[] tab : tabs) {
            drawer(main, tab[0]);
            View page = main.findViewById(R.id.fragmentContainer);
            // drawer idles the looper only once, so the tab's load is waited for, and the missing
            // title is checked only after the expected one appears.
            Program.idleUntil("the tab " + tab[0], () -> titles(page).contains(tab[1]));
            assertFalse(tab[0], titles(page).contains(tab[2]));
        }
    }

    @Test
    public void changingTheOrderReloadsTheTabInTheNewOrder() {
        MainActivity main = start();
        drawer(main, "Фильмы");
        View page = main.findViewById(R.id.fragmentContainer);
        // The tab opens in popularity order before the menu is used.
        List<String> popular = Arrays.asList("Последний рейс", "Город без огней", "Тихий берег", "Лето в Карелии", "Тайна перевала");
        Program.idleUntil("the movies by popularity", () -> titles(page).equals(popular));

        shadowOf(main).clickMenuItem(R.id.order_menu_item);
        // The order menu opens an AlertDialog whose list holds the orders.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2); // "По рейтингу"

        List<String> rating = Arrays.asList("Город без огней", "Тихий берег", "Лето в Карелии", "Последний рейс", "Тайна перевала");
        Program.idleUntil("the movies by rating", () -> titles(page).equals(rating));
        // The chosen position, 2 here, is stored as movies_order in the session's preferences.
        assertEquals(2, SessionManager.getInstance().getPrefs().getInt("movies_order", 0));
        // Picking an item also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tappingACollectionOpensItsScreen() {
        MainActivity main = start();
        // row climbs from the title text to the view that holds the horizontal list, and that
        // row's own button opens the whole collection.
        View row = row(main.findViewById(R.id.fragmentContainer), "Популярное");
        row.findViewById(R.id.collection_all_btn).performClick();
        // Program.follow yields the CollectionActivity that the click started on the main screen.
        CollectionActivity screen = Program.follow(main, CollectionActivity.class);
        View root = screen.getWindow().getDecorView();
        // The wait ends once six titles are visible, and their exact order is checked next.
        Program.idleUntil("the collection's movies", () -> titles(root).size() == 6);
        assertEquals(Arrays.asList("Северный ветер", "Город без огней", "Служба спасения", "Чужие берега", "Тихий берег",
                "Лето в Карелии"), titles(root));
        assertTrue(Program.texts(root).contains("Популярное"));
    }

    /** The filter menu keeps the tab's movies of the chosen category. */
    @Test
    public void theFilterKeepsTheChosenCategory() {
        MainActivity main = start();
        drawer(main, "Фильмы");
        View page = main.findViewById(R.id.fragmentContainer);
        // Five titles mean the tab's list is on screen before the filter menu is opened.
        Program.idleUntil("the movies tab", () -> titles(page).size() == 5);

        shadowOf(main).clickMenuItem(R.id.filter_menu_item);
        // Idling lets the filter dialog show before its ListView is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's list is found by its class, starting from the dialog's decor view.
        ListView list = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        int position = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The adapter item's string form is matched, and the last item equal to the category
            // gives the position.
            if ("Триллер".equals(String.valueOf(list.getAdapter().getItem(i)))) position = i;
        }
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Only two of the tab's five movies remain, in the tab's order.
        Program.idleUntil("the thrillers", () -> titles(page).equals(Arrays.asList("Последний рейс", "Тайна перевала")));
    }

    /** The tab's collections load fine: no connection error follows (it did, the loader reported success as failure). */
    @Test
    public void aLoadedTabShowsNoConnectionError() {
        MainActivity main = start();
        drawer(main, "Фильмы");
        Program.idleUntil("the tab's collections", () -> CollectionsPresenter.Companion.getLoadedCollections() != null);
        // idleFor moves the main looper's clock on by one second, so any delayed toast or progress
        // change runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(main.getString(R.string.connect_error), ShadowToast.getTextOfLatestToast());
        // The progress view is GONE once loading has ended.
        assertEquals(View.GONE, main.findViewById(R.id.collection_progress).getVisibility());
    }

    /** A push's collection_id opens that collection's screen from the main screen. */
    @Test
    public void aPushsCollectionIdOpensItsScreen() {
        // Id 3 is the collection that the checks below find titled Новинки.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("collection_id", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        MovieRepository repository = App.getRepository(main);
        // Both the started activity and the repository's movies must be present before follow, so
        // the titles are already there to compare.
        Program.idleUntil("the collection screen and the movies",
                () -> shadowOf(main).peekNextStartedActivity() != null && repository.getMovies() != null);
        CollectionActivity screen = Program.follow(main, CollectionActivity.class);
        View root = screen.getWindow().getDecorView();
        assertEquals(Arrays.asList("Служба спасения", "Последний рейс", "Великие реки", "Город без огней", "Чужие берега"),
                titles(root));
        assertTrue(Program.texts(root).contains("Новинки"));
    }

    /**
     * A tab that was left hears no more: neither an order change on another tab nor a sign-in from the home page
     * reaches it (its presenter updated the gone tab, which died as not attached).
     */
    @Test
    public void aLeftTabIsNotUpdatedByAnOrderChangeOrASignIn() throws Exception {
        MainActivity main = start();
        View page = main.findViewById(R.id.fragmentContainer);
        drawer(main, "Фильмы");
        // Loading the movies tab fully gives its presenter something to update later.
        Program.idleUntil("the tab's collections", () -> CollectionsPresenter.Companion.getLoadedCollections() != null);
        drawer(main, "Сериалы");
        Program.idleUntil("the series tab", () -> titles(page).contains("Служба спасения"));
        shadowOf(main).clickMenuItem(R.id.order_menu_item);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The order changes while the series tab is shown, after the movies tab was left.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2); // "По рейтингу"
        // settle lets delayed updates run, so any that reach the left tab would run inside the
        // test.
        settle();
        drawer(main, "Главная");
        // The sign-in from the home page is the second event the left tab must not receive.
        Program.signIn("79001230023");
        settle();
    }

    /** A tab's second visit shows its promo collection in the header, not the group's last collection. */
    @Test
    public void aTabsSecondVisitShowsItsPromoCollection() {
        MainActivity main = start();
        drawer(main, "Фильмы");
        Program.idleUntil("the tab's collections", () -> CollectionsPresenter.Companion.getLoadedCollections() != null);
        drawer(main, "Сериалы");
        // Leaving for Сериалы and coming back gives the movies tab its second visit.
        drawer(main, "Фильмы");
        List<String> promo = new ArrayList<>();
        // The header view is looked up only after the tab has been built again.
        Program.idleUntil("the header", () -> main.findViewById(R.id.view_covers_pager) != null);
        for (Movie m : ((CoversPagerView) main.findViewById(R.id.view_covers_pager)).getMovies()) promo.add(m.getName());
        assertEquals(Arrays.asList("Город без огней", "Последний рейс"), promo); // "Фильмы", not "Все фильмы"
    }

    /** A group with no movies in the list shows the tab's empty label instead of posters. */
    @Test
    public void anEmptyGroupShowsTheEmptyLabel() {
        // The repository is prepared from the application context before any activity starts.
        MovieRepository repository = App.getRepository(RuntimeEnvironment.getApplication());
        List<Movie> noKids = new ArrayList<>();
        // The full popular list from the API, without any kids movie, so the Детям group gets
        // none.
        for (Object o : repository.getApiClient().getItems(Movie.Order.popular)) {
            Movie movie = (Movie) o;
            if (movie.getContentGroup() != Movie.ContentGroup.kids) noKids.add(movie);
        }
        // The reduced list is stored in the repository's cache under movies_list.
        repository.getCache().put(noKids, "movies_list");
        SessionManager.getInstance().markTimeStart("update_movies_list");
        // The main screen starts with fetchFlag set in its intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fetchFlag", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        drawer(main, "Детям");
        View page = main.findViewById(R.id.fragmentContainer);
        // The label exists only once the kids tab is built, so the wait looks it up by id.
        Program.idleUntil("the kids tab", () -> page.findViewById(R.id.collection_empty_label) != null);
        TextView label = page.findViewById(R.id.collection_empty_label);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals(main.getString(R.string.nav_empty_content), label.getText().toString());
        // titles must be empty, so no posters are visible.
        assertTrue(titles(page).isEmpty());
    }

    /**
     * Opens the main screen and returns once the home page shows Популярное, the state each test
     * begins from.
     */
    private static MainActivity start() {
        MainActivity main = Program.openMain();
        Program.idleUntil("the home page", () -> Program.texts(main.getWindow().getDecorView()).contains("Популярное"));
        return main;
    }

    /** Runs the main looper, its clock going on, for a while: the loads and the delayed updates that follow run. */
    private static void settle() {
        // The deadline is wall-clock time, 1500 ms from now, and await keeps polling until it has
        // passed.
        long end = System.currentTimeMillis() + 1500;
        Program.await("the late updates", () -> System.currentTimeMillis() > end);
    }

    /** Clicks the drawer's row that shows the title. */
    private static void drawer(MainActivity main, String title) {
        View row = find(main.findViewById(R.id.nav_view), title);
        // The matched text often sits in a TextView that can't be clicked, so the loop climbs
        // parents up to the first clickable one.
        while (row != null && !row.isClickable()) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        // Fails when the text is missing or no ancestor is clickable.
        if (row == null) throw new AssertionError("no drawer row " + title);
        row.performClick();
        // Idling runs the work the click posted, so the tab starts loading.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home row (a horizontal collection) whose title is given. */
    private static View row(View root, String title) {
        View view = find(root, title);
        // Climbs from the title text until an ancestor contains the horizontal list, which marks a
        // home row.
        while (view != null && view.findViewById(R.id.horizontal_collection_recyclerview) == null) {
            view = (View) view.getParent();
        }
        if (view == null) throw new AssertionError("no row " + title);
        return view;
    }

    /**
     * Depth-first search, the root included, that returns the first view of the type, or null when
     * there is none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        // Depth-first search for a TextView whose whole text equals the given one; a partial match
        // doesn't count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The poster titles shown under the root, in layout order. */
    private static List<String> titles(View root) {
        List<String> out = new ArrayList<>();
        // Only a text list is passed, so collect records the text of each matching view.
        collect(root, R.id.poster_card_title, out, null);
        return out;
    }

    /**
     * Counts the poster images that already hold a drawable; an image still loading counts as
     * nothing.
     */
    private static int shownImages(View root) {
        List<View> images = new ArrayList<>();
        collect(root, R.id.poster_card_image, null, images);
        int n = 0;
        for (View image : images) {
            if (((ImageView) image).getDrawable() != null) n++;
        }
        return n;
    }

    private static void collect(View view, int id, List<String> texts, List<View> views) {
        // A view that isn't VISIBLE is skipped together with its whole subtree, so hidden pages
        // and rows are left out.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.getId() == id) {
            // Either output list may be null, and a view with the id must be a TextView whenever
            // texts is given.
            if (texts != null) texts.add(((TextView) view).getText().toString());
            if (views != null) views.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in index order, which gives the layout order that the title
            // lists are compared in.
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), id, texts, views);
        }
    }
}
