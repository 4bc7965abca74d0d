/*
 * Converts update information, a message string and a version string, to and from a JSON object
 * with the keys message and version. fromJson reads both keys in either order, ignores any other
 * key, and requires both to be present and non-null. toJson writes message and then version.
 */
package jp.co.fenvelin.android.babynote.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * @see jp.co.fenvelin.android.babynote.core.RemoteConfigUtil.Companion.UpdateInfo
 */
class RemoteConfigUtil_Companion_UpdateInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteConfigUtil.Companion.UpdateInfo>() {
    /**
     * Index 0 is message and 1 is version, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message",
            "version")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "message")

    /**
     * Capacity 59 fits the label exactly: 21 for the prefix, 37 for the type name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(59) {
            append("GeneratedJsonAdapter(").append("RemoteConfigUtil.Companion.UpdateInfo").append(')') }

    override fun fromJson(reader: JsonReader): RemoteConfigUtil.Companion.UpdateInfo {
        var message: String? = null
        var version: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Both fields share one String adapter, and a JSON null for either field
                    // throws at once.
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                }
                1 -> {
                    version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // Example: {"version":"x"} reads version, then throws missingProperty for message before
        // the object is built.
        return RemoteConfigUtil.Companion.UpdateInfo(
                message = message ?: throw Util.missingProperty("message", "message", reader),
                version = version ?: throw Util.missingProperty("version", "version", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteConfigUtil.Companion.UpdateInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.endObject()
    }
}
