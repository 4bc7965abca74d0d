/*
 * Part of the stand-in for the app's own server (see ApiServer): the milestone ("dekitayo") APIs
 * that jp.lornelio.dekitayo.apis call. The milestone templates are this server's own list; what a
 * user posts is kept in Cloud Firestore stand-in documents: AppUsers/{userKey} (with Children/ and
 * Events/ below it) and AppPhotos/{id} (the photos, served back at /api/v1/photos/{id}).
 */
package jp.co.fenvelin.android.babynote.server;

import com.google.firebase.firestore.Documents;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import jp.co.fenvelin.android.babynote.core.KNInitTask;
import jp.co.fenvelin.android.babynote.server.ApiServer.Reply;
import jp.co.fenvelin.android.babynote.server.ApiServer.Request;

/**
 * Every call except the photo download answers 404 for a user key that has no AppUsers document,
 * so appUser has to come first. appUser keeps the key it is given if that key is known; otherwise
 * it takes the last AppUsers entry with the same firebase_id, or else makes a new random key, and
 * it rewrites that user's document on every call. A GET of events builds the template list anew
 * each time: the 9 fixed milestones, 12 feeding counts (ids 100 to 111) and 12 monthly birthdays
 * (ids 201 to 212). To each template it attaches the saved events whose app_event_id and
 * firebase_id match. New event ids come from a counter document that starts at 1.
 */
final class MilestoneApi {

    private static final String EVENTS = "/api/v1/app_user_events";
    private static final String PHOTOS = "/api/v1/photos/";

    // id, type (0: お祝い / 1: 月齢の目安あり), code, min_month, max_month, title
    private static final Object[][] MILESTONES = {
            {1, 1, null, 0, 2, "はじめて笑った"},
            {2, 1, null, 3, 5, "首がすわった"},
            {3, 1, null, 4, 7, "寝返りした"},
            {4, 1, null, 6, 9, "おすわりした"},
            {5, 1, null, 7, 10, "はいはいした"},
            {6, 1, null, 8, 11, "つかまり立ちした"},
            {7, 1, null, 11, 15, "はじめの一歩"},
            {8, 0, null, null, null, "お宮参り"},
            {9, 0, null, null, null, "お食い初め"},
    };
    private static final int[] FEEDING_COUNTS = {1, 50, 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000};

    private MilestoneApi() {
    }

    static void routes(ApiServer server) {
        server.route("/api/v3/app_user", MilestoneApi::appUser);
        server.route("/api/v1/app_user_child", MilestoneApi::appUserChild);
        server.route(EVENTS, MilestoneApi::events);
        server.route(EVENTS + "/update_share_scope", MilestoneApi::updateShareScope);
        server.route(PHOTOS, MilestoneApi::photo);
    }

