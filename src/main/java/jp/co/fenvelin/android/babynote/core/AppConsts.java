/*
 * Holds shared constants as implicitly public static final interface fields: intent keys, request
 * codes, numeric setting ids with their default string values, record type codes, push action
 * names and mail line-break and charset choices. Settings pair by position. SETTING lists setting
 * ids, and DEFAULT holds the default for each id at the same index, so both arrays must keep the
 * same length and order. There are no methods or state.
 */
package jp.co.fenvelin.android.babynote.core;

public interface AppConsts {

    // ------------------------------------------------------------------------
    //  Intent
    //
    //  Request Code
    //
    //  SharedPreference
    //
    // ------------------------------------------------------------------------
    // ------------------------------------------------------------------------
    // Intent
    // ------------------------------------------------------------------------
    // IntentのKEY
    String INTENT_FLG_FROM_INIT = "FLG_FROM_INIT";

    /**
     * Names an intent extra; the three ALARM_ID_* ints below are the values collected in ALARM_ID.
     */
    String INTENT_ALARM_ID = "ALARM_ID";
    int ALARM_ID_MILK = 1;
    int ALARM_ID_JYUNYU = 2;
    int ALARM_ID_SAKUNYUU = 3;
    /**
     * Ids are listed in ascending order, so ALARM_ID[i] equals i + 1, for example ALARM_ID[0] =
     * ALARM_ID_MILK = 1.
     */
    int[] ALARM_ID = {ALARM_ID_MILK, ALARM_ID_JYUNYU, ALARM_ID_SAKUNYUU};

    // ------------------------------------------------------------------------
    // リクエストコード
    // ------------------------------------------------------------------------
    // 授乳画面
    int REQUEST_CODE_JYUNYU = 10000;
    int REQUEST_CODE_OMUTSU = 10002;
    int REQUEST_CODE_GALLARY_2 = 10002;
    int REQUEST_CODE_GALLARY_3 = 10003;
    int REQUEST_CODE_GALLARY_4 = 30001;

    // 画像アクセス権限取得用
    int REQUEST_CODE_PERMISSION_WRITE = 20001;

    // 画像取得
    int REQUEST_CODE_KEIROU_SNS_SHARE = 40001;

    // ------------------------------------------------------------------------
    // SharedPreference
    // ------------------------------------------------------------------------
    // 設定値名
    // SharedPreferenceのKEY
    // ↓ここに設定値名を入れる
    long SETTING_INIT_FLG = 1;
    /**
     * Setting ids are long numbers rather than key strings, and each must differ from the others.
     */
    long SETTING_SELECTED_BABY_ID = 2;
    long SETTING_RECORDING_RECORD_ID = 3;
    long SETTING_RECORDING_START_TIME = 4;
    /**
     * 設定値名
     * SharedPreferenceのKEY
     *
     * 現在の計測経過時間
     */
    long SETTING_RECORDING_PASS_TIME = 5;
    // 授乳、ミルク、搾乳のアラーム
    long SETTING_ALARM_MILK = 6;
    long SETTING_ALARM_MILK_TERM = 7;
    long SETTING_ALARM_JYUNYU = 8;
    long SETTING_ALARM_JYUNYU_TERM = 9;
    long SETTING_ALARM_SAKUNYUU = 10;
    long SETTING_ALARM_SAKUNYUU_TERM = 11;
    // 睡眠
    long SETTING_SLEEP = 12;
    // チュートリアル
    long SETTING_TUTORIAL = 13;
    /**
     * The ids jump here from 13 to 19. SETTING_BACKUP takes 18, no constant uses 14 to 17, and the
     * highest id is 42, so a new setting needs a value not already taken.
     */
    long SETTING_MODE = 19;
    long SETTING_FAMILY_INIT = 20;
    /**
     * This id is not in SETTING and has no slot in DEFAULT. The same holds for SETTING_RESTORE,
     * SETTING_MAMABKEY_V3_OLD, SETTING_STORE_APP_VERSION, SETTING_MAMABKEY_V2,
     * SETTING_MAMABKEY_V3, SETTING_APP_SET_ID, SETTING_GA_REFERENCE,
     * SETTING_FAMILY_GA_CID_LESS_THAN_V_5_12_0 and SETTING_BACKUP.
     */
    long SETTING_SELECTED_BABY_SERVER_ID = 21;
    long SETTING_IS_CONNECTED = 22;
    long SETTING_RESTORE = 23;
    long SETTING_MAMABKEY_V3_OLD = 24;
    long SETTING_STOP_TIMER = 25;
    long SETTING_STOP_TIMER_ENABLED = 26;
    long SETTING_SLEEP_START = 27;
    long SETTING_SLEEP_MEMO = 28;
    long SETTING_STORE_V3_DONE = 29;
    long SETTING_DEKITAYO_NOTICE = 30;
    long SETTING_STORE_APP_VERSION = 31;
    long SETTING_RECOMMEND_IS_SHOWN = 32;
    long SETTING_SUGGEST_TEMP_IS_SHOWN = 33;
    long SETTING_SUGGEST_TEMP_TOOLTIP_IS_SHOWN = 34;
    long SETTING_SUGGEST_TEMP = 35;
    long SETTING_OSUSUME_PRESENT_LAST_UPDATE = 36;
    long SETTING_OSUSUME_PRESENT_CLICKED = 37;
    long SETTING_MAMABKEY_V2 = 38;
    long SETTING_MAMABKEY_V3 = 39;
    long SETTING_APP_SET_ID = 40;
    long SETTING_GA_REFERENCE = 41;
    long SETTING_FAMILY_GA_CID_LESS_THAN_V_5_12_0 = 42;
    /**
     * Declared out of numeric order and outside SETTING; its default is the separate
     * SETTING_BACKUP_DEFAULT.
     */
    long SETTING_BACKUP = 18;

