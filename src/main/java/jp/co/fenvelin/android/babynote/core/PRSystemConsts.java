/*
 * Numeric keys for stored system values, such as the install UUID, app name, review-prompt
 * conditions, text-ad timing and analytics, plus a list of package names to check for
 * installation. The keys are distinct values (0, 1, 3, 4, 5, 8, 1000, 2000, 3000, 3001); a new key
 * must not reuse one, or two values would share a slot.
 */
package jp.co.fenvelin.android.babynote.core;

/**
 * Interface fields are implicitly public static final; the package array's reference is fixed, but
 * its elements can still be reassigned by any caller.
 */
public interface PRSystemConsts {
    // UUID
    long SYSTEM_KEY_UUID = 0;
    // アプリの名前
    long SYSTEM_KEY_APP_NAME = 1;
    /**
     * Placed at 1000, apart from the small keys, while sitting next to them in the file.
     */
    long SYSTEM_KEY_UPDATE_MESSAGE_VERSION_CODE = 1000;   // :アップデートメッセージを表示したバージョン

    // レビューを促す条件 - アプリインストール日
    long SYSTEM_KEY_REVIEW_INSTALL_DATE = 3;
    // レビューを促す条件 - 起動回数
    long SYSTEM_KEY_REVIEW_LAUNCH_TIMES = 4;
    // レビューを促す条件 - OPT_OUT 拒否選択されたかどうか
    long SYSTEM_KEY_REVIEW_OPT_OUT = 5;

    /** 全アプリをインストールしたかのチェック */
    String[] INSTALL_MY_APP_LIST = new String[] {
            "jp.co.fenvelin.android.ninshin", "jp.co.fenvelin.android.jintsu", "jp.co.fenvelin.android.bpnote", "jp.co.fenvelin.android.okusurinote",
            "jp.co.fenvelin.android.babynote", "jp.co.fenvelin.android.ninshin_money", "jp.co.fenvelin.android.love_baby", "jp.lornelio.tsuin_note",
            "jp.co.fenvelin.android.love_iku_note", "jp.co.fenvelin.android.ninshin_shitakamo", "jp.co.fenvelin.android.nagara_biyou", "jp.co.fenvelin.android.headachenote",
            "jp.co.fenvelin.android.lunanote", "jp.lornelio.kenshin_book", "jp.co.fenvelin.android.dont_cry_baby", "jp.co.fenvelin.android.kaiun_stretch",
            "jp.co.fenvelin.android.diabetesnote", "jp.co.fenvelin.android.sango_diet", "jp.co.fenvelin.android.mamahiroba", "jp.co.fenvelin.android.tsubo_dictionary",
            "jp.co.fenvelin.android.jenerikkuikura_kantan_yi_liao", "jp.co.fenvelin.android.lornelio", "jp.co.fenvelin.android.kinenrose", "jp.co.fenvelin.android.echoframe",
    };

    /** テキスト広告の最終送信時刻 */
    long SYSTEM_KEY_TEXT_ADVERTISE_LASTSEND_TIME = 3001;
    /** テキスト広告の間隔 */
    long SYSTEM_KEY_TEXT_ADVERTISE_INTERVAL = 3000;

    /** 解析系関連 */
    long SYSTEM_KEY_REFERRER = 8;
    /**
     * Shares the 2000 range with no other key; the text-ad keys use 3000 and 3001.
     */
    long SYSTEM_KEY_ANALITICS_LAST_SEND_DATE = 2000;

}
