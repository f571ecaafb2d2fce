/*
 * Shows a loading screen with an optional message taken from a Form and logs a screen impression
 * once the view exists. newInstance sets the message and view model directly and also stores the
 * Form in the arguments, so onCreate can rebuild both when the fragment is created without them.
 */
package com.intuit.beyond.library.prequal.fragment.workflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.LoggingUtil
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.viewmodel.form.LoadingResultsFormViewModel

class LoadingResultsFragment : Fragment(), LoadingInterface {
    private var loadingMessage: String? = null
    private var loadingResultsFormViewModel: LoadingResultsFormViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only when the view model is still null and the arguments hold a form, so values
        // already set by newInstance are not rebuilt.
        if (loadingResultsFormViewModel == null && arguments?.containsKey(FORM_ARG_KEY) == true) {
            // A value that is not a Form becomes null, and the view model is then built from null.
            val form = arguments?.getSerializable(FORM_ARG_KEY) as? Form
            loadingMessage = form?.loadingScreenMessage
            loadingResultsFormViewModel = LoadingResultsFormViewModel(form)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.spp_loading_screen, container, false)
        val loadingMsg = view?.findViewById<TextView>(R.id.loading_screen_message)
        // A null or blank message leaves the text view as the layout defines it.
        if (!loadingMessage.isNullOrBlank()) {
            loadingMsg?.visibility = View.VISIBLE
            loadingMsg?.text = loadingMessage
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The impression is logged only when a view model was set from the form.
        loadingResultsFormViewModel?.let {
            // A workflowName of abc gives the screen name abc_getting_offers.
            val screenName = "${it.workflowName}_getting_offers"
            LoggingUtil.trackScreenLoadImpression(this@LoadingResultsFragment.context, screenName, "prequal_results", it.workflowName, "ScreenView", null)
        }
    }

    companion object {
        const val FORM_ARG_KEY = "FORM_ARG"

        fun newInstance(form: Form?): LoadingResultsFragment {
            val fragment = LoadingResultsFragment()
            fragment.loadingMessage = form?.loadingScreenMessage
            fragment.loadingResultsFormViewModel = LoadingResultsFormViewModel(form)

            val args = Bundle()
            args.putSerializable(FORM_ARG_KEY, form)
            fragment.arguments = args
            return fragment
        }
    }
}
