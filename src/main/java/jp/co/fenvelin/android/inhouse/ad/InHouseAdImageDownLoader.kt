/*
 * Runs as a WorkManager job that fetches the in-house ad images listed in remote config and saves
 * them locally. Each run first handles the first-launch keys, which are skipped for good once a
 * stored flag records success, and then every other ad key. For each key, images are fetched only
 * when the remote update timestamp is newer than the one stored under "in_house_ad_<key>", or when
 * either timestamp is missing or unreadable. After fetching, the remote timestamp is stored.
 * Errors in the first-launch phase are logged and swallowed, while errors in the other phase fail
 * the work.
 */
package jp.co.fenvelin.android.inhouse.ad

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.bumptech.glide.Glide
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.fenvelin.android.babynote.core.RemoteConfigUtil
import jp.co.fenvelin.android.babynote.utils.Logger

/**
 * RemoteConfig内の広告画像のダウンロードを行う
 */
class InHouseAdImageDownLoader(
    context: Context,
    params: WorkerParameters
) : Worker(context, params) {
    companion object {
        private const val IN_HOUSE_AD_WORK_NAME = "in_house_ad_work"

        /**
         * One shared pattern parses both the remote update string and the stored timestamp, so the
         * two are compared in the same form.
         */
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN)

        fun initDownload(context: Context) {
            // REPLACE cancels any pending or running job with this name, so at most one download
            // run is active.
            WorkManager.getInstance(context)
                .beginUniqueWork(
                    IN_HOUSE_AD_WORK_NAME,
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.from(InHouseAdImageDownLoader::class.java)
                )
                .enqueue()
        }
    }

    /**
     * Returns failure only when downloadOthers throws, because downloadFirstOneTime catches its
     * own exceptions.
     */
    override fun doWork(): Result {
        Logger.d("start download ad image")
        return try {
            downloadFirstOneTime()
            downloadOthers()
            Result.success()
        } catch (e: Exception) {
            Logger.e("広告画像ダウンロードするWorkerでクラッシュしている")
            Logger.e(e)
            Result.failure()
        }
    }

    /**
     * 初回広告の画像のダウンロード (一度だけ行う)
     */
    private fun downloadFirstOneTime() {
        try {
            val isDownloaded = InHouseAdPref.getBoolean(
                applicationContext,
                "in_house_ad_already_downloaded_first_ad",
                false
            )
            if (isDownloaded) {
                return
            }

            // allReady turns false if any first-ad key lacks a config model or a save directory.
            // Downloads still run for the keys that do have them.
            var allReady = true
            FirstAdImageKey.values().forEach {
                if (RemoteConfigUtil.getInHouseAdModel(it.key) == null ||
                    InHouseAdFileUtil.getSaveDirectory(applicationContext, it.key) == null
                ) {
                    allReady = false
                }
                downloadImages(it.key)
            }
            if (!allReady) {
                return
            }

            // Set only after every first-ad key had its config and a save directory and finished
            // without throwing. Otherwise it stays false, so the next run tries again.
            InHouseAdPref.saveBoolean(
                applicationContext,
                "in_house_ad_already_downloaded_first_ad",
                true
            )
        } catch (e: Exception) {
            Logger.e("初回広告の画像ダウンロードもしくは外部ストレージへの保存に失敗した")
            Logger.e(e)
        }
    }

    /**
     * 常時ダウンロードされているべき広告画像のダウンロード
     */
    private fun downloadOthers() {
        OtherAdImageKey.values().forEach {
            downloadImages(it.key)
        }
    }

    private fun downloadImages(remoteConfigKey: String) {
        // A key with no model in remote config is skipped silently, and no timestamp is stored for
        // it.
        val adModel = RemoteConfigUtil.getInHouseAdModel(remoteConfigKey) ?: return
        if (!shouldDownload(adModel.update, remoteConfigKey)) {
            return
        }

        val directory = InHouseAdFileUtil.getSaveDirectory(applicationContext, remoteConfigKey)
        if (directory == null) {
            Logger.e("画像を外部ストレージへの保存に失敗した : $remoteConfigKey")
            return
        }

        adModel.data?.forEach {
            // Entries missing a name or an image URL are skipped, since the name becomes the file
            // name and the URL is the source.
            if (!it.name.isNullOrEmpty() && !it.imageUrl.isNullOrEmpty()) {
                downloadAndSave(applicationContext, it.imageUrl, directory, it.name)
            }
        }

        // ダウンロードに成功したら日時を保存
        updateDownloadedDate(remoteConfigKey, adModel.update)
    }

    /**
     * ダウンロードが必要かの判定 (広告データ更新がある or 保存済みの更新日時がない場合に必要とする)
     */
    private fun shouldDownload(updateDateRemote: String?, otherAdKey: String): Boolean {
        // A blank remote timestamp forces a download on every run, since there is nothing to
        // compare against.
        if (updateDateRemote.isNullOrEmpty()) {
            return true
        }
        try {
            val updateDateLocal = InHouseAdPref.getString(
                applicationContext,
                "in_house_ad_$otherAdKey",
                ""
            )
            if (updateDateLocal.isBlank()) {
                return true
            }
            val remoteDate = dateFormat.parse(updateDateRemote) ?: return true
            val localDate = dateFormat.parse(updateDateLocal) ?: return true
            // Only a strictly later remote time triggers a download. Equal timestamps, as stored
            // right after the previous download, return false and skip the key.
            return remoteDate.after(localDate)
        } catch (e: ParseException) {
            return true
        }
    }

    /**
     * Glideによる画像のダウンロード
     *
     * @param localDirectory 保存先ディレクトリ
     * @param localFileName　ローカルに保存するファイル名
     */
    private fun downloadAndSave(context: Context, remoteImageUrl: String, localDirectory: File, localFileName: String) {
        // submit().get() blocks until the bitmap is loaded, which is allowed here because doWork
        // runs off the main thread. A load failure throws out of this call.
        val bitmap = Glide.with(context)
            .asBitmap()
            .load(remoteImageUrl)
            .submit()
            .get()
        InHouseAdFileUtil.saveImage(localDirectory, localFileName, bitmap)
    }

    /**
     * 広告データ更新日時の更新
     */
    private fun updateDownloadedDate(remoteConfigKey: String, updateDateRemote: String?) {
        val date = try {
            // A null update becomes the text "null", which fails to parse, so the current time is
            // stored instead.
            dateFormat.parse(updateDateRemote.toString()) ?: Date()
        } catch (e: Exception) {
            Date()
        }
        val stringDate = dateFormat.format(date)
        InHouseAdPref.saveString(
            applicationContext,
            "in_house_ad_$remoteConfigKey",
            stringDate
        )
    }
}
