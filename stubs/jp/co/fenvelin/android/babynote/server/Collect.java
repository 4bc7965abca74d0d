/*
 * Part of the stand-in for the app's servers (see ApiServer): the analytics collection endpoint
 * that core/PRAnalytics posts its hits to (form-encoded Measurement Protocol fields). Each hit is
 * kept in memory, newest last, and answered with 200.
 */
package jp.co.fenvelin.android.babynote.server;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.fenvelin.android.babynote.server.ApiServer.Reply;

public final class Collect {

    /** The hits received, each as its form fields. */
    public static final List<java.util.Map<String, String>> HITS = new CopyOnWriteArrayList<>();

    private Collect() {
    }

    static void routes(ApiServer server) {
        server.route("/collect", request -> {
            HITS.add(ApiServer.query(request.body));
            return Reply.text(200, "");
        });
    }
}
