/*
 * Lists BabyTbl rows in two modes. In edit mode there is one row per item: the baby matching
 * Setting.selectedBabyId has its button hidden and is disabled through isEnabled, and the others
 * show a delete icon. Otherwise the selected baby shows the on icon with no click handler, and the
 * others show the off icon and report a click to listener.onChange. A trailing add row follows
 * unless Setting.isFamily(). The caller sets listener; while it is null, clicks do nothing.
 */
package jp.lornelio.babynote.adapters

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

class BabyAdapter(val activity: Activity, val isEdit: Boolean, val items: List<BabyTbl>) : BaseAdapter() {

    companion object

    var listener: Listener? = null

    class ViewHolder(val btn: ImageView, val label: TextView, val arrow: View)

    fun createCell(): View {
        val cell = LayoutInflater.from(activity).inflate(R.layout.re_item_baby, null)
        val btn = cell.findViewById<ImageView>(R.id.btn)
        val label = cell.findViewById<TextView>(R.id.label)
        val arrow = cell.findViewById<View>(R.id.arrow)
        cell.tag = ViewHolder(btn, label, arrow)
        return cell
    }

    override fun getView(pos: Int, view: View?, viewGroup: ViewGroup?): View {
        val cell = view ?: createCell()
        val tag = cell.tag
        if (tag is ViewHolder) {
            // Visibility is reset because a recycled cell may have been hidden for another row.
            tag.btn.visibility = View.VISIBLE
            tag.arrow.visibility = View.VISIBLE
            if (isEdit) {
                // In edit mode the button itself never gets a click handler.
                tag.btn.setOnClickListener(null)
                if (items[pos].babyId == Setting.selectedBabyId()) {
                    tag.btn.visibility = View.INVISIBLE
                    tag.label.text = items[pos].babyName
                    tag.arrow.visibility = View.GONE
                } else {
                    tag.btn.setImageResource(android.R.drawable.ic_menu_delete)
                    tag.label.text = items[pos].babyName
                    tag.arrow.visibility = View.GONE
                }
            } else if (pos < items.size) {
                if (items[pos].babyId == Setting.selectedBabyId()) {
                    tag.btn.setImageResource(R.drawable.default_baby_on_icon)
                    tag.label.text = items[pos].babyName
                    tag.btn.setOnClickListener(null)
                } else {
                    tag.btn.setImageResource(R.drawable.default_baby_off_icon)
                    tag.label.text = items[pos].babyName
                    // The handler captures pos and passes babyId narrowed with toInt.
                    tag.btn.setOnClickListener { listener?.onChange(items[pos].babyId.toInt()) }
                }
            } else {
                tag.btn.setImageResource(android.R.drawable.ic_menu_add)
                tag.label.setText(R.string.list_add)
                tag.btn.setOnClickListener(null)
            }
        }
        return cell
    }

    /**
     * In edit mode only the selected baby's row is disabled; in the other mode every row, the add
     * row included, is enabled.
     */
    override fun isEnabled(pos: Int): Boolean = if (isEdit) items[pos].babyId != Setting.selectedBabyId() else true

    override fun getItem(pos: Int): Any = 0

    override fun getItemId(pos: Int): Long = 0

    /**
     * For example, 3 babies outside family mode give 4 rows, the last being the add row.
     */
    override fun getCount(): Int =
            if (isEdit) {
                items.size
            } else {
                if (Setting.isFamily()) {
                    items.size
                } else {
                    items.size + 1
                }
            }

    interface Listener { fun onChange(babyId: Int) }
}
