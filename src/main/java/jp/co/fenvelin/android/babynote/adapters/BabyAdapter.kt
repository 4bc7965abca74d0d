/*
 * Backs a list of babies built from BabyTbl rows, in one of two modes fixed at construction. In
 * edit mode every row shows only a name. The row whose babyId matches Setting.selectedBabyId() is
 * disabled and its button hidden, while the other rows show a delete icon. Otherwise the selected
 * baby gets an on icon and each other baby gets an off icon whose tap reports its id through
 * listener. A trailing add row follows unless Setting.isFamily() is true. isEnabled, getCount and
 * getView read Setting on every call, so rows follow the current selection whenever the list
 * redraws.
 */
package jp.co.fenvelin.android.babynote.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.entities.BabyTbl
import jp.co.fenvelin.android.babynote.utils.Setting

class BabyAdapter(
    val activity: Activity,
    val isEdit: Boolean,
    val items: List<BabyTbl>
): BaseAdapter(){

    class ViewHolder(
        val btn: ImageView,
        val label: TextView,
        val arrow: View
    )

    interface Listener{
        fun onChange(babyId: Int)
    }

    /**
     * Set by the owner to hear taps on an unselected baby's button; while it is null those taps do
     * nothing.
     */
    var listener: Listener? = null

    override fun isEnabled(position: Int): Boolean {
        if( !isEdit ){
            return true
        }
        // babyId is a Long, so the setting is widened with toLong before comparing; the match
        // makes the selected baby's row unselectable in edit mode.
        return items[position].babyId != Setting.selectedBabyId().toLong()
    }

    override fun getItem(position: Int): Any {
        return 0
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        if( isEdit ){
            return items.size
        }
        if( Setting.isFamily() ){
            return items.size
        }
        // The extra row is the add row: with 3 babies there are 4 rows, and position 3 falls into
        // the else branch of getView.
        return items.size + 1
    }

    fun createCell(): View{

        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.re_item_baby, null)
        val holder = ViewHolder(
            btn   = view.findViewById<ImageView>(R.id.btn)!!,
            label = view.findViewById<TextView>(R.id.label)!!,
            arrow = view.findViewById<View>(R.id.arrow)!!
        )
        // The holder rides in the tag so getView can rebind a recycled cell without looking its
        // views up again.
        view.tag = holder
        return view
    }

    override fun getView(pos: Int, convertView: View?, parent: ViewGroup?): View {

        var cell = convertView
        if( cell == null ){
            cell = createCell()
        }
        val holder = cell.tag
        if( holder is ViewHolder ){

            // A recycled cell may still be hidden from an earlier bind, so both views are made
            // visible before each mode decides.
            holder.btn.visibility   = View.VISIBLE
            holder.arrow.visibility = View.VISIBLE
            if( isEdit ){
                // Clears any handler a recycled cell kept from non-edit mode, so button taps do
                // nothing here.
                holder.btn.setOnClickListener( null )
                if( items[pos].babyId == Setting.selectedBabyId().toLong() ){
                    holder.btn.visibility = View.INVISIBLE
                    holder.label.text = items[pos].babyName
                    holder.arrow.visibility = View.GONE
                }else{
                    holder.btn.setImageResource( android.R.drawable.ic_menu_delete )
                    holder.label.text = items[pos].babyName
                    holder.arrow.visibility = View.GONE
                }
            }else{
                if( pos < items.size ){
                    if( items[pos].babyId == Setting.selectedBabyId().toLong() ){
                        holder.btn.setImageResource( R.drawable.default_baby_on_icon )
                        holder.label.text = items[pos].babyName
                        holder.btn.setOnClickListener( null )
                    }else{
                        holder.btn.setImageResource( R.drawable.default_baby_off_icon )
                        holder.label.text = items[pos].babyName
                        // The lambda captures pos and reads items when tapped, narrowing the Long
                        // id to Int for onChange.
                        holder.btn.setOnClickListener {
                            listener?.onChange(items[pos].babyId.toInt())
                        }
                    }
                }else{
                    holder.btn.setImageResource( android.R.drawable.ic_menu_add )
                    holder.label.setText(R.string.list_add)
                    holder.btn.setOnClickListener( null )
                }
            }
        }
        return cell!!
    }
}
