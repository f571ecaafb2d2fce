/*
 * Hosts the personal-loans prequalification flow in a child frame. On view creation it sets the
 * action bar title. Only when the app's personalLoansPQ_release flag is true does it point the
 * prequal controller at this fragment's child frame and child manager, then ask it for the next
 * screen.
 */
package com.intuit.beyond.library.offersTab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.intuit.beyond.library.R
import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.prequal.PreQualController
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.service.OffersConfig
import kotlin.jvm.JvmStatic

class MarketplacePQFragment : Fragment() {

    companion object{

        @JvmStatic
        fun newInstance(form: Form? = null, config: OffersConfig?): MarketplacePQFragment{
            val fragment = MarketplacePQFragment()
            config?.let {
                fragment.config = it
            }
            form?.let {
                fragment.form = it
            }

            return fragment
        }
    }

    private var rootView: View? = null
    private var config: OffersConfig? = null
    private var form: Form? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.rootView = inflater.inflate(R.layout.fragment_marketplace_pq, container, false)

        val fragmentActivity = activity
        // Before the fragment has an activity, the bare layout is returned with no title and no
        // flow.
        if (fragmentActivity != null) {

            // Set action bar title
            val activity = fragmentActivity
            if (activity is AppCompatActivity) {
                activity.supportActionBar?.title = activity.getString(R.string.personal_loans_vertical)
            }

            // Null flags, or a flag that is false or null, skips setup and leaves the child frame
            // empty.
            val flags = LibraryConfig.getFlagsForApp()
            if (flags?.personalLoansPQ_release == true) {
                // The controller is bound to this fragment's frame and child manager first, so the
                // screen produced next lands inside this fragment.
                PreQualController.setupInstanceForPL(fragmentActivity, R.id.child_fragment_frame, childFragmentManager)
                PreQualController.getInstance().getNextFragment()
            }
        }//end if

        return rootView
    }
}
