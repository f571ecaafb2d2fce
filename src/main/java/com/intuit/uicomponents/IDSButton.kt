/*
 * A themed Android button that takes its colors, sizes, paddings, typography, icon and background
 * layers from theme attributes chosen by its ButtonType and ButtonSize. Construction reads the
 * size, type and enabled XML attributes, then commonInit splits into two paths. Floating action
 * and icon types draw one centered icon inside a layered FAB background; text types set font and
 * label color and build a four-layer background (background, overlay, border, processing). On each
 * drawableStateChanged, pressed, selected, activated and disabled states animate the overlay
 * layer's color with an ARGB ValueAnimator. Processing mode hides the label, dims the background
 * and puts a delayed-start loading indicator into the processing layer.
 */
package com.intuit.uicomponents

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.intuit.uicomponents.interfaces.IDSButtonInterface
import com.intuit.uicomponents.interfaces.IDSButtonInterface.ButtonType.destructiveButtonSolid
import com.intuit.uicomponents.interfaces.IDSButtonInterface.ButtonType.destructiveButtonTransparent
import com.intuit.uicomponents.interfaces.IDSButtonInterface.ButtonType.iconButton
import com.intuit.uicomponents.interfaces.IDSButtonInterface.ButtonType.iconControlButton
import com.intuit.uicomponents.interfaces.IDSButtonInterface.ButtonType.persistentButton
import com.intuit.uicomponents.interfaces.IDSButtonInterface.ButtonType.primaryButton
import com.intuit.uicomponents.interfaces.IDSButtonInterface.ButtonType.primaryFloatingActionButton
import com.intuit.uicomponents.interfaces.IDSButtonInterface.ButtonType.secondaryButtonBranded
import com.intuit.uicomponents.interfaces.IDSButtonInterface.ButtonType.secondaryButtonGhost
import com.intuit.uicomponents.interfaces.IDSButtonInterface.ButtonType.secondaryButtonSolid
import com.intuit.uicomponents.interfaces.IDSButtonInterface.ButtonType.secondaryFloatingActionButton
import com.intuit.uicomponents.interfaces.IDSButtonInterface.ButtonType.specialUseButton
import com.intuit.uicomponents.interfaces.IDSButtonInterface.ButtonType.tertiaryButton
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import kotlin.math.roundToInt

/**
 * Properties initialize top to bottom, so every lookup map exists before the init block runs; the
 * superclass constructor can still call drawableStateChanged before any of them, which the
 * isInitialized check covers.
 */
@Suppress("TooManyFunctions", "LargeClass")
open class IDSButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr), IDSButtonInterface {

    /**
     * Icon currently shown, loaded from mIconUri, the control icon or the default add bitmap; when
     * null, text buttons are laid out with no compound drawable.
     */
    private var mIconDrawable: Drawable? = null
    /**
     * Uri the icon loaders read; ensureIconUri sets it to null after a failed load, while the
     * public iconUri keeps the assigned value.
     */
    private var mIconUri: Uri? = null
    /**
     * Reassigned with a freshly inflated ids_button layer list each time regularButtonLayers runs.
     */
    private lateinit var mLayerDrawableBlank: LayerDrawable // this has custom corner radius on it
    /**
     * Sets the type of button on {@link IDSButton} using @link IDSButtonInterface
     * @param type {@link IDSButtonInterface.ButtonType}
     */
    override var type: IDSButtonInterface.ButtonType = IDSButtonInterface.ButtonType.primaryButton
        set(type) {
            field = type
            // Reapplies font, colors, icon and layers for the new type; the initializer value
            // above does not pass through this setter, so the init block calls commonInit itself.
            commonInit()
        }
    /**
     * Drawable resource id used by iconControlButton when no icon Uri is set; defaults to the
     * Close entry.
     */
    private var mControlIcon: Int = ControlIcon.Close.iconDrawableId
    /**
     * Enum to choose control icon displayed on {@link IDSButton}
     * @param iconDrawableId
     */
    enum class ControlIcon(val iconDrawableId: Int) {
        /**
         * Only entry; setControlIcon just stores this id, and it is shown the next time the icon
         * is set up with no Uri.
         */
        Close(R.drawable.ids_close)
    }

    /**
     * Sets the size on {@link IDSButton} using @link ButtonSize
     * @param size {@link IDSButtonInterface.ButtonSize}
     */
    override var size: IDSButtonInterface.ButtonSize = IDSButtonInterface.ButtonSize.Standard

    /**
     * Changing the side reloads the icon and rebuilds colors and layers so the compound drawable
     * moves to the chosen side and padding is recomputed.
     */
    override var iconPosition: IDSButtonInterface.IconPosition = IDSButtonInterface.IconPosition.left
        set(side) {
            field = side
            ensureIconUri()
            setupButtonColors()
        }

    /**
     * Last color the overlay animator produced; it is the start color of the next overlay
     * animation when none is running.
     */
    @ColorInt
    private var mOverlayAnimationColor: Int = 0

    /**
     * Setting this rebuilds icon and layers, which for text types is where the loading indicator
     * is swapped in and the label made transparent, then re-runs the state-based overlay tint.
     */
    override var processing: Boolean
        get() = isProcessing
        set(processingStatus) {
            isProcessing = processingStatus
            // For text types a null mIconUri or an active processing state leaves no icon, and the
            // trySettingRegularButtonIcon path ends in setupButtonColors, so the background layers
            // are rebuilt here.
            ensureIconUri()
            // Called directly so the overlay goes back to the normal tint while processing,
            // whatever the pressed or activated state.
            drawableStateChanged()
        }

    /**
     * Icon tint; the setter tints the current icon at once, and later layer setups reapply this
     * stored value to whichever icon is loaded then.
     */
    var iconColor: Int = 0
        set(color) {
            field = color
            initIconColor(color)
        }

    /**
     * Sets the button icon using icon Uri
     */
    override var iconUri: Uri? = null
        set(iconUri) {
            // Both the public value and the internal mIconUri are updated; only the internal copy
            // is cleared when loading fails.
            field = iconUri
            mIconUri = iconUri
            ensureIconUri()
        }

    /**
     * Stores the resource id only; call a setter that rebuilds the icon (type, iconUri,
     * iconPosition) to show it.
     */
    fun setControlIcon(icon: ControlIcon) {
        mControlIcon = icon.iconDrawableId
    }

    /**
     * Stops indicator work tied to this view when it leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // cancel any loading indicator animations if it is showing
        removeCallbacks(startProcessingRunnable)
        // The lateinit check is needed because the processing drawable exists only after
        // startProcessing has run at least once.
        if (isProcessing && ::mProcessingDrawable.isInitialized) {
            mProcessingDrawable.stopAnimations()
        }
    }

    /**
     * Created anew by each startProcessing call and placed into the processing layer of the
     * background.
     */
    private lateinit var mProcessingDrawable: LoadingIndicatorShortDrawable

    /**
     * Reads mProcessingDrawable when it runs, so it starts the drawable created most recently, not
     * the one current when it was posted.
     */
    private val startProcessingRunnable = Runnable { mProcessingDrawable.startAnimations() }

    /**
     * Gets the enabled button opacity from the design data
     * @return button opacity for when enabled
     */
    private val enabledOverlayOpacity: Float
        get() = IDSBaseDesignData.getThemedInteger(
            context, R.attr.ids_button_group_default_opacity
        ) / 100f

    /**
     * Gets the disabled button opacity from the design data
     *
     * @return button opacity for when disabled
     */
    private val disabledOverlayOpacity: Float
        get() = if (isFABorIconType()) 0f else IDSBaseDesignData.getThemedInteger(
            context, R.attr.ids_button_group_disabled_opacity
        ) / 100f

    /**
     * Gets the button background opacity for when in processing mode
     * @return button background opacity for when in processing mode
     */
    private val processingBackgroundOpacity: Int
        get() = if (isTransparentBackgroundType) 0 else IDSBaseDesignData.getThemedInteger(
            context, R.attr.ids_button_container_processing_opacity
        )

    /**
     * The six types whose container background is drawn transparent; backgroundColor and
     * processingBackgroundOpacity both give them zero opacity.
     */
    private val isTransparentBackgroundType: Boolean
        get() = when (type) {
            IDSButtonInterface.ButtonType.secondaryButtonGhost, IDSButtonInterface.ButtonType.secondaryButtonBranded, IDSButtonInterface.ButtonType.tertiaryButton, IDSButtonInterface.ButtonType.destructiveButtonTransparent, IDSButtonInterface.ButtonType.iconButton, IDSButtonInterface.ButtonType.iconControlButton -> true
            else -> false
        }

