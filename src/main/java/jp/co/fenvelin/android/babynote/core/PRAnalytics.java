/*
 * Records app usage events and sends a sampled share of them, in Google Analytics form parameters,
 * to the /collect path of the host given by KNInitTask.getHost(). createInstance builds the shared
 * instance, which snapshots the app mode and notification permission and decides once per
 * installation whether this device sends events; getInstance hands that instance out. The log and
 * error methods look up the client id through two LibDatabase settings, apply the sampling flag
 * and hand off to googleAnalytics, which URL-encodes the fields into a form body.
 * sendSendGoogleAnalytics posts that body on a new thread, so callers never wait on the network.
 * Most of the file is public string constants naming categories, actions and labels.
 */
package jp.co.fenvelin.android.babynote.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.GoogleAnalytics4;

/**
 * アプリ利用状況の分析クラス
 */
public class PRAnalytics {
    /**
     * Set only by createInstance and null until then, so getInstance callers depend on
     * createInstance having run first.
     */
    private static PRAnalytics instance = null;

    /**
     * App mode code sent as custom dimension cd1: 0, 1 or 2, turned into text by getAppMode and
     * recomputed only by setUserProperty.
     */
    private int mode = 0;

    /**
     * Per-device sampling decision read by isGaTarget; it is loaded from, or saved to, the
     * analytics.pref key isEventTracking2 so it survives restarts.
     */
    private boolean isSendGoogleAnalytics = false;
    /**
     * Sent as cd6; captured when setUserProperty runs, so it can lag behind a later permission
     * change until that method is called again.
     */
    private int canNotify = 0; // 1:通知可能 0:通知不可

    public static final String FA_ADID_GET_FAILED_ENTER = "広告IDの取得に失敗_enter";
    public static final String FA_ADID_GET_FAILED_LEAVE = "広告IDの取得に失敗_leave";

    public static final String FA_MIDNIGHT_LABEL = "夜間おつかれさま";
    public static final String FA_UMARETAYO_DISPLAY = "産まれたよ_表示";
    public static final String FA_UMARETAYO_NEXT = "産まれたよ_次へ";

    public static final String FA_INIT_SETTING_CATEGORY = "1_初期設定";
    public static final String FA_BABY_INFO_SETTING_FIRST_DISPLAY = "初回赤ちゃん情報設定画面表示";
    public static final String FA_BABY_INFO_SAVE_NAME_ON = "初回名前の入力_した";
    public static final String FA_BABY_INFO_SAVE_NAME_OFF = "初回名前の入力_してない";
    public static final String FA_BABY_INFO_SAVE_BIRTHDAY_ON = "初回生年月日の入力_した";
    public static final String FA_BABY_INFO_SAVE_BIRTHDAY_OFF = "初回生年月日の入力_してない";
    public static final String FA_BABY_INFO_SANGO_SAVE = "初回赤ちゃん情報_出産後_保存";
    public static final String FA_PRESENT_FIRST_DISPLAY = "初回広告表示";
    public static final String FA_PRESENT_RECEIVE = "初回広告表示_受け取る";
    public static final String FA_PRESENT_CLOSE = "初回広告表示_閉じる";
    public static final String FA_INVITATION_WALK_THROUGH_RECORD = "初回_01育児記録説明_表示";
    public static final String FA_INVITATION_WALK_THROUGH_GRAPH = "初回_02グラフ化説明_表示";
    public static final String FA_INVITATION_FIRST_DISPLAY = "初回画面_表示";
    public static final String FA_INVITATION_FIRST_USE = "初回画面_はじめて使う";
    public static final String FA_INVITATION_FIRST_FAMILY = "初回画面_ご家族の方はこちら";
    public static final String FA_INVITATION_FIRST_BACKUP_RESTORE = "初回画面_復元コードをお持ちの方はこちら";
    public static final String FA_RECOMMEND_FIRST_DISPLAY = "初回共有訴求画面画面表示";
    public static final String FA_RECOMMEND_APPROVE = "家族とつなごう_承認";
    public static final String FA_RECOMMEND_CODE_CONFIRM = "初回共有訴求_招待コードを確認";
    public static final String FA_RECOMMEND_SHARE = "家族とつなごう_招待コードを送る";
    public static final String FA_RECOMMEND_AFTER = "初回共有訴求_あとで";
    /**
     * Format string with one %s slot; log sends its argument unchanged, so the slot has to be
     * filled with String.format first or the literal %s is sent.
     */
    public static final String FA_DAILY_DISPLAY = "１日１回広告表示_%s";
    public static final String FA_DAILY_CLICK = "１日１回広告表示_受け取る_%s";

