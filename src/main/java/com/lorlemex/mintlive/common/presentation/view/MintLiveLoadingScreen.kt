/*
 * Shows a loading layout while the view model fetches the customer journey, then replaces itself
 * with a frontdoor, landing or error fragment, depending on the observed status. The parent
 * container captured in onCreateView is the target of that replace transaction. A companion-held
 * idling resource is told a request began in onStart and a response arrived when a ready status is
 * handled, which lets UI tests wait. onStop clears the view model's ready state.
 */
package com.lorlemex.mintlive.common.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.lorlemex.idlingResources.NetworkProcessIdlingResource
import com.lorlemex.mintlive.R
import com.lorlemex.mintlive.frontdoor.data.model.FrontdoorStatus
import com.lorlemex.mintlive.frontdoor.view.fragments.MintLiveErrorScreen
import com.lorlemex.mintlive.frontdoor.view.fragments.MintLiveFrontdoorFragment
import com.lorlemex.mintlive.frontdoor.view.fragments.MintLiveLandingFragment
import com.lorlemex.mintlive.frontdoor.viewmodel.MintLiveFrontdoorViewModel
import com.lorlemex.shared.appshell.ext.LoggingHelper
import dagger.hilt.android.AndroidEntryPoint
import java.sql.Timestamp

@AndroidEntryPoint
class MintLiveLoadingScreen : Hilt_MintLiveLoadingScreen() {

    private val viewModel: MintLiveFrontdoorViewModel by viewModels()
    /**
     * Holds the parent container given to onCreateView. Its id is where the next fragment is
     * placed, and if it is null, no navigation happens.
     */
    private var container: ViewGroup? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        this.container = container

        // Comes from the arguments set by newInstance and is passed unchanged to whichever
        // fragment opens next.
        val prevPage = getArguments()?.getString(PREV_PAGE_EXTRA)
        viewModel.getFrontdoorStatus().observe(
            viewLifecycleOwner,
            object : Observer<FrontdoorStatus> {
                override fun onChanged(status: FrontdoorStatus?) {
                    // Status updates are ignored until the view model reports its data as ready.
                    if(viewModel.isDataReady){
                        responseReadyForTest()
                        when (status) {
                            // Both waitlist and scheduling statuses lead to the same frontdoor
                            // fragment.
                            FrontdoorStatus.WAITLIST, FrontdoorStatus.SCHEDULING -> {
                                container?.let {
                                    openFragment(
                                        MintLiveFrontdoorFragment.newInstance(
                                            it.id,
                                            prevPage
                                        )
                                    )
                                }
                            }
                            FrontdoorStatus.NONE -> container?.let {
                                openFragment(
                                    MintLiveLandingFragment.newInstance(
                                        it.id,
                                        prevPage
                                    )
                                )
                            }
                            // A missing status is treated as an error as well
                            FrontdoorStatus.ERROR, null -> container?.let {
                                // The error is logged only while the fragment still has a context,
                                // but the error screen opens either way.
                                context?.let {
                                    LoggingHelper.appShellLogError(
                                        it,
                                        "mint_live_loaded_full_screen_error",
                                        emptyMap()
                                    )
                                }
                                openFragment(
                                    MintLiveErrorScreen.newInstance(
                                        it.id,
                                        prevPage
                                    )
                                )
                            }
                            else -> Unit
                        }
                    }
                }
            })
        // The fetch starts only after the observer is registered, and it runs again each time the
        // view is created.
        viewModel.fetchCustomerJourney()
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.mint_live_loading_screen, container, false)
    }

    override fun onStart() {
        // Marks the start of a request for the idling resource before the fetch result can arrive.
        delayTestForRequest()
        super.onStart()
    }

    override fun onStop() {
        // The observer above acts only while isDataReady holds, and this call resets that state
        // when the fragment stops.
        viewModel.clearIsDataReady()
        super.onStop()
    }

    private fun openFragment(fragment: Fragment) {
        // Replaces the fragment in the captured container's id under the tag "MintLive". If the
        // container or activity is null, the transaction does not happen.
        container?.let {
            activity?.supportFragmentManager
                ?.beginTransaction()
                ?.replace(it.id, fragment, "MintLive")
                ?.commit()
        }
    }

    companion object {
        const val PREV_PAGE_EXTRA = "prev_page"

        // Idling resource that lets UI tests wait for the customer journey response
        private var mIdlingResource: NetworkProcessIdlingResource? = null

        @VisibleForTesting
        fun getIdlingResource(): NetworkProcessIdlingResource? {
            // Created on first access and then reused, so every instance of this screen shares one
            // idling resource.
            if (mIdlingResource == null) {
                mIdlingResource = NetworkProcessIdlingResource()
                mIdlingResource?.registerCustomName(MintLiveLoadingScreen::class.java.simpleName)
            }
            return mIdlingResource
        }

        @VisibleForTesting
        private fun delayTestForRequest() {
            getIdlingResource()?.beginRequest()
        }

        @VisibleForTesting
        private fun responseReadyForTest() {
            getIdlingResource()?.receivedResponse(Timestamp(System.currentTimeMillis()))
        }

        fun newInstance(prevPage: String? = null) =
            MintLiveLoadingScreen().apply {
                // prevPage is stored even when it is null, and onCreateView then reads it back as
                // null.
                arguments = Bundle().apply {
                    putString(PREV_PAGE_EXTRA, prevPage)
                }
            }
    }
}
