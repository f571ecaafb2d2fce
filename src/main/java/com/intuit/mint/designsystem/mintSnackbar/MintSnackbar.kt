package com.intuit.mint.designsystem.mintSnackbar

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.intuit.mint.designsystem.R
import com.intuit.mint.designsystem.utils.DesignSystemUtils

/**
 * This class extends [BaseTransientBottomBar] and serves as the main entry point for creating
 * Snackbars.
 *  - Uses the [MintSnackbar.make] method to create instance of the Snackbar.
 *  - The Snackbar is built upon the Material Components `BaseTransientBottomBar` class.
 *  - The Snackbar's content is provided by `MintSnackbarView`
 */
class MintSnackbar private constructor(parent: ViewGroup, private val content: MintSnackbarView) :
    BaseTransientBottomBar<MintSnackbar>(parent, content, content) {

    // The color of the Snackbar action text.
    @ColorRes
    var actionColor: Int? = null
        set(value) {
            field = value
            // A null value is stored but leaves the view unchanged, so setting null never reverts
            // the color already shown.
            value?.let {
                content.setActionTextColor(it)
            }
        }

    // The dimension resource of the Snackbar action text size.
    var actionSize: Int? = null
        set(value) {
            field = value
            // Null is ignored the same way. Neither theme sets this, so the text keeps its layout
            // size until a value is given.
            value?.let {
                content.setActionTextSize(it)
            }
        }

    // The color of the Snackbar.
    @ColorRes
    var backgroundColor: Int? = null
        set(value) {
            field = value
            value?.let {
                content.setSnackbarBackground(it)
            }
        }

    // The color of the Snackbar comment text.
    @ColorRes
    var commentColor: Int? = null
        set(value) {
            field = value
            value?.let {
                content.setCommentTextColor(it)
            }
        }

    // The dimension resource of the Snackbar comment text size.
    var commentSize: Int? = null
        set(value) {
            field = value
            value?.let {
                content.setCommentTextSize(it)
            }
        }

    // The tint of the Snackbar icon.
    @ColorRes
    var iconTint: Int? = null
        set(value) {
            field = value
            value?.let {
                content.setIconTint(it)
            }
        }

    init {
        // Clears the bar's own background so that only the content view's tinted background is
        // visible.
        view.setBackgroundColor(ContextCompat.getColor(view.context, android.R.color.transparent))
        // Dark is the default. A later call to setLightTheme overrides all four colors because
        // each assignment goes through its setter.
        setDarkTheme()
    }

    // sets the theme of the Snackbar to dark mode.
    fun setDarkTheme() {
        // Each assignment runs the property setter, so the view updates at once. Text sizes are
        // not touched by either theme.
        backgroundColor = R.color.mercury_gray_01
        commentColor = R.color.mercury_white
        actionColor = R.color.mercury_green_03
        iconTint = R.color.mercury_green_04
    }

    // sets the theme of the Snackbar to light mode.
    fun setLightTheme() {
        backgroundColor = R.color.mercury_white
        commentColor = R.color.mercury_gray_01
        actionColor = R.color.mercury_green_01
        iconTint = R.color.mercury_green_02
    }

    /**
     * Sets the icon drawable for the Snackbar.
     *
     * @param newIcon The drawable resource ID of the new icon to be set.
     */
    fun setIcon(newIcon: Int) {
        content.setIcon(newIcon)
        // Setting an icon also shows it. Nothing in this class hides the icon again.
        content.setIconVisibility(View.VISIBLE)
    }

    /**
     * Sets the icon dynamically based on the provided ID and a custom callback function.
     *
     * This method enables replacing the default behavior of setting the icon using a
     * drawable resource ID. Instead, it accepts a function that allows for more flexible
     * icon customization. The function takes two parameters:
     *
     * - A String identifier or key that supplies information to the callback
     *   function regarding which icon to set.
     * - An instance of [ImageView] to be manipulated within the callback function.
     *
     * By using this method, developers can implement custom logic to dynamically set icons
     * based on various conditions or requirements.
     *
     * @param imgString A String used to identify or retrieve information for the icon.
     * @param callback A function that accepts the String identifier and an [ImageView], defining
     * how the icon should be set
     */
    fun setIconWithFxn(imgString: String, callback: (String, ImageView) -> Unit) {
        content.setIconWithFxn(imgString, callback)
        content.setIconVisibility(View.VISIBLE)
    }

    /**
     * Sets the action text and listener for the Snackbar.
     *
     * @param actionText The text to be displayed for the action.
     * @param listener The listener to be called when the action is clicked.
     */
    fun setAction(actionText: String, listener: View.OnClickListener) {
        content.setActionText(actionText)
        content.setActionListener(listener)
        // The action stays at its layout visibility until this is called.
        content.setActionVisibility(View.VISIBLE)
    }

    /**
     * Sets the text appearance of the Snackbar comment.
     *
     * @param style The style resource ID for the comment text.
     */
    fun setCommentTextAppearance(@StyleRes style: Int) {
        content.setCommentTextAppearance(style)
    }

    /**
     * Sets the text appearance of the Snackbar action.
     *
     * @param style The style resource ID for the action text.
     */
    fun setActionTextAppearance(@StyleRes style: Int) {
        content.setActionTextAppearance(style)
    }

    companion object {

        /**
         * Creates a Snackbar with the custom Snackbar view,
         * rooted to a suitable parent found from the given view.
         *
         * @param parentView The view to find a parent from.
         * @param description The description text to show.
         * @param duration How long to display the message.
         */
        fun make(
            parentView: View,
            description: String,
            duration: Int = BaseTransientBottomBar.LENGTH_LONG
        ): MintSnackbar {

            // Find the root view
            val parent = DesignSystemUtils.findSuitableParent(parentView)
                ?: throw IllegalArgumentException("No suitable parent found from the given parentView. Please provide a valid parentView.")

            // The description is fixed here. This class offers no way to change it after creation.
            val content = MintSnackbarView(parentView.context, description = description)
            // The content view is passed both as the bar's content and as its ContentViewCallback.
            return MintSnackbar(parent, content).apply {
                setDuration(duration)
                // Removes the bar view's padding so the content's own layout controls spacing.
                view.setPadding(0, 0, 0, 0)
                // The content's animate callbacks are empty, so this slide of the whole bar is the
                // only motion.
                animationMode = ANIMATION_MODE_SLIDE
            }
        }
    }
}
