/*
 * Shows a loading layout with an optional message taken from a Form and logs a screen impression
 * once the view exists. The factory sets the message and view model on the new instance and also
 * stores the form in the arguments. When the system recreates the fragment, those fields start out
 * null, so onCreate rebuilds both from the stored form. A null form gives a null message and a
 * view model built from null.
 */
package com.intuit.beyond.library.prequal.views.fragments.workflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.interfaces.LoadingInterface
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.utils.LoggingUtil
import com.intuit.beyond.library.prequal.viewmodels.form.LoadingResultsFormViewModel
import java.io.Serializable

class LoadingResultsFragment : Fragment(), LoadingInterface {

    /**
     * Shown only when it is non-blank; it is set by newInstance or restored in onCreate.
     */
    private var loadingMessage: String? = null
    private var loadingResultsFormViewModel: LoadingResultsFormViewModel? = null

    companion object {

        /**
         * The message and view model are set by this factory and read back from the form stored in
         * the arguments under FORM_ARG_KEY when the fragment is recreated.
         */
        fun newInstance(form: Form?): LoadingResultsFragment =
            LoadingResultsFragment().apply {
                loadingMessage = form?.loadingScreenMessage
                loadingResultsFormViewModel = LoadingResultsFormViewModel(form)

                val bundle = Bundle()
                // The non-null form must be Serializable or this cast throws; a null form is
                // stored as null, and the key is still present.
                bundle.putSerializable(FORM_ARG_KEY, form as Serializable?)
                arguments = bundle
            }

        const val FORM_ARG_KEY = "FORM_ARG"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment made by newInstance already has its view model, so the arguments are read
        // only after recreation.
        if (loadingResultsFormViewModel == null) {
            arguments?.takeIf { it.containsKey(FORM_ARG_KEY) }?.let {
                val form = it.getSerializable(FORM_ARG_KEY) as Form?
                loadingMessage = form?.loadingScreenMessage
                loadingResultsFormViewModel = LoadingResultsFormViewModel(form)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.spp_loading_screen, container, false)
        val loadingMessageView = view?.findViewById<TextView>(R.id.loading_screen_message)

        loadingMessage?.let {
            // A blank or null message leaves the TextView with the visibility it has in the
            // layout.
            if (!it.isBlank()) {
                loadingMessageView?.visibility = View.VISIBLE
                loadingMessageView?.text = loadingMessage
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingResultsFormViewModel?.also {
            // For example, workflow name "personal_loan" logs screen
            // "personal_loan_getting_offers".
            LoggingUtil.trackScreenLoadImpression(context, "${it.workflowName}_getting_offers",
                "prequal_results", it.workflowName, "ScreenView", null)
        }
    }
}
