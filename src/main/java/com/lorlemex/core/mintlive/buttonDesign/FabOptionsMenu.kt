/*
 * Pops up a two-item menu next to an anchor view, labels the items from the MintLive HOOK screen
 * JSON, and passes each tap with its label to a PopupItemAction before closing. The popup is wired
 * in init, which runs after popupView and dataBinding are assigned because they are declared above
 * it. showFabPopupOption puts the popup below or above the anchor depending on which half of the
 * screen the anchor sits in.
 */
package com.lorlemex.core.mintlive.buttonDesign

import android.app.Activity
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.lorlemex.core.R
import com.lorlemex.core.databinding.MlFabOptionPopupBinding
import com.lorlemex.core.mintlive.base.MintLive

class FabOptionsMenu(var activity: Activity, private val popupItemAction: PopupItemAction) :
    PopupWindow(activity), View.OnClickListener {

    private val popupView =
        LayoutInflater.from(activity).inflate(R.layout.ml_fab_option_popup, null, false)

    private var dataBinding: MlFabOptionPopupBinding? = DataBindingUtil.bind(popupView)

    init {
        contentView = popupView

        height = WindowManager.LayoutParams.WRAP_CONTENT
        width = WindowManager.LayoutParams.WRAP_CONTENT

        // With outside touches enabled and focus taken, a tap outside the popup or the back key
        // closes it.
        isOutsideTouchable = true
        isFocusable = true

        dataBinding?.btnFabOptionHide?.setOnClickListener(this)
        dataBinding?.btnFabOptionScheduleSession?.setOnClickListener(this)

        setMenuItemTitle()
    }

    fun showFabPopupOption(anchor: View) {
        // Find the anchor's vertical position on screen
        val viewCoordinates = IntArray(2)
        anchor.getLocationOnScreen(viewCoordinates)
        val viewY = viewCoordinates[1]
        val screenHeight = DisplayMetrics()
        val windowManager = activity.windowManager
        windowManager.defaultDisplay.getMetrics(screenHeight)
        val height = screenHeight.heightPixels

        // Measure the content view
        popupView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        // Check if the anchor view lies in the upper half of the screen
        val spaceBelow = height / 2 > viewY

        // If so, show the popup below the anchor view
        // Otherwise, show it above the anchor view
        if (spaceBelow) {
            showAsDropDown(anchor)
        } else {
            // The popup has not been laid out yet, so it was measured unconstrained above to give
            // it a measuredHeight. The offset moves the popup up by both heights so its bottom
            // meets the anchor's top. For example, an anchor at y=1500 with height 150 and a popup
            // of 300 gives -450, and the popup spans 1200 to 1500.
            showAsDropDown(
                anchor, 0, -(anchor.measuredHeight + popupView.measuredHeight)
            )
        }
    }

    private fun setMenuItemTitle() {
        val screens = MintLive.instance.screens
        val screen = screens?.get(MintLive.HOOK)
        dataBinding?.btnFabOptionHide?.text =
            screen?.getString(MintLive.OPTION_LABEL_HIDE)
        dataBinding?.btnFabOptionScheduleSession?.text =
            screen?.getString(MintLive.OPTION_LABEL_SCHEDULE)
    }

    interface PopupItemAction {
        fun onHideClick(title: String)
        fun onScheduleSessionClick(title: String)
    }

    override fun onClick(v: View) {

        when (v) {
            popupView.findViewById<TextView>(R.id.btn_fab_option_hide) -> {

                val title = dataBinding?.btnFabOptionHide?.text
                // Kotlin's Any?.toString turns a null label into the text "null", not an empty
                // string.
                popupItemAction.onHideClick(title.toString())
                dismiss()
            }

            popupView.findViewById<TextView>(R.id.btn_fab_option_schedule_session) -> {

                val title = dataBinding?.btnFabOptionScheduleSession?.text
                popupItemAction.onScheduleSessionClick(title.toString())
                dismiss()
            }
        }
    }
}
