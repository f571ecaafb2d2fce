/*
 * Header row that inflates navigation_view into itself and pushes each property onto the bound
 * child views through custom setters. The init block reads the XML attributes and assigns them
 * through these setters, so their side effects already apply at inflation. Order matters here:
 * binding is declared first so the setters can reach it, and showRightIcon is read before
 * rightArrowDrawable so the drawable setter sees its final value. The right icon is drawn as a
 * compound drawable on rightText, so both click listeners target views inside the binding.
 */
package com.intuit.mint.designsystem.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.mint.designsystem.R
import com.intuit.mint.designsystem.databinding.NavigationViewBinding

/**
 * Header view with an optional left icon, label and right text.
 * */
class ScreenNavigation(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    /**
     * attachToRoot is true, so the layout's children become children of this LinearLayout.
     */
    var binding: NavigationViewBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.navigation_view, this, true
    )

    var showLeft = false
        set(value) {
            field = value
            // INVISIBLE rather than GONE keeps the icon's space, so the label does not shift.
            binding.leftIcon.visibility = if (value) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }
    /**
     * Has no setter; it is read only by the rightArrowDrawable setter, so changing it later has no
     * visible effect until rightArrowDrawable is assigned again.
     */
    var showRightIcon = false

    var showRightText = false
        set(value) {
            field = value
            // Hiding only clears the text; setting true neither restores text nor changes
            // visibility.
            if (!value) {
                binding.rightText.text = ""
            }
        }
    var showLabel = false
        set(value) {
            field = value
            binding.navLabel.visibility = if (value) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }

    /**
     * The initializer does not run the setter; the drawable is applied only on assignment, which
     * init always performs.
     */
    var leftArrowDrawable = R.drawable.ic_left_icon
        set(value) {
            field = value
            binding.leftIcon.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(context, value),
                null,
                null,
                null
            )
        }

    var rightArrowDrawable = R.drawable.ic_right_icon
        set(value) {
            field = value
            if (showRightIcon) {
                // The drawable goes in the start slot of rightText, so it sits before any right
                // text.
                binding.rightText.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(context, value),
                    null,
                    null,
                    null
                )
            } else {
                // Clears any drawable set earlier when the icon is turned off.
                binding.rightText.setCompoundDrawables(null, null, null, null)
            }
        }
    var label: String? = null
        set(value) {
            field = value
            // A null label leaves the previous text in place instead of clearing it.
            label?.let {
                binding.navLabel.text = it
            }
        }

    var labelTextAppearance: Int? = null
        set(value) {
            field = value
            value?.let { binding.navLabel.setTextAppearance(it) }
        }
    var rightTextAppearance: Int? = null
        set(value) {
            field = value
            value?.let {
                binding.rightText.setTextAppearance(it)
            }
        }

    init {
        // Style attribute and style resource are both 0, so values come only from the XML
        // attributes and the theme.
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ScreenNavigation,
            0, 0
        )
        // finally recycles the TypedArray even if a setter throws.
        try {
            showLeft = attributes.getBoolean(R.styleable.ScreenNavigation_showLeft, false)
            // Must come before rightArrowDrawable, whose setter branches on this flag.
            showRightIcon =
                attributes.getBoolean(R.styleable.ScreenNavigation_showRightIcon, false)
            showRightText = attributes.getBoolean(R.styleable.ScreenNavigation_showRightText, false)
            showLabel = attributes.getBoolean(R.styleable.ScreenNavigation_showLabel, false)
            leftArrowDrawable = attributes.getResourceId(
                R.styleable.ScreenNavigation_left_icon_drawable, R.drawable.ic_left_icon
            )
            rightArrowDrawable = attributes.getResourceId(
                R.styleable.ScreenNavigation_right_icon_drawable, R.drawable.ic_right_icon
            )
            label = attributes.getString(R.styleable.ScreenNavigation_label_text)
            // getResourceId falls back to the given style, so both appearances are always non-null
            // after init.
            labelTextAppearance = attributes.getResourceId(
                R.styleable.ScreenNavigation_label_appearance, R.style.MintNavigationTitle
            )
            rightTextAppearance = attributes.getResourceId(
                R.styleable.ScreenNavigation_right_text_appearance, R.style.McCardTitleStyle
            )
        } finally {
            attributes.recycle()
        }
    }

    fun setLeftIconOnClickListener(listener: OnClickListener) {
        // The listener is passed through the AppDynamics instrumentation call rather than through
        // setOnClickListener directly.
        InstrumentationCallbacks.setOnClickListenerCalled(binding.leftIcon, listener)
    }

    fun setRightIconOnClickListener(listener: OnClickListener) {
        // The right icon lives on rightText, so clicks on the right text and on the icon share
        // this listener.
        InstrumentationCallbacks.setOnClickListenerCalled(binding.rightText, listener)
    }
}
