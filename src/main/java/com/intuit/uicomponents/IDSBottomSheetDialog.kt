/*
 * Extends the material BottomSheetDialog so that content given by layout id sits inside a shared
 * modal shell with a grabber, and the sheet is restyled from theme attributes when shown. Both
 * layout-id setContentView forms go through setInternalContentView. show() then looks up the
 * library's design_bottom_sheet frame in the window and sets its background, its elevation and the
 * grabber margins.
 */
package com.intuit.uicomponents

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import com.google.android.material.bottomsheet.BottomSheetDialog

open class IDSBottomSheetDialog : BottomSheetDialog {

    constructor(context: Context): super(context)
    constructor(context: Context, @StyleRes theme: Int): super(context, theme)
    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?): super(context, cancelable, cancelListener)

    override fun setContentView(@LayoutRes layoutResId: Int) {
        super.setContentView(setInternalContentView(layoutResId))
    }

    /**
     * This adds a layout-id plus params form; the params apply to the shell root, not to the
     * inflated caller layout.
     */
    fun setContentView(@LayoutRes layoutResId: Int, params: ViewGroup.LayoutParams?) {
        super.setContentView(setInternalContentView(layoutResId), params)
    }

    override fun show() {
        // Styling runs after super.show() and repeats on every call.
        super.show()
        initDesignData()
    }

    private fun setInternalContentView(@LayoutRes layoutResId: Int): View {
        // Inflated without a root, so neither the shell nor the caller layout keeps its XML
        // layout_ params; the container gives the child default FrameLayout params.
        val rootView = View.inflate(context, R.layout.ids_bottom_sheet_modal_view, null)
        val container = rootView.findViewById<FrameLayout>(R.id.idsBottomSheetContentView)
        container.addView(View.inflate(context, layoutResId, null))
        return rootView
    }

    private fun initDesignData() {
        // design_bottom_sheet is the frame the library wraps content in, so the colour and
        // elevation land on the sheet itself rather than on the shell.
        val bottomSheet = window!!.decorView.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        bottomSheet.let { sheet ->
            val context = sheet.context

            sheet.setBackgroundColor(
                IDSBaseDesignData.getThemedColor(
                    context,
                    R.attr.ids_drawer_bottom_sheet_container_default_background_color
                )
            )
            sheet.elevation =
                IDSBaseDesignData.getThemedDimension(
                    context,
                    R.attr.ids_drawer_container_default_elevation
                ).toFloat()
            setGrabberDesignData(sheet)
        }
    }

    private fun setGrabberDesignData(container: FrameLayout) {
        // Only the layout-id overloads above add the grabber view; content set otherwise has
        // none to style.
        container.findViewById<ImageView>(R.id.idsBottomSheetGrabberImageView)?.apply {
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Margins are resolved with the dialog's context, while the colour and elevation
                // above use the sheet view's context.
                topMargin = IDSBaseDesignData.getThemedDimension(
                    this@IDSBottomSheetDialog.context,
                    R.attr.ids_drawer_grabber_default_spacing_top
                )
                bottomMargin = IDSBaseDesignData.getThemedDimension(
                    this@IDSBottomSheetDialog.context,
                    R.attr.ids_drawer_grabber_default_spacing_bottom
                )
            }
        }
    }
}
