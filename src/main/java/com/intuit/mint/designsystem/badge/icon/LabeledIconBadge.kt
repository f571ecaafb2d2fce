package com.intuit.mint.designsystem.badge.icon

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.intuit.mint.designsystem.R
import com.intuit.mint.designsystem.badge.MintBadgeType

/**
 * A component that consists of an [MintIconBadge] and a small line of text label.
 * The text of the label defaults to be that specified by the type of the badge, or can be customized.
 *
 * The style of the label text can be overridden through [customStyleRes].
 *
 * To customize the style of the icon badge, use the setters in the class to manually set the colors.
 */
open class LabeledIconBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = R.style.MintBadgeComponentsStyle
): ConstraintLayout(context, attrs, defStyleRes) {
    var customText: String? = null
        set(value) {
            field = value
            updateText()
        }
    var customStyleRes: Int = R.style.MintBadgeLabel
        set(value) {
            field = value
            textViewLabel.setTextAppearance(customStyleRes)
        }
    var status: MintBadgeType? = null
        set(value) {
            field = value
            updateStatus()
            updateText()
        }

    private val textViewLabel: TextView
    private val iconView: MintIconBadge

    init {
        // Inflating through a wrapper themed with defStyleRes lets the child views resolve their
        // attributes from that style.
        val wrappedContext = ContextThemeWrapper(context, defStyleRes)
        initializeLayout(wrappedContext)
        // Both views must be bound before the attributes are read below, because the status,
        // customText and customStyleRes setters use them.
        textViewLabel = findViewById(R.id.label)
        iconView = findViewById(R.id.labeled_icon)

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.MintBadge,
            0,
            0
        ).apply {
            val typeAsInt = getInteger(
                R.styleable.MintBadge_mintStatusBadgeType,
                0
            )
            // The attribute is an index into MintBadgeType.values(); when it is absent the index
            // is 0, giving the first constant.
            status = MintBadgeType.values()[typeAsInt]
            customText = getString(R.styleable.MintBadge_customLabelText)
            // This is assigned even without the attribute, so the default label appearance is
            // always applied at construction.
            customStyleRes = getResourceId(R.styleable.MintBadge_badgeLabelTextStyle, R.style.MintBadgeLabel)
        }.recycle()
    }

    private fun initializeLayout(wrappedContext: Context) {
        LayoutInflater.from(wrappedContext)
            .inflate(R.layout.labeled_icon_badge, this, true)
    }

    protected open fun updateText() {
        // A non-null customText wins over the status label; with both null the label text is
        // cleared.
        when {
            customText != null -> {
                textViewLabel.text = customText
            }
            else -> {
                textViewLabel.text = status?.labelRes?.let { context.getString(it) }
            }
        }
    }

    fun setIconBackgroundColor(@ColorInt color: Int) {
        iconView.iconBackgroundColor = color
    }

    fun setIconMarkupColor(@ColorInt color: Int) {
        iconView.iconMarkColor = color
    }

    fun setIconBackgroundDrawable(drawable: Drawable) {
        iconView.background = drawable
    }

    fun setIconMarkupDrawable(drawable: Drawable) {
        iconView.iconMarkDrawable = drawable
    }

    protected open fun updateStatus() {
        iconView.status = status
    }
}
