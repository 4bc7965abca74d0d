/*
 * Part of the stand-in for the app's own server (see ApiServer): the calls of core/KNInitTask,
 * POST /backup and the grandparent guest code of IApiService. Its state lives in the Cloud
 * Firestore stand-in, as the server's would: its own collections ServerUsers and RestoreTokens,
 * the Tokens collection of pairing tokens that the app reads too, and the Users/Children/Records
 * documents that a backup writes.
 */
package jp.co.fenvelin.android.babynote.server;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.Documents;
import com.google.firebase.firestore.FirebaseFirestore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import jp.co.fenvelin.android.babynote.server.ApiServer.Reply;
import jp.co.fenvelin.android.babynote.server.ApiServer.Request;

@SuppressWarnings("unchecked")
final class AppApi {

    static final long DAY = 24L * 60 * 60 * 1000;
    // 復元コード: 有効期限、使える回数、1日に発行できる回数
    static final long RESTORE_TERM = 7 * DAY;
    static final long RESTORE_USABLE_COUNT = 3;
    static final int RESTORE_ISSUES_PER_DAY = 5;
    static final long GUEST_CODE_TERM = 7 * DAY;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String CODE_CHARACTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private AppApi() {
    }

    static void routes(ApiServer server) {
        server.route("/user", AppApi::createUser);
        server.route("/backup", AppApi::backup);
        server.route("/restoreToken", AppApi::restoreToken);
        server.route("/restoreToken/used", AppApi::restoreTokenUsed);
        server.route("/restoreUserKey", AppApi::restoreUserKey);
        server.route("/pairingToken", AppApi::pairingToken);
        server.route("/mamaUserKey", AppApi::mamaUserKey);
        server.route("/recordCount", AppApi::recordCount);
        server.route("/familyVersion", AppApi::familyVersion);
        server.route("/push", AppApi::push);
        server.route("/getGuestCodeForMagonote", AppApi::guestCode);
    }

    private static Reply createUser(Request request) throws JSONException {
        String userKey = newId();
        Documents.write("ServerUsers/" + userKey, Map.of("createdAt", Timestamp.now()));
        return Reply.json(200, new JSONObject().put("userKey", userKey));
    }

    // サーバーで作ったユーザーか、家族側の端末が Users に作ったユーザー
    private static boolean known(String userKey) {
        return userKey != null && !userKey.isEmpty()
                && (Documents.read("ServerUsers/" + userKey) != null || Documents.read("Users/" + userKey) != null);
    }

    // Users/{uk}, Users/{uk}/Children/{cid}, Children/{cid}, Children/{cid}/Records/{rid}
    private static Reply backup(Request request) throws JSONException {
        JSONObject body = new JSONObject(request.body);
        JSONObject users = body.getJSONObject("Users");
        for (Iterator<String> keys = users.keys(); keys.hasNext(); ) {
            if (!known(keys.next())) {
                return Reply.json(200, new JSONObject().put("result", false).put("message", "unknown user"));
            }
        }
        for (Iterator<String> keys = users.keys(); keys.hasNext(); ) {
            String userKey = keys.next();
            Map<String, Object> user = map(users.getJSONObject(userKey));
            Map<?, ?> children = (Map<?, ?>) user.remove("Children");
            Documents.write("Users/" + userKey, user);
            if (children != null) {
                for (Map.Entry<?, ?> child : children.entrySet()) {
                    Documents.write("Users/" + userKey + "/Children/" + child.getKey(), (Map<String, ?>) child.getValue());
                }
            }
        }
        JSONObject children = body.getJSONObject("Children");
        for (Iterator<String> keys = children.keys(); keys.hasNext(); ) {
            String childId = keys.next();
            Map<String, Object> child = map(children.getJSONObject(childId));
            Map<?, ?> records = (Map<?, ?>) child.remove("Records");
            timestamp(child, "birthday");
            Documents.write("Children/" + childId, child);
            if (records != null) {
                for (Map.Entry<?, ?> entry : records.entrySet()) {
                    Map<String, Object> record = (Map<String, Object>) entry.getValue();
                    timestamp(record, "timestamp");
                    timestamp(record, "updateAt");
                    if (record.get("data") instanceof Map) {
                        timestamp((Map<String, Object>) record.get("data"), "endTimestamp");
                    }
                    Documents.write("Children/" + childId + "/Records/" + entry.getKey(), record);
                }
            }
        }
        return Reply.json(200, new JSONObject().put("result", true));
    }

