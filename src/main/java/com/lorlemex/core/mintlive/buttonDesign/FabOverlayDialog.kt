/*
 * Shows the live-help overlay for the floating button and turns each tap on it into an analytics
 * call followed by either the live-help flow or a dismissal. The screen JSON is looked up once,
 * when the dialog is built. initialize fills the overlay's texts from that JSON, registers this
 * object as the click listener on four views and reports that the overlay was shown. onClick
 * routes by view id: two views open the flow with the "overviewFab" source, and the other two call
 * dismissOverlayAction.
 */
package com.lorlemex.core.mintlive.buttonDesign

import android.app.Activity
import android.view.View

import com.lorlemex.core.R
import com.lorlemex.core.databinding.MlFabOverlayBinding
import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.core.mintlive.base.ui.BaseOverlayDialog
import com.lorlemex.reports.Event
import com.lorlemex.reports.SegmentInOnePlace

import org.json.JSONObject

class FabOverlayDialog(val activity: Activity, val toolbar: View, callback : Runnable): BaseOverlayDialog<MlFabOverlayBinding>(activity, R.style.Theme_AppCompat_Light_NoActionBar, callback), View.OnClickListener {
    /**
     * Read only when the dialog is constructed, so a later replacement of the HOOK entry is not
     * picked up; the value is null when screens is null.
     */
    val screen: JSONObject? = MintLive.instance.screens?.get(MintLive.Companion.HOOK)

    override fun getLayoutId(): Int {
        return R.layout.ml_fab_overlay
    }

    override fun initialize() {
        // JSONObject.getString throws JSONException when a key is missing, so the screen JSON must
        // hold all three labels; when screen is null these calls pass null text instead.
        dataBinding?.includeMlOverlayBox?.tvMlOverlayDescription?.setText(screen?.getString(MintLive.DESCRIPTION))
        dataBinding?.includeMlOverlayBox?.btnMlOverlayScheduleNow?.setText(screen?.getString(MintLive.BUTTON_LABEL))
        dataBinding?.includeMlOverlayBox?.btnMlOverlayMayBeLater?.setText(screen?.getString(MintLive.BUTTON_LABEL_LATER))
        dataBinding?.includeMlOverlayBox?.btnMlOverlayScheduleNow?.setOnClickListener(this@FabOverlayDialog)
        dataBinding?.ivMlOverlayLiveHelp?.setOnClickListener(this@FabOverlayDialog)
        dataBinding?.clMintLiveOverlayParent?.setOnClickListener(this@FabOverlayDialog)
        dataBinding?.includeMlOverlayBox?.btnMlOverlayMayBeLater?.setOnClickListener(this@FabOverlayDialog)

        MintLive.instance.reportEvent(context, Event("MintLiveOverlayDisplayed"))
        SegmentInOnePlace.trackCardViewed(activity, "overview", "overview", "overlay", "fab")
        // With no experiment, the recipe value reads "mint_live_recipe_null", because Kotlin
        // string concatenation renders null as "null".
        SegmentInOnePlace.trackLiveExpertsViewed(activity, "mint_live_fab_overlay", "overview", "mint_live_recipe_" + MintLive.instance.experiment?.recipe, "fab", "Live Expert Advice", "overlay")
        SegmentInOnePlace.trackPageEvent(activity, "overview", "mint_live_fab_overlay", "overview", "mint_live_recipe_" +MintLive.instance.experiment?.recipe)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_ml_overlay_schedule_now ->
            {
                // The ?: "" fallback only applies when screen is null, since getString never
                // returns null.
                SegmentInOnePlace.trackContentEngaged(activity, "overview", "mint_live_fab_overlay", "mint_live_recipe_" +MintLive.instance.experiment?.recipe, "link", screen?.getString(MintLive.BUTTON_LABEL)?:"", "overlay", null, null, null, null)
                openMintLiveFlow(activity, "overviewFab")
            }
            R.id.iv_ml_overlay_live_help ->
            {
                SegmentInOnePlace.trackLiveExpertsEngaged(activity, "mint_live_fab_overlay", "overview", "mint_live_recipe_" +MintLive.instance.experiment?.recipe, "fab", "Live Expert Advice", "overlay")
                openMintLiveFlow(activity, "overviewFab")
            }
            R.id.cl_mint_live_overlay_parent ->
            {
                // A tap on the parent container closes the overlay and is tracked as
                // "close-inherent", unlike the "link" action logged for the later button.
                SegmentInOnePlace.trackContentEngaged(activity, "overview", "mint_live_fab_overlay", "mint_live_recipe_" +MintLive.instance.experiment?.recipe, "close-inherent", "mint_fab_dismiss", "overlay", null, null, null, null)
                dismissOverlayAction()
            }
            R.id.btn_ml_overlay_may_be_later ->
            {
                SegmentInOnePlace.trackContentEngaged(activity, "overview", "mint_live_fab_overlay", "mint_live_recipe_" +MintLive.instance.experiment?.recipe, "link", screen?.getString(MintLive.BUTTON_LABEL_LATER)?:"", "overlay", null, null, null, null)
                dismissOverlayAction()
            }

        }
    }
}
