/*
 * Holds the shared string keys, numeric codes and names used to store and read the app's data. It
 * covers preference keys, collection and field names for user, family, child, record and token
 * documents, and the record data-kind strings with the keys nested inside a record's data. It also
 * defines the field names and result codes for restore exchanges and the alarm setting keys. Every
 * value is a compile-time constant, so changing one changes the name that data is written and
 * looked up under. Anything saved under the old string would then no longer be found.
 */
package jp.co.fenvelin.android.babynote.core;

/**
 * Fields declared in an interface are implicitly public static final, so any class can read them
 * through KNConst or by implementing it.
 */
public interface KNConst {
    String KEY_USER_KEY = "user_key";
    String KEY_DEVICE_TOKEN = "device_token";
    String KEY_IS_NOTIFY = "is_notify";
    String KEY_NUMBER_OF_FAMILY = "number_of_family";
    String KEY_MAMA_USER_ID_FOR_FAMILY = "mama_user_key";
    /**
     * The stored key string is "config_stale", not "config_state"; reads and writes match on the
     * string value, so keep it unchanged.
     */
    String KEY_CONFIG_STATE = "config_stale";
    String KEY_UPLOAD_VERSION = "upload_version";

    /** 最終データ取得時刻 */
    String KEY_LAST_DATA_GET_DATE_TIME = "last_data_get_date_time";

    String KEY_FAMILY_WAITING_STATUS = "family_waiting_status";
    /**
     * The waiting status is stored as one of these three distinct ints; 0 is the starting value.
     */
    int FAMILY_WAITING_DEFAULT = 0;
    int FAMILY_WAITING_APPROVAL = 1;
    int FAMILY_WAITING_START = 2;

    /**
     * These are stored as plain numbers, so the mapping must stay fixed: renumbering would make
     * saved records read as a different type.
     */
    int MILK_TYPE_MILK = 0;
    int MILK_TYPE_BREAST_MILK = 1;
    int ELIMINATIONTYPE_NYOU = 0;
    int ELIMINATIONTYPE_UNNCHI = 1;
    int ELIMINATIONTYPE_RYOUHOU = 2;

    String PREF_NAME = "knp_app_user_info";


    /**
     * These are boxed Long values. Compare them with equals(), because == compares references. It
     * only happens to work for 0 and 1 because of the Long cache.
     */
    Long UNAPPROVED = 0L;
    Long APPROVED   = 1L;

    /* コレクション */
    String COLLCTION_USERS = "Users";
    String COLLCTION_FAMILIES = "Families";
    String COLLCTION_CHILDREN = "Children";
    String COLLECTION_CHILDREN_RECORDS = "Records";
    String COLLCTION_TOKENS = "Tokens";

    /* Usersフィールド */
    String FIELD_USERS_MAMABKEY    = "mamabKey";
    String FIELD_USERS_DEVICETOKEN    = "deviceToken";
    String FIELD_USERS_MODE = "mode";
    /**
     * Same string "Children" as COLLCTION_CHILDREN, used here as a field of a user document.
     */
    String FIELD_USERS_CHILDREN    = "Children";
    String FIELD_USERS_SELECTEDCHILD = "selectedChild";
    String FIELD_USERS_SETTING   = "setting";
    String FIELD_USERS_RELATIONSHIP = "relationshipWithChildren";
    String FIELD_USERS_ISNOTIFY = "isNotify";
    String FIELD_USERS_IS_APPLIED_CAMPAIGN = "isAppliedCampaign";
    String FIELD_USERS_APPVERSION = "appVersion";
    String OBJECT_USERS_SETTING_MILKALARM = "milkAlarm";        // ミルクアラーム
    String OBJECT_USERS_SETTING_MILKALARMTERM = "milkAlarmTerm";// ミルク間隔

    /* Children フィールド */
    String FIELD_USERS_CHILDREN_DELETEFLG = "deleteFlg";
    String FIELD_USERS_CHILDREN_PERMISSION = "permission";
    String FIELD_USERS_CHILDREN_SLEEPING_START = "sleeping_start";
    String FIELD_USERS_CHILDREN_SLEEPING_MEMO = "sleeping_memo";

    /* Familiesフィールド */
    String FIELD_FAMILIES_NAME       = "name";
    String FIELD_FAMILIES_STATUS     = "status";
    String FIELD_FAMILIES_MAMAUSERKEY = "mamaUserKey";
    String FIELD_FAMILIES_FAMILYUSERKEY = "familyUserKey";
    String FIELD_FAMILIES_PERMITTED     = "permittedAt";

    /* Tokensフィールド */
    String FIELD_pairingToken    = "pairingToken";
    String FIELD_userKey   = "userKey";
    String FIELD_createdAt  = "createdAt";

