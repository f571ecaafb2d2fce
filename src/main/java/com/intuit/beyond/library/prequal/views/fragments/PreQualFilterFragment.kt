/*
 * A bottom-sheet dialog that edits one filter and shows in its call-to-action button how many
 * offers would match. newInstance stores the filter, the listener, the last range and the layout,
 * and puts the results view model in a companion field that every instance reads. The filter
 * controls report back through onHistogramDataChanged and onSwitchChanged, which cache the range
 * and count and refresh the button text. Tapping the button hands that state to the listener. The
 * non-matching-offers flag is written live to the shared view model, and onDismiss restores the
 * value captured at creation or at the last button tap.
 */
package com.intuit.beyond.library.prequal.views.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.interfaces.OnFilterCTAClickListener
import com.intuit.beyond.library.prequal.interfaces.OnFilterControlSwitchChangeListener
import com.intuit.beyond.library.prequal.interfaces.OnHistogramDataChangeListener
import com.intuit.beyond.library.prequal.models.FiltersAndSort
import com.intuit.beyond.library.prequal.viewmodels.component.PreQualFilterViewModel
import com.intuit.beyond.library.prequal.viewmodels.form.ResultsFormViewModel
import com.intuit.beyond.library.prequal.views.body.FilterControlContainerBase
import com.intuit.beyond.library.prequal.views.body.RangeBarWithChartBase

import kotlin.jvm.JvmStatic

class PreQualFilterFragment : BottomSheetDialogFragment(), OnFilterControlSwitchChangeListener, OnHistogramDataChangeListener {

    private var filter: FiltersAndSort? = null
    private var onFilterCTAClickListener: OnFilterCTAClickListener? = null
    private var filterControlContainer: FilterControlContainerBase? = null
    private var ctaButton: Button? = null

    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    private var preQualFilterViewModel: PreQualFilterViewModel? = null

    private var initialOfferNumbers: Int? = null
    private var offerNumbers: Int? = null

    /**
     * Holds the range passed to newInstance until the histogram reports a new one; it is handed to
     * the controls and to the listener.
     */
    private var lastFilterMinAmount: Int? = null
    private var lastFilterMaxAmount: Int? = null

    /**
     * For Loan Amount this becomes true exactly when non-matching offers are hidden, as set in
     * onHistogramDataChanged.
     */
    private var noFilterSelected = true
    /**
     * Known only after the histogram has reported; until then, reset and switch changes leave the
     * chart alone.
     */
    private var rangeBarWithChart: RangeBarWithChartBase? = null

    /**
     * Written back to the shared flag on dismiss, so switch changes made without tapping the
     * button are undone.
     */
    private var isSwitchOnAfterCollapse = false

    @LayoutRes private var layout: Int = R.layout.fragment_prequal_filter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // The sheet view exists only once the dialog is shown, so its behavior is looked up and
        // expanded here; collapse depends on this having run.
        dialog.setOnShowListener {
            val bottomSheetInternal = (it as? BottomSheetDialog)
                ?.findViewById<View>(R.id.design_bottom_sheet)

            if (bottomSheetInternal != null) {
                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetInternal)
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        // This snapshot is the fallback that onDismiss restores if the button is never tapped.
        isSwitchOnAfterCollapse = offerResultsViewModel?.shouldDisplayNonMatchingOffers ?: false
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(layout, container, false)

        filterControlContainer = view.findViewById(R.id.filter_control_container)

        view.findViewById<TextView>(R.id.filter_reset).setOnClickListener {
            //Loan Amount is only reset while shouldDisplayNonMatchingOffers = true
            if (filter?.name.equals("Loan Amount", true)) {
                offerResultsViewModel?.let {
                    if (it.shouldDisplayNonMatchingOffers) {
                        rangeBarWithChart?.resetHistogram()
                    }
                }
            } else {
                rangeBarWithChart?.resetHistogram()
            }
        }

        ctaButton = view.findViewById(R.id.filter_cta)
        // Example: with non-matching offers shown and a cached count of 7, the button reads 7;
        // otherwise it uses the filtered offer count, and a null count is formatted as the text
        // null.
        val ctaNumber = offerResultsViewModel?.let {
            if (it.shouldDisplayNonMatchingOffers && offerNumbers != null) {
                offerNumbers
            } else it.offersResults?.filteredOffers?.size
        }
        setCTAText(ctaNumber.toString())
        ctaButton?.setOnClickListener {
            // Tapping commits the current flag so that onDismiss keeps it rather than reverting.
            isSwitchOnAfterCollapse = offerResultsViewModel?.shouldDisplayNonMatchingOffers ?: false
            // Nothing is sent to the listener when the filter has no name.
            filter?.name?.let { filterName ->
                onFilterCTAClickListener?.onFilterCTAClicked(
                    filterName = filterName,
                    startingAmount = lastFilterMinAmount,
                    endingAmount = lastFilterMaxAmount,
                    isSwitchOn = offerResultsViewModel?.let { vm ->
                        vm.shouldDisplayNonMatchingOffers
                    } ?: false,
                    offerNumbers = offerNumbers,
                    filter = filter as FiltersAndSort,
                    noFilterSelected = noFilterSelected
                )
            }
        }

        view.findViewById<TextView>(R.id.filter_label)?.text = filter?.name

        // Controls are built only when the filter's view model has a control list. The fragment
        // registers itself as both listeners and passes the last range so the controls can restore
        // it.
        preQualFilterViewModel?.controlList?.let { filterControlContainer?.setUpFilterControllerView(it, offerResultsViewModel, offerResultsViewModel?.shouldDisplayNonMatchingOffers ?: false, onFilterControlSwitchChangeListener = this, onHistogramDataChangeListener = this, lastFilterMin = lastFilterMinAmount, lastFilterMax = lastFilterMaxAmount) }
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        offerResultsViewModel?.shouldDisplayNonMatchingOffers = isSwitchOnAfterCollapse
    }

