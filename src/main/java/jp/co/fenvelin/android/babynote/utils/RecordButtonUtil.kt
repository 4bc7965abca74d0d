/*
 * Keeps the user's order and visibility of the record buttons in one private SharedPreferences
 * file. get builds one item per entry of KEYS, reads its stored position and hidden flag (falling
 * back to its list position and visible), then sorts by position. set writes each item's list
 * position back, so a get after a set yields that same order.
 */
package jp.co.fenvelin.android.babynote.utils

import android.content.Context

import jp.co.fenvelin.android.babynote.adapters.RecordButtonSortAdapter

class RecordButtonUtil {
    companion object {
        private val PREF_NAME = "record_button_pref"
        private val INDEX = "_index"
        private val HIDDEN = "_hidden"

        /**
         * Fixed list of buttons. A key's place here is its default position, and each stored key
         * is this name plus INDEX or HIDDEN, e.g. icon_oshikko_index.
         */
        private val KEYS = listOf(
            "icon_jyunyu_left",
            "icon_jyunyu_right",
            "icon_honyuubin",
            "icon_oshikko",
            "icon_unchi",
            "icon_ryouhou",
            "icon_onenne",
            "icon_sakunyuu",
            "icon_rinyuusyoku",
            "icon_mokuyoku",
            "icon_taion",
            "icon_odekake",
            "icon_oyatsu",
            "icon_nomimono",
            "icon_naku",
            "icon_byouin",
            "icon_kusuri",
            "icon_hanamizu",
            "icon_hatsunetsu",
            "icon_seki",
            "icon_haku",
            "icon_hosshin",
            "icon_kega",
            "icon_free"
        )

        fun get(context: Context): MutableList<RecordButtonSortAdapter.Item> {
            val pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            val itemList = mutableListOf<RecordButtonSortAdapter.Item>()
            KEYS.forEachIndexed { i, k ->
                // the stored order falls back to the default position
                val sort = pref.getInt(k + INDEX, i)
                val isHidden = pref.getBoolean(k + HIDDEN, false)
                itemList.add(RecordButtonSortAdapter.Item(k, i, isHidden, sort))
            }
            // Stable ascending sort, so equal positions keep KEYS order. For example, after set
            // with only [icon_unchi, icon_oshikko], icon_unchi and icon_jyunyu_left both hold 0,
            // and icon_jyunyu_left stays first.
            itemList.sortWith(kotlin.Comparator { a, b ->
                a.sort - b.sort
            })
            return itemList
        }

        fun set(context: Context, items: MutableList<RecordButtonSortAdapter.Item>) {
            val pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            val editor = pref.edit()
            items.forEachIndexed { i, item ->
                editor.putInt("${item.key}${INDEX}", i)
                editor.putBoolean("${item.key}${HIDDEN}", item.isHidden)
            }
            editor.commit()
        }
    }
}
