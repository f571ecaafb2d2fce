/*
 * Turns a text value and its modifiers into an immutable SpannedString. processedValue picks one
 * modifier, and appendValue decides from the modifier's type whether and how the text is appended.
 * link attaches a URLSpan when a reference is present. processedValue then lays a style span,
 * chosen by the modifier's value, over whatever was appended. Because styling goes by value and
 * linking by type, one run of text can carry both spans.
 */
package com.intuit.player.android.cg.assets.text

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.SpannedString
import android.text.style.BackgroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SuperscriptSpan
import android.text.style.URLSpan
import androidx.core.content.ContextCompat
import com.intuit.player.android.cg.assets.R
import com.intuit.player.android.cg.assets.modifier.Modifier
import com.intuit.player.android.cg.assets.modifier.ModifierType
import com.intuit.player.android.cg.assets.text.TextAsset.ModifierValue

object TextAssetUtilities {
    /**
     * With no modifiers the text is copied as is, with no spans. Otherwise the list is non-empty
     * here, so last() cannot throw. Example: value "Pay now" with a last modifier of type tag and
     * value diminutive gives "Pay now" with a RelativeSizeSpan(0.8) over 0..7.
     */
    fun processedValue(modifiers: List<Modifier>?, context: Context, textValue: String): SpannedString = when {
        modifiers.isNullOrEmpty() -> SpannableStringBuilder().apply {
            append(textValue)
        }.let {
            SpannedString(it)
        }
        else -> {
            // only the last modifier is applied
            val modifier = modifiers.last()

            SpannableStringBuilder().apply {
                // The builder is new, so start is 0, and after appendValue length marks the end,
                // so each span covers exactly the appended text. SPAN_INCLUSIVE_EXCLUSIVE makes a
                // span grow to cover text inserted at its start but not at its end.
                val start = length

                when (ModifierValue.Companion.valueOf(modifier.value)) {
                    ModifierValue.important -> {
                        appendValue(this, modifier, textValue)
                        setSpan(StyleSpan(Typeface.BOLD), start, length, SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    ModifierValue.diminutive -> {
                        appendValue(this, modifier, textValue)
                        setSpan(RelativeSizeSpan(.8f), start, length, SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    ModifierValue.emphasis -> {
                        appendValue(this, modifier, textValue)
                        setSpan(StyleSpan(Typeface.ITALIC), start, length, SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    ModifierValue.superseded -> {
                        appendValue(this, modifier, textValue)
                        setSpan(StrikethroughSpan(), start, length, SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    ModifierValue.subtitle -> {
                        appendValue(this, modifier, textValue)
                        setSpan(RelativeSizeSpan(1.1f), start, length, SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    ModifierValue.superscript -> {
                        appendValue(this, modifier, textValue)
                        setSpan(SuperscriptSpan(), start, length, SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    ModifierValue.care_callout -> {
                        // The highlight colour is resolved from the context's resources before the
                        // text is appended.
                        val span = BackgroundColorSpan(ContextCompat.getColor(context, R.color.BlueTint))
                        appendValue(this, modifier, textValue)
                        setSpan(span, start, length, SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    // attention, highlight and bold render the same as important: bold face.
                    ModifierValue.attention -> {
                        appendValue(this, modifier, textValue)
                        setSpan(StyleSpan(Typeface.BOLD), start, length, SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    ModifierValue.highlight -> {
                        appendValue(this, modifier, textValue)
                        setSpan(StyleSpan(Typeface.BOLD), start, length, SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    ModifierValue.bold -> {
                        appendValue(this, modifier, textValue)
                        setSpan(StyleSpan(Typeface.BOLD), start, length, SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    // currency, status and unknown values append the text without any style span.
                    ModifierValue.currency -> {
                        appendValue(this, modifier, textValue)
                    }
                    ModifierValue.status -> {
                        appendValue(this, modifier, textValue)
                    }
                    ModifierValue.unknown -> {
                        appendValue(this, modifier, textValue)
                    }
                }
            }.let {
                SpannedString(it)
            }
        }
    }

    /**
     * The link and tag types both append the text. Any other type falls to the empty branch and
     * appends nothing, leaving the caller's span over an empty range.
     */
    internal fun appendValue(builder: SpannableStringBuilder, modifier: Modifier, textValue: String?) {
        when (ModifierType.Companion.valueOf(modifier.type)) {
            ModifierType.link -> link(builder, modifier.metaData?.ref, textValue)
            ModifierType.tag -> builder.append(textValue)
            ModifierType.unknown -> builder.append(textValue)
            else -> {}
        }
    }

    /**
     * Without a reference the text is appended plain. With one, a URLSpan covers only the newly
     * appended text, measured from the builder's length before the append, so text already in the
     * builder stays unlinked.
     */
    internal fun link(builder: SpannableStringBuilder, url: String?, textValue: String?) {
        when (url) {
            null -> builder.append(textValue)
            else -> with(builder) {
                val start = length
                val linkSpan = URLSpan(url)

                append(textValue)
                setSpan(linkSpan, start, length, SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
