/*
 * Shows a loading screen with an optional message and cancels pending requests tagged
 * "prequalNetworkingTag" when the fragment stops. newInstance stores the message on a new
 * instance, and onCreateView reads it once while inflating.
 */
package com.intuit.beyond.library.common.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.interfaces.LoadingInterface
import com.intuit.service.IntuitService

open class LoadingFragment : Fragment(), LoadingInterface {

    // Allows sending the text of loading spinner when launching
    protected var loadingSpinnerText: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.spp_loading_screen, container, false)?.also {
            it.findViewById<TextView?>(R.id.loading_screen_message)?.apply {
                // Only a non-blank message makes the text view visible. Otherwise the view keeps
                // whatever visibility the layout gives it.
                if (!loadingSpinnerText.isNullOrBlank()) {
                    visibility = View.VISIBLE
                    text = loadingSpinnerText
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancels every request carrying this tag on the queue obtained for this context,
        // including ones started by other screens that use the same tag.
        IntuitService.getRequestQueue(context).cancelAll("prequalNetworkingTag")
    }

    companion object {
        /**
         * The text lives in a plain field rather than in the fragment arguments, so a copy the
         * system recreates starts with a null message.
         */
        fun newInstance(loadingSpinnerText: String? = null) = LoadingFragment().apply {
            this.loadingSpinnerText = loadingSpinnerText
        }
    }
}