    public static final String FA_CHILDCARE_RECORD_CATEGORY = "2_育児記録";
    public static final String FA_HOME = "ホーム";
    public static final String FA_HOME_SUMMARY = "ホーム_1日のまとめ";
    public static final String FA_HOME_RECORD = "ホーム_タイムラインから記録";
    public static final String FA_HOME_PAIRING = "ホーム_共有";
    public static final String FA_HOME_TAP_PREV = "ホーム_前日_タップ";
    public static final String FA_HOME_TAP_NEXT = "ホーム_翌日_タップ";
    public static final String FA_HOME_TEMPERATURE = "検温セル_体温記録_表示";
    public static final String FA_HOME_TEMPERATURE_SAVE = "検温セル_体温記録_保存";
    public static final String FA_HOME_TEMPERATURE_HELP = "検温セル_説明_タップ表示";
    public static final String FA_HOME_TEMPERATURE_OFF = "検温セル_検温表示OFF";
    public static final String FA_HOME_SELECT_BABY = "ホーム_赤ちゃん選択";
    public static final String FA_HOSSHIN_CREATE = "記録_発疹_Create";
    public static final String FA_HOSSHIN_UPDATE = "記録_発疹_Update";
    public static final String FA_MOKUYOKU_CREATE = "記録_沐浴_Create";
    public static final String FA_MOKUYOKU_UPDATE = "記録_沐浴_Update";
    public static final String FA_HATSUNETSU_CREATE = "記録_発熱_Create";
    public static final String FA_HATSUNETSU_UPDATE = "記録_発熱_Update";
    public static final String FA_KUSURI_CREATE = "記録_くすり_Create";
    public static final String FA_KUSURI_UPDATE = "記録_くすり_Update";
    public static final String FA_BYOUIN_CREATE = "記録_病院_Create";
    public static final String FA_BYOUIN_UPDATE = "記録_病院_Update";
    public static final String FA_JYUNYU_LEFT_CREATE = "記録_左むね_Create";
    public static final String FA_JYUNYU_LEFT_UPDATE = "記録_左むね_Update";
    public static final String FA_JYUNYU_RIGHT_CREATE = "記録_右むね_Create";
    public static final String FA_JYUNYU_RIGHT_UPDATE = "記録_右むね_Update";
    public static final String FA_HONYUUBIN_CREATE = "記録_哺乳瓶_Create";
    public static final String FA_HONYUUBIN_UPDATE = "記録_哺乳瓶_Update";
    public static final String FA_UNCHI_CREATE = "記録_うんち_Create";
    public static final String FA_UNCHI_UPDATE = "記録_うんち_Update";
    public static final String FA_SHARE_CAMPAIGN_DIALOG_SHOW = "共有CP2201_表示";
    public static final String FA_SHARE_CAMPAIGN_DIALOG_CLICK = "共有CP2201_タップ";
    public static final String FA_OYATSU_UPDATE = "記録_おやつ_Update";
    public static final String FA_OYATSU_CREATE = "記録_おやつ_Create";
    public static final String FA_NOMIMONO_UPDATE = "記録_のみもの_Update";
    public static final String FA_NOMIMONO_CREATE = "記録_のみもの_Create";
    public static final String FA_OSHIKKKO_UPDATE = "記録_おしっこ_Update";
    public static final String FA_OSHIKKKO_CREATE = "記録_おしっこ_Create";
    public static final String FA_ODEKAKE_UPDATE = "記録_お散歩_Update";
    public static final String FA_ODEKAKE_CREATE = "記録_お散歩_Create";
    public static final String FA_KEGA_UPDATE = "記録_けが_Update";
    public static final String FA_KEGA_CREATE = "記録_けが_Create";
    public static final String FA_TAION_UPDATE = "記録_体温_Update";
    public static final String FA_TAION_CREATE = "記録_体温_Create";
    public static final String FA_RYOUHOU_UPDATE = "記録_両方_Update";
    public static final String FA_RYOUHOU_CREATE = "記録_両方_Create";
    public static final String FA_RINYUUSHOKU_UPDATE = "記録_離乳食_Update";
    public static final String FA_RINYUUSHOKU_CREATE = "記録_離乳食_Create";
    public static final String FA_SAKUNYUU_UPDATE = "記録_搾乳_Update";
    public static final String FA_SAKUNYUU_CREATE = "記録_搾乳_Create";
    public static final String FA_SLEEPING_UPDATE = "記録_おねんね_Update";
    public static final String FA_SLEEPING_CREATE = "記録_おねんね_Create";
    public static final String FA_HAKU_UPDATE = "記録_吐く_Update";
    public static final String FA_HAKU_CREATE = "記録_吐く_Create";
    public static final String FA_SEKI_UPDATE = "記録_せき_Update";
    public static final String FA_SEKI_CREATE = "記録_せき_Create";
    public static final String FA_WOKE_UP_CREATE = "記録_起きた_Create";
    public static final String FA_SLEEPED_CREATE = "記録_寝た_Create";
    public static final String FA_NAKU_UPDATE = "記録_泣く_Update";
    public static final String FA_NAKU_CREATE = "記録_泣く_Create";
    public static final String FA_HAMAMIZU_UPDATE = "記録_鼻水_Update";
    public static final String FA_HAMAMIZU_CREATE = "記録_鼻水_Create";
    public static final String FA_FREE_UPDATE = "記録_自由記入_Update";
    public static final String FA_FREE_CREATE = "記録_自由記入_Create";
    public static final String FA_AFTER_LACTATION_RECORD = "おつかれさまダイアログ_授乳登録後";
    public static final String FA_AFTER_MILK_RECORD = "おつかれさまダイアログ_哺乳瓶登録後";
    public static final String FA_AFTER_NYOU_RECORD = "おつかれさまダイアログ_おしっこ登録後";
    public static final String FA_SUMMARY_CATEGORY = "3_まとめ";
    public static final String FA_SUMMARY_TAP_PREV = "まとめ_前日_タップ";
    public static final String FA_SUMMARY_TAP_NEXT = "まとめ_翌日_タップ";
    public static final String FA_SUMMARY_TAP_PREV_WEEK = "まとめ_前週_タップ";
    public static final String FA_SUMMARY_TAP_NEXT_WEEK = "まとめ_翌週_タップ";
    public static final String FA_SUMMARY_ONEDAY = "まとめ_1日";
    public static final String FA_SUMMARY_ALL = "まとめ_全て";
    public static final String FA_SUMMARY_NOTE = "まとめ_メモ";
    public static final String FA_SUMMARY_JYUNYU = "まとめ_授乳";
    public static final String FA_SUMMARY_OMUTU = "まとめ_排泄";
    public static final String FA_SUMMARY_ONENNE = "まとめ_睡眠";
    public static final String FA_SUMMARY_CELEBRATION = "まとめ_お祝い";
    /**
     * Holds a %s slot for the count, filled the same way as the other format constants before
     * logging.
     */
    public static final String FA_SUMMARY_CELEBRATION_PRAISE_DIALOG = "褒め画像_回数%s";
    public static final String FA_SUMMARY_CELEBRATION_MONTH_DIALOG = "月誕生日_%sヶ月目";
    public static final String FA_SCREEN_SHOT_DAY = "スクリーンショット_まとめ_1日";
    public static final String FA_SCREEN_SHOT_WEEK = "スクリーンショット_まとめ_1週間";
    public static final String FA_SCREEN_SHOT_MONTH = "スクリーンショット_まとめ_1ヶ月";
    public static final String FA_SETTING = "設定";
    public static final String FA_SETTING_CSV = "CSVデータ送信";
    public static final String FA_SETTING_BABY_LIST = "赤ちゃんの一覧";
    public static final String FA_SETTING_BABY_DETAIL = "赤ちゃんの詳細";
    public static final String FA_SETTING_BABY_FAILED_ADD = "赤ちゃんの追加に失敗";
    public static final String FA_SETTING_BABY_FAILED_UPDATE = "赤ちゃんの更新に失敗";
    public static final String FA_SETTING_BABY_ADD_UPDATE = "設定_赤ちゃん設定_変更保存";
    public static final String FA_SETTING_FAMILY = "家族リスト";
    public static final String FA_SETTING_APPROVE = "設定_承認";
    public static final String FA_SETTING_SHARE = "設定_招待コードを送る";
    public static final String FA_SETTING_BACKUP = "データ引き継ぎ";
    /**
     * Takes two %s slots, so String.format needs two arguments here.
     */
    public static final String FA_SETTING_BACKUP_ERROR = "データ引き継ぎ_エラー_%s_%s";
    public static final String FA_SETTING_TOTAL = "これまでのお世話の記録";
    public static final String FA_SETTING_SORT = "記録ボタンの並び替え";
    public static final String FA_SETTING_ALARM = "授乳アラーム";
    public static final String FA_SETTING_STOP_TIMER = "授乳止め忘れ";
    public static final String FA_SETTING_TEMPERATURE_ON = "検温表示ON";
    public static final String FA_SETTING_TEMPERATURE_OFF = "検温表示OFF";

