/*
 * Reads an optional photo URL from a JSON object, holding null when photo_url is absent or JSON
 * null.
 */
package jp.lornelio.dekitayo.models

import org.json.JSONException
import org.json.JSONObject

class AppUserChild @Throws(JSONException::class)
constructor(val json: JSONObject) {
    val photo: String?

    init {
        if (!json.isNull("photo_url")) {
            this.photo = json.getString("photo_url")
        } else {
            this.photo = null
        }
    }
}