    // 設定値全体
    long[] SETTING = {SETTING_INIT_FLG, SETTING_SELECTED_BABY_ID, SETTING_RECORDING_RECORD_ID
            , SETTING_RECORDING_START_TIME, SETTING_RECORDING_PASS_TIME
            , SETTING_ALARM_MILK, SETTING_ALARM_MILK_TERM, SETTING_ALARM_JYUNYU, SETTING_ALARM_JYUNYU_TERM
            , SETTING_ALARM_SAKUNYUU, SETTING_ALARM_SAKUNYUU_TERM, SETTING_SLEEP
            , SETTING_TUTORIAL
            , SETTING_MODE, SETTING_FAMILY_INIT
            , SETTING_IS_CONNECTED
            , SETTING_STOP_TIMER, SETTING_STOP_TIMER_ENABLED, SETTING_SLEEP_START, SETTING_SLEEP_MEMO
            , SETTING_STORE_V3_DONE, SETTING_DEKITAYO_NOTICE, SETTING_RECOMMEND_IS_SHOWN, SETTING_SUGGEST_TEMP_IS_SHOWN
            , SETTING_SUGGEST_TEMP_TOOLTIP_IS_SHOWN, SETTING_SUGGEST_TEMP
            , SETTING_OSUSUME_PRESENT_LAST_UPDATE, SETTING_OSUSUME_PRESENT_CLICKED};

    // デフォルト値
    // MUST be same place as param order
    // 設定値全体
    // Initialize by programmer
    String SETTING_INIT_FLG_DEFAULT = "DONE";
    /**
     * DEFAULT[0], the default paired with SETTING_INIT_FLG, is this V2 value;
     * SETTING_INIT_FLG_DEFAULT does not appear in DEFAULT.
     */
    String SETTING_INIT_FLG_DEFAULT_V2 = "DONE_V2";
    /**
     * Ids default to the text "-1", so readers must parse the string before comparing it as a
     * number.
     */
    String SETTING_SELECTED_BABY_ID_DEFAULT = "-1";
    String SETTING_RECORDING_RECORD_ID_DEFAULT = "-1";
    String SETTING_RECORDING_START_TIME_DEFAULT = "0";
    String SETTING_RECORDING_PASS_TIME_DEFAULT = "0";
    // アラーム
    String SETTING_ALARM_DEFAULT = "false";
    /**
     * This value and SETTING_ALARM_DEFAULT each appear three times in DEFAULT, once per alarm
     * kind, so editing either changes all three alarms.
     */
    String SETTING_ALARM_TERM_DEFAULT = "3";
    // 睡眠
    String SETTING_SLEEP_DEFAULT = "true";
    // チュートリアル
    String SETTING_TUTORIAL_DEFAULT = "0";
    /**
     * "0" matches neither SETTING_MODE_MAMA ("1") nor SETTING_MODE_FAMILY ("2"), so by default
     * neither mode applies.
     */
    String SETTING_MODE_DEFAULT = "0";
    String SETTING_FAMILY_INIT_DEFAULT = "false";
    String SETTING_IS_CONNECTED_DEFAULT = "false";
    String SETTING_STOP_TIMER_DEFAULT = "2";
    String SETTING_STOP_TIMER_ENABLED_DEFAULT = "true";
    String SETTING_SLEEP_START_DEFAULT = "0";
    String SETTING_SLEEP_MEMO_DEFAULT = "";
    String SETTING_OSUSUME_PRESENT_LAST_UPDATE_DEFAULT = "0";
    String SETTING_OSUSUME_PRESENT_CLICKED_DEFAULT = "";
    /**
     * Not part of DEFAULT, matching SETTING_BACKUP's absence from SETTING.
     */
    String SETTING_BACKUP_DEFAULT = "true";