    // 同じ記録数で有効なコードがあればそれを返す。発行が1日の上限を超えたら 429 と今のコード
    private static Reply restoreToken(Request request) throws JSONException {
        String userKey = request.query.get("userKey");
        if (!known(userKey)) {
            return Reply.json(404, new JSONObject());
        }
        long recordCount = Long.parseLong(request.query.getOrDefault("recordCount", "0"));
        long now = System.currentTimeMillis();
        Map<String, Object> token = Documents.read("RestoreTokens/" + userKey);
        List<Object> issued = new ArrayList<>();
        if (token != null) {
            for (Object at : (List<?>) token.get("issuedAt")) {
                if (((Long) at) > now - DAY) {
                    issued.add(at);
                }
            }
            if (usable(token, now) && Objects.equals(token.get("recordCount"), recordCount)) {
                return restoreTokenReply(200, token);
            }
            if (issued.size() >= RESTORE_ISSUES_PER_DAY) {
                return restoreTokenReply(429, token);
            }
        }
        issued.add(now);
        token = new LinkedHashMap<>();
        token.put("token", code(8));
        token.put("pass", digits(4));
        token.put("expireDate", new Timestamp(new Date(now + RESTORE_TERM)));
        token.put("usableCount", RESTORE_USABLE_COUNT);
        token.put("recordCount", recordCount);
        token.put("issuedAt", issued);
        Documents.write("RestoreTokens/" + userKey, token);
        return restoreTokenReply(200, token);
    }

    private static boolean usable(Map<String, Object> token, long now) {
        return ((Timestamp) token.get("expireDate")).toDate().getTime() > now && (Long) token.get("usableCount") > 0;
    }

    private static Reply restoreTokenReply(int code, Map<String, Object> token) throws JSONException {
        return Reply.json(code, new JSONObject().put("token", token.get("token")).put("pass", token.get("pass"))
                .put("expireDate", date(((Timestamp) token.get("expireDate")).toDate()))
                .put("usableCount", token.get("usableCount")));
    }

    // 401 期限切れ、403 使える回数が0、404 コードかパスワードが違う
    private static Reply restoreUserKey(Request request) throws JSONException {
        for (Map.Entry<String, Map<String, Object>> entry : Documents.list("RestoreTokens").entrySet()) {
            Map<String, Object> token = entry.getValue();
            if (token.get("token").equals(request.query.get("code")) && token.get("pass").equals(request.query.get("pass"))) {
                if (((Timestamp) token.get("expireDate")).toDate().getTime() <= System.currentTimeMillis()) {
                    return Reply.json(401, new JSONObject());
                }
                if ((Long) token.get("usableCount") <= 0) {
                    return Reply.json(403, new JSONObject());
                }
                return Reply.json(200, new JSONObject().put("userKey", entry.getKey()));
            }
        }
        return Reply.json(404, new JSONObject());
    }

    private static Reply restoreTokenUsed(Request request) throws JSONException {
        String path = "RestoreTokens/" + request.query.get("userKey");
        Map<String, Object> token = Documents.read(path);
        if (token == null) {
            return Reply.json(404, new JSONObject());
        }
        token = new LinkedHashMap<>(token);
        token.put("usableCount", Math.max(0, (Long) token.get("usableCount") - 1));
        Documents.write(path, token);
        return Reply.json(200, new JSONObject().put("usableCount", token.get("usableCount")));
    }

    // Tokens: ユーザーごとに一つ (pairingToken, userKey, createdAt)
    private static Reply pairingToken(Request request) throws JSONException {
        String userKey = request.query.get("userKey");
        if (!known(userKey)) {
            return Reply.json(404, new JSONObject());
        }
        Map<String, Object> token = tokenOf("userKey", userKey);
        if (token == null) {
            token = new LinkedHashMap<>();
            token.put("pairingToken", digits(6));
            token.put("userKey", userKey);
            token.put("createdAt", Timestamp.now());
            Documents.write("Tokens/" + newId(), token);
        }
        return Reply.json(200, new JSONObject().put("pairingToken", token.get("pairingToken")));
    }

