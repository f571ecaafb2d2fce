/*
 * Renders the prequal turned-away screen from a TurnedAwayFormViewModel that newInstance builds
 * from a Form. Once the view exists, onViewCreated fills the layout from the view model: the
 * activity title, partner logo, header texts, footer and primary CTA. It then passes the CTA
 * operation to the base class binding and logs a screen impression.
 */
package com.intuit.beyond.library.prequal.views.fragments.fmea

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.utils.LoggingUtil
import com.intuit.beyond.library.prequal.viewmodels.form.TurnedAwayFormViewModel
import com.intuit.beyond.library.prequal.views.footer.PreQualFooter
import com.intuit.beyond.library.prequal.views.viewutils.PreQualUiUtils

/**
 * To be used for rendering the prequal turned away screen.
 */
class TurnedAwayFragment : PreQualFailureBaseFragment() {

    /**
     * Set only by newInstance. When the fragment is created any other way, this stays null and
     * onViewCreated does nothing beyond what super does.
     */
    private var viewModel: TurnedAwayFormViewModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel?.let { vm ->
            (activity as? AppCompatActivity)?.title = vm.formName
            val imageView = view.findViewById<ImageView>(R.id.partner_logo)
            with(vm.header) {
                PreQualUiUtils.setLogoImage(activity, imageView, imageSources, logo)
            }
            val title = view.findViewById<TextView>(R.id.pp_header_title)
            title?.text = vm.header?.title?.value

            val subTitle = view.findViewById<TextView>(R.id.pp_header_sub_title)
            subTitle?.text = vm.header?.subTitle?.value

            val ppFooter = view.findViewById<PreQualFooter>(R.id.footer)
            ppFooter?.setFooter(vm.footer)
            view.findViewById<Button>(R.id.exit)?.apply {
                tag = screenId
                text = vm.primaryCtaText
            }
            // Hands the view model's primary CTA operation to the binding that the base class
            // owns, instead of setting it on the button found above.
            binding.apply { ctaOperation = vm.primaryCtaOperation }

            // screenId already starts with an underscore, so a workflowName of "PL" gives
            // "PL__turnaway", with a double underscore.
            val screenNameValue = "${vm.workflowName}_$screenId"
            LoggingUtil.trackScreenLoadImpression(
                activity,
                screenNameValue,
                "prequal_results",
                vm.workflowName,
                "ScreenView"
            )
        }
    }

    companion object {
        /**
         * Screen id.
         */
        const val screenId = "_turnaway"
        /**
         * Creates new instance for the [TurnedAwayFragment].
         *
         * @param form [Form] object
         */
        @JvmStatic
        fun newInstance(form: Form): TurnedAwayFragment {
            // The view model is attached right after construction and before the fragment is
            // shown, which is when onViewCreated reads it.
            val fragment = TurnedAwayFragment()
            fragment.viewModel = TurnedAwayFormViewModel(form)
            return fragment
        }
    }
}
