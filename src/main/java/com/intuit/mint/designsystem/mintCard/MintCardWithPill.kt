/*
 * Builds a card with an optional pill label by inflating mint_card_with_pill into this
 * ConstraintLayout, looking up its child views once, and then pushing attributes from the MintCard
 * styleable through nullable properties. Each property setter stores its value and forwards it to
 * one child view, so the same path serves both inflation from XML and later changes from code.
 * Most setters skip null, so assigning null leaves the view as it was; pillText and cardIconText
 * are the exceptions. The init block depends on order: text appearances are applied before colors
 * and sizes, and the card's original background is captured before any background property runs.
 */
package com.intuit.mint.designsystem.mintCard

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.mint.designsystem.R
import com.intuit.mint.designsystem.utils.DesignSystemUtils
import android.graphics.drawable.Drawable

class MintCardWithPill @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val pillTextView: TextView
    private val cardView: MercuryFloatingCardView
    private val cardContentsView: ConstraintLayout
    private val titleView: TextView
    private val subtitleView: TextView
    private val buttonView: Button
    private val iconView: ImageView
    private val iconText: TextView
    /**
     * Background the inflated card had before any property ran; cardBgColor puts it back so a
     * color can still be applied after cardBackground has replaced it.
     */
    private val cardOriginalBgDrawable: Drawable

    // Shows the pill and leaves extra top padding for it, or hides it and uses even padding
    var pillText: String? = null
        set(value) {
            field = value
            // Both paddings are read on every call; a visible pill gives the contents padding_32dp
            // on top and padding_24dp on the other three sides.
            val padding24 = resources.getDimension(R.dimen.padding_24dp).toInt()
            val padding32 = resources.getDimension(R.dimen.padding_32dp).toInt()
            // getString returns null when the attribute is missing, so a card declared without
            // pillText starts with the pill gone.
            if (value != null) {
                pillTextView.visibility = View.VISIBLE
                cardContentsView.setPadding(padding24, padding32, padding24, padding24)
                pillTextView.text = value
            } else {
                pillTextView.visibility = View.GONE
                cardContentsView.setPadding(padding24, padding24, padding24, padding24)
            }
        }

    @ColorInt
    var pillTextColor: Int? = null
        set(value) {
            field = value
            // Null is ignored rather than clearing the color, so the current text color stays;
            // every setter below that uses let behaves the same way.
            value?.let {
                pillTextView.setTextColor(it)
            }
        }

    @Dimension(unit = Dimension.SP)
    var pillTextSize: Float? = null
        set(value) {
            field = value
            value?.let {
                // Applied in pixels, which matches init, where attributes.getDimension and
                // textSize both yield pixels.
                pillTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }
        }

    @StyleRes
    var pillTextAppearance: Int? = null
        set(value) {
            field = value
            value?.let {
                // A text appearance can also set color and size, so init applies it before
                // pillTextColor and pillTextSize, letting those override it.
                pillTextView.setTextAppearance(it)
            }
        }

    @ColorInt
    var pillBgColor: Int? = null
        set(value) {
            field = value
            value?.let {
                // Passes the pill's current background drawable and the color to
                // DesignSystemUtils.setDrawableColor; the pill's background is not reassigned
                // here.
                val backgroundDrawable = pillTextView.background
                DesignSystemUtils.setDrawableColor(backgroundDrawable, it)
            }
        }

    var cardTitleText: String? = null
        set(value) {
            field = value
            value?.let {
                titleView.text = it
            }
        }

    @ColorInt
    var cardTitleColor: Int? = null
        set(value) {
            field = value
            value?.let {
                titleView.setTextColor(it)
            }
        }

    @Dimension(unit = Dimension.SP)
    var cardTitleSize: Float? = null
        set(value) {
            field = value
            value?.let {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }
        }

    @StyleRes
    var cardTitleTextAppearance: Int? = null
        set(value) {
            field = value
            value?.let {
                titleView.setTextAppearance(it)
            }
        }

    var cardSubtitleText: String? = null
        set(value) {
            field = value
            value?.let {
                subtitleView.text = it
            }
        }

    @ColorInt
    var cardSubtitleColor: Int? = null
        set(value) {
            field = value
            value?.let {
                subtitleView.setTextColor(it)
            }
        }

    @Dimension(unit = Dimension.SP)
    var cardSubtitleSize: Float? = null
        set(value) {
            field = value
            value?.let {
                subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }
        }

    @StyleRes
    var cardSubtitleTextAppearance: Int? = null
        set(value) {
            field = value
            value?.let {
                subtitleView.setTextAppearance(it)
            }
        }

    var cardButtonText: String? = null
        set(value) {
            field = value
            value?.let {
                buttonView.text = it
            }
        }

    @ColorInt
    var cardButtonBgColor: Int? = null
        set(value) {
            field = value
            value?.let {
                buttonView.setBackgroundColor(it)
            }
        }

    @ColorInt
    var cardButtonTextColor: Int? = null
        set(value) {
            field = value
            value?.let {
                buttonView.setTextColor(it)
            }
        }

    @Dimension(unit = Dimension.SP)
    var cardButtonTextSize: Float? = null
        set(value) {
            field = value
            value?.let {
                buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }
        }

    @StyleRes
    var cardButtonTextAppearance: Int? = null
        set(value) {
            field = value
            value?.let {
                buttonView.setTextAppearance(it)
            }
        }

    var cardIconDrawable: Drawable? = null
        set(value) {
            field = value
            value?.let {
                iconView.setImageDrawable(it)
            }
        }

    var cardIconText: String? = null
        set(value) {
            field = value
            // Unlike the other text setters, null is passed straight through, which clears the
            // label.
            iconText.text = value
        }

    @ColorInt
    var cardIconTint: Int? = null
        set(value) {
            field = value
            value?.let {
                // In init this runs with 0 when cardIconTint is absent, because getColor falls
                // back to 0 and 0 is still non-null.
                iconView.setColorFilter(it)
            }
        }

    // Restores the original card background before applying the color
    @ColorInt
    var cardBgColor: Int? = null
        set(value) {
            field = value
            value?.let {
                cardView.background = cardOriginalBgDrawable
                cardView.setCardBackgroundColor(it)
            }
        }

    /**
     * Expects View.VISIBLE, View.INVISIBLE or View.GONE; only the subtitle changes, and the
     * content padding is left as it is.
     */
    fun setSubTitleTextVisibility(visibility: Int) {
        subtitleView.visibility = visibility
    }

    var cardBackground: Drawable? = null
        set(value) {
            field = value
            value?.let {
                // Replaces the card's background outright; a later cardBgColor assignment swaps
                // the saved original back in.
                cardView.background = it
            }
        }

    val cardIconImageView: ImageView
        get() = iconView

    val cardIconTextView: TextView
        get() = iconText

    init {
        // Child views must be looked up right after inflation and before any property is assigned,
        // because every setter touches them; the null initializers above do not call setters, so
        // no view is used earlier.
        View.inflate(context, R.layout.mint_card_with_pill, this)
        pillTextView = findViewById(R.id.pillText)
        cardView = findViewById(R.id.baseCard)
        cardContentsView = findViewById(R.id.cardContentsContainer)
        titleView = findViewById(R.id.card_title)
        subtitleView = findViewById(R.id.card_subtitle)
        buttonView = findViewById(R.id.card_button)
        iconView = findViewById(R.id.card_icon)
        iconText = findViewById(R.id.card_icon_text)

        // Setting elevation for the pill View
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            pillTextView.elevation = context.resources.getDimension(R.dimen.mercury_floating_elevation)
        } else {
            pillTextView.elevation = context.resources.getDimension(R.dimen.mercury_floating_elevation_reduced)
        }

        // Captured before cardBgColor and cardBackground run below, so it holds the layout's own
        // background.
        cardOriginalBgDrawable = cardView.background
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.MintCard, 0, 0)
        // Appearance comes first, then color and size. Their fallbacks read the view's current
        // values after the appearance is applied, so a missing attribute simply re-applies the
        // style's value. For example, with no pillTextColor in XML, pillTextColor receives
        // whatever color McPillTextStyle left on the view.
        pillTextAppearance = attributes.getResourceId(
            R.styleable.MintCard_pillTextAppearance,
            R.style.McPillTextStyle
        )
        pillText = attributes.getString(R.styleable.MintCard_pillText)
        pillTextColor = attributes.getColor(
            R.styleable.MintCard_pillTextColor,
            pillTextView.currentTextColor
        )
        pillTextSize = attributes.getDimension(
            R.styleable.MintCard_pillTextSize,
            pillTextView.textSize
        )
        // The fallback is mercury_green_02, so the pill background is recolored at startup even
        // without the attribute.
        pillBgColor = attributes.getColor(
            R.styleable.MintCard_pillBgColor,
            ContextCompat.getColor(context, R.color.mercury_green_02)
        )

        cardTitleTextAppearance = attributes.getResourceId(
            R.styleable.MintCard_cardTitleTextAppearance,
            R.style.McCardTitleStyle
        )
        cardTitleText = attributes.getString(R.styleable.MintCard_cardTitleText)
        cardTitleColor = attributes.getColor(
            R.styleable.MintCard_cardTitleColor,
            titleView.currentTextColor
        )
        cardTitleSize = attributes.getDimension(
            R.styleable.MintCard_cardTitleSize,
            titleView.textSize
        )

        cardSubtitleTextAppearance = attributes.getResourceId(
            R.styleable.MintCard_cardSubtitleTextAppearance,
            R.style.McCardSubtitleStyle
        )
        cardSubtitleText = attributes.getString(R.styleable.MintCard_cardSubtitleText)
        cardSubtitleColor = attributes.getColor(
            R.styleable.MintCard_cardSubtitleColor,
            subtitleView.currentTextColor
        )
        cardSubtitleSize = attributes.getDimension(
            R.styleable.MintCard_cardSubtitleSize,
            subtitleView.textSize
        )

        cardButtonTextAppearance = attributes.getResourceId(
            R.styleable.MintCard_cardButtonTextAppearance,
            R.style.McCardButtonTextStyle
        )
        cardButtonText = attributes.getString(R.styleable.MintCard_cardButtonText)
        cardButtonTextColor = attributes.getColor(
            R.styleable.MintCard_cardButtonTextColor,
            buttonView.currentTextColor
        )
        cardButtonTextSize = attributes.getDimension(
            R.styleable.MintCard_cardButtonTextSize,
            buttonView.textSize
        )
        cardButtonBgColor = attributes.getColor(
            R.styleable.MintCard_cardButtonBgColor,
            ContextCompat.getColor(context, R.color.mercury_green_01)
        )

        cardIconDrawable = attributes.getDrawable(R.styleable.MintCard_cardIconDrawable)
        cardIconTint = attributes.getColor(
            R.styleable.MintCard_cardIconTint,
            0
        )

        // The fallback is mercury_white, so every init reinstates the original background and
        // tints it. cardBackground is read after this, so a background drawable from XML wins over
        // the color.
        cardBgColor = attributes.getColor(
            R.styleable.MintCard_cardBgColor,
            ContextCompat.getColor(context, R.color.mercury_white)
        )

        cardBackground = attributes.getDrawable(R.styleable.MintCard_cardBackground)
        // Every attribute read must come before this line, because the TypedArray must not be used
        // after recycle.
        attributes.recycle()
    }

    /**
     * Does no loading itself: it hands the string and the icon view to callback, which decides how
     * to turn the string into an image.
     */
    fun setIconWithFxn(imgString: String, callback: (String, ImageView) -> Unit) {
        callback.invoke(imgString, iconView)
    }

    fun setButtonListener(buttonFunc: View.OnClickListener) {
        // Passes the button and listener to InstrumentationCallbacks.setOnClickListenerCalled
        // instead of calling setOnClickListener on the button here.
        InstrumentationCallbacks.setOnClickListenerCalled(buttonView, buttonFunc)
    }
}
