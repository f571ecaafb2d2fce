package com.intuit.uicomponents

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar

import com.intuit.uicomponents.IDSBaseDesignData.Companion.getThemedColor
import com.intuit.uicomponents.IDSBaseDesignData.Companion.getThemedDimension
import com.intuit.uicomponents.IDSBaseDesignData.Companion.getThemedString
import com.intuit.uicomponents.IDSBaseDesignData.Companion.setTypography

import kotlin.jvm.JvmOverloads

/**
 * The IDSToolbar is a container designed to display content that acts as an action to primary
 * tasks(e.g. tappable main menu).
 *
 * Besides the standard toolbar title, navigation icon and menu, it can show a custom title
 * and a custom brand logo, styled and aligned based on intuit.ids settings.
 */

open class IDSToolbar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        @AttrRes defStyleAttr: Int = R.attr.toolbarStyle
) : Toolbar(context, attrs, defStyleAttr) {

    companion object {
        /**
         * These are lookup keys compared in getContentGravityFromDesignData to choose a theme
         * attribute. They are not alignment values themselves.
         */
        const val logoNormalAlignment = "logoNormalAlignment"
        const val titleTextNormalAlignment = "titleTextNormalAlignment"
    }

    val customTitleTextView = TextView(context)
    val customLogoImageView = ImageView(context)

    init {
        // The custom views are added before any title view Toolbar creates itself, so they come
        // first in child order.
        addView(customTitleTextView)
        addView(customLogoImageView)
        // Property initializers run before this block, in declaration order, so both custom views
        // exist here. Styling runs only after they are added as children.
        initToolbarDesignData()
    }

    /**
     * Set a drawable as the content of the navigation button.
     *
     * @param icon drawable to set as the navigation button icon.
     */
    override fun setNavigationIcon(icon: Drawable?) {
        super.setNavigationIcon(icon)
        // This runs after super so navigationIcon already holds the new icon. With a null icon,
        // color and spacing are left unchanged.
        initNavigationIconDD()
    }

    /**
     * Set a drawable as the content of the navigation button.
     *
     * @param resId resource id of a drawable to set as the navigation icon.
     */
    override fun setNavigationIcon(@DrawableRes resId: Int) {
        super.setNavigationIcon(resId)
        initNavigationIconDD()
    }

    /**
     * Inflate a menu resource into this toolbar.
     *
     * @param resId ID of a menu resource to inflate.
     */
    override fun inflateMenu(@MenuRes resId: Int) {
        super.inflateMenu((resId))
        // Tinting runs after inflation so newly added items are included. Every item in the menu
        // is retinted on each call, including items inflated earlier.
        initRightActionDD()
    }

    /**
     * Set the toolbar's title.
     *
     * @param resId Resource ID of a string to set as the title
     */
    override fun setTitle(@StringRes resId: Int) {
        super.setTitle(resId)
        // Styling runs after super because Toolbar may only create its title view once a title has
        // been set.
        initTitleDesignData()
    }

    /**
     * Set the toolbar's title.
     *
     * @param title Title to set.
     */
    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        // Styling runs after super because Toolbar may only create its title view once a title has
        // been set.
        initTitleDesignData()
    }

    /**
     * Set the toolbar's title
     * The title's alignment comes from intuit.ids settings.
     *
     * @param titleResId Resource ID of a string to set as the title
     */
    fun setCustomTitle(@StringRes titleResId: Int) {
        customTitleTextView.setText(titleResId)
        // The layout params are replaced on every call, so the alignment from the most recent call
        // wins.
        customTitleTextView.layoutParams = getLayoutParams(titleTextNormalAlignment)
        initCustomTitleViewDD()
    }

    /**
     * Set the toolbar's title
     * The title's alignment comes from intuit.ids settings.
     *
     * @param title Title to set.
     */
    fun setCustomTitle(title: CharSequence) {
        customTitleTextView.text = title
        customTitleTextView.layoutParams = getLayoutParams(titleTextNormalAlignment)
        initCustomTitleViewDD()
    }

    /**
     * Set the toolbar's title
     *
     * @param titleResId Resource ID of a string to set as the title
     * @param alignment Alignment of the title.
     */
    fun setCustomTitle(@StringRes titleResId: Int, alignment: ContentAlignment) {
        customTitleTextView.setText(titleResId)
        customTitleTextView.layoutParams = getLayoutParams(alignment)
        initCustomTitleViewDD()
    }

    /**
     * Set the toolbar's title
     *
     * @param title Title to set
     * @param alignment Alignment of the title.
     */
    fun setCustomTitle(title: CharSequence, alignment: ContentAlignment) {
        customTitleTextView.text = title
        customTitleTextView.layoutParams = getLayoutParams(alignment)
        initCustomTitleViewDD()
    }

    /**
     * Set the toolbar's logo to a resource identified by the given resource ID.
     * The logo's alignment comes from intuit.ids settings.
     *
     * @param logoResId Resource id of the logo to set.
     */
    fun setCustomLogo(@DrawableRes logoResId: Int) {
        customLogoImageView.setImageResource(logoResId)
        // The layout params are replaced on every call, so the alignment from the most recent call
        // wins.
        customLogoImageView.layoutParams = getLayoutParams(logoNormalAlignment)
        initCustomLogoImageViewDD()
    }

    /**
     * Set the toolbar's logo to the given drawable.
     * The logo's alignment comes from intuit.ids settings.
     *
     * @param drawable The drawable to set as the toolbar's logo.
     */
    fun setCustomLogo(drawable: Drawable) {
        customLogoImageView.setImageDrawable(drawable)
        customLogoImageView.layoutParams = getLayoutParams(logoNormalAlignment)
        initCustomLogoImageViewDD()
    }

    /**
     * Set the toolbar's logo to a resource identified by the given resource ID.
     *
     * @param logoResId Resource ID of the drawable to set as the toolbar's logo.
     * @param alignment Alignment of the logo.
     */
    fun setCustomLogo(@DrawableRes logoResId: Int, alignment: ContentAlignment) {
        customLogoImageView.setImageResource(logoResId)
        customLogoImageView.layoutParams = getLayoutParams(alignment)
        initCustomLogoImageViewDD()
    }

    /**
     * Set the toolbar's logo to the given drawable.
     *
     * @param drawable The drawable to set as the toolbar's logo.
     * @param alignment Alignment of the logo.
     */
    fun setCustomLogo(drawable: Drawable?, alignment: ContentAlignment) {
        customLogoImageView.setImageDrawable(drawable)
        customLogoImageView.layoutParams = getLayoutParams(alignment)
        initCustomLogoImageViewDD()
    }

    /**
     * initialize design data for the toolbar container, title and
     * navigation icon based on intuit.ids settings.
     */
    private fun initToolbarDesignData() {
        // Order matters. The container is styled first, then the title, then the navigation icon,
        // which may set contentInsetStartWithNavigation.
        initContainerDD()
        initTitleDesignData()
        initNavigationIconDD()
    }

    /**
     * initialize container color, elevation, height of toolbar
     */
    private fun initContainerDD() {
        /* Set color according to intuit.ids settings */
        setBackgroundColor(getThemedColor(context, R.attr.ids_app_bar_container_default_background_color))
        /* Set elevation for toolbar */
        elevation = getThemedDimension(context, R.attr.ids_app_bar_container_default_elevation).toFloat()
        /* Set layout height based on intuit.ids settings.
        *  It is set after layout, once the layout params are available. */
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // OnGlobalLayout fires on every layout pass. Removing the listener first means the
                // themed height is applied only once, so later height changes made by callers are
                // not overwritten on the next pass.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                // The listener defers this because layoutParams are only assigned once the view is
                // attached to a parent, so they cannot be set from the constructor.
                layoutParams.height = getThemedDimension(context, R.attr.ids_app_bar_container_default_height)
            }
        })
    }

    /**
     * initialize title color and font related properties based on intuit.ids settings.
     */
    private fun initTitleDesignData() {
        setTitleTextColor(getThemedColor(context, R.attr.ids_app_bar_title_default_color))
        updateChildTextViewDesignData()
    }

    /**
     * initialize design data for the toolbar TextView
     */
    private fun updateChildTextViewDesignData() {
        /* Iterate through the children of the toolbar and find the
        *  first textView other than the custom title and update its styling.
        */
        for (count in 0 until childCount) {
            // Only the first TextView in child order is styled, past the custom title view (which
            // initCustomTitleViewDD styles). Any later TextView children keep their current
            // typography.
            getChildAt(count)?.let {
                if (it is TextView && it !== customTitleTextView) {
                    updateTypographyDesignData(it)
                    /* No need to continue once
                    *  we have found the textView.
                    */
                    return
                }
            }
        }
    }

    /**
     * initialize design data for the custom title for toolbar and set id.
     */
    private fun initCustomTitleViewDD() {
        // The id is fixed, so every toolbar's custom title view carries the same id.
        customTitleTextView.setId(R.id.ids_toolbarTitleTextView)
        updateTypographyDesignData(customTitleTextView)
    }

    /**
     * Initialize title font related properties based on intuit.ids settings
     */
    private fun updateTypographyDesignData(titleTextView: TextView) {
        setTypography(titleTextView,
                R.attr.ids_app_bar_title_default_color,
                R.attr.ids_app_bar_title_default_font,
                0,
                R.attr.ids_app_bar_title_default_font_size,
                R.attr.ids_app_bar_title_default_font_weight,
                R.attr.ids_app_bar_title_default_line_height
        )
    }

    /**
     * initialize design data for the custom logo image view for toolbar and set id.
     */
    private fun initCustomLogoImageViewDD() {
        // The id is fixed, so every toolbar's custom logo view carries the same id.
        customLogoImageView.setId(R.id.ids_toolbarLogoImageView)
        customLogoImageView.isFocusable = true
        /* Customize logo image view styles */
        customLogoImageView.maxWidth = getThemedDimension(context, R.attr.ids_app_bar_logo_default_max_width)
        customLogoImageView.maxHeight = getThemedDimension(context, R.attr.ids_app_bar_logo_default_max_height)
    }

    /**
     * initialize the action icon colors of the menu
     * based on intuit.ids settings.
     */
    private fun initRightActionDD() {
        /* find the action icons added in the menu and update their colors. */
        val menu = this.menu
        // Reads the menu as it is at call time. An empty menu leaves nothing to tint.
        for (count in 0 until menu.size()) {
            val item = menu.getItem(count)
            // SRC_IN keeps the icon's alpha shape and replaces its color. Items without an icon
            // are skipped.
            item.icon?.setColorFilter(getThemedColor(context, R.attr.ids_app_bar_action_icon_default_color), PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * initializes the color and right spacing for the navigation icon
     * based on intuit.ids settings.
     */
    private fun initNavigationIconDD() {
        val color = getThemedColor(context, R.attr.ids_app_bar_navigation_icon_default_color)
        // The spacing is only applied while an icon is present. Removing the icon leaves the last
        // inset in place.
        navigationIcon?.let {
            /* Set color */
            it.setColorFilter(color, PorterDuff.Mode.SRC_IN)

            /* Set right spacing */
            contentInsetStartWithNavigation =
                    getThemedDimension(context, R.attr.ids_app_bar_navigation_icon_default_spacing_right)
        }
    }

    /**
     * Returns the layout parameters for a custom content view.
     */
    private fun getLayoutParams(alignment: ContentAlignment): Toolbar.LayoutParams {
        // Both dimensions wrap content, so only gravity decides where the view sits inside the
        // toolbar.
        return Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                getContentGravity(alignment))
    }

    /**
     * Returns the layout parameters for a custom content view.
     */
    private fun getLayoutParams(contentType: String): Toolbar.LayoutParams {
        return Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                getContentGravityFromDesignData(contentType))
    }

    /**
     * Returns the Gravity(Constants) based on the alignment provided by the caller of the
     * api setCustomTitle or setCustomLogo.
     */
    private fun getContentGravity(alignment: ContentAlignment) = when (alignment) {
        // START and END follow layout direction, so LEFT and RIGHT mirror in right-to-left
        // locales.
        ContentAlignment.LEFT -> Gravity.START or Gravity.CENTER_VERTICAL
        ContentAlignment.CENTER -> Gravity.CENTER
        ContentAlignment.RIGHT -> Gravity.END or Gravity.CENTER_VERTICAL
    }

    /**
     * Returns the Gravity(Constants) based on the Design data for the corresponding type(logo/title).
     */
    private fun getContentGravityFromDesignData(contentType: String): Int {
        // An unrecognized contentType keeps the empty string, which getGravity maps to
        // Gravity.CENTER.
        var alignment = ""
        if (contentType == logoNormalAlignment) {
            alignment = getThemedString(context, R.attr.ids_app_bar_logo_default_alignment)
        } else if (contentType == titleTextNormalAlignment) {
            alignment = getThemedString(context, R.attr.ids_app_bar_title_default_alignment)
        }
        return getGravity(alignment)
    }

    /**
     * Returns the Gravity(Constants) based on the Design data alignment string("left",
     * "right", anything else is centered)
     */
    private fun getGravity(alignmentDD : String) = when {
        // The match is exact and case-sensitive. For example, "Left" or " left" falls through to
        // Gravity.CENTER.
        alignmentDD == "left" -> Gravity.START or Gravity.CENTER_VERTICAL
        alignmentDD == "right" -> Gravity.END or Gravity.CENTER_VERTICAL
        else -> Gravity.CENTER
    }

    /**
     * Enum used to define the ContentAlignment of the custom toolbar content.
     */
    enum class ContentAlignment { LEFT, CENTER, RIGHT }

}
