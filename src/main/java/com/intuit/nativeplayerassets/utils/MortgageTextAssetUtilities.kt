/*
 * Turns a plain string and a list of modifiers into styled Android text by adding one span pass
 * per modifier. processedValue walks the modifiers in order. Each pass starts a fresh
 * SpannableStringBuilder, appends the text built so far through appendValue, and covers that range
 * with the span chosen by the modifier value, so earlier spans are kept and later ones wrap them.
 * appendValue uses the modifier type to decide whether the text goes in plain or through link,
 * which adds a URLSpanNoUnderline and, for the redirect role, a trailing icon. The two font
 * helpers load a font resource and wrap whatever a builder action appends in a StyleSpan.
 */
package com.intuit.nativeplayerassets.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SuperscriptSpan

import androidx.annotation.FontRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.intuit.nativeplayerassets.R
import com.intuit.nativeplayerassets.models.MortgageTextAsset.ModifierValue
import com.intuit.player.android.cg.assets.modifier.Modifier
import com.intuit.player.android.cg.assets.modifier.ModifierType
import com.lorlemex.util.ui.PixelUtils

/**
 * Holds no fields, so its helpers share no state between calls; each works only on the builder and
 * arguments it is given.
 */
object MortgageTextAssetUtilities {

    /**
     * A null or empty list returns textValue with no spans. For example, modifiers bold then
     * fontsize16 on "Pay" work like this: pass one gives "Pay" with two StyleSpans over 0..3, and
     * pass two wraps those three characters in an AbsoluteSizeSpan built from 16.
     */
    fun List<Modifier>?.processedValue(
        context: Context,
        textValue: String,
        onBeacon: () -> Unit,
    ): SpannedString {
        if (isNullOrEmpty()) {
            return SpannedString(SpannableStringBuilder().append(textValue))
        }

        // value holds the result of every earlier pass; it starts as the raw textValue and is
        // replaced after each modifier.
        var value = SpannedString(SpannableStringBuilder().append(textValue))

        // Order matters: each pass appends the whole current value, so a later modifier's span
        // covers every character and encloses the spans set earlier.
        this.forEach { modifier ->
            val builder = SpannableStringBuilder()

            // This is a plain contains test, so values with a size suffix such as fontsize14 take
            // this path before any lookup by getValueOf.
            if (modifier.value.contains(ModifierValue.fontsize.name)) {
                // If no number follows the marker, extractFontValue gives null and the elvis
                // branch appends the text with no size span; the let block ends in setSpan, which
                // returns Unit, so the elvis runs only in that case.
                extractFontValue(modifier.value)?.let {
                    // The Float from PixelUtils.dpToPixels is cut to an Int by toInt, because
                    // AbsoluteSizeSpan takes a whole size.
                    val absoluteSizeSpan =
                        AbsoluteSizeSpan(PixelUtils.dpToPixels(context, it.toFloat()).toInt())

                    // start is read before appending so the span covers exactly the new text; the
                    // builder is fresh each pass, so start is 0 here and in the branches below.
                    val start = builder.length
                    builder.appendValue(context, modifier, value)
                    builder.setSpan(absoluteSizeSpan, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                } ?: builder.appendValue(context, modifier, value)
            } else {
                // Each branch below appends the accumulated text once and spans only that range.
                when (ModifierValue.getValueOf(modifier.value)) {
                    // All seven values render the same way: font adds a StyleSpan with the style
                    // of the loaded roboto_normal typeface, and the block adds StyleSpan(BOLD),
                    // both over the same range.
                    ModifierValue.important,
                    ModifierValue.heavy,
                    ModifierValue.attention,
                    ModifierValue.highlight,
                    ModifierValue.bold,
                    ModifierValue.emphatic,
                    ModifierValue.semiBold,
                    -> {
                        builder.font(context, R.font.roboto_normal) {
                            val boldSpan = StyleSpan(Typeface.BOLD)

                            // it is the builder that font was called on; start is read inside the
                            // block so the bold span lines up with the outer span that font sets
                            // afterwards.
                            val start = it.length
                            it.appendValue(context, modifier, value)
                            it.setSpan(boldSpan, start, it.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    }
                    // 0.8f scales the text to 80 percent of the size around it; subtitle below
                    // uses 1.1f, which is 110 percent.
                    ModifierValue.diminutive -> {
                        val relativeSizeSpan = RelativeSizeSpan(0.8f)

                        val start = builder.length
                        builder.appendValue(context, modifier, value)
                        builder.setSpan(relativeSizeSpan, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    // Carries the text forward with no span of its own.
                    ModifierValue.currency -> {
                        builder.appendValue(context, modifier, value)
                    }
                    ModifierValue.emphasis -> {
                        val italicsSpan = StyleSpan(Typeface.ITALIC)

                        val start = builder.length
                        builder.appendValue(context, modifier, value)
                        builder.setSpan(italicsSpan, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    // Unlike the bold group, no StyleSpan(BOLD) is added; the only span is the one
                    // font sets from the roboto_medium typeface's style.
                    ModifierValue.medium,
                    ModifierValue.bolder,
                    -> {
                        builder.font(context, R.font.roboto_medium) {
                            it.appendValue(context, modifier, value)
                        }
                    }
                    ModifierValue.superseded -> {
                        val strikethroughSpan = StrikethroughSpan()

                        val start = builder.length
                        builder.appendValue(context, modifier, value)
                        builder.setSpan(strikethroughSpan, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    ModifierValue.subtitle -> {
                        val relativeSizeSpan = RelativeSizeSpan(1.1f)

                        val start = builder.length
                        builder.appendValue(context, modifier, value)
                        builder.setSpan(relativeSizeSpan, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    ModifierValue.superscript -> {
                        val superscriptSpan = SuperscriptSpan()

                        val start = builder.length
                        builder.appendValue(context, modifier, value)
                        builder.setSpan(superscriptSpan, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    // This is the only value here that sets a background color; the color branches
                    // after it all set a ForegroundColorSpan, whatever their variable names say.
                    ModifierValue.care_callout -> {
                        val backgroundColorSpan =
                            BackgroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.BlueTint,
                                ),
                            )

                        val start = builder.length
                        builder.appendValue(context, modifier, value)
                        builder.setSpan(backgroundColorSpan, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    ModifierValue.color_02_green -> {
                        val backgroundColorSpan =
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.offers_lib_benefit_estimate_green,
                                ),
                            )

                        val start = builder.length
                        builder.appendValue(context, modifier, value)
                        builder.setSpan(backgroundColorSpan, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    ModifierValue.mint_green_01 -> {
                        val backgroundColorSpan =
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.mercury_green_01,
                                ),
                            )

                        val start = builder.length
                        builder.appendValue(context, modifier, value)
                        builder.setSpan(backgroundColorSpan, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    ModifierValue.mint_green_02 -> {
                        val backgroundColorSpan =
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.offers_lib_mint_green_02,
                                ),
                            )

                        val start = builder.length
                        builder.appendValue(context, modifier, value)
                        builder.setSpan(backgroundColorSpan, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    ModifierValue.mint_green_03 -> {
                        val backgroundColorSpan =
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.offers_lib_mint_green_03,
                                ),
                            )

                        val start = builder.length
                        builder.appendValue(context, modifier, value)
                        builder.setSpan(backgroundColorSpan, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    ModifierValue.mint_pink_01 -> {
                        val foregroundColorSpan =
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.mercury_pink_02,
                                ),
                            )

                        val start = builder.length
                        builder.appendValue(context, modifier, value)
                        builder.setSpan(foregroundColorSpan, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    // Uses the same color resource as mint_green_02.
                    ModifierValue.color_03_green -> {
                        val foregroundColorSpan =
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.offers_lib_mint_green_02,
                                ),
                            )

                        val start = builder.length
                        builder.appendValue(context, modifier, value)
                        builder.setSpan(foregroundColorSpan, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    ModifierValue.color_02_gray -> {
                        val backgroundColorSpan =
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.offers_lib_grey_12,
                                ),
                            )

                        val start = builder.length
                        builder.appendValue(context, modifier, value)
                        builder.setSpan(backgroundColorSpan, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    ModifierValue.color_01_gray -> {
                        val backgroundColorSpan =
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.offers_lib_grey_5,
                                ),
                            )

                        val start = builder.length
                        builder.appendValue(context, modifier, value)
                        builder.setSpan(backgroundColorSpan, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    // Only this branch passes onBeacon on to appendValue, so links built under any
                    // other value get appendValue's default no-op callback.
                    ModifierValue.fontsize,
                    ModifierValue.status,
                    ModifierValue.unknown,
                    -> {
                        builder.appendValue(context, modifier, value){onBeacon.invoke()}
                    }
                    else -> {}
                }
            }

            // Turning the builder into a SpannedString copies its text and spans, so the next pass
            // starts from a fixed snapshot.
            value = SpannedString(builder)
        }

        return value
    }

    // Parses the number that follows the fontsize marker in the modifier value
    private fun extractFontValue(value: String): Float? {
        // Takes the text after the first occurrence of the marker: fontsize14 gives 14.0f,
        // fontsize12.5 gives 12.5f, and fontsizeLarge gives null.
        return value.substringAfter(ModifierValue.fontsize.name).toFloatOrNull()
    }

    /**
     * Chooses by the modifier's type through ModifierType.Companion.valueOf: link goes through
     * link with the modifier's metaData ref and role, while unknown and tag append the text as it
     * is.
     */
    private fun SpannableStringBuilder.appendValue(
        context: Context,
        modifier: Modifier,
        textValue: SpannedString,
        onBeacon: () -> Unit = {},
    ) {
        when (ModifierType.Companion.valueOf(modifier.type)) {
            ModifierType.link -> {
                // Both ref and role are read through a safe call, so a modifier with no metaData
                // reaches link with a null url and a null role.
                link(modifier.metaData?.ref, textValue, context, modifier.metaData?.role,onBeacon = {onBeacon.invoke()})
            }
            ModifierType.unknown,
            ModifierType.tag,
            -> {
                append(textValue)
            }
            else -> {}
        }
    }
    /**
     * url and role are handled separately: url decides whether the text gets a URL span, and role
     * decides whether an icon follows it.
     */
    private fun SpannableStringBuilder.link(
        url: String?,
        textValue: SpannedString,
        context: Context?,
        role: String?,
        onBeacon: () -> Unit,
    ) {
        // start is the length before appending, so the URL span covers only textValue; with no url
        // the text is appended with no span.
        if (url != null) {
            val urlSpan = URLSpanNoUnderline(url) {onBeacon.invoke()}
            val start = length
            append(textValue)
            setSpan(urlSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            append(textValue)
        }
        // Only the role string "redirect" adds anything; any other role, or null, leaves the
        // builder as it was after the append above, and a null context also skips the icon.
        when (role) {
            "redirect" -> {
                context?.let {
                    val redirectIcon = ContextCompat.getDrawable(it, R.drawable.ic_redirect_indicator)
                    // The bounds start at leftPadding instead of 0, which shifts the drawable
                    // right inside its span and leaves a gap of that width between the text and
                    // the icon; the height is the icon's own.
                    val leftPadding = PixelUtils.dpToPixels(context, 6f).toInt()
                    redirectIcon?.setBounds(leftPadding, 0, leftPadding + redirectIcon.intrinsicWidth, redirectIcon.intrinsicHeight)

                    // The ImageSpan needs a character to stand on, so one space is appended and
                    // the spans cover only that last character, from length - 1 to length; if
                    // getDrawable returns null, nothing is appended.
                    redirectIcon?.let { icon ->
                        append(" ")
                        setSpan(
                            ImageSpan(icon, ImageSpan.ALIGN_CENTER),
                            length - 1,
                            length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                        )
                        // With a url, the icon character gets its own URLSpanNoUnderline with the
                        // same url and onBeacon; the text's span ends before the space.
                        url?.let {
                            setSpan(
                                URLSpanNoUnderline(url, onBeacon),
                                length - 1,
                                length,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the font resource and passes it to the Typeface overload; a missing resource becomes
     * Typeface.DEFAULT, and a null from getFont is replaced with DEFAULT by that overload.
     */
    private fun SpannableStringBuilder.font(
        context: Context,
        @FontRes fontRes: Int,
        builderAction: (SpannableStringBuilder) -> Unit,
    ) {
        val font =
            try {
                ResourcesCompat.getFont(context, fontRes)
            } catch (e: Resources.NotFoundException) {
                Typeface.DEFAULT
            }
        font(font, builderAction)
    }

    /**
     * Wraps whatever builderAction appends in a single span and returns the builder so calls can
     * be chained.
     */
    private fun SpannableStringBuilder.font(
        typeface: Typeface?,
        builderAction: (SpannableStringBuilder) -> Unit,
    ): SpannableStringBuilder {
        val actualFont = typeface ?: Typeface.DEFAULT
        // The span keeps only actualFont.style, which is 0 (NORMAL) for a regular face; the
        // typeface itself is not attached to the text.
        val span = StyleSpan(actualFont.style)
        val start = length
        // start is read before the action and the span is set after it, so the span covers exactly
        // what the action appended, including any spans the action set on that range.
        builderAction(this)
        setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return this
    }
}
