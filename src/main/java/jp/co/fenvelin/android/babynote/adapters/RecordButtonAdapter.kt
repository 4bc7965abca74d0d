/*
 * Shows each entry of RecordFragment.recordingButtons as a cell with a label and an icon, both
 * read from the entry's map as resource ids. createCell inflates a cell and stores a ViewHolder in
 * its tag. getView reuses any convertView and rebinds it by position. When the host activity is a
 * SplashActivity whose theme view model has a secondary color, each new cell gets a ripple
 * foreground in that color; otherwise no foreground is set.
 */
package jp.co.fenvelin.android.babynote.adapters

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import androidx.core.content.ContextCompat

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.co.fenvelin.android.babynote.commons.RecordFragment
import jp.co.fenvelin.android.babynote.views.RecordButton

class RecordButtonAdapter(
    val activity: Activity
): BaseAdapter(){

    class ViewHolder(cell: View){

        var label: RecordButton
        var icon: ImageView

        init {
            label = cell.findViewById(R.id.label)!!
            icon = cell.findViewById(R.id.icon)!!

            // Neither the cell nor its label takes clicks itself, which leaves taps to the
            // containing view's own item handling.
            cell.isClickable = false
            label.isClickable = false
        }
    }

    override fun getItem(position: Int): Any {
        return 0
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return RecordFragment.recordingButtons.size
    }

    fun createCell(): View{
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.view_recording_button, null)

        // リップルを設定
        val themeActivity = if( activity is SplashActivity ) activity else null
        // The secondary color is used as a color resource id and resolved through the application
        // context. A null at any step of the chain leaves the cell without a ripple.
        themeActivity?.themeColorViewModel?.secondaryColor?.let { color->
                ColorStateList.valueOf(
                    ContextCompat.getColor( activity.applicationContext, color)
                )
            }?.let { colorValue->
                val rippleDrawable = RippleDrawable(
                    colorValue,
                    null,
                    null
                )
                view.foreground = rippleDrawable
            }

        // The holder is built once per inflated cell and reused on every later bind through the
        // tag.
        view.tag = ViewHolder(view)
        return view
    }

    override fun getView(pos: Int, convertView: View?, parent: ViewGroup?): View {
        var cell = convertView
        if( cell == null ){
            cell = createCell()
        }
        val holder = cell.tag
        if( holder is ViewHolder ){
            // Each value is stored as a Number and read as an Int resource id; a missing key fails
            // at the !! before any cast.
            holder.label.setText( (RecordFragment.recordingButtons[pos]["label"]!! as Number).toInt() )
            holder.icon.setImageResource( (RecordFragment.recordingButtons[pos]["icon_no_frame"]!! as Number).toInt() )
        }
        return cell!!
    }
}
