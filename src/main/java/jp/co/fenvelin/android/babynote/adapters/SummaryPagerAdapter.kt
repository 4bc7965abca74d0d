/*
 * Supplies the summary pager with 1095 pages, each built on demand from the current type and a
 * page offset from targetDate. Dated kinds count back from the target: type 0 by days, types 1, 2,
 * 3 and 5 by weeks. Callers set type before the pager asks for pages. Every page reports
 * POSITION_NONE, so after notifyDataSetChanged the pager rebuilds all pages and a new type takes
 * effect.
 */
package jp.co.fenvelin.android.babynote.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import java.util.Calendar

import jp.co.fenvelin.android.babynote.fragments.summaries.OnedaySubFragment
import jp.lornelio.babynote.fragments.summaries.next.AllFragment
import jp.lornelio.babynote.fragments.summaries.next.EliminationFragment
import jp.lornelio.babynote.fragments.summaries.next.LactationFragment
import jp.co.fenvelin.android.babynote.fragments.summaries.next.NoteFragment
import jp.lornelio.babynote.fragments.summaries.next.SleepingFragment
import jp.lornelio.dekitayo.fragments.DekitayoListFragment

class SummaryPagerAdapter : FragmentStatePagerAdapter {
    val width: Int
    val height: Int
    /**
     * Fixed once at construction, so every dated page stays anchored to that day even after the
     * clock passes midnight.
     */
    val targetDate: Long
    /**
     * 0–6 pick the fragment kind. Any other value yields an empty Fragment.
     */
    var type: Int = 0

    constructor(fm: FragmentManager, behavior: Int, width: Int, height: Int) : super(fm, behavior) {
        this.width = width
        this.height = height
        // Clearing hour, minute, second and millisecond makes targetDate the start of the local
        // day rather than the construction instant.
        val cal = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        targetDate = cal.timeInMillis
    }

    override fun getItem(position: Int): Fragment {
        return when (type) {
            0 -> {
                val cal = Calendar.getInstance()
                cal.timeInMillis = targetDate
                // The offset is position + 1 - count, so the last page (1094) is the target day
                // and earlier positions step backwards; for example, position 1093 gives -1, which
                // is yesterday.
                cal.add(Calendar.DATE, position + 1 - count)
                OnedaySubFragment.newInstance(false, cal.timeInMillis, OnedaySubFragment.NavigationPathType.FROM_SUMMARY)
            }
            1 -> {
                val cal = Calendar.getInstance()
                cal.timeInMillis = targetDate
                // This is the same offset counted in weeks: position 1092 moves the date back two
                // weeks, and the other weekly kinds below repeat this step.
                cal.add(Calendar.WEEK_OF_MONTH, position + 1 - count)
                LactationFragment.newInstance(cal.timeInMillis, width, height)
            }
            2 -> {
                val cal = Calendar.getInstance()
                cal.timeInMillis = targetDate
                cal.add(Calendar.WEEK_OF_MONTH, position + 1 - count)
                SleepingFragment.newInstance(cal.timeInMillis, width, height)
            }
            3 -> {
                val cal = Calendar.getInstance()
                cal.timeInMillis = targetDate
                cal.add(Calendar.WEEK_OF_MONTH, position + 1 - count)
                EliminationFragment.newInstance(cal.timeInMillis, width, height)
            }
            // Notes ignore position, so every page of this kind gets its own identical fresh
            // instance.
            4 -> NoteFragment.newInstance()
            5 -> {
                val cal = Calendar.getInstance()
                cal.timeInMillis = targetDate
                cal.add(Calendar.WEEK_OF_MONTH, position + 1 - count)
                AllFragment.newInstance(cal.timeInMillis, width, height)
            }
            // できたよ一覧は最後のページだけ (めくれないので、ほかのページは空)
            6 -> if (position == count - 1) DekitayoListFragment.newInstance(null) else Fragment()
            else -> Fragment()
        }
    }

    /**
     * getItem computes its date offsets against this value, so the last index always maps to
     * offset zero.
     */
    override fun getCount(): Int {
        return 1095
    }

    /**
     * This tells the pager that no existing page keeps its place. After notifyDataSetChanged it
     * destroys and recreates every page, which is how a change to type is shown.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }
}
