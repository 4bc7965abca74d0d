/*
 * Turns one day of OnedayData records into a fixed set of counters, each shown as an icon with its
 * count. set() walks the records and sorts each one into one of 22 tallies by its dataType, and
 * for some types by its details or value. It then rebuilds items in a fixed order and calls
 * notifyDataSetChanged. Until set() runs, items is empty and the list shows no rows. After it runs
 * there are always 22 rows, zeros included. getView only reads items, reusing the ViewHolder kept
 * in each cell's tag.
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
import jp.co.fenvelin.android.babynote.entities.OnedayData

class SimpleOnedayAdapter(
    val activity: Activity
): BaseAdapter(){

    class Item(val iconId: Int, val count: Int)

    class ViewHolder(cell: View){
        val icon: ImageView = cell.findViewById(R.id.icon)!!
        val count: TextView = cell.findViewById(R.id.count)!!
    }

    /**
     * set() clears and refills this same list object rather than assigning a new one.
     */
    var items: MutableList<Item> = mutableListOf()

    override fun getItem(position: Int): Any {
        return 0
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return items.size
    }

    /**
     * Every call starts all tallies at zero, so counts never carry over between calls.
     */
    fun set(data: List<OnedayData>){

        var nyu_right  = 0
        var nyu_left   = 0
        var honyuubin  = 0
        var onenne     = 0
        var oshikko    = 0
        var unchi      = 0
        var ryouhou    = 0
        var rinyuusyoku = 0
        var mokuyoku   = 0
        var taion      = 0
        var odekake    = 0
        var oyatsu     = 0
        var nomimono   = 0
        var naku       = 0
        var byouin     = 0
        var kusuri     = 0
        var hanamizu   = 0
        var hatsunetsu = 0
        var seki       = 0
        var haku       = 0
        var hosshin    = 0
        var kega       = 0

        for( child in data ){

            // For every type not listed here, a record whose first detail is null is dropped
            // before counting. Types 6, 7, 13 to 15 and 19 to 29 are counted without looking at
            // their details.
            if( child.dataType.toInt() != 6
                && child.dataType.toInt() != 7
                && child.dataType.toInt() != 13
                && child.dataType.toInt() != 14
                && child.dataType.toInt() != 15
                && child.dataType.toInt() != 19 //おやつ
                && child.dataType.toInt() != 20 //飲み物
                && child.dataType.toInt() != 21
                && child.dataType.toInt() != 22
                && child.dataType.toInt() != 23
                && child.dataType.toInt() != 24
                && child.dataType.toInt() != 25
                && child.dataType.toInt() != 26
                && child.dataType.toInt() != 27
                && child.dataType.toInt() != 28
                && child.dataType.toInt() != 29
            ){
                // Skip records without a first detail
                try {
                    child.details[0]!!.value
                }catch (_: NullPointerException){
                    continue
                }
            }

            // For type 1 with exactly one detail, only one side is counted, chosen by that
            // detail's dataType: 2 adds to nyu_left, 3 adds to nyu_right, and anything else drops
            // the record. With two or more details both sides gain one, so a record with details
            // of types 2 and 3 gives nyu_left 1 and nyu_right 1.
            if( child.dataType.toInt() == 1 ){
                if( child.details.size == 1 ){
                    if( child.details[0]!!.dataType == 2L ){
                        nyu_left += 1
                    }else if( child.details[0]!!.dataType == 3L ){
                        nyu_right += 1
                    }else{
                        continue
                    }
                }else{
                    nyu_left += 1
                    nyu_right += 1
                }
            }else if( child.dataType.toInt() == 4 ){
                // Types 4 and 12 both feed honyuubin, so one type-4 record and one type-12 record
                // give a count of 2.
                honyuubin += 1
            }else if( child.dataType.toInt() == 12 ){
                honyuubin += 1
            }else if( child.dataType.toInt() == 5 ){
                ryouhou += 1
            }else if( child.dataType.toInt() == 7 ){
                onenne += 1
            }else if( child.dataType.toInt() == 6 ){
                // Type 6 is split by the record's own value: 1 counts oshikko, 2 counts unchi, 3
                // counts both, and any other value counts nothing.
                if( child.value == 1L ){
                    oshikko += 1
                }else if( child.value == 2L ){
                    unchi += 1
                }else if( child.value == 3L ){
                    oshikko += 1
                    unchi += 1
                }
            }else if( child.dataType.toInt() == 10 ){
                rinyuusyoku += 1
            }else if( child.dataType.toInt() == 13 ){
                mokuyoku += 1
            }else if( child.dataType.toInt() == 14 ){
                taion += 1
            }else if( child.dataType.toInt() == 15 ){
                odekake += 1
            }else if( child.dataType.toInt() == 19 ){
                oyatsu += 1
            }else if( child.dataType.toInt() == 20 ){
                nomimono += 1
            }else if( child.dataType.toInt() == 21 ){
                naku += 1
            }else if( child.dataType.toInt() == 22 ){
                byouin += 1
            }else if( child.dataType.toInt() == 23 ){
                kusuri += 1
            }else if( child.dataType.toInt() == 24 ){
                hanamizu += 1
            }else if( child.dataType.toInt() == 25 ){
                hatsunetsu += 1
            }else if( child.dataType.toInt() == 26 ){
                seki += 1
            }else if( child.dataType.toInt() == 27 ){
                haku += 1
            }else if( child.dataType.toInt() == 28 ){
                hosshin += 1
            }else if( child.dataType.toInt() == 29 ){
                kega += 1
            }
        }

        // Types that match no branch above, such as 2, 3, 8, 11 or 16 to 18, change no tally. The
        // list is then rebuilt in a fixed order with left before right, so each position always
        // maps to the same icon.
        items.clear()
        items.add( Item(R.mipmap.icon_jyunyu_left, nyu_left) )
        items.add( Item(R.mipmap.icon_jyunyu_right, nyu_right) )
        items.add( Item(R.mipmap.icon_honyuubin, honyuubin) )
        items.add( Item(R.mipmap.icon_onenne, onenne) )
        items.add( Item(R.mipmap.icon_oshikko, oshikko) )
        items.add( Item(R.mipmap.icon_unchi, unchi) )
        items.add( Item(R.mipmap.icon_ryouhou, ryouhou) )
        items.add( Item(R.mipmap.icon_rinyuusyoku, rinyuusyoku) )
        items.add( Item(R.mipmap.icon_mokuyoku, mokuyoku) )
        items.add( Item(R.mipmap.icon_taion, taion) )
        items.add( Item(R.mipmap.icon_odekake, odekake) )
        items.add( Item(R.mipmap.icon_oyatsu, oyatsu) )
        items.add( Item(R.mipmap.icon_nomimono, nomimono) )
        items.add( Item(R.mipmap.icon_naku, naku) )
        items.add( Item(R.mipmap.icon_byouin, byouin) )
        items.add( Item(R.mipmap.icon_kusuri, kusuri) )
        items.add( Item(R.mipmap.icon_hanamizu, hanamizu) )
        items.add( Item(R.mipmap.icon_hatsunetsu, hatsunetsu) )
        items.add( Item(R.mipmap.icon_seki, seki) )
        items.add( Item(R.mipmap.icon_haku, haku) )
        items.add( Item(R.mipmap.icon_hosshin, hosshin) )
        items.add( Item(R.mipmap.icon_kega, kega) )


        // Makes the list call getView again so the new counts appear.
        notifyDataSetChanged()

    }

    private fun createCell(): View{

        val inflater = LayoutInflater.from(activity)
        // Inflated without a parent; the cell keeps only the attributes set in its own layout.
        val view = inflater.inflate(R.layout.re_item_simple_oneday, null)
        val holder = ViewHolder(view)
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
            holder.icon.setImageResource( items[pos].iconId )
            // The count is wrapped in full-width parentheses, so a count of 3 shows as （3）.
            holder.count.text = "（" + items[pos].count + "）"
        }
        return cell!!
    }
}
