package reminder

import android.app.Activity
import app.kino.ui.CallbackHub
import app.kino.ui.CollectionIntentFactory
import ru.rustore.sdk.review.RuStoreReviewManagerFactory

/**
 * The rate-us reminder of the main screen: asks the store for a review form and, when it gives
 * one, shows it over [activity]. The outcome is only logged ("RateUsDialog").
 */
class ReminderFlow(
    private val activity: Activity,
    private val collectionIntentFactory: CollectionIntentFactory
) {
    fun show() {
        // A new manager per call; nothing is kept between shows.
        val reviewManager = RuStoreReviewManagerFactory.create(activity)
        // The form opens only after the request succeeds; kind 18 logs a failed request, kind 19
        // the launch outcome.
        reviewManager.requestReviewFlow()
            .addOnSuccessListener { reviewInfo ->
                reviewManager.launchReviewFlow(reviewInfo)
                    .addOnSuccessListener { CallbackHub(19).onSuccess(it) }
                    .addOnFailureListener { CallbackHub(19).logFailure(it) }
            }
            .addOnFailureListener { CallbackHub(18).logFailure(it) }
    }
}