    /**
     * Backing flag for processing; turnOffAnimations resets it to false whenever FAB or icon
     * layers are built, so those types do not stay in processing mode.
     */
    private var isProcessing = false

    // the maps are still null while the super constructor calls back into this class
    @Suppress("SENSELESS_COMPARISON")
    private val isInitialized: Boolean
        get() = normalOverlayOpacities != null

    /**
     * Target color of the running overlay animation; resetAnimator uses it as the start color when
     * it interrupts that animation.
     */
    private var mTargetColor = 0

    /**
     * Overlay layer of the current background; every animation frame casts it to GradientDrawable
     * and sets its color.
     */
    private lateinit var mOverlay: Drawable

    /**
     * A 0-to-0 animator so isRunning and cancel can be called before the first real state change.
     */
    private var mOverlayColorAnimator: ValueAnimator = overlayColorAnimator(0, 0)

    /**
     * Container color attribute per type; getValue throws for a type with no entry, so each
     * ButtonType needs a row in every map here. The two icon types are transparent-background
     * types, so backgroundColor never reads their entries.
     */
    private val backgroundNormalColors = mapOf(
        persistentButton to R.attr.ids_button_persistent_container_default_background_color,
        primaryButton to R.attr.ids_button_primary_container_default_background_color,
        secondaryButtonSolid to R.attr.ids_button_secondary_container_default_background_color,
        secondaryButtonGhost to R.attr.ids_button_secondary_ghost_container_default_background_color,
        secondaryButtonBranded to R.attr.ids_button_secondary_branded_container_default_background_color,
        tertiaryButton to R.attr.ids_button_tertiary_container_default_background_color,
        specialUseButton to R.attr.ids_button_special_use_container_default_background_color,
        destructiveButtonSolid to R.attr.ids_button_destructive_container_default_background_color,
        destructiveButtonTransparent to R.attr.ids_button_destructive_transparent_container_default_background_color,
        primaryFloatingActionButton to R.attr.ids_button_primary_fab_container_default_background_color,
        secondaryFloatingActionButton to R.attr.ids_button_secondary_fab_container_default_background_color,
        iconButton to android.R.color.transparent,
        iconControlButton to android.R.color.transparent
    )

    /**
     * Label color attribute per type, read by setupTextColors and initFontDesignData, which only
     * run for text types.
     */
    private val labelTextDefaultColors = mapOf(
        persistentButton to R.attr.ids_button_persistent_container_default_color,
        primaryButton to R.attr.ids_button_primary_container_default_color,
        secondaryButtonSolid to R.attr.ids_button_secondary_container_default_color,
        secondaryButtonGhost to R.attr.ids_button_secondary_ghost_container_default_color,
        secondaryButtonBranded to R.attr.ids_button_secondary_branded_container_default_color,
        tertiaryButton to R.attr.ids_button_tertiary_container_default_color,
        specialUseButton to R.attr.ids_button_special_use_container_default_color,
        destructiveButtonSolid to R.attr.ids_button_destructive_container_default_color,
        destructiveButtonTransparent to R.attr.ids_button_destructive_transparent_container_default_color,
        primaryFloatingActionButton to android.R.color.transparent,
        secondaryFloatingActionButton to android.R.color.transparent,
        iconButton to android.R.color.transparent,
        iconControlButton to android.R.color.transparent
    )

    /**
     * Overlay color attribute per type; the tint functions combine it with the normal, pressed or
     * active opacity percentage.
     */
    private val overlayNormalColors = mapOf(
        persistentButton to R.attr.ids_button_persistent_container_overlay_default_color,
        primaryButton to R.attr.ids_button_primary_container_overlay_default_color,
        secondaryButtonSolid to R.attr.ids_button_secondary_container_overlay_default_color,
        secondaryButtonGhost to R.attr.ids_button_secondary_ghost_container_overlay_default_color,
        secondaryButtonBranded to R.attr.ids_button_secondary_branded_container_overlay_default_color,
        tertiaryButton to R.attr.ids_button_tertiary_container_overlay_default_color,
        specialUseButton to R.attr.ids_button_special_use_container_overlay_default_color,
        destructiveButtonSolid to R.attr.ids_button_destructive_container_overlay_default_color,
        destructiveButtonTransparent to R.attr.ids_button_destructive_transparent_container_overlay_default_color,
        primaryFloatingActionButton to R.attr.ids_button_primary_fab_container_overlay_default_color,
        secondaryFloatingActionButton to R.attr.ids_button_secondary_fab_container_overlay_default_color,
        iconButton to R.attr.ids_button_icon_button_container_overlay_default_color,
        iconControlButton to R.attr.ids_button_icon_control_container_overlay_default_color
    )

    /**
     * Icon tint attribute per type, copied into iconColor by setProcessingIndicatorAndIconColors
     * on every color setup.
     */
    private val iconNormalColors = mapOf(
        persistentButton to R.attr.ids_button_persistent_icon_default_color,
        primaryButton to R.attr.ids_button_primary_icon_default_color,
        secondaryButtonSolid to R.attr.ids_button_secondary_icon_default_color,
        secondaryButtonGhost to R.attr.ids_button_secondary_ghost_icon_default_color,
        secondaryButtonBranded to R.attr.ids_button_secondary_branded_icon_default_color,
        tertiaryButton to R.attr.ids_button_tertiary_icon_default_color,
        specialUseButton to R.attr.ids_button_special_use_icon_default_color,
        destructiveButtonSolid to R.attr.ids_button_destructive_icon_default_color,
        destructiveButtonTransparent to R.attr.ids_button_destructive_transparent_icon_default_color,
        primaryFloatingActionButton to R.attr.ids_button_primary_fab_icon_default_color,
        secondaryFloatingActionButton to R.attr.ids_button_secondary_fab_icon_default_color,
        iconButton to R.attr.ids_button_icon_button_icon_default_color,
        iconControlButton to R.attr.ids_button_icon_control_icon_default_color
    )

    /**
     * Loading-indicator color attribute per type, read when startProcessing configures the
     * indicator.
     */
    private val processingIndicatorColors = mapOf(
        persistentButton to R.attr.ids_button_persistent_container_indicator_processing_color,
        primaryButton to R.attr.ids_button_primary_container_indicator_processing_color,
        secondaryButtonSolid to R.attr.ids_button_secondary_container_indicator_processing_color,
        secondaryButtonGhost to R.attr.ids_button_secondary_ghost_container_indicator_processing_color,
        secondaryButtonBranded to R.attr.ids_button_secondary_branded_container_indicator_processing_color,
        tertiaryButton to R.attr.ids_button_tertiary_container_indicator_processing_color,
        specialUseButton to R.attr.ids_button_special_use_container_indicator_processing_color,
        destructiveButtonSolid to R.attr.ids_button_destructive_container_indicator_processing_color,
        destructiveButtonTransparent to R.attr.ids_button_destructive_transparent_container_indicator_processing_color,
        primaryFloatingActionButton to android.R.color.transparent,
        secondaryFloatingActionButton to android.R.color.transparent,
        iconButton to android.R.color.transparent,
        iconControlButton to android.R.color.transparent
    )

    /**
     * Border stroke width attribute per type; setupSecondaryGhostBorder reads it, and only for the
     * ghost and branded types.
     */
    private val borderNormalStrokes = mapOf(
        persistentButton to R.attr.ids_button_persistent_container_default_border_stroke,
        primaryButton to R.attr.ids_button_primary_container_default_border_stroke,
        secondaryButtonSolid to R.attr.ids_button_secondary_container_default_border_stroke,
        secondaryButtonGhost to R.attr.ids_button_secondary_ghost_container_default_border_stroke,
        secondaryButtonBranded to R.attr.ids_button_secondary_branded_container_default_border_stroke,
        tertiaryButton to R.attr.ids_button_tertiary_container_default_border_stroke,
        specialUseButton to R.attr.ids_button_special_use_container_default_border_stroke,
        destructiveButtonSolid to R.attr.ids_button_destructive_container_default_border_stroke,
        destructiveButtonTransparent to R.attr.ids_button_destructive_transparent_container_default_border_stroke,
        primaryFloatingActionButton to R.attr.ids_button_primary_fab_container_default_border_stroke,
        secondaryFloatingActionButton to R.attr.ids_button_secondary_fab_container_default_border_stroke,
        iconButton to R.attr.ids_button_icon_button_container_default_border_stroke,
        iconControlButton to R.attr.ids_button_icon_control_container_default_border_stroke
    )

