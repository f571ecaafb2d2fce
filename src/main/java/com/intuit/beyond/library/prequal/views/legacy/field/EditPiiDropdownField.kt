/*
 * A dropdown form field showing a label, a spinner of option keys, an error line and an optional
 * tooltip, kept in step with a PreQualDropdownFieldViewModel that it watches as a
 * java.util.Observer. The view-model constructor inflates one of two layouts and looks up the
 * child views. It then binds the model and builds the spinner, which needs those views. Spinner
 * picks flow back into the model, and model notifications with a Boolean argument show or hide the
 * error. Observer registration follows window attach and detach.
 */
package com.intuit.beyond.library.prequal.views.legacy.field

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
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.common.utils.ContextUtils.getColorValue
import com.intuit.beyond.library.common.views.viewutils.OfferLayoutUtils
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.intuit.beyond.library.config.utils.StyleConfig
import com.intuit.beyond.library.databinding.PartnerPlatformDropdownFieldBinding
import com.intuit.beyond.library.databinding.SppPiiDropdownFieldBinding
import com.intuit.beyond.library.prequal.repositories.PreQualController
import com.intuit.beyond.library.prequal.utils.LoggingUtil
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualDropdownFieldViewModel
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.intuit.beyond.library.tracking.utils.EventTracker
import java.util.Observable
import java.util.Observer

@Suppress("PrivatePropertyName")
class EditPiiDropdownField @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle), Observer {
    /**
     * Null until the view-model constructor binds it, and every use below is null-safe, so a field
     * built through the plain constructor shows nothing.
     */
    private var viewModel: PreQualDropdownFieldViewModel? = null
    private var labelTV: TextView? = null
    private var errorTV: TextView? = null
    private var spinner: Spinner? = null
    private var tooltipIcon: RelativeLayout? = null

    /**
     * initViews runs before setFieldViewModel because binding writes into labelTV, spinner and
     * tooltipIcon, which stay null until looked up.
     */
    constructor(
        context: Context, fieldViewModel: PreQualDropdownFieldViewModel?, @LayoutRes layoutId: Int
    ) : this(context) {
        initViews(context, layoutId)
        setFieldViewModel(fieldViewModel)
    }

    private fun initViews(context: Context, @LayoutRes layoutId: Int) {
        val inflater = LayoutInflater.from(context)
        // Only these two layouts are inflated; any other id records a VIEW_INIT_ERROR event and
        // inflates nothing, so the lookups below return null and the field stays empty.
        if (layoutId == R.layout.partner_platform_dropdown_field) {
            val binding: PartnerPlatformDropdownFieldBinding? =
                DataBindingUtil.inflate(inflater, layoutId, this, true)
            binding?.style = StyleConfig.config.styles
            // Only the partner-platform binding receives the personal-loan workflow flag.
            binding?.isPersonalLoanWorkFlow =
                PreQualController.getInstance().isPersonalLoanWorkflow()

        } else if (layoutId == R.layout.spp_pii_dropdown_field) {
            val binding: SppPiiDropdownFieldBinding? =
                DataBindingUtil.inflate(inflater, layoutId, this, true)
            binding?.style = StyleConfig.config.styles
        } else {
            TrackingEvent(EventConstants.EventName.VIEW_INIT_ERROR).apply {
                addProp(EventConstants.Prop.LAYOUT_ID, layoutId)
                EventTracker.trackEvent(context, this)
            }
        }

        // Any id a layout lacks leaves its field null, and the null-safe calls below then skip
        // that part.
        labelTV = findViewById(R.id.pii_field_label)
        spinner = findViewById(R.id.pii_dropdown_input)
        errorTV = findViewById(R.id.dropdown_error_message)
        tooltipIcon = findViewById(R.id.tooltip_container)
    }

    private fun setFieldViewModel(fieldViewModel: PreQualDropdownFieldViewModel?) {
        this.viewModel = fieldViewModel
        this.viewModel?.let { viewModel ->
            viewModel.addObserver(this)
            // Reset to the hint row before setupSpinner, which overwrites it only when an option
            // matches mappingContextValue.
            viewModel.selectedOptionIndex = 0

            labelTV?.text = viewModel.label
            setupSpinner()
            spinner?.isEnabled = viewModel.isEditable

            if (viewModel.shouldShowTooltip()) {
                tooltipIcon?.visibility = View.VISIBLE
                viewModel.tooltipMessage?.let {
                    tooltipIcon?.setOnClickListener(OfferLayoutUtils.onTooltipClicked(context, it))
                }
            } else {
                tooltipIcon?.visibility = View.GONE
            }
        }
    }

