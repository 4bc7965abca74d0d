/*
 * Converts TermAndPrivacyPolicy to and from a JSON object with three required string fields:
 * termsUpdateAt, privacyPolicyUpdateAt and message. When reading, each key is matched against the
 * options table by index, matched values go through one shared String adapter, and unknown keys
 * are skipped. Checks for missing fields run only after the whole object has been read. When
 * writing, the three keys are emitted in a fixed order through the same adapter.
 */
package jp.co.fenvelin.android.common.agreedialog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TermAndPrivacyPolicyJsonAdapter(moshi: Moshi) : JsonAdapter<TermAndPrivacyPolicy>() {

    /**
     * The order of these names fixes the branch numbers in fromJson: 0 is termsUpdateAt, 1 is
     * privacyPolicyUpdateAt and 2 is message. Reordering the names without changing the branches
     * would swap the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "termsUpdateAt",
        "privacyPolicyUpdateAt",
        "message"
    )
    /**
     * One String adapter, with no qualifier annotations, serves all three fields in both
     * directions.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "termsUpdateAt"
    )

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("TermAndPrivacyPolicy").append(')')
    }

    override fun fromJson(reader: JsonReader): TermAndPrivacyPolicy {
        var termsUpdateAt: String? = null
        var privacyPolicyUpdateAt: String? = null
        var message: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched position in options, or -1 for any other key. For
            // example, {"message":"hi","x":1} sets message, skips x, and then fails at the missing
            // termsUpdateAt check.
            when (reader.selectName(this.options)) {
                0 -> {
                    termsUpdateAt = this.stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here, at the field itself, rather than
                    // later as a missing property.
                    if (termsUpdateAt == null) {
                        throw Util.unexpectedNull(
                            "termsUpdateAt",
                            "termsUpdateAt",
                            reader
                        )
                    }

                }
                1 -> {
                    privacyPolicyUpdateAt = this.stringAdapter.fromJson(reader)
                    if (privacyPolicyUpdateAt == null) {
                        throw Util.unexpectedNull(
                            "privacyPolicyUpdateAt",
                            "privacyPolicyUpdateAt",
                            reader
                        )
                    }

                }
                2 -> {
                    message = this.stringAdapter.fromJson(reader)
                    if (message == null) {
                        throw Util.unexpectedNull(
                            "message",
                            "message",
                            reader
                        )
                    }

                }
                -1 -> {
                    // Both the name and its value must be skipped so that the reader lands on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after endObject, so an absent key is reported only once the object is
        // fully read. A key that was present with a null value has already thrown above.
        if (termsUpdateAt == null) {
            throw Util.missingProperty(
                "termsUpdateAt",
                "termsUpdateAt",
                reader
            )
        }
        if (privacyPolicyUpdateAt == null) {
            throw Util.missingProperty(
                "privacyPolicyUpdateAt",
                "privacyPolicyUpdateAt",
                reader
            )
        }
        if (message == null) {
            throw Util.missingProperty("message", "message", reader)
        }
        return TermAndPrivacyPolicy(
            termsUpdateAt = termsUpdateAt,
            privacyPolicyUpdateAt = privacyPolicyUpdateAt,
            message = message
        )
    }

    override fun toJson(writer: JsonWriter, value_: TermAndPrivacyPolicy?) {
        // Null input is refused, so callers that need to write null must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("termsUpdateAt")
        this.stringAdapter.toJson(writer, value_.termsUpdateAt)
        writer.name("privacyPolicyUpdateAt")
        this.stringAdapter.toJson(writer, value_.privacyPolicyUpdateAt)
        writer.name("message")
        this.stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