    /**
     * Overlay opacity, as a 0 to 100 percentage, used while the button is activated; converted to
     * an alpha mask by getOpacityColorMaskFromPercent.
     */
    private val activeOverlayOpacities = mapOf(
        persistentButton to R.attr.ids_button_persistent_container_overlay_active_opacity,
        primaryButton to R.attr.ids_button_primary_container_overlay_active_opacity,
        secondaryButtonSolid to R.attr.ids_button_secondary_container_overlay_active_opacity,
        secondaryButtonGhost to R.attr.ids_button_secondary_ghost_container_overlay_active_opacity,
        secondaryButtonBranded to R.attr.ids_button_secondary_branded_container_overlay_active_opacity,
        tertiaryButton to R.attr.ids_button_tertiary_container_overlay_active_opacity,
        specialUseButton to R.attr.ids_button_special_use_container_overlay_active_opacity,
        destructiveButtonSolid to R.attr.ids_button_destructive_container_overlay_active_opacity,
        destructiveButtonTransparent to R.attr.ids_button_destructive_transparent_container_overlay_active_opacity,
        primaryFloatingActionButton to R.attr.ids_button_primary_fab_container_overlay_active_opacity,
        secondaryFloatingActionButton to R.attr.ids_button_secondary_fab_container_overlay_active_opacity,
        iconButton to R.attr.ids_button_icon_button_container_overlay_active_opacity,
        iconControlButton to R.attr.ids_button_icon_control_container_overlay_active_opacity
    )

    /**
     * Overlay opacity percentage used while the button is pressed or selected.
     */
    private val pressedOverlayOpacities = mapOf(
        persistentButton to R.attr.ids_button_persistent_container_overlay_pressed_opacity,
        primaryButton to R.attr.ids_button_primary_container_overlay_pressed_opacity,
        secondaryButtonSolid to R.attr.ids_button_secondary_container_overlay_pressed_opacity,
        secondaryButtonGhost to R.attr.ids_button_secondary_ghost_container_overlay_pressed_opacity,
        secondaryButtonBranded to R.attr.ids_button_secondary_branded_container_overlay_pressed_opacity,
        tertiaryButton to R.attr.ids_button_tertiary_container_overlay_pressed_opacity,
        specialUseButton to R.attr.ids_button_special_use_container_overlay_pressed_opacity,
        destructiveButtonSolid to R.attr.ids_button_destructive_container_overlay_pressed_opacity,
        destructiveButtonTransparent to R.attr.ids_button_destructive_transparent_container_overlay_pressed_opacity,
        primaryFloatingActionButton to R.attr.ids_button_primary_fab_container_overlay_pressed_opacity,
        secondaryFloatingActionButton to R.attr.ids_button_secondary_fab_container_overlay_pressed_opacity,
        iconButton to R.attr.ids_button_icon_button_container_overlay_pressed_opacity,
        iconControlButton to R.attr.ids_button_icon_control_container_overlay_pressed_opacity
    )

    /**
     * Overlay opacity percentage for the resting state; also the field isInitialized tests to
     * detect calls made before this object's initializers ran.
     */
    private val normalOverlayOpacities = mapOf(
        persistentButton to R.attr.ids_button_persistent_container_overlay_default_opacity,
        primaryButton to R.attr.ids_button_primary_container_overlay_default_opacity,
        secondaryButtonSolid to R.attr.ids_button_secondary_container_overlay_default_opacity,
        secondaryButtonGhost to R.attr.ids_button_secondary_ghost_container_overlay_default_opacity,
        secondaryButtonBranded to R.attr.ids_button_secondary_branded_container_overlay_default_opacity,
        tertiaryButton to R.attr.ids_button_tertiary_container_overlay_default_opacity,
        specialUseButton to R.attr.ids_button_special_use_container_overlay_default_opacity,
        destructiveButtonSolid to R.attr.ids_button_destructive_container_overlay_default_opacity,
        destructiveButtonTransparent to R.attr.ids_button_destructive_transparent_container_overlay_default_opacity,
        primaryFloatingActionButton to R.attr.ids_button_primary_fab_container_overlay_default_opacity,
        secondaryFloatingActionButton to R.attr.ids_button_secondary_fab_container_overlay_default_opacity,
        iconButton to R.attr.ids_button_icon_button_container_overlay_default_opacity,
        iconControlButton to R.attr.ids_button_icon_control_container_overlay_default_opacity
    )

    /**
     * Container height attribute for the Standard size; text types share one value, FAB and icon
     * types have their own.
     */
    private val buttonNormalHeights = mapOf(
        persistentButton to R.attr.ids_button_container_default_height,
        primaryButton to R.attr.ids_button_container_default_height,
        secondaryButtonSolid to R.attr.ids_button_container_default_height,
        secondaryButtonGhost to R.attr.ids_button_container_default_height,
        secondaryButtonBranded to R.attr.ids_button_container_default_height,
        tertiaryButton to R.attr.ids_button_container_default_height,
        specialUseButton to R.attr.ids_button_container_default_height,
        destructiveButtonSolid to R.attr.ids_button_container_default_height,
        destructiveButtonTransparent to R.attr.ids_button_container_default_height,
        primaryFloatingActionButton to R.attr.ids_button_fab_container_default_height,
        secondaryFloatingActionButton to R.attr.ids_button_fab_container_default_height,
        iconButton to R.attr.ids_button_icon_button_container_default_height,
        iconControlButton to R.attr.ids_button_icon_button_container_default_height
    )

    /**
     * Container height attribute for the smaller size; the icon types keep their default height
     * here too.
     */
    private val buttonMiniHeights = mapOf(
        persistentButton to R.attr.ids_button_container_mini_height,
        primaryButton to R.attr.ids_button_container_mini_height,
        secondaryButtonSolid to R.attr.ids_button_container_mini_height,
        secondaryButtonGhost to R.attr.ids_button_container_mini_height,
        secondaryButtonBranded to R.attr.ids_button_container_mini_height,
        tertiaryButton to R.attr.ids_button_container_mini_height,
        specialUseButton to R.attr.ids_button_container_mini_height,
        destructiveButtonSolid to R.attr.ids_button_container_mini_height,
        destructiveButtonTransparent to R.attr.ids_button_container_mini_height,
        primaryFloatingActionButton to R.attr.ids_button_fab_container_mini_height,
        secondaryFloatingActionButton to R.attr.ids_button_fab_container_mini_height,
        iconButton to R.attr.ids_button_icon_button_container_default_height,
        iconControlButton to R.attr.ids_button_icon_button_container_default_height
    )

    /**
     * For text types a minimum width merged with the measured text width; for FAB and icon types
     * the exact width (onMeasure makes those square from the height).
     */
    private val buttonNormalWidths = mapOf(
        persistentButton to R.attr.ids_button_container_default_min_width,
        primaryButton to R.attr.ids_button_container_default_min_width,
        secondaryButtonSolid to R.attr.ids_button_container_default_min_width,
        secondaryButtonGhost to R.attr.ids_button_container_default_min_width,
        secondaryButtonBranded to R.attr.ids_button_container_default_min_width,
        tertiaryButton to R.attr.ids_button_container_default_min_width,
        specialUseButton to R.attr.ids_button_container_default_min_width,
        destructiveButtonSolid to R.attr.ids_button_container_default_min_width,
        destructiveButtonTransparent to R.attr.ids_button_container_default_min_width,

        primaryFloatingActionButton to R.attr.ids_button_fab_container_default_width,
        secondaryFloatingActionButton to R.attr.ids_button_fab_container_default_width,

        iconButton to R.attr.ids_button_icon_button_container_default_width,
        iconControlButton to R.attr.ids_button_icon_button_container_default_width
    )

