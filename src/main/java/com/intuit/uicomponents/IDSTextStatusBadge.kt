/*
 * Renders a pill-shaped status label whose text, text color, background color and corner radius
 * come from one of seven badge types. Outside edit mode, the constructor reads XML attributes into
 * the backing fields, then applies padding, label text, typography and a freshly mutated
 * GradientDrawable background, in that order. Later changes to the type, message text or colors go
 * through property setters that redo only the affected part. Background color and border updates
 * work on the view's current background, which they cast to GradientDrawable. In edit mode, only
 * the type attribute is read, and fixed literal values are used instead of theme attributes.
 */
package com.intuit.uicomponents

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

open class IDSTextStatusBadge @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): AppCompatTextView(context, attrs, defStyleAttr)  {

    enum class IDSTextStatusBadgeType { CUSTOM, INFO, SUCCESS, WARNING, CRITICAL, PENDING, DRAFT }

    // Backing value, assigned directly while reading XML attributes so no redraw is triggered
    private var badgeType = IDSTextStatusBadgeType.CUSTOM
    var textStatusBadgeType: IDSTextStatusBadgeType
        get() = badgeType
        set(type) {
            badgeType = type
            updateBadgeByType()
        }

    /**
     * Zero means unset, so getBackgroundColorPerType uses the type's themed color; a fully
     * transparent color cannot be chosen this way.
     */
    var messageTextBackgroundColor: Int = 0
        set(value) {
            field = value
            updateMessageTextBackgroundColor()
        }
    var backgroundBorderColor: Int = 0
        set(value) {
            field = value
            updateBackgroundBorderColor()
        }

    /**
     * A non-empty value takes priority over the type's default label, both now and after later
     * type changes.
     */
    var messageText: String = ""
        set(value) {
            field = value
            initMessageText()
        }

    init {
        if(!isInEditMode) {
            initXmlAttributes(attrs)
            initMessageTextView()
            initMessageText()
            initMessageTextTypography()
            initBackgroundDrawable()
        } else {
            val typedArray =
                context.theme.obtainStyledAttributes(attrs, R.styleable.IDSTextStatusBadge, 0, 0)
            // A missing attribute gives index 0, which is CUSTOM; an integer outside 0..6 makes
            // the array lookup throw.
            badgeType = IDSTextStatusBadgeType.values()[typedArray.getInt(
                R.styleable.IDSTextStatusBadge_textStatusBadgeType, 0
            )]
            typedArray.recycle()
            val labelRes = getMessageTextIdByType()
            // CUSTOM shares its fallback value with INFO here, matching the themed path in
            // getBackgroundColorPerType.
            val badgeBackgroundColorHex = when (textStatusBadgeType) {
                IDSTextStatusBadgeType.SUCCESS -> "#108000"
                IDSTextStatusBadgeType.WARNING -> "#F95700"
                IDSTextStatusBadgeType.CRITICAL -> "#D52B1E"
                IDSTextStatusBadgeType.INFO -> "#0077C5"
                IDSTextStatusBadgeType.PENDING -> "#8D9096"
                IDSTextStatusBadgeType.DRAFT -> "#D4D7DC"
                else -> "#0077C5"
            }

            setText(labelRes)

            if (textStatusBadgeType == IDSTextStatusBadgeType.DRAFT) {
                setTextColor(Color.parseColor("#6B6C72"))
            } else {
                setTextColor(Color.WHITE)
            }

            // The padding, minWidth and cornerRadius values are raw pixels, not dp.
            setPadding(10, 0, 10, 0)
            minWidth = 100

            val background = GradientDrawable().apply {
                color = ColorStateList.valueOf(Color.parseColor(badgeBackgroundColorHex))
                cornerRadius = 50f
            }
            ViewCompat.setBackground(this, background)
        }

    }

    // region Initialization

    fun getDrawable(offsetX: Int = 0, offsetY: Int = 0): Drawable {
        // Returns whatever Utility builds from this view with the given offsets; both offsets
        // default to 0.
        return Utility.getBoundedDrawableFromView(this, offsetX, offsetY)
    }

    private fun updateBackgroundBorderColor() {

        // If there is no background, nothing happens; any non-null background must be a
        // GradientDrawable or the cast throws.
        background?.also {
            setBackgroundBorderStroke(it as GradientDrawable)
        }

    }

