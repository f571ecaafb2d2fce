/*
 * Turns theme attributes into values a component can use. Each getter resolves the attribute
 * through the context's theme, following references, and then converts the value by its TypedValue
 * type, falling back to a neutral value on a miss or an unexpected type. setTypography combines
 * these getters to style a TextView. getThemedIntegerArray and getThemedTypeface work from token
 * text instead of attributes. Nothing is cached; every call reads the theme again.
 */
package com.intuit.uicomponents

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

/**
 * Reads the design tokens of the IDS components from the context's theme: each token is a theme
 * attribute (R.attr.ids_...). A token the theme does not set reads as 0 / false / "" so that a
 * component still lays out.
 */
class IDSBaseDesignData {

    companion object {

        /**
         * An attribute id of 0 skips the lookup. With resolveRefs true, an attribute that points
         * at another attribute or a resource is followed to its final value.
         */
        private fun resolve(context: Context, @AttrRes attr: Int): TypedValue? {
            val value = TypedValue()
            return if (attr != 0 && context.theme.resolveAttribute(attr, value, true)) value else null
        }

        @ColorInt
        fun getThemedColor(context: Context, @AttrRes attr: Int): Int {
            val value = resolve(context, attr) ?: return 0
            return when {
                // Literal colours such as #FF0000 come straight from data. A colour-state-list
                // reference keeps its resourceId instead, and getColor returns that list's default
                // colour.
                value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT -> value.data
                value.resourceId != 0 -> ContextCompat.getColor(context, value.resourceId)
                else -> value.data
            }
        }

        /** The token as pixels. */
        fun getThemedDimension(context: Context, @AttrRes attr: Int): Int {
            val value = resolve(context, attr) ?: return 0
            return when (value.type) {
                // Rounds to whole pixels and keeps a non-zero size at least 1 px; at density 2.0,
                // 8dp gives 16.
                TypedValue.TYPE_DIMENSION -> TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
                TypedValue.TYPE_FLOAT -> value.float.toInt()
                in TypedValue.TYPE_FIRST_INT..TypedValue.TYPE_LAST_INT -> value.data
                else -> 0
            }
        }

        fun getThemedFloat(context: Context, @AttrRes attr: Int): Float {
            val value = resolve(context, attr) ?: return 0f
            return when (value.type) {
                TypedValue.TYPE_FLOAT -> value.float
                // complexToFloat drops the unit without scaling, so 8dp reads as 8.0, not as
                // pixels.
                TypedValue.TYPE_DIMENSION -> TypedValue.complexToFloat(value.data)
                TypedValue.TYPE_STRING -> value.string?.toString()?.toFloatOrNull() ?: 0f
                in TypedValue.TYPE_FIRST_INT..TypedValue.TYPE_LAST_INT -> value.data.toFloat()
                else -> 0f
            }
        }

        fun getThemedInteger(context: Context, @AttrRes attr: Int): Int {
            val value = resolve(context, attr) ?: return 0
            // Types not listed return raw data, so a colour token reads as its ARGB int and a
            // dimension as its packed complex value.
            return when (value.type) {
                TypedValue.TYPE_FLOAT -> value.float.toInt()
                TypedValue.TYPE_STRING -> value.string?.toString()?.toIntOrNull() ?: 0
                else -> value.data
            }
        }

        fun getThemedBoolean(context: Context, @AttrRes attr: Int): Boolean {
            val value = resolve(context, attr) ?: return false
            // Only a true boolean type counts; an integer token of 1 reads as false.
            return value.type == TypedValue.TYPE_INT_BOOLEAN && value.data != 0
        }

        fun getThemedString(context: Context, @AttrRes attr: Int): String =
            resolve(context, attr)?.string?.toString() ?: ""

        /** The token's text as written in the resources (e.g. "8.0dip" for a dimension). */
        fun getThemedResourceString(context: Context, @AttrRes attr: Int): CharSequence? {
            val value = resolve(context, attr) ?: return null
            return value.coerceToString()
        }

        /** The resource (drawable, style, font ...) the token points at, or 0. */
        fun getThemedResourceId(context: Context, @AttrRes attr: Int): Int =
            resolve(context, attr)?.resourceId ?: 0

        /** Space-separated sizes ("8dp 4dp 8dp 4dp", "2px") as pixels; parts that do not parse are dropped. */
        fun getThemedIntegerArray(values: String): IntArray {
            // Converts with the system display metrics rather than the metrics of a context.
            val metrics = Resources.getSystem().displayMetrics
            // Blank input yields one empty part, which fails SIZE, so the result is empty. At
            // density 2.0, "8dp 4px" gives [16, 4].
            return values.trim().split(Regex("\\s+")).mapNotNull { part ->
                val match = SIZE.matchEntire(part) ?: return@mapNotNull null
                val number = match.groupValues[1].toFloatOrNull() ?: return@mapNotNull null
                // Any other suffix, including none, px or pt, is taken as pixels, so "2pt" gives
                // 2.
                val unit = when (match.groupValues[2]) {
                    "dp", "dip" -> TypedValue.COMPLEX_UNIT_DIP
                    "sp" -> TypedValue.COMPLEX_UNIT_SP
                    else -> TypedValue.COMPLEX_UNIT_PX
                }
                TypedValue.applyDimension(unit, number, metrics).toInt()
            }.toIntArray()
        }

        /** The font [family] (a font resource name, else a system family) with [style] and numeric [weight]. */
        fun getThemedTypeface(context: Context, family: String, style: String, weight: Int): Typeface {
            val fontId = context.resources.getIdentifier(family, "font", context.packageName)
            // A name with no font resource, or a null from getFont, falls back to the system
            // family of that name; an empty name gives the default family.
            val base = (if (fontId != 0) ResourcesCompat.getFont(context, fontId) else null)
                ?: Typeface.create(family.ifEmpty { null }, Typeface.NORMAL)
            val italic = style.equals("italic", ignoreCase = true)
            // Typeface styles only know bold or not, so weights of 600 and above become bold and
            // 500 stays normal.
            val bold = weight >= 600
            val typefaceStyle = when {
                bold && italic -> Typeface.BOLD_ITALIC
                bold -> Typeface.BOLD
                italic -> Typeface.ITALIC
                else -> Typeface.NORMAL
            }
            return Typeface.create(base, typefaceStyle)
        }

        /**
         * Sets colour, font, size, weight and line height of [view] from tokens. [colorAttr] may
         * also be a colour resource; a 0 attribute leaves that property as it is. [styleAttr] is
         * the token of the font style ("italic"), 0 for normal.
         */
        fun setTypography(
            view: TextView,
            colorAttr: Int,
            fontAttr: Int,
            styleAttr: Int,
            sizeAttr: Int,
            weightAttr: Int,
            lineHeightAttr: Int,
        ) {
            val context = view.context
            if (colorAttr != 0) {
                // A token that resolves gives the themed colour. Otherwise colorAttr is tried as a
                // colour resource id, and if that lookup fails the text colour is left unchanged.
                val color = resolve(context, colorAttr)?.let { getThemedColor(context, colorAttr) }
                    ?: runCatching { ContextCompat.getColor(context, colorAttr) }.getOrNull()
                color?.let { view.setTextColor(it) }
            }
            if (sizeAttr != 0) {
                val size = getThemedDimension(context, sizeAttr)
                // A missing or zero token reads as 0 and leaves the size alone. The size is
                // applied as pixels, so it is not scaled a second time.
                if (size > 0) view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
            }
            if (fontAttr != 0) {
                val fontRes = getThemedResourceId(context, fontAttr)
                val family = if (fontRes != 0) "" else getThemedString(context, fontAttr)
                val style = if (styleAttr != 0) getThemedString(context, styleAttr) else "normal"
                val weight = if (weightAttr != 0) getThemedInteger(context, weightAttr) else 400
                val typeface = if (fontRes != 0) {
                    // If the font fails to load, typeface stays null and the view keeps its
                    // current face.
                    runCatching { ResourcesCompat.getFont(context, fontRes) }.getOrNull()?.let {
                        val italic = style.equals("italic", ignoreCase = true)
                        Typeface.create(it, if (weight >= 600) { if (italic) Typeface.BOLD_ITALIC else Typeface.BOLD } else if (italic) Typeface.ITALIC else Typeface.NORMAL)
                    }
                } else {
                    getThemedTypeface(context, family, style, weight)
                }
                typeface?.let { view.typeface = it }
            }
            // Runs after size and font, so the paint's metrics reflect the new face and size.
            if (lineHeightAttr != 0) {
                val lineHeight = getThemedDimension(context, lineHeightAttr)
                if (lineHeight > 0) {
                    val fontHeight = view.paint.getFontMetricsInt(null)
                    // The extra spacing is the target line height minus the font's natural one. A
                    // 24 px target with a 19 px font height adds 5 px, and a smaller target gives
                    // a negative add.
                    view.setLineSpacing((lineHeight - fontHeight).toFloat(), 1f)
                }
            }
        }

        /**
         * An optional minus, digits with an optional fraction, then a lowercase unit. "8dp" splits
         * into 8 and dp, and ".5sp" into .5 and sp, while "8DP" and "8." do not match and are
         * dropped.
         */
        private val SIZE = Regex("^(-?[0-9]*\\.?[0-9]+)([a-z]*)$")
    }
}
