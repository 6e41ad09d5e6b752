// Stand-in for RuStore Review SDK's ru.rustore.sdk.review.RuStoreReviewManager. There is no RuStore
// app here: requestReviewFlow answers that no review can be shown, unless a review was offered
// through RuStoreReviewManagerFactory.offerReview; launching an offered review completes at once
// and is recorded in launchedReviews.
package ru.rustore.sdk.review;

import kotlin.Unit;

import ru.rustore.sdk.core.tasks.Task;
import ru.rustore.sdk.review.model.ReviewInfo;

public final class RuStoreReviewManager {
    /** The review forms launched so far. */
    public static final java.util.List<ReviewInfo> launchedReviews =
            java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    RuStoreReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        ReviewInfo offered = RuStoreReviewManagerFactory.takeOfferedReview();
        if (offered == null) {
            return Task.forFailure(new IllegalStateException("RuStore has no review to show"));
        }
        return Task.forResult(offered);
    }

    public Task<Unit> launchReviewFlow(ReviewInfo reviewInfo) {
        launchedReviews.add(reviewInfo);
        return Task.forResult(Unit.INSTANCE);
    }
}
