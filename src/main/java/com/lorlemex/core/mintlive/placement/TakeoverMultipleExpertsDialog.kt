/*
 * Shows a takeover overlay that offers a session with multiple live experts, taking its wording
 * from the hook screen's JSON and logging analytics for each interaction. initialize fills the
 * binding's texts, makes this dialog the click listener of four views, and logs a page view plus a
 * displayed event. onClick routes by view id. The info link opens the FAQ, the connect button
 * starts the live flow and stores a cool-off timestamp, and the later and close views dismiss the
 * overlay. A back press also stores the cool-off timestamp before running the callback.
 */
package com.lorlemex.core.mintlive.placement

import android.app.Activity
import android.view.View
import com.lorlemex.core.R
import com.lorlemex.core.databinding.MlMultipleExpertsBinding
import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.core.mintlive.base.ui.BaseOverlayDialog
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.shared.cache.MintUserPreference
import org.json.JSONObject

class TakeoverMultipleExpertsDialog(val activity: Activity, callback: Runnable) :
    BaseOverlayDialog<MlMultipleExpertsBinding>(activity, R.style.Theme_Mint_Light, callback),
    View.OnClickListener {

    /**
     * Read once when the dialog is constructed, so later changes to MintLive's screens don't reach
     * this dialog, and it is null when screens is null. org.json's getString has no default, so
     * each lookup on it throws if its key is absent.
     */
    val screen: JSONObject? =
        MintLive.instance.screens?.let { it[MintLive.HOOK] }

    override fun getLayoutId(): Int = R.layout.ml_multiple_experts

    override fun initialize() {

        // The binding is nullable, so each assignment and listener below is skipped without error
        // when it is null.
        dataBinding?.let {
            it.tvMlMeCaption?.text = screen?.getString(MintLive.CAPTION)
        }

        dataBinding?.let {
            it.tvMlMeTitle?.text = screen?.getString(MintLive.TITLE)
        }

        dataBinding?.let {
            it.tvMlMeSubTitle?.text = screen?.getString(MintLive.SUBTITLE)
        }

        dataBinding?.let {
            it.tvMlMeInfo?.text = screen?.getString(MintLive.BUTTON_LABEL_INFO)
        }

        dataBinding?.let {
            it.btnMlMeConnectWithExpert?.text = screen?.getString(MintLive.BUTTON_LABEL)
        }

        dataBinding?.let {
            it.tvMlMeLater?.text = screen?.getString(MintLive.BUTTON_LABEL_LATER)
        }

        // One listener is shared by all four views, and onClick tells them apart by id. A new
        // clickable view needs both a registration here and a branch there.
        dataBinding?.let {
            it.tvMlMeInfo?.setOnClickListener(this)
        }

        dataBinding?.let {
            it.btnMlMeConnectWithExpert?.setOnClickListener(this)
        }

        dataBinding?.let {
            it.tvMlMeLater?.setOnClickListener(this)
        }

        dataBinding?.let {
            it.ivMlMeClose?.setOnClickListener(this)
        }

        // The recipe tag appends the recipe's string form. A recipe of 3 gives
        // "mint_live_recipe_3", and a null experiment gives "mint_live_recipe_null".
        SegmentInOnePlace.trackPageEvent(
            activity, "overview",
            "mint_live_multiple_experts", "takeover",
            "mint_live_recipe_".plus(MintLive.instance.experiment?.recipe)
        )

        MintLive.instance.reportEvent(
            App.getInstance(), Event("MintLiveExpertHelpDisplayed"),
            "multipleExperts"
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_ml_me_info -> {
                // The label falls back to an empty string only when screen is null; a missing key
                // throws instead.
                SegmentInOnePlace.trackContentEngaged(
                    activity,
                    "mint_live_multiple_experts",
                    "takeover",
                    "link",
                    screen?.getString(MintLive.BUTTON_LABEL_INFO)?:"",
                    "mint_live_recipe_".plus(MintLive.instance.experiment?.recipe),
                    "body"
                )

                // The FAQ address is read from the offers screen, not from the hook screen that
                // supplies the labels.
                loadFAQ(
                    activity,
                    MintLive.instance.screens?.get(MintLive.OFFERS)?.getString(MintLive.FAQ)
                )
            }

            R.id.btn_ml_me_connect_with_expert -> {
                SegmentInOnePlace.trackContentEngaged(
                    activity,
                    "mint_live_multiple_experts",
                    "takeover",
                    "button",
                    screen?.getString(MintLive.BUTTON_LABEL)?:"",
                    "mint_live_recipe_".plus(MintLive.instance.experiment?.recipe),
                    "body"
                )
                MintLive.instance.reportEvent(
                    App.getInstance(), Event("MintLiveExpertHelpTriggered"),
                    "multipleExperts"
                )
                openMintLiveFlow(activity, "multipleExperts")
                // In this class only this branch and onBackPressed write the cool-off key. The
                // later and close branches leave it untouched.
                MintUserPreference.getInstance(activity).put(
                    "mint.live.placement.modal.coolOff",
                    System.currentTimeMillis()
                )
            }
            R.id.tv_ml_me_later -> {
                SegmentInOnePlace.trackContentEngaged(
                    activity,
                    "mint_live_multiple_experts",
                    "takeover",
                    "link",
                    screen?.getString(MintLive.BUTTON_LABEL_LATER)?:"",
                    "mint_live_recipe_".plus(MintLive.instance.experiment?.recipe),
                    "body"
                )
                dismissOverlayAction()
            }
            R.id.iv_ml_me_close -> {
                SegmentInOnePlace.trackContentEngaged(
                    activity,
                    "mint_live_multiple_experts",
                    "takeover",
                    "close-x",
                    "mint_live_takeover_dismiss",
                    "mint_live_recipe_".plus(MintLive.instance.experiment?.recipe),
                    "header"
                )
                dismissOverlayAction()
            }
        }
    }

    /**
     * super runs before the timestamp is written, and the constructor's callback runs last.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        MintUserPreference.getInstance(activity)
            .put("mint.live.placement.modal.coolOff", System.currentTimeMillis())
        callback.run()
    }
}
