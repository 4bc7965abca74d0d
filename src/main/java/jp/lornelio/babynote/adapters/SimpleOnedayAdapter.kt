/*
 * Turns one day's records into 22 icon-and-count cells for a compact list. set() walks the records
 * once and tallies each into a per-category counter, based on its dataType and, for some types,
 * its details or value. It then replaces items in a fixed icon order and notifies the list.
 * getView reads items by position and binds them through a ViewHolder kept in each recycled view's
 * tag. Until set() is called, items is empty and the list shows no cells.
 */
package jp.lornelio.babynote.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import java.util.ArrayList

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.entities.OnedayData

class SimpleOnedayAdapter(val activity: Activity) : BaseAdapter() {
    /**
     * set() rebuilds this list in full, and its order is the display order of the cells.
     */
    var items: MutableList<Item> = ArrayList()

    fun set(data: List<OnedayData>) {
        var countJyunyuLeft = 0
        var countJyunyuRight = 0
        var countHonyuubin = 0
        var countOnenne = 0
        var countOshikko = 0
        var countUnchi = 0
        var countRyouhou = 0
        var countRinyuusyoku = 0
        var countMokuyoku = 0
        var countTaion = 0
        var countOdekake = 0
        var countOyatsu = 0
        var countNomimono = 0
        var countNaku = 0
        var countByouin = 0
        var countKusuri = 0
        var countHanamizu = 0
        var countHatsunetsu = 0
        var countSeki = 0
        var countHaku = 0
        var countHosshin = 0
        var countKega = 0

        data.forEach {
            // 詳細を持つタイプは先頭の詳細がなければcountを加算しない
            if (it.dataType != 6L
                    && it.dataType != 7L
                    && it.dataType != 13L
                    && it.dataType != 14L
                    && it.dataType != 15L
                    && it.dataType != 19L
                    && it.dataType != 20L
                    && it.dataType != 21L
                    && it.dataType != 22L
                    && it.dataType != 23L
                    && it.dataType != 24L
                    && it.dataType != 25L
                    && it.dataType != 26L
                    && it.dataType != 27L
                    && it.dataType != 28L
                    && it.dataType != 29L) {
                // This read is only a probe. A missing key-0 entry makes !! throw, and
                // return@forEach moves on to the next record instead of leaving set().
                try {
                    it.details[0L]!!.value
                } catch (e: NullPointerException) {
                    return@forEach
                }
            }
            when {
                // Type 1 has passed the probe, so details holds key 0. With exactly one detail,
                // that detail's dataType picks the side: 2 is left, 3 is right, and any other
                // value counts nowhere. With two or more details, both sides are counted once.
                it.dataType == 1L ->
                    if (it.details.size == 1) {
                        // 両乳でない(左か右の授乳)
                        when (it.details[0L]!!.dataType) {
                            2L -> countJyunyuLeft++
                            3L -> countJyunyuRight++
                        }
                    } else {
                        countJyunyuLeft++
                        countJyunyuRight++
                    }
                // Types 4 and 12 both add to the bottle count. Types 2, 3, 8, 9, 11 and 16 to 18
                // match no branch and are not counted.
                it.dataType == 4L
                        || it.dataType == 12L -> countHonyuubin++
                it.dataType == 5L -> countRyouhou++
                it.dataType == 6L -> {
                    // value decides the split: 1 counts one oshikko, 2 one unchi, and 3 one of
                    // each; any other value counts nothing.
                    when (it.value) {
                    // おしっこ
                        1L -> countOshikko++
                        2L -> countUnchi++
                        // 両方する
                        3L -> {
                            countOshikko++
                            countUnchi++
                        }
                    }
                }
                it.dataType == 7L -> countOnenne++
                it.dataType == 10L -> countRinyuusyoku++
                it.dataType == 13L -> countMokuyoku++
                it.dataType == 14L -> countTaion++
                it.dataType == 15L -> countOdekake++
                it.dataType == 19L -> countOyatsu++
                it.dataType == 20L -> countNomimono++
                it.dataType == 21L -> countNaku++
                it.dataType == 22L -> countByouin++
                it.dataType == 23L -> countKusuri++
                it.dataType == 24L -> countHanamizu++
                it.dataType == 25L -> countHatsunetsu++
                it.dataType == 26L -> countSeki++
                it.dataType == 27L -> countHaku++
                it.dataType == 28L -> countHosshin++
                it.dataType == 29L -> countKega++
            }
        }

        // The order of these adds fixes each cell's position. For example, a type 1 record with
        // one detail of dataType 3 under key 0, plus a type 6 record with value 3, gives 1 in the
        // second, fifth and sixth cells and 0 elsewhere.
        items.clear()
        items.add(Item(R.mipmap.icon_jyunyu_left, countJyunyuLeft))
        items.add(Item(R.mipmap.icon_jyunyu_right, countJyunyuRight))
        items.add(Item(R.mipmap.icon_honyuubin, countHonyuubin))
        items.add(Item(R.mipmap.icon_onenne, countOnenne))
        items.add(Item(R.mipmap.icon_oshikko, countOshikko))
        items.add(Item(R.mipmap.icon_unchi, countUnchi))
        items.add(Item(R.mipmap.icon_ryouhou, countRyouhou))
        items.add(Item(R.mipmap.icon_rinyuusyoku, countRinyuusyoku))
        items.add(Item(R.mipmap.icon_mokuyoku, countMokuyoku))
        items.add(Item(R.mipmap.icon_taion, countTaion))
        items.add(Item(R.mipmap.icon_odekake, countOdekake))
        items.add(Item(R.mipmap.icon_oyatsu, countOyatsu))
        items.add(Item(R.mipmap.icon_nomimono, countNomimono))
        items.add(Item(R.mipmap.icon_naku, countNaku))
        items.add(Item(R.mipmap.icon_byouin, countByouin))
        items.add(Item(R.mipmap.icon_kusuri, countKusuri))
        items.add(Item(R.mipmap.icon_hanamizu, countHanamizu))
        items.add(Item(R.mipmap.icon_hatsunetsu, countHatsunetsu))
        items.add(Item(R.mipmap.icon_seki, countSeki))
        items.add(Item(R.mipmap.icon_haku, countHaku))
        items.add(Item(R.mipmap.icon_hosshin, countHosshin))
        items.add(Item(R.mipmap.icon_kega, countKega))

        // items is cleared and refilled in place, so the adapter keeps the same list object; this
        // call then makes the list redraw with the new counts.
        notifyDataSetChanged()
    }

    override fun getCount() = items.size

    override fun getItem(pos: Int): Any = 0

    override fun getItemId(pos: Int) = 0L

    override fun getView(pos: Int, view: View?, viewGroup: ViewGroup?): View {
        val cell = view ?: createCell()

        (cell.tag as? ViewHolder)?.apply {
            icon.setImageResource(items[pos].iconId)
            // Counts are shown inside full-width parentheses, so 2 becomes （2）.
            count.text = "（${items[pos].count}）"
        }
        return cell
    }

    /**
     * The cell is inflated without a parent and tagged with its holder, so recycled cells skip the
     * view lookups.
     */
    private fun createCell() : View {
        val view = LayoutInflater.from(activity).inflate(R.layout.re_item_simple_oneday, null)
        view.tag = ViewHolder(view)
        return view
    }

    class ViewHolder(cell: View) {
        val icon: ImageView = cell.findViewById(butterknife.R.id.icon)
        val count: TextView = cell.findViewById(R.id.count)
    }

    /**
     * Pairs an icon resource id with the tally shown beside it.
     */
    class Item(val iconId: Int, val count: Int)
}
