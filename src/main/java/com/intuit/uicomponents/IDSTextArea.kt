/*
 * Provides a multi-line text input built on IDSTextInputBase, with its own layout, a fixed number
 * of visible lines and a bordered background. The line count comes from the editLines attribute
 * and is clamped between the companion limits. Border width and color are chosen from focus, error
 * and warning state and stored in mStrokeWidth and mStrokeColor before the border drawable reads
 * them, so those steps must run in that order. In the layout editor preview, only the layout is
 * inflated.
 */
package com.intuit.uicomponents

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

open class IDSTextArea @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : IDSTextInputBase(context, attrs, defStyleAttr) {

    /**
     * The default is stored without running the setter, so the edit text's line settings are
     * applied only once a value is assigned.
     */
    var editLines = MIN_EDIT_LINES
        set(value) {
            // Clamps to the allowed range, e.g. 15 becomes 10 and 1 becomes 3, then pins the
            // minimum, maximum and current lines to that one value so the box neither grows nor
            // shrinks.
            field = value.coerceIn(MIN_EDIT_LINES, MAX_EDIT_LINES)
            editText.minLines = field
            editText.maxLines = field
            editText.setLines(field)
        }

    companion object {
        const val MIN_EDIT_LINES = 3
        const val MAX_EDIT_LINES = 10
    }

    init {
        if (isInEditMode) {
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.ids_textarea, this, true)
        } else {
            setupListeners()
            initEditLinesAttribute(attrs)
        }
    }

    override fun bindTextInputViews() {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.ids_textarea, this, true)
        super.bindTextInputViews()
    }

    private fun initEditLinesAttribute(attributeSet: AttributeSet?) {
        val typedArray = context.theme.obtainStyledAttributes(attributeSet, R.styleable.IDSTextInput, 0, 0)
        val lines = typedArray.getInteger(R.styleable.IDSTextInput_editLines, 0)
        // A missing, zero or negative attribute keeps the default of 3 lines.
        if (lines > 0) {
            editLines = lines
        }
        typedArray.recycle()
    }

    override fun initCustomViews() {
        setBorder()
    }

    /**
     * Ignores the passed height and always uses the themed textarea container height.
     */
    override fun initHeight(height: Int) {
        super.initHeight(IDSBaseDesignData.getThemedDimension(context, R.attr.ids_text_input_textarea_container_default_height))
    }

    private fun setBorder() {
        setBorderStroke()
        setBorderColor()
        setupBorderDrawable()
    }

    private fun setBorderStroke() {
        // Width depends on focus first: an unfocused field gets the default stroke even when it is
        // in error or warning.
        val strokeWidth = when {
            editText.isFocused -> when {
                isError() -> IDSBaseDesignData.getThemedDimension(context, R.attr.ids_text_input_container_error_stroke)
                isWarning() -> IDSBaseDesignData.getThemedDimension(context, R.attr.ids_text_input_container_warning_stroke)
                else -> IDSBaseDesignData.getThemedDimension(context, R.attr.ids_text_input_container_active_stroke)
            }
            else -> IDSBaseDesignData.getThemedDimension(context, R.attr.ids_text_input_container_default_stroke)
        }
        mStrokeWidth = strokeWidth
    }

    private fun setBorderColor() {
        // Color checks error and warning before focus, so an unfocused field in error gets the
        // default width with the error color.
        val strokeColor = when {
            isError() -> IDSBaseDesignData.getThemedColor(context, R.attr.ids_text_input_container_error_border_color)
            isWarning() -> IDSBaseDesignData.getThemedColor(context, R.attr.ids_text_input_container_warning_border_color)
            else -> when {
                editText.isFocused -> IDSBaseDesignData.getThemedColor(context, R.attr.ids_text_input_container_active_border_color)
                else -> IDSBaseDesignData.getThemedColor(context, R.attr.ids_text_input_container_default_border_color)
            }
        }
        mStrokeColor = strokeColor
    }

    private fun setupBorderDrawable() {
        // mutate gives this view its own copy of the drawable, so changing its radius and stroke
        // does not alter other users of the same resource.
        val borderDrawable = ContextCompat.getDrawable(context, R.drawable.ids_textarea_border)?.mutate() as GradientDrawable
        setBorderRadiusAndStroke(borderDrawable)
        ViewCompat.setBackground(findViewById(R.id.idsTextInputBorder), borderDrawable)
    }

    private fun setBorderRadiusAndStroke(borderDrawable: GradientDrawable) {
        borderDrawable.cornerRadius = IDSBaseDesignData.getThemedDimension(context, R.attr.ids_text_input_container_default_border_radius).toFloat()
        if (isEnabled) {
            borderDrawable.setStroke(mStrokeWidth, mStrokeColor)
        } else {
            // A disabled field draws a dashed border made of 2dp dashes separated by 2dp gaps.
            borderDrawable.setStroke(mStrokeWidth, mStrokeColor, Utility.getPixelsFromDP(2f).toFloat(), Utility.getPixelsFromDP(2f).toFloat())
        }
    }
}
