/*
 * Turns a text asset into display text plus a list of Format spans. Markers of the form
 * [[name]]…[[/name]], named by the asset's modifiers, are found in the text. Each modifier's value
 * and type become Attributes for bold, currency, color or link. Tag positions are then shifted
 * into offsets within the tag-free text. The source text is value when it is set, otherwise the
 * asset value with its @[…]@ expressions evaluated. getFormats overwrites value, so later calls
 * work on the stored text.
 */
package com.intuit.beyond.library.common.viewmodels

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.intuit.beyond.library.common.models.assets.TextAsset
import com.intuit.beyond.library.common.utils.FormattedTextUtils
import com.intuit.beyond.library.qlmortgage.common.utils.expressions.Expressions
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.utils.EventTracker
import com.intuit.nativeplayerassets.utils.PlayerUtils
import com.lorlemex.models.Attributes
import com.lorlemex.models.Format
import com.lorlemex.util.safeLet
import org.apache.commons.lang3.StringUtils

class TextAssetViewModel(var asset: TextAsset? = null, private var hyperlinkTextColor: String? = null) {

    private var value: String? = null

    fun setValue(value: String?){
        this.value = value
    }

    /**
     * An empty string counts as unset. Since nothing is cached, getModifiedValue re-evaluates the
     * expressions on each such call.
     */
    fun getValue(): String? = if (value.isNullOrEmpty()) getModifiedValue() else value

    data class ModifierDetails(var index: Int, val name: String?, val isStartTag: Boolean)

    fun getFormats(context: Context? = null): List<Format> {
        val modifierNameToFormatsMap = mutableMapOf<String?, MutableList<Format>>()
        val formatInfo = mutableListOf<Format>()
        val modifierList = mutableListOf<ModifierDetails>()

        asset?.modifiers?.forEach {
            // Each modifier is compared with every modifier of the same name. A name listed k
            // times is therefore processed k×k times, which is why the next checks skip repeated
            // entries.
            asset?.modifiers?.filter { modifier -> modifier.name == it.name }?.forEach { modifier ->
                val startTag = "[[${modifier.name}]]"
                val endTag = "[[/${modifier.name}]]"

                // Only the first occurrence of each tag is located. A missing tag yields -1, which
                // is handled below as spanning the whole text.
                safeLet(getValue()?.indexOf(startTag), getValue()?.indexOf(endTag)) { startIndex, endIndex ->

                    val name = modifier.name ?: "--noname--"
                    val modifierStart = ModifierDetails(startIndex, name, true)
                    // ModifierDetails is a data class, so this compares index, name and flag. A
                    // start and end pair is added only once per name and position.
                    if (modifierStart !in modifierList) {
                        modifierList.add(modifierStart)
                        modifierList.add(ModifierDetails(endIndex, name, false))
                    } else if (startIndex != getValue()?.lastIndexOf(startTag)) {
                        val trackingEvent = TrackingEvent("duplicate_modifier_in_schema")
                        trackingEvent.addProp("modifierName", name)
                        trackingEvent.addProp("stringValueWithModifiers", getValue())
                        EventTracker.trackEvent(context, trackingEvent)
                    }

                    val attributes = Attributes()
                    modifier.value?.let {
                        when (it) {
                            "important", "emphatic", "semiBold" -> {
                                attributes.bold = true
                            }
                            "currency" -> {
                                attributes.currencyFormat = true
                            }
                            else -> {
                            }
                        }
                    }
                    // Any modifier value with a context is first passed through the color
                    // transformer. Type link then overrides the color with hyperlinkTextColor, and
                    // type color overrides it with the raw value.
                    safeLet(modifier.value, context) { mVal, mContext ->
                        attributes.color = FormattedTextUtils.nativeColorTransformer(mVal, mContext)
                    }

                    when (modifier.type) {
                        "link" -> {
                            attributes.url = modifier.metaData?.ref
                            attributes.color = hyperlinkTextColor
                        }
                        "color" -> attributes.color = modifier.value
                        else -> {}
                    }
                    val format = Format(attributes = attributes)
                    if (modifierNameToFormatsMap.containsKey(name)) {
                        // Several distinct formats can share one name. They all get the same span
                        // below, and a format equal to one already stored is skipped.
                        if (modifierNameToFormatsMap[name]?.any { formatAttr -> formatEquals(formatAttr, format) } == false) {
                            modifierNameToFormatsMap[name]?.add(format)
                        }
                    } else {
                        modifierNameToFormatsMap[name] = mutableListOf(format)
                    }
                }
            }
        }
        // Setting value without modifier tags i.e without [[sometag]]
        value = FormattedTextUtils.removeModifyingTags(getValue())
        var offset = 0
        /**
         * Sorting by raw index puts tags in text order, which the running offset below relies on.
         */
        if (modifierList.size > 1) {
            modifierList.sortBy { modifier -> modifier.index }
        }
        modifierList.forEach { modifier ->
            if (modifier.index == -1) {
                if (modifier.isStartTag) {
                    val formats = modifierNameToFormatsMap[modifier.name]
                    safeLet(formats, getValue()?.length) { mFormats, length ->
                        mFormats.forEach {
                            it.offset = 0
                            it.length = length
                            // Formats whose attributes are all default would render nothing, so
                            // they are dropped.
                            if (it !in formatInfo && !attributeEquals(it.attributes, Attributes())) {
                                formatInfo.add(it)
                            }
                        }
                    }
                }
            } else {
                safeLet(modifier.name, modifierNameToFormatsMap[modifier.name]) { name, mFormats ->
                    if (modifier.isStartTag) {
                        mFormats.forEachIndexed { index, format ->
                            format.offset = modifier.index - offset
                            mFormats[index] = format
                        }
                        // +2 for start tag brackets, +2 for end tag brackets
                        offset += name.length + 4
                        // Over writing the value with offset
                        modifierNameToFormatsMap[name] = mFormats
                    } else {
                        mFormats.forEach {
                            // Length is measured in stripped coordinates, because offset already
                            // counts the width of every tag before this one.
                            it.length = modifier.index - offset - it.offset
                            if (it !in formatInfo && !attributeEquals(it.attributes, Attributes())) {
                                formatInfo.add(it)
                            }
                        }
                        // +3 for start tag brackets, +2 for end tag brackets
                        offset += name.length + 5
                    }
                }
            }
        }
        // Sorting the formatInfo list in the order of bold -> link -> color -> currency
        formatInfo.sortWith(
            compareBy(
                { format -> format.attributes?.bold != true },
                { format -> format.attributes?.url.isNullOrBlank() },
                { format -> format.attributes?.color.isNullOrBlank() },
                { format -> format.attributes?.currencyFormat != true }
            )
        )
        return formatInfo
    }

