/*
 * Shows the turned-away result screen for a prequalification form. newInstance wraps the form in a
 * view model, and onViewCreated uses it to fill the title bar, partner logo, header texts, footer
 * and exit button, then logs a screen impression.
 */
package com.intuit.beyond.library.prequal.fragment.fmea

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.LoggingUtil
import com.intuit.beyond.library.prequal.PrequalUtils
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.viewmodel.form.TurnedAwayFormViewModel
import com.intuit.beyond.library.prequal.views.footer.PreQualFooter

class TurnedAwayFragment : PreQualFailureBaseFragment() {

    private var viewModel: TurnedAwayFormViewModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A fragment not built through newInstance has no view model, so nothing beyond the base
        // class setup is filled in or logged.
        if (viewModel == null) return

        (activity as? AppCompatActivity)?.supportActionBar?.title = viewModel?.getFormName()

        val logoView = view.findViewById<ImageView>(R.id.partner_logo)
        // Both header reads assert non-null, so a form without a header throws here.
        PrequalUtils.setLogoImage(activity, logoView, viewModel?.getHeader()!!.imageSources,
                viewModel?.getHeader()!!.logo)

        view.findViewById<TextView>(R.id.pp_header_title)?.text = viewModel?.getHeader()?.title?.value
        view.findViewById<TextView>(R.id.pp_header_sub_title)?.text = viewModel?.getHeader()?.subTitle?.value

        view.findViewById<PreQualFooter>(R.id.footer)?.setFooter(viewModel?.getFooter())

        // Setting up primary CTA
        val primaryBtn = view.findViewById<Button>(R.id.exit)
        // The exit button is tagged with this screen's id, "_turnaway".
        primaryBtn?.tag = screenId
        primaryBtn?.text = viewModel?.getPrimaryCtaText()

        binding.ctaOperation = viewModel?.getPrimaryCtaOperation()

        // The id already starts with an underscore, so a workflow named "pl" gives "pl__turnaway".
        val campaignState: String = "${viewModel!!.getWorkflowName()}_$screenId"
        LoggingUtil.trackScreenLoadImpression(activity, campaignState, "prequal_results", viewModel!!.getWorkflowName(), "ScreenView")
    }

    companion object {

        const val screenId = "_turnaway"

        @JvmStatic
        fun newInstance(form: Form): TurnedAwayFragment {

            val fragment = TurnedAwayFragment()
            // The view model is held only in this field, not in the fragment's arguments bundle.
            fragment.viewModel = TurnedAwayFormViewModel(form)

            return fragment
        }
    }
}