    /**
     * Both arrays have 28 entries in the same order. For example, SETTING[6] is
     * SETTING_ALARM_MILK_TERM (7) and DEFAULT[6] is SETTING_ALARM_TERM_DEFAULT ("3").
     * AppConsts.BOOLEAN_FALSE is declared further down; qualifying it with the interface name lets
     * it be used before its declaration.
     */
    String[] DEFAULT = {SETTING_INIT_FLG_DEFAULT_V2, SETTING_SELECTED_BABY_ID_DEFAULT
            , SETTING_RECORDING_RECORD_ID_DEFAULT, SETTING_RECORDING_START_TIME_DEFAULT
            , SETTING_RECORDING_PASS_TIME_DEFAULT
            , SETTING_ALARM_DEFAULT, SETTING_ALARM_TERM_DEFAULT
            , SETTING_ALARM_DEFAULT, SETTING_ALARM_TERM_DEFAULT
            , SETTING_ALARM_DEFAULT, SETTING_ALARM_TERM_DEFAULT, SETTING_SLEEP_DEFAULT
            , SETTING_TUTORIAL_DEFAULT
            , SETTING_MODE_DEFAULT, SETTING_FAMILY_INIT_DEFAULT
            , SETTING_IS_CONNECTED_DEFAULT
            , SETTING_STOP_TIMER_DEFAULT, SETTING_STOP_TIMER_ENABLED_DEFAULT
            , SETTING_SLEEP_START_DEFAULT, SETTING_SLEEP_MEMO_DEFAULT
            , AppConsts.BOOLEAN_FALSE, AppConsts.BOOLEAN_FALSE, AppConsts.BOOLEAN_TRUE, AppConsts.BOOLEAN_FALSE
            , AppConsts.BOOLEAN_FALSE, AppConsts.BOOLEAN_TRUE
            , SETTING_OSUSUME_PRESENT_LAST_UPDATE_DEFAULT, SETTING_OSUSUME_PRESENT_CLICKED_DEFAULT};
    String SETTING_CHILD = "setting_child";
    String PUSH_NOTIFICATION_ID = "push_notification";

    String CREATED_IMAGE = "CREATED_IMAGE";
    // 画面：ママびよメニュー
    int RECORD_TYPE_JYUNYU = 1;
    /**
     * Record type codes are not declared in numeric order. Together the RECORD_TYPE_* constants
     * use every value from 0 to 31 exactly once, so a new type needs another value, such as 32, to
     * stay distinct.
     */
    int RECORD_TYPE_JYUNYU_RIGHT = 3;
    int RECORD_TYPE_JYUNYU_LEFT = 2;
    int RECORD_TYPE_SAKUNYU = 5;
    int RECORD_TYPE_MILK = 4;
    int RECORD_TYPE_FOOD = 10;
    int RECORD_TYPE_BREAST_MILK = 12;
    int RECORD_TYPE_OTHER = 11;
    int RECORD_TYPE_TEMPERATURE = 14;
    int RECORD_TYPE_BATH = 13;
    int RECORD_TYPE_NO_DATA = 0;
    int RECORD_TYPE_OUTING = 15;

    int RECORD_TYPE_ONENNNE = 7;
    int RECORD_TYPE_OMUTU = 6;

    /**
     * The two combined-side codes are 8 and 9, away from the single-side codes 2 and 3.
     */
    int RECORD_TYPE_JYUNYU_RIGHT_TO_LEFT = 9;
    int RECORD_TYPE_JYUNYU_LEFT_TO_RIGHT = 8;
    /**
     * These sleep codes, 30 and 31, follow the symptom codes rather than RECORD_TYPE_ONENNNE (7).
     */
    int RECORD_TYPE_ONENNNE_NETA = 30;
    int RECORD_TYPE_ONENNNE_OKITA = 31;

