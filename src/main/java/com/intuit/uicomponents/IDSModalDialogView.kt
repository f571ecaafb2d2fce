package com.intuit.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialog
import com.intuit.uicomponents.interfaces.IDSModalDialogInterface

/**
 * The view an [IDSModalDialog] shows: its header, content and call-to-action parts, top to
 * bottom. Each part can be replaced by a custom one of its type.
 */
class IDSModalDialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
) : LinearLayout(
    context, attrs, defStyleAttr, defStyleRes
), IDSModalDialogInterface {

    private var mHeaderView = IDSModalDialogHeaderView(context)
    private var mContentView = IDSModalDialogContentView(context)
    private var mCtaView = IDSModalDialogCTAView(context)

    val headerView: IDSModalDialogHeaderView
        get() = mHeaderView

    val contentView: IDSModalDialogContentView
        get() = mContentView

    val ctaView: IDSModalDialogCTAView
        get() = mCtaView

    init {
        orientation = VERTICAL
        addView(mHeaderView)
        addView(mContentView)
        addView(mCtaView)
    }

    fun setHeaderView(headerView: IDSModalDialogHeaderView) {
        mHeaderView = replacePart(mHeaderView, headerView)
    }

    fun setContentView(contentView: IDSModalDialogContentView) {
        mContentView = replacePart(mContentView, contentView)
    }

    fun setCtaView(ctaView: IDSModalDialogCTAView) {
        mCtaView = replacePart(mCtaView, ctaView)
    }

    /**
     * Each part takes the dialog before it is first shown.
     */
    override fun apply(dialog: AppCompatDialog) {
        mHeaderView.apply(dialog)
        mContentView.apply(dialog)
        mCtaView.apply(dialog)
    }

    /** Puts the new part where the old one was. */
    private fun <T : View> replacePart(old: T, new: T): T {
        val index = indexOfChild(old)
        removeView(old)
        addView(new, index)
        return new
    }
}
