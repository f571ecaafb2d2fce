/*
 * Builds a card view with a title, a body, optional action text, an image at the start or the end,
 * and a corner icon that can slide the card away. Each public property stores its value and, when
 * the value is non-null, passes it to one of the child views found after init inflates the layout.
 * A null value is stored but leaves the views as they are. The init block reads the MintCard XML
 * attributes through those same setters, so the order of steps there decides which values win. The
 * theme helpers and dismissCard work only through the properties and the view's animator.
 */
package com.intuit.mint.designsystem.mintContentCard

import android.animation.Animator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat

import com.intuit.mint.designsystem.R
import com.intuit.mint.designsystem.mintCard.MercuryCardView
import com.intuit.mint.designsystem.utils.DesignSystemUtils

/**
 * Small content card is a simpler version for the standard content card. Supports positive action and dismiss.
 *
 */
class MintSmallContentCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MercuryCardView(context, attrs, defStyleAttr) {

    /**
     * CardTitleTextAppearance: @StyleRes of the title
     *
     */
    @StyleRes
    var cardTitleTextAppearance: Int? = null
        set(@StyleRes value) {
            // A text appearance can set color and size too, so init applies appearances first and
            // any explicit color or size afterwards; setting an appearance later can overwrite
            // those values again.
            field = value
            value?.let { titleView.setTextAppearance(it) }
        }

    /**
     * CardTitleText: text string for the title
     *
     */
    var cardTitleText: String? = null
        set(stringVal) {
            // A null value is stored, but the TextView keeps the text it already shows; every
            // nullable setter in this class skips null in the same way.
            field = stringVal
            stringVal?.let {
                titleView.text = it
            }
        }

    /**
     * CardTitleColor: @ColorInt for the title text
     *
     */
    @ColorInt
    var cardTitleColor: Int? = null
        set(@ColorInt value) {
            field = value
            value?.let {
                titleView.setTextColor(it)
            }
        }

    /**
     * CardTitleSize: @Dimension for the title text size
     *
     */
    @Dimension(unit = Dimension.SP)
    var cardTitleSize: Float? = null
        set(@Dimension value) {
            // The value is applied as raw pixels, not sp. Init fills it from getDimension, which
            // returns pixels, so a caller passing 14f gets 14 px text.
            field = value
            value?.let {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }
        }

    /**
     * cardBodyTextAppearance: @StyleRes of the body text
     *
     */
    @StyleRes
    var cardBodyTextAppearance: Int? = null
        set(@StyleRes value) {
            field = value
            value?.let {
                bodyView.setTextAppearance(it)
            }
        }

    /**
     * cardBodyText: text string for the body
     *
     */
    var cardBodyText: String? = null
        set(stringVal) {
            field = stringVal
            stringVal?.let {
                bodyView.text = it
            }
        }

    /**
     * cardBodyColor: @ColorInt for the body text
     *
     */
    @ColorInt
    var cardBodyColor: Int? = null
        set(@ColorInt value) {
            field = value
            value?.let {
                bodyView.setTextColor(it)
            }
        }

    /**
     * cardBodySize: @Dimension for the body text size
     *
     */
    @Dimension(unit = Dimension.SP)
    var cardBodySize: Float? = null
        set(@Dimension value) {
            // Applied as pixels, like cardTitleSize.
            field = value
            value?.let {
                bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }
        }

    /**
     * cardActionTextAppearance: @StyleRes of the action text
     *
     */
    @StyleRes
    var cardActionTextAppearance: Int? = null
        set(@StyleRes value) {
            field = value
            value?.let { actionView.setTextAppearance(it) }
        }

    /**
     * cardActionText: text string for the action text
     *
     */
    var cardActionText: String? = null
        set(stringVal) {
            // Non-null text also forces the action view to VISIBLE. Setting null later does not
            // hide it again.
            field = stringVal
            stringVal?.let {
                actionView.text = stringVal
                actionView.visibility = View.VISIBLE
            }

        }

