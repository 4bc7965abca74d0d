/*
 * A form that collects a baby's name and birthday, creates the baby record through Baby.init with
 * the default theme color and saves a setting flag. It then hides the keyboard and clears the back
 * stack. init sets the birthday picker to the current time before the user sees it. An empty name
 * only shows a toast and saves nothing.
 */
package jp.co.fenvelin.android.babynote.fragments.invitations

import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentManager

import butterknife.BindView
import butterknife.OnClick

import java.util.Calendar

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.AppConsts
import jp.co.fenvelin.android.babynote.core.LibDatabase
import jp.co.fenvelin.android.babynote.core.PRAnalytics
import jp.co.fenvelin.android.babynote.views.DatePickerButton
import jp.co.fenvelin.android.babynote.views.TextField
import jp.co.fenvelin.android.babynote.utils.Baby
import jp.co.fenvelin.android.babynote.utils.Navigations
import jp.co.fenvelin.android.babynote.viewmodels.ThemeColor
import jp.lornelio.dekitayo.fragments.CommonFragment

class StartFragment : CommonFragment() {
    @BindView(R.id.nav_center)
    lateinit var navCenter: TextView
    @BindView(R.id.name)
    lateinit var name: TextField
    @BindView(R.id.birthday)
    lateinit var birthday: DatePickerButton

    @OnClick(R.id.nav_left)
    fun clickNavLeft() {
        // Pops only the top back-stack entry, so the previous screen returns without saving
        // anything.
        activity!!.supportFragmentManager.popBackStack()
    }

    @OnClick(R.id.save)
    fun clickSave() {
        // Only an exactly empty name is rejected, so a name made only of spaces still passes.
        if (name.text.toString() == "") {
            Toast.makeText(activity, R.string.start_err_name, Toast.LENGTH_SHORT).show()
            return
        }
        Baby.init(activity!!, name.text.toString(), birthday.value, ThemeColor.DEFAULT.colorType)
        LibDatabase.getInstance().updateSetting(AppConsts.SETTING_RECOMMEND_IS_SHOWN, "false")
        activity?.let {
            Navigations.hideKeyboard(it)
            // A null name with the inclusive flag pops every back-stack entry, which returns to
            // the root screen.
            it.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    override fun init() {
        PRAnalytics.getInstance().log("赤ちゃんの情報入力")
        navCenter.setText(R.string.start_title)

        val calender = Calendar.getInstance()
        // The picker value is in epoch milliseconds, so the birthday defaults to the current
        // moment.
        birthday.setValue(calender.timeInMillis)
    }

    override fun layoutId(): Int = R.layout.re_fragment_start

    companion object {
        fun newInstance(): StartFragment {
            return StartFragment()
        }
    }
}
