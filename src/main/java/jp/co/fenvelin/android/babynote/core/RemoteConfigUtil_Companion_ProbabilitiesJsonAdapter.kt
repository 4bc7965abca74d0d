/*
 * Converts the per-weekday settings object to and from a JSON object keyed sunday through
 * saturday, each holding a string. fromJson walks the object once, routes each recognised key by
 * its index in options into one of seven nullable locals, and skips anything else. After the
 * closing brace it requires all seven days and throws for the first missing one, checked in
 * Sunday-to-Saturday order. toJson writes the seven keys in that same order from the object's
 * fields.
 */
package jp.co.fenvelin.android.babynote.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * @see jp.co.fenvelin.android.babynote.core.RemoteConfigUtil.Companion.Probabilities
 */
class RemoteConfigUtil_Companion_ProbabilitiesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteConfigUtil.Companion.Probabilities>() {
    /**
     * selectName returns the index of the matched name, from 0 for sunday to 6 for saturday, and
     * the when branches rely on this. Reordering one without the other would store values under
     * the wrong day.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "sunday",
            "monday",
            "tuesday",
            "wednesday",
            "thursday",
            "friday",
            "saturday")

    /**
     * A single String adapter is shared by all seven days.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "sunday")

    /**
     * Capacity 62 is the label length: 21 for the prefix, 40 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(62) {
            append("GeneratedJsonAdapter(").append("RemoteConfigUtil.Companion.Probabilities").append(')') }

    override fun fromJson(reader: JsonReader): RemoteConfigUtil.Companion.Probabilities {
        var sunday: String? = null
        var monday: String? = null
        var tuesday: String? = null
        var wednesday: String? = null
        var thursday: String? = null
        var friday: String? = null
        var saturday: String? = null
        reader.beginObject()
        // Keys may arrive in any order; a repeated day keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested objects and arrays, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null for any day throws at once rather than being treated as
                    // missing.
                    sunday = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sunday", "sunday", reader)
                }
                1 -> {
                    monday = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("monday", "monday", reader)
                }
                2 -> {
                    tuesday = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tuesday", "tuesday", reader)
                }
                3 -> {
                    wednesday = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wednesday", "wednesday", reader)
                }
                4 -> {
                    thursday = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thursday", "thursday", reader)
                }
                5 -> {
                    friday = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("friday", "friday", reader)
                }
                6 -> {
                    saturday = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("saturday", "saturday", reader)
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // Example: an object with sunday to friday but no saturday gets through the loop, then
        // throws missingProperty for saturday here.
        return RemoteConfigUtil.Companion.Probabilities(
                sunday = sunday ?: throw Util.missingProperty("sunday", "sunday", reader),
                monday = monday ?: throw Util.missingProperty("monday", "monday", reader),
                tuesday = tuesday ?: throw Util.missingProperty("tuesday", "tuesday", reader),
                wednesday = wednesday ?: throw Util.missingProperty("wednesday", "wednesday", reader),
                thursday = thursday ?: throw Util.missingProperty("thursday", "thursday", reader),
                friday = friday ?: throw Util.missingProperty("friday", "friday", reader),
                saturday = saturday ?: throw Util.missingProperty("saturday", "saturday", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteConfigUtil.Companion.Probabilities?) {
        // Input must be non-null; callers that may hold null must wrap the adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sunday")
        stringAdapter.toJson(writer, value_.sunday)
        writer.name("monday")
        stringAdapter.toJson(writer, value_.monday)
        writer.name("tuesday")
        stringAdapter.toJson(writer, value_.tuesday)
        writer.name("wednesday")
        stringAdapter.toJson(writer, value_.wednesday)
        writer.name("thursday")
        stringAdapter.toJson(writer, value_.thursday)
        writer.name("friday")
        stringAdapter.toJson(writer, value_.friday)
        writer.name("saturday")
        stringAdapter.toJson(writer, value_.saturday)
        writer.endObject()
    }
}
