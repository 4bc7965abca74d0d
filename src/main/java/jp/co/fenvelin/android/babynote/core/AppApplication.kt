/*
 * Sets up process-wide state before any screen runs. It creates LibDatabase and fills in missing
 * settings, creates the PRSystemDatabase, GoogleAnalytics4 and PRAnalytics singletons, gives
 * Picasso its context, and on API 26 and later registers two notification channels.
 */
package jp.co.fenvelin.android.babynote.core

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import com.squareup.picasso.PicassoProvider
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.GoogleAnalytics4

class AppApplication : Application() {
    // 広告URLに付けるアプリ名
    val appNameForAd = "junyu"

    override fun onCreate() {
        super.onCreate()
        // This must come before getInstance below, which reads the instance it creates.
        LibDatabase.createInstance(this)
        // 設定の初期値 (無いものだけ)
        val lib = LibDatabase.getInstance()
        // SETTING and DEFAULT are parallel arrays, so SETTING[i] gets DEFAULT[i]. Settings that
        // already exist are left as they are.
        AppConsts.SETTING.forEachIndexed { i, sid ->
            if (!lib.isExistSetting(sid)) {
                lib.insertSetting(sid, AppConsts.DEFAULT[i])
            }
        }
        PRSystemDatabase.createInstance(this)
        GoogleAnalytics4.createInstance(this)
        PRAnalytics.createInstance(this)
        // AAR のマニフェストは統合されないので、Picasso が context を受け取る ContentProvider をここで起こす
        PicassoProvider().attachInfo(this, null)

        // Notification channels exist only from API 26. Posted notifications must use these same
        // ids, "channel" and PUSH_NOTIFICATION_ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                NotificationChannel("channel", getString(R.string.channel_alarm), NotificationManager.IMPORTANCE_DEFAULT)
            )
            manager.createNotificationChannel(
                NotificationChannel(AppConsts.PUSH_NOTIFICATION_ID, getString(R.string.channel_push), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
    }
}