    public static final String FA_SETTING_BUTTON_SORT_MENU_SHOW = "設定_ボタン並べ替え画面_表示";
    public static final String FA_SETTING_BUTTON_SORT_MENU_CLICK = "設定_ボタン並べ替え_タップ";

    public static final String FA_SETTING_BACKUP_MENU_CLICK = "設定_バックアップ項目_タップ";
    public static final String FA_BACKUP_CLICK_FROM_SETTING = "設定_バックアップ画面_コード発行ボタン押下";
    public static final String FA_BACKUP_CODE_CREATED_FROM_SETTING = "設定_バックアップ_コード発行完了";

    public static final String FA_BACKUP_BANNER_SHOW = "まとめバナー_バックアップ_表示";
    public static final String FA_BACKUP_BANNER_CLICK = "まとめバナー_バックアップ_タップ";
    public static final String FA_BACKUP_CLICK_FROM_BANNER = "まとめバナー_バックアップ_コード発行ボタン押下";
    public static final String FA_BACKUP_CODE_CREATED_FROM_BANNER = "まとめバナー_バックアップ_コード発行完了";

    public static final String FA_BUTTON_SORT_BANNER_SHOW = "まとめバナー_ボタン並べ替え_表示";
    public static final String FA_BUTTON_SORT_BANNER_CLICK = "まとめバナー_ボタン並べ替え_タップ";

