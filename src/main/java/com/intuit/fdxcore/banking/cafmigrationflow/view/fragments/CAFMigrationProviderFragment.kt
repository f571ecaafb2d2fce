/*
 * Shows a provider's details within a migration flow. When the view is created, it shows a loading
 * indicator and makes sure a customer interaction is running. It then asks the inherited view
 * model for the provider whose id comes from the navigation arguments. The answer arrives in
 * onProviderDetailsReceived, which hides the indicator and then either renders the details or
 * moves to the error screen.
 */
package com.intuit.fdxcore.banking.cafmigrationflow.view.fragments

import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.navArgs

import com.intuit.fdxcore.R
import com.intuit.fdxcore.base.networking.ApiResult
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel
import com.intuit.fdxcore.corecomponents.authprovider.networking.AuthApiService
import com.intuit.fdxcore.corecomponents.authprovider.networking.AuthRepository
import com.intuit.fdxcore.corecomponents.authprovider.networking.IAuthRepository
import com.intuit.fdxcore.corecomponents.authprovider.views.CAFProviderFragment
import com.intuit.fdxcore.corecomponents.utils.SharedObjects
import com.intuit.fdxcore.corecomponents.utils.fci.isCustomerInteractionLive
import com.intuit.fdxcore.corecomponents.utils.fci.startCustomerInteraction

/**
 * The default repository wraps an AuthApiService built from the shared Retrofit client, so
 * SharedObjects.instance must be set before this fragment is constructed or the !! throws.
 */
class CAFMigrationProviderFragment(
    repository: IAuthRepository = AuthRepository(
        SharedObjects.instance!!.retrofitClient.create(
            AuthApiService::class.java
        )
    )
) : CAFProviderFragment(repository) {
    private val navArgs: CAFMigrationProviderFragmentArgs by navArgs()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingView = view.findViewById(R.id.loadingView)
        loadingView.visibility = View.VISIBLE
        // The check keeps a new interaction from starting when the view is recreated while one is
        // still live.
        if (!isCustomerInteractionLive()) {
            startCustomerInteraction()
        }
        authProviderViewModel.invokeProviderDetails(navArgs.providerId)
    }

    override fun onProviderDetailsReceived(apiResult: ApiResult<*>) {
        loadingView.visibility = View.GONE
        // Every result that is not Success, whatever its cause, leads to the error fragment.
        when (apiResult) {
            is ApiResult.Success -> {
                // The cast assumes a successful result carries a ProviderDetailModel; any other
                // data type would throw ClassCastException here.
                setProviderDetails(apiResult.data as ProviderDetailModel)
            }

            else -> {
                navigate(CAFMigrationProviderFragmentDirections.actionCafMigrationFlowToErrorFragment())
            }
        }
    }
}
