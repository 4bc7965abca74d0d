/*
 * Builds one event entry from a JSON template and pairs it with at most one user record taken from
 * its user_event array. When a record is present, its id, date, title, photo, note, share scope
 * and the months elapsed since the given birthday are filled in; otherwise those fields stay null.
 * removeAppUserEvent and setAppUserEvent later move the entry between the unrecorded and recorded
 * states. The keys id, type, sort_no and user_event are required, and a missing one throws
 * JSONException.
 */
package jp.lornelio.dekitayo.models

import jp.co.fenvelin.android.babynote.entities.BabyTbl
import jp.co.fenvelin.android.babynote.utils.Baby
import org.json.JSONException
import org.json.JSONObject

class AppUserEvent @Throws(JSONException::class)
constructor(val json: JSONObject, birthday: Long) {
    val id: Int?
    val type: Int?
    val sortNo: Int?
    val code: String?
    val minMonth: Int?
    val maxMonth: Int?
    var appUserEventId: Int?
    var recordDate: Long?
    val title: String
    var photo: String?
    var note: String?
    var month: Int?
    var shareScope: Int?
    var isShare: Int?

    init {
        this.id = json.getInt("id")
        this.type = json.getInt("type")
        this.sortNo = json.getInt("sort_no")
        if (!json.isNull("code")) {
            this.code = json.getString("code")
        } else {
            this.code = null
        }
        if (!json.isNull("min_month")) {
            this.minMonth = json.getInt("min_month")
        } else {
            this.minMonth = null
        }
        if (!json.isNull("max_month")) {
            this.maxMonth = json.getInt("max_month")
        } else {
            this.maxMonth = null
        }

        val userEvents = json.getJSONArray("user_event")
        // Only an array with exactly one record counts as recorded; an empty array, or two or more
        // records, leaves every user field null.
        if (userEvents.length() == 1) {
            val userEvent = userEvents.getJSONObject(0)
            this.appUserEventId = userEvent.getInt("id")
            this.recordDate = userEvent.getLong("record_date")
            // A non-null title on the user record replaces the template title.
            if (!userEvent.isNull("title")) {
                this.title = userEvent.getString("title")
            } else {
                this.title = json.getString("title")
            }
            if (!userEvent.isNull("photo_url")) {
                this.photo = userEvent.getString("photo_url")
            } else {
                this.photo = null
            }
            if (!userEvent.isNull("note")) {
                this.note = userEvent.getString("note")
            } else {
                this.note = null
            }
            // record_date is in seconds and is scaled to milliseconds for getElapsedMonths, e.g.
            // 1,600,000,000 becomes 1,600,000,000,000.
            this.month = Baby.getElapsedMonths(birthday, this.recordDate!! * 1000)
            // Here share_scope is required, whereas setAppUserEvent falls back to 0 when it is
            // missing.
            this.shareScope = userEvent.getInt("share_scope")
            // isShare always carries the same value as shareScope.
            this.isShare = this.shareScope
        } else {
            this.title = json.getString("title")
            this.appUserEventId = null
            this.recordDate = null
            this.photo = null
            this.note = null
            this.month = null
            this.shareScope = null
            this.isShare = null
        }
    }

    /**
     * Returns the entry to the unrecorded state; the template fields and the title are kept.
     */
    fun removeAppUserEvent() {
        this.appUserEventId = null
        this.recordDate = null
        this.photo = null
        this.note = null
        this.month = null
        this.shareScope = null
        this.isShare = null
    }

    /**
     * Only note and photo are skipped when null in data, so their earlier values survive; the
     * title is left unchanged.
     */
    fun setAppUserEvent(baby: BabyTbl, data: JSONObject) {
        this.appUserEventId = data.getInt("id")
        this.recordDate = data.getLong("record_date")
        if (!data.isNull("note")) {
            this.note = data.getString("note")
        }
        if (!data.isNull("photo_url")) {
            this.photo = data.getString("photo_url")
        }
        // Uses the same seconds-to-milliseconds scaling as the constructor.
        this.month = Baby.getElapsedMonths(baby.birthday, this.recordDate!! * 1000)
        if (!data.isNull("share_scope")) {
            this.shareScope = data.getInt("share_scope")
        } else {
            this.shareScope = 0
        }
        this.isShare = this.shareScope
    }
}