    /**
     * Smaller-size widths; text types and icon types use the same values as for Standard, only FAB
     * types change.
     */
    private val buttonMiniWidths = mapOf(
        persistentButton to R.attr.ids_button_container_default_min_width,
        primaryButton to R.attr.ids_button_container_default_min_width,
        secondaryButtonSolid to R.attr.ids_button_container_default_min_width,
        secondaryButtonGhost to R.attr.ids_button_container_default_min_width,
        secondaryButtonBranded to R.attr.ids_button_container_default_min_width,
        tertiaryButton to R.attr.ids_button_container_default_min_width,
        specialUseButton to R.attr.ids_button_container_default_min_width,
        destructiveButtonSolid to R.attr.ids_button_container_default_min_width,
        destructiveButtonTransparent to R.attr.ids_button_container_default_min_width,

        primaryFloatingActionButton to R.attr.ids_button_fab_container_mini_width,
        secondaryFloatingActionButton to R.attr.ids_button_fab_container_mini_width,

        iconButton to R.attr.ids_button_icon_button_container_default_width,
        iconControlButton to R.attr.ids_button_icon_button_container_default_width
    )

    /**
     * Order matters: initFixedAttributes applies defaults for the initial type and size,
     * initAttributes then sets size and type from XML (the type setter runs commonInit again), and
     * the last commonInit applies the final combination.
     */
    init {
        initFixedAttributes()
        initAttributes(attrs)
        commonInit()

        // In the layout editor the label is forced to black.
        if (isInEditMode) {
            setTextColor(Color.BLACK)
        }
    }

    /**
     * First setup pass using the default type and size, before any XML attribute is read.
     */
    private fun initFixedAttributes() {
        commonInit()
        setButtonPadding()
    }

    /**
     * super.onMeasure runs first so measuredWidth holds the text-based width that
     * getBackgroundWidthForTypeAndSize compares against the themed minimum.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var width = getBackgroundWidthForTypeAndSize()
        var height = getBackgroundHeightForTypeAndSize()
        // The themed width and height are passed on as minimums; the helper decides how they
        // combine with the measure specs.
        setButtonMeasuredDimension(widthMeasureSpec, heightMeasureSpec, width, height)
    }

    /**
     * True for the two floating action types and the two icon types, which share the icon-only
     * path through setup, measuring and state handling.
     */
    private fun isFABorIconType(): Boolean {
        return isFABType || isIconType
    }

    private val isFABType: Boolean
        get() = type === IDSButtonInterface.ButtonType.primaryFloatingActionButton || type === IDSButtonInterface.ButtonType.secondaryFloatingActionButton

    private val isIconType: Boolean
        get() = type === IDSButtonInterface.ButtonType.iconButton || type === IDSButtonInterface.ButtonType.iconControlButton

    /**
     * FAB and icon types only set up their icon; text types set typography and label color. Both
     * then rebuild colors and background layers.
     */
    private fun commonInit() {
        if (isFABorIconType()) {
            setupFABTypeIcon()
        } else {
            initFontDesignData()
            setupTextColors()
        }
        setupButtonColors()
    }

    /**
     * A failed load clears mIconUri so later rebuilds do not retry the same Uri; the public
     * iconUri still returns the old value.
     */
    private fun ensureIconUri() {
        if (isFABorIconType()) {
            if (!setupFABTypeIcon()) {
                mIconUri = null
            }
        } else if (!setupRegularButtonIcon()) {
            mIconUri = null
        }
    }

    /**
     * Tints the current icon in place; does nothing when no icon is loaded, and the color is
     * applied again by later layer setups.
     */
    private fun initIconColor(color: Int) {
        if (mIconDrawable != null) {
            DrawableCompat.setTint(mIconDrawable!!, color)
        }
    }

