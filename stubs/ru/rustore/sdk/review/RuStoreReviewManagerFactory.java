// Stand-in for RuStore Review SDK's ru.rustore.sdk.review.RuStoreReviewManagerFactory: creates the
// review manager. offerReview lets a caller (a test) make the store offer one review form.
package ru.rustore.sdk.review;

import android.content.Context;

import ru.rustore.sdk.review.model.ReviewInfo;

public final class RuStoreReviewManagerFactory {
    private static ReviewInfo offeredReview;

    private RuStoreReviewManagerFactory() {
    }

    public static RuStoreReviewManager create(Context context) {
        return new RuStoreReviewManager();
    }

    public static synchronized void offerReview(ReviewInfo reviewInfo) {
        offeredReview = reviewInfo;
    }

    static synchronized ReviewInfo takeOfferedReview() {
        ReviewInfo reviewInfo = offeredReview;
        offeredReview = null;
        return reviewInfo;
    }
}
