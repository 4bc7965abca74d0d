/*
 * Decides when to show a review-request dialog and handles the user's choice in it. The companion
 * does the scheduling: isShow reads a stored date and a stop flag from Campaign and seeds the date
 * from the install time on its first call, while skipIfNeeded and setNext push the date forward.
 * The fragment binds ReviewDialogViewModel and reacts to its page LiveData. For each tap it logs
 * the event and pops itself, and for three of the four choices it sets the stop flag, so isShow
 * returns false from then on.
 */
package jp.lornelio.babynote.ads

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
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import java.util.Calendar
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.PRAnalytics
import jp.co.fenvelin.android.babynote.databinding.ReDialogReviewBinding
import jp.lornelio.babynote.ads.viewmodels.ReviewDialogViewModel
import jp.lornelio.babynote.core.Pages
import jp.lornelio.babynote.fragments.MamabFragment
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.lornelio.babynote.utils.Campaign

/**
 * レビュー訴求ダイアログ
 */
class ReviewDialog : Fragment() {

    private lateinit var binding: ReDialogReviewBinding
    /**
     * Scoped to this fragment, so the model survives configuration changes and is dropped along
     * with the fragment.
     */
    private val viewModel: ReviewDialogViewModel by viewModels()

    companion object {
        fun newInstance(): ReviewDialog {
            return ReviewDialog()
        }

        // 表示するかどうか（ 起動日から20日後にレビュー訴求 ）
        fun isShow(context: Context): Boolean {
            val c: Calendar = Calendar.getInstance()
            val currentHour = c[Calendar.HOUR_OF_DAY]
            // Hours 8 through 21 pass, so the dialog is only considered from 8:00 to 21:59 local
            // time.
            if (currentHour in 8..21 &&
                    c[Calendar.HOUR_OF_DAY] <= 21) {

                // 停止されていたら出さない
                val campaign = Campaign(context)
                // Once a Stop, Request or Store tap sets this flag, the dialog is never shown
                // again.
                if (campaign.isKeyStopReviewDialog)  return false
                // ジャッジする日付を取得
                val date = Campaign(context).keyReviewDialogDate

                // 日付がセットされていない場合、インストール日から20日後の日付をセットし出さない
                if (date == 0L) {
                    // On the first call only, the target becomes the install day plus 20 days at
                    // midnight; for example, installing on the 1st gives the 21st at 00:00.
                    val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
                    val cal: Calendar = Calendar.getInstance()
                    cal.setTimeInMillis(packageInfo.firstInstallTime)
                    cal.add(Calendar.DATE, 20)
                    cal[Calendar.HOUR_OF_DAY] = 0
                    cal[Calendar.MINUTE] = 0
                    cal[Calendar.SECOND] = 0
                    cal[Calendar.MILLISECOND] = 0
                    // If that midnight is not after Calendars.today, one more day is added before
                    // it is saved.
                    if (cal.getTimeInMillis() <= Calendars.today) {
                        // 今日
                        cal.add(Calendar.DAY_OF_MONTH, 1)
                        Campaign(context).setKeyReviewDialogDate(cal.getTimeInMillis())
                    } else Campaign(context).setKeyReviewDialogDate(cal.getTimeInMillis())
                    // The seeding call never shows the dialog, even when the stored date is
                    // already due.
                    return false
                }

                // 条件に当てはまるときはtrue
                return date <= Calendars.today
            }
            return false

        }

        /**
         * 今日のクーポンダウンロードの判定をスキップする
         * @param context Context
         */
        fun skipIfNeeded(context: Context) {
            val campaign = Campaign(context)
            // Only a date that falls on today is moved to Calendars.nextDay; earlier or later
            // dates stay as they are.
            if (Calendars.isToday(campaign.keyReviewDialogDate)) {
                Campaign(context).setKeyReviewDialogDate(Calendars.nextDay)
            }
        }

        /**
         * 次に出す日時をセットする
         * @param context Context
         */
        fun setNext(context: Context) {
            val c: Calendar = Calendar.getInstance()
            // Unlike the seeding in isShow, the time of day is kept, so the next date is exactly
            // 20 days from now.
            c.add(Calendar.DATE, 20)
            val campaign = Campaign(context)
            campaign.setKeyReviewDialogDate(c.getTimeInMillis())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        PRAnalytics.getInstance().log("レビューダイアログ_表示")
        binding = DataBindingUtil.inflate(inflater, R.layout.re_dialog_review, container, false)
        binding.viewModel = viewModel
        // Lets the layout observe the view model's LiveData for as long as the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Bound to the view's lifecycle, so the observer stops when the view is destroyed.
        viewModel.page.observe(viewLifecycleOwner, { pages: Pages? ->
            if (pages != null) {
                when (pages) {
                    Pages.Stop -> {
                        PRAnalytics.getInstance().log("レビューダイアログ_タップ_今後表示しない")
                        Campaign(requireContext()).setKeyStopReviewDialog(true)
                        requireActivity().supportFragmentManager.popBackStack()
                    }
                    Pages.Request -> {
                        PRAnalytics.getInstance().log("レビューダイアログ_タップ_要望を書く")
                        Campaign(requireContext()).setKeyStopReviewDialog(true)
                        requireActivity().supportFragmentManager.popBackStack()
                        // The form page opens in a new fragment over android.R.id.content and goes
                        // on the back stack, so Back returns to the screen beneath it.
                        val fr = MamabFragment.newInstance("https://docs.google.com/forms/d/e/1FAIpQLScNQOnPSaCy9UKdtfdZtZcv8--TslAuI9eGyAexL-e2Krhnig/viewform")
                        requireActivity().supportFragmentManager.beginTransaction()
                                .add(android.R.id.content, fr)
                                .addToBackStack(null)
                                .commit()

                    }
                    // Back keeps both the stored date and the stop flag, so isShow still returns
                    // true within the allowed hours until the date is moved.
                    Pages.Back -> {
                        PRAnalytics.getInstance().log("レビューダイアログ_タップ_あとでレビューする")
                        // バックならカウントはそのまま
                        val activity = requireActivity()
                        activity.supportFragmentManager.popBackStack()
                    }
                    Pages.Store -> {
                        PRAnalytics.getInstance().log("レビューダイアログ_タップ_レビューする")
                        Campaign(requireContext()).setKeyStopReviewDialog(true)
                        val store = "market://details?id=jp.co.fenvelin.android.babynote"
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(store))
                        requireActivity().supportFragmentManager.popBackStack()
                        // If no app can open the market URI, the tap is ignored, but the stop flag
                        // has already been set.
                        try {
                            requireActivity().startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            // ストアを開けるアプリがない場合は何もしない
                        }
                    }
                }
            }
        })
    }
}
