/*
 * Stores campaign and dialog bookkeeping in the private preferences file named by PREF_NAME. Most
 * members come in typed pairs: a setter that writes one key through a fresh editor and commits it
 * synchronously, and a getter that returns a fixed default when nothing is stored. Clicked codes
 * and completed campaigns are each kept as one comma-joined string; the set methods append to it
 * and the check methods search it. The banner setters store a future time computed from a day
 * count. The generic put and remove methods let callers use any key in the same file.
 */
package jp.lornelio.babynote.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class Campaign {

    // キャンペーン分析用のコード
    public static final String CAMPAIGN_EDUCATION = "education_campaign/";
    public static final String CAMPAIGN_MAMA = "mama_campaign/";
    public static final String CAMPAIGN_COMPLETE = "complete";

    /********************************************************************************
     * 定数
     ********************************************************************************/
    public static final String PREF_NAME = "campign_pref";
    private static final String KEY_SHARE_CAMPAIGN_DIALOG_LAST_TIME = "KEY_SHARE_CAMPAIGN_DIALOG_LAST_TIME";
    private static final String KEY_IMAGE_DIALOG_LAST_REQUEST_DATE_TIME = "KEY_IMAGE_DIALOG_LAST_REQUEST_DATE_TIME";
    private static final String KEY_IMAGE_DIALOG_CLICKED_CODES = "KEY_IMAGE_DIALOG_CLICKED_CODES";
    private static final String KEY_PRESENT_BUTTON_CLICKED_CODES = "KEY_PRESENT_BUTTON_CLICKED_CODES";
    private static final String KEY_COMPLETE_CAMPAIGNS = "KEY_COMPLETE_CAMPAIGNS";

    /**
     * The value is stored under the string KEY_NEXT_PRAISE_TIMING, not under the constant's own
     * name, so data written through this constant is only found under that string.
     */
    private static final String KEY_LAST_PRAISE_TIMING = "KEY_NEXT_PRAISE_TIMING";

    private static final String KEY_FIRST_DIALOG_SHOWN = "KEY_FIRST_DIALOG_SHOWN";
    private static final String KEY_FAMILY_NEW = "KEY_FAMILY_NEW";
    private static final String KEY_LAST_MONTH_TIMING = "KEY_LAST_MONTH_TIMING";
    private static final String KEY_LAST_SUMMARY_TIMING = "KEY_LAST_SUMMARY_TIMING";
    private static final String KEY_NEXT_RECORDING_BANNER = "KEY_NEXT_RECORDING_BANNER";
    private static final String KEY_NEXT_SETTING_BANNER = "KEY_NEXT_SETTING_BANNER";
    private static final String KEY_NEXT_TIMELINE_BANNER = "KEY_NEXT_TIMELINE_BANNER";
    private static final String KEY_PREVIOUS_DAILY_DIALOG_INDEX = "KEY_PREVIOUS_DAILY_DIALOG_INDEX";
    private static final String KEY_REVIEW_DIALOG_DATE = "KEY_REVIEW_DIALOG_DATE";
    private static final String KEY_STOP_REVIEW_DIALOG = "KEY_STOP_REVIEW_DIALOG";

    /**
     * Opened once in the constructor in private mode. Every method below reads or writes this one
     * file, so these keys share a namespace with whatever callers pass to the generic put and
     * remove methods.
     */
    private SharedPreferences pref;

    public Campaign(Context context) {
        this.pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns a new editor on each call. Nothing written through it is saved until the caller
     * commits or applies it, which the methods below do at once.
     */
    public SharedPreferences.Editor getEditor() {
        return pref.edit();
    }

    /**
     * commit writes to disk on the calling thread before returning, and its success result is
     * discarded.
     */
    public void remove(String key) {
        SharedPreferences.Editor editor = getEditor();
        editor.remove(key);
        editor.commit();
    }

    public void putString(String key, String val) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(key, val);
        editor.commit();
    }

    public void putInt(String key, int val) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(key, val);
        editor.commit();
    }

    public void putBoolean(String key, boolean val) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(key, val);
        editor.commit();
    }

    /**
     * キャンペーンシェアダイアログの最終表示時間をセットします。
     * @param campaignShareDialogLastTime ミリ秒
     */
    public void setCampaignShareDialogLastTime(long campaignShareDialogLastTime) {
        // Like every typed setter here, this commits synchronously, so a following getter call
        // sees the new value.
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(KEY_SHARE_CAMPAIGN_DIALOG_LAST_TIME, campaignShareDialogLastTime);
        editor.commit();
    }

    /**
     * キャンペーンシェアダイアログの最終表示時間を取得します。
     * @return ミリ秒
     */
    public long getCampaignShareDialogLastTime() {
        // Returns -1 when nothing was ever stored, which marks that the dialog was never shown.
        return pref.getLong(KEY_SHARE_CAMPAIGN_DIALOG_LAST_TIME, -1);
    }

    /**
     * イメージダイアログの最終リクエスト時間をセットします。
     * @param imageDialogLastRequestDateTime ミリ秒
     */
    public void setImageDialogLastRequestDateTime(long imageDialogLastRequestDateTime) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(KEY_IMAGE_DIALOG_LAST_REQUEST_DATE_TIME, imageDialogLastRequestDateTime);
        editor.commit();
    }

    /**
     * イメージダイアログの最終リクエスト時間を取得します。
     * @return ミリ秒
     */
    public long getImageDialogLastRequestDateTime() {
        // Returns -1 when no request time has been stored.
        return pref.getLong(KEY_IMAGE_DIALOG_LAST_REQUEST_DATE_TIME, -1);
    }

    /**
     * イメージダイアログをクリックしたコードを保存します。
     * @param imageDialogClickedCode
     */
    public void setImageDialogClickedCodes(String imageDialogClickedCode) {

        // Appends without checking for an existing entry, so clicking the same code twice stores
        // it twice; the check method still works, because it only needs one match. Example:
        // starting empty, adding "A" gives "A", then adding "B" gives "A,B".
        String clickedCode = pref.getString(KEY_IMAGE_DIALOG_CLICKED_CODES, "");

        if (!clickedCode.equals("")) {
            clickedCode += ",";
        }

        clickedCode += imageDialogClickedCode;

        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_IMAGE_DIALOG_CLICKED_CODES, clickedCode);
        editor.commit();
    }

    /**
     * イメージダイアログをクリックしたコードを調べます。
     * @param imageDialogClickedCode
     * @return true:クリックしたコード
     */
    public boolean checkImageDialogClickedCode(String imageDialogClickedCode) {

        boolean isClicked = false;

        // With "A,B" stored, the search target becomes ",A,B,". The code "B" matches through
        // ",B,", while "AB" does not match, because ",AB," is not in the target.
        String clickedCode = pref.getString(KEY_IMAGE_DIALOG_CLICKED_CODES, "");

        // True once the code is one of the comma-separated entries in the stored string.
        if (("," + clickedCode + ",").indexOf("," + imageDialogClickedCode + ",") != -1) {
            isClicked = true;
        }

        return isClicked;
    }

    /**
     * プレゼントボタンのクリックを保存します。
     * @param presentButtonClickedCode
     */
    public void setPresentButtonClickedCodes(String presentButtonClickedCode) {

        String clickedCode = pref.getString(KEY_PRESENT_BUTTON_CLICKED_CODES, "");

        if (!clickedCode.equals("")) {
            clickedCode += ",";
        }

        clickedCode += presentButtonClickedCode;

        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_PRESENT_BUTTON_CLICKED_CODES, clickedCode);
        editor.commit();
    }

    /**
     * プレゼントボタンのクリックを調べます。
     * @param presentButtonClickedCode
     * @return true:クリックしたコード
     */
    public boolean checkPresentButtonLastRequestDateTime(String presentButtonClickedCode) {

        boolean isClicked = false;

        String clickedCode = pref.getString(KEY_PRESENT_BUTTON_CLICKED_CODES, "");

        // Uses the same whole-entry comma match as checkImageDialogClickedCode, against the
        // present-button list; only that stored code list is read.
        if (("," + clickedCode + ",").indexOf("," + presentButtonClickedCode + ",") != -1) {
            isClicked = true;
        }

        return isClicked;
    }

    /**
     * コンプリートしたキャンペーンを保存します。
     * @param completeCampaign
     */
    public void setCompleteCampaigns(String completeCampaign) {

        // Uses the same append-with-comma scheme as the clicked-code lists, under
        // KEY_COMPLETE_CAMPAIGNS.
        String campaign = pref.getString(KEY_COMPLETE_CAMPAIGNS, "");

        if (!campaign.equals("")) {
            campaign += ",";
        }

        campaign += completeCampaign;

        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_COMPLETE_CAMPAIGNS, campaign);
        editor.commit();
    }

    /**
     * コンプリートしたキャンペーンかを調べます。
     * @param completeCampaign
     * @return true:コンプリート済み
     */
    public boolean checkCompleteCampaign(String completeCampaign) {

        boolean isClicked = false;

        String campaign = pref.getString(KEY_COMPLETE_CAMPAIGNS, "");

        if (campaign.indexOf(completeCampaign) != -1) {
            isClicked = true;
        }

        return isClicked;
    }

    /**
     * ほめダイアログの次回表示回数を保存
     * @param lastPraiseTiming ほめダイアログの次回表示回数
     */
    public void setLastPraiseTiming(int lastPraiseTiming) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(KEY_LAST_PRAISE_TIMING, lastPraiseTiming);
        editor.commit();
    }

    /**
     * ほめダイアログの次回表示回数を取得
     * @return ほめダイアログの次回表示回数
     */
    public int getLastPraiseTiming() {
        // Returns 0 when nothing has been saved.
        return pref.getInt(KEY_LAST_PRAISE_TIMING, 0);
    }

    /**
     * 家族追加ダイアログ表示を保存
     */
    public void setKeyFirstDialogShown() {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(KEY_FIRST_DIALOG_SHOWN, true);
        editor.commit();
    }

    /**
     * 家族追加ダイアログ表示フラグ
     * return true:表示済み false:表示していない
     */
    public boolean isKeyFirstDialogShown() {
        // The setter takes no argument and always stores true, so this flag reads false again only
        // if its key is removed.
        return pref.getBoolean(KEY_FIRST_DIALOG_SHOWN, false);
    }

    /**
     * 家族New保存
     */
    public void setKeyFamilyNew() {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(KEY_FAMILY_NEW, true);
        editor.commit();
    }

    /**
     * 家族New取得
     * return true:表示した false:表示していない
     */
    public boolean isKeyFamilyNew() {
        // Works like the first-dialog flag: the setter only ever stores true.
        return pref.getBoolean(KEY_FAMILY_NEW, false);
    }

    /**
     * ほめダイアログ表示月を保存
     * @param lastMonthTiming ほめダイアログ表示月
     */
    public void setLastMonthTiming(int lastMonthTiming) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(KEY_LAST_MONTH_TIMING, lastMonthTiming);
        editor.commit();
    }

    /**
     * ほめダイアログ表示月を取得
     * @return ほめダイアログ表示月
     */
    public int getLastMonthTiming() {
        // Returns -1 when no month has been saved.
        return pref.getInt(KEY_LAST_MONTH_TIMING, -1);
    }

    /**
     * サマリー表示時間を保存
     * @param lastSummaryTiming サマリー表示時間
     */
    public void setLastSummaryTiming(long lastSummaryTiming) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(KEY_LAST_SUMMARY_TIMING, lastSummaryTiming);
        editor.commit();
    }

    /**
     * サマリー表示時間を取得
     * @return サマリー表示時間
     */
    public long getLastSummaryTiming() {
        // Returns -1 when no summary time has been saved.
        return pref.getLong(KEY_LAST_SUMMARY_TIMING, -1);
    }

    /**
     * 記録系のバナー表示日時を保存
     * @param interval 次に表示を開始する日数
     */
    public void setKeyNextRecordingBanner(int interval) {
        Calendar nextDate = Calendar.getInstance();
        // Adds whole calendar days to the current moment, keeping the time of day and rolling over
        // month ends. With interval 3 at 10:00 on the 30th of a 31-day month, the stored time is
        // 10:00 on the 2nd of the next month. An interval of 0 stores the current time.
        nextDate.add(Calendar.DATE, interval);

        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(KEY_NEXT_RECORDING_BANNER, nextDate.getTimeInMillis());
        editor.commit();
    }

    /**
     * 記録系のバナー表示時間を取得
     * @return 記録系のバナー表示時間
     */
    public long getKeyNextRecordingBanner() {
        // Defaults to 0, the epoch start, so an unset banner time is earlier than any current
        // time.
        return pref.getLong(KEY_NEXT_RECORDING_BANNER, 0);
    }

    /**
     * 設定系のバナー表示日時を保存
     * @param interval 次に表示を開始する日数
     */
    public void setKeyNextSettingBanner(int interval) {
        Calendar nextDate = Calendar.getInstance();
        // Uses the same day arithmetic as setKeyNextRecordingBanner, stored under the
        // setting-banner key.
        nextDate.add(Calendar.DATE, interval);

        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(KEY_NEXT_SETTING_BANNER, nextDate.getTimeInMillis());
        editor.commit();
    }

    /**
     * 設定系のバナー表示時間を取得
     * @return 設定系のバナー表示時間
     */
    public long getKeyNextSettingBanner() {
        return pref.getLong(KEY_NEXT_SETTING_BANNER, 0);
    }

    /**
     * タイムライン系のバナー表示日時を保存
     * @param interval 次に表示を開始する日数
     */
    public void setKeyNextTimelineBanner(int interval) {
        Calendar nextDate = Calendar.getInstance();
        // Uses the same day arithmetic as setKeyNextRecordingBanner, stored under the
        // timeline-banner key.
        nextDate.add(Calendar.DATE, interval);

        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(KEY_NEXT_TIMELINE_BANNER, nextDate.getTimeInMillis());
        editor.commit();
    }

    /**
     * タイムライン系のバナー表示時間を取得
     * @return タイムライン系のバナー表示時間
     */
    public long getKeyNextTimelineBanner() {
        return pref.getLong(KEY_NEXT_TIMELINE_BANNER, 0);
    }

    /**
     * 前回表示した日毎の子供ダイアログ表示インデックス
     * @param index 表示インデックス
     */
    public void setKeyPreviousDailyDialogIndex(int index) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(KEY_PREVIOUS_DAILY_DIALOG_INDEX, index);
        editor.commit();
    }

    /**
     * 前回表示した日毎の子供ダイアログ表示インデックスを取得
     * @return 表示インデックス
     */
    public int getKeyPreviousDailyDialogIndex() {
        // Returns -1 when no index has been saved, so an unset index differs from index 0.
        return pref.getInt(KEY_PREVIOUS_DAILY_DIALOG_INDEX, -1);
    }

    /**
     * 評価依頼ダイアログ表示時の日付を保存
     * @param mathTimeMiles 時間(ミリ秒)
     */
    public void setKeyReviewDialogDate(long mathTimeMiles) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(KEY_REVIEW_DIALOG_DATE, mathTimeMiles);
        editor.commit();
    }

    /**
     * 評価ダイアログ表示時間を取得（前回表示した時間）
     * @return 表示時間
     */
    public long getKeyReviewDialogDate() {
        // Returns 0 when no review dialog time has been saved.
        return pref.getLong(KEY_REVIEW_DIALOG_DATE, 0);
    }

    /**
     * 評価ダイアログ表示停止フラグを保存
     * @param isStop true:停止 false:停止は解除
     */
    public void setKeyStopReviewDialog(boolean isStop) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(KEY_STOP_REVIEW_DIALOG, isStop);
        editor.commit();
    }

    /**
     * 評価ダイアログ表示停止フラグを取得
     * return true:表示停止 false:表示する
     */
    public boolean isKeyStopReviewDialog() {
        // Defaults to false, so the review dialog counts as allowed until a stop flag is stored.
        return pref.getBoolean(KEY_STOP_REVIEW_DIALOG, false);
    }
}
