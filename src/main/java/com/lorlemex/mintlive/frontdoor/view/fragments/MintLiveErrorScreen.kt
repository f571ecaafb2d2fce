/*
 * Shows a full-screen error view inside a host container, and its retry button replaces that
 * container's content with a loading screen. newInstance stores the container id and an optional
 * previous page in the arguments. onCreateView reads both, and onStart sends a view analytics
 * event.
 */
package com.lorlemex.mintlive.frontdoor.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.lorlemex.mintlive.R
import com.lorlemex.mintlive.common.domain.usecase.analytics.MintLiveBeaconingConfig
import com.lorlemex.mintlive.common.presentation.view.MintLiveLoadingScreen

class MintLiveErrorScreen : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Clears the parent first so the error view does not stack on top of views already in the
        // container.
        container?.removeAllViews()
        val view = inflater.inflate(R.layout.fullscreen_error_fragment, container, false)

        val containerId = arguments?.getInt(CONTAINER_ID_ARG)
        prevScreen = arguments?.getString(PREV_PAGE_ARG)

        view?.findViewById<Button>(R.id.try_again)?.setOnClickListener {
            // If the arguments hold no container id, tapping retry does nothing.
            containerId?.let { id ->
                activity
                    ?.supportFragmentManager
                    ?.beginTransaction()
                    ?.replace(
                        id,
                        MintLiveLoadingScreen.newInstance("mint_coach_error"),
                        "MintLive"
                    )?.commit()
            }
        }

        return view
    }

    override fun onStart() {
        super.onStart()
        val extras = mutableMapOf<String?, String?>()
        prevScreen?.let { previousPageName ->
            extras["previous_page"] = previousPageName
        }
        MintLiveBeaconingConfig.beaconEvent(
            context,
            "Screens.MintCoachFrontDoor.Viewed.Error",
            extras as Map<String, String>
        )
        prevScreen = null
    }

    companion object {
        @JvmStatic
        private val CONTAINER_ID_ARG = "containerId"
        @JvmStatic
        private val PREV_PAGE_ARG = "prev_page"

        fun newInstance(
            @IdRes containerId: Int,
            prevPage: String? = null
        ): MintLiveErrorScreen {
            return MintLiveErrorScreen().apply {
                arguments = bundleOf(
                    CONTAINER_ID_ARG to containerId,
                    PREV_PAGE_ARG to prevPage
                )
            }
        }
    }
    private var prevScreen: String? = null
}
