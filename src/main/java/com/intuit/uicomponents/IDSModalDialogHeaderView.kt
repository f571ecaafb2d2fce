/*
 * Inflates the header layout and keeps its close button, image, title and subtitle, and each
 * setter updates a part's content and its visibility together. hasNoContents reads only those
 * visibilities. apply, called by the dialog before it is first shown, wires the close button to
 * dismiss that dialog and hides the whole header when no part is visible. Setters called after
 * apply change the parts but do not re-run that hiding.
 */
package com.intuit.uicomponents

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialog
import com.intuit.uicomponents.interfaces.IDSModalDialogInterface
import com.intuit.uicomponents.interfaces.IDSModalDialogInterface.HeaderAlignment
import com.intuit.uicomponents.interfaces.IDSModalDialogInterface.HeaderImageSize

/**
 * The header of an [IDSModalDialog]: an optional close button, image, title and subtitle. Each
 * part shows once it is set; a header with none of them is hidden when the dialog is shown.
 */
class IDSModalDialogHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr, defStyleRes
), IDSModalDialogInterface {

    /**
     * Holds the parts; only its background changes, through showHeaderBackgroundColor.
     */
    private val mHeaderLayout: LinearLayout
    private val mCloseButton: ImageButton
    private val mHeaderImage: ImageView
    private val mHeaderTitle: TextView
    private val mHeaderSubtitle: TextView

    init {
        View.inflate(context, R.layout.ids_modal_dialog_header_view, this)
        mHeaderLayout = findViewById(R.id.modalDialogHeaderLayout)
        mCloseButton = findViewById(R.id.modalDialogHeaderCloseButton)
        mHeaderImage = findViewById(R.id.modalDialogHeaderImage)
        mHeaderTitle = findViewById(R.id.modalDialogHeaderTitle)
        mHeaderSubtitle = findViewById(R.id.modalDialogHeaderSubtitle)
    }

    fun setHeaderTitle(title: CharSequence) {
        showText(mHeaderTitle, title)
    }

    /**
     * Resolves the string resource and goes through the same showText, so an empty resource hides
     * the title too.
     */
    fun setHeaderTitle(@StringRes titleId: Int) {
        showText(mHeaderTitle, context.getText(titleId))
    }

    fun setHeaderSubtitle(subtitle: CharSequence) {
        showText(mHeaderSubtitle, subtitle)
    }

    fun setHeaderSubtitle(@StringRes subtitleId: Int) {
        showText(mHeaderSubtitle, context.getText(subtitleId))
    }

    /**
     * A null uri removes the image.
     */
    fun setHeaderImage(imageUri: Uri?) {
        // Visibility follows only whether the uri is null, not whether an image actually loaded.
        mHeaderImage.setImageURI(imageUri)
        mHeaderImage.visibility = if (imageUri != null) View.VISIBLE else View.GONE
    }

    /**
     * Unlike the uri setter, the resource and drawable setters always show the image.
     */
    fun setHeaderImage(@DrawableRes imageId: Int) {
        mHeaderImage.setImageResource(imageId)
        mHeaderImage.visibility = View.VISIBLE
    }

    fun setHeaderImage(drawable: Drawable) {
        mHeaderImage.setImageDrawable(drawable)
        mHeaderImage.visibility = View.VISIBLE
    }

    fun setHeaderImageContentDescription(@StringRes contentDescriptionId: Int) {
        mHeaderImage.contentDescription = context.getString(contentDescriptionId)
    }

    fun setHeaderImageSize(imageSize: HeaderImageSize) {
        // Maps the enum to one of three dimension resources and uses it for both width and height;
        // e.g. MEDIUM gives a square the size of the medium dimension.
        val size = resources.getDimensionPixelSize(
            when (imageSize) {
                HeaderImageSize.SMALL -> R.dimen.ids_modal_dialog_header_image_small
                HeaderImageSize.MEDIUM -> R.dimen.ids_modal_dialog_header_image_medium
                HeaderImageSize.LARGE -> R.dimen.ids_modal_dialog_header_image_large
            }
        )
        val params = mHeaderImage.layoutParams
        params.width = size
        params.height = size
        // Reassigning the params makes the view request a new layout with the new size.
        mHeaderImage.layoutParams = params
    }

    /**
     * Lines up the image, title and subtitle; the close button stays at the end.
     */
    fun setHeaderAlignment(alignment: HeaderAlignment) {
        // The image is aligned through the gravity of its LinearLayout.LayoutParams, and the cast
        // needs a LinearLayout parent. The texts are aligned through their own gravity.
        val gravity = if (alignment == HeaderAlignment.CENTER) Gravity.CENTER_HORIZONTAL else Gravity.START
        (mHeaderImage.layoutParams as LinearLayout.LayoutParams).gravity = gravity
        // Changing the params in place does not trigger a layout, so this request is needed for
        // the new gravity to take effect.
        mHeaderImage.requestLayout()
        mHeaderTitle.gravity = gravity
        mHeaderSubtitle.gravity = gravity
    }

    /**
     * false sets a transparent background rather than removing it.
     */
    fun showHeaderBackgroundColor(show: Boolean) {
        mHeaderLayout.setBackgroundColor(
            if (show) context.resources.getColor(R.color.ids_modal_dialog_header_background, context.theme) else Color.TRANSPARENT
        )
    }

    fun showCloseButton(enabled: Boolean) {
        mCloseButton.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    fun setCloseButtonIcon(closeButtonIconUri: Uri) {
        mCloseButton.setImageURI(closeButtonIconUri)
    }

    /**
     * The close button dismisses the dialog (the dialog itself is not cancelable).
     */
    override fun apply(dialog: AppCompatDialog) {
        // The listener is set here because the dialog is only known at apply time; it keeps a
        // reference to that dialog.
        mCloseButton.setOnClickListener { dialog.dismiss() }
        visibility = if (hasNoContents()) View.GONE else View.VISIBLE
    }

    fun hasNoContents(): Boolean {
        // The close button counts as content, so a header whose only visible part is the close
        // button is still shown.
        return listOf(mCloseButton, mHeaderImage, mHeaderTitle, mHeaderSubtitle).none { it.visibility == View.VISIBLE }
    }

    private fun showText(textView: TextView, text: CharSequence) {
        textView.text = text
        // Only an empty text hides the view; setting a non-empty text again shows it.
        textView.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }
}
