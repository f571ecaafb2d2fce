/*
 * Builds a vertical banner from an inflated layout holding an icon, a title, a message and a
 * button row, and styles every part from theme attributes read through the IDSBaseDesignData
 * companion helpers. Construction inflates and binds the views, applies themed styling, then reads
 * the bannerType, bannerTitle and bannerMessage XML attributes. In the layout editor it uses fixed
 * mock padding, colors and icons instead. Each setter stores its value and reruns the matching
 * init step, and most return the banner so calls can chain. The type picks border, text and icon
 * colors, while nonzero color overrides and icon Uris take precedence over theme values.
 */
package com.intuit.uicomponents

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space

import androidx.annotation.ColorInt
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.intuit.uicomponents.IDSBaseDesignData.Companion
import com.intuit.uicomponents.interfaces.IDSButtonInterface

import java.io.FileNotFoundException

class IDSBanner @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Every lateinit view field is assigned by bindComponentViews, which runs first in init, so
     * all later steps can assume they are bound.
     */
    private lateinit var mContainer: View
    lateinit var mIcon: ImageView
    lateinit var mMessageTextView: AppCompatTextView
    lateinit var titleTextView: AppCompatTextView
    private lateinit var mLlButtonGroup: LinearLayout
    private lateinit var mLlMessageGroup: LinearLayout
    private lateinit var mBottomBorder: View
    /**
     * Holds the Space most recently made by createSpaceView, so removePrimarySpaceAndButton can
     * detach it together with the old primary button.
     */
    private lateinit var buttonSpace: Space

    /**
     * A value of 0 means no override: getTitleTextColor and getMessageTextColor then fall back to
     * the theme color for bannerType. For that reason 0 itself can never be used as an override
     * color.
     */
    private var titleColor: Int = 0
    private var messageColor: Int = 0

    /**
     * Chooses between the anchored and default elevation and bottom border height in
     * initContainerAndBorderDesignData.
     */
    private var anchored: Boolean = false

    /**
     * Assigning this property directly changes no styling; setType assigns it and then reruns
     * initComponentDesignData.
     */
    var bannerType: BannerType = BannerType.custom
    /**
     * Kept so that setting a new primary or dismissive button first removes the previous one from
     * the button group.
     */
    var primaryBannerButton: IDSButton? = null
    var dismissiveBannerButton: IDSButton? = null

    //Uri for overriding icon background
    var iconBackgroundUri: Uri? = null
        set(value) {
            // Re-resolves both icon drawables at once. A Uri replaces the themed drawable for any
            // type, so a custom banner shows an icon only when both Uris resolve.
            field = value
            initIconDesignData()
        }
    //Uri for overriding icon mark
    var iconMarkUri: Uri? = null
        set(value) {
            field = value
            initIconDesignData()
        }
    /**
     * As with the text colors, 0 selects the themed per-type icon color instead of an override.
     */
    private var iconBackgroundColor: Int = 0
    private var iconMarkColor: Int = 0

    //Banner Types: Error, Warning, Info, Custom
    enum class BannerType {
        error, warning, info, custom
    }

    /**
     * Views must be inflated and bound before the XML attributes are read, because setType,
     * setTitle and setMessage write into the bound views.
     */
    init {
        initBanner()
        initBannerXmlAttributes(attrs)
        if (!isInEditMode) {
            initMessageFontDesignData()
        } else {
            // In edit mode all themed styling is skipped, so fixed mock spacing and icon are
            // applied instead.
            setMockContainer()
            setMockIcon()
        }
    }

    fun getIconMarkColor(): Int {
        return iconMarkColor
    }

    fun getIconBackgroundColor(): Int {
        return iconBackgroundColor
    }

    fun getTitleColor(): Int {
        return titleColor
    }

    fun getMessageColor(): Int {
        return messageColor
    }

    fun getAnchored(): Boolean {
        return anchored
    }

    /**
     * In normal mode the whole banner is restyled, so the border, elevation, icon and text colors
     * follow the new type. In edit mode only the field changes.
     */
    fun setType(type: BannerType): IDSBanner {
        bannerType = type
        if (!isInEditMode) {
            initComponentDesignData()
        }
        return this
    }

    fun setTitle(title: String?): IDSBanner {
        // initTitle only acts on non-empty text, so clearing the title leaves the view's
        // visibility as it was.
        titleTextView.text = title
        initTitle()
        return this
    }

    fun getTitle(): String {
        // Returns an empty string rather than null when no text is set.
        return titleTextView.text.toString()
    }


    fun setMessage(message: String?): IDSBanner {
        mMessageTextView.text = message
        initMessageFontDesignData()
        return this
    }

    fun getMessage(): String {
        return mMessageTextView.text.toString()
    }

    /**
     * The old button and its spacer are removed before the new one is styled and inserted, so
     * repeated calls leave exactly one primary button and one spacer.
     */
    fun setPrimaryButton(button: IDSButton): IDSBanner {
        mLlButtonGroup.visibility = VISIBLE
        removePrimarySpaceAndButton()
        initButtonDesignData(button)
        addNewPrimarySpaceAndButton(button)
        return this
    }

    fun setDismissiveButton(button: IDSButton): IDSBanner {
        mLlButtonGroup.visibility = VISIBLE
        // The dismissive button gets no spacer. With "start" it is appended after the primary
        // pair; otherwise it goes to index 0, ahead of them. For example, with end alignment and a
        // primary already set, the group [space, primary] becomes [dismissive, space, primary].
        mLlButtonGroup.removeView(dismissiveBannerButton)
        initButtonDesignData(button)
        dismissiveBannerButton = button
        if (Companion.getThemedString(context, R.attr.ids_banner_button_default_alignment) == "start") {
            mLlButtonGroup.addView(dismissiveBannerButton)
        } else {
            mLlButtonGroup.addView(dismissiveBannerButton, 0)
        }
        return this
    }

    fun setIconMarkColor(iconColor: Int): IDSBanner {
        // Passing 0 returns the mark to its themed per-type color.
        iconMarkColor = iconColor
        initIconDesignData()
        return this
    }

    fun setIconBackgroundColor(iconColor: Int): IDSBanner {
        iconBackgroundColor = iconColor
        initIconDesignData()
        return this
    }

    fun setTitleColor(titleColor: Int): IDSBanner {
        this.titleColor = titleColor
        initTitle()
        return this
    }

    fun setMessageColor(messageColor: Int): IDSBanner {
        this.messageColor = messageColor
        initMessageFontDesignData()
        return this
    }

    fun setAnchored(anchored: Boolean): IDSBanner {
        // Reapplies only the container, padding, border and elevation styling; the text and icon
        // are not touched.
        this.anchored = anchored
        initContainerAndBorderDesignData()
        return this
    }

    private fun removePrimarySpaceAndButton() {
        // buttonSpace is first assigned together with the first primary button, so checking
        // primaryBannerButton also avoids reading the lateinit spacer before it exists.
        if (primaryBannerButton != null) {
            mLlButtonGroup.removeView(primaryBannerButton)
            mLlButtonGroup.removeView(buttonSpace)
        }
    }

    private fun addNewPrimarySpaceAndButton(button: IDSButton) {
        primaryBannerButton = button
        // With "start", the button goes first and the spacer right after it: [primary, space,
        // ...]. Otherwise the button is appended and the spacer is inserted just before it. An
        // empty group therefore becomes [primary] and then [space, primary].
        if (Companion.getThemedString(context, R.attr.ids_banner_button_default_alignment) == "start") {
            mLlButtonGroup.addView(primaryBannerButton, 0)
            mLlButtonGroup.addView(createSpaceView(), 1)
        } else {
            mLlButtonGroup.addView(primaryBannerButton, mLlButtonGroup.childCount)
            mLlButtonGroup.addView(createSpaceView(), mLlButtonGroup.childCount - 1)
        }
    }

    private fun createSpaceView(): Space {
        // The spacer takes its width from the themed horizontal button spacing and matches the
        // parent's height.
        val dimen = Companion.getThemedDimension(context, R.attr.ids_banner_button_default_spacing_horizontal)
        buttonSpace = Space(context).apply {
            layoutParams = LinearLayout.LayoutParams(dimen, LinearLayout.LayoutParams.MATCH_PARENT)
        }
        return buttonSpace
    }

    /**
     * Restyles the caller's button object in place: its size, typography and overlay corner
     * radius.
     */
    private fun initButtonDesignData(button: IDSButton) {
        initButtonType(button)
        initButtonTypography(button)
        initButtonBackgroundRadius(button)
    }

    private fun initButtonType(button: IDSButton) {
        // Compact alignment at the start uses Mini buttons; any other alignment value uses
        // Standard.
        if (Companion.getThemedString(context, R.attr.ids_banner_button_default_alignment) == "start") {
            button.size = IDSButtonInterface.ButtonSize.Mini
        } else {
            button.size = IDSButtonInterface.ButtonSize.Standard
        }
    }

    /**
     * Requires the button background to be a LayerDrawable whose button_overlay layer is a
     * GradientDrawable. Any other background, or a missing layer, makes the cast throw.
     */
    private fun initButtonBackgroundRadius(button: IDSButton) {
        (((button.background as LayerDrawable).findDrawableByLayerId(R.id.button_overlay)) as GradientDrawable)
                .cornerRadius = Companion.getThemedDimension(context, R.attr.ids_banner_button_default_background_radius).toFloat()
    }

    private fun initButtonTypography(button: IDSButton) {
        Companion.setTypography(button, R.attr.ids_banner_button_default_text_color, R.attr.ids_banner_button_default_font, 0
                , R.attr.ids_banner_button_default_font_size, R.attr.ids_banner_button_default_font_weight,
                R.attr.ids_banner_button_default_line_height)
    }

    private fun initBanner() {
        orientation = LinearLayout.VERTICAL
        initComponent()
    }

    private fun initComponent() {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.ids_banner, this, true)
        bindComponentViews()
        if (!isInEditMode) {
            initComponentDesignData()
        }
    }

    private fun bindComponentViews() {
        mContainer = findViewById(R.id.idsBannerContainer)
        mIcon = findViewById(R.id.idsBannerIcon)
        mMessageTextView = findViewById(R.id.idsBannerMessage)
        mLlButtonGroup = findViewById(R.id.idsBannerButtonGroup)
        mLlMessageGroup = findViewById(R.id.llIconTitleMessage)
        mBottomBorder = findViewById(R.id.idsBannerBottomBorder)
        titleTextView = findViewById(R.id.idsBannerTitle)
    }

    //init component design properties
    private fun initComponentDesignData() {
        // Applies the full themed styling; it is run from init and again by each setType call.
        initContainerAndBorderDesignData()
        initIconDesignData()
        initTitle()
        initMessageFontDesignData()
        initButtonAlignment()
    }

    private fun initContainerAndBorderDesignData() {
        initContainerPaddingDesignData()
        initContentPaddingDesignData()
        initButtonPaddingDesignData()
        initBottomBorderDesignData()
        initContainerElevationDesignData()
        initBorderDesignData()
    }

    private fun initBorderDesignData() {
        setBorderMargin()
        setupBorderDrawable()
    }

    private fun setBorderMargin() {
        with(mContainer) {
            (layoutParams as MarginLayoutParams).apply {
                leftMargin = Companion.getThemedDimension(context, R.attr.ids_banner_border_default_spacing_left)
                topMargin = Companion.getThemedDimension(context, R.attr.ids_banner_border_default_spacing_top)
                rightMargin = Companion.getThemedDimension(context, R.attr.ids_banner_border_default_spacing_right)
                bottomMargin = Companion.getThemedDimension(context, R.attr.ids_banner_border_default_spacing_bottom)
                // Assigning the params back makes the container pick up the new margins on its
                // next layout.
                layoutParams = this
            }
        }
    }

    private fun setupBorderDrawable() {
        // The drawable is mutated so that radius and stroke changes don't alter other drawables
        // loaded from the same resource. If the resource is null, the container background is left
        // unchanged.
        val borderDrawable = ContextCompat.getDrawable(context, R.drawable.ids_banner_border)?.mutate() as GradientDrawable?
        borderDrawable?.let {
            setBorderRadius(it)
            setBorderStroke(it)
            ViewCompat.setBackground(mContainer, borderDrawable)
        }
    }

    private fun setBorderRadius(borderDrawable: GradientDrawable) {
        borderDrawable.cornerRadius = Companion.getThemedDimension(context, R.attr.ids_banner_border_default_radius).toFloat()
    }

    private fun setBorderStroke(borderDrawable: GradientDrawable) {
        borderDrawable.setStroke(Companion.getThemedDimension(context, R.attr.ids_banner_border_default_stroke), getBorderColor())
    }

    @ColorInt
    private fun getBorderColor(): Int {
        // The custom type, and any type not listed, uses the custom border color.
        return when (bannerType) {
            BannerType.error -> Companion.getThemedColor(context, R.attr.ids_banner_border_error_color)
            BannerType.warning -> Companion.getThemedColor(context, R.attr.ids_banner_border_warning_color)
            BannerType.info -> Companion.getThemedColor(context, R.attr.ids_banner_border_info_color)
            else -> Companion.getThemedColor(context, R.attr.ids_banner_border_custom_color)
        }
    }

    private fun initContainerElevationDesignData() {
        // The anchored elevation is read as a themed dimension, while the default elevation is
        // read as a themed integer.
        elevation = if (anchored) {
            Companion.getThemedDimension(context, R.attr.ids_banner_container_anchored_elevation).toFloat()
        } else {
            Companion.getThemedInteger(context, R.attr.ids_banner_container_default_elevation).toFloat()
        }
    }

    private fun initBottomBorderDesignData() {
        // The banner's own background color is set here along with the bottom border color and
        // height.
        setBackgroundColor(Companion.getThemedColor(context, R.attr.ids_banner_container_default_background_color))
        mBottomBorder.setBackgroundColor(Companion.getThemedColor(context, R.attr.ids_banner_container_default_border_color))
        with(mBottomBorder.layoutParams) {
            height = if (anchored) {
                Companion.getThemedDimension(context, R.attr.ids_banner_container_anchored_border)
            } else {
                Companion.getThemedDimension(context, R.attr.ids_banner_container_default_border)
            }
            mBottomBorder.layoutParams = this
        }
    }

    private fun initButtonPaddingDesignData() {
        // Only horizontal padding is applied to the button row; top and bottom stay zero.
        val left = Companion.getThemedDimension(context, R.attr.ids_banner_button_default_spacing_left)
        val right = Companion.getThemedDimension(context, R.attr.ids_banner_button_default_spacing_right)
        // LL Padding = Button Padding.
        mLlButtonGroup.setPadding(left, 0, right, 0)
    }

    private fun initContentPaddingDesignData() {
        val right = Companion.getThemedDimension(context, R.attr.ids_banner_content_text_default_spacing_right)
        val bottom = Companion.getThemedDimension(context, R.attr.ids_banner_content_text_default_spacing_bottom)
        // Top and Left is set to zero.
        mLlMessageGroup.setPadding(0, 0, right, bottom)
    }

    private fun initContainerPaddingDesignData() {
        val left = Companion.getThemedDimension(context, R.attr.ids_banner_container_default_spacing_left)
        val top = Companion.getThemedDimension(context, R.attr.ids_banner_container_default_spacing_top)
        val bottom = Companion.getThemedDimension(context, R.attr.ids_banner_container_default_spacing_bottom)
        val right = Companion.getThemedDimension(context, R.attr.ids_banner_container_default_spacing_right)
        mContainer.setPadding(left, top, right, bottom)
    }

    private fun initTitle() {
        // Visibility and styling are applied only for non-empty text, so an empty title keeps
        // whatever visibility the layout gave it.
        if (!TextUtils.isEmpty(getTitle())) {
            titleTextView.visibility = View.VISIBLE
            initTitleTextViewMargin()
            initTitleFontDesignData()
        }
    }

    private fun initTitleTextViewMargin() {
        with(titleTextView.layoutParams) {
            (this as MarginLayoutParams).bottomMargin = Companion.getThemedDimension(context, R.attr.ids_banner_content_title_default_spacing_bottom)
            titleTextView.layoutParams = this
        }
    }

    private fun initTitleFontDesignData() {
        // The typography call gets a transparent color argument, and the real color is set on the
        // next line, so the title color comes only from getTitleTextColor.
        Companion.setTypography(titleTextView, android.R.color.transparent,
                R.attr.ids_banner_content_title_default_font, 0,
                R.attr.ids_banner_content_title_default_font_size,
                R.attr.ids_banner_content_title_default_font_weight,
                R.attr.ids_banner_content_title_default_line_height)
        titleTextView.setTextColor(getTitleTextColor(bannerType))
    }

    @ColorInt
    private fun getTitleTextColor(type: BannerType): Int = if (titleColor == 0) {
        getTitleTextColorPerBannerType(type)
    } else {
        titleColor
    }

    private fun getTitleTextColorPerBannerType(type: BannerType): Int = when (type) {
        BannerType.error -> Companion.getThemedColor(context, R.attr.ids_banner_content_title_error_color)
        BannerType.warning -> Companion.getThemedColor(context, R.attr.ids_banner_content_title_warning_color)
        BannerType.info -> Companion.getThemedColor(context, R.attr.ids_banner_content_title_info_color)
        else -> Companion.getThemedColor(context, R.attr.ids_banner_content_title_default_color)
    }


    private fun initMessageFontDesignData() {
        // As with the title, the color passed to setTypography is replaced right away by
        // getMessageTextColor.
        Companion.setTypography(mMessageTextView, android.R.color.transparent,
                R.attr.ids_banner_content_text_default_font, 0,
                R.attr.ids_banner_content_text_default_font_size,
                R.attr.ids_banner_content_text_default_font_weight,
                R.attr.ids_banner_content_text_default_line_height)
        mMessageTextView.setTextColor(getMessageTextColor(bannerType))
    }

    @ColorInt
    private fun getMessageTextColor(type: BannerType): Int = if (messageColor == 0) {
        getMessageTextColorPerBannerType(type)
    } else {
        messageColor
    }

    private fun getMessageTextColorPerBannerType(type: BannerType): Int = when (type) {
        BannerType.error -> Companion.getThemedColor(context, R.attr.ids_banner_content_text_error_color)
        BannerType.warning -> Companion.getThemedColor(context, R.attr.ids_banner_content_text_warning_color)
        BannerType.info -> Companion.getThemedColor(context, R.attr.ids_banner_content_text_info_color)
        else -> Companion.getThemedColor(context, R.attr.ids_banner_content_text_default_color)
    }

    private fun initButtonAlignment() {
        // Only the exact string "start" gives START; any other value, including a missing one,
        // gives END.
        mLlButtonGroup.gravity = when (Companion.getThemedString(context, R.attr.ids_banner_button_default_alignment)) {
            "start" -> Gravity.START
            else -> Gravity.END
        }
    }

    // Icon related design properties
    private fun initIconDesignData() {
        // Both layers must resolve or the icon is hidden, so a custom type with no Uris shows no
        // icon. Tints are applied after any Uri is resolved, so Uri drawables are tinted too.
        val iconMark = getIconMarkDrawable(bannerType)
        val iconBackground = getIconBackgroundDrawable(bannerType)
        if (iconMark != null && iconBackground != null) {
            iconMark.setTint(getIconMarkDrawableColor(bannerType))
            iconBackground.setTint(getIconBackgroundDrawableColor(bannerType))
            // LayerDrawable draws the first element first, so the mark is painted over the
            // background.
            initIconImageView(LayerDrawable(arrayOf(iconBackground, iconMark)))
        } else {
            initNoIcon()
        }
    }

    private fun initIconImageView(iconDrawable: Drawable) {
        mIcon.visibility = View.VISIBLE
        mIcon.setImageDrawable(iconDrawable.mutate())
        // Sizing is posted to run later on the UI thread, after the current work in the message
        // queue, and sets the themed height, width and right margin.
        mIcon.post(object : Runnable {
            override fun run() {
                initIconLayout()
            }

            private fun initIconLayout() {
                initIconLayoutParameters()
                initIconLayoutSpacingToText()
            }

            private fun initIconLayoutParameters() {
                with(mIcon.layoutParams) {
                    height = Companion.getThemedDimension(context, R.attr.ids_banner_icon_default_height)
                    width = Companion.getThemedDimension(context, R.attr.ids_banner_icon_default_width)
                    mIcon.layoutParams = this
                }
            }

            private fun initIconLayoutSpacingToText() {
                with(mIcon.layoutParams) {
                    (this as MarginLayoutParams).rightMargin = Companion.getThemedDimension(context, R.attr.ids_banner_icon_default_spacing_right)
                }
            }
        })
    }

    private fun initNoIcon() {
        // Resource id 0 clears the image, and GONE drops the icon from layout so the text shifts
        // to fill its space.
        mIcon.setImageResource(0)
        mIcon.visibility = View.GONE
    }

    private fun getIconMarkDrawable(type: BannerType): Drawable? {
        var drawable: Drawable? = null
        val drawableId = getIconMarkDrawableId(type)
        if (drawableId != 0) {
            drawable = ContextCompat.getDrawable(context, drawableId)
        }
        // A set Uri always replaces the themed drawable, even when it resolves to null. In that
        // case the icon is hidden rather than falling back to the theme.
        iconMarkUri?.let { drawable = resolveIconUri(it) }
        return drawable
    }

    private fun getIconBackgroundDrawable(type: BannerType): Drawable? {
        var drawable: Drawable? = null
        val drawableId = getIconBackgroundDrawableId(type)
        if (drawableId != 0) {
            drawable = ContextCompat.getDrawable(context, drawableId)
        }
        iconBackgroundUri?.let { drawable = resolveIconUri(it) }
        return drawable
    }

    /**
     * Returns 0 for custom, so no themed mark drawable is loaded unless a Uri supplies one.
     */
    private fun getIconMarkDrawableId(type: BannerType) = when (type) {
        BannerType.info -> Companion.getThemedResourceId(context, R.attr.ids_banner_icon_info_icon)
        BannerType.warning -> Companion.getThemedResourceId(context, R.attr.ids_banner_icon_warning_icon)
        BannerType.error -> Companion.getThemedResourceId(context, R.attr.ids_banner_icon_error_icon)
        else -> 0
    }

    private fun getIconBackgroundDrawableId(type: BannerType) = when (type) {
        BannerType.info -> Companion.getThemedResourceId(context, R.attr.ids_banner_icon_info_background_icon)
        BannerType.warning -> Companion.getThemedResourceId(context, R.attr.ids_banner_icon_warning_background_icon)
        BannerType.error -> Companion.getThemedResourceId(context, R.attr.ids_banner_icon_error_background_icon)
        else -> 0
    }

    @ColorInt
    private fun getIconMarkDrawableColor(type: BannerType): Int = if (iconMarkColor == 0) {
        getIconMarkDrawableColorPerBannerType(type)
    } else {
        iconMarkColor
    }

    @ColorInt
    private fun getIconBackgroundDrawableColor(type: BannerType): Int = if (iconBackgroundColor == 0) {
        getIconBackgroundDrawableColorPerBannerType(type)
    } else {
        iconBackgroundColor
    }

    private fun getIconMarkDrawableColorPerBannerType(type: BannerType) = when (type) {
        BannerType.info -> Companion.getThemedColor(context, R.attr.ids_banner_icon_info_color)
        BannerType.warning -> Companion.getThemedColor(context, R.attr.ids_banner_icon_warning_color)
        BannerType.error -> Companion.getThemedColor(context, R.attr.ids_banner_icon_error_color)
        else -> Companion.getThemedColor(context, R.attr.ids_banner_icon_default_color)
    }

    private fun getIconBackgroundDrawableColorPerBannerType(type: BannerType) = when (type) {
        BannerType.info -> Companion.getThemedColor(context, R.attr.ids_banner_icon_info_background_color)
        BannerType.warning -> Companion.getThemedColor(context, R.attr.ids_banner_icon_warning_background_color)
        BannerType.error -> Companion.getThemedColor(context, R.attr.ids_banner_icon_error_background_color)
        else -> Companion.getThemedColor(context, R.attr.ids_banner_icon_default_background_color)
    }

    /**
     * Returns null when the resolver gives no stream or the Uri is not found; other exceptions
     * propagate. use closes the stream after decoding, and the Uri string serves as the drawable's
     * source name.
     */
    private fun resolveIconUri(uri: Uri): Drawable? = try {
        context.contentResolver.openInputStream(uri)?.use { Drawable.createFromStream(it, uri.toString()) }
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
        null
    }

    // Init component XML Attributes
    private fun initBannerXmlAttributes(attributeSet: AttributeSet?) {
        // The type is read before the title and message, so their colors already follow it. The
        // array is recycled once, after all three reads.
        val typedArray = context.theme.obtainStyledAttributes(attributeSet, R.styleable.IDSBanner, 0, 0)
        initBannerTypeXmlAttribute(typedArray)
        initBannerTitleXmlAttribute(typedArray)
        initBannerMessageXmlAttribute(typedArray)
        typedArray.recycle()
    }

    private fun initBannerTitleXmlAttribute(typedArray: TypedArray) {
        // A missing attribute leaves the title untouched. In edit mode the mock setter is used so
        // that no themed lookup runs.
        typedArray.getString(R.styleable.IDSBanner_bannerTitle)?.let {
            if (isInEditMode) {
                setMockTitle(it)
            } else {
                setTitle(it)
            }
        }
    }


    private fun initBannerMessageXmlAttribute(typedArray: TypedArray) {
        // A missing attribute leaves the message untouched. Edit mode routes to setMockMessage for
        // the same reason as the title.
        typedArray.getString(R.styleable.IDSBanner_bannerMessage)?.let {
            if (isInEditMode) {
                setMockMessage(it)
            } else {
                setMessage(it)
            }
        }
    }

    private fun initBannerTypeXmlAttribute(typedArray: TypedArray) {
        val type = typedArray.getInt(R.styleable.IDSBanner_bannerType, BannerType.custom.ordinal)
        // The XML integer is used as an index into declaration order, so the attribute's enum
        // values must follow that order. An absent attribute yields the custom constant, and an
        // index outside the range throws.
        setType(BannerType.values()[type])
    }

    @VisibleForTesting
    fun setMockContainer() {
        // Inside this block, setPadding applies to the container. Margins are zeroed and fixed
        // dp-based padding replaces the themed spacing: the message group gets right and bottom,
        // the container gets left, top and bottom.
        with(mContainer) {
            (layoutParams as MarginLayoutParams).apply {
                leftMargin = 0
                topMargin = 0
                rightMargin = 0
                bottomMargin = 0
                layoutParams = this
            }

            val px16dp = Utility.getPixelsFromDP(16f)
            val px8dp = Utility.getPixelsFromDP(8f)
            mLlMessageGroup.setPadding(0, 0, px16dp, px8dp)
            setPadding(px16dp, px16dp, 0, px8dp)
        }
    }

    @VisibleForTesting
    fun setMockTitle(title: String?) {
        titleTextView.text = title
        // Like initTitle, this does nothing for empty text. The bottom margin is a raw pixel
        // value, and the color has one fixed value for error and another for every other type.
        if (!TextUtils.isEmpty(title)) {
            titleTextView.visibility = View.VISIBLE
            with(titleTextView.layoutParams) {
                (this as MarginLayoutParams).bottomMargin = 4
                titleTextView.layoutParams = this
            }

            val titleColor: String = when (bannerType) {
                BannerType.error -> "#D52B1E"
                else -> "#393A3D"
            }
            titleTextView.setTextColor(Color.parseColor(titleColor))
        }

    }

    @VisibleForTesting
    fun setMockMessage(message: String?) {
        mMessageTextView.text = message
        // The fixed color is applied whatever the type.
        mMessageTextView.setTextColor(Color.parseColor("#393A3D"))
    }

    @VisibleForTesting
    fun setMockIcon() {
        // Custom maps to 0 for both drawables, which leads to initNoIcon. Warning pairs its mark
        // with a triangle background; info and error use a circle.
        val iconBadgeDrawableId: Int = when (bannerType) {
            BannerType.info -> R.drawable.ids_badge_info_mark_ids
            BannerType.warning -> R.drawable.ids_badge_warning_mark_ids
            BannerType.error -> R.drawable.ids_badge_critical_mark_ids
            else -> 0
        }
        val iconBadgeDrawableBackgroundId: Int = when (bannerType) {
            BannerType.info -> R.drawable.ids_badge_circle_bg
            BannerType.warning -> R.drawable.ids_badge_triangle_bg
            BannerType.error -> R.drawable.ids_badge_circle_bg
            else -> 0
        }
        val drawableColor: String = when (bannerType) {
            BannerType.info -> "#0077C5"
            BannerType.warning -> "#F95700"
            BannerType.error -> "#D52B1E"
            else -> "#0077C5"
        }

        if (iconBadgeDrawableId != 0 && iconBadgeDrawableBackgroundId != 0) {
            val iconBackgroundDrawable = ContextCompat.getDrawable(context, iconBadgeDrawableBackgroundId)
            if (iconBackgroundDrawable != null) {
                iconBackgroundDrawable.setTint(Color.parseColor(drawableColor))
            }
            val iconBadgeDrawable = ContextCompat.getDrawable(context, iconBadgeDrawableId)
            if (iconBadgeDrawable != null) {
                // The background takes the per-type fixed color while the mark is always white, so
                // the mark stands out on top of the layered icon.
                iconBadgeDrawable.setTint(Color.WHITE)
            }
            mIcon.visibility = View.VISIBLE
            mIcon.setImageDrawable(LayerDrawable(arrayOf(iconBackgroundDrawable, iconBadgeDrawable)))
        } else {
            initNoIcon()
        }
    }
}