    // Resets badge properties accordingly to its type
    private fun updateBadgeByType() {
        // Typography is reapplied because the text color attribute depends on the type.
        initMessageText()
        initMessageTextTypography()
        initBackgroundDrawable()
    }

    private fun updateMessageTextBackgroundColor() {
        background?.also {
            (it as GradientDrawable).setColor(getBackgroundColorPerType())
        }
    }

    private fun initMessageTextView() {
        initPadding()
    }

    private fun initPadding() {
        // Themed strings written with the "dip" suffix, such as "12.0dip", become "12.0dp" before
        // the four values are joined in left, top, right, bottom order.
        val horizontalPadding = IDSBaseDesignData.getThemedResourceString(context, R.attr.ids_badge_container_default_padding_horizontal).toString().replace("dip", "dp")
        val verticalPadding = IDSBaseDesignData.getThemedResourceString(context, R.attr.ids_badge_container_default_padding_vertical).toString().replace("dip", "dp")

        val padding = "$horizontalPadding $verticalPadding $horizontalPadding $verticalPadding"

        val paddingArr = IDSBaseDesignData.getThemedIntegerArray(padding)
        // If parsing yields fewer than four values, the view keeps its existing padding and
        // includeFontPadding setting.
        if (paddingArr.size >= 4) {
            setPadding(
                paddingArr[0],
                paddingArr[1],
                paddingArr[2],
                paddingArr[3])
            includeFontPadding = IDSBaseDesignData.getThemedBoolean(context, R.attr.ids_includeFontPadding)
        }
    }

    private fun initMessageText() {
        // An empty messageText falls back to the type's string resource, so messageText = ""
        // restores the default label.
        if (messageText.isNotEmpty()){
            setText(messageText)
        } else {
            setText(getMessageTextIdByType())
        }
    }

    @StringRes
    private fun getMessageTextIdByType(): Int {
        return when (textStatusBadgeType) {
            IDSTextStatusBadgeType.INFO -> R.string.ids_text_status_badge_info_text
            IDSTextStatusBadgeType.SUCCESS -> R.string.ids_text_status_badge_success_text
            IDSTextStatusBadgeType.WARNING -> R.string.ids_text_status_badge_warning_text
            IDSTextStatusBadgeType.CRITICAL -> R.string.ids_text_status_badge_critical_text
            IDSTextStatusBadgeType.PENDING -> R.string.ids_text_status_badge_pending_text
            IDSTextStatusBadgeType.DRAFT -> R.string.ids_text_status_badge_draft_text
            else -> R.string.ids_text_status_badge_custom_text
        }
    }


    private fun initMessageTextTypography() {
        IDSBaseDesignData.setTypography(
            this,
            getMessageTextFontColorAttr(),
            R.attr.ids_badge_label_default_font_family,
            R.attr.ids_textStatusBadge_messageTextNormalFontStyle,
            R.attr.ids_badge_label_default_font_size,
            R.attr.ids_badge_label_default_font_weight,
            R.attr.ids_badge_label_default_line_height
        )
    }

    private fun getMessageTextFontColorAttr(): Int {
        return when (textStatusBadgeType) {
            IDSTextStatusBadgeType.INFO -> R.attr.ids_badge_label_info_color
            IDSTextStatusBadgeType.SUCCESS -> R.attr.ids_badge_label_positive_color
            IDSTextStatusBadgeType.WARNING -> R.attr.ids_badge_label_attention_color
            IDSTextStatusBadgeType.CRITICAL -> R.attr.ids_badge_label_negative_color
            IDSTextStatusBadgeType.PENDING -> R.attr.ids_badge_label_neutral_color
            IDSTextStatusBadgeType.DRAFT -> R.attr.ids_badge_label_draft_color
            else ->  R.attr.ids_badge_label_default_color
        }
    }

    private fun initBackgroundDrawable() {
        // mutate() keeps color, radius and stroke changes from reaching other views that load the
        // same drawable resource; the cast assumes the resource inflates to a GradientDrawable.
        val borderDrawable = ContextCompat.getDrawable(context, R.drawable.ids_text_status_badge_border)?.mutate() as GradientDrawable
        setBackgroundColor(borderDrawable)
        setBackgroundRadius(borderDrawable)
        setBackgroundBorderStroke(borderDrawable)
        // The background is set only after color, radius and stroke are applied, so the update
        // functions later find a configured GradientDrawable.
        ViewCompat.setBackground(this@IDSTextStatusBadge, borderDrawable)
    }

