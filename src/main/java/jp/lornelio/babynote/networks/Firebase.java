/*
 * Keeps per-user app state in the shared preferences file knp_app_user_info and gives access to
 * Cloud Firestore. Each getter reads one key with its own default. Each setter writes one key with
 * a synchronous commit, so the value can be read as soon as the setter returns. setNotify joins
 * the two sides: it needs a stored user key, saves the flag locally, and then pushes it to that
 * user's document in the Users collection through initFirebaseFirestore.
 */
package jp.lornelio.babynote.networks;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;

/**
 * Firebase系の共通処理を提供します。
 *
 */
public class Firebase {

    /**
     * 最終更新時のアプリバージョンを返します。
     * @param context コンテキスト
     * @return アプリバージョン
     */
    public static String getUpdateVersion(Context context) {
        // Mode 0 is Context.MODE_PRIVATE. This returns an empty string, not null, until a version
        // has been saved.
        return context.getSharedPreferences("knp_app_user_info", 0).getString("upload_version", "");
    }

    /**
     * 最終更新時のアプリバージョンを設定します。
     * @param context コンテキスト
     * @param versionName アプリバージョン
     */
    public static void setUpdateVersion(Context context, String versionName) {
        SharedPreferences.Editor editor = context.getSharedPreferences("knp_app_user_info", 0).edit();
        editor.putString("upload_version", versionName);
        editor.commit();
    }

    /**
     * 最終Firestoreからデータ取得した日時を返します。
     * @param context コンテキスト
     * @return 日時(ミリ秒)
     */
    public static long getLastDataGetDateTime(Context context) {
        // Returns 0 until a fetch time has been stored, so a fetch that was never recorded reads
        // as the start of the epoch.
        return context.getSharedPreferences("knp_app_user_info", 0).getLong("last_data_get_date_time", 0);
    }

    /**
     * 最終Firestoreからデータ取得した日時を設定します。
     * @param context コンテキスト
     */
    public static void setLastDataGetDateTime(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("knp_app_user_info", 0).edit();
        editor.putLong("last_data_get_date_time", System.currentTimeMillis());
        editor.commit();
    }

    /**
     * 最終Firestoreからデータ取得した日時を設定します。
     * @param context コンテキスト
     * @param dateTime 日時(ミリ秒)
     */
    public static void setLastDataGetDateTime(Context context, long dateTime) {
        SharedPreferences.Editor editor = context.getSharedPreferences("knp_app_user_info", 0).edit();
        editor.putLong("last_data_get_date_time", dateTime);
        editor.commit();
    }


    /**
     * ユーザのKEYを返します。
     * @param context コンテキスト
     * @return ユーザのKEY
     */
    public static String getUserKey(Context context) {
        return context.getSharedPreferences("knp_app_user_info", 0).getString("user_key", null);
    }

    /**
     * ユーザのKEYを設定します。
     * @param context コンテキスト
     * @param userKey ユーザのKEY
     * @return 設定したユーザのKEY
     */
    public static String  setUserKey(Context context,String userKey) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("knp_app_user_info", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("user_key", userKey);
        editor.commit();
        // Reads the key back after the commit, so the return value is what the preferences now
        // hold. With a null userKey, putString acts as a remove, and null comes back.
        return sharedPreferences.getString("user_key", null);
    }

    /**
     * デバイストークンを返します。
     * @param context コンテキスト
     * @return デバイストークン
     */
    public static String getDeviceToken(Context context) {
        return context.getSharedPreferences("knp_app_user_info", 0).getString("device_token", null);
    }

    /**
     * 通知の有無を返します。
     * @param context コンテキスト
     * @return false:通知無し true:通知有り
     */
    public static boolean isNotify(Context context) {
        // Defaults to true, so notifications count as on until setNotify has stored false.
        return context.getSharedPreferences("knp_app_user_info", 0).getBoolean("is_notify", true);
    }

    /**
     * 通知の有無を設定
     * @param context コンテキスト
     * @param isNotify true:通知あり
     */
    public static void setNotify(Context context, boolean isNotify) {

        // ログインしていない場合は処理しない
        if(getUserKey(context) == null){
            // With no user key there is no document path to update, so the local flag is also left
            // unchanged.
            return;
        }

        // SharedPreferencesに設定
        SharedPreferences.Editor editor = context.getSharedPreferences("knp_app_user_info", 0).edit();
        editor.putBoolean("is_notify", isNotify);
        // The local flag is committed before the Firestore update starts. The update's task is not
        // observed, so the method returns without waiting for the server.
        editor.commit();

        // Firestoreに変更を通知
        initFirebaseFirestore()
                .collection("Users")
                .document(getUserKey(context))
                .update("isNotify", isNotify);
    }

    public static FirebaseFirestore initFirebaseFirestore(){
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                .setPersistenceEnabled(true)
                .build();
        // Turns on Firestore's local persistence for the shared instance on each call, then
        // returns that same instance.
        db.setFirestoreSettings(settings);

        return db;
    }

    /**
     * 選択中の子供のKEYを取得時に使用するリスナー。
     */
    public interface GetSelectedChildListener {
        void onComplete(String selectedChildKey);
    }
}
