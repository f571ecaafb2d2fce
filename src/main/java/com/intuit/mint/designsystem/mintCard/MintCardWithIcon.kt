/*
 * Builds an icon card by inflating a layout into itself and copying each MintCard XML attribute
 * into a nullable property. Each property's setter pushes its value onto one child view: the pill
 * image, the floating card, or the title, subtitle and text-button labels. A setter stores its
 * value and touches the view only when the value is non-null, so assigning null later leaves the
 * view as it was. The init block must find the child views before it assigns any property, and it
 * applies each label's text appearance before that label's size and color.
 */
package com.intuit.mint.designsystem.mintCard

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.intuit.mint.designsystem.R

class MintCardWithIcon @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * These views are looked up from the inflated layout in init, and every property setter below
     * writes to one of them, so they must be assigned before any property is set.
     */
    private val pillImageView: ImageView
    private val cardView: MercuryFloatingCardView
    private val cardContentsView: ConstraintLayout
    private val titleView: TextView
    private val subtitleView: TextView
    private val cardTextButton: TextView

    /**
     * Applying a text appearance can replace the label's size and color, so init sets this before
     * cardTextButtonColor and cardTextButtonSize.
     */
    @StyleRes
    var cardTextButtonAppearance: Int? = null
        set(value) {
            field = value
            field?.let { cardTextButton.setTextAppearance(it) }
        }

    @ColorInt
    var cardTextButtonColor: Int? = null
        set(value) {
            field = value
            field?.let { cardTextButton.setTextColor(it) }
        }

    var cardTextButtonText: String? = null
        set(value) {
            field = value
            field?.let { cardTextButton.text = it }
        }

    /**
     * The value is in pixels: 16sp read from XML on a screen where one sp is two pixels arrives as
     * 32f and renders the same as 16sp.
     */
    @Dimension(unit = Dimension.PX)
    var cardTextButtonSize: Float? = null
        set(value) {
            field = value
            field?.let { cardTextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
        }

    var pillIconDrawable: Drawable? = null
        set(value) {
            field = value
            field?.let { pillImageView.setImageDrawable(it) }
        }

    @StyleRes
    var cardTitleTextAppearance: Int? = null
        set(value) {
            field = value
            field?.let { titleView.setTextAppearance(it) }
        }

    var cardTitleText: String? = null
        set(value) {
            field = value
            field?.let { titleView.text = it }
        }

    @Dimension(unit = Dimension.PX)
    var cardTitleSize: Float? = null
        set(value) {
            field = value
            field?.let { titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
        }

    @ColorInt
    var cardTitleColor: Int? = null
        set(value) {
            field = value
            field?.let { titleView.setTextColor(it) }
        }

    @StyleRes
    var cardSubtitleTextAppearance: Int? = null
        set(value) {
            field = value
            field?.let { subtitleView.setTextAppearance(it) }
        }

    var cardSubtitleText: String? = null
        set(value) {
            field = value
            field?.let { subtitleView.text = it }
        }

    @ColorInt
    var cardSubtitleColor: Int? = null
        set(value) {
            field = value
            field?.let { subtitleView.setTextColor(it) }
        }

    @Dimension(unit = Dimension.PX)
    var cardSubtitleSize: Float? = null
        set(value) {
            field = value
            field?.let { subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
        }

    /**
     * In init this falls back to mercury_white when the attribute is absent, so the card gets a
     * background color at every construction.
     */
    @ColorInt
    var cardBgColor: Int? = null
        set(value) {
            field = value
            field?.let { cardView.setCardBackgroundColor(it) }
        }

    /**
     * This replaces the card's background drawable outright; init assigns it after cardBgColor, so
     * a drawable given in XML is the last background applied.
     */
    var cardBackground: Drawable? = null
        set(value) {
            field = value
            field?.let { cardView.background = it }
        }


    init {
        // Passing this as the root attaches the layout's views to this ConstraintLayout; the
        // lookups below depend on its ids, and baseCard must be a MercuryFloatingCardView or the
        // cast fails.
        inflate(context, R.layout.mint_card_with_icon, this)
        pillImageView = findViewById(R.id.pill_image)
        cardView = findViewById(R.id.baseCard)
        cardContentsView = findViewById(R.id.cardContentsContainer)
        titleView = findViewById(R.id.card_title)
        subtitleView = findViewById(R.id.card_subtitle)
        cardTextButton = findViewById(R.id.card_text_button)
        //setting Elevation of the pill drawable, reduced for API < 28
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The dimension resource is read in pixels, so the elevation follows the screen
            // density.
            pillImageView.elevation = context.resources.getDimension(R.dimen.mercury_floating_elevation)
        } else {
            pillImageView.elevation = context.resources.getDimension(R.dimen.mercury_floating_elevation_reduced)
        }

        // get the attributes specified in attrs.xml using the name we included
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.MintCard, 0, 0)

        // The appearance goes first because its size and color become the label's textSize and
        // currentTextColor, which the following reads use as fallbacks when the XML omits them.
        cardTitleTextAppearance = typedArray.getResourceId(
            R.styleable.MintCard_cardTitleTextAppearance,
            R.style.McCardTitleStyle
        )
        //setting the text in code
        cardTitleText = typedArray.getString(R.styleable.MintCard_cardTitleText)
        cardTitleSize =
            typedArray.getDimension(R.styleable.MintCard_cardTitleSize, titleView.textSize)
        cardTitleColor =
            typedArray.getColor(R.styleable.MintCard_cardTitleColor, titleView.currentTextColor)
        cardSubtitleTextAppearance = typedArray.getResourceId(
            R.styleable.MintCard_cardSubtitleTextAppearance,
            R.style.McCardSubtitleStyle
        )
        // getString yields null when the attribute is absent, and the setter then keeps whatever
        // text the layout gave the subtitle.
        cardSubtitleText = typedArray.getString(R.styleable.MintCard_cardSubtitleText)
        cardSubtitleColor = typedArray.getColor(
            R.styleable.MintCard_cardSubtitleColor,
            subtitleView.currentTextColor
        )
        cardSubtitleSize =
            typedArray.getDimension(R.styleable.MintCard_cardSubtitleSize, subtitleView.textSize)
        cardTextButtonAppearance = typedArray.getResourceId(
            R.styleable.MintCard_cardTextAppearance,
            R.style.McCardTextButtonStyle
        )
        cardTextButtonText = typedArray.getString(R.styleable.MintCard_cardTextButtonText)
        cardTextButtonColor = typedArray.getColor(
            R.styleable.MintCard_cardTextButtonColor,
            cardTextButton.currentTextColor
        )
        cardTextButtonSize = typedArray.getDimension(
            R.styleable.MintCard_cardTextButtonSize,
            cardTextButton.textSize
        )
        cardBgColor = typedArray.getColor(
            R.styleable.MintCard_cardBgColor,
            ContextCompat.getColor(context, R.color.mercury_white)
        )
        // getDrawable returns null when the attribute is unset, which leaves the card's existing
        // background in place.
        cardBackground = typedArray.getDrawable(R.styleable.MintCard_cardBackground)

        pillIconDrawable = typedArray.getDrawable(R.styleable.MintCard_pillIconDrawable)
        // This returns the TypedArray to its pool, so every attribute read must come before this
        // call.
        typedArray.recycle()
    }

    /**
     * Takes a View visibility constant such as View.GONE; the stored subtitle properties are left
     * unchanged.
     */
    fun setSubTitleTextVisibility(visibility: Int) {
        subtitleView.visibility = visibility
    }

    /**
     * Sets the pill image directly from a resource id, so pillIconDrawable keeps its earlier value
     * and no longer matches what is shown.
     */
    fun setImageResource(@DrawableRes img: Int) {
        pillImageView.setImageResource(img)
    }

    fun setCardTextButtonVisibility(visibility: Int) {
        cardTextButton.visibility = visibility
    }

}