    private fun setBackgroundColor(borderDrawable: GradientDrawable) {
        borderDrawable.setColor(getBackgroundColorPerType())
    }

    @ColorInt
    private fun getBackgroundColorPerType() : Int {
        // Example: with messageTextBackgroundColor at 0 and type WARNING, the result is the themed
        // attention background color; with a nonzero value, the type is ignored.
        var backgroundColor = messageTextBackgroundColor
        if (backgroundColor == 0) {
            when (textStatusBadgeType) {
                IDSTextStatusBadgeType.INFO -> backgroundColor = IDSBaseDesignData.getThemedColor(context, R.attr.ids_badge_container_info_background_color)
                IDSTextStatusBadgeType.SUCCESS -> backgroundColor = IDSBaseDesignData.getThemedColor(context, R.attr.ids_badge_container_positive_background_color)
                IDSTextStatusBadgeType.WARNING -> backgroundColor = IDSBaseDesignData.getThemedColor(context, R.attr.ids_badge_container_attention_background_color)
                IDSTextStatusBadgeType.CRITICAL -> backgroundColor = IDSBaseDesignData.getThemedColor(context, R.attr.ids_badge_container_negative_background_color)
                IDSTextStatusBadgeType.PENDING -> backgroundColor = IDSBaseDesignData.getThemedColor(context, R.attr.ids_badge_container_neutral_background_color)
                IDSTextStatusBadgeType.DRAFT -> backgroundColor = IDSBaseDesignData.getThemedColor(context, R.attr.ids_badge_container_draft_background_color)
                else ->  backgroundColor =  IDSBaseDesignData.getThemedColor(context, R.attr.ids_badge_container_info_background_color)
            }
        }

        return backgroundColor
    }

    private fun setBackgroundRadius(borderDrawable: GradientDrawable) {
        borderDrawable.cornerRadius = IDSBaseDesignData.getThemedDimension(context, R.attr.ids_badge_container_default_border_radius).toFloat()
    }

    private fun setBackgroundBorderStroke(borderDrawable: GradientDrawable) {
        // The stroke color is backgroundBorderColor; when it is 0, the stroke is drawn transparent
        // at the themed width.
        borderDrawable.setStroke(IDSBaseDesignData.getThemedDimension(context, R.attr.ids_textStatusBadge_borderStrokeWidth), backgroundBorderColor)
    }

    private fun initXmlAttributes(attributeSet: AttributeSet?) {
        val typedArray = context.theme.obtainStyledAttributes(attributeSet, R.styleable.IDSTextStatusBadge, 0, 0)

        // The type must be read before messageText, because the messageText setter calls
        // initMessageText, whose fallback label depends on the type. The two color setters also
        // run their update functions during this pass, but those skip work when there is no
        // background.
        initBackgroundBorderColorXmlAttribute(typedArray)
        initTextStatusBadgeTypeXmlAttribute(typedArray)
        initMessageTextXmlAttribute(typedArray)
        initMessageTextBackgroundColorXmlAttribute(typedArray)

        typedArray.recycle()
    }

    private fun initBackgroundBorderColorXmlAttribute(typedArray: TypedArray) {
        // Defaults to 0 when the attribute is absent, which gives a transparent stroke.
        backgroundBorderColor = typedArray.getColor(R.styleable.IDSTextStatusBadge_backgroundBorderColor, 0)
    }

    private fun initMessageTextXmlAttribute(typedArray: TypedArray) {
        // A null result from a missing attribute becomes the empty string, which selects the
        // type's default label.
        messageText = typedArray.getString(R.styleable.IDSTextStatusBadge_messageText) ?: ""
    }

    private fun initMessageTextBackgroundColorXmlAttribute(typedArray: TypedArray) {
        messageTextBackgroundColor = typedArray.getColor(R.styleable.IDSTextStatusBadge_messageTextBackgroundColor, 0)
    }

    private fun initTextStatusBadgeTypeXmlAttribute(typedArray: TypedArray) {
        // Writes the backing field directly, so no text, typography or background update runs
        // while the other attributes are still unread.
        badgeType = IDSTextStatusBadgeType.values()[typedArray.getInt(R.styleable.IDSTextStatusBadge_textStatusBadgeType, 0)]
    }
    // endregion
    fun setMessageText(@StringRes messageTextResId: Int) {
        // The string is resolved now and stored as messageText, so it overrides the type label
        // until messageText is set back to "".
        messageText = resources.getString(messageTextResId)
    }

}
