/*
 * Checks that MainActivity launches the review flow of the RuStore review manager only when
 * d0_2.askForReview is set. A ReviewInfo is offered to the factory, and the main screen is opened
 * twice, first with the flag unset and then set, while the manager's launchedReviews list is read.
 * The finally block resets both the flag and the offered review, so later tests in the process do
 * not inherit them.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.android.gms.internal.play_billing.d0_2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.obsavel.android.ui.activity.MainActivity;
import ru.rustore.sdk.review.RuStoreReviewManager;
import ru.rustore.sdk.review.RuStoreReviewManagerFactory;
import ru.rustore.sdk.review.model.ReviewInfo;
import start.Program;

/** The main screen's reminder opens the store's review form when the store asks for it. */
@RunWith(RobolectricTestRunner.class)
public class ReviewPromptTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Program.server();
    }

    @Test
    public void reviewFormOpensOnlyWhenTheStoreAsks() {
        // launchedReviews is static and shared by every test, so it is emptied before anything is
        // counted.
        RuStoreReviewManager.launchedReviews.clear();
        ReviewInfo form = new ReviewInfo(new Bundle());
        RuStoreReviewManagerFactory.offerReview(form);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            Program.idleUntil("the main screen", () -> true);
            assertTrue(RuStoreReviewManager.launchedReviews.isEmpty());

            d0_2.askForReview = true;
            Robolectric.buildActivity(MainActivity.class).setup();
            Program.idleUntil("the review form", () -> !RuStoreReviewManager.launchedReviews.isEmpty());
            // The very object offered at the start must be the one launched.
            assertEquals(form, RuStoreReviewManager.launchedReviews.get(0));
        } finally {
            d0_2.askForReview = false;
            RuStoreReviewManagerFactory.offerReview(null);
        }
    }
}
