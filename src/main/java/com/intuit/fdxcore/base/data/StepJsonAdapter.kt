/*
 * Converts Step to and from a JSON object keyed by its nine property names. fromJson starts each
 * local at the value Step's own defaults would give, overwrites the ones whose keys appear, and
 * skips unknown keys. As a result, absent fields come out null or false. A boolean key that is
 * present must hold a non-null value or reading fails, while the string and number fields accept
 * null. toJson writes all nine keys in one fixed order.
 */
package com.intuit.fdxcore.base.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StepJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Step>() {
  /**
   * Each name's index is the case number selectName returns in fromJson, so reordering this list
   * means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("errorType",
      "primaryAction", "secondaryAction", "showAuthFields", "showPrimaryCTA",
      "showSecondaryCTA", "showTertiaryCTA", "updateFdpErrorViewTitle", "stepNumber")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "errorType")

  /**
   * One adapter serves all five flags.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "showAuthFields")

  /**
   * The boxed Int type lets a JSON null give a null stepNumber.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "stepNumber")

  override fun toString(): String = "GeneratedJsonAdapter(Step)"

  override fun fromJson(reader: JsonReader): Step {
    var errorType: String? = null
    var primaryAction: String? = null
    var secondaryAction: String? = null
    // Flags start false, as Step's defaults do, so a missing key needs no bit mask or special
    // constructor.
    var showAuthFields: Boolean = false
    var showPrimaryCTA: Boolean = false
    var showSecondaryCTA: Boolean = false
    var showTertiaryCTA: Boolean = false
    var updateFdpErrorViewTitle: Boolean = false
    var stepNumber: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> errorType = nullableStringAdapter.fromJson(reader)
        1 -> primaryAction = nullableStringAdapter.fromJson(reader)
        2 -> secondaryAction = nullableStringAdapter.fromJson(reader)
        // A JSON null for a flag throws an error naming the property instead of falling back to
        // false: {"showAuthFields":null} fails, but omitting the key yields false.
        3 -> showAuthFields = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("showAuthFields", "showAuthFields", reader)
        4 -> showPrimaryCTA = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("showPrimaryCTA", "showPrimaryCTA", reader)
        5 -> showSecondaryCTA = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("showSecondaryCTA", "showSecondaryCTA", reader)
        6 -> showTertiaryCTA = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("showTertiaryCTA", "showTertiaryCTA", reader)
        7 -> updateFdpErrorViewTitle = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("updateFdpErrorViewTitle", "updateFdpErrorViewTitle",
            reader)
        // If the key repeats, the last value wins.
        8 -> stepNumber = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so an unknown key with structured
          // content leaves the reader at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every field is passed by name, so Step's own defaults never take part here.
    return Step(
        errorType = errorType,
        primaryAction = primaryAction,
        secondaryAction = secondaryAction,
        showAuthFields = showAuthFields,
        showPrimaryCTA = showPrimaryCTA,
        showSecondaryCTA = showSecondaryCTA,
        showTertiaryCTA = showTertiaryCTA,
        updateFdpErrorViewTitle = updateFdpErrorViewTitle,
        stepNumber = stepNumber
    )
  }

  override fun toJson(writer: JsonWriter, value: Step?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Keys are written in the same order as options.
    writer.beginObject()
    writer.name("errorType")
    nullableStringAdapter.toJson(writer, value.errorType)
    writer.name("primaryAction")
    nullableStringAdapter.toJson(writer, value.primaryAction)
    writer.name("secondaryAction")
    nullableStringAdapter.toJson(writer, value.secondaryAction)
    writer.name("showAuthFields")
    booleanAdapter.toJson(writer, value.showAuthFields)
    writer.name("showPrimaryCTA")
    booleanAdapter.toJson(writer, value.showPrimaryCTA)
    writer.name("showSecondaryCTA")
    booleanAdapter.toJson(writer, value.showSecondaryCTA)
    writer.name("showTertiaryCTA")
    booleanAdapter.toJson(writer, value.showTertiaryCTA)
    writer.name("updateFdpErrorViewTitle")
    booleanAdapter.toJson(writer, value.updateFdpErrorViewTitle)
    writer.name("stepNumber")
    nullableIntAdapter.toJson(writer, value.stepNumber)
    writer.endObject()
  }
}
