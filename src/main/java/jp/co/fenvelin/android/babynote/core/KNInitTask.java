/*
 * Each public call builds a path and an optional JSON body, then calls request(). request() runs
 * send() on a new thread, turns an IOException into code -1 with no body, and posts the Response
 * to the main looper for the callback. Response.get reads one field and gives null for a missing
 * body, bad JSON or an absent key, so listeners see null values or an error flag rather than
 * exceptions. The host is read from a system property on every request.
 */
package jp.co.fenvelin.android.babynote.core;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Client of the app's own web API: user keys, restore codes, pairing tokens, record counts and
 * pushes. Requests run off the main thread; listeners are called on the main thread.
 */
public class KNInitTask {

    /** System property naming the API host, e.g. http://127.0.0.1:8080 */
    public static final String HOST_PROPERTY = "babynote.api.host";
    /**
     * Used whenever the host property is not set.
     */
    private static final String DEFAULT_HOST = "http://127.0.0.1:8080";

    public interface Listener {
        void onComplete(String response);
    }

    public interface CreateUserListener {
        void onCreate(boolean isError, String userId);
    }

    public interface ListenerGetRestoreToken {
        void onComplete(int code, String token, String pass, String expireDate, int usableCount);
    }

    public interface ListenerGetRestoreUserKey {
        void onComplete(int code, String userKey);
    }

    public interface UpdateRestoreTokenToUsedListener {
        void onComplete(int code, String response);
    }

    /**
     * code is the HTTP status, or -1 when the request never completed. For statuses of 400 and
     * above, body holds the error stream's text.
     */
    private static final class Response {
        final int code;
        final String body;

        Response(int code, String body) {
            this.code = code;
            this.body = body;
        }

        String get(String key) {
            if (body == null) {
                return null;
            }
            try {
                // Non-string values come back as their text, which getRestoreToken relies on when
                // it parses usableCount.
                return new JSONObject(body).optString(key, null);
            } catch (JSONException e) {
                return null;
            }
        }
    }

    private interface Callback {
        void onResponse(Response response);
    }

    public static String getHost() {
        return System.getProperty(HOST_PROPERTY, DEFAULT_HOST);
    }

    // ユーザー作成
    public static void createUser(Context context, CreateUserListener listener) {
        request("POST", "/user", null, response -> {
            // Only a 200 response with a userKey counts as success; anything else reports isError
            // true with a null userId.
            String userKey = response.code == 200 ? response.get("userKey") : null;
            listener.onCreate(userKey == null, userKey);
        });
    }

    // 家族招待用のペアリングトークン
    public static void getPairingToken(String userKey, Listener listener) {
        request("GET", path("/pairingToken", "userKey", userKey), null,
                response -> listener.onComplete(response.code == 200 ? response.get("pairingToken") : null));
    }

    // ペアリングトークンからママのユーザーキー
    public static void getMamaUserKey(String pairingToken, Listener listener) {
        request("GET", path("/mamaUserKey", "pairingToken", pairingToken), null,
                response -> listener.onComplete(response.code == 200 ? response.get("userKey") : null));
    }

    // 復元コードとパスワードの発行
    public static void getRestoreToken(String userKey, int recordCount, ListenerGetRestoreToken listener) {
        // userKey is percent-encoded by path(); recordCount is an int and is appended as it is.
        String path = path("/restoreToken", "userKey", userKey) + "&recordCount=" + recordCount;
        request("POST", path, null, response -> {
            // A missing usableCount becomes 0. The raw code is passed on, so callers can tell -1
            // from an HTTP error even when every field is null.
            String usableCount = response.get("usableCount");
            listener.onComplete(response.code, response.get("token"), response.get("pass"), response.get("expireDate"),
                    usableCount == null ? 0 : Integer.parseInt(usableCount));
        });
    }

    // 復元コードとパスワードからユーザーキー
    public static void getRestoreUserKey(String code, String pass, ListenerGetRestoreUserKey listener) {
        // Both code and pass are percent-encoded.
        String path = path("/restoreUserKey", "code", code) + "&pass=" + Uri.encode(pass);
        request("GET", path, null, response -> listener.onComplete(response.code, response.get("userKey")));
    }

    // 復元コードを使用済みにする
    public static void updateRestoreTokenToUsed(String userKey, UpdateRestoreTokenToUsedListener listener) {
        // The caller gets the raw body, not a parsed field.
        request("POST", path("/restoreToken/used", "userKey", userKey), null,
                response -> listener.onComplete(response.code, response.body));
    }

    // サーバー上の記録数 {"count":N}
    public static void getRecordCount(String userKey, Listener listener) {
        // The JSON body is handed on unparsed, and is null for any status other than 200.
        request("GET", path("/recordCount", "userKey", userKey), null,
                response -> listener.onComplete(response.code == 200 ? response.body : null));
    }

    // 家族共有のバージョン確認 ("OK" なら最新)
    public static void getFamilyVersion(String userKey, Listener listener) {
        request("GET", path("/familyVersion", "userKey", userKey), null,
                response -> listener.onComplete(response.code == 200 ? response.body : null));
    }

    // 家族へ記録の追加・変更・削除を通知
    public static void sendPush(String userKey, String dataKind, String action, String data) {
        JSONObject body = new JSONObject();
        try {
            body.put("userKey", userKey).put("dataKind", dataKind).put("action", action).put("data", data);
        } catch (JSONException ignored) {
        }
        // The callback is empty, so the result and any failure of this push are not reported.
        request("POST", "/push", body.toString(), response -> { });
    }

    // 家族へできたよ記録の登録を通知
    public static void sendPushForDekitayo(String userKey, String id, String message) {
        JSONObject body = new JSONObject();
        try {
            body.put("userKey", userKey).put("id", id).put("message", message);
        } catch (JSONException ignored) {
        }
        request("POST", "/push/dekitayo", body.toString(), response -> { });
    }

    private static String path(String path, String key, String value) {
        // Uri.encode percent-encodes the value; for example, path("/pairingToken", "userKey", "a
        // b") gives "/pairingToken?userKey=a%20b".
        return path + "?" + key + "=" + Uri.encode(value);
    }

    private static void request(String method, String path, String body, Callback callback) {
        // The handler is bound to the main looper whatever thread the caller is on, so every
        // callback runs on the UI thread.
        Handler main = new Handler(Looper.getMainLooper());
        // Each request gets its own new thread; nothing limits how many run at once.
        new Thread(() -> {
            Response response;
            try {
                response = send(method, path, body);
            } catch (IOException e) {
                // Only IOException is mapped to -1.
                response = new Response(-1, null);
            }
            final Response result = response;
            main.post(() -> callback.onResponse(result));
        }).start();
    }

    private static Response send(String method, String path, String body) throws IOException {
        // The full URL is the current host followed by the path and its query.
        HttpURLConnection connection = (HttpURLConnection) new URL(getHost() + path).openConnection();
        try {
            connection.setRequestMethod(method);
            // Connecting and reading each get up to 10 seconds before an IOException ends the
            // request.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Only calls that pass a body write one, with a JSON content type in UTF-8; the others
            // send only the request line.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // For statuses of 400 and above, getInputStream would throw, so the error stream is
            // read instead. It may be null, which leaves the body empty.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    int n;
                    // read returns -1 at the end of the stream, which stops the loop.
                    while ((n = stream.read(buffer)) > 0) {
                        bytes.write(buffer, 0, n);
                    }
                }
            }
            // With no stream, the body is an empty string rather than null.
            return new Response(code, bytes.toString("UTF-8"));
        } finally {
            // Runs even when reading fails, so each connection is released.
            connection.disconnect();
        }
    }
}
