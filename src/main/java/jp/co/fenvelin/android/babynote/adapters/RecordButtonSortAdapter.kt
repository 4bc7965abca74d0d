/*
 * Lists record buttons for a RecyclerView, using the items loaded by RecordButtonUtil.get when the
 * adapter is built. Each Item's index selects an entry of RecordFragment.recordingButtons, which
 * supplies the icon and label. isHidden chooses the row background: dark gray when hidden, white
 * otherwise. items is a public mutable list, so callers can change it in place, but rows redraw
 * only after the adapter is notified.
 */
package jp.co.fenvelin.android.babynote.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.commons.RecordFragment
import jp.co.fenvelin.android.babynote.utils.RecordButtonUtil

class RecordButtonSortAdapter(
    val activity: Activity
): RecyclerView.Adapter<RecordButtonSortAdapter.ViewHolder>() {

    class ViewHolder(view: View): RecyclerView.ViewHolder(view){

        val back: View
        val icon: ImageView
        val name: TextView

        init {
            back = view.findViewById(R.id.back)!!
            icon = view.findViewById(R.id.icon)!!
            name = view.findViewById(R.id.name)!!
        }
    }

    class Item(
        val key: String,
        val index: Int,
        var isHidden: Boolean,
        val sort: Int
    )

    /**
     * Filled once during construction from the activity passed in; later changes must go through
     * this same list.
     */
    val items: MutableList<Item> = RecordButtonUtil.get(activity)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(activity)
        /**
         * Inflating against parent without attaching gives the row the RecyclerView's layout
         * params.
         */
        val view = inflater.inflate(R.layout.re_item_record_button_sort, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val resIcon = (RecordFragment.recordingButtons[items[position].index]["icon_no_frame"]!! as Number).toInt()
        holder.icon.setImageResource( resIcon )
        // A row whose icon is tlicon_onenne shows the icon_onenne_neta_okita string instead of the
        // entry's own label.
        if( resIcon == R.mipmap.tlicon_onenne ){
            holder.name.setText(R.string.icon_onenne_neta_okita)
        }else{
            holder.name.setText( (RecordFragment.recordingButtons[items[position].index]["label"]!! as Number).toInt() )
        }

        if( items[position].isHidden ){
            holder.back.setBackgroundResource(android.R.color.darker_gray)
        }else{
            holder.back.setBackgroundResource(android.R.color.white)
        }
    }
}