    public static final String FA_DATASYNC_DIALOG_SHOWED_LONG_BG = "同期ダイアログ_表示_3秒以上_バックグラウンド";
    public static final String FA_DATASYNC_DIALOG_SHOWED_LONG_FG = "同期ダイアログ_表示_3秒以上_フォアグラウンド";

    public static final String FA_PRESENT_BUTTON_CLICK = "プレゼント一覧";
    /**
     * Each distinct URL put in the slot produces a distinct action string.
     */
    public static final String FA_PRESENT_BUTTON_LIST_SELECT = "プレゼント選択_url_%s"; // url
    public static final String FA_HOME_BANNER_DISPLAY = "ホームバナー_表示_url_%s"; // url
    public static final String FA_HOME_BANNER_CLICK = "ホームバナー_タップ_url_%s"; // url
    public static final String FA_OSUSUME_TAB_DISPLAY = "おすすめタブ_プレゼント一覧";
    public static final String FA_OSUSUME_TAB_ITEM_CLICK = "おすすめタブ_プレゼント選択_url_%s"; // url

    // InAppReview
    public static final String FA_IN_APP_REVIEW_COMPLETED = "InAppReview_完了";

    // reviewダイアログ
    public static final String FA_REVIEW_DIALOG_SHOW = "レビューダイアログ_表示";
    public static final String FA_REVIEW_DIALOG_REQUEST = "レビューダイアログ_タップ_要望を書く";
    public static final String FA_REVIEW_DIALOG_REVIEW = "レビューダイアログ_タップ_レビューする";
    public static final String FA_REVIEW_DIALOG_AFTER = "レビューダイアログ_タップ_あとでレビューする";
    public static final String FA_REVIEW_DIALOG_STOP = "レビューダイアログ_タップ_今後表示しない";

