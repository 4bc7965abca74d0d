/*
 * Fragment that shows a single day whose date comes from the arguments set by newInstance. The
 * title is the date label from Calendars.onedayDateLabel. Two buttons swap the content of
 * R.id.timeline_canvas between HomeListFragment (timeline) and OnedaySubFragment (summary), and
 * both receive the same date. init shows the timeline first. All transactions use the activity's
 * fragment manager.
 */
package jp.lornelio.babynote.dialogs

import android.os.Bundle
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.fragments.HomeListFragment
import jp.co.fenvelin.android.babynote.fragments.summaries.OnedaySubFragment
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.lornelio.dekitayo.fragments.CommonFragment

class TimelineDialog : CommonFragment() {

    @BindView(R.id.nav_center) lateinit var title :TextView

    override fun layoutId(): Int {
        return R.layout.re_dialog_timeline
    }

    override fun init() {
        // arguments!! throws if the fragment was made without newInstance, because there is then
        // no bundle.
        title.text = Calendars.onedayDateLabel(arguments!!.getLong(DATE))
        clickTimeline()
    }

    @OnClick(R.id.nav_left) fun clickNavLeft(){
        activity!!.supportFragmentManager.popBackStack()
    }

    @OnClick(R.id.summary_timeline) fun clickTimeline(){
        // replace swaps out whatever fragment is in the canvas, so only one of the two views is
        // shown at a time.
        activity ?.supportFragmentManager
            ?.beginTransaction()
            ?.replace(R.id.timeline_canvas, HomeListFragment.newInstance(arguments!!.getLong(DATE), false))
            ?.commit()
    }

    /**
     * The false flag and FROM_SUMMARY are passed together to tell OnedaySubFragment how it was
     * reached.
     */
    @OnClick(R.id.summary_summary) fun clickSummary(){
        activity?.supportFragmentManager
            ?.beginTransaction()
            ?.replace(R.id.timeline_canvas, OnedaySubFragment.newInstance(false, arguments!!.getLong(DATE), OnedaySubFragment.NavigationPathType.FROM_SUMMARY))
            ?.commit()
    }

    companion object {

        /**
         * This key must match the one that newInstance writes and that init and the click handlers
         * read.
         */
        private var DATE = "DATE"

        fun getDATE(): String {
            return DATE
        }

        fun newInstance(date: Long): TimelineDialog {
            val timeline = TimelineDialog()
            val args = Bundle()
            args.putLong(DATE, date)
            timeline.arguments = args
            return timeline
        }
    }
}
