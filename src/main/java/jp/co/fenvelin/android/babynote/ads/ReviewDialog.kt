/*
 * Shows a prompt asking the user to review the app, and turns each button choice from its view
 * model into analytics logs, a stored stop flag and navigation. The companion decides when the
 * prompt may appear. isShow checks the family setting, the hour of day, the stop flag and a stored
 * show date, which is first set about 20 days after install. skipIfNeeded and setNext move that
 * date later. The stop flag and the date live in CampaignPref, so the companion functions work
 * without an instance.
 */
package jp.co.fenvelin.android.babynote.ads

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.ads.viewmodels.ReviewDialogViewModel
import jp.co.fenvelin.android.babynote.core.PRAnalytics
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.NormalEvents
import jp.co.fenvelin.android.babynote.databinding.ReDialogReviewBinding
import jp.co.fenvelin.android.babynote.enums.Pages
import jp.co.fenvelin.android.babynote.fragments.MamabFragment
import jp.co.fenvelin.android.babynote.fragments.commons.abstracts.GA4Fragment
import jp.co.fenvelin.android.babynote.utils.CampaignPref
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Setting
import java.util.Calendar

class ReviewDialog : GA4Fragment() {
    private val viewModel: ReviewDialogViewModel by viewModels()
    private lateinit var binding: ReDialogReviewBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        PRAnalytics.getInstance().log("レビューダイアログ_表示")

        binding = DataBindingUtil.inflate(inflater, R.layout.re_dialog_review, container, false)
        binding.viewModel = viewModel
        // Lets LiveData expressions in the layout update the views and stop observing when the
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun screenName(): String {
        return "レビューダイアログ"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing on viewLifecycleOwner removes the observer with the view. Any Pages value
        // without a branch falls to the empty else.
        viewModel.page.observe(viewLifecycleOwner, Observer {
            when (it) {
                Pages.Store -> {
                    PRAnalytics.getInstance().log("レビューダイアログ_タップ_レビューする")
                    NormalEvents.TapReview.sendLog()
                    // 今後表示しない
                    CampaignPref(requireContext()).setKeyStopReviewDialog(true)
                    // ダイアログを閉じる
                    requireActivity().supportFragmentManager.popBackStack()
                    // ストアを開く
                    try {
                        // The stop flag is saved and the pop is queued before the store is
                        // launched, so the prompt stays away even if the store cannot open.
                        requireActivity().startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=jp.co.fenvelin.android.babynote")
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                        // ストアを開けるアプリがない場合は何もしない
                    }
                }
                Pages.Stop -> {
                    PRAnalytics.getInstance().log("レビューダイアログ_タップ_今後表示しない")
                    NormalEvents.TapShowNoMore.sendLog()
                    // 今後表示しない
                    CampaignPref(requireContext()).setKeyStopReviewDialog(true)
                    // ダイアログを閉じる
                    requireActivity().supportFragmentManager.popBackStack()
                }
                // popBackStack only enqueues the pop, so it runs before the queued add of the form
                // fragment. The form then gets its own back stack entry and can be closed with
                // back.
                Pages.Request -> {
                    PRAnalytics.getInstance().log("レビューダイアログ_タップ_要望を書く")
                    NormalEvents.TapWriteRequest.sendLog()
                    // 今後表示しない
                    CampaignPref(requireContext()).setKeyStopReviewDialog(true)
                    // ダイアログを閉じる
                    requireActivity().supportFragmentManager.popBackStack()
                    // フォームを開く
                    requireActivity().supportFragmentManager
                        .beginTransaction()
                        .add(
                            android.R.id.content, MamabFragment.newInstance("https://docs.google.com/forms/d/e/FORM_ID/viewform")
                        )
                        .addToBackStack(null)
                        .commit()
                }
                // Unlike the other choices, this sets no stop flag and leaves the stored date
                // untouched, so a later isShow can return true again.
                Pages.Back -> {
                    PRAnalytics.getInstance().log("レビューダイアログ_タップ_あとでレビューする")
                    NormalEvents.TapLaterReview.sendLog()
                    // ダイアログを閉じる
                    requireActivity().supportFragmentManager.popBackStack()
                }
                else -> {
                }
            }
        })
    }

    companion object {
        fun newInstance(): ReviewDialog {
            return ReviewDialog()
        }

        /**
         * Returns true only when every check passes. The first call with no stored date only
         * schedules a date and returns false.
         */
        fun isShow(context: Context): Boolean {
            // ファミリー設定のユーザーのみ対象
            if (!Setting.isFamilySetting()) {
                return false
            }
            // 8時から21時まで
            val calendar = Calendar.getInstance()
            // Hours 8 through 21 pass, so 21:59 still qualifies while 22:00 and 7:59 do not.
            if (calendar[Calendar.HOUR_OF_DAY] < 8 || 21 < calendar[Calendar.HOUR_OF_DAY]) {
                return false
            }
            // 今後表示しない場合
            if (CampaignPref(context).isKeyStopReviewDialog()) {
                return false
            }
            // 表示日未設定の場合
            val keyReviewDialogDate = CampaignPref(context).getKeyReviewDialogDate()
            // Zero means no show date has been stored yet, so one is derived from the install
            // time.
            if (keyReviewDialogDate == 0L) {
                val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
                val install = Calendar.getInstance()
                install.timeInMillis = packageInfo.firstInstallTime
                // 20日後
                install.add(Calendar.DAY_OF_MONTH, 20)
                // Clearing the time fields moves the date to midnight. For example, an install on
                // the 1st at 15:00 gives the 21st at 00:00.
                install.set(Calendar.HOUR_OF_DAY, 0)
                install.set(Calendar.MINUTE, 0)
                install.set(Calendar.SECOND, 0)
                install.set(Calendar.MILLISECOND, 0)

                // 当日かそれ以前の場合、翌日へ
                if (install.timeInMillis <= Calendars.getToday()) {
                    install.add(Calendar.DAY_OF_MONTH, 1)
                    CampaignPref(context).setKeyReviewDialogDate(install.timeInMillis)
                }
                else {
                    CampaignPref(context).setKeyReviewDialogDate(install.timeInMillis)
                }
                return false
            }
            // 表示日が今日以前の場合
            return if (keyReviewDialogDate <=  Calendars.getToday()) {
                true
            } else {
                false
            }
        }

        fun skipIfNeeded(context: Context) {
            // Only a date that falls on today is moved to Calendars.getNextDay(). A date already
            // in the past is left as is and stays eligible.
            if (Calendars.isToday(CampaignPref(context).getKeyReviewDialogDate())) {
                CampaignPref(context).setKeyReviewDialogDate(Calendars.getNextDay())
            }
        }

        fun setNext(context: Context) {
            // No time fields are cleared, so the new date keeps the current time of day rather
            // than midnight. Calling it on the 5th at 10:00 stores the 25th at 10:00.
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_MONTH, 20)
            CampaignPref(context).setKeyReviewDialogDate(calendar.timeInMillis)
        }
    }
}
