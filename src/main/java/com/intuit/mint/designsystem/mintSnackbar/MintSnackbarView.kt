/*
 * Inflates the snackbar layout into this view and keeps references to its action text, comment
 * text, icon and one more text view that gets the same appearance and size as the comment.
 * MintSnackbar's property setters and methods call the internal setters below, so colours, sizes
 * and visibility change after construction, while the comment text is set only once, from the
 * constructor. The ContentViewCallback hooks are empty, so only the bar's own slide animation
 * moves this view.
 */
package com.intuit.mint.designsystem.mintSnackbar

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.google.android.material.snackbar.ContentViewCallback
import com.intuit.mint.designsystem.R

/**
 * The content view for the Snackbar, displaying the action, comment, and icon elements.
 *  - Handles the layout inflation and view binding for the Snackbar content.
 *  - Provides methods to update the content dynamically based on theme changes or specific settings.
 */
class MintSnackbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    description: String
) : ConstraintLayout(context, attrs, defStyleAttr), ContentViewCallback {

    private val actionTextView: TextView
    private val commentTextView: TextView
    private val iconImage: ImageView
    private val dummyText: TextView

    init {
        // Passing this as root attaches the inflated children here, which is why the lookups below
        // can use this view's findViewById.
        inflate(context, R.layout.snackbar_layout, this)

        actionTextView = findViewById(R.id.snackbar_action)
        commentTextView = findViewById(R.id.snackbar_comment)
        commentTextView.text = description
        iconImage = findViewById(R.id.snackbar_icon)
        // dummyText is never shown or hidden here; it only follows the comment's appearance and
        // size.
        dummyText = findViewById(R.id.dummy_view)
    }

    /**
     * Left empty so the children are not animated apart from the bar itself.
     */
    override fun animateContentIn(delay: Int, duration: Int) {}

    override fun animateContentOut(delay: Int, duration: Int) {}

    internal fun setSnackbarBackground(@ColorRes bgColor: Int) {
        // Looked up on every call, and the safe call makes this a no-op if the layout has no such
        // id; tinting keeps the existing background drawable.
        val snackbar = findViewById<ConstraintLayout>(R.id.mint_snackbar)
        snackbar?.backgroundTintList =
            ContextCompat.getColorStateList(context, bgColor)
    }

    internal fun setCommentTextColor(@ColorRes color: Int) {
        commentTextView.setTextColor(ContextCompat.getColor(context, color))
    }

    internal fun setCommentTextAppearance(@StyleRes appearance: Int) {
        commentTextView.setTextAppearance(appearance)
        // Both views get the same style so they stay matched.
        dummyText.setTextAppearance(appearance)
    }

    internal fun setCommentTextSize(@DimenRes size: Int) {
        // getDimension returns pixels, for example 14sp at a scale of 2.0 gives 28f, so the unit
        // must be PX or the size would be scaled twice.
        val dimension = context.resources.getDimension(size)
        commentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension)
        dummyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension)
    }

    internal fun setActionTextColor(@ColorRes color: Int) {
        actionTextView.setTextColor(ContextCompat.getColor(context, color))
    }

    internal fun setActionTextAppearance(@StyleRes appearance: Int) {
        actionTextView.setTextAppearance(appearance)
    }

    internal fun setActionTextSize(@DimenRes size: Int) {
        val dimension = context.resources.getDimension(size)
        actionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension)
    }

    internal fun setIconTint(@ColorRes color: Int) {
        iconImage.setColorFilter(ContextCompat.getColor(context, color))
    }

    /**
     * Expects View.VISIBLE, INVISIBLE or GONE.
     */
    internal fun setIconVisibility(status: Int) {
        iconImage.visibility = status
    }

    internal fun setIcon(@DrawableRes newIcon: Int) {
        iconImage.setImageDrawable(ContextCompat.getDrawable(context, newIcon))
    }

    internal fun setIconWithFxn(
        imgString: String,
        callback: (id: String, iconView: ImageView) -> Unit
    ) {
        // The callback runs at once on the caller's thread with the live icon view; MintSnackbar
        // makes the icon visible only after this returns.
        callback(imgString, this.iconImage)
    }

    internal fun setActionText(actionText: String) {
        actionTextView.text = actionText
    }

    internal fun setActionVisibility(status: Int) {
        actionTextView.visibility = status
    }

    /**
     * Sets the action click listener through the AppDynamics instrumentation callbacks.
     */
    internal fun setActionListener(actionFunc: View.OnClickListener) {
        // Only the action text is clickable; the rest of the bar gets no listener.
        InstrumentationCallbacks.setOnClickListenerCalled(actionTextView, actionFunc)
    }
}
