/*
 * Writes a message to the Firebase Crashlytics log and, when given, records a throwable as a
 * non-fatal exception.
 */
package jp.co.fenvelin.android.babynote.networks

import com.google.firebase.crashlytics.FirebaseCrashlytics

//
// ログ送信ユーティリティー
//
class RecordLog {
    companion object {
        //
        // ファイヤーベースコンソールなど、firebaseクラッシュレポートにログを書き込む
        //
        fun send(firebaseUserId: String, msg: String, e: Throwable?) {
            FirebaseCrashlytics.getInstance().log(msg);
            // The message is logged in every case; the exception is recorded only when e is
            // non-null.
            e?.let { FirebaseCrashlytics.getInstance().recordException(it) }
        }
    }
}
