/*
 * Maps a Mint badge type, fill mode, custom colour and text size onto the base status badge's
 * type, background colour, text colour and text. Every colour or style property setter funnels
 * into updateDrawable, which first converts the status to the base type, then reapplies the font
 * size, then either restores the filled background or draws a hollow outline. init reads the
 * MintBadge attributes through these setters, so each assignment redraws the badge. setStateValues
 * applies a MintTextBadgeData the same way at runtime.
 */
package com.intuit.mint.designsystem.badge.text

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.intuit.mint.designsystem.R
import com.intuit.mint.designsystem.badge.MintBadgeType
import com.intuit.uicomponents.IDSBaseDesignData
import com.intuit.uicomponents.IDSTextStatusBadge
import com.intuit.uicomponents.IDSTextStatusBadge.IDSTextStatusBadgeType

/**
 * The context is wrapped with defStyleRes so themed attributes such as the badge container colours
 * resolve against the badge style, not only the caller's theme.
 */
open class MintTextBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = R.style.MintBadgeComponentsStyle
) : IDSTextStatusBadge(ContextThemeWrapper(context, defStyleRes), attrs, defStyleRes) {

    /**
     * Null means no override, so the colour comes from the badge type; any value takes precedence
     * over the themed colour in filled mode.
     */
    @ColorInt
    var customColor: Int? = null
        set(value) {
            field = value
            updateDrawable()
        }

    var status: MintBadgeType? = null
        set(value) {
            field = value
            updateDrawable()
        }

    var isFilled = true
        set(value) {
            field = value
            updateDrawable()
        }

    /**
     * Applied only in filled mode; hollow mode colours the text with the outline colour instead.
     */
    var filledTextColor: Int = ContextCompat.getColor(context, R.color.mercury_white)
        set(value) {
            field = value
            updateDrawable()
        }

    /**
     * -1 is the sentinel for leaving the inherited text size alone.
     */
    var badgeTextSize = -1
        set(value) {
            field = value
            refreshFontSize()
        }

    /**
     * Plain field with no setter; only setStateValues reads it, when the data has neither status
     * nor text.
     */
    var defaultVisibility: Int = View.GONE

    init {
        // Style attr and style res are both 0, so only values from the XML attributes and the
        // theme are read.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.MintBadge, 0, 0)

        // The background colour the parent resolved is captured before the status assignment runs
        // updateDrawable. That call overwrites messageTextBackgroundColor with customColor ?: 0,
        // so without this copy an XML colour would be lost.
        if (messageTextBackgroundColor != 0) {
            customColor = messageTextBackgroundColor
        }
        // The stored int indexes the enum's declaration order, with 0 selecting the first
        // constant.
        status = MintBadgeType.values()[array.getInt(R.styleable.MintBadge_mintStatusBadgeType, 0)]
        isFilled = array.getBoolean(R.styleable.MintBadge_isFilled, true)
        filledTextColor = array.getColor(R.styleable.MintBadge_badgeTextColor, filledTextColor)
        badgeTextSize = array.getDimensionPixelSize(R.styleable.MintBadge_badgeTextSize, -1)

        array.recycle()
        // Runs after status is assigned so the preview colour matches the chosen type.
        initEditMode()
    }

    private fun updateFilledTextColor() = setTextColor(filledTextColor)

    private fun setHollow() {
        // Must be read before the background is cleared: a colour left from filled mode, such as a
        // customColor of red, still sits in messageTextBackgroundColor, so the border and text
        // become red rather than the type colour.
        val colorPerType = getColorPerType()
        messageTextBackgroundColor = Color.TRANSPARENT
        backgroundBorderColor = colorPerType
        setTextColor(colorPerType)

        val background: Drawable? = background
        // The setter above reads 0 as unset and paints the type's colour, so the fill is cleared
        // on the drawable itself.
        (background as? GradientDrawable)?.setColor(Color.TRANSPARENT)
        (background as? GradientDrawable)?.setStroke(
            context.resources.getDimension(R.dimen.elevation_border_width_01).toInt(),
            colorPerType
        )
    }

    private fun refreshFontSize() {
        if (badgeTextSize != -1) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, badgeTextSize.toFloat())
        }
    }

    /**
     * The type is converted first because getColorPerType, reached through setHollow, reads
     * textStatusBadgeType.
     */
    private fun updateDrawable() {
        convertMintStatusToIDSStatus()
        refreshFontSize()
        when (isFilled) {
            true -> {
                // Filled mode restores the fill that setHollow cleared: customColor when set,
                // otherwise 0, which the setter paints in the type's colour.
                messageTextBackgroundColor = customColor ?: 0
                updateFilledTextColor()
            }
            false -> {
                setHollow()
            }
        }
    }

    /**
     * convertMintStatusToIDSStatus
     *
     * method to associate Mint to IDS status
     */
    private fun convertMintStatusToIDSStatus() {
        // A null status leaves the current base type and text untouched.
        status?.let {
            when (it) {
                MintBadgeType.BETA -> {
                    textStatusBadgeType = IDSTextStatusBadgeType.INFO
                    // Only BETA and NEW replace the text with a fixed string; the other types keep
                    // whatever text is set.
                    text = context.getString(R.string.beta_badge)
                }
                MintBadgeType.NEW -> {
                    textStatusBadgeType = IDSTextStatusBadgeType.CRITICAL
                    text = context.getString(R.string.new_badge)
                }
                MintBadgeType.INFO, MintBadgeType.CRITICAL, MintBadgeType.SUCCESS, MintBadgeType.WARNING, MintBadgeType.PENDING, MintBadgeType.CUSTOM -> {
                    textStatusBadgeType = it.idsTextBadgeType
                }
            }
        }
    }

    @ColorInt
    private fun getColorPerType(): Int {
        // Precedence: a non-zero background colour, then the themed colour for the type, then
        // customColor, then the info colour. For example, a type outside these cases with no
        // customColor falls back to the info colour.
        return when {
            messageTextBackgroundColor != 0 -> messageTextBackgroundColor
            else -> when (textStatusBadgeType) {
                IDSTextStatusBadgeType.INFO -> IDSBaseDesignData.getThemedColor(
                    context,
                    R.attr.ids_badge_container_info_background_color
                )
                IDSTextStatusBadgeType.SUCCESS -> IDSBaseDesignData.getThemedColor(
                    context,
                    R.attr.ids_badge_container_positive_background_color
                )
                IDSTextStatusBadgeType.WARNING -> IDSBaseDesignData.getThemedColor(
                    context,
                    R.attr.ids_badge_container_attention_background_color
                )
                IDSTextStatusBadgeType.CRITICAL -> IDSBaseDesignData.getThemedColor(
                    context,
                    R.attr.ids_badge_container_negative_background_color
                )
                IDSTextStatusBadgeType.PENDING -> IDSBaseDesignData.getThemedColor(
                    context,
                    R.attr.ids_badge_container_neutral_background_color
                )
                IDSTextStatusBadgeType.DRAFT -> IDSBaseDesignData.getThemedColor(
                    context,
                    R.attr.ids_badge_container_draft_background_color
                )
                else -> customColor
                    ?: IDSBaseDesignData.getThemedColor(
                        context,
                        R.attr.ids_badge_container_info_background_color
                    )
            }
        }
    }

    /**
     * setStateValues
     *
     * Sets values for the incoming [MintTextBadgeData]; hides the badge with [defaultVisibility]
     * when there is neither a status nor a text
     */
    fun setStateValues(mintTextBadgeData: MintTextBadgeData?) {
        // A colour or fill flag alone does not count; the badge shows only when a status or a text
        // is present.
        if (mintTextBadgeData != null &&
            (mintTextBadgeData.badgeStatusType != null || mintTextBadgeData.text != null)
        ) {
            visibility = View.VISIBLE
            mintTextBadgeData.badgeStatusType?.let {
                status = it
            }

            // Color.parseColor throws IllegalArgumentException for strings it cannot parse, for
            // example anything lacking the leading #.
            mintTextBadgeData.color?.let {
                customColor = Color.parseColor(it)
            }

            // Always applied, and the data class defaults it to true, so data without this flag
            // turns a hollow badge back to filled.
            isFilled = mintTextBadgeData.isFilled

            mintTextBadgeData.text?.let {
                messageText = it
            }
        } else {
            // Reached for null data and for data with neither status nor text.
            visibility = defaultVisibility
        }
    }

    private fun initEditMode() {
        // Runs only in the layout preview, where it replaces the background with a rounded fill in
        // a fixed colour per type.
        if (isInEditMode) {
            // fixed text size for the layout preview
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 36.0f)
            val textColor = when (status) {
                MintBadgeType.INFO -> ContextCompat.getColor(
                    context,
                    R.color.mercury_green_01
                )
                MintBadgeType.SUCCESS -> ContextCompat.getColor(
                    context,
                    R.color.mercury_green_02
                )
                MintBadgeType.WARNING -> ContextCompat.getColor(
                    context,
                    R.color.mercury_orange_01
                )
                MintBadgeType.CRITICAL -> ContextCompat.getColor(
                    context,
                    R.color.mercury_pink_01
                )
                MintBadgeType.PENDING -> ContextCompat.getColor(
                    context,
                    R.color.mercury_gray_03
                )
                MintBadgeType.BETA -> ContextCompat.getColor(
                    context,
                    R.color.mercury_green_01
                )
                MintBadgeType.NEW -> ContextCompat.getColor(
                    context,
                    R.color.mercury_pink_01
                )
                else -> ContextCompat.getColor(
                    context,
                    R.color.mercury_gray_01
                )
            }

            // A fresh drawable is used so the preview does not depend on the parent's background
            // setup.
            val gradientDrawable: GradientDrawable = GradientDrawable()
            gradientDrawable.setColor(ColorStateList.valueOf(textColor))
            gradientDrawable.cornerRadius = 4.0f
            ViewCompat.setBackground(this, gradientDrawable)
            typeface = Typeface.SANS_SERIF
        }
    }
}
