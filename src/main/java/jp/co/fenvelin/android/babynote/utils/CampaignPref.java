/*
 * Wraps one private SharedPreferences file, named by PREF_NAME, that holds flags, timestamps,
 * indexes and codes for dialogs, banners, reviews and record times. Each setter opens a new
 * editor, writes a single key and saves it. Most setters use commit, which writes synchronously,
 * while the image and midnight dialog setters use apply, which saves in the background. Getters
 * return a fixed default when a key is absent (-1, 0 or false, depending on the key), so callers
 * read those values as "not set yet". Present-button codes are kept as one comma-joined string
 * that setPresentButtonClickedCodes appends to and checkPresentButtonLastRequestDateTime searches.
 */
package jp.co.fenvelin.android.babynote.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class CampaignPref {

    private static final String KEY_SHARE_CAMPAIGN_DIALOG_LAST_TIME = "KEY_SHARE_CAMPAIGN_DIALOG_LAST_TIME";
    private static final String KEY_IMAGE_DIALOG_LAST_REQUEST_DATE_TIME = "KEY_IMAGE_DIALOG_LAST_REQUEST_DATE_TIME";

    private static final String KEY_MIDNIGHT_DIALOG_LAST_REQUEST_DATE_TIME = "KEY_MIDNIGHT_DIALOG_LAST_REQUEST_DATE_TIME";

    private static final String KEY_PRESENT_BUTTON_CLICKED_CODES = "KEY_PRESENT_BUTTON_CLICKED_CODES";

    public static final String KEY_IS_APPLIED_CAMPAIGN = "is_applied_campaign";
    public static final String KEY_APPLIED_CAMPAIGN_CODE_LIST = "applied_campaign_code_list";

    /**
     * The stored key string differs from the constant's name, and saved data is looked up by the
     * string, so changing it would lose existing values.
     */
    private static final String KEY_LAST_PRAISE_TIMING = "KEY_NEXT_PRAISE_TIMING";
    private static final String KEY_LAST_MONTH_TIMING = "KEY_LAST_MONTH_TIMING";

    private static final String KEY_FIRST_DIALOG_SHOWN = "KEY_FIRST_DIALOG_SHOWN";
    private static final String KEY_FAMILY_NEW = "KEY_FAMILY_NEW";
    private static final String KEY_LAST_SUMMARY_TIMING = "KEY_LAST_SUMMARY_TIMING";

    private static final String KEY_REVIEW_DIALOG_DATE = "KEY_REVIEW_DIALOG_DATE";
    /**
     * Public keys such as this one are meant for the generic getString, getBoolean, putString,
     * putInt and putBoolean methods, which take the key from the caller.
     */
    public static final String KEY_START_DATE_TIME_OF_UNLIMITED_PERIOD_FOR_SUMMARY = "start_date_time_of_unlimited_period_for_summary";
    private static final String KEY_NEXT_RECORDING_BANNER = "KEY_NEXT_RECORDING_BANNER";
    private static final String KEY_NEXT_SETTING_BANNER = "KEY_NEXT_SETTING_BANNER";
    private static final String KEY_NEXT_TIMELINE_BANNER = "KEY_NEXT_TIMELINE_BANNER";
    private static final String KEY_PREVIOUS_DAILY_DIALOG_INDEX = "KEY_PREVIOUS_DAILY_DIALOG_INDEX";
    private static final String KEY_LAST_BUTTON_SORT_BANNER_TIMING = "KEY_LAST_BUTTON_SORT_BANNER_TIMING";
    /**
     * The string again differs from the constant name and must stay as it is to keep reading
     * values already saved.
     */
    private static final String KEY_LAST_BACKUP_TIMING = "KEY_LAST_BACKUP_BANNER_TIMING";
    private static final String KEY_IN_APP_REVIEW_DATE = "KEY_IN_APP_REVIEW_DATE";
    private static final String KEY_STOP_REVIEW_DIALOG = "KEY_STOP_REVIEW_DIALOG";
    /**
     * Name of the preferences file on the device; a different name would open a separate, empty
     * file.
     */
    public static final String PREF_NAME = "campign_pref";
    public static final String KEY_LAST_SLEEP_RECORD_TIME = "last_sleep_record_time";
    public static final String KEY_LAST_WEE_WEE_RECORD_TIME = "last_wee_wee_record_time";
    // --- キーごと設定 ここまで

    private SharedPreferences pref;

    /**
     * MODE_PRIVATE keeps the file readable only by this app; the instance is bound to this one
     * file for its lifetime.
     */
    public CampaignPref(Context context) {
        // preferencesの読み込み
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns a fresh editor on each call, so changes made through it take effect only after its
     * own commit or apply.
     */
    public SharedPreferences.Editor getEditor() {
        return pref.edit();
    }

    public void remove(String key) {
        SharedPreferences.Editor e = getEditor();
        e.remove(key);
        e.commit();
    }

    public String getString(String key, String defValue) {
        return pref.getString(key, defValue);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor e = getEditor();
        e.putString(key, value);
        e.commit();
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor e = getEditor();
        e.putInt(key, value);
        e.commit();
    }

    /**
     * defValue is unboxed for the platform call, so passing null throws a NullPointerException.
     */
    public Boolean getBoolean(String key, Boolean defValue) {
        return pref.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor e = getEditor();
        e.putBoolean(key, value);
        e.commit();
    }

    public void setCampaignShareDialogLastTime(long lastTime) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(KEY_SHARE_CAMPAIGN_DIALOG_LAST_TIME, lastTime);
        editor.commit();
    }

    /**
     * A result of -1 means the share dialog time was never stored.
     */
    public long getCampaignShareDialogLastTime() {
        return pref.getLong(KEY_SHARE_CAMPAIGN_DIALOG_LAST_TIME, -1);
    }

    public void setImageDialogLastRequestDateTime(long lastTime) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(KEY_IMAGE_DIALOG_LAST_REQUEST_DATE_TIME, lastTime);
        // apply returns before the disk write finishes; reads in the same process see the new
        // value at once, but it can be lost if the process dies first.
        editor.apply();
    }

    public long getImageDialogLastRequestDateTime() {
        return pref.getLong(KEY_IMAGE_DIALOG_LAST_REQUEST_DATE_TIME, -1);
    }

    public void setMidnightDialogLastRequestDateTime(long nowDateTime, String target) {
        SharedPreferences.Editor editor = pref.edit();
        // The key is suffixed per target, for example target "sleep" gives the key
        // KEY_MIDNIGHT_DIALOG_LAST_REQUEST_DATE_TIME_sleep, so each target keeps its own
        // timestamp.
        editor.putLong(KEY_MIDNIGHT_DIALOG_LAST_REQUEST_DATE_TIME + "_" + target, nowDateTime);
        editor.apply();
    }

    public long getMidnightDialogLastRequestDateTime(String target) {
        // Unlike most time getters here, the default is 0 rather than -1.
        return pref.getLong(KEY_MIDNIGHT_DIALOG_LAST_REQUEST_DATE_TIME + "_" + target, 0L);
    }

    /**
     * Appends without checking for duplicates: starting empty, adding "A" stores "A", adding "B"
     * then stores "A,B", and adding "A" again stores "A,B,A".
     */
    public void setPresentButtonClickedCodes(String code) {
        String codes = pref.getString(KEY_PRESENT_BUTTON_CLICKED_CODES, "");

        // A comma goes in only when something is already stored, so the string never starts with a
        // separator.
        if (!codes.equals("")) {
            codes = codes + ",";
        }
        codes = codes + code;

        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_PRESENT_BUTTON_CLICKED_CODES, codes);
        editor.commit();
    }

    /**
     * Wrapping both sides in commas makes the match exact: with "A1,B2" stored, ",A1,B2," contains
     * ",B2," so "B2" returns true, while "B" looks for ",B," and returns false. An empty store
     * gives ",," and matches no non-empty code.
     */
    public boolean checkPresentButtonLastRequestDateTime(String code) {
        String codes = pref.getString(KEY_PRESENT_BUTTON_CLICKED_CODES, "");

        // True once code is one of the comma-separated entries in the joined string.
        return ("," + codes + ",").indexOf("," + code + ",") != -1;
    }

    public void setLastPraiseTiming(int lastTiming) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(KEY_LAST_PRAISE_TIMING, lastTiming);
        editor.commit();
    }

    public int getLastPraiseTiming() {
        return pref.getInt(KEY_LAST_PRAISE_TIMING, 0);
    }

    public void setLastBackupTiming(long lastTiming) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(KEY_LAST_BACKUP_TIMING, lastTiming);
        editor.commit();
    }

    public long getLastBackupTiming() {
        // -1 means no backup time was ever stored.
        return pref.getLong(KEY_LAST_BACKUP_TIMING, -1);
    }

    public void setLastButtonSortBannerTiming(long lastTiming) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(KEY_LAST_BUTTON_SORT_BANNER_TIMING, lastTiming);
        editor.commit();
    }

    public long getLastButtonSortBannerTiming() {
        return pref.getLong(KEY_LAST_BUTTON_SORT_BANNER_TIMING, -1);
    }

    public void setKeyFirstDialogShown() {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(KEY_FIRST_DIALOG_SHOWN, true);
        editor.commit();
    }

    public boolean isKeyFirstDialogShown() {
        return pref.getBoolean(KEY_FIRST_DIALOG_SHOWN, false);
    }

    public void setKeyFamilyNew() {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(KEY_FAMILY_NEW, true);
        editor.commit();
    }

    public boolean isKeyFamilyNew() {
        return pref.getBoolean(KEY_FAMILY_NEW, false);
    }

    public void setLastMonthTiming(int month) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(KEY_LAST_MONTH_TIMING, month);
        editor.commit();
    }

    public int getLastMonthTiming() {
        // -1 means no month has been stored yet; any stored month is returned unchanged.
        return pref.getInt(KEY_LAST_MONTH_TIMING, -1);
    }

    public void setLastSummaryTiming(long summary) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(KEY_LAST_SUMMARY_TIMING, summary);
        editor.commit();
    }

    public long getLastSummaryTiming() {
        return pref.getLong(KEY_LAST_SUMMARY_TIMING, -1);
    }

    /**
     * Stores now plus the given number of days in local-calendar milliseconds; at noon with days =
     * 3 it stores noon three days later, and a negative count moves the time back.
     */
    public void setKeyNextRecordingBanner(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(KEY_NEXT_RECORDING_BANNER, calendar.getTimeInMillis());
        editor.commit();
    }

    public long getKeyNextRecordingBanner() {
        // Returns 0 when the banner time was never set, which is earlier than any real current
        // time.
        return pref.getLong(KEY_NEXT_RECORDING_BANNER, 0L);
    }

    public void setKeyNextSettingBanner(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(KEY_NEXT_SETTING_BANNER, calendar.getTimeInMillis());
        editor.commit();
    }

    public long getKeyNextSettingBanner() {
        return pref.getLong(KEY_NEXT_SETTING_BANNER, 0L);
    }

    public void setKeyNextTimelineBanner(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(KEY_NEXT_TIMELINE_BANNER, calendar.getTimeInMillis());
        editor.commit();
    }

    public long getKeyNextTimelineBanner() {
        return pref.getLong(KEY_NEXT_TIMELINE_BANNER, 0L);
    }

    public void setKeyPreviousDailyDialogIndex(int dialogIndex) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(KEY_PREVIOUS_DAILY_DIALOG_INDEX, dialogIndex);
        editor.commit();
    }

    /**
     * -1 means no daily dialog index has been recorded.
     */
    public int getKeyPreviousDailyDialogIndex() {
        return pref.getInt(KEY_PREVIOUS_DAILY_DIALOG_INDEX, -1);
    }

    /**
     * Writes the same key as setKeyInAppReviewDate, so these two setters overwrite each other and
     * getKeyReviewDialogDate and getInAppReviewDate return the same stored value.
     */
    public void setKeyReviewDialogDate(long date) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(KEY_IN_APP_REVIEW_DATE, date);
        editor.commit();
    }

    public long getKeyReviewDialogDate() {
        return pref.getLong(KEY_IN_APP_REVIEW_DATE, 0L);
    }


    public void setKeyStopReviewDialog(boolean stopReviewDialog) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(KEY_STOP_REVIEW_DIALOG, stopReviewDialog);
        editor.commit();
    }

    /**
     * Defaults to false, so review dialogs are not stopped until true is stored.
     */
    public boolean isKeyStopReviewDialog() {
        return pref.getBoolean(KEY_STOP_REVIEW_DIALOG, false);
    }

    public void setKeyInAppReviewDate(long date) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(KEY_IN_APP_REVIEW_DATE, date);
        editor.commit();
    }

    public long getInAppReviewDate() {
        return pref.getLong(KEY_IN_APP_REVIEW_DATE, 0L);
    }

    /**
     * Returns 0 when no sleep record time was stored; the wee-wee getter below uses the same
     * default.
     */
    public long getLastSleepRecordTime() {
        return pref.getLong(KEY_LAST_SLEEP_RECORD_TIME, 0L);
    }

    public void setLastSleepRecordTime(long date) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(KEY_LAST_SLEEP_RECORD_TIME, date);
        editor.commit();
    }

    public long getLastWeeWeeRecordTime() {
        return pref.getLong(KEY_LAST_WEE_WEE_RECORD_TIME, 0L);
    }

    public void setLastWeeWeeRecordTime(long date) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(KEY_LAST_WEE_WEE_RECORD_TIME, date);
        editor.commit();
    }
}
