/*
 * Stand-in for Play Core's ReviewManager (see ReviewManagerFactory).
 */
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ReviewManager {

    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return Tasks.forResult(new ReviewInfo());
    }

    /**
     * reviewInfo goes unused here; the real method launches its flow.
     */
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.i("ReviewManager", "in-app review requested by " + activity.getClass().getSimpleName());
        return Tasks.forResult(null);
    }
}