    /**
     * cardActionColor: @ColorInt for the action text
     *
     */
    @ColorInt
    var cardActionColor: Int? = null
        set(@ColorInt value) {
            field = value
            value?.let {
                actionView.setTextColor(it)
            }
        }

    /**
     * cardActionSize: @Dimension for the action text size
     *
     */
    @Dimension(unit = Dimension.SP)
    var cardActionSize: Float? = null
        set(@Dimension value) {
            field = value
            value?.let {
                actionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }
        }

    /**
     * cardImageDrawable: Drawable for the image asset
     *
     */
    var cardImageDrawable: Drawable? = null
        set(drawableVal) {
            field = drawableVal
            drawableVal?.let {
                // The target view is chosen from cardDefaultImageStyle at the time of this call.
                // Changing the style afterwards does not move the drawable to the other view,
                // which is why init sets the style flag before it reads the drawable.
                if (cardDefaultImageStyle) {
                    imageView.setImageDrawable(drawableVal)
                } else {
                    endImageView.setImageDrawable(drawableVal)
                }
            }
        }

    /**
     * cardImageTint: @ColorInt for the asset
     *
     */
    @ColorInt
    var cardImageTint: Int? = null
        set(@ColorInt value) {
            field = value

            // Only the start imageView is tinted, never endImageView. Because 0 is non-null, a
            // tint of 0 still reaches setColorFilter.
            value?.let {
                imageView.setColorFilter(it)
            }
        }

    /**
     * cardExitIconTint: @ColorInt for the exit bttn
     *
     */
    @ColorInt
    var cardExitIconTint: Int? = null
        set(@ColorInt value) {
            field = value
            value?.let {
                cornerIconImageView.setColorFilter(it)
            }
        }

    /**
     * cardBgColor: @ColorInt for the background
     *
     */
    @ColorInt
    var cardBgColor: Int? = null
        set(@ColorInt value) {
            field = value
            value?.let {
                // Restoring the background captured in init before setting the color means the
                // color goes onto that card background, not onto a background set later by other
                // code.
                background = cardOriginalBgDrawable
                setCardBackgroundColor(it)
            }
        }

    /**
     * Captured once in init, after inflation and elevation styling and before any color setter
     * runs; cardBgColor depends on it.
     */
    private val cardOriginalBgDrawable: Drawable
    /**
     * These views are assigned in init from the inflated layout, and the setters above use them.
     * The `= null` initializers do not call the setters, so no setter touches these views before
     * findViewById has run.
     */
    private val titleView: TextView
    private val bodyView: TextView
    private val actionView: TextView
    private val imageView: ImageView
    private val endContainer: FrameLayout
    private val endImageView: ImageView
    private val cornerIconImageView: ImageView

    /**
     * CardDefaultImageStyle: Default card style with start image. Defaults to Boolean.TRUE.
     *
     */
    var cardDefaultImageStyle: Boolean = true
        set(boolVal) {
            field = boolVal

            // Exactly one of the start image and the end container is visible. The end container
            // holds endImageView and any view added through getEndContentContainer.
            if (field) {
                imageView.visibility = View.VISIBLE
                endContainer.visibility = View.GONE
            } else {
                imageView.visibility = View.GONE
                endContainer.visibility = View.VISIBLE
            }
        }

    /**
     * CardDismissOnCornerClick: Exit button, dismisses card. Defaults to Boolean.TRUE.
     *
     */
    var cardDismissOnCornerClick: Boolean = true
        set(boolVal) {
            field = boolVal

            // True installs the dismiss listener; false removes any listener on the icon.
            if (field) {
                // Tapping the icon runs the same slide-out as dismissCard. Setting true again
                // replaces the listener instead of adding a second one.
                cornerIconImageView.setOnClickListener {
                    dismissCard()
                }
            } else {
                cornerIconImageView.setOnClickListener(null)
            }
        }

