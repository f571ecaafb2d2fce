/*
 * Shows the filter adapter inside a bottom sheet dialog that opens fully expanded. One shared
 * instance lives in the companion, and newInstance writes the filter data onto it. onAttach stores
 * the host as listener when it implements the interface, and onCreateView builds the adapter from
 * those fields and checks the row matching the current filter. The sheet behavior is captured only
 * when the dialog shows; collapse, which the adapter calls after a tap, hides the sheet through
 * it.
 */
package com.intuit.beyond.fragments

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

/**
* A fragment that shows a list of filters as a modal bottom sheet.
*/
class FilterMenuFragment : BottomSheetDialogFragment() {
    private lateinit var filterRecycler: RecyclerView
    private lateinit var listener: OnListFragmentInteractionListener
    private lateinit var responseFilterList: List<String>
    private lateinit var filterStrings: Array<String>
    private lateinit var filterAdapter: CreditCardFilterAdapter
    /**
     * Set in the dialog's show listener, so collapse needs the dialog to have been shown first;
     * reading this lateinit before then throws.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private lateinit var dialog: BottomSheetDialog
    /**
     * Name of the currently applied filter, used to pick the checked row.
     */
    private lateinit var filter: String
    companion object {
        /**
         * Created once; every newInstance call overwrites and returns this same object.
         */
        private val instance = FilterMenuFragment()
        open fun newInstance(filter:String,filterStrings: Array<String>,responseFilterList:List<String>): FilterMenuFragment {
            instance.responseFilterList = responseFilterList
            instance.filterStrings = filterStrings
            instance.filter = filter

            return instance

        }
        fun getInstance():FilterMenuFragment = instance
    }

    override fun onCreateDialog(savedInstanceState: Bundle?):Dialog {
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(object: DialogInterface.OnShowListener{
            override fun onShow(dialogInInt:DialogInterface?) {
                val dialog: BottomSheetDialog = dialogInInt as BottomSheetDialog
                // The sheet container is found by the material library's design_bottom_sheet id,
                // which is why R in this file is the material R rather than the shared one.
                val bottomSheet: FrameLayout? = dialog.findViewById(R.id.design_bottom_sheet)
                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
                // Expanding on show keeps the whole list visible instead of only a peeked height.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        })
        return dialog
    }

    fun collapse(){
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(com.lorlemex.shared.R.layout.offers_filter_menu_fragment,container,false)
        filterRecycler = view.findViewById(com.lorlemex.shared.R.id.filterMenuList)
        val layout = LinearLayoutManager(activity)
        filterAdapter = CreditCardFilterAdapter(responseFilterList,filterStrings,listener,context)
        filterRecycler.layoutManager = layout
        filterRecycler.adapter = filterAdapter
        // If the filter isn't in the active source, position -1 is stored, so no row is checked.
        val itemPosition = filterAdapter.getPositionForItem(filter)
        filterAdapter.setLastCheckPosition(itemPosition)
        filterAdapter.notifyItemChanged(itemPosition)
        return view
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that doesn't implement the interface leaves listener unset, and only an error
        // event is reported.
        if (context is OnListFragmentInteractionListener) {
            listener = context
        } else {
            trackFilterFragmentListenerError(context)
        }
    }

    /**
     * Reports the host context under the listener-error event name, with a fixed source tag.
     */
    fun trackFilterFragmentListenerError(context: Context) {
        val event = Event("offer_credit_card_filter_listener_error")
        event.addProp("context", context)
        event.addProp("source", "offersTabCreditCardOffer")
        Reporter.getInstance(context).reportEvent(event);
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    interface OnListFragmentInteractionListener {
        fun onFilterListFragmentInteraction(item: String?)
    }
}