    // 端末 (uuid) とアプリのユーザー (firebase_id) ごとに一つのキー
    private static Reply appUser(Request request) throws JSONException {
        String userKey = request.query.get("user_key");
        if (!known(userKey)) {
            userKey = null;
            for (Map.Entry<String, Map<String, Object>> user : Documents.list("AppUsers").entrySet()) {
                if (Objects.equals(user.getValue().get("firebaseId"), request.query.get("firebase_id"))) {
                    userKey = user.getKey();
                }
            }
        }
        if (userKey == null) {
            userKey = UUID.randomUUID().toString().replace("-", "");
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uuid", request.query.getOrDefault("uuid", ""));
        user.put("firebaseId", request.query.getOrDefault("firebase_id", ""));
        user.put("pushToken", request.query.getOrDefault("push_token", ""));
        Documents.write("AppUsers/" + userKey, user);
        return Reply.json(200, new JSONObject().put("user_key", userKey));
    }

    private static boolean known(String userKey) {
        return userKey != null && !userKey.isEmpty() && Documents.read("AppUsers/" + userKey) != null;
    }

    private static Reply appUserChild(Request request) throws JSONException {
        if (request.method.equals("GET")) {
            Map<String, Object> child = known(request.query.get("user_key"))
                    ? Documents.read("AppUsers/" + request.query.get("user_key") + "/Children/" + request.query.get("firebase_id")) : null;
            if (child == null) {
                return Reply.json(404, new JSONObject().put("message", "not found"));
            }
            return Reply.json(200, new JSONObject(child).put("photo_url", child.containsKey("photo") ? photoUrl(child.get("photo")) : JSONObject.NULL));
        }
        JSONObject body = new JSONObject(request.body);
        if (!known(body.optString("user_key"))) {
            return Reply.json(404, new JSONObject().put("message", "unknown user"));
        }
        JSONArray children = body.getJSONArray("children");
        for (int i = 0; i < children.length(); i++) {
            JSONObject child = children.getJSONObject(i);
            String path = "AppUsers/" + body.getString("user_key") + "/Children/" + child.getString("firebase_id");
            Map<String, Object> saved = Documents.read(path);
            Map<String, Object> data = saved == null ? new LinkedHashMap<>() : new LinkedHashMap<>(saved);
            data.put("name", child.optString("name"));
            data.put("birthday", child.optLong("birthday"));
            if (child.has("photo")) {
                data.put("photo", savePhoto(child.getString("photo")));
            }
            Documents.write(path, data);
        }
        return Reply.json(200, new JSONObject().put("result", true));
    }

    private static Reply events(Request request) throws JSONException {
        if (request.method.equals("GET")) {
            return list(request.query.get("user_key"), request.query.get("firebase_id"));
        }
        JSONObject body = new JSONObject(request.body);
        String userKey = body.optString("user_key");
        if (!known(userKey)) {
            return Reply.json(404, new JSONObject().put("message", "unknown user"));
        }
        String id = request.path.substring(EVENTS.length()).replace("/", "");
        String path = "AppUsers/" + userKey + "/Events/";
        Map<String, Object> saved = id.isEmpty() ? null : Documents.read(path + id);
        if (!id.isEmpty() && saved == null) {
            return Reply.json(404, new JSONObject().put("message", "no such event"));
        }
        if (request.method.equals("DELETE")) {
            Documents.write(path + id, null);
            return Reply.json(200, new JSONObject().put("result", true));
        }
        Map<String, Object> event = saved == null ? new LinkedHashMap<>() : new LinkedHashMap<>(saved);
        if (id.isEmpty()) {
            id = String.valueOf(nextEventId());
            event.put("share_scope", 0L);
        }
        event.put("app_event_id", body.getLong("app_event_id"));
        event.put("firebase_id", body.getString("firebase_id"));
        event.put("record_date", body.getLong("record_date"));
        event.put("title", body.getString("title"));
        event.put("note", body.optString("note"));
        if (body.has("photo")) {
            event.put("photo", savePhoto(body.getString("photo")));
        }
        Documents.write(path + id, event);
        return Reply.json(200, userEvent(id, event));
    }

    // テンプレートごとに、この子のその記録 (0 件か 1 件) を user_event に入れる
    private static Reply list(String userKey, String childId) throws JSONException {
        if (!known(userKey)) {
            return Reply.json(404, new JSONObject().put("message", "unknown user"));
        }
        Map<String, Map<String, Object>> events = Documents.list("AppUsers/" + userKey + "/Events");
        JSONArray list = new JSONArray();
        int sortNo = 0;
        for (Object[] template : templates()) {
            JSONObject json = new JSONObject()
                    .put("id", template[0]).put("type", template[1]).put("sort_no", ++sortNo)
                    .put("code", template[2] == null ? JSONObject.NULL : template[2])
                    .put("min_month", template[3] == null ? JSONObject.NULL : template[3])
                    .put("max_month", template[4] == null ? JSONObject.NULL : template[4])
                    .put("title", template[5]);
            JSONArray userEvents = new JSONArray();
            for (Map.Entry<String, Map<String, Object>> event : events.entrySet()) {
                if (((Number) event.getValue().get("app_event_id")).longValue() == (Integer) template[0]
                        && event.getValue().get("firebase_id").equals(childId)) {
                    userEvents.put(userEvent(event.getKey(), event.getValue()).put("title", event.getValue().get("title")));
                }
            }
            list.put(json.put("user_event", userEvents));
        }
        return Reply.json(200, list);
    }

    private static Object[][] templates() {
        Object[][] all = new Object[MILESTONES.length + FEEDING_COUNTS.length + 12][];
        System.arraycopy(MILESTONES, 0, all, 0, MILESTONES.length);
        for (int i = 0; i < FEEDING_COUNTS.length; i++) {
            all[MILESTONES.length + i] = new Object[]{100 + i, 0, "J" + FEEDING_COUNTS[i], null, null, "授乳" + FEEDING_COUNTS[i] + "回目"};
        }
        for (int month = 1; month <= 12; month++) {
            all[MILESTONES.length + FEEDING_COUNTS.length + month - 1] = new Object[]{200 + month, 0, "JM" + month, null, null, month == 12 ? "1歳の誕生日" : month + "ヶ月の誕生日"};
        }
        return all;
    }

    private static JSONObject userEvent(String id, Map<String, Object> event) throws JSONException {
        return new JSONObject().put("id", Long.parseLong(id)).put("record_date", event.get("record_date"))
                .put("note", event.get("note")).put("share_scope", event.get("share_scope"))
                .put("photo_url", event.containsKey("photo") ? photoUrl(event.get("photo")) : JSONObject.NULL);
    }

    private static synchronized long nextEventId() {
        Map<String, Object> counter = Documents.read("AppCounters/events");
        long next = counter == null ? 1 : ((Number) counter.get("next")).longValue();
        Documents.write("AppCounters/events", Map.of("next", next + 1));
        return next;
    }

    private static Reply updateShareScope(Request request) throws JSONException {
        JSONObject body = new JSONObject(request.body);
        String userKey = body.optString("user_key");
        if (!known(userKey)) {
            return Reply.json(404, new JSONObject().put("message", "unknown user"));
        }
        JSONArray changes = body.getJSONArray("event_array");
        for (int i = 0; i < changes.length(); i++) {
            String path = "AppUsers/" + userKey + "/Events/" + changes.getJSONObject(i).getLong("id");
            Map<String, Object> event = Documents.read(path);
            if (event == null) {
                return Reply.json(404, new JSONObject().put("message", "no such event"));
            }
            event = new LinkedHashMap<>(event);
            event.put("share_scope", changes.getJSONObject(i).getLong("share_scope"));
            Documents.write(path, event);
        }
        return Reply.json(200, new JSONObject().put("result", true));
    }

    // 写真は base64 (改行入り) の PNG
    private static String savePhoto(String base64) {
        String id = UUID.randomUUID().toString().replace("-", "");
        Documents.write("AppPhotos/" + id, Map.of("png", base64.replaceAll("\\s", "")));
        return id;
    }

    private static String photoUrl(Object id) {
        return KNInitTask.getHost() + PHOTOS + id;
    }

    private static Reply photo(Request request) {
        Map<String, Object> photo = Documents.read("AppPhotos/" + request.path.substring(PHOTOS.length()));
        if (photo == null) {
            return Reply.text(404, "not found");
        }
        return new Reply(200, "image/png", Base64.getDecoder().decode((String) photo.get("png")));
    }
}
