/*
 * Drives a month calendar grid of 49 cells: positions 0 to 6 show weekday labels and positions 7
 * to 48 each show one entry of dateList. The caller must call set before the grid is drawn,
 * because getView and getItem read dateList and dataList with !!. Each getView clears the recycled
 * ViewHolder first, then adds the hasKiroku and hasUnchi icons, the today colour and the selected
 * colour, in that order.
 */
package jp.co.fenvelin.android.babynote.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.util.Calendar
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.entities.CalendarData
import jp.co.fenvelin.android.babynote.utils.Calendars

class CalendarAdapter(val activity: Activity): BaseAdapter() {

    /**
     * Finds the four child views once per inflated cell; clear hides the icons and resets text and
     * background so a reused cell keeps no marks from its last position.
     */
    class ViewHolder(cell: View) {
        val hasKiroku: ImageView = cell.findViewById(R.id.hasKiroku)!!
        val hasUnchi: ImageView = cell.findViewById(R.id.hasUnchi)!!
        val date: TextView = cell.findViewById(R.id.date)!!
        val back: View = cell.findViewById(R.id.back)!!
        fun clear(activity: Activity) {
            hasKiroku.visibility = View.GONE
            hasUnchi.visibility = View.GONE
            date.text = ""
            back.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent))
        }
    }

    var selectedDate: Long? = null
    var dataList: Map<Long, CalendarData>? = null
    var dateList: List<Long>? = null

    private fun createCell(): View {
        val cell = LayoutInflater.from(activity).inflate(R.layout.re_item_calendar, null)
        // The holder is kept in the tag so getView can reuse a recycled cell without looking up
        // its views again.
        cell.tag = ViewHolder(cell)
        return cell
    }

    override fun getView(pos: Int, view: View?, viewGroup: ViewGroup?): View {
        val cell = view ?: createCell()
        val tag = cell.tag
        if (tag is ViewHolder) {
            tag.clear(activity)
            // The first seven positions are header cells, indexed straight into the calendar_label
            // array.
            if (pos < 7) {
                tag.date.text = activity.resources.getStringArray(R.array.calendar_label)[pos]
            } else {
                // For example, pos 10 gives i = 3, the fourth date; with 49 cells dateList needs
                // at least 42 entries.
                val i = pos - 7
                val cal = Calendar.getInstance()
                // The key goes through Calendars.recDate only for display and the today check; the
                // raw key is still used for the dataList lookup and the selection compare.
                cal.timeInMillis = Calendars.recDate(dateList!![i])
                tag.date.text = cal.get(Calendar.DAY_OF_MONTH).toString()
                val data = dataList!![dateList!![i]]
                // A date with no entry keeps both icons GONE from clear.
                if (data != null) {
                    tag.hasKiroku.visibility = if (data.hasKiroku) View.VISIBLE else View.GONE
                    tag.hasUnchi.visibility = if (data.hasUnchi) View.VISIBLE else View.GONE
                }
                if (Calendars.isToday(cal.timeInMillis)) {
                    tag.back.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                }
                val date = dateList!![i]
                // This runs after the today check, so a selected date that is also today shows
                // colorAccent.
                if (selectedDate != null && date == selectedDate) {
                    tag.back.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorAccent))
                }
            }
        }
        return cell
    }

    override fun getItem(pos: Int): Any? {
        // Header positions return 0 instead of a date.
        if (pos < 7) return 0
        val i = pos - 7
        return dateList!![i]
    }

    override fun getItemId(pos: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        // 7 header cells plus 42 date cells.
        return 49
    }

    /**
     * As an operator, callers write adapter[dates, data] = selected, which stores all three and
     * redraws the grid.
     */
    operator fun set(dateList: List<Long>, dataList: Map<Long, CalendarData>, selectedDate: Long) {
        this.dateList = dateList
        this.dataList = dataList
        this.selectedDate = selectedDate
        notifyDataSetChanged()
    }
}