    /**
     * Builds the rows and the listener, then selects the starting row; that setSelection makes the
     * spinner fire onItemSelected once, which writes the starting choice into the model.
     */
    private fun setupSpinner() {
        val items: MutableList<String> = mutableListOf()
        // Position 0 is always the hint. Options with an empty key get no row, so rowOptions holds
        // the option index of each row (-1 for the hint).
        items.add(context.getString(R.string.offers_lib_dropdown_select_hint))
        val rowOptions = mutableListOf(-1)
        var selection = 0
        viewModel?.options?.let { options ->
            for (index in options.indices) {
                val option = viewModel?.options?.getOrNull(index)
                val optionText = option?.key
                if (!optionText.isNullOrEmpty()) {
                    items.add(optionText)
                    rowOptions.add(index)
                    // The loop keeps going after a match, so if several options match, the last
                    // one wins. Example: keys A, empty and C with C matching give rows hint, A, C
                    // and selection 2.
                    if (option?.value == viewModel?.mappingContextValue) {
                        // The row just added; it counts the hint row and skips options with an
                        // empty key.
                        selection = items.size - 1
                        viewModel?.selectedOptionIndex = selection
                    }
                }
            }
        }
        // The overrides only restyle rows; the backing list is items, in row order, so row 0 is
        // the hint.
        val adapter: ArrayAdapter<String> =
            object : ArrayAdapter<String>(
                context, android.R.layout.simple_spinner_item, items
            ) {
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                    val tv = super.getView(position, convertView, parent)
                    (tv as? TextView)?.let {
                        with(UiUtils) { it.safeSetTextAppearance(context, R.style.offers_lib_DropdownText) }
                    }
                    if (position == 0) {
                        // set hint text color
                        (tv as? TextView)?.setTextColor(
                            ColorStateList.valueOf(
                                context.getColorValue(R.color.offers_lib_grey_7)
                            )
                        )
                    }
                    return tv
                }

                override fun getDropDownView(
                    position: Int, convertView: View?, parent: ViewGroup
                ): View {
                    val view = super.getDropDownView(position, convertView, parent)
                    val tv: TextView? = view as? TextView
                    tv?.let {
                        with(UiUtils) { it.safeSetTextAppearance(context, R.style.offers_lib_DropdownText) }
                    }
                    return view
                }
            }
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // The first selection comes from setting up the spinner and is not tracked
            private var initializingComplete = false
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                // selectedOptionIndex stores the spinner row, while updateChosenValue gets the
                // option index plus one, so the hint passes 0. Example: with rowOptions -1, 0, 2,
                // picking row 2 passes 3.
                viewModel?.selectedOptionIndex = position
                viewModel?.updateChosenValue(rowOptions[position] + 1)
                if (initializingComplete) {
                    // An empty workflowName still logs, with the bare suffix as the event name.
                    val workflowName = viewModel?.workflowName ?: ""
                    LoggingUtil.trackInputActionEvent(
                        context,
                        workflowName + POST_FIX_EVENT,
                        PREQUAL_USER_INPUTS_EVENT_CATEGORY,
                        workflowName,
                        "Click",
                        "Screen",
                        "input",
                        viewModel?.type,
                        null,
                        null
                    )
                }
                // Any pick, the hint included, turns a red error tint back to grey and hides the
                // error.
                spinner?.let {
                    ViewCompat.setBackgroundTintList(
                        it, ColorStateList.valueOf(
                            context.getColorValue(R.color.offers_lib_grey_7)
                        )
                    )
                }
                viewModel?.hideError()
                // Set after the first call, so only later picks reach the tracking call above.
                initializingComplete = true
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        spinner?.adapter = adapter
        spinner?.setSelection(selection)
    }

    /**
     * Runs on each model notification; only a Boolean true argument shows the error, and any other
     * argument hides it.
     */
    override fun update(o: Observable, showErrorMessage: Any) {
        if (showErrorMessage is Boolean && showErrorMessage) {
            //Update Error Message
            if (!viewModel?.errorMessage.isNullOrBlank()) {
                // A null or blank model message keeps whatever text the error view already has.
                errorTV?.text = viewModel?.errorMessage
            }
            errorTV?.visibility = View.VISIBLE

            //Highlight spinner with red color
            spinner?.let {
                ViewCompat.setBackgroundTintList(
                    it, ColorStateList.valueOf(
                        context.getColorValue(R.color.offers_lib_red_3)
                    )
                )
            }

        } else {
            // INVISIBLE keeps the error line's space, so the layout does not jump; the red tint
            // stays until onItemSelected resets it.
            errorTV?.visibility = View.INVISIBLE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pairs with the removal on detach, so a detached field gets no notifications and the
        // model drops its reference to this view.
        viewModel?.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel?.deleteObserver(this)
    }

    companion object {
        /**
         * Appended to workflowName to form the logged event name.
         */
        private const val POST_FIX_EVENT = "_personalize_loan"

        /**
         * Event Tracking
         *
         */
        private const val PREQUAL_USER_INPUTS_EVENT_CATEGORY = "prequal_user_inputs"
    }
}
