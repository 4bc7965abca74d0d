/*
 * Decides whether to ask the user for a Google Play in-app review, and runs that review flow.
 * isShow returns false for family settings, for missing or disabled remote config, or while the
 * configured day interval since the last stored review date has not passed; otherwise it needs
 * either enough recorded days or enough counted records. show requests a ReviewInfo and launches
 * the flow with it. When the flow completes, show logs analytics and stores the current time,
 * which is the date the next isShow interval check reads.
 */
package jp.co.fenvelin.android.babynote.utils

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.PRAnalytics
import jp.co.fenvelin.android.babynote.core.RemoteConfigUtil
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.NormalEvents
import jp.co.fenvelin.android.babynote.extentions.daysCount
import jp.co.fenvelin.android.babynote.extentions.getJunyuCount

class InAppReview(val activity: Activity) {

    fun show() {

        val manager = ReviewManagerFactory.create(activity)
        val flow = manager.requestReviewFlow()
        flow.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Logger.d("###requestReviewFlow called")
                val reviewInfo = task.result
                // The Play review API does not say whether the user actually rated the app, so
                // completion is treated as done and the date is stored either way.
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener {
                    Logger.d("###requestReviewFlow completed")

                    PRAnalytics.getInstance().log("ユーザー操作", "InAppReview_完了", "夜間おつかれさま")
                    NormalEvents.CompleteInAppReview.sendLog()

                    val campaignPref = CampaignPref(activity)
                    campaignPref.setKeyInAppReviewDate(System.currentTimeMillis())
                }
            } else {
                Logger.e("アプリ内レビュー 失敗 " + task.exception)
            }
        }
    }

    fun isShow(): Boolean {
        Logger.d("###isShow celled")
        if (Setting.isFamilySetting()) return false
        val inAppReview = RemoteConfigUtil.getInAppReviewInfo() ?: return false
        if (!inAppReview.is_show) return false
        if (!validateInterval(
                CampaignPref(activity).getInAppReviewDate(), System.currentTimeMillis(),
                inAppReview.interval
            )
        ) return false

        val db = AppDatabase(activity)
        val junyuCount = db.getJunyuCount()
        Logger.d("###junyuCount:$junyuCount")
        val daysCount = db.daysCount()
        Logger.d("###daysCount;$daysCount")
        return validateRecordCondition(
            daysCount,
            junyuCount,
            inAppReview.record_days_condition,
            inAppReview.record_count_condition
        )
    }

    companion object {
        private const val MILLISECONDS_OF_DAY = 86400_000L
        fun validateInterval(latestShowTime: Long, nowTime: Long, intervalDay: Int): Boolean {
            // The test is strictly greater: with intervalDay 30 the gap must exceed 30 ×
            // 86,400,000 = 2,592,000,000 ms. The multiply widens the Int to Long, so large day
            // counts do not overflow.
            return nowTime - latestShowTime > intervalDay * MILLISECONDS_OF_DAY
        }

        fun validateRecordCondition(
            recordDays: Int,
            recordCount: Int,
            recordDayCondition: Int,
            recordCountCondition: Int
        ): Boolean {
            return recordCount >= recordCountCondition || recordDays >= recordDayCondition
        }
    }
}