    // 画面：おしめ画面
    int RECORD_OMUTU_NYOU = 1;
    /**
     * RECORD_OMUTU_* is a separate 1-to-3 scale that overlaps RECORD_TYPE_JYUNYU (1) and the side
     * codes (2, 3), so the two sets must not share a field. The RECORD_TYPE_OMUTU_* codes run in
     * the same order, 15 higher: 1→16, 2→17, 3→18.
     */
    int RECORD_OMUTU_UNNCHI = 2;
    int RECORD_OMUTU_RYOUHOU = 3;
    int RECORD_TYPE_OMUTU_NYOU = 16;
    int RECORD_TYPE_OMUTU_UNNCHI = 17;
    int RECORD_TYPE_OMUTU_RYOUHOU = 18;

    // snack（おやつ）とdrink（飲み物）
    int RECORD_TYPE_Drink   = 20;
    /**
     * Snack is 19 and Drink is 20, even though Drink is declared first.
     */
    int RECORD_TYPE_Snack   = 19;

    // 画面：気になる症状の記録画面
    int RECORD_TYPE_Crying      = 21;
    int RECORD_TYPE_Hospital    = 22;
    int RECORD_TYPE_Medicine    = 23;
    int RECORD_TYPE_RunnyNose   = 24;
    int RECORD_TYPE_Fever       = 25;
    int RECORD_TYPE_Cough       = 26;
    int RECORD_TYPE_Vomiting    = 27;
    int RECORD_TYPE_Rash        = 28;
    int RECORD_TYPE_Injury      = 29;


    // --------------------------------------------------------------
    // intentの共通パラメータ値　"SOME"という一意のKEY=VALUEを渡す
    // --------------------------------------------------------------

    // パラメータ値　"FROM_BANNER"という一意のKEY=VALUEを渡す
    String FROM_BANNER = "FROM_BANNER";
    // 値なし、バナー以外の場合
    // パラメータ値　"FROM_CELEBRATION"という一意のKEY=VALUEを渡す
    String FROM_CELEBRATION = "FROM_CELEBRATION";


    // SharedPreferences SETTING_OSUSUME_PRESENT_CLICKEDの
    // 値になにも入っていないことを示すもの
    String NO_DIALOG_AD = "no_dialog_ad";
    /**
     * Holds an Android application package name of another app.
     */
    String TO_STEP_PACKAGE_NAME = "jp.co.fenvelin.android.stepbabyfood";

    // --------------------------------------------------------------
    // 0: 非家族, 1: 主体のママ, 2: 家族
    // --------------------------------------------------------------
    String SETTING_MODE_MAMA = "1";
    /**
     * Modes are stored and compared as text, not as ints.
     */
    String SETTING_MODE_FAMILY = "2";

    // -------------------------------------------------------------
    // チュートリアル完了画面
    // -------------------------------------------------------------
    String SETTING_TUTORIAL_FINISH_HOME_BABY = "7";

    /**
     * An action string plus extra-key names: "type" is a key whose companions are "message",
     * "reject" and "request", and "msg" is a separate key.
     */
    String ACTION_PUSH_RECEIVE = "ACTION_PUSH_RECEIVE";
    String ACTION_PUSH_RECEIVE_TYPE = "type";
    String ACTION_PUSH_RECEIVE_TYPE_MESSAGE = "message";
    String ACTION_PUSH_RECEIVE_TYPE_REJECT = "reject";
    String ACTION_PUSH_RECEIVE_TYPE_REQUEST = "request";
    String ACTION_PUSH_RECEIVE_MESSAGE = "msg";


    // ------------------------------------------------------------------------
    //  ママびよ
    // ------------------------------------------------------------------------
    String URL_MAMAB = "https://app-media.example/ikuji/ikuji?age=";
    /**
     * Like URL_MAMAB, this ends with an open query parameter, so the string is only complete once
     * a value is appended.
     */
    String URL_MAMAB_PAPA = "https://media.lp-host.example/lp/junyu_mamae3?yb=";

    /**
     * These match what Boolean.toString produces, so Boolean.parseBoolean reads stored settings
     * back correctly.
     */
    String BOOLEAN_TRUE = "true";
    String BOOLEAN_FALSE = "false";

    // ------------------------------------------------------------------------
    // メール機能
    // ------------------------------------------------------------------------
    String[] MAIL_LF_CODE = {"\r\n", "\n"};
    /**
     * Both are charset names Java's Charset lookup accepts, with "SJIS" being an alias of
     * Shift_JIS; MAIL_LF_CODE likewise offers CRLF at index 0 and LF at index 1.
     */
    String[] MAIL_CODE = {"SJIS", "UTF-8"};
}
