/*
 * Converts the in-app review settings object to and from a JSON object with the keys is_show,
 * record_days_condition, record_count_condition and interval. Reading puts each known key into a
 * nullable local and skips any other key. The object is built only after the closing brace is
 * consumed, so all four keys must appear with non-null values. Writing emits the same four keys in
 * a fixed order, so fromJson can read its output back.
 */
package jp.co.fenvelin.android.babynote.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * @see jp.co.fenvelin.android.babynote.core.RemoteConfigUtil.Companion.InAppReviewConfig
 */
class RemoteConfigUtil_Companion_InAppReviewConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteConfigUtil.Companion.InAppReviewConfig>() {
    /**
     * Each name's position here is the index selectName returns, so this order must stay in step
     * with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "is_show",
            "record_days_condition",
            "record_count_condition",
            "interval")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "is_show")

    /**
     * One Int adapter serves all three integer fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "record_days_condition")

    /**
     * Capacity 66 is the exact length of the label: 21 characters for the prefix with its
     * parenthesis, 44 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(66) {
            append("GeneratedJsonAdapter(").append("RemoteConfigUtil.Companion.InAppReviewConfig").append(')') }

    override fun fromJson(reader: JsonReader): RemoteConfigUtil.Companion.InAppReviewConfig {
        // Null marks a key not yet seen; if a key appears twice, the later value overwrites the
        // earlier one.
        var is_show: Boolean? = null
        var record_days_condition: Int? = null
        var record_count_condition: Int? = null
        var interval: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a known key fails at once, while an absent key fails only
                    // when the object is built.
                    is_show = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_show", "is_show", reader)
                }
                1 -> {
                    record_days_condition = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("record_days_condition", "record_days_condition", reader)
                }
                2 -> {
                    record_count_condition = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("record_count_condition", "record_count_condition", reader)
                }
                3 -> {
                    interval = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("interval", "interval", reader)
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // Example: {"is_show":true,"interval":3,"extra":1} skips extra in the loop, then throws
        // here for record_days_condition because that key never arrived.
        return RemoteConfigUtil.Companion.InAppReviewConfig(
                is_show = is_show ?: throw Util.missingProperty("is_show", "is_show", reader),
                record_days_condition = record_days_condition ?: throw Util.missingProperty("record_days_condition", "record_days_condition", reader),
                record_count_condition = record_count_condition ?: throw Util.missingProperty("record_count_condition", "record_count_condition", reader),
                interval = interval ?: throw Util.missingProperty("interval", "interval", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteConfigUtil.Companion.InAppReviewConfig?) {
        if (value_ == null) {
            // This method rejects null input, so a nullable value needs the nullSafe wrapper named
            // in the message.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_show")
        booleanAdapter.toJson(writer, value_.is_show)
        writer.name("record_days_condition")
        intAdapter.toJson(writer, value_.record_days_condition)
        writer.name("record_count_condition")
        intAdapter.toJson(writer, value_.record_count_condition)
        writer.name("interval")
        intAdapter.toJson(writer, value_.interval)
        writer.endObject()
    }
}
