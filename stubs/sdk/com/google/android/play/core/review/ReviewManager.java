// Stand-in for Play in-app review (review service, not rebuilt): both tasks succeed; launched
// counts the review flows shown.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    /** How many review flows were shown in this process. */
    public static int launched;

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo());
    }

    /**
     * Shows no dialog, unlike Play; only counts the call.
     */
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        launched++;
        return new Task<>(null);
    }
}
