package com.intuit.beyond.library.marketplace.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.models.OffersConfig
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.repositories.PreQualController

/**
 * Fragment which should be used for re-directing user to the personal loans pre-qualification flow.
 *
 * Call this fragment by passing Form for pre-qualification
 * @see Form
 */
class MarketplacePQFragment : Fragment() {

    private var form: Form? = null
    private var config: OffersConfig? = null
    private var rootView: View? = null

    companion object {

        /**
         * @param form, It's an form for pre-qualifying user for an product
         * @param config, It provides config details for offers
         * @see Form
         * @see OffersConfig
         */
        @JvmStatic
        fun newInstance(form: Form? = null, config: OffersConfig?): MarketplacePQFragment {
            return MarketplacePQFragment().apply {
                this.form = form
                this.config = config
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_marketplace_pq, container, false)
        activity?.let {
            (it as? AppCompatActivity)?.let { appCompatActivity ->
                appCompatActivity.supportActionBar?.title = it.getString(R.string.offers_lib_personal_loans_vertical)
            }
            // Must run before getInstance(). Pre-qualification screens go into
            // child_fragment_frame through this fragment's child manager. With no activity, none
            // of this runs.
            PreQualController.setupInstanceForPL(it, R.id.child_fragment_frame, childFragmentManager)
            // Shows the first pre-qualification screen.
            PreQualController.getInstance().getNextFragment()
        }
        // The inflated layout must contain child_fragment_frame for the controller to place
        // screens.
        return rootView
    }
}
