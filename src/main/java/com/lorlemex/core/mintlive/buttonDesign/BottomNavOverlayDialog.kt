/*
 * Shows a full-screen overlay dialog built on BaseOverlayDialog. It fills its texts from the
 * MintLive HOOK screen JSON, reports that it was displayed, and sends taps either to
 * openMintLiveFlow or to dismissOverlayAction. In initialize the dialog registers itself as the
 * click listener for four views, and onClick picks the action by view id, logging an engagement
 * event before the schedule, help and "maybe later" actions.
 */
package com.lorlemex.core.mintlive.buttonDesign

import android.app.Activity
import android.view.View

import com.lorlemex.core.R
import com.lorlemex.core.databinding.MlBottomNavOverlayDialogBinding
import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.core.mintlive.base.ui.BaseOverlayDialog
import com.lorlemex.reports.Event
import com.lorlemex.reports.SegmentInOnePlace

import org.json.JSONObject

class BottomNavOverlayDialog(
    val activity: Activity,
    val toolbar: View,
    callback: Runnable
) : BaseOverlayDialog<MlBottomNavOverlayDialogBinding>(
    activity,
    R.style.Theme_AppCompat_Light_NoActionBar,
    callback
),
    View.OnClickListener {

    /**
     * Read once when the dialog is built. If MintLive has no screens or no HOOK entry, this is
     * null and each text below is set to null.
     */
    val screen: JSONObject? = MintLive.instance.screens?.get(MintLive.HOOK)

    override fun getLayoutId(): Int {
        return R.layout.ml_bottom_nav_overlay_dialog
    }

    override fun initialize() {

        // JSONObject.getString throws JSONException when a key is missing, so a non-null screen
        // must hold the description and both button labels.
        dataBinding?.includeMlOverlayBox?.tvMlOverlayDescription?.text =
            screen?.getString(MintLive.DESCRIPTION)
        dataBinding?.includeMlOverlayBox?.btnMlOverlayScheduleNow?.text =
            screen?.getString(MintLive.BUTTON_LABEL)
        dataBinding?.includeMlOverlayBox?.btnMlOverlayMayBeLater?.text =
            screen?.getString(MintLive.BUTTON_LABEL_LATER)

        dataBinding?.includeMlOverlayBox?.btnMlOverlayScheduleNow?.setOnClickListener(this)
        dataBinding?.ivMlOverlayLiveHelp?.setOnClickListener(this)
        dataBinding?.clMintLiveOverlayParent?.setOnClickListener(this)
        dataBinding?.includeMlOverlayBox?.btnMlOverlayMayBeLater?.setOnClickListener(this)

        // Both display reports run on each initialize call, one through MintLive and one through
        // SegmentInOnePlace.
        MintLive.instance.reportEvent(
            context, Event("MintLiveOverlayDisplayed")
        )

        SegmentInOnePlace.trackCardViewed(
            activity,
            "overview",
            "overview",
            "overlay",
            "nav"
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_ml_overlay_schedule_now -> {

                val title = screen?.getString(MintLive.BUTTON_LABEL) ?: ""
                SegmentInOnePlace.trackContentEngaged(
                    activity,
                    "overview",
                    "overview",
                    "link",
                    title,
                    "nav"
                )

                // The schedule button and the help icon open the same flow; only the tracked
                // element type ("link" versus "button") and the title differ.
                openMintLiveFlow(activity, "bottomNavigation")
            }

            R.id.iv_ml_overlay_live_help -> {

                val title = context.getString(R.string.live_help)
                SegmentInOnePlace.trackContentEngaged(
                    activity,
                    "overview",
                    "overview",
                    "button",
                    title,
                    "nav"
                )

                openMintLiveFlow(activity, "bottomNavigation")
            }

            // Tapping the background container dismisses the overlay without an engagement event,
            // unlike the "maybe later" button.
            R.id.cl_mint_live_overlay_parent -> {
                dismissOverlayAction()
            }

            R.id.btn_ml_overlay_may_be_later -> {

                val title = screen?.getString(MintLive.BUTTON_LABEL_LATER) ?: ""
                SegmentInOnePlace.trackContentEngaged(
                    activity,
                    "overview",
                    "overview",
                    "link",
                    title,
                    "nav"
                )

                dismissOverlayAction()
            }
        }
    }
}
