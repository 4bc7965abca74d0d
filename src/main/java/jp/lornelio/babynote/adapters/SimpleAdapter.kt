/*
 * Adapter that inflates re_item_oneday cells tagged with an empty ViewHolder. It holds a list of
 * OnedayData but binds none of it, and getCount returns 0, so a list using it shows no rows.
 */
package jp.lornelio.babynote.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.entities.OnedayData

class SimpleAdapter(val activity: Activity, val data: List<OnedayData>) : BaseAdapter() {

    override fun getCount() = 0

    override fun getItem(position: Int): Any = 0

    override fun getItemId(position: Int) = 0L

    override fun getView(pos: Int, convertView: View?, viewGroup: ViewGroup?): View {
        // A convertView is reused as it is; only a newly inflated cell gets a ViewHolder tag.
        val cell = convertView ?: createCell()
        (cell.tag as? ViewHolder)?.let { holder ->
        }
        return cell
    }

    fun createCell(): View {
        return LayoutInflater.from(activity).inflate(R.layout.re_item_oneday, null).also {
            it.tag = ViewHolder()
        }
    }

    class ViewHolder

    companion object
}