    /**
     * Clears the icon and its padding first, so a button with no Uri or in processing ends up laid
     * out without an icon. Only FileNotFoundException is caught, and then false is returned.
     */
    private fun setupRegularButtonIcon(): Boolean {
        mIconDrawable = null
        setCompoundDrawablePadding(0)
        try {
            trySettingRegularButtonIcon()
            return true
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return false
    }

    @Throws(FileNotFoundException::class)
    private fun trySettingRegularButtonIcon() {
        // The icon is loaded only with a Uri and outside processing; otherwise mIconDrawable stays
        // null from the caller and the button is laid out text-only.
        if (mIconUri != null && !processing) {
            setRegularButtonIconDrawable()
            setRegularButtonIconPadding()
        }
        // Layout and colors are redone in both cases, so removing an icon also restores the
        // text-only padding and gravity.
        setupButtonIcon(textWidth)
        setupButtonColors()
    }

    /**
     * Themed gap between icon and label, used as the compound drawable padding and in the
     * centering offset.
     */
    private fun setRegularButtonIconPadding() {
        val padding = IDSBaseDesignData.getThemedDimension(
            context, R.attr.ids_button_icon_default_spacing
        )
        setCompoundDrawablePadding(padding)
    }

    @Throws(FileNotFoundException::class)
    private fun setRegularButtonIconDrawable() {
        // openInputStream throws FileNotFoundException when the content cannot be opened, which
        // setupRegularButtonIcon turns into a false result.
        val inputStream = context.contentResolver.openInputStream(
            mIconUri!!)
        mIconDrawable = Drawable.createFromStream(
            inputStream, mIconUri.toString())
        // The stream is closed once createFromStream has read it.
        inputStream?.close()

        val height = IDSBaseDesignData.getThemedDimension(context, R.attr.ids_button_icon_default_height)
        val width = IDSBaseDesignData.getThemedDimension(
            context, R.attr.ids_button_icon_default_width)

        // Bounds are a square whose side is the smaller themed dimension, e.g. height 24 and width
        // 20 give 20 by 20.
        mIconDrawable?.setBounds(0, 0, height.coerceAtMost(width), height.coerceAtMost(width))
    }

    /**
     * Width of the label as drawn: the transformation method (such as all caps) is applied before
     * measuring, and one extra pixel is added.
     */
    private val textWidth: Float
        get() {
            val transform = transformationMethod
            val text: String
            text = if (transform != null) {
                transform.getTransformation(getText(), this).toString()
            } else {
                getText().toString()
            }

            //constant buffer on text size to make sure it doesn't clip
            return getPaint().measureText(text) + 1
        }

    /**
     * The compound drawable padding is read here, after trySettingRegularButtonIcon may have set
     * it, so the centering offset includes the gap.
     */
    private fun setupButtonIcon(textWidth: Float) {
        val iconOnTheLeft = iconPosition === IDSButtonInterface.IconPosition.left
        val drawablePadding = compoundDrawablePadding
        if (mIconDrawable != null) {
            setupButtonWithDrawable(drawablePadding, textWidth, iconOnTheLeft)
        } else {
            setupButtonNoDrawable()
        }
    }

    /**
     * Places the icon and centers the icon-plus-text group by padding.
     */
    private fun setupButtonWithDrawable(
        drawablePadding: Int, textWidth: Float,
        iconOnTheLeft: Boolean
    ) {
        val iconWidth = drawableRightWidth(mIconDrawable)
        setupIconLeftOrRightOfText(iconOnTheLeft)
        // Half the free space, e.g. view width 300, text 100, icon 20 and gap 8 give (300 - 128) /
        // 2 = 86 pixels.
        val translateX = (width
                - (textWidth + iconWidth + drawablePadding)) / 2
        // Only a single-line label is centered this way; wrapped text keeps the current padding.
        if (lineCount == 1) {
            setPaddingBetweenIconAndTextUnwrapped(iconOnTheLeft, translateX.toInt())
        }
    }

    /**
     * With START gravity the left padding alone moves the group to the center; with the icon on
     * the right the gravity is CENTER, so equal padding is set on both sides.
     */
    private fun setPaddingBetweenIconAndTextUnwrapped(
        iconOnTheLeft: Boolean,
        translateX: Int
    ) {
        if (iconOnTheLeft) {
            setPadding(translateX, paddingTop, paddingRight, paddingBottom)
        } else {
            setPadding(translateX, paddingTop, translateX, paddingBottom)
        }
    }

    /**
     * Bounds always start at 0 in this class, so the right edge equals the icon width; 0 when
     * there is no icon.
     */
    private fun drawableRightWidth(
        drawable: Drawable?
    ): Int {
        return drawable?.bounds?.right ?: 0
    }

    /**
     * A left icon uses START gravity so the computed left padding controls the position; a right
     * icon relies on CENTER gravity.
     */
    private fun setupIconLeftOrRightOfText(iconOnTheLeft: Boolean) {
        if (iconOnTheLeft) {
            gravity = Gravity.CENTER_VERTICAL or Gravity.START
            setCompoundDrawables(mIconDrawable, null, null, null)
        } else {
            gravity = Gravity.CENTER
            setCompoundDrawables(null, null, mIconDrawable, null)
        }
    }

    /**
     * Restores the themed padding, undoing any centering padding an earlier icon setup left
     * behind.
     */
    private fun setupButtonNoDrawable() {
        setButtonPadding()
        gravity = Gravity.CENTER
        setCompoundDrawables(null, null, null, null)
    }

    /**
     * FAB and icon types draw their icon as a background layer, so the compound drawables and
     * their padding are cleared.
     */
    private fun setupFABTypeIcon(): Boolean {
        setCompoundDrawablePadding(0)
        setCompoundDrawables(null, null, null, null)
        return trySettingFabIconDrawable()
    }

    /**
     * Any exception while loading, including decoding errors, is printed and reported as false,
     * which makes ensureIconUri clear mIconUri.
     */
    private fun trySettingFabIconDrawable(): Boolean {
        try {
            setFabIconDrawable()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    @Throws(IOException::class)
    private fun setFabIconDrawable() {
        // Precedence: control type without a Uri uses the control icon, any Uri is decoded, and
        // otherwise an icon already loaded is kept, with the default add bitmap only when there is
        // none.
        if (type === IDSButtonInterface.ButtonType.iconControlButton && mIconUri == null) {
            mIconDrawable = ContextCompat.getDrawable(context, mControlIcon)
        } else if (mIconUri != null) {
            setFabIconDrawableFromUri()
        } else if (mIconDrawable == null) {
            val icon = BitmapFactory.decodeResource(
                resources, R.drawable.ids_add)
            mIconDrawable = scaleIcon(icon)
        }
    }

    /**
     * A null stream leaves the current icon as it is; after a successful decode colors and layers
     * are rebuilt so the new icon is placed and tinted.
     */
    @Throws(IOException::class)
    private fun setFabIconDrawableFromUri() {
        val inputStream = context.contentResolver.openInputStream(
            mIconUri!!)
        if (inputStream != null) {
            getFabIconDrawable(inputStream)
            setupButtonColors()
        }
    }

    /**
     * The stream is closed right after decoding, before scaling.
     */
    @Throws(IOException::class)
    private fun getFabIconDrawable(inputStream: InputStream) {
        val icon = BitmapFactory.decodeStream(inputStream)
        inputStream.close()
        mIconDrawable = scaleIcon(icon)
    }

    /**
     * DENSITY_NONE keeps BitmapDrawable from rescaling the bitmap by screen density; the bitmap is
     * then scaled with filtering to a square of the smaller themed dimension.
     */
    private fun scaleIcon(b: Bitmap): Drawable {
        var icon = b
        icon.density = Bitmap.DENSITY_NONE
        val h = IDSBaseDesignData.getThemedDimension(
            context, R.attr.ids_button_icon_default_height)
        val w = IDSBaseDesignData.getThemedDimension(
            context, R.attr.ids_button_icon_default_width)
        icon = Bitmap.createScaledBitmap(
            icon, w.coerceAtMost(h), w.coerceAtMost(h), true /*filter*/)
        return BitmapDrawable(resources, icon)
    }


    /**
     * Passes attribute ids chosen by size and processing state to IDSBaseDesignData.setTypography,
     * then applies the themed include-font-padding flag.
     */
    private fun initFontDesignData() = IDSBaseDesignData.setTypography(
        this, getLabelTextDefaultColor(),
        R.attr.ids_button_container_default_font,
        0, getLabelTextDefaultTextSize(),
        R.attr.ids_button_container_default_font_weight,
        getLabelTextDefaultTextLineHeight()
    ).also {
        setIncludeFontPadding(
            IDSBaseDesignData.getThemedBoolean(
                context, R.attr.ids_button_include_font_spacing
            )
        )
    }

    /**
     * Any size other than Standard uses the smaller line height.
     */
    private fun getLabelTextDefaultTextLineHeight(): Int {
        return if (size === IDSButtonInterface.ButtonSize.Standard) {
            R.attr.ids_button_container_default_line_height
        } else {
            R.attr.ids_button_container_mini_line_height
        }
    }

    /**
     * Any size other than Standard uses the smaller font size.
     */
    private fun getLabelTextDefaultTextSize(): Int {
        return if (size === IDSButtonInterface.ButtonSize.Standard) {
            R.attr.ids_button_container_default_font_size
        } else {
            R.attr.ids_button_container_mini_font_size
        }
    }

    /**
     * While processing the label color is transparent, so the text disappears behind the loading
     * indicator but still takes up space.
     */
    private fun getLabelTextDefaultColor(): Int {
        return if (isProcessing) {
            android.R.color.transparent
        } else {
            labelTextDefaultColors.getValue(type)
        }
    }

    /**
     * The TypedArray is recycled right after use; enabled is read in a separate pass from the
     * android namespace.
     */
    private fun initAttributes(attributeSet: AttributeSet?) {
        val array: TypedArray = context.theme.obtainStyledAttributes(
            attributeSet,
            R.styleable.IDSButton, 0, 0
        )

        setupSizeAndTypeAttributes(array)
        array.recycle()
        setEnabledFromXml(attributeSet)
    }

    /**
     * Defaults to enabled when the XML does not set it; assigning isEnabled runs the setEnabled
     * override, which sets alpha.
     */
    private fun setEnabledFromXml(attributeSet: AttributeSet?) {
        val attrsEnabledArray = intArrayOf(
            android.R.attr.enabled
        )
        val enabledTypedArray: TypedArray = context.theme.obtainStyledAttributes(
            attributeSet, attrsEnabledArray, 0, 0
        )
        isEnabled = enabledTypedArray.getBoolean(0, true)
        enabledTypedArray.recycle()
    }

    /**
     * Size is set before padding so the padding matches the XML size; type is set last, and its
     * setter runs commonInit with that size.
     */
    private fun setupSizeAndTypeAttributes(array: TypedArray) {
        setButtonXmlSize(array)
        setButtonPadding()
        setButtonXmlType(array)
        setupButtonColors()
    }

    /**
     * The XML integer is used as an index into the enum values, so 0 (the default) picks the first
     * size and a value outside the range throws.
     */
    private fun setButtonXmlSize(array: TypedArray) {
        val thisSize = array.getInt(
            R.styleable.IDSButton_size, 0
        )
        size = IDSButtonInterface.ButtonSize.values()[thisSize]
    }

    /**
     * Same indexing as size; assignment goes through the type setter, which rebuilds the whole
     * look.
     */
    private fun setButtonXmlType(array: TypedArray) {
        val thisType = array.getInt(R.styleable.IDSButton_type, 0)

        type = IDSButtonInterface.ButtonType.values()[thisType]

    }

    /**
     * Label color is the themed type color, or transparent while processing.
     */
    private fun setupTextColors() {
        val transparentColor = ContextCompat.getColor(
            context, android.R.color.transparent);
        val targetColor = IDSBaseDesignData.getThemedColor(
            context, labelTextDefaultColors.getValue(type)
        )
        setTextColor(if (!isProcessing) targetColor else transparentColor)
    }

    /**
     * Colors come first so iconColor is current when the layer setup tints the icon.
     */
    private fun setupButtonColors() {
        setupColors()
        setupLayers()
    }

    /**
     * Runs on every state change (pressed, selected, activated, enabled) and animates the overlay
     * to the matching tint.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Calls from the superclass constructor arrive before the maps exist and are ignored.
        if (!isInitialized) {
            return
        }
        if (isEnabled) {
            animateEnabledColor()
        } else {
            animateDisabledColor()
        }
    }

    /**
     * Alpha comes from the themed group opacity percentages, e.g. 40 gives 0.4; for FAB and icon
     * types the disabled alpha is 0.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        val opacity = if (enabled) enabledOverlayOpacity else disabledOverlayOpacity
        setAlpha(opacity)
    }

    /**
     * FAB and icon types keep their look here; text types get the disabled alpha and an overlay
     * going back to the normal tint.
     */
    private fun animateDisabledColor() {
        if (isFABorIconType()) {
            // no drawable state change behavior on floating action or icon buttons
        } else {
            alpha = disabledOverlayOpacity
            animateOverlayColor(normalTint())
        }
    }

    /**
     * Alpha is reset to 1 on every enabled state change; pressed or selected beats activated,
     * which beats the resting tint, and processing always uses the resting tint.
     */
    private fun animateEnabledColor() {
        alpha = 1f
        if (!isProcessing) {
            if (isPressed || isSelected) {
                animateOverlayColor(pressedTint())
            } else if (isActivated) {
                animateOverlayColor(activeTint())
            } else {
                animateOverlayColor(normalTint())
            }
        } else { // is processing
            animateOverlayColor(normalTint())
        }
    }

    /**
     * The alpha mask is ANDed with the themed overlay color, so an opaque color takes the mask's
     * alpha: 8 percent gives 20 (0x14), and black 0xFF000000 becomes 0x14000000.
     */
    private fun normalTint(): Int {
        return getOpacityColorMaskFromPercent(
            IDSBaseDesignData.getThemedInteger(
                context, normalOverlayOpacities.getValue(type)
            )
        ) and IDSBaseDesignData.getThemedColor(
            context, overlayNormalColors.getValue(type)
        )
    }

    /**
     * Same combination as normalTint with the pressed opacity percentage.
     */
    private fun pressedTint(): Int {
        return getOpacityColorMaskFromPercent(
            IDSBaseDesignData.getThemedInteger(
                context,
                pressedOverlayOpacities.getValue(type)
            )
        ) and IDSBaseDesignData.getThemedColor(
            context, overlayNormalColors.getValue(type)
        )
    }

    /**
     * Same combination as normalTint with the activated opacity percentage.
     */
    private fun activeTint(): Int {
        return getOpacityColorMaskFromPercent(
            IDSBaseDesignData.getThemedInteger(
                context,
                activeOverlayOpacities.getValue(type)
            )
        ) and IDSBaseDesignData.getThemedColor(
            context, overlayNormalColors.getValue(type)
        )
    }

    /**
     * Sets only the icon color; the name is kept for the color step of setupButtonColors.
     */
    private fun setupColors() {
        setProcessingIndicatorAndIconColors()
    }

    /**
     * Transparent types get Color.TRANSPARENT; others get the themed color masked by the themed
     * container opacity percentage.
     */
    private val backgroundColor: Int
        get() {
            var backgroundColor = if (isTransparentBackgroundType) Color.TRANSPARENT else
                IDSBaseDesignData.getThemedColor(
                    context, backgroundNormalColors.getValue(type)
                )
            val opacity = if (isTransparentBackgroundType) 0 else IDSBaseDesignData.getThemedInteger(
                context, R.attr.ids_button_container_default_opacity
            )
            // A percentage outside 0 to 100 leaves the themed color unchanged.
            if (opacity in 0..100) {
                backgroundColor = backgroundColor and getOpacityColorMaskFromPercent(opacity)
            }
            return backgroundColor
        }

    /**
     * Assigning through the iconColor setter also tints the icon that is currently loaded.
     */
    private fun setProcessingIndicatorAndIconColors() {

        iconColor = IDSBaseDesignData.getThemedColor(
            context, iconNormalColors.getValue(type)
        )
    }

    /**
     * Text types refresh the label color before building their layers, since processing may have
     * changed.
     */
    private fun setupLayers() {
        if (isFABorIconType()) {
            setupFabOrIconButtonLayers()
        } else {
            setupTextColors()
            setupRegularButtonLayers()
        }
    }

    /**
     * Index 1 is taken as the overlay layer, which relies on the layer order of the ids_button
     * resource; mOverlay is updated before the layers become the background.
     */
    private fun setupRegularButtonLayers() {
        val buttonLayers = regularButtonLayers
        mOverlay = buttonLayers.getDrawable(1)
        setupButtonFunctionality(buttonLayers)
        elevation = 0f
    }

    /**
     * Inflates the layer list on every call and gives its four layers the same radius; each cast
     * fails if a layer is not a GradientDrawable.
     */
    private val regularButtonLayers: LayerDrawable
        get() {
            mLayerDrawableBlank = ContextCompat.getDrawable(
                context, R.drawable.ids_button
            ) as LayerDrawable
            val radius = IDSBaseDesignData.getThemedDimension(
                context, getBackgroundNormalRadius()
            ).toFloat()
            (mLayerDrawableBlank.findDrawableByLayerId(
                R.id.button_background
            ) as GradientDrawable).cornerRadius = radius
            (mLayerDrawableBlank.findDrawableByLayerId(
                R.id.button_overlay
            ) as GradientDrawable).cornerRadius = radius
            (mLayerDrawableBlank.findDrawableByLayerId(
                R.id.button_border
            ) as GradientDrawable).cornerRadius = radius
            (mLayerDrawableBlank.findDrawableByLayerId(
                R.id.button_processing
            ) as GradientDrawable).cornerRadius = radius

            // return a mutated copy so that buttons do not share one drawable state
            val currentState = mLayerDrawableBlank.constantState
            // Without a constant state the template itself is returned.
            return when {
                currentState != null -> {
                    currentState.newDrawable().mutate() as LayerDrawable
                }
                else -> {
                    mLayerDrawableBlank
                }
            }
        }

    /**
     * Persistent buttons have their own corner radius attribute; all other types share one.
     */
    private fun getBackgroundNormalRadius(): Int {

        return when (type) {
            IDSButtonInterface.ButtonType.persistentButton -> R.attr.ids_button_persistent_container_default_radius
            else -> R.attr.ids_button_container_default_radius
        }
    }

    /**
     * A fresh FAB layer list each time; if it cannot be loaded the background, overlay and icon
     * stay unchanged.
     */
    private fun setupFabOrIconButtonLayers() {
        val floatingActionButtonDrawable = ContextCompat.getDrawable(
            context, R.drawable.ids_fab
        ) as LayerDrawable?
        if (floatingActionButtonDrawable != null) {
            mOverlay = floatingActionButtonDrawable.findDrawableByLayerId(R.id.button_overlay)
            setFabOrIconDesignData(floatingActionButtonDrawable)
            // Clears processing and the state list animator for FAB and icon types.
            turnOffAnimations()
        }
    }

    /**
     * Background tint and icon layer are set before the drawable becomes the view background; the
     * icon tint is reapplied last.
     */
    private fun setFabOrIconDesignData(
        floatingActionButtonDrawable: LayerDrawable
    ) {
        setFabOrIconBackgroundColor(floatingActionButtonDrawable)
        setFabIconDrawable(floatingActionButtonDrawable)
        background = floatingActionButtonDrawable
        setElevation()
        initIconColor(iconColor)
    }

    /**
     * Clearing stateListAnimator removes the platform press animation.
     */
    private fun turnOffAnimations() {
        isProcessing = false
        stateListAnimator = null
    }

    private fun setFabOrIconBackgroundColor(
        floatingActionButtonDrawable: LayerDrawable
    ) {

        // Wrapped and mutated so the tint affects only this button's copy; alpha 255 leaves
        // transparency to the tint color itself.
        val background: Drawable = DrawableCompat.wrap(
            floatingActionButtonDrawable.findDrawableByLayerId(R.id.button_background)
        )
        DrawableCompat.setTint(background.mutate(), backgroundColor)
        background.setAlpha(255)
    }

    /**
     * Needs both a processing slot in the layer list and a loaded icon; otherwise the layer keeps
     * its default content.
     */
    private fun setFabIconDrawable(
        layerDrawable: LayerDrawable
    ) {
        if (layerDrawable.findDrawableByLayerId(
                R.id.button_processing
            ) == null || mIconDrawable == null
        ) {
            return
        }
        setFabIconLayerDrawable(layerDrawable)
    }

    /**
     * The icon goes into the processing slot, sized by ButtonSize.
     */
    private fun setFabIconLayerDrawable(
        layerDrawable: LayerDrawable
    ) {
        val height: Int
        val width: Int
        if (size === IDSButtonInterface.ButtonSize.Standard) {
            height = IDSBaseDesignData.getThemedDimension(
                context, R.attr.ids_button_fab_icon_default_height
            )
            width = IDSBaseDesignData.getThemedDimension(
                context, R.attr.ids_button_fab_icon_default_width
            )
        } else {
            height = IDSBaseDesignData.getThemedDimension(
                context, R.attr.ids_button_fab_icon_mini_height
            )
            width = IDSBaseDesignData.getThemedDimension(
                context, R.attr.ids_button_fab_icon_mini_width
            )
        }
        mIconDrawable?.setBounds(0, 0, width, height)
        // Equal inset on all sides centers the icon, e.g. container 56 and icon 24 give 16; the
        // square measuring of FAB and icon types keeps it centered horizontally as well.
        val drawable =
            InsetDrawable(mIconDrawable, (getBackgroundHeightForTypeAndSize() - height) / 2)
        layerDrawable.setDrawableByLayerId(
            R.id.button_processing, drawable
        )
    }

    /**
     * Only floating action types get the themed elevation; icon buttons keep whatever elevation
     * they had.
     */
    private fun setElevation() {
        if (isFABType) {
            elevation = IDSBaseDesignData.getThemedDimension(
                context, R.attr.ids_button_container_default_elevation
            ).toFloat()
        }
    }

    /**
     * Clicks are turned off while processing; the layer list becomes the background only after all
     * its layers are set.
     */
    private fun setupButtonFunctionality(
        layerDrawable: LayerDrawable
    ) {
        setupButtonIconAndBorderAndBackground(layerDrawable)
        // Local copy of the flag for this call.
        val isProcessing = isProcessing
        setClickable(!isProcessing)
        if (isProcessing) {
            setupProcessingMode(layerDrawable)
        }
        background = layerDrawable
    }

    /**
     * Starts the indicator when processing, otherwise stops the existing indicator.
     */
    private fun setupProcessingMode(
        layerDrawable: LayerDrawable
    ) {
        val isProcessing = isProcessing
        if (isProcessing) {
            startProcessing(layerDrawable)
        } else {
            mProcessingDrawable.stopAnimations()
        }
    }

    /**
     * A new indicator is configured before it is placed in the processing layer, then started
     * after a delay.
     */
    private fun startProcessing(
        layerDrawable: LayerDrawable
    ) {
        mProcessingDrawable = LoadingIndicatorShortDrawable(this)
        setProcessingDesignData()
        layerDrawable.setDrawableByLayerId(
            R.id.button_processing, mProcessingDrawable
        )
        startProcessingAnimationDelayed()
    }

    /**
     * 100 ms delay; onDetachedFromWindow removes this callback if the view leaves first.
     */
    private fun startProcessingAnimationDelayed() {
        val delayMillis = 100
        postDelayed(startProcessingRunnable, delayMillis.toLong())
    }

    /**
     * Configures dot sizes, diameter, timing and colors of the new indicator.
     */
    private fun setProcessingDesignData() {
        setProcessingDotSizes()
        setProcessingSideDimensions()
        setProcessingDrawableDurations()
        setProcessingColors()
    }

    /**
     * Primary and secondary colors are the same, so the indicator is drawn in one color.
     */
    private fun setProcessingColors() {
        mProcessingDrawable.color = IDSBaseDesignData.getThemedColor(
            context, processingIndicatorColors.getValue(type)
        )
        mProcessingDrawable.secondaryColor = mProcessingDrawable.color
    }

    /**
     * Each themed dimension is halved with integer division before use, e.g. 9 becomes 4.
     */
    private fun setProcessingDotSizes() {
        val smallCenterRadius = IDSBaseDesignData.getThemedDimension(
            context, R.attr.ids_button_processing_dot_small_center_radius
        ) / 2
        val largeCenterRadius = IDSBaseDesignData.getThemedDimension(
            context, R.attr.ids_button_processing_dot_large_center_radius
        ) / 2
        val smallEdgeRadius = IDSBaseDesignData.getThemedDimension(
            context, R.attr.ids_button_processing_dot_small_edge_radius
        ) / 2
        val largeEdgeRadius = IDSBaseDesignData.getThemedDimension(
            context, R.attr.ids_button_processing_dot_large_edge_radius
        ) / 2
        mProcessingDrawable.setDotSizes(
            smallCenterRadius,
            largeCenterRadius,
            smallEdgeRadius,
            largeEdgeRadius
        )
    }

    /**
     * Half the measured height, e.g. 48 gives 24; measuredHeight is 0 before the first measure
     * pass.
     */
    private fun setProcessingSideDimensions() {
        val dimension = measuredHeight / 2
        mProcessingDrawable.setDiameter(dimension)
    }

    /**
     * Themed durations are seconds, multiplied by 1000 and rounded, e.g. 0.35 gives 350 ms.
     */
    private fun setProcessingDrawableDurations() {
        val expandDuration = IDSBaseDesignData.getThemedFloat(
            context, R.attr.ids_button_processing_animation_expand_duration
        )
        val expandDurationMillis = expandDuration * ON_MILLISECONDS_SECOND
        val rotateDuration = IDSBaseDesignData.getThemedFloat(
            context, R.attr.ids_button_processing_animation_rotate_duration
        )
        val rotateDurationMillis = rotateDuration * ON_MILLISECONDS_SECOND
        mProcessingDrawable.setAnimationMillis(
            expandDurationMillis.roundToInt(),
            rotateDurationMillis.roundToInt()
        )
    }

    /**
     * The processing mask affects the background only while processing; the border is added only
     * for ghost and branded types.
     */
    private fun setupButtonIconAndBorderAndBackground(layerDrawable: LayerDrawable) {
        setupRegularButtonBackground(
            getOpacityColorMaskFromPercent(
                processingBackgroundOpacity
            ), layerDrawable
        )
        if (isBorderType) {
            setupSecondaryGhostBorder(layerDrawable)
        }
        initIconColor(iconColor)
        setAlpha(if (isEnabled) enabledOverlayOpacity else disabledOverlayOpacity)
    }

    private val isBorderType: Boolean
        get() = type === IDSButtonInterface.ButtonType.secondaryButtonGhost || type === IDSButtonInterface.ButtonType.secondaryButtonBranded

    /**
     * SRC tint mode replaces the layer color with the tint, alpha included; while processing, e.g.
     * 40 percent gives mask 0x66FFFFFF, and 0xFF336699 becomes 0x66336699.
     */
    private fun setupRegularButtonBackground(
        processingColorMask: Int,
        layerDrawable: LayerDrawable
    ) {
        val background: Drawable =
            DrawableCompat.wrap(layerDrawable.getDrawable(0))
        val colorResult =
            if (isProcessing) processingColorMask and backgroundColor else backgroundColor
        DrawableCompat.setTintMode(background, PorterDuff.Mode.SRC)
        DrawableCompat.setTint(background.mutate(), colorResult)
        background.setAlpha(255)
    }

    /**
     * Uses a fresh border drawable each time; while processing the stroke color is masked with the
     * disabled opacity percentage.
     */
    private fun setupSecondaryGhostBorder(
        layerDrawable: LayerDrawable
    ) {
        val opacityColorMask = getOpacityColorMaskFromPercent(
            IDSBaseDesignData.getThemedInteger(
                context, R.attr.ids_button_group_disabled_opacity
            )
        )
        val borderDrawable =
            ContextCompat.getDrawable(context, R.drawable.ids_button_border)?.mutate() as GradientDrawable?
        if (borderDrawable != null) {
            val targetStrokeColor: Int = if (type === IDSButtonInterface.ButtonType.secondaryButtonGhost) {
                IDSBaseDesignData.getThemedColor(
                    context, R.attr.ids_button_secondary_ghost_container_default_border_color
                )
            } else {
                IDSBaseDesignData.getThemedColor(
                    context, R.attr.ids_button_secondary_branded_container_default_border_color
                )
            }
            val strokeColor =
                if (isProcessing) targetStrokeColor and opacityColorMask else targetStrokeColor
            val strokeWidth = IDSBaseDesignData.getThemedDimension(
                context, borderNormalStrokes.getValue(type)
            )
            val borderRadius =
                IDSBaseDesignData.getThemedDimension(context, getBackgroundNormalRadius())
            borderDrawable.cornerRadius = borderRadius.toFloat()
            borderDrawable.setStroke(strokeWidth, strokeColor)
            layerDrawable.setDrawableByLayerId(R.id.button_border, borderDrawable)
        }
    }

    /**
     * The four paddings and the font-padding flag come from the theme for the current size; this
     * also overwrites any icon-centering padding.
     */
    private fun setButtonPadding() {
        val paddingLeft =
            if (size === IDSButtonInterface.ButtonSize.Standard) {
                IDSBaseDesignData.getThemedDimension(
                    context, R.attr.ids_button_container_default_spacing_left
                )
            } else {
                IDSBaseDesignData.getThemedDimension(
                    context, R.attr.ids_button_container_mini_spacing_left
                )
            }
        val paddingTop =
            if (size === IDSButtonInterface.ButtonSize.Standard) {
                IDSBaseDesignData.getThemedDimension(
                    context, R.attr.ids_button_container_default_spacing_top
                )
            } else {
                IDSBaseDesignData.getThemedDimension(
                    context, R.attr.ids_button_container_mini_spacing_top
                )
            }
        val paddingRight =
            if (size === IDSButtonInterface.ButtonSize.Standard) {
                IDSBaseDesignData.getThemedDimension(
                    context, R.attr.ids_button_container_default_spacing_right
                )
            } else {
                IDSBaseDesignData.getThemedDimension(
                    context, R.attr.ids_button_container_mini_spacing_right
                )
            }
        val paddingBottom =
            if (size === IDSButtonInterface.ButtonSize.Standard) {
                IDSBaseDesignData.getThemedDimension(
                    context, R.attr.ids_button_container_default_spacing_bottom
                )
            } else {
                IDSBaseDesignData.getThemedDimension(
                    context, R.attr.ids_button_container_mini_spacing_bottom
                )
            }
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        setIncludeFontPadding(
            IDSBaseDesignData.getThemedBoolean(
                context, R.attr.ids_button_include_font_spacing
            )
        )
    }

    /**
     * Get the alpha mask (alpha from the percentage, all color bits set) for an opacity percentage
     */
    @ColorInt
    fun getOpacityColorMaskFromPercent(opacity: Int): Int {
        // Percent times 256 over 100, rounded and capped at 255, e.g. 50 gives 128 (0x80FFFFFF),
        // 100 gives 256 capped to 255 (0xFFFFFFFF), 0 gives 0x00FFFFFF.
        val colorOpacity = (opacity * 256).toFloat() / 100
        // The alpha sits in the top byte and all color bits are set, so ANDing with a color
        // changes only its alpha.
        return Math.min(colorOpacity.roundToInt(), 255) shl 24 or 0x00FFFFFF
    }


    /**
     * FAB and icon types are made square from the themed height and ignore the measure specs; text
     * types resolve width and height against the specs.
     */
    private fun setButtonMeasuredDimension(widthMeasureSpec: Int, heightMeasureSpec: Int, minWidth: Int, minHeight: Int) {
        if (isFABorIconType()) {
            setMeasuredDimension(minHeight, minHeight)
        } else {
            // resolveSize returns the spec size for EXACTLY, the smaller of the two for AT_MOST,
            // and the desired size for UNSPECIFIED.
            val resolvedWidth: Int = View.resolveSize(minWidth, widthMeasureSpec);
            val resolvedHeight: Int = View.resolveSize(minHeight, heightMeasureSpec);

            val finalWidth: Int = resolvedWidth
            var finalHeight: Int = getHeightRegularButtons(heightMeasureSpec,resolvedHeight)

            setMeasuredDimension(finalWidth, finalHeight)
        }
    }

    /**
     * Height depends on the spec mode and on the current line count.
     */
    private fun getHeightRegularButtons(heightMeasureSpec: Int, resolvedHeight: Int): Int {
        val heightSpecMode: Int = MeasureSpec.getMode(heightMeasureSpec)
        return getResolvedHeight(
            resolvedHeight, lineCount,
            heightSpecMode
        )
    }

    /**
     * Under EXACTLY or AT_MOST, a resolved height at or above the themed height is replaced by the
     * line-based height; a smaller one is raised to the themed height.
     */
    private fun getResolvedHeight(
        resolvedHeight: Int,
        lineCount: Int,
        specMode: Int
    ): Int {
        val setHeight: Int
        setHeight = if (specMode == MeasureSpec.EXACTLY || specMode ==
            MeasureSpec.AT_MOST
        ) {
            if (resolvedHeight >= getBackgroundHeightForTypeAndSize()) {
                getHeightUnspecified(lineCount)
            } else {
                getHeightSpecified(resolvedHeight)
            }
        } else {
            getHeightUnspecified(lineCount)
        }
        return setHeight
    }

    /**
     * Themed container height per line plus vertical padding, e.g. height 48, padding 12 and 12,
     * two lines give 48 * 2 + 24 = 120.
     */
    private fun getHeightUnspecified(lineCount: Int): Int {
        return getBackgroundHeightForTypeAndSize() * lineCount +
                (paddingTop + paddingBottom)
    }

    /**
     * A height below the themed container height is raised to it, and the label is switched to a
     * single line ellipsized at the end.
     */
    private fun getHeightSpecified(height: Int): Int {
        var height = height
        if (height < getBackgroundHeightForTypeAndSize()) {
            height = getBackgroundHeightForTypeAndSize()
            setSingleLine(true)
            ellipsize = TextUtils.TruncateAt.END

        }
        return height
    }

    /**
     * Text types take the larger of the text-based measured width and the themed minimum; FAB and
     * icon types use the themed width exactly.
     */
    private fun getBackgroundWidthForTypeAndSize(): Int {
        var width: Int = if (size === IDSButtonInterface.ButtonSize.Standard) {
            IDSBaseDesignData.getThemedDimension(
                context, buttonNormalWidths.getValue(type)
            )
        } else {
            IDSBaseDesignData.getThemedDimension(
                context, buttonMiniWidths.getValue(type)
            )
        }
        if (!isFABorIconType()) {
            width = Math.max(measuredWidth, width)
        }
        return width


    }

    /**
     * Themed container height for the current type and size, used for measuring and for the FAB
     * icon inset.
     */
    private fun getBackgroundHeightForTypeAndSize(): Int {

        return if (size === IDSButtonInterface.ButtonSize.Standard) {
            IDSBaseDesignData.getThemedDimension(
                context, buttonNormalHeights.getValue(type)
            )

        } else {
            IDSBaseDesignData.getThemedDimension(
                context, buttonMiniHeights.getValue(type)
            )
        }
    }

    /**
     * When an animation is running, the next one starts from its target rather than its current
     * frame, so the overlay can jump to that target first.
     */
    private fun animateOverlayColor(@ColorInt targetColor: Int) {
        val startColorInt = resetAnimator(mOverlayAnimationColor)
        mTargetColor = targetColor
        startOverlayAnimation(targetColor, startColorInt)
    }

    private fun startOverlayAnimation(
        @ColorInt targetColor: Int, startColor: Int
    ) {
        // A new animator is created for every state change and replaces the field.
        mOverlayColorAnimator = overlayColorAnimator(startColor, targetColor)
        mOverlayColorAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Cancelling an animator that has already ended only finishes its listener calls.
                mOverlayColorAnimator.cancel()
            }
        })
        mOverlayColorAnimator.start()
    }