    // category
    public static final String FA_CATEGORY_USER_ACTION = "ユーザー操作";
    /**
     * Category used by error; log(category, action, label) passes it through to the hit as ec.
     */
    public static final String FA_CATEGORY_EX_BUG_INVESTIGATION = "ex_不具合調査";

    // Label
    public static final String FA_LABEL_TAP = "タップ";
    public static final String FA_LABEL_SHOW = "表示";

    // コンストラクタ
    public PRAnalytics(Context context) {
        // Runs first so mode and canNotify are set before any event is sent; it reads LibDatabase,
        // so that database must be ready before createInstance is called.
        setUserProperty(context);
        // Mode 0 is Context.MODE_PRIVATE; setIsSendGoogleAnalytics writes to the same file and
        // key.
        SharedPreferences sharedPreferences = context.getSharedPreferences("analytics.pref", 0);
        // Checks whether the key exists rather than its value, so a stored false is kept and the
        // lottery runs only on first launch or after the preferences are cleared.
        if (sharedPreferences.getAll().containsKey("isEventTracking2")) {
            isSendGoogleAnalytics = sharedPreferences.getBoolean("isEventTracking2", false);
        } else {
            // 確率でGoogleAnalytics を送信する
            int lottery = (int) (Math.random() * 10);
            // Math.random() lies in [0,1), so lottery is an integer from 0 to 9 and a device is
            // sampled in with probability 1 in 10; for example 0.07 * 10 = 0.7 casts to 0 and
            // enables sending, while 0.35 gives 3 and disables it.
            if (lottery == 0) {
                isSendGoogleAnalytics = true;
            } else {
                isSendGoogleAnalytics = false;
            }
            // Saving the result here fixes the outcome for later launches and later createInstance
            // calls.
            setIsSendGoogleAnalytics(context, isSendGoogleAnalytics);
        }
    }

    /**
     * Replaces any existing instance and re-reads settings; the sampling flag stays the same
     * because it was saved on first construction.
     */
    public static void createInstance(Context context) {
        instance = new PRAnalytics(context);
    }

    public static PRAnalytics getInstance() {
        return instance;
    }

    private int canNotifyInt(Context context) {
        // Turns the permission check into the 1/0 value sent as cd6.
        return (GoogleAnalytics4.Companion.canNotify(context)) ? 1 : 0;
    }

