/*
 * Combines a MintDotBadge dot with a text label, both inflated from labeled_dot_badge. Setting
 * status passes the type to the dot, which recolors itself, and then refreshes the label. A
 * non-null customText takes priority over the status label, and customStyleRes applies a text
 * appearance to the label. The init block reads the MintBadge attributes in this order: status,
 * then dotColor, then custom text, then label style.
 */
package com.intuit.mint.designsystem.badge.dot

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.intuit.mint.designsystem.R
import com.intuit.mint.designsystem.badge.MintBadgeType

open class LabeledDotBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @StyleRes defStyleRes: Int = R.style.MintBadgeComponentsStyle,
) : ConstraintLayout(context, attrs, defStyleRes) {

    /**
     * The initializer stores the default without running this setter. The text appearance is first
     * applied when init assigns the styled value.
     */
    @StyleRes
    var customStyleRes: Int = R.style.MintBadgeLabel
        set(value) {
            field = value
            textViewLabel.setTextAppearance(value)
        }

    var status: MintBadgeType? = null
        set(value) {
            field = value
            dotView.status = value
            updateText()
        }

    var customText: String? = null
        set(value) {
            field = value
            updateText()
        }

    /**
     * Both views are found in init before any setter runs. The property initializers above write
     * their backing fields directly and never reach these views.
     */
    private val textViewLabel: TextView
    private val dotView: MintDotBadge

    init {
        // Wrap the context to consume any theme with optional style customizations
        val wrappedContext = ContextThemeWrapper(context, defStyleRes)
        initializeLayout(wrappedContext)

        textViewLabel = findViewById(R.id.label)
        dotView = findViewById(R.id.labeled_dot)

        // Attributes are resolved against the theme of the caller's context, not the wrapped one.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.MintBadge,
            0,
            0,
        )

        val statusType = typedArray.getInteger(R.styleable.MintBadge_mintStatusBadgeType, 0)

        // A value of 0, which is also used when the attribute is absent, selects CUSTOM. That
        // gives no status label, and the dot keeps its color.
        status = MintBadgeType.values()[statusType]

        // This runs after status, so an explicit dotColor overrides the status color. If dotColor
        // is unset, the fallback is the dot's current color, which keeps the status color.
        dotView.containerBackgroundColor =
            typedArray.getColor(R.styleable.MintBadge_dotColor, dotView.containerBackgroundColor)

        // getString returns null when the attribute is unset, so the label falls back to the
        // status text.
        customText = typedArray.getString(R.styleable.MintBadge_customLabelText)
        customStyleRes = typedArray.getResourceId(
            R.styleable.MintBadge_badgeLabelTextStyle,
            R.style.MintBadgeLabel,
        )

        typedArray.recycle()
    }

    private fun initializeLayout(wrappedContext: Context) {
        LayoutInflater.from(wrappedContext).inflate(R.layout.labeled_dot_badge, this, true)
    }

    /**
     * Any non-null customText wins, even an empty string. With a null status or CUSTOM, the label
     * text becomes null.
     */
    protected open fun updateText(){
        if(customText != null){
            textViewLabel.text = customText
        } else {
            textViewLabel.text = status?.labelRes?.let {context.getString(it)}
        }
    }
}
