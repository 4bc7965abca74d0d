/*
 * Keeps per-device account state for family sharing, data sync and notifications in the private
 * SharedPreferences file "knp_app_user_info". Each key has a getter that returns a fixed default
 * when the key was never written, and setters use commit(), so a getter called right after a
 * setter sees the new value. getShareMode and getFamilyExists combine the app's Setting flags with
 * the stored family count, resetWhenReject clears the family-link keys together, and setNotify
 * also writes to Firestore through the instance that initFirebaseFirestore configures.
 */
package jp.co.fenvelin.android.babynote.networks;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;

import jp.co.fenvelin.android.babynote.core.AppConsts;
import jp.co.fenvelin.android.babynote.core.LibDatabase;
import jp.co.fenvelin.android.babynote.utils.Setting;

public class FirebasePref {
    /**
     * Stored count meaning the family count was never written; getFamilyExists turns it into null
     * rather than false.
     */
    private static final int DEFAULT_VALUE = -1;

    /**
     * Three-way result: a family user always shares, a user in the family-setting state shares
     * only when a family count of one or more is stored (null while it is unknown), and anyone
     * else does not share. Callers must check for null before unboxing.
     */
    public static Boolean getShareMode(Context mContext) {
        if (Setting.Companion.isFamily()) {
            return true;
        } else if (Setting.Companion.isFamilySetting()) {
            return getFamilyExists(mContext);
        } else {
            return false;
        }
    }

    /**
     * Only a family user's link is undone: the waiting status goes back to 0, the stored parent
     * key is removed (putString with null deletes the key) and the family init setting becomes
     * "false". Other users are left unchanged.
     */
    public static void resetWhenReject(Context mContext) {
        if (Setting.Companion.isFamily()) {
            setFamilyWaitingStatus(mContext, 0);
            setMamaUserIdForFamily(mContext, null);
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_FAMILY_INIT, "false");
        }
    }

    /**
     * Maps the stored count: never written (-1) gives null, 0 gives false, and 1 or more, e.g. 2,
     * gives true.
     */
    public static Boolean getFamilyExists(Context mContext) {
        int numberOfFamily = getNumberOfFamily(mContext);
        if (numberOfFamily == DEFAULT_VALUE) {
            return null;
        }
        return numberOfFamily >= 1;
    }

    private static int getNumberOfFamily(Context context) {
        SharedPreferences pref = context.getSharedPreferences("knp_app_user_info", context.MODE_PRIVATE);
        return pref.getInt("number_of_family", DEFAULT_VALUE);
    }

    public static void setNumberOfFamily(Context context, int number) {
        SharedPreferences pref = context.getSharedPreferences("knp_app_user_info", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("number_of_family", number);
        editor.commit(); // データを即座に保存
    }


    /**
     * Returns 0 when nothing was stored, the same value that resetWhenReject writes back.
     */
    public static int getFamilyWaitingStatus(Context context) {
        SharedPreferences pref = context.getSharedPreferences("knp_app_user_info", context.MODE_PRIVATE);
        return pref.getInt("family_waiting_status", 0);
    }

    public static void setFamilyWaitingStatus(Context context, int status) {
        SharedPreferences pref = context.getSharedPreferences("knp_app_user_info", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("family_waiting_status", status);
        editor.commit(); // データを即座に保存
    }

    public static String getUserKey(Context context) {
        SharedPreferences pref = context.getSharedPreferences("knp_app_user_info", context.MODE_PRIVATE);
        return pref.getString("user_key", null);
    }

    /**
     * Returns the value read back after the synchronous commit, so the caller gets what is now
     * stored; passing null removes the key and returns null.
     */
    public static String setUserKey(Context context, String userKey) {
        SharedPreferences pref = context.getSharedPreferences("knp_app_user_info", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("user_key", userKey);
        editor.commit(); // データを即座に保存
        return pref.getString("user_key", null);
    }

    public static String getUpdateVersion(Context context) {
        SharedPreferences pref = context.getSharedPreferences("knp_app_user_info", context.MODE_PRIVATE);
        return pref.getString("upload_version", "");
    }

    public static void setUpdateVersion(Context context, String updateVersion) {
        SharedPreferences pref = context.getSharedPreferences("knp_app_user_info", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("upload_version", updateVersion);
        editor.commit();
    }

    /**
     * Epoch milliseconds of the last data fetch; 0 means none was recorded.
     */
    public static long getLastDataGetDateTime(Context context) {
        SharedPreferences pref = context.getSharedPreferences("knp_app_user_info", context.MODE_PRIVATE);
        return pref.getLong("last_data_get_date_time", 0);
    }

    /**
     * Stamps the current wall-clock time; the overload below stores a value the caller gives
     * instead.
     */
    public static void setLastDataGetDateTime(Context context) {
        SharedPreferences pref = context.getSharedPreferences("knp_app_user_info", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("last_data_get_date_time", System.currentTimeMillis());
        editor.commit();
    }

    public static void setLastDataGetDateTime(Context context, long time) {
        SharedPreferences pref = context.getSharedPreferences("knp_app_user_info", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("last_data_get_date_time", time);
        editor.commit();
    }

    public static String getDeviceToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences("knp_app_user_info", context.MODE_PRIVATE);
        return pref.getString("device_token", null);
    }

    /**
     * Notifications count as on until they are switched off.
     */
    public static boolean isNotify(Context context) {
        SharedPreferences pref = context.getSharedPreferences("knp_app_user_info", context.MODE_PRIVATE);
        return pref.getBoolean("is_notify", true);
    }

    /**
     * Without a stored user key there is no Users document to update, so the local flag is left
     * unchanged as well.
     */
    public static void setNotify(Context context, boolean isNotify) {
        if (getUserKey(context) == null) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences("knp_app_user_info", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("is_notify", isNotify);
        editor.commit();

        // The update is fired without waiting for its result; with persistence enabled, Firestore
        // queues it while offline. update() fails rather than creating the document when it does
        // not exist.
        FirebaseFirestore db = initFirebaseFirestore();
        db.collection("Users").document(getUserKey(context))
                .update("isNotify", isNotify);
    }

    public static Boolean getConfigState(Context context) {
        SharedPreferences pref = context.getSharedPreferences("knp_app_user_info", context.MODE_PRIVATE);
        return pref.getBoolean("config_stale", false);
    }

    public static void setConfigState(Context context, boolean state) {
        SharedPreferences pref = context.getSharedPreferences("knp_app_user_info", context.MODE_PRIVATE);
        pref.edit().putBoolean("config_stale", state).commit();
    }

    public interface GetSelectedChildListener {
        void onComplete(String childName);
    }

    /**
     * Returns the shared Firestore instance after enabling its local disk cache, so reads can be
     * served and writes queued while offline.
     */
    public static FirebaseFirestore initFirebaseFirestore() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        FirebaseFirestoreSettings firestoreSettings = new FirebaseFirestoreSettings.Builder()
                .setPersistenceEnabled(true)
                .build();
        db.setFirestoreSettings(firestoreSettings);
        return db;
    }

    /**
     * Key of the parent account a family member is linked to; it is null until set and again after
     * resetWhenReject.
     */
    public static String getMamaUserIdForFamily(Context context) {
        SharedPreferences pref = context.getSharedPreferences("knp_app_user_info", context.MODE_PRIVATE);
        return pref.getString("mama_user_key", null);
    }

    public static void setMamaUserIdForFamily(Context context, final String mamaUserKey) {
        SharedPreferences pref = context.getSharedPreferences("knp_app_user_info", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("mama_user_key", mamaUserKey);
        editor.commit(); // データを即座に保存
    }
}
