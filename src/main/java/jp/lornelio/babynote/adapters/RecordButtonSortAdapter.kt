/*
 * Feeds a RecyclerView with record-button layout rows, read once from RecordButtonUtil when the
 * adapter is built. Each Item's index points into RecordFragment.recordingButtons for its icon and
 * label, and its isHidden flag picks the row background. Because isHidden is mutable, changing it
 * and notifying the adapter re-binds the row in the other colour.
 */
package jp.lornelio.babynote.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.commons.RecordFragment
import jp.lornelio.babynote.utils.RecordButtonUtil

class RecordButtonSortAdapter(val activity: Activity) : RecyclerView.Adapter<RecordButtonSortAdapter.ViewHolder>() {
    val items: List<Item> = RecordButtonUtil.get(activity)

    /**
     * 記録ボタンレイアウトの各行データ
     */
    class Item(val key: String, val index: Int, var isHidden: Boolean, val sort: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflating with the parent but attachToRoot false applies the row's layout params and
        // leaves attaching the row to the RecyclerView.
        val view = LayoutInflater.from(activity).inflate(R.layout.re_item_record_button_sort, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        val icon = RecordFragment.recordingButtons[items[position].index]["icon_no_frame"]!!
        viewHolder.icon.setImageResource(icon)

        // Rows using the tlicon_onenne icon show icon_onenne_neta_okita instead of the entry's own
        // label.
        if (icon == R.mipmap.tlicon_onenne) {
            viewHolder.name.setText(R.string.icon_onenne_neta_okita)
        } else {
            viewHolder.name.setText(RecordFragment.recordingButtons[items[position].index]["label"]!!)
        }

        // Hidden rows get a dark grey background and visible ones white; both branches set it
        // because holders are recycled between rows.
        if (items[position].isHidden) {
            viewHolder.back.setBackgroundResource(android.R.color.darker_gray)
        } else {
            viewHolder.back.setBackgroundResource(android.R.color.white)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val back: View = itemView.findViewById(R.id.back)
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val name: TextView = itemView.findViewById(R.id.name)
    }
}