    /**
     * Called by the histogram control as the range moves. It caches the count, range and bar, then
     * recounts: it takes the current list for the flag, runs applyAllFilters with this filter's
     * name, then applyFilter with the new range. Example: if applyAllFilters leaves 20 offers and
     * 12 pass the range, the button reads 12.
     */
    override fun onHistogramDataChanged(offerNumbers: Int?, startingAmount: Int, endingAmount: Int, rangeBarWithChart: RangeBarWithChartBase, noFilterSelected: Boolean) {
        this.offerNumbers = offerNumbers
        lastFilterMinAmount = startingAmount
        lastFilterMaxAmount = endingAmount
        this.rangeBarWithChart = rangeBarWithChart
        // Despite its name, this only marks whether the filter is Loan Amount.
        val isSwitchOn = filter?.name.equals("Loan Amount", true)
        val shouldDisplayNonMatchingOffers = offerResultsViewModel?.let { vm ->
            vm.shouldDisplayNonMatchingOffers
        } ?: false
        // For Loan Amount, noFilterSelected follows the flag instead of the control's value.
        this.noFilterSelected = if (isSwitchOn) !shouldDisplayNonMatchingOffers else noFilterSelected
        val offerListByBackendFilters = offerResultsViewModel?.let {
            it.getCurrentOffersList(shouldDisplayNonMatchingOffers)
        }
        val offerListByAllFilters = offerResultsViewModel?.applyAllFilters(offerListByBackendFilters, filter?.name)
        val ctaNumber = offerResultsViewModel?.applyFilter(offerListByAllFilters,
            ResultsFormViewModel.SelectedFilter(filter?.name ?: "", startingAmount, endingAmount)
        )?.size
        setCTAText(ctaNumber.toString())
    }

    /**
     * Writes the flag straight into the shared view model; onDismiss reverts it unless the button
     * is tapped first.
     */
    override fun onSwitchChanged(isSwitchOn: Boolean) {
        offerResultsViewModel?.shouldDisplayNonMatchingOffers = isSwitchOn
        var ctaNumber: Int? = null
        // With the switch off, the count is recomputed from all offers through applyAllFilters
        // with Loan Amount; with it on, the cached histogram count is reused, and a null count
        // leaves the text unchanged.
        if (!isSwitchOn) {
            ctaNumber = offerResultsViewModel
                ?.applyAllFilters(offerResultsViewModel?.offersResults?.offers, "Loan Amount")?.size
        } else {
            ctaNumber = offerNumbers
        }
        ctaNumber?.let {
            setCTAText(it.toString())
        }
        rangeBarWithChart?.resetHistogram()
    }

    /**
     * Reads resources, so it needs the fragment to be attached.
     */
    private fun setCTAText(offerNumbers: String) {
        ctaButton?.text =
            resources.getString(
                R.string.offers_lib_show_offers,
                offerNumbers)
    }

    /**
     * Does nothing until the dialog has been shown and its behavior found.
     */
    fun collapse() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    companion object {
        /**
         * Shared by all instances and replaced by each newInstance call, so every open sheet uses
         * the view model passed last.
         */
        var offerResultsViewModel: ResultsFormViewModel? = null

        @JvmStatic
        fun newInstance(
            offerResultsViewModel: ResultsFormViewModel?,
            filter: FiltersAndSort,
            onFilterCTAClickListener: OnFilterCTAClickListener? = null,
            initialOfferNumbers: Int? = null,
            lastFilterMinAmount: Int? = null,
            lastFilterMaxAmount: Int? = null,
            @LayoutRes layout: Int = R.layout.fragment_prequal_filter
        ) = PreQualFilterFragment().apply {
            this.filter = filter
            this.preQualFilterViewModel = PreQualFilterViewModel(filter)
            this.onFilterCTAClickListener = onFilterCTAClickListener
            this.initialOfferNumbers = initialOfferNumbers
            this.lastFilterMinAmount = lastFilterMinAmount
            this.lastFilterMaxAmount = lastFilterMaxAmount
            this.layout = layout
            Companion.offerResultsViewModel = offerResultsViewModel
        }
    }
}