    /**
     * When nothing is running the passed start color is returned unchanged.
     */
    private fun resetAnimator(startColor: Int): Int {
        @ColorInt var startColor = startColor
        if (mOverlayColorAnimator.isRunning) {
            startColor = mTargetColor
            mOverlayColorAnimator.cancel()
        }
        return startColor
    }

    /**
     * Duration is read from a dimension resource in seconds and converted to milliseconds, e.g.
     * 0.2 gives 200.
     */
    private fun overlayColorAnimator(
        @ColorInt startColorInt: Int,
        @ColorInt targetColorInt: Int
    ): ValueAnimator {
        val colorAnimator = ValueAnimator()
        colorAnimator.setIntValues(startColorInt, targetColorInt)
        colorAnimator.setEvaluator(ArgbEvaluator())
        colorAnimator.duration =
            (Utility.getFloatDimen(context, R.dimen.time_duration_0_2) * 1000).roundToInt().toLong()
        addColorAnimatorListener(colorAnimator)
        return colorAnimator
    }

    private fun addColorAnimatorListener(colorAnimator: ValueAnimator) {
        colorAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                // Each frame stores the interpolated color and sets it on the overlay layer as a
                // one-entry ColorStateList.
                mOverlayAnimationColor = animation.animatedValue as Int
                (mOverlay as GradientDrawable).setColor(
                    ColorStateList(
                        arrayOf(intArrayOf(0)),
                        intArrayOf(mOverlayAnimationColor)
                    )
                )
                // Redraws the view so the new overlay color shows on this frame.
                invalidate()
            }
        })
    }

    companion object {
        /**
         * Milliseconds per second, used to convert themed durations given in seconds.
         */
        private val ON_MILLISECONDS_SECOND = 1000f
    }
}
