// Stand-in for RuStore Review SDK's ru.rustore.sdk.review.model.ReviewInfo: the store's permission
// to show one review form, handed back to launchReviewFlow.
package ru.rustore.sdk.review.model;

import android.os.Bundle;

public final class ReviewInfo {
    private final Bundle data;

    public ReviewInfo(Bundle data) {
        this.data = data;
    }

    public Bundle toBundle() {
        return new Bundle(data);
    }
}
