/*
 * Stand-in for Play Core's in-app review (com.google.android.play:review, not served here): the
 * members the app calls. There is no Play Store on this host, so no review card can be shown; as
 * the real flow does when Play decides not to show one, the request gives a ReviewInfo and the
 * launch completes at once.
 */
package com.google.android.play.core.review;

import android.content.Context;

public final class ReviewManagerFactory {

    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