    /* Childrenフィールド */
    String FIELD_CHILDREN_LOCALID         = "localId";
    /**
     * Same "name" string as FIELD_FAMILIES_NAME; the two refer to fields in different collections.
     */
    String FIELD_CHILDREN_NAME        = "name";
    String FIELD_CHILDREN_BIRTHDAY = "birthday";
    String FIELD_CHILDREN_OWNERID    = "ownerId";
    String FIELD_CHILDREN_DELETEFLG = "deleteFlg";

    /* Records フィールド */
    String FIELD_CHILDREN_RECORDS_DATAKIND   = "dataKind";
    String FIELD_CHILDREN_RECORDS_DATA       = "data";
    String FIELD_CHILDREN_RECORDS_TIMESTAMP  = "timestamp";
    String FIELD_CHILDREN_RECORDS_MEMO       = "memo";
    String FIELD_CHILDREN_RECORDS_ISDELETE   = "isDelete";
    String FIELD_CHILDREN_RECORDS_RECORDER   = "recorder";
    String FIELD_CHILDREN_RECORDS_UPDATEAT   = "updateAt";

    /** テーマカラーのキー */
    String FIELD_THEME_COLOR = "themeColor";

    /** 記録データ：泌乳 */
    String DATA_KIND_Lactation   = "Lactation";
    /** 記録データ：飲み物 */
    String DATA_KIND_Drink = "Drink";
    /** 記録データ：睡眠 */
    String DATA_KIND_Sleeping = "Sleeping";
    String DATA_KIND_Expression = "Expression";
    String DATA_KIND_Bath = "Bath";
    String DATA_KIND_Cough = "Cough";
    String DATA_KIND_Crying = "Crying";
    String DATA_KIND_Elimination = "Elimination";
    String DATA_KIND_Fever = "Fever";
    String DATA_KIND_Food = "Food";
    String DATA_KIND_Hospital = "Hospital";
    String DATA_KIND_Injury = "Injury";
    String DATA_KIND_Medicine = "Medicine";
    String DATA_KIND_OtherData = "OtherData";
    String DATA_KIND_Outing = "Outing";
    String DATA_KIND_Rash = "Rash";
    String DATA_KIND_RunnyNose = "RunnyNose";
    String DATA_KIND_Snack = "Snack";
    String DATA_KIND_Sucking = "Sucking";
    String DATA_KIND_Temperature = "Temperature";
    String DATA_KIND_Vomiting = "Vomiting";

    /* オブジェクト */
    String OBJECT_CHILDREN_RECORDS_DATA_GRAM         = "gram";
    String OBJECT_CHILDREN_RECORDS_DATA_VOLUME        = "volume";
    String OBJECT_CHILDREN_RECORDS_DATA_DISHES        = "dishes";
    String OBJECT_CHILDREN_RECORDS_DATA_TITLE         = "title";
    String OBJECT_CHILDREN_RECORDS_DATA_MILKTYPE      = "milkType";
    String OBJECT_CHILDREN_RECORDS_DATA_ELIMINATIONTYPE = "eliminationType";
    String OBJECT_CHILDREN_RECORDS_DATA_ELAPSEDTIME = "elapsedTime";
    String OBJECT_CHILDREN_RECORDS_DATA_LEFTELAPSEDTIME = "leftElapsedTime";
    String OBJECT_CHILDREN_RECORDS_DATA_RIGHTELAPSEDTIME = "rightElapsedTime";
    String OBJECT_CHILDREN_RECORDS_DATA_ISSTARTLEFT = "isStartLeft";
    String OBJECT_CHILDREN_RECORDS_DATA_ENDTIMESTAMP = "endTimestamp";
    String OBJECT_USERS_CHILDREN_RECORDS_DATA_TEMPERATURE = "temperature";

    /* Restoreモードの復元情報*/
    String JSON_FIELD_RESTORE_PASS = "pass";
    String JSON_FIELD_RESTORE_ONETIME_PASS = "oneTimePass";
    String JSON_FIELD_RESTORE_TOKEN = "restoreToken";
    String JSON_FIELD_RESTORE_EXPIRE_DATE = "expireDate";
    String JSON_FIELD_RESTORE_USABLE_COUNT = "usableCount";

    /**
     * Restore result codes reuse HTTP status numbers: 200 OK, 404 Not Found, 401 Unauthorized for
     * expiry, 429 Too Many Requests for too many reissues, 403 Forbidden for exhausted uses and
     * 500 for system errors.
     */
    int RESTORE_OK = 200;
    int RESTORE_NG_NOT_FOUND = 404;
    int RESTORE_NG_EXPIRED = 401;
    int RESTORE_NG_REISSUE_COUNT_OVER = 429;
    int RESTORE_NG_USABLE_COUNT_OVER = 403;
    int RESTORE_NG_SYSTEM_ERROR = 500;

    /** アラーム情報 */
    String OBJECT_USERS_SETTING_LACTATIONALARM = "lactationAlarm"; // 授乳アラーム
    String OBJECT_USERS_SETTING_LACTATIONALARMTERM = "lactationAlarmTerm"; // 授乳アラームインターバル
    String OBJECT_USERS_SETTING_ALARM = "alarm"; // アラーム
}