    /**
     * Sets image based on custom function like Glide, Picasso etc.
     *
     * @param imgString String to be set as the image source
     * @param callback the callback will give access to the imgString as well as the imageView which you can configure however you like
     */
    fun setImageWithFxn(imgString: String, callback: (String, ImageView) -> Unit) {
        // The callback gets whichever ImageView the current style shows. Like cardImageDrawable,
        // this does not follow later style changes.
        if (cardDefaultImageStyle) {
            callback(imgString, imageView)
        } else {
            callback(imgString, endImageView)
        }
    }

    /**
     * SetActionListener: Sets listener for primary action
     *
     */
    fun setActionListener(actionFunc: View.OnClickListener) {
        // Replaces any earlier listener. Tapping the action does not dismiss the card.
        actionView.setOnClickListener(actionFunc)
    }

    /**
     * Sets small content card to dark theme
     *
     */
    fun setDarkTheme() {
        // Each color goes through its setter, so cardBgColor's background reset applies here too.
        // The image tint is not changed.
        cardBgColor = ContextCompat.getColor(context, R.color.mercury_green_02)
        cardTitleColor = ContextCompat.getColor(context, R.color.mercury_white)
        cardBodyColor = ContextCompat.getColor(context, R.color.mercury_white)
        cardActionColor = ContextCompat.getColor(context, R.color.mercury_white)
        cardExitIconTint = ContextCompat.getColor(context, R.color.mercury_white)
    }

    /**
     * Sets small content card to light theme
     *
     */
    fun setLightTheme() {
        // Uses the same colors that init names as defaults for these attributes.
        cardBgColor = ContextCompat.getColor(context, R.color.mercury_white)
        cardTitleColor = ContextCompat.getColor(context, R.color.mercury_gray_01)
        cardBodyColor = ContextCompat.getColor(context, R.color.mercury_gray_02)
        cardActionColor = ContextCompat.getColor(context, R.color.mercury_green_01)
        cardExitIconTint = ContextCompat.getColor(context, R.color.mercury_gray_01)
    }

