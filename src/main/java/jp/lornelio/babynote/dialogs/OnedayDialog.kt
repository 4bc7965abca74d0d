/*
 * Fragment with a one-day title bar that fills R.id.oneday_canvas with a CalendarFragment. The
 * transaction goes through the activity's fragment manager, not the child manager, so the calendar
 * is added to the activity. newInstance stores the given date in the arguments under the DATE key.
 */
package jp.lornelio.babynote.dialogs

import android.os.Bundle
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import jp.co.fenvelin.android.babynote.R
import jp.lornelio.babynote.fragments.summaries.CalendarFragment
import jp.lornelio.dekitayo.fragments.CommonFragment

class OnedayDialog : CommonFragment() {

    @BindView(R.id.nav_center) lateinit var title :TextView

    override fun layoutId(): Int {
        return R.layout.re_dialog_oneday
    }

    override fun init() {
        title.setText(R.string.one_day_title)

        activity
            ?.supportFragmentManager
            ?.beginTransaction()
            ?.replace(R.id.oneday_canvas, CalendarFragment.newInstance())
            ?.commit()
    }

    @OnClick(R.id.nav_left) fun clickNavLeft(){
        activity!!.supportFragmentManager.popBackStack()
    }

    companion object {

        /**
         * The key is private and is exposed through getDATE, so other code reads the bundle with
         * the same key.
         */
        private var DATE = "DATE"

        fun getDATE(): String {
            return DATE
        }

        fun newInstance(date: Long): OnedayDialog {
            val oneday = OnedayDialog()
            val args = Bundle()
            args.putLong(DATE, date)
            oneday.arguments = args
            return oneday
        }
    }
}
