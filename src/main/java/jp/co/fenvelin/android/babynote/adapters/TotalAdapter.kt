/*
 * Fills a fixed 24-row list with tallies from a Total; each row has an icon, a label and a count
 * followed by the suffix 回目. Rows are recycled: getView reuses a passed-in view or inflates one
 * through createCell, which attaches a ViewHolder as the view's tag, and then writes the row's
 * fields through that holder. The icon, label and Total field a row shows depend only on its
 * position. The row order therefore lives entirely in the when block, and getCount must stay in
 * step with it.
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
import jp.co.fenvelin.android.babynote.models.Total

/**
 * data is read on every getView call rather than copied into rows, so each bound row shows the
 * field's value at bind time.
 */
class TotalAdapter(val activity: Activity, val data: Total) : BaseAdapter() {

    companion object {}

    /**
     * This must equal the number of branches in getView's when (positions 0 to 23). A larger value
     * would bind rows that no branch fills, leaving recycled views with whatever they last showed.
     */
    override fun getCount(): Int {
        return 24
    }

    /**
     * Rows carry no item object or stable id; getView reads the Total directly by position, so 0
     * is returned for every item and every id.
     */
    override fun getItem(pos: Int): Any {
        return 0
    }

    override fun getItemId(pos: Int): Long {
        return 0
    }

    override fun getView(pos: Int, view: View?, viewGroup: ViewGroup?): View {
        // A recycled view already carries its holder in the tag; a new cell is inflated only when
        // the list passes null.
        val cell = view ?: createCell()
        (cell.tag as? ViewHolder)?.apply {
            when (pos) {
                0 -> {
                    icon.setImageResource(R.mipmap.icon_jyunyu_left)
                    label.setText(R.string.total_junyu)
                    // Every row formats its count the same way: the Total field followed by 回目, so
                    // a field value of 3 shows as 3回目.
                    count.text = "${data.jyunyu}回目"
                }
                1 -> {
                    icon.setImageResource(R.mipmap.icon_honyuubin)
                    label.setText(R.string.total_milk)
                    count.text = "${data.milk}回目"
                }
                // Rows 1 and 2 share the bottle icon and differ only in their label and the Total
                // field they read.
                2 -> {
                    icon.setImageResource(R.mipmap.icon_honyuubin)
                    label.setText(R.string.total_breast_milk)
                    count.text = "${data.breastMilk}回目"
                }
                3 -> {
                    icon.setImageResource(R.mipmap.icon_onenne)
                    label.setText(R.string.icon_onenne)
                    count.text = "${data.onenne}回目"
                }
                4 -> {
                    icon.setImageResource(R.mipmap.icon_oshikko)
                    label.setText(R.string.icon_oshikko)
                    count.text = "${data.oshikko}回目"
                }
                5 -> {
                    icon.setImageResource(R.mipmap.icon_unchi)
                    label.setText(R.string.icon_unchi)
                    count.text = "${data.unchi}回目"
                }
                6 -> {
                    icon.setImageResource(R.mipmap.icon_ryouhou)
                    label.setText(R.string.icon_ryouhou)
                    count.text = "${data.ryouhou}回目"
                }
                7 -> {
                    icon.setImageResource(R.mipmap.icon_sakunyuu)
                    label.setText(R.string.icon_sakunyuu)
                    count.text = "${data.sakunyuu}回目"
                }
                8 -> {
                    icon.setImageResource(R.mipmap.icon_rinyuusyoku)
                    label.setText(R.string.icon_rinyuusyoku)
                    count.text = "${data.rinyuusyoku}回目"
                }
                9 -> {
                    icon.setImageResource(R.mipmap.icon_mokuyoku)
                    label.setText(R.string.icon_mokuyoku)
                    count.text = "${data.mokuyoku}回目"
                }
                10 -> {
                    icon.setImageResource(R.mipmap.icon_taion)
                    label.setText(R.string.icon_taion)
                    count.text = "${data.taion}回目"
                }
                11 -> {
                    icon.setImageResource(R.mipmap.icon_odekake)
                    label.setText(R.string.icon_odekake)
                    count.text = "${data.odekake}回目"
                }
                12 -> {
                    icon.setImageResource(R.mipmap.icon_oyatsu)
                    label.setText(R.string.icon_oyatsu)
                    count.text = "${data.oyatsu}回目"
                }
                13 -> {
                    icon.setImageResource(R.mipmap.icon_nomimono)
                    label.setText(R.string.icon_nomimono)
                    count.text = "${data.nomimono}回目"
                }
                14 -> {
                    icon.setImageResource(R.mipmap.icon_naku)
                    label.setText(R.string.icon_naku)
                    count.text = "${data.naku}回目"
                }
                15 -> {
                    icon.setImageResource(R.mipmap.icon_byouin)
                    label.setText(R.string.icon_byouin)
                    count.text = "${data.byouin}回目"
                }
                16 -> {
                    icon.setImageResource(R.mipmap.icon_kusuri)
                    label.setText(R.string.icon_kusuri)
                    count.text = "${data.kusuri}回目"
                }
                17 -> {
                    icon.setImageResource(R.mipmap.icon_hanamizu)
                    label.setText(R.string.icon_hanamizu)
                    count.text = "${data.hanamizu}回目"
                }
                18 -> {
                    icon.setImageResource(R.mipmap.icon_hatsunetsu)
                    label.setText(R.string.icon_hatsunetsu)
                    count.text = "${data.hatsunetsu}回目"
                }
                19 -> {
                    icon.setImageResource(R.mipmap.icon_seki)
                    label.setText(R.string.icon_seki)
                    count.text = "${data.seki}回目"
                }
                20 -> {
                    icon.setImageResource(R.mipmap.icon_haku)
                    label.setText(R.string.icon_haku)
                    count.text = "${data.haku}回目"
                }
                21 -> {
                    icon.setImageResource(R.mipmap.icon_hosshin)
                    label.setText(R.string.icon_hosshin)
                    count.text = "${data.hosshin}回目"
                }
                22 -> {
                    icon.setImageResource(R.mipmap.icon_kega)
                    label.setText(R.string.icon_kega)
                    count.text = "${data.kega}回目"
                }
                23 -> {
                    icon.setImageResource(R.mipmap.icon_free)
                    label.setText(R.string.icon_free)
                    count.text = "${data.free}回目"
                }
            }
        }
        return cell
    }

    /**
     * The cell is inflated without a parent and then tagged with its holder, so later getView
     * calls reach its views without another lookup.
     */
    fun createCell(): View {
        val view = LayoutInflater.from(activity).inflate(R.layout.re_item_total, null)
        view.tag = ViewHolder(view)
        return view
    }

    class ViewHolder(cell: View) {
        /**
         * Each !! makes holder creation throw at once if the layout lacks one of these ids,
         * instead of failing later during binding.
         */
        val icon: ImageView = cell.findViewById<ImageView>(R.id.icon)!!
        val label: TextView = cell.findViewById<TextView>(R.id.label)!!
        val count: TextView = cell.findViewById<TextView>(R.id.count)!!
    }

}
