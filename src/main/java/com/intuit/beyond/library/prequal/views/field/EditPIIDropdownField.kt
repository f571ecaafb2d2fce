/*
 * Shows an editable dropdown field bound to a PreQualDropdownFieldViewModel, with a label, a
 * spinner, an error text and an optional tooltip. The secondary constructor inflates one of two
 * layouts and finds the shared child views, then attaches the view model. Attaching the view model
 * registers this view as its Observer, fills the spinner with a hint row followed by the options,
 * and pre-selects the option whose value matches the mapping context value. Spinner selections are
 * written back to the view model and clear its error. The view model's notifications, received in
 * update, show or hide the error state. Observer registration follows window attach and detach.
 */
package com.intuit.beyond.library.prequal.views.field

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil

import com.intuit.beyond.library.R
import com.intuit.beyond.library.config.utils.StyleConfig
import com.intuit.beyond.library.databinding.PartnerPlatformDropdownFieldBinding
import com.intuit.beyond.library.databinding.SppPiiDropdownFieldBinding
import com.intuit.beyond.library.prequal.LoggingUtil
import com.intuit.beyond.library.prequal.PreQualController
import com.intuit.beyond.library.prequal.models.Option
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualDropdownFieldViewModel
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.EventTracker
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.util.OfferUtils

import java.util.Observable
import java.util.Observer

/**
 * Custom [LinearLayout] to represent editable Dropdown Field.
 */

class EditPIIDropdownField : LinearLayout, Observer {

    private var labelTV: TextView? = null
    private var spinner: Spinner? = null
    private var errorTV: TextView? = null
    /**
     * Set only through setFieldViewModel; a null model leaves the views empty and inert.
     */
    private var viewModel: PreQualDropdownFieldViewModel? = null
    private var tooltipIcon: RelativeLayout? = null

    /**
     * Used for XML inflation; it inflates nothing, so every child view reference stays null until
     * initViews runs.
     */
    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : super(context, attributeSet, defStyle)

    /**
     * layoutId selects one of the supported dropdown layouts; any other value is reported as a view init error.
     */
    constructor(context: Context, fieldViewModel: PreQualDropdownFieldViewModel?, @IdRes layoutId: Int) : this(context, attributeSet = null) {
        // Must run before setFieldViewModel, which writes into the child views looked up here.
        initViews(context, layoutId)
        setFieldViewModel(fieldViewModel)
    }

    /**
     * init views
     */
    private fun initViews(context: Context, @IdRes layoutId: Int) {

        when (layoutId) {
            R.layout.partner_platform_dropdown_field -> {
                val binding = DataBindingUtil
                    .inflate<PartnerPlatformDropdownFieldBinding>(
                        LayoutInflater.from(context),
                        R.layout.partner_platform_dropdown_field, this, true
                    )

                // Both bindings take the shared style config; only the partner layout is also told
                // whether the personal loan workflow is active.
                binding?.style = StyleConfig.config.styles
                binding?.isPersonalLoanWorkFlow =
                    PreQualController.getInstance().isPersonalLoanWorkflow()
            }

            R.layout.spp_pii_dropdown_field -> {
                val binding = DataBindingUtil
                    .inflate<SppPiiDropdownFieldBinding>(
                        LayoutInflater.from(context),
                        R.layout.spp_pii_dropdown_field, this, true
                    )

                binding?.style = StyleConfig.config.styles
            }

            else -> {
                // No layout is inflated for an unknown id, so the lookups below return null and
                // every later null-safe view call does nothing.
                val event = TrackingEvent(EventConstants.EventName.VIEW_INIT_ERROR)
                event.addProp(EventConstants.Prop.LAYOUT_ID, layoutId)
                EventTracker.trackEvent(context, event)
            }
        }

        // Both supported layouts must define these ids, or the matching view stays null and its
        // updates are skipped.
        labelTV = findViewById(R.id.pii_field_label)
        spinner = findViewById(R.id.pii_dropdown_input)
        errorTV = findViewById(R.id.dropdown_error_message)
        tooltipIcon = findViewById(R.id.tooltip_container)
    }

    /**
     * Set value for each field and update UI
     */
    fun setFieldViewModel(fieldViewModel: PreQualDropdownFieldViewModel?) {
        viewModel = fieldViewModel
        viewModel?.let { viewModel ->
            viewModel.addObserver(this)

            // Reset before setupSpinner, which overwrites it only when an option matches the
            // mapping context value.
            viewModel.selectedOptionIndex = 0

            labelTV?.text = viewModel.label

            setupSpinner()

            spinner?.isEnabled = viewModel.isEditable

            if (viewModel.shouldShowTooltip()) {
                tooltipIcon?.visibility = View.VISIBLE
                viewModel.tooltipMessage?.let { tooltipMessage ->
                    tooltipIcon?.setOnClickListener(OfferUtils.onTooltipClicked(context, tooltipMessage))
                }
            } else {
                tooltipIcon?.visibility = View.GONE
            }
        }
    }

