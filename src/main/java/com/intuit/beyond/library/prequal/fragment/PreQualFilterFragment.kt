/*
 * Shows one filter in a bottom sheet. newInstance stores the filter, the listener and the starting
 * values in fields of a new fragment. onCreateView then builds the controls through
 * FilterControlContainer and registers the fragment as both their switch listener and their
 * histogram listener. Those callbacks keep the latest offer count, amount range and switch state,
 * and refresh the button label from the show_offers string with either the live count or the
 * initial one. Pressing the button hands these fields to the OnFilterCTAClickListener. The results
 * view model sits in a companion variable, so every instance shares it and each newInstance call
 * replaces it.
 */
package com.intuit.beyond.library.prequal.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.RangeBarWithChart
import com.intuit.beyond.library.prequal.filter.OnFilterCTAClickListener
import com.intuit.beyond.library.prequal.filter.OnFilterControlSwitchChangeListener
import com.intuit.beyond.library.prequal.filter.OnHistogramDataChangeListener
import com.intuit.beyond.library.prequal.models.FiltersAndSort
import com.intuit.beyond.library.prequal.viewmodel.component.PreQualFilterViewModel
import com.intuit.beyond.library.prequal.viewmodel.form.ResultsFormViewModel
import com.intuit.beyond.library.prequal.views.body.FilterControlContainer

class PreQualFilterFragment: BottomSheetDialogFragment(),
                             OnFilterControlSwitchChangeListener,
                             OnHistogramDataChangeListener{

    private var filterControlContainer: FilterControlContainer?= null
    private var preQualFilterViewModel: PreQualFilterViewModel? = null
    private var ctaButton: Button? = null
    private var onFilterCTAClickListener: OnFilterCTAClickListener? = null
    /**
     * Count shown on the button while the switch is off. It is set only by newInstance.
     */
    private var initialOfferNumbers: Int? = null
    /**
     * Latest count from the histogram. The button shows it only while the switch is on, but it is
     * passed to the click listener in either state.
     */
    private var offerNumbers: Int? = null
    /**
     * Set from newInstance, forced to true when the results model asks for non-matching offers,
     * and updated by onSwitchChanged.
     */
    private var isSwitchOn = false
    private var filter: FiltersAndSort? = null
    /**
     * Seeded by newInstance and overwritten by each histogram change. It is used to set up the
     * controls and is sent with the button click.
     */
    private var lastFilterMinAmount: Int? = null
    private var lastFilterMaxAmount: Int? = null
    /**
     * Kept from the latest histogram callback so the reset link can reach it. It stays null until
     * then, and reset does nothing.
     */
    private var rangeBarWithChart: RangeBarWithChart? = null
    /**
     * Assigned only when the dialog is shown, so collapse has no effect before that.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // The sheet view exists only once the dialog is showing. Expanding it there opens the
        // sheet at full height instead of the collapsed peek height.
        dialog.setOnShowListener {
            val bottomSheetDialog = it as? BottomSheetDialog
            val bottomSheet = bottomSheetDialog?.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_prequal_filter, container, false)

        filterControlContainer = view.findViewById(R.id.filter_control_container)

        view.findViewById<TextView>(R.id.filter_reset).setOnClickListener {
            // Reset acts only for a filter named "Loan Amount", ignoring case, and only while the
            // switch is on. A null name compares as false.
            if(filter?.name.equals("Loan Amount", true) && isSwitchOn) rangeBarWithChart?.resetHistogram()
        }

        ctaButton = view.findViewById(R.id.filter_cta)
        // For example, with the switch on and offerNumbers 12 the label shows 12. With the switch
        // off, or with no histogram count yet, it falls back to initialOfferNumbers.
        val offers = if(isSwitchOn && offerNumbers != null) offerNumbers else initialOfferNumbers
        setCTAText(offers.toString())

        ctaButton?.setOnClickListener {
            // A filter with no name sends nothing. The amounts and count sent are whatever
            // newInstance or the last histogram callback left.
            filter?.name?.let {
                onFilterCTAClickListener?.onFilterCTAClicked(it, lastFilterMinAmount, lastFilterMaxAmount, isSwitchOn, offerNumbers)
            }
        }

        view.findViewById<TextView>(R.id.filter_label)?.let {
            it.text = filter?.name
        }

        // Controls are built only when the view model has a control list. The stored switch state
        // and range are handed in, and this fragment is passed twice, once as switch listener and
        // once as histogram listener.
        preQualFilterViewModel?.controlList?.let { controlList ->
            filterControlContainer?.setUpFilterControllerView(
                controlList,
                offerResultsViewModel?.offerResultsHistogramData,
                isSwitchOn,
                this,
                this,
                lastFilterMinAmount,
                lastFilterMaxAmount,
                offerResultsViewModel?.shouldDisplayNonMatchingOffers
            )
        }

        return view
    }

    /**
     * Records each histogram change. The values leave the fragment only when the button is
     * pressed.
     */
    override fun onHistogramDataChanged(offerNumbers: Int?, startingAmount: Int, endingAmount: Int, rangeBarWithChart: RangeBarWithChart) {
        this.offerNumbers = offerNumbers
        this.lastFilterMinAmount = startingAmount
        this.lastFilterMaxAmount = endingAmount
        this.rangeBarWithChart = rangeBarWithChart
        // With the switch off, the button keeps showing the initial count.
        if(isSwitchOn) setCTAText(offerNumbers.toString())
    }

    override fun onSwitchChanged(isSwitchOn: Boolean) {
        this.isSwitchOn = isSwitchOn
        // Switching off shows initialOfferNumbers. Switching on shows the latest histogram count,
        // but if none has arrived the method returns early and the label stays as it was.
        val offers = if(!isSwitchOn) initialOfferNumbers.toString() else offerNumbers?.toString() ?: return
        setCTAText(offers)
    }

    /**
     * Does nothing before onCreateView has found the button.
     */
    private fun setCTAText(offerNumbers: String) {
        ctaButton?.text = getString(R.string.show_offers, offerNumbers)
    }

    /**
     * Hides the sheet through its behavior. This only works after the show listener has run.
     */
    fun collapse() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    companion object {

        /**
         * Stores every argument in fields before the view exists, so that onCreateView and the
         * callbacks can read them.
         */
        @JvmStatic
        fun newInstance(
            offerResultsViewModel: ResultsFormViewModel?,
            filter: FiltersAndSort,
            isFilterOn: Boolean = false,
            onFilterCTAClickListener: OnFilterCTAClickListener? = null,
            initialOfferNumbers: Int? = null,
            lastFilterMinAmount: Int? = null,
            lastFilterMaxAmount: Int? = null
        ) =
            PreQualFilterFragment().apply {
                this.filter = filter
                preQualFilterViewModel = PreQualFilterViewModel(filter)
                isSwitchOn = isFilterOn
                this.onFilterCTAClickListener = onFilterCTAClickListener
                this.initialOfferNumbers = initialOfferNumbers
                this.lastFilterMinAmount = lastFilterMinAmount
                this.lastFilterMaxAmount = lastFilterMaxAmount
                // Writes the shared companion variable, replacing any value an earlier instance
                // set.
                Companion.offerResultsViewModel = offerResultsViewModel
                // When the results model asks for non-matching offers, the switch starts on even
                // if isFilterOn is false.
                if(Companion.offerResultsViewModel?.shouldDisplayNonMatchingOffers == true) isSwitchOn = true
            }


        /**
         * Shared by all instances. onCreateView reads it for the histogram data and the
         * non-matching-offers flag.
         */
        var offerResultsViewModel: ResultsFormViewModel? = null
    }
}
