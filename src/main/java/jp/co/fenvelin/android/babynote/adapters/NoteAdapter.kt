/*
 * Backs a sticky-header list of SummariesNote records. getView fills a row with the record's day,
 * weekday, time, icon, title and note, while getHeaderId and getHeaderView group those rows under
 * date headers. Both view methods reuse convertView when it is given. Otherwise they inflate a
 * layout and store a holder in its tag, so later binds skip findViewById.
 */
package jp.co.fenvelin.android.babynote.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import java.text.SimpleDateFormat
import java.util.Calendar

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.fragments.summaries.next.SummariesNote
import jp.co.fenvelin.android.babynote.utils.Calendars

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter

class NoteAdapter(val items: List<SummariesNote>)
    : BaseAdapter(), StickyListHeadersAdapter {
    /**
     * Maps Calendar.DAY_OF_WEEK values (SUNDAY through SATURDAY) to the bracketed weekday label
     * shown beside the date.
     */
    val WEEK = mapOf(
        Calendar.SUNDAY to "（日）",
        Calendar.MONDAY to "（月）",
        Calendar.TUESDAY to "（火）",
        Calendar.WEDNESDAY to "（水）",
        Calendar.THURSDAY to "（木）",
        Calendar.FRIDAY to "（金）",
        Calendar.SATURDAY to "（土）"
    )

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View? {
 
        // With no convertView, a parent is needed for the inflater context, and a null parent
        // throws NullPointerException; each !! fails fast if the layout lacks one of the six ids.
        val cell = convertView
            ?: LayoutInflater.from(parent?.context ?: throw NullPointerException())
                .inflate(R.layout.next_item_note, null).also { cell ->
                    cell.tag = ViewHolder(
                        cell.findViewById(R.id.date)!!,
                        cell.findViewById(R.id.week)!!,
                        cell.findViewById(R.id.time)!!,
                        cell.findViewById(R.id.icon)!!,
                        cell.findViewById(R.id.title)!!,
                        cell.findViewById(R.id.note)!!
                    )
                }
 
        // カレンダーにレコードの日時をセット
        val rec = Calendar.getInstance().also {
            // recDate and recTime are merged into one millisecond timestamp, so the date, weekday
            // and time all come from the same instant.
            it.timeInMillis = Calendars.recDateTime(items[position].recDate, items[position].recTime)
        }
 
        // 各項目に値をセット
        val holder = cell.tag as ViewHolder
        // Day of month without zero padding, so the 5th shows as "5日".
        holder.date.text = SimpleDateFormat("d日").format(rec.time)
        holder.week.text = WEEK[rec.get(Calendar.DAY_OF_WEEK)]
        // Hour unpadded and minutes padded, so the time reads 9:05 rather than 09:05.
        holder.time.text = SimpleDateFormat("H:mm").format(rec.time)
        holder.icon.setImageResource(items[position].icon)
        holder.title.text = items[position].title
        holder.note.text = items[position].note
 
        return cell
    }
 
 
    override fun getItemId(position: Int): Long {
        return 0
    }
 
    override fun getItem(position: Int): Any {
        return items[position]
    }
 
    override fun getCount(): Int {
        return items.size
    }
 
    class ViewHolder(
        val date: TextView,
        val week: TextView,
        val time: TextView,
        val icon: ImageView,
        val title: TextView,
        val note: TextView
    )
 
 
    override fun getHeaderId(position: Int): Long {
        /**
         * Rows whose recDate differs only in its last two digits share a header: 123456 / 100.0 =
         * 1234.56, floored to 1234, the same id as for 123401.
         */
        return Math.floor(items[position].recDate / 100.0).toLong()
    }
 
    override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val cell = convertView
            ?: LayoutInflater.from(parent?.context ?: throw NullPointerException())
                .inflate(R.layout.next_item_note_header, null)
                .also { cell ->
                    cell.tag = HeaderViewHolder(
                        cell.findViewById(R.id.date)!!
                    )
                }
        val holder = cell.tag as HeaderViewHolder
        // The header is bound from recDate alone, so the time of day plays no part in grouping or
        // labelling.
        holder.date.text = Calendars.calendarDateLabel(Calendars.recDate(items[position].recDate))
        return cell
    }
 
    class HeaderViewHolder(
        val date: TextView
    )

}
