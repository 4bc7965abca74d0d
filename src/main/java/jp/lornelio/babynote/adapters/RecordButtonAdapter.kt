/*
 * Shows one cell per entry of the shared RecordFragment.recordingButtons list, each with that
 * entry's "label" and "icon_no_frame" resource values.
 */
package jp.lornelio.babynote.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.commons.RecordFragment
import jp.lornelio.babynote.views.RecordButton

class RecordButtonAdapter(val activity: Activity) : BaseAdapter() {

    override fun getCount() = RecordFragment.recordingButtons.size

    override fun getItem(position: Int): Any = 0

    override fun getItemId(position: Int) = 0L

    override fun getView(pos: Int, convertView: View?, viewGroup: ViewGroup?): View {
        val cell = convertView ?: createCell()
        (cell.tag as? ViewHolder)?.let { holder ->
            holder.label.setText(RecordFragment.recordingButtons[pos]["label"]!!)
            holder.icon.setImageResource(RecordFragment.recordingButtons[pos]["icon_no_frame"]!!)
        }
        return cell
    }

    fun createCell(): View {
        return LayoutInflater.from(activity).inflate(R.layout.view_recording_button, null).also {
            it.tag = ViewHolder(it)
        }
    }

    class ViewHolder(cell: View) {
        var label: RecordButton = cell.findViewById(R.id.label)
        var icon: ImageView = cell.findViewById(R.id.icon)
        init {
            // Neither the cell nor its label takes clicks, so taps are left to the containing view
            // rather than consumed here.
            cell.isClickable = false
            label.isClickable = false
        }
    }

    companion object
}
