/*
 * Shows the list of top billers, with a loading dialog covering the fetch. When the view is
 * created it wires the close and search links, shows the dialog, then observes the billers result
 * from the view model shared with the activity. On error it dismisses the dialog, tracks the error
 * and opens the network error screen. On success it builds the adapter from the view model's top
 * billers list, dismisses the dialog and sends the landing page view event. The loadingDialog
 * field is shared by the show and end methods, so showing must come before ending.
 */
package com.intuit.billnegotiation.views.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.intuit.billnegotiation.R
import com.intuit.billnegotiation.adapters.TopBillersAdapter
import com.intuit.billnegotiation.analytics.BeaconingUtil
import com.intuit.billnegotiation.utils.BillNegotiationUtils
import com.intuit.billnegotiation.viewmodels.BillersListViewModel
import com.intuit.billnegotiation.viewutils.BillNegotiationUiUtils
import com.intuit.mint.designsystem.dialog.MintLoadingDialog
import com.lorlemex.beaconing.models.BillNegotiationLookupObject
import com.lorlemex.util.getTAG
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TopBillersFragment : Hilt_TopBillersFragment() {
    /**
     * Scoped to the hosting activity, so other fragments in that activity get the same instance.
     * Being lazy, requireActivity runs only on first access, which must happen while the fragment
     * is attached.
     */
    internal val billersListViewModel: BillersListViewModel by lazy {
        ViewModelProvider(requireActivity())[BillersListViewModel::class.java]
    }
    /**
     * Null until showProcessingDialog runs, and kept so endProcessingDialog can dismiss the same
     * dialog.
     */
    private var loadingDialog: MintLoadingDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bill_negotiation_billers_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpNavigation(view)
        val recyclerView = view.findViewById<RecyclerView>(R.id.bn_list_billers)

        // Shown before subscribing so the dialog covers the whole fetch; both the error and
        // success callbacks dismiss it.
        showProcessingDialog(requireContext())
        // Observing with viewLifecycleOwner stops the callbacks once this fragment's view is
        // destroyed.
        billersListViewModel.getBillers(context).observe(viewLifecycleOwner) { result ->
            result.provideResult(
                errorCallback = {
                    endProcessingDialog()
                    BillNegotiationUtils.trackScreenError(requireContext(), TopBillersFragment::class.java.simpleName, it)
                    activity?.let {
                        // Runs only while an activity is attached; otherwise the error screen is
                        // skipped and only tracking and logging happen.
                        BillNegotiationUiUtils.launchNetworkErrorScreen(fragmentManager = it.supportFragmentManager)
                    }
                    Log.e("TopBillersFragment", "getBillers() Observer error callback, message: $it")
                },
                successCallback = {
                    billersListViewModel.getTopBillersList().let {
                        // The success payload itself is not used; the list shown comes from
                        // getTopBillersList on the view model.
                        recyclerView.adapter = TopBillersAdapter(it)
                        recyclerView.adapter?.notifyDataSetChanged()
                        endProcessingDialog()
                        BeaconingUtil.handleEvent(requireActivity(), "BillNegotiationLandingPage.View")
                    }
                }
            )
        }
    }

    private fun setUpNavigation(view: View) {
        val closeVendors = view.findViewById<AppCompatImageView>(R.id.bn_image_close)
        closeVendors.setOnClickListener {
            // Finishes the whole activity, not just this fragment.
            requireActivity().finish()
        }
        val findAnotherBill = view.findViewById<TextView>(R.id.bn_find_another_bill)
        findAnotherBill.setOnClickListener {
            BeaconingUtil.handleEvent(
                requireActivity(), "BillNegotiationLandingPage.Click",
                mutableMapOf(
                    "ui_object" to "link",
                    "object_detail" to "screen"
                ),
                BillNegotiationLookupObject(button_text = findAnotherBill.text.toString())
            )
            // Replacing the container and adding to the back stack lets Back return to this list.
            // commitAllowingStateLoss commits even after state is saved, but the transaction can
            // then be lost on restore.
            parentFragmentManager
                .beginTransaction()
                .replace(R.id.bn_container, BillersSearchFragment(), getTAG())
                .addToBackStack(getTAG())
                .commitAllowingStateLoss()
        }
    }

    /**
     * Each call creates a new dialog and overwrites the field, so endProcessingDialog dismisses
     * only the most recent one.
     */
    fun showProcessingDialog(context: Context) {
        loadingDialog = MintLoadingDialog(context, com.lorlemex.shared.R.string.premium_purchase_processing)
        loadingDialog?.show()
    }

    /**
     * Does nothing if no dialog was ever shown.
     */
    fun endProcessingDialog() {
        loadingDialog?.dismiss()
    }
}
