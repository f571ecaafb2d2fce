package com.intuit.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialog
import com.intuit.uicomponents.interfaces.IDSModalDialogInterface
import com.intuit.uicomponents.interfaces.IDSModalDialogInterface.ContentTextAlignment

/**
 * The body of an [IDSModalDialog]: a text, a custom view below it, or both. A content with
 * neither is hidden when the dialog is shown.
 */
class IDSModalDialogContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr, defStyleRes
), IDSModalDialogInterface {

    private val mContentText: TextView
    private val mCustomLayout: FrameLayout

    init {
        View.inflate(context, R.layout.ids_modal_dialog_content_view, this)
        mContentText = findViewById(R.id.modalDialogContentText)
        mCustomLayout = findViewById(R.id.modalDialogContentCustomLayout)
    }

    /**
     * A null or empty text hides the text.
     */
    fun setContentText(contentText: CharSequence?) {
        mContentText.text = contentText
        mContentText.visibility = if (contentText.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setContentText(@StringRes contentTextId: Int) {
        setContentText(context.getText(contentTextId))
    }

    fun setContentTextAlignment(alignment: ContentTextAlignment) {
        mContentText.gravity = if (alignment == ContentTextAlignment.CENTER) Gravity.CENTER_HORIZONTAL else Gravity.START
    }

    /**
     * Inflates the layout below the text, in place of any custom view set before.
     */
    fun setContentCustomView(@LayoutRes layoutResID: Int) {
        mCustomLayout.removeAllViews()
        LayoutInflater.from(context).inflate(layoutResID, mCustomLayout, true)
        mCustomLayout.visibility = View.VISIBLE
    }

    override fun apply(dialog: AppCompatDialog) {
        visibility = if (hasNoContents()) View.GONE else View.VISIBLE
    }

    fun hasNoContents(): Boolean {
        return mContentText.visibility != View.VISIBLE && mCustomLayout.childCount == 0
    }
}
