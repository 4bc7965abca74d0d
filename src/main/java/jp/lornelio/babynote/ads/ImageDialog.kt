package jp.lornelio.babynote.ads

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import java.util.Calendar
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.lornelio.babynote.utils.Campaign

class ImageDialog: Fragment() {

    lateinit var rootView: View

    @BindView(R.id.image)
    lateinit var image: ImageView

    companion object {

        @JvmStatic
        private val AD_IMAGE = listOf(
                R.mipmap.daily_seikyo_001,
                R.mipmap.daily_education_001,
                R.mipmap.daily_seikyo_002,
                R.mipmap.daily_education_002,
                R.mipmap.daily_step_001,
                R.mipmap.daily_vaccine_001
        )

        @JvmStatic
        private val AD_CHECK = listOf(null, null, null, null,
                "jp.co.fenvelin.android.stepbabyfood",
                "jp.co.fenvelin.android.love_baby"
        )

        @JvmStatic
        private val AD_URL = listOf(
                "https://campaign.example/mama_campaign/top?utm_source=junyu&utm_medium=daily_local&utm_content=daily_seikyo_001",
                "https://campaign.example/education_campaign/top/junyu_dialog_local?lp_code=babypark_b&route_type=app",
                "https://campaign.example/big_campaign/top?utm_source=junyu&utm_medium=dialog_local&utm_content=daily_seikyo_002",
                "https://campaign.example/education_campaign/top/junyu_dialog_local?lp_code=babypark_b&entry_type=web",
                "https://media.vendor.example/app_market?name=step_rinyushoku",
                "https://media.vendor.example/app_market?name=lovebaby"
        )

        private fun checkPackageName(c: Context, packageName: String): Boolean {
            val packageManager = c.packageManager
            return try {
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                true
            } catch (e: Exception) {
                false
            }
        }

        // MEMO チェックに通った時点のインデックスを返す
        private fun getIndex(activity: AppCompatActivity?, index: Int): Int {
            for (i in index until AD_CHECK.size) {
                val elem = AD_CHECK[i] ?: return i
                if (!checkPackageName(activity!!, elem)) {
                    return i
                }
            }
            return 0
        }

        fun isShow(activity: AppCompatActivity?): Int? {
            val calendar = Calendar.getInstance()

            if (calendar.get(Calendar.HOUR_OF_DAY) !in 8..21) {
                return null
            }

            val campaign = Campaign(activity)
            val lastDateTime = campaign.imageDialogLastRequestDateTime
            if (lastDateTime > (calendar.timeInMillis - (60 * 60 * 24 * 1000))) {
                return null
            }
            val previousIndex = campaign.keyPreviousDailyDialogIndex
            val index = (previousIndex + 1) % AD_CHECK.size
            val checkedIndex = getIndex(activity, index)
            campaign.keyPreviousDailyDialogIndex = checkedIndex

            return checkedIndex
        }

        fun newInstance(index: Int): ImageDialog {
            val bundle = Bundle()
            bundle.putInt("INDEX", index)

            val dialog = ImageDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.rootView = inflater.inflate(R.layout.re_dialog_image, container, false)
        ButterKnife.bind(this, rootView)

        image.setImageResource(AD_IMAGE[requireArguments().getInt("INDEX")])

        return this.rootView
    }

    override fun onDetach() {
        val campaign = Campaign(activity)
        campaign.imageDialogLastRequestDateTime = System.currentTimeMillis()
        super.onDetach()
    }

    @OnClick(R.id.image)
    fun clickImage() {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, 9)

        val campaign = Campaign(activity)
        campaign.imageDialogLastRequestDateTime = calendar.timeInMillis

        requireActivity().supportFragmentManager.popBackStack()

        if (activity !is SplashActivity) {
            return
        }
        val activity = activity as SplashActivity?
        activity!!.showAd(AD_URL[requireArguments().getInt("INDEX")])
    }

    @OnClick(R.id.close)
    fun clickClose() {
        requireActivity().supportFragmentManager.popBackStack()
    }
}
