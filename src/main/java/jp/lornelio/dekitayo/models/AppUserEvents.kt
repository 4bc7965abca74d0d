/*
 * Holds one shared list of AppUserEvent entries, together with view settings such as the filter
 * mode, banner info, loaded flag, display type and share mode. Callers reach it through
 * getInstance and fill it with clear and add. get(pos) then selects the entries for one page,
 * passes each through addItem according to the current filter, and sorts the result by recordDate
 * for the ascending and descending modes. getById and getByCode scan the list and return the first
 * match, or null if nothing matches.
 */
package jp.lornelio.dekitayo.models

import jp.lornelio.dekitayo.managers.DekitayoGetManager

class AppUserEvents private constructor() {
    val items: MutableList<AppUserEvent> = ArrayList()
    var filter: Int = DekitayoGetManager.MODE_ALL
    var bannerInfo: BannerInfo? = null
    var isLoaded: Boolean = false
    var type: Int = DekitayoGetManager.MODE_TO_GRID
    var isShareMode: Int = DekitayoGetManager.MODE_NOT_SHARE

    fun clear() {
        items.clear()
    }

    fun add(item: AppUserEvent) {
        items.add(item)
    }

    fun get(pos: Int): List<AppUserEvent> {
        // pos 0 and 1 cover every month; from pos 2 on each page spans three months,
        // and page 6 is open-ended
        val min: Int
        val max: Int
        // For example, pos 3 gives min 3 and max 5, while pos 6 gives min 12 and max 300.
        if (pos == 0 || pos == 1) {
            min = 0
        } else {
            min = (pos - 2) * 3
        }
        if (pos == 0 || pos == 1 || pos == 6) {
            max = 300
        } else {
            max = (pos - 2) * 3 + 2
        }
        val items = ArrayList<AppUserEvent>()
        for (item in this.items) {
            // Because month is null here, the type 0 test reduces to skipping when code is set or
            // pos is not 0; so an uncoded type 0 entry shows only on pos 0.
            if (item.month == null) {
                if (item.type == 0) {
                    if (item.code != null && item.month == null || pos != 0) {
                        continue
                    }
                    addItem(filter, items, item)
                } else if (pos > 1) {
                    // A ranged item is listed when its range overlaps min to max; null
                    // minMonth or maxMonth throws.
                    if (item.minMonth!! <= max && item.maxMonth!! >= min) {
                        addItem(filter, items, item)
                    }
                } else if (pos == 0) {
                    // Unrecorded entries of other types show on pos 0 whatever their range, and
                    // never on pos 1.
                    addItem(filter, items, item)
                }
            } else {
                // Recorded entries appear on every pos 0 list, only as coded type 0 entries on pos
                // 1, and on later pages when their month falls between min and max inclusive.
                if (pos == 0) {
                    addItem(filter, items, item)
                } else if (pos == 1) {
                    if (item.type == 0 && item.code != null) {
                        addItem(filter, items, item)
                    }
                } else if (item.month!! >= min && item.month!! <= max) {
                    addItem(filter, items, item)
                }
            }
        }
        // MODE_ASC puts the larger recordDate first, and MODE_DESC puts the smaller first. Under
        // either mode addItem admits only entries with a month, and month is set together with
        // recordDate.
        if (filter == DekitayoGetManager.MODE_ASC) {
            items.sortWith(Comparator<AppUserEvent> { o1, o2 ->
                val dateA = o1.recordDate!!
                val dateB = o2.recordDate!!
                if (dateA > dateB) {
                    -1
                } else if (dateA < dateB) {
                    1
                } else {
                    0
                }
            })
        } else if (filter == DekitayoGetManager.MODE_DESC) {
            items.sortWith(Comparator<AppUserEvent> { o1, o2 ->
                val dateA = o1.recordDate!!
                val dateB = o2.recordDate!!
                if (dateA > dateB) {
                    1
                } else if (dateA < dateB) {
                    -1
                } else {
                    0
                }
            })
        }
        // The result is a new list, so the stored items keep their order.
        return items
    }

    private fun addItem(mode: Int, items: MutableList<AppUserEvent>, item: AppUserEvent) {
        // MODE_UNTIL keeps only unrecorded entries and MODE_ALL keeps every entry; any other mode
        // adds nothing.
        if (mode == DekitayoGetManager.MODE_UNTIL && item.month == null) {
            items.add(item)
        } else if ((mode == DekitayoGetManager.MODE_ASC || mode == DekitayoGetManager.MODE_DESC) && item.month != null) {
            items.add(item)
        } else if (mode == DekitayoGetManager.MODE_ALL) {
            items.add(item)
        }
    }

    fun getById(appEventId: Int): AppUserEvent? {
        for (item in items) {
            // Matches on the template id, not on appUserEventId.
            if (item.id == appEventId) {
                return item
            }
        }
        return null
    }

    fun getByCode(code: String): AppUserEvent? {
        for (item in items) {
            if (item.code == code) {
                return item
            }
        }
        return null
    }

    companion object {

        private var instance: AppUserEvents? = null

        /**
         * The instance is created on the first call and reused afterwards, so items and settings
         * persist between callers until clear is called.
         */
        fun getInstance(): AppUserEvents {
            if (instance == null) {
                instance = AppUserEvents()
            }
            return instance!!
        }
    }
}
