/*
 * Shows a takeover overlay that invites the user to ask questions of a live expert, using text
 * from the hook screen's JSON and logging analytics for every interaction. initialize sets the
 * labels, renders the caption as HTML, registers this dialog as the listener of four views, and
 * reports a page view and a displayed event tagged "questions". onClick dispatches on view id to
 * open the FAQ, start the live flow, or dismiss the overlay. Starting the flow and pressing back
 * both store the current time under the shared cool-off preference key.
 */
package com.lorlemex.core.mintlive.placement

import android.app.Activity
import android.os.Build
import android.text.Html
import android.view.View
import com.lorlemex.core.R
import com.lorlemex.core.databinding.MlQuestionsWithExpertBinding
import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.core.mintlive.base.ui.BaseOverlayDialog
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.shared.cache.MintUserPreference
import org.json.JSONObject

class TakeoverQuestionsWithExpertDialog(val activity: Activity, callback: Runnable) :
    BaseOverlayDialog<MlQuestionsWithExpertBinding>(activity, R.style.Theme_Mint_Light, callback),
    View.OnClickListener {

    /**
     * Captured at construction from MintLive's screens, and null when screens is null. Because
     * org.json's getString has no default, every read below throws when its key is missing.
     */
    val screen: JSONObject? =
        MintLive.instance.screens?.let { it[MintLive.HOOK] }

    override fun getLayoutId(): Int = R.layout.ml_questions_with_expert

    override fun initialize() {

        // A null binding makes each of these steps a no-op instead of a crash.
        dataBinding?.let {
            it.tvMlQueWithExpTitle?.text = screen?.getString(MintLive.TITLE)
        }

        dataBinding?.let {
            it.tvMlQueWithExpSubTitle?.text = screen?.getString(MintLive.SUBTITLE)
        }

        dataBinding?.let {
            it.tvMlQueWithExpInfo?.text = screen?.getString(MintLive.BUTTON_LABEL_INFO)
        }

        dataBinding?.let {
            it.btnMlQueWithExpConnectWithExpert?.text = screen?.getString(MintLive.BUTTON_LABEL)
        }

        dataBinding?.let {
            it.tvMlQueWithExpLater?.text = screen?.getString(MintLive.BUTTON_LABEL_LATER)
        }
        // The Html.fromHtml overload that takes flags exists only from API 24 (N), so older
        // devices use the one-argument form. The caption is the only text parsed as HTML; the
        // other labels are set as plain strings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dataBinding?.tvMlQueWithExpCaption?.text = Html.fromHtml(
                screen?.getString(MintLive.CAPTION),
                Html.FROM_HTML_MODE_COMPACT
            )
        } else {
            dataBinding?.tvMlQueWithExpCaption?.text =
                Html.fromHtml(screen?.getString(MintLive.CAPTION))
        }

        // All four views share this listener, so onClick must have a matching id branch for each
        // view registered here.
        dataBinding?.let {
            it.tvMlQueWithExpInfo?.setOnClickListener(this)
        }

        dataBinding?.let {
            it.btnMlQueWithExpConnectWithExpert?.setOnClickListener(this)
        }

        dataBinding?.let {
            it.tvMlQueWithExpLater?.setOnClickListener(this)
        }

        dataBinding?.let {
            it.ivMlQueWithExpClose?.setOnClickListener(this)
        }

        // The last argument appends the recipe's string form. A recipe of 3 yields
        // "mint_live_recipe_3", and a null experiment yields "mint_live_recipe_null".
        SegmentInOnePlace.trackPageEvent(
            activity, "overview",
            "mint_live_questions", "takeover",
            "mint_live_recipe_".plus(MintLive.instance.experiment?.recipe)
        )
        MintLive.instance.reportEvent(
            App.getInstance(), Event("MintLiveExpertHelpDisplayed"),
            "questions"
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_ml_que_with_exp_info -> {
                // The empty-string fallback applies only when screen is null, because a missing
                // label key throws before the elvis is reached.
                SegmentInOnePlace.trackContentEngaged(
                    activity,
                    "mint_live_questions",
                    "takeover",
                    "link",
                    screen?.getString(MintLive.BUTTON_LABEL_INFO)?:"",
                    "mint_live_recipe_".plus(MintLive.instance.experiment?.recipe),
                    "body"
                )
                // The FAQ link comes from the offers screen rather than the hook screen used for
                // this dialog's texts.
                loadFAQ(
                    activity,
                    MintLive.instance.screens?.get(MintLive.OFFERS)?.getString(MintLive.FAQ)
                )
            }
            R.id.btn_ml_que_with_exp_connect_with_expert -> {
                SegmentInOnePlace.trackContentEngaged(
                    activity,
                    "mint_live_questions",
                    "takeover",
                    "button",
                    screen?.getString(MintLive.BUTTON_LABEL)?:"",
                    "mint_live_recipe_".plus(MintLive.instance.experiment?.recipe),
                    "body"
                )
                MintLive.instance.reportEvent(
                    App.getInstance(), Event("MintLiveExpertHelpTriggered"),
                    "questions"
                )
                openMintLiveFlow(activity, "questions")
                // The cool-off time is recorded after the live flow is opened. Only this branch
                // and onBackPressed store it in this class.
                MintUserPreference.getInstance(activity).put(
                    "mint.live.placement.modal.coolOff",
                    System.currentTimeMillis()
                )
            }
            R.id.tv_ml_que_with_exp_later -> {
                SegmentInOnePlace.trackContentEngaged(
                    activity,
                    "mint_live_questions",
                    "takeover",
                    "link",
                    screen?.getString(MintLive.BUTTON_LABEL_LATER)?:"",
                    "mint_live_recipe_".plus(MintLive.instance.experiment?.recipe),
                    "body"
                )
                // The later and close branches dismiss without writing the cool-off key, unlike
                // the connect button and back press.
                dismissOverlayAction()
            }
            R.id.iv_ml_que_with_exp_close -> {
                SegmentInOnePlace.trackContentEngaged(
                    activity,
                    "mint_live_questions",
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
     * super is called first, then the same cool-off timestamp as the connect button is stored, and
     * finally the constructor's callback runs.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        MintUserPreference.getInstance(activity)
            .put("mint.live.placement.modal.coolOff", System.currentTimeMillis())
        callback.run()
    }
}
