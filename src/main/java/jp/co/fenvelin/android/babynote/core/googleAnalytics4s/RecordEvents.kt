/*
 * Builds record event names as an action prefix joined to the mutable param.
 */
package jp.co.fenvelin.android.babynote.core.googleAnalytics4s

/**
 * param is shared per singleton constant and persists; its empty default yields names like add_.
 */
enum class RecordEvents(var param: String = "") : IEvent {
    AddRecord() {
        override fun getEventName(): String {
            return "add_$param"
        }
    },
    UpdateRecord() {
        override fun getEventName(): String {
            return "update_$param"
        }
    },
    DeleteRecord() {
        override fun getEventName(): String {
            return "delete_$param"
        }
    },
}
