/*
 * Draws a status badge as a two-layer LayerDrawable: a background shape at the bottom and a mark
 * on top, each tinted separately. The type property picks themed defaults for both layers and both
 * colors. Custom drawables and non-zero colors, set from XML or code, override those defaults.
 * Construction reads the XML attributes, with the type read last so that the rebuild it triggers
 * already sees every override, and sizes the view from the theme after its first layout. Later
 * drawable or color changes patch the existing layers by id, while a type change rebuilds both
 * layers.
 */
package com.intuit.uicomponents

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

open class IDSIconStatusBadge @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Custom mark drawable; when non-null it replaces the type's themed mark on every rebuild. The
     * setter requires a non-null value (!!) and swaps it into layer id 1. The new drawable is not
     * tinted here; it gets a tint only on the next rebuild.
     */
    var iconMarkDrawable: Drawable? = null
        set(value) {
            field = value
            this.updateDrawableByLayerId(iconMarkDrawableLayerId, value!!)
        }
    /**
     * Layer ids equal the layer indices (background 0, mark 1). updateDrawableColorByLayerId
     * passes the id to LayerDrawable.getDrawable, which takes an index, so the two must stay
     * equal.
     */
    private val iconMarkDrawableLayerId = 1

    /**
     * 0 means unset, and getIconMarkDrawableColor then falls back to the type's themed color, so
     * fully transparent cannot be chosen explicitly. The setter retints the mark layer at once
     * with the resolved color, so assigning 0 after a custom color restores the themed one.
     */
    var iconMarkColor: Int = 0
        set(value) {
            field = value
            this.updateDrawableColorByLayerId(iconMarkDrawableLayerId, this.getIconMarkDrawableColor())
        }

    /**
     * Background counterpart of iconMarkDrawable, targeting layer id 0.
     */
    var iconBackgroundDrawable: Drawable? = null
        set(value) {
            field = value
            this.updateDrawableByLayerId(iconBackgroundDrawableLayerId, value!!)
        }
    private var iconBackgroundDrawableLayerId = 0

    /**
     * Same 0-means-themed rule as iconMarkColor, applied to the background layer.
     */
    var iconBackgroundColor: Int = 0
        set(value) {
            field = value
            this.updateDrawableColorByLayerId(iconBackgroundDrawableLayerId, this.getIconBackgroundDrawableColor())
        }

    /**
     * Every assignment, even of the current value, rebuilds both layers and re-resolves drawables
     * and colors for the type. Custom drawables and colors stored in the properties survive the
     * rebuild.
     */
    var iconStatusBadgeType: IDSIconStatusBadgeType = IDSIconStatusBadgeType.CUSTOM
        set(value) {
            field = value
            initIconStatusBadgeDrawables()
        }

    init {

        // isInEditMode is true in the layout editor preview. There the themed path is skipped, and
        // a fixed image is built from drawable resources and literal colors.
        if (!this.isInEditMode) {
            // Reading the type attribute already builds the layers, and the explicit build below
            // repeats it with the same inputs. The sizing listener only registers here and acts
            // after the first layout.
            this.initXmlAttributes(attrs)
            this.initIconStatusBadgeImageView()
            this.initIconStatusBadgeDrawables()
        } else {
            val attributes = context.theme.obtainStyledAttributes(
                attrs, R.styleable.IDSIconStatusBadge, 0, 0
            )
            val iconStatusBadgeTypeIndex = attributes.getInt(
                R.styleable.IDSIconStatusBadge_iconStatusBadgeType, 0
            )
            // The integer attribute is used as an enum ordinal: the default 0 gives CUSTOM, and 3
            // gives WARNING. A value past the last ordinal throws.
            val iconStatusBadgeType = IDSIconStatusBadgeType.values()[iconStatusBadgeTypeIndex]

            // The TypedArray must not be read after recycle, so it is recycled only once the type
            // has been taken from it.
            attributes.recycle()

            val iconMarkDrawableId: Int = when(iconStatusBadgeType) {
                IDSIconStatusBadgeType.INFO ->  R.drawable.ids_badge_info_mark_ids
                IDSIconStatusBadgeType.SUCCESS -> R.drawable.ids_badge_success_mark_ids
                IDSIconStatusBadgeType.WARNING -> R.drawable.ids_badge_warning_mark_ids
                IDSIconStatusBadgeType.CRITICAL -> R.drawable.ids_badge_critical_mark_ids
                IDSIconStatusBadgeType.TIME_PENDING -> R.drawable.ids_badge_pending_mark_ids
                IDSIconStatusBadgeType.COMPLETION_PENDING -> R.drawable.ids_badge_pending_mark_qb
                else -> {
                    R.drawable.ids_badge_custom_mark_ids
                }
            }

            // Only WARNING previews a triangle; every other type, CUSTOM included, previews a
            // circle.
            val iconBackgroundId : Int = when(iconStatusBadgeType) {
                IDSIconStatusBadgeType.WARNING -> R.drawable.ids_badge_triangle_bg
                else -> R.drawable.ids_badge_circle_bg
            }

            // Fixed background colors per type for the editor preview
            val colorString = when(iconStatusBadgeType) {
                IDSIconStatusBadgeType.INFO ->  "#0077C5"
                IDSIconStatusBadgeType.SUCCESS -> "#108000"
                IDSIconStatusBadgeType.WARNING -> "#FF6A00"
                IDSIconStatusBadgeType.CRITICAL -> "#D52B1E"
                IDSIconStatusBadgeType.TIME_PENDING -> "#8D9096"
                IDSIconStatusBadgeType.COMPLETION_PENDING -> "#8D9096"
                else -> {
                    "#0077C5"
                }
            }

            // Either lookup may yield null; the ?. calls then skip the tint.
            val backgroundDrawable: Drawable? = ContextCompat.getDrawable(
                context, iconBackgroundId
            )
            backgroundDrawable?.setTint(Color.parseColor(colorString))

            val iconDrawable: Drawable? = ContextCompat.getDrawable(
                context, iconMarkDrawableId
            )

            // Every preview mark is white, whatever the type.
            iconDrawable?.setTint(Color.WHITE)

            // The background comes first so it is drawn below the mark, the same order the runtime
            // build uses.
            val drawables: Array<out Drawable?>? = arrayOf(
                backgroundDrawable, iconDrawable
            )
            val layerDrawable = LayerDrawable(drawables as Array<out Drawable>)

            this.setImageDrawable(layerDrawable)
            // These setters take pixels, so the preview is at least 50 px in each direction.
            this.setMinimumHeight(50)
            this.setMinimumWidth(50)
        }
    }

    /**
     * Declaration order defines the ordinals read from the iconStatusBadgeType XML attribute;
     * reordering entries changes which type an existing layout selects.
     */
    enum class IDSIconStatusBadgeType {CUSTOM, INFO, SUCCESS, WARNING, CRITICAL, TIME_PENDING, COMPLETION_PENDING}

    /**
     * Loads the resource and assigns it through the property setter, which swaps the mark layer.
     * Like that setter, it leaves the new drawable untinted until the next rebuild.
     */
    fun setIconMarkDrawable(@DrawableRes iconMarkDrawableId: Int) {
        iconMarkDrawable = ContextCompat.getDrawable(context, iconMarkDrawableId)
        updateDrawableByLayerId(iconMarkDrawableLayerId, iconMarkDrawable!!)
    }

    /**
     * Background counterpart of setIconMarkDrawable, targeting layer id 0.
     */
    fun setIconBackgroundDrawable(@DrawableRes iconBackgroundDrawableId: Int) {
        iconBackgroundDrawable = ContextCompat.getDrawable(context, iconBackgroundDrawableId)
        updateDrawableByLayerId(iconBackgroundDrawableLayerId, iconBackgroundDrawable!!)
    }

    /**
     * Forwards this view and the offsets to Utility.getBoundedDrawableFromView. Because both
     * parameters have defaults, a no-argument getDrawable() call in this class resolves to the
     * inherited ImageView method, which Kotlin prefers because it needs no defaults. The private
     * helpers rely on that to reach the LayerDrawable.
     */
    fun getDrawable(offsetX: Int = 0, offsetY: Int = 0): Drawable {
        return Utility.getBoundedDrawableFromView(this, offsetX, offsetY)
    }

    /**
     * Replaces the layer that carries the given id; with no image set it does nothing. Any image
     * present must be a LayerDrawable, or the cast throws.
     */
    private fun updateDrawableByLayerId(layerId: Int, iconDrawable: Drawable) {
        this.getDrawable()?.let {
            (it as LayerDrawable).setDrawableByLayerId(layerId, iconDrawable)
        }
    }

    /**
     * Tints the child at position layerId. This works only while ids match indices, as setLayerId
     * arranges.
     */
    private fun updateDrawableColorByLayerId(layerId: Int, color: Int) {
        this.getDrawable()?.let {
            (it as LayerDrawable).getDrawable(layerId).setTint(color)
        }
    }

    /**
     * Each layer takes the custom drawable if one is set, otherwise the type's themed resource. If
     * either is null, nothing changes and the previous image stays. For example, CRITICAL with no
     * overrides loads the negative background and mark icons and tints them with the negative
     * colors.
     */
    private fun initIconStatusBadgeDrawables() {
        val iconMarkDrawable = this.iconMarkDrawable ?: ContextCompat.getDrawable(
            context, this.getIconMarkDrawableId()
        )
        val iconBackgroundDrawable = this.iconBackgroundDrawable ?: ContextCompat.getDrawable(
            context, this.getIconBackgroundDrawableId()
        )
        if ((iconMarkDrawable != null) && (iconBackgroundDrawable != null)) {

            // mutate() gives each drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            iconMarkDrawable.mutate().setTint(this.getIconMarkDrawableColor())
            iconBackgroundDrawable.mutate().setTint(this.getIconBackgroundDrawableColor())

            val drawables = arrayOf(iconBackgroundDrawable, iconMarkDrawable)
            val layerDrawable = LayerDrawable(drawables)

            this.setImageDrawable(layerDrawable)
            // Ids are assigned after the image is set, because setLayerId reads the image back
            // through getDrawable().
            this.setLayerId()
        }
    }

    /**
     * Tags index 0 with the background id and index 1 with the mark id, so that
     * setDrawableByLayerId can find them later.
     */
    private fun setLayerId() {
        (this.getDrawable() as LayerDrawable).let {
            it.setId(0, this.iconBackgroundDrawableLayerId)
            it.setId(1, this.iconMarkDrawableLayerId)
        }
    }

    /**
     * Maps the type to a theme attribute for IDSBaseDesignData.getThemedResourceId. CUSTOM falls
     * to else and uses the default foreground icon. COMPLETION_PENDING uses an iconStatusBadge
     * attribute rather than a badge_icon_container one.
     */
    private fun getIconMarkDrawableId(): Int {
        return when (this.iconStatusBadgeType) {
            IDSIconStatusBadgeType.INFO -> {
                IDSBaseDesignData.getThemedResourceId(
                    context, R.attr.ids_badge_icon_container_info_foreground_icon
                )
            }
            IDSIconStatusBadgeType.SUCCESS -> {
                IDSBaseDesignData.getThemedResourceId(
                    context, R.attr.ids_badge_icon_container_positive_foreground_icon
                )
            }
            IDSIconStatusBadgeType.WARNING -> {
                IDSBaseDesignData.getThemedResourceId(
                    context, R.attr.ids_badge_icon_container_attention_foreground_icon
                )
            }
            IDSIconStatusBadgeType.CRITICAL -> {
                IDSBaseDesignData.getThemedResourceId(
                    context, R.attr.ids_badge_icon_container_negative_foreground_icon
                )
            }
            IDSIconStatusBadgeType.TIME_PENDING -> {
                IDSBaseDesignData.getThemedResourceId(
                    context, R.attr.ids_badge_icon_container_neutral_foreground_icon
                )
            }
            IDSIconStatusBadgeType.COMPLETION_PENDING -> {
                IDSBaseDesignData.getThemedResourceId(
                    context, R.attr.ids_iconStatusBadge_iconCompletionPendingMarkDrawable
                )
            }
            else -> {
                IDSBaseDesignData.getThemedResourceId(
                    context, R.attr.ids_badge_icon_container_default_foreground_icon
                )
            }
        }
    }

    /**
     * A non-zero iconMarkColor wins; otherwise the per-type theme color is used.
     */
    @ColorInt
    private fun getIconMarkDrawableColor(): Int {
        return if (this.iconMarkColor == 0) {
            this.getIconMarkDrawableColorPerType()
        } else this.iconMarkColor
    }


    /**
     * CUSTOM has no color attribute of its own and falls to else, sharing INFO's foreground color.
     */
    private fun getIconMarkDrawableColorPerType(): Int {
        return when (this.iconStatusBadgeType) {
            IDSIconStatusBadgeType.INFO -> {
                IDSBaseDesignData.getThemedColor(
                    context, R.attr.ids_badge_icon_container_info_foreground_color)
            }
            IDSIconStatusBadgeType.SUCCESS -> {
                IDSBaseDesignData.getThemedColor(
                    context, R.attr.ids_badge_icon_container_positive_foreground_color
                )
            }
            IDSIconStatusBadgeType.WARNING -> {
                IDSBaseDesignData.getThemedColor(
                    context, R.attr.ids_badge_icon_container_attention_foreground_color
                )
            }
            IDSIconStatusBadgeType.CRITICAL -> {
                IDSBaseDesignData.getThemedColor(
                    context, R.attr.ids_badge_icon_container_negative_foreground_color
                )
            }
            IDSIconStatusBadgeType.TIME_PENDING -> {
                IDSBaseDesignData.getThemedColor(
                    context, R.attr.ids_badge_icon_container_neutral_foreground_color
                )
            }
            IDSIconStatusBadgeType.COMPLETION_PENDING -> {
                IDSBaseDesignData.getThemedColor(
                    context, R.attr.ids_iconStatusBadge_iconCompletionPendingMarkColor
                )
            }
            else -> {
                IDSBaseDesignData.getThemedColor(
                    context, R.attr.ids_badge_icon_container_info_foreground_color
                )
            }
        }
    }

    /**
     * CUSTOM falls to else and uses the default background icon attribute.
     */
    private fun getIconBackgroundDrawableId(): Int {
        return when (this.iconStatusBadgeType) {
            IDSIconStatusBadgeType.INFO -> {
                IDSBaseDesignData.getThemedResourceId(
                    context, R.attr.ids_badge_icon_container_info_background_icon
                )
            }
            IDSIconStatusBadgeType.SUCCESS -> {
                IDSBaseDesignData.getThemedResourceId(
                    context, R.attr.ids_badge_icon_container_positive_background_icon
                )
            }
            IDSIconStatusBadgeType.WARNING -> {
                IDSBaseDesignData.getThemedResourceId(
                    context, R.attr.ids_badge_icon_container_attention_background_icon
                )
            }
            IDSIconStatusBadgeType.CRITICAL -> {
                IDSBaseDesignData.getThemedResourceId(
                    context, R.attr.ids_badge_icon_container_negative_background_icon
                )
            }
            IDSIconStatusBadgeType.TIME_PENDING -> {
                IDSBaseDesignData.getThemedResourceId(
                    context, R.attr.ids_badge_icon_container_neutral_background_icon
                )
            }
            IDSIconStatusBadgeType.COMPLETION_PENDING -> {
                IDSBaseDesignData.getThemedResourceId(
                    context, R.attr.ids_iconStatusBadge_iconCompletionPendingBackgroundDrawable
                )
            }
            else -> {
                IDSBaseDesignData.getThemedResourceId(
                    context, R.attr.ids_badge_icon_container_default_background_icon
                )
            }
        }
    }

    /**
     * Same resolution rule as getIconMarkDrawableColor, applied to the background tint.
     */
    @ColorInt
    private fun getIconBackgroundDrawableColor(): Int {
        return if (this.iconBackgroundColor == 0) {
            this.getIconBackgroundDrawableColorPerType()
        } else this.iconBackgroundColor
    }

    /**
     * As with the mark color, CUSTOM borrows INFO's background color.
     */
    private fun getIconBackgroundDrawableColorPerType(): Int {
        return when (this.iconStatusBadgeType) {
            IDSIconStatusBadgeType.INFO -> {
                IDSBaseDesignData.getThemedColor(
                    context, R.attr.ids_badge_icon_container_info_background_color
                )
            }
            IDSIconStatusBadgeType.SUCCESS -> {
                IDSBaseDesignData.getThemedColor(
                    context, R.attr.ids_badge_icon_container_positive_background_color
                )
            }
            IDSIconStatusBadgeType.WARNING -> {
                IDSBaseDesignData.getThemedColor(
                    context, R.attr.ids_badge_icon_container_attention_background_color
                )
            }
            IDSIconStatusBadgeType.CRITICAL -> {
                IDSBaseDesignData.getThemedColor(
                    context, R.attr.ids_badge_icon_container_negative_background_color
                )
            }
            IDSIconStatusBadgeType.TIME_PENDING -> {
                IDSBaseDesignData.getThemedColor(
                    context, R.attr.ids_badge_icon_container_neutral_background_color
                )
            }
            IDSIconStatusBadgeType.COMPLETION_PENDING -> {
                IDSBaseDesignData.getThemedColor(
                    context, R.attr.ids_iconStatusBadge_iconCompletionPendingBackgroundColor
                )
            }
            else -> {
                IDSBaseDesignData.getThemedColor(
                    context, R.attr.ids_badge_icon_container_info_background_color)
            }
        }
    }

    /**
     * Sizing waits for the first global layout, when the view is attached and has layoutParams.
     * The themed width and height then overwrite whatever size the layout gave the view.
     */
    private fun initIconStatusBadgeImageView() {
        this.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself before changing the params. requestLayout causes
                // another layout pass, and a listener still registered would run again on each
                // pass.
                this@IDSIconStatusBadge.viewTreeObserver.removeOnGlobalLayoutListener(this)
                this@IDSIconStatusBadge.layoutParams.height = IDSBaseDesignData.getThemedDimension(
                    context, R.attr.ids_badge_icon_container_default_height
                )
                this@IDSIconStatusBadge.layoutParams.width = IDSBaseDesignData.getThemedDimension(
                    context, R.attr.ids_badge_icon_container_default_width
                )
                this@IDSIconStatusBadge.requestLayout()
            }
        })
    }

    /**
     * Reads every attribute from one TypedArray and recycles it afterward. The type comes last
     * because its setter rebuilds the layers, and the rebuild must already see the custom
     * drawables and colors.
     */
    private fun initXmlAttributes(attributeSet: AttributeSet?) {
        val attributes = context.theme.obtainStyledAttributes(
            attributeSet, R.styleable.IDSIconStatusBadge, 0, 0
        )
        this.initIconBackgroundDrawableXmlAttribute(attributes)
        this.initIconBackgroundColorXmlAttribute(attributes)
        this.initIconMarkDrawableXmlAttribute(attributes)
        this.initIconMarkColorXmlAttribute(attributes)
        this.initIconStatusBadgeTypeXmlAttribute(attributes)

        attributes.recycle()
    }

    /**
     * Assigns the property only when the attribute is present; otherwise it stays null and the
     * themed drawable is used.
     */
    private fun initIconBackgroundDrawableXmlAttribute(typedArray: TypedArray) {
        typedArray.getDrawable(R.styleable.IDSIconStatusBadge_iconBackgroundDrawable)
            ?.let { drawable ->
                this.iconBackgroundDrawable = drawable
            }
    }

    /**
     * A missing attribute yields 0, which keeps the themed color. The setter's retint acts only if
     * an image is already set.
     */
    private fun initIconBackgroundColorXmlAttribute(typedArray: TypedArray) {
        this.iconBackgroundColor = typedArray.getColor(
            R.styleable.IDSIconStatusBadge_iconBackgroundColor, 0
        )
    }

    private fun initIconMarkDrawableXmlAttribute(typedArray: TypedArray) {
        typedArray.getDrawable(R.styleable.IDSIconStatusBadge_iconMarkDrawable)?.let { drawable ->
            this.iconMarkDrawable = drawable
        }
    }

    private fun initIconMarkColorXmlAttribute(typedArray: TypedArray) {
        this.iconMarkColor = typedArray.getColor(
            R.styleable.IDSIconStatusBadge_iconMarkColor,
            0
        )
    }

    /**
     * Uses the same ordinal lookup and range rule as the preview branch; assigning the type
     * triggers the layer build.
     */
    private fun initIconStatusBadgeTypeXmlAttribute(typedArray: TypedArray) {
        val iconStatusBadgeTypeIndex = typedArray.getInt(
            R.styleable.IDSIconStatusBadge_iconStatusBadgeType, 0
        )
        this.iconStatusBadgeType = IDSIconStatusBadgeType.values()[iconStatusBadgeTypeIndex]
    }
}