    public void setIsSendGoogleAnalytics(Context context, boolean is) {
        isSendGoogleAnalytics = is;
        SharedPreferences sharedPreferences = context.getSharedPreferences("analytics.pref", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isEventTracking2", is);
        // commit writes synchronously, so the calling thread waits until the preference file is
        // written.
        editor.commit();
    }

    public void setUserProperty(Context context) {
        // Family mode takes precedence: the family setting gives 2; otherwise any
        // SETTING_IS_CONNECTED value other than the exact string false gives 1; only false leaves
        // 0, reported as mama.
        mode = 0;
        if (LibDatabase.getInstance().selectSetting(AppConsts.SETTING_MODE).equals(AppConsts.SETTING_MODE_FAMILY)) {
            mode = 2;
        } else if (!LibDatabase.getInstance().selectSetting(AppConsts.SETTING_IS_CONNECTED).equals("false")) {
            mode = 1;
        }
        // A snapshot taken now; later hits reuse it until this method runs again.
        canNotify = canNotifyInt(context);
    }

    /**
     * Firebaseイベント送信
     */
    public void log(String label) {
        // Fills a bundle under the key action, or under action_0, action_1 and so on when the
        // label is 100 characters or longer.
        Bundle bundle = new Bundle();
        // Integer division, so this is the count of whole 100-character chunks: a 99-character
        // label gives 0, a 250-character one gives 2 (and its last 50 characters are a third part).
        int splitCount = (int) Math.floor(label.length() / 100);
        // A label of exactly 100 characters gives splitCount 1, so it is stored as action_0 alone
        // rather than as action.
        if (splitCount == 0) {
            bundle.putString("action", label);
        } else {
            // The loop runs on the length rather than splitCount, so the final partial chunk is
            // included, and Math.min keeps the substring end from going past the string.
            for (int i = 0; i * 100 < label.length(); i++) {
                bundle.putString("action_" + i, label.substring(i * 100, Math.min((i + 1) * 100, label.length())));
            }
        }

        // Google Analytics
        String clientIdSetting = LibDatabase.getInstance().selectSetting(AppConsts.SETTING_GA_REFERENCE);
        // SETTING_GA_REFERENCE holds the numeric key of another setting row; an empty value or 0
        // means no client id is set up and nothing is sent, and any other value has to parse as a
        // long.
        if (!clientIdSetting.isEmpty() && Long.parseLong(clientIdSetting) != 0) {
            // The second lookup returns the client id itself; the label is then sent as the action
            // under the fixed user action category.
            if (isGaTarget(LibDatabase.getInstance().selectSetting(Long.parseLong(clientIdSetting)), FA_CATEGORY_USER_ACTION)) {
                googleAnalytics(label);
            }
        }
    }

    /**
     * エラーを不具合調査のイベントとして送る
     */
    public void error(String action) {
        // Passes an empty label, so the hit carries el= with nothing after it.
        log(FA_CATEGORY_EX_BUG_INVESTIGATION, action, "");
    }

    public void log(String category, String action, String label) {
        Bundle bundle = new Bundle();
        // Same 100-character chunking as log(String), applied to the action instead of a label.
        int splitCount = (int) Math.floor(action.length() / 100);
        if (splitCount == 0) {
            bundle.putString("action", action);
        } else {
            for (int i = 0; i * 100 < action.length(); i++) {
                bundle.putString("action_" + i, action.substring(i * 100, Math.min((i + 1) * 100, action.length())));
            }
        }

        // Google Analytics
        String clientIdSetting = LibDatabase.getInstance().selectSetting(AppConsts.SETTING_GA_REFERENCE);
        if (!clientIdSetting.isEmpty() && Long.parseLong(clientIdSetting) != 0) {
            // Unlike log(String), the caller's category goes to isGaTarget and on into the hit as
            // ec.
            if (isGaTarget(LibDatabase.getInstance().selectSetting(Long.parseLong(clientIdSetting)), category)) {
                googleAnalytics(category, action, label);
            }
        }
    }

    private boolean isGaTarget(String number, String category) {
        // The result depends only on whether the client id is empty and on the saved sampling
        // flag; the category argument does not change it.
        if (number.equals("")) return false;

        return isSendGoogleAnalytics;
    }

    /**
     * GoogleAnalyticsイベント送信
     */
    public void googleAnalytics() {
        String clientIdSetting = LibDatabase.getInstance().selectSetting(AppConsts.SETTING_GA_REFERENCE);
        // Does not check the sampling flag: any device with a nonzero client id reference sends
        // this launch pageview, tagged with cd1 but without cd6.
        if (!clientIdSetting.isEmpty() && Long.parseLong(clientIdSetting) != 0) {
            String userId = LibDatabase.getInstance().selectSetting(Long.parseLong(clientIdSetting));
            // t=pageview with dp=launch sets this hit apart from the event hits built below, which
            // use t=event.
            String strParam = "v=1&t=pageview&tid=UA-00000000-0&dp=launch&cid=" + userId + "&cd1=" + getAppMode(mode); // Google Analyticsに送るデータ
            sendSendGoogleAnalytics(strParam);
        }
    }

    private void googleAnalytics(String label) {
        String clientIdSetting = LibDatabase.getInstance().selectSetting(AppConsts.SETTING_GA_REFERENCE);
        if (!clientIdSetting.isEmpty()) {
            try {
                if (Long.parseLong(clientIdSetting) != 0) {
                    String userId = LibDatabase.getInstance().selectSetting(Long.parseLong(clientIdSetting));
                    // URL-encoding stops Japanese text, spaces, & and = from breaking the form
                    // body; unencoded, a label containing & would start a new parameter.
                    String category = URLEncoder.encode(FA_CATEGORY_USER_ACTION, "UTF-8");
                    String encodeLabel = URLEncoder.encode(label, "UTF-8");

                    // Sends no el parameter; the label becomes the event action ea under the user
                    // action category.
                    String strParam = "v=1&t=event&tid=UA-00000000-0&ec=" + category + "&ea=" + encodeLabel + "&cid=" + userId + "&cd1=" + getAppMode(mode) + "&cd6=" + canNotify; // Google Analyticsに送るデータ
                    sendSendGoogleAnalytics(strParam);
                }
            } catch (UnsupportedEncodingException ignored) {
            }
        }
    }

    /**
     * Public and not gated by isGaTarget, so a direct call sends whatever the sampling flag says;
     * the log methods are the sampled path.
     */
    public void googleAnalytics(String category, String action, String label) {
        String clientIdSetting = LibDatabase.getInstance().selectSetting(AppConsts.SETTING_GA_REFERENCE);
        if (!clientIdSetting.isEmpty()) {
            try {
                if (Long.parseLong(clientIdSetting) != 0) {
                    String userId = LibDatabase.getInstance().selectSetting(Long.parseLong(clientIdSetting));
                    String encodeCategory = URLEncoder.encode(category, "UTF-8");
                    String encodeAction = URLEncoder.encode(action, "UTF-8");
                    String encodeLabel = URLEncoder.encode(label, "UTF-8");

                    // Category goes to ec, action to ea, label to el, client id to cid, mode text
                    // to cd1 and the notification flag to cd6.
                    String strParam = "v=1&t=event&tid=UA-00000000-0&ec=" + encodeCategory + "&ea=" + encodeAction + "&el=" + encodeLabel + "&cid=" + userId + "&cd1=" + getAppMode(mode) + "&cd6=" + canNotify; // Google Analyticsに送るデータ
                    sendSendGoogleAnalytics(strParam);
                }
            } catch (UnsupportedEncodingException ignored) {
            }
        }
    }

    /**
     * Each call starts its own thread and returns at once; failures are printed and dropped, with
     * no retry and no result given back to the caller.
     */
    private void sendSendGoogleAnalytics(final String postData) {
        //  通信
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection con = null;
                BufferedReader reader = null;
                try {
                    // The endpoint is resolved when the thread runs, so it follows whatever
                    // KNInitTask.getHost() returns at that moment.
                    URL url = new URL(KNInitTask.getHost() + "/collect");
                    con = (HttpURLConnection) url.openConnection();
                    con.setRequestMethod("POST");
                    // doOutput must be set before the output stream is requested, or no request
                    // body can be written.
                    con.setDoOutput(true);
                    con.setDoInput(true);
                    con.connect();

                    // POSTデータ送信処理
                    OutputStream os = null;
                    PrintWriter pw = null;
                    try {
                        os = con.getOutputStream();
                        pw = new PrintWriter(os);
                        pw.print(postData);
                        // Closing the writer flushes the body and closes the output stream, which
                        // completes the request before getResponseCode reads the reply.
                        pw.close();
                    } catch (IOException e) {
                        // エラー時処理
                        e.printStackTrace();
                        // When writing fails, the response is not read and the connection is
                        // released below.
                        return;
                    }

                    // レスポンス取得
                    int status = con.getResponseCode();
                    InputStream is = null;
                    // Responses other than 200 are read from the error stream, which can be null
                    // when the server sent no body; that case returns, and finally still
                    // disconnects.
                    if (status == HttpURLConnection.HTTP_OK) {
                        is = con.getInputStream();
                    } else {
                        is = con.getErrorStream();
                    }
                    if (is == null) {
                        return;
                    }
                    // Drains the response line by line into sb until readLine returns null at the
                    // end of the stream.
                    reader = new BufferedReader(new InputStreamReader(is));
                    String line = null;
                    StringBuilder sb = new StringBuilder();
                    while(true) {
                        line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        sb.append(line);
                    }
                    reader.close();

                    con.disconnect();

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Cleanup for every exit path, including the early returns; closing an already
                    // closed reader or disconnecting a second time has no further effect.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }
        }).start();
    }

    private String getAppMode(int mode) {
        // Turns the mode code into the cd1 text; default returns null, but setUserProperty only
        // ever assigns 0, 1 or 2.
        return switch (mode) {
            case 0 -> "mama";
            case 1 -> "shared";
            case 2 -> "family";
            default -> null;
        };
    }
}
