/*
 * Inflates the shared carousel layout with data binding and sets its top-billers list to scroll
 * horizontally, leaving the content to subclasses. A subclass should do its work in onViewCreated
 * after calling super, because binding is assigned in onCreateView and the layout manager in the
 * base onViewCreated. The screen-viewed beacon is sent once per fragment instance, on its first
 * onResume.
 */
package com.intuit.billnegotiation.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.intuit.billnegotiation.R
import com.intuit.billnegotiation.databinding.BnCarouselLayoutBinding
import com.nordeLio.base.NordeLioBaseFragment

abstract class BaseCarouselFragment: NordeLioBaseFragment() {

    /**
     * Assigned in onCreateView, so reading it before then throws an uninitialized-property error.
     */
    lateinit var binding: BnCarouselLayoutBinding
    /**
     * This flag lives on the fragment instance, so coming back from another screen does not resend
     * the beacon. A recreated fragment starts at false again.
     */
    private var screenViewedBeaconSent = false

    abstract fun sendScreenViewedBeacon()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater,
            R.layout.bn_carousel_layout, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.carouselTopBillersRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
    }

    override fun onResume() {
        super.onResume()
        // The flag is set after the call, so if sendScreenViewedBeacon throws, it is not marked as
        // sent.
        if (!screenViewedBeaconSent) {
            sendScreenViewedBeacon()
            screenViewedBeaconSent = true
        }
    }

}