    /**
     * Setup spinner view and its value
     */
    private fun setupSpinner() {
        // Both locals are captured by the selection listener, so they live as long as that
        // listener.
        var selectedIndex = 0
        var initializingComplete = false

        //since we need "hint" at beginning of the spinner list, we need to add additional row with actual options values
        val adapterDataList = mutableListOf<String?>(context.getString(R.string.dropdown_select_hint))
        // option index of each row, -1 for the "hint" row, as options with an empty key get no row
        val rowOptions = mutableListOf(-1)

        // A null options list gives zero iterations, leaving only the hint row.
        for (optionIndex in 0 until (viewModel?.options?.size ?: 0) ) {

            val option: Option? = viewModel?.options?.getOrNull(optionIndex)

            option?.key?.takeIf { it.isNotEmpty() }?.let { key ->

                adapterDataList.add(key)
                rowOptions.add(optionIndex)

                // If several options match, the last one wins. For example, a match in the second
                // added row selects position 2.
                if (option.value == viewModel?.mappingContextValue) {
                    selectedIndex = adapterDataList.size - 1//position of the row just added, after the "hint" row and any skipped options

                    viewModel?.selectedOptionIndex = selectedIndex
                }
            }

        }

        val productAdapter = object : ArrayAdapter<String?>(context, android.R.layout.simple_spinner_item, adapterDataList) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

                val view = super.getView(position, convertView, parent)
                (view as? TextView)?.setTextAppearance(context, R.style.DropdownText)

                // Only the closed spinner greys out the hint; in the open list it is styled like
                // the other rows.
                if (position == 0) {
                    (view as? TextView)?.setTextColor(context.resources.getColorStateList(R.color.grey_7))
                }
                return view
            }

            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getDropDownView(position, convertView, parent)
                (view as? TextView)?.setTextAppearance(context, R.style.DropdownText)
                return view
            }
        }

        productAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, selectedIndex: Int, l: Long) {
                // Stores the spinner row, not the option index, and row 0 (the hint) is stored
                // too.
                viewModel?.selectedOptionIndex = selectedIndex

                if (selectedIndex > 0) {
                    // The row is mapped back to its option index, and one is added. For example,
                    // with option keys "", "A" and "B", rowOptions is [-1, 1, 2], so picking "A"
                    // (row 1) passes 2. Selecting the hint row updates no value.
                    viewModel?.updateChosenValue(rowOptions[selectedIndex] + 1)
                }

                // The first callback, which comes from the initial selection, is not logged; every
                // later selection is.
                if (initializingComplete) {
                    val workFlowName = viewModel?.workflowName ?: ""
                    // For example, workflow "pl" gives "pl_personalize_loan"; a null workflow
                    // gives "_personalize_loan".
                    val screenName = "${workFlowName}_personalize_loan"
                    LoggingUtil.trackInputActionEvent(context, screenName, "prequal_user_inputs", workFlowName, "Click", "Screen", "input", viewModel?.type, null, null)
                }

                // Resets the tint to grey, undoing the red tint that update applies on error.
                spinner?.let {
                    ViewCompat.setBackgroundTintList(it, ColorStateList.valueOf(context.resources.getColor(R.color.grey_7)))
                }

                //clear error
                viewModel?.hideError()

                initializingComplete = true
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }

        // The adapter is set before setSelection so that the pre-selected row exists.
        spinner?.adapter = productAdapter

        spinner?.setSelection(selectedIndex)
    }

    /**
     * The argument carries the show-error flag; any value other than Boolean true hides the error.
     */
    override fun update(o: Observable, showErrorMessage: Any) {
        // when show error is true
        if (showErrorMessage is Boolean && showErrorMessage) {
            // A blank message leaves the previously shown text in place.
            if (!viewModel?.errorMessage.isNullOrBlank()) {
                errorTV?.text = viewModel?.errorMessage
            }
            errorTV?.visibility = View.VISIBLE

            spinner?.let {
                ViewCompat.setBackgroundTintList(it, ColorStateList.valueOf(context.resources.getColor(R.color.red_3)))
            }
        } else {
            // INVISIBLE rather than GONE keeps the error text's space, so the layout does not
            // shift.
            errorTV?.visibility = View.INVISIBLE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-registers after a detach, so a view that is reattached gets notifications again.
        viewModel?.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel?.deleteObserver(this)
    }
}
