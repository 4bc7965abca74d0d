/*
 * Shows graphs in a pager paged by week, with controls for a type filter and a term, and passes
 * save-photo requests to the page on screen. The companion's sendSavePhoto sends a local broadcast
 * whose action is the package name plus a suffix. The fragment's receiver listens for that action
 * from onAttach to onDetach and forwards the date of the current page to
 * GraphSubFragment.sendSavePhoto. init builds each page from typeVaue and termValue, and
 * changeType and clickTerm change those fields and pass them on through GraphSubFragment.send.
 */
package jp.lornelio.babynote.fragments.summaries

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import butterknife.BindView
import butterknife.OnClick

import java.util.Calendar

import jp.co.fenvelin.android.babynote.R
import jp.lornelio.babynote.adapters.DatePagerAdapter
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.lornelio.babynote.views.DateViewPager
import jp.lornelio.dekitayo.fragments.CommonFragment

class GraphFragment : CommonFragment() {
    companion object {

        /**
         * Only a suffix: the sender and the receiver both put the package name in front of it, so
         * both sides must build the full action string the same way.
         */
        private val ACTION_SAVE_PHOTO = ".GraphFragment.ACTION_SAVE_PHOTO"

        fun getACTION_SAVE_PHOTO(): String {
            return ACTION_SAVE_PHOTO
        }

        fun newInstance(): GraphFragment {
            return GraphFragment()
        }

        fun sendSavePhoto(activity: Activity) {
            Log.d("plusr", "BabyManager.sendUpdate")
            val intent = Intent()
            // The package-name prefix matches the filter built in onAttach; any other prefix would
            // reach no receiver.
            intent.action = activity.packageName + getACTION_SAVE_PHOTO()
            val localBroadcastManager = LocalBroadcastManager.getInstance(activity)
            localBroadcastManager.sendBroadcast(intent)
        }
    }

    @BindView(R.id.image)
    lateinit var viewPager: DateViewPager

    @BindView(R.id.day)
    lateinit var day: TextView

    @BindView(R.id.term)
    lateinit var term: TextView

    @BindView(R.id.next)
    lateinit var next: View

    @BindView(R.id.type)
    lateinit var type: RadioGroup
    /**
     * Filter index from 0 to 4, set by changeType from the checked radio button; it starts at 0,
     * which matches type_all.
     */
    internal var typeVaue = 0
    /**
     * Index into R.array.graph_term; starting at 2 means the first label and the first pages use
     * the array's third entry.
     */
    internal var termValue = 2

    /**
     * Acts only while registered; it reads the date of the page now shown and passes it on with
     * the host activity.
     */
    private val savePhotoReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            // The as? cast gives null when no DatePagerAdapter is set, and in that case the
            // broadcast is ignored.
            val pagerAdapter = viewPager.adapter as? DatePagerAdapter

            if (pagerAdapter != null) {
                // items is indexed by pager position; the !! throws if that entry is null.
                val date = pagerAdapter.items[viewPager.currentItem]!!
                val activity = activity
                if (activity != null) {
                    GraphSubFragment.sendSavePhoto(activity, date)
                }
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.re_fragment_graph
    }

    override fun init() {
        // The label is the term text plus a down-arrow marker, the same format that clickTerm
        // writes after a choice.
        term!!.text = resources.getStringArray(R.array.graph_term)[termValue] + " ▼"

        val activity = activity
        if (activity != null) {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            // Zeroing the time fields sets the anchor to midnight. DAY_OF_WEEK runs from Sunday=1
            // to Saturday=7, so the add below moves a Wednesday (4) forward 3 days and leaves a
            // Saturday where it is.
            calendar.set(Calendar.MILLISECOND, 0)
            // Move to the last day (Saturday) of the current week
            calendar.add(Calendar.DAY_OF_MONTH, 7 - calendar.get(Calendar.DAY_OF_WEEK))
            viewPager!!.onPageSelectedListener = { refresh() }
            // The page factory reads typeVaue and termValue each time it builds a page, so pages
            // created later use the current filter and term.
            viewPager!!.set(childFragmentManager, DateViewPager.MODE_WEEK, calendar.timeInMillis) { datetime -> GraphSubFragment.newInstance(datetime, typeVaue, termValue) }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = activity
        if (activity != null) {
            val intentFilter = IntentFilter()
            // This is the same package-prefixed action that sendSavePhoto builds.
            intentFilter.addAction(activity.packageName + ACTION_SAVE_PHOTO)
            val localBroadcastManager = LocalBroadcastManager.getInstance(activity)
            localBroadcastManager.registerReceiver(savePhotoReceiver, intentFilter)
        }
    }

    override fun onDetach() {
        super.onDetach()
        val activity = activity
        if (activity != null) {
            val localBroadcastManager = LocalBroadcastManager.getInstance(activity)
            // Matches the registration done in onAttach, so no broadcasts reach this fragment
            // after it is detached.
            localBroadcastManager.unregisterReceiver(savePhotoReceiver)
        }
    }

    @OnClick(R.id.prev)
    fun clickPrev() {
        viewPager!!.currentItem = viewPager!!.currentItem - 1
    }

    @OnClick(R.id.next)
    fun clickNext() {
        viewPager!!.currentItem = viewPager!!.currentItem + 1
    }

    private fun refresh() {
        val pagerAdapter = viewPager!!.adapter as? DatePagerAdapter
        if (pagerAdapter != null) {
            val datetime = pagerAdapter.items[viewPager!!.currentItem]
            day!!.text = Calendars.graphDateLabel(datetime!!)
            // With 10 pages, index 9 disables next, so the user cannot page past the newest page;
            // prev is never disabled here.
            if (viewPager!!.currentItem == pagerAdapter.count - 1) {
                next!!.isEnabled = false
            } else {
                next!!.isEnabled = true
            }
        }
    }

    @OnClick(R.id.type_all, R.id.type_junyu, R.id.type_onennne, R.id.type_omutu, R.id.type_other)
    fun changeType() {
        // If none of the listed buttons is checked, typeVaue keeps its old value and that value is
        // still sent.
        if (type!!.checkedRadioButtonId == R.id.type_all) {
            typeVaue = 0
        } else if (type!!.checkedRadioButtonId == R.id.type_junyu) {
            typeVaue = 1
        } else if (type!!.checkedRadioButtonId == R.id.type_onennne) {
            typeVaue = 2
        } else if (type!!.checkedRadioButtonId == R.id.type_omutu) {
            typeVaue = 3
        } else if (type!!.checkedRadioButtonId == R.id.type_other) {
            typeVaue = 4
        }

        val activity = activity
        if (activity != null) {
            // Pages that already exist get the new pair through send; pages built later get it
            // from the factory set up in init.
            GraphSubFragment.send(activity, typeVaue, termValue)
        }
    }

    @OnClick(R.id.term)
    fun clickTerm() {
        val activity = activity
        if (activity != null) {
            val builder = AlertDialog.Builder(activity)
            // which is the index of the tapped entry in graph_term, so the label and termValue use
            // the same index.
            builder.setItems(R.array.graph_term)
            { dialog, which ->
                term!!.text = resources.getStringArray(R.array.graph_term)[which] + " ▼"
                termValue = which
                GraphSubFragment.send(activity, typeVaue, termValue)
            }
            builder.setNegativeButton(R.string.btn_close, null)
            builder.create().show()
        }
    }
}
