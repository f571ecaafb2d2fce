/*
 * Shows a bottom sheet that invites the user to schedule expert help, taking its caption, title,
 * description and button label from the HOOK screen. Each time the view is created, it reads the
 * "parent" and "scope_area" arguments, records a card view and reports a displayed event.
 * "Schedule now" reports and tracks the tap, stores a source on MintLive.instance, closes the
 * sheet and opens MintLiveActivity as "modal". "Maybe later" reports and tracks the tap, saves the
 * current time as a cool-off timestamp and closes the sheet.
 */
package com.lorlemex.core.mintlive.placement

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorlemex.core.R
import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.core.mintlive.base.ui.MintLiveActivity
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.shared.cache.MintUserPreference
import org.json.JSONObject

class ExpertViewSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.ml_expert_view_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When screens or HOOK is missing, optString is never reached; the caption is set from an
        // empty string and each other text is set from null.
        val screens: JSONObject? = MintLive.instance.screens?.get(MintLive.HOOK)
        val caption: TextView = requireView().findViewById(R.id.caption)
        // The caption alone is passed through Html.fromHtml, so markup in it is rendered as styled
        // text rather than shown as tags.
        caption.text = Html.fromHtml(screens?.optString(MintLive.CAPTION) ?: "")
        val title: TextView = requireView().findViewById(R.id.title)
        title.text = screens?.optString(MintLive.TITLE)
        val description: TextView = requireView().findViewById(R.id.description)
        description.text = screens?.optString(MintLive.DESCRIPTION)
        val maybeLater: TextView = requireView().findViewById(R.id.maybeLater)
        maybeLater.text = getString(R.string.ml_maybe_later)
        val scheduleNow: Button = requireView().findViewById(R.id.scheduleNow)
        scheduleNow.text = screens?.optString(MintLive.BUTTON_LABEL)
        // A missing argument becomes an empty string, so the tracking calls and intent extras
        // never receive null for these two values.
        val parent: String = arguments?.get("parent")?.toString() ?: ""
        val scopeArea: String = arguments?.get("scope_area")?.toString() ?: ""
        SegmentInOnePlace.trackCardViewed(activity, parent, scopeArea, "bottomsheet")

        requireView().findViewById<Button>(R.id.scheduleNow).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    MintLive.instance.reportEvent(
                        activity,
                        Event("MintLiveExpertHelpTriggered"),
                        "modal")

                    SegmentInOnePlace.trackCardEngaged(activity, parent, scopeArea, "bottomsheet")
                    // Uses the "source" argument when present and otherwise the host activity's
                    // title. If the activity is also null, calling toString on the null title
                    // stores the text "null".
                    val source = arguments?.get("source")?.toString()
                        ?: activity?.title.toString()
                    // Stored on the shared MintLive singleton rather than passed in the intent, so
                    // it must be set before MintLiveActivity is started.
                    MintLive.instance.source = source
                    this@ExpertViewSheetFragment.dismiss()
                    // The same parent and scope values used for tracking are forwarded, so the
                    // opened screen reports under the same context.
                    val intent = Intent(activity, MintLiveActivity::class.java)
                    intent.putExtra("pageExperience", "modal")
                    intent.putExtra("parent", parent)
                    intent.putExtra("scope_area", scopeArea)
                    startActivity(intent)
                }
            })

        requireView().findViewById<TextView>(R.id.maybeLater).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    MintLive.instance.reportEvent(activity, Event("MintLiveMaybeLaterTriggered"), "modal")
                    // The label text is read back from the view, so the tracking value is whatever
                    // string resource ml_maybe_later resolved to.
                    SegmentInOnePlace.trackContentEngaged(activity, parent, scopeArea, "button", requireView().findViewById<TextView>(R.id.maybeLater).getText().toString())
                    // Saves the time the user declined, in milliseconds since the epoch, under a
                    // fixed preference key. Each decline overwrites the previous value.
                    MintUserPreference.getInstance(App.Delegate.getApp())
                        .put("mint.live.placement.modal.coolOff", System.currentTimeMillis())
                    this@ExpertViewSheetFragment.dismiss()
                }
            })

        // Reported on every onViewCreated, so recreating the view, for example after a
        // configuration change, reports the display again.
        MintLive.instance.reportEvent(
            context,
            Event("MintLiveExpertHelpDisplayed"),
            "modal")
    }
}