    @VisibleForTesting
    fun formatEquals(f1: Format, f2: Format): Boolean {
        // Offset and length are compared as well as attributes, so identical styling on different
        // spans is not treated as equal.
        return f1.length == f2.length && f1.offset == f2.offset && attributeEquals(f1.attributes, f2.attributes)
    }

    private fun attributeEquals(a1: Attributes?, a2: Attributes?): Boolean {
        return a1?.bold == a2?.bold && a1?.color == a2?.color && a1?.url == a2?.url && a1?.currencyFormat == a2?.currencyFormat
    }

    private fun getModifiedValue(): String {
        var stringValue = asset?.value ?: ""
        // Each @[expr]@ is replaced by its evaluated result. A result of null becomes an empty
        // string, and every copy of the same marker is replaced at once.
        StringUtils.substringsBetween(stringValue, "@[", "]@")?.forEach {
            val consideredEvaluatedResult = Expressions.executeGenericExpression(null, it)
            stringValue = stringValue.replace("@[$it]@", consideredEvaluatedResult?.toString() ?: "")
        }
        // Expressions that evaluate to null are substituted as "", and every standalone "null"
        // word is then removed.
        return PlayerUtils.replaceAllPaths(stringValue).replace(Regex("\\bnull\\b"), "")
    }

    /**
     * Only the first link-type modifier is used, so the refs of any further links are not
     * returned.
     */
    fun getLinkUrl() = asset?.modifiers?.firstOrNull { it.type == "link" }?.metaData?.ref
}