    /**
     * Dismiss card.
     *
     */
    fun dismissCard() {
        // The card slides right by its current width while it fades to transparent over 300 ms.
        // translationX and alpha are not reset afterwards, so making the view visible again shows
        // it still offset and transparent.
        animate()
            .translationX(width.toFloat())
            .alpha(0f)
            .setDuration(300)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // This refers to the card's own visibility, because Animator has no such
                    // property.
                    visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }
            })
    }

    /**
     * If you want to add a custom view on the end of the card.
     *
     */
    fun getEndContentContainer(): FrameLayout {
        // Returns the same FrameLayout that holds endImageView; content added to it shows only
        // while cardDefaultImageStyle is false.
        return endContainer
    }

    init {
        // Inflation must come first, because every findViewById below searches the inflated
        // children.
        inflate(context, R.layout.mint_small_content_card, this)

        radius = resources.getDimension(R.dimen.radius_08)

        DesignSystemUtils.setFloatingCardElevationStyle(this, context)

        // Read after inflation and elevation styling, so it captures the card's background before
        // any setter changes it.
        this.cardOriginalBgDrawable = background

        titleView = findViewById(R.id.small_content_card_title)
        bodyView = findViewById(R.id.small_content_card_body)
        actionView = findViewById(R.id.small_content_card_action)
        imageView = findViewById(R.id.small_content_card_image)
        endContainer = findViewById(R.id.small_content_card_end_frame)
        endImageView = findViewById(R.id.small_content_card_end_image)
        cornerIconImageView = findViewById(R.id.small_content_card_close)

        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.MintCard, 0, 0)

        // Must be read before cardImageDrawable, because the drawable setter picks its target view
        // from this flag.
        cardDefaultImageStyle =
            typedArray.getBoolean(R.styleable.MintCard_cardDefaultImageStyle, true)

        // The appearances are set before any explicit color or size, so those values override the
        // style rather than being overwritten by it.
        cardTitleTextAppearance = typedArray.getResourceId(
            R.styleable.MintCard_cardTitleTextAppearance,
            R.style.TypographyBody03_Bold
        )

        cardBodyTextAppearance = typedArray.getResourceId(
            R.styleable.MintCard_cardBodyTextAppearance,
            R.style.TypographyBody03
        )

        cardActionTextAppearance = typedArray.getResourceId(
            R.styleable.MintCard_cardActionTextAppearance,
            R.style.TypographyBody03
        )
        // getString returns null when the attribute is absent, and the setter then keeps the
        // layout's text.
        cardTitleText = typedArray.getString(R.styleable.MintCard_cardTitleText)

        // The peekValue guard keeps the color from cardTitleTextAppearance when the attribute is
        // absent; without it, the default passed to getColor would replace that color.
        if (typedArray.peekValue(R.styleable.MintCard_cardTitleColor) != null) {
            cardTitleColor = typedArray.getColor(
                R.styleable.MintCard_cardTitleColor,
                ContextCompat.getColor(context, R.color.mercury_gray_01)
            )
        }

        // The same guard keeps the appearance's text size unless a size is given; this also holds
        // for the body and action attributes below.
        if (typedArray.peekValue(R.styleable.MintCard_cardTitleSize) != null) {
            cardTitleSize = typedArray.getDimension(
                R.styleable.MintCard_cardTitleSize,
                resources.getDimension(R.dimen.text_size_14sp)
            )
        }
        cardBodyText = typedArray.getString(R.styleable.MintCard_cardBodyText)

        if (typedArray.peekValue(R.styleable.MintCard_cardBodyColor) != null) {
            cardBodyColor = typedArray.getColor(
                R.styleable.MintCard_cardBodyColor,
                ContextCompat.getColor(context, R.color.mercury_gray_02)
            )
        }
        if (typedArray.peekValue(R.styleable.MintCard_cardBodySize) != null) {
            cardBodySize = typedArray.getDimension(
                R.styleable.MintCard_cardBodySize,
                resources.getDimension(R.dimen.text_size_14sp)
            )
        }
        // If the attribute is absent, the action view keeps the visibility the layout gives it.
        cardActionText = typedArray.getString(R.styleable.MintCard_cardActionText)

        if (typedArray.peekValue(R.styleable.MintCard_cardActionColor) != null) {
            cardActionColor = typedArray.getColor(
                R.styleable.MintCard_cardActionColor,
                ContextCompat.getColor(context, R.color.mercury_green_01)
            )
        }

        if (typedArray.peekValue(R.styleable.MintCard_cardActionSize) != null) {
            cardActionSize = typedArray.getDimension(
                R.styleable.MintCard_cardActionSize,
                resources.getDimension(R.dimen.text_size_14sp)
            )
        }
        // getDrawable returns null when the attribute is absent, so neither image view is changed.
        cardImageDrawable = typedArray.getDrawable(R.styleable.MintCard_cardImageDrawable)
        // Unlike the text colors, these three values have no peekValue guard, so a value is always
        // applied: 0 for the image tint, mercury_gray_01 for the exit icon and mercury_white for
        // the background.
        cardImageTint = typedArray.getColor(R.styleable.MintCard_cardImageTint, 0)
        cardExitIconTint = typedArray.getColor(
            R.styleable.MintCard_cardExitIconTint,
            ContextCompat.getColor(context, R.color.mercury_gray_01)
        )

        // Because a color is always supplied here, init also resets the background to
        // cardOriginalBgDrawable.
        cardBgColor = typedArray.getColor(
            R.styleable.MintCard_cardBgColor,
            ContextCompat.getColor(context, R.color.mercury_white)
        )

        // Set last, which installs the dismiss listener on the corner icon unless the attribute is
        // false.
        cardDismissOnCornerClick =
            typedArray.getBoolean(R.styleable.MintCard_cardDismissOnCornerClick, true)

        // Recycled after the last read; typedArray must not be used after this call.
        typedArray.recycle()
    }
}