    private static Reply mamaUserKey(Request request) throws JSONException {
        Map<String, Object> token = tokenOf("pairingToken", request.query.get("pairingToken"));
        return token == null ? Reply.json(404, new JSONObject())
                : Reply.json(200, new JSONObject().put("userKey", token.get("userKey")));
    }

    private static Map<String, Object> tokenOf(String field, String value) {
        for (Map<String, Object> token : Documents.list("Tokens").values()) {
            if (token.get(field).equals(value)) {
                return token;
            }
        }
        return null;
    }

    // そのユーザーの子供 (Users/{uk}/Children) の、消されていない記録の数
    private static Reply recordCount(Request request) throws JSONException {
        int count = 0;
        for (String childId : Documents.list("Users/" + request.query.get("userKey") + "/Children").keySet()) {
            for (Map<String, Object> record : Documents.list("Children/" + childId + "/Records").values()) {
                if (!Boolean.TRUE.equals(record.get("isDelete"))) {
                    count++;
                }
            }
        }
        return Reply.json(200, new JSONObject().put("count", count));
    }

    // 家族全員が同じアプリのバージョンなら OK
    private static Reply familyVersion(Request request) {
        String userKey = request.query.get("userKey");
        Set<Object> members = new HashSet<>();
        members.add(userKey);
        for (Map<String, Object> family : Documents.list("Families").values()) {
            if (userKey.equals(family.get("mamaUserKey")) || userKey.equals(family.get("familyUserKey"))) {
                members.add(family.get("mamaUserKey"));
                members.add(family.get("familyUserKey"));
            }
        }
        Set<Object> versions = new HashSet<>();
        for (Object member : members) {
            Map<String, Object> user = Documents.read("Users/" + member);
            versions.add(user == null ? null : user.get("appVersion"));
        }
        return Reply.text(200, versions.size() == 1 ? "OK" : "NG");
    }

    // 端末へのプッシュ通知: ここには送る先の端末がない
    private static Reply push(Request request) throws JSONException {
        new JSONObject(request.body);
        return Reply.json(200, new JSONObject().put("result", true));
    }

    // Guests/{user}/GuestCodes/{guestCode}: 祖父母のアプリがコードを使うと名前が入る
    private static Reply guestCode(Request request) throws JSONException {
        String user = request.query.get("user");
        if (!known(user)) {
            return Reply.json(404, new JSONObject());
        }
        String guestCode = code(8);
        Date expire = new Date(System.currentTimeMillis() + GUEST_CODE_TERM);
        Map<String, Object> guest = new LinkedHashMap<>();
        guest.put("relatives", request.query.get("relatives"));
        guest.put("publicationType", request.query.get("publicationType"));
        guest.put("canUseMagonote", false);
        guest.put("expireDate", new Timestamp(expire));
        Documents.write("Guests/" + user + "/GuestCodes/" + guestCode, guest);
        return Reply.json(200, new JSONObject().put("guestCode", guestCode).put("expireDate", date(expire)));
    }

    private static String newId() {
        return FirebaseFirestore.getInstance().collection("ServerUsers").document().getId();
    }

    private static String code(int length) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(CODE_CHARACTERS.charAt(RANDOM.nextInt(CODE_CHARACTERS.length())));
        }
        return code.toString();
    }

    private static String digits(int length) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < length; i++) {
            digits.append(RANDOM.nextInt(10));
        }
        return digits.toString();
    }

    private static String date(Date date) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.JAPAN).format(date);
    }

    private static void timestamp(Map<String, Object> map, String field) {
        if (map.get(field) instanceof Number) {
            map.put(field, new Timestamp(new Date(((Number) map.get(field)).longValue())));
        }
    }

    private static Map<String, Object> map(JSONObject json) throws JSONException {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, value(json.get(key)));
        }
        return map;
    }

    private static Object value(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            return map((JSONObject) json);
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(value(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
