/*
 * Builds a labeled dropdown for one editable personal-information field from a
 * PreQualDropdownFieldViewModel and keeps it in step with that model. The model-taking constructor
 * inflates the layout, caches the child views, then sets label, tooltip, enabled state and options
 * from the model. The view registers as an observer so the model can push error visibility through
 * update. The adapter lists a hint row followed by each option with a non-blank key, and a click
 * maps the chosen row back to the model's option list before clearing the error. Observation is
 * added when the model is set and on attach, and removed on detach.
 */
package com.intuit.beyond.library.prequal.views.mercury.field

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.google.android.material.textfield.TextInputLayout
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.common.utils.ContextUtils.getColorValue
import com.intuit.beyond.library.common.views.viewutils.OfferLayoutUtils
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.intuit.beyond.library.prequal.utils.LoggingUtil
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualDropdownFieldViewModel
import com.lorlemex.util.ui.PixelUtils

import java.util.Observable
import java.util.Observer

/**
 * Customized Dropdown field for edit Pii input fields
 */

internal class EditPiiDropdownField @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle), Observer {

    /**
     * Supplies label, options, editability, tooltip and error text, and receives the selected row
     * and the chosen value back.
     */
    private var viewModel: PreQualDropdownFieldViewModel? = null
    /**
     * These views stay null until initViews runs, which only the model-taking constructor does, so
     * a view built from XML skips every null-safe call on them.
     */
    private var labelTV: TextView? = null
    private var errorTV: TextView? = null
    private var tooltipIcon: ImageView? = null
    private var textInputLayout: TextInputLayout? = null
    private var autoCompleteTextView: AutoCompleteTextView? = null

    /**
     * Views must be inflated and looked up before setFieldViewModel, because it writes the model's
     * data straight into them.
     */
    constructor(context: Context, fieldViewModel: PreQualDropdownFieldViewModel?) : this(context) {
        initViews(context)
        setFieldViewModel(fieldViewModel)
    }

    private fun initViews(context: Context) {
        // Passing attachToRoot as true makes this LinearLayout the direct parent of the inflated
        // content.
        LayoutInflater.from(context).inflate(R.layout.edit_pii_dropdown_field, this, true)
        labelTV = findViewById(R.id.pii_field_label)
        errorTV = findViewById(R.id.dropdown_error_message)
        tooltipIcon = findViewById(R.id.tooltip_container)
        textInputLayout = findViewById(R.id.pii_text_input_container)
        autoCompleteTextView = findViewById(R.id.pii_dropdown_options)
    }

    private fun setFieldViewModel(fieldViewModel: PreQualDropdownFieldViewModel?) {
        viewModel = fieldViewModel
        viewModel?.apply {
            addObserver(this@EditPiiDropdownField)
            // Resets the selection to the hint row first, so setupDropdown only moves it when an
            // option matches the context value.
            setSelectedOptionIndex(0)
            labelTV?.text = label

            setupDropdown()
            autoCompleteTextView?.isEnabled = isEditable
            if (shouldShowTooltip()) {
                tooltipIcon?.visibility = View.VISIBLE
                // The icon becomes visible whenever shouldShowTooltip is true, but it only gets a
                // click listener when a tooltip message exists.
                tooltipMessage?.let { message ->
                    tooltipIcon?.setOnClickListener(
                        OfferLayoutUtils.onTooltipClicked(context, message)
                    )
                }
            } else {
                tooltipIcon?.visibility = View.GONE
            }
            // The end icon is found inside the TextInputLayout by Material's own view id and given
            // a 12dp end margin.
            val endIcon = textInputLayout?.findViewById<ImageView>(com.google.android.material.R.id.text_input_end_icon)
            val endMarginValue = PixelUtils.dpToPixels(context, 12f)
            UiUtils.setEndMargin(endIcon, endMarginValue)
        }
    }

    private fun setupDropdown() {
        // Position 0 of the adapter is always the hint. Options with a blank key are not shown, so
        // rowOptions holds the option index of each entry (-1 for the hint).
        val placeHolders =
            mutableListOf(context.getString(R.string.offers_lib_dropdown_select_hint))
        // Example: options [Alpha, null, blank key, Gamma] give placeHolders [hint, Alpha, Gamma]
        // and rowOptions [-1, 0, 3].
        val rowOptions = mutableListOf(-1)
        var selectedOptionIndex = 0
        val items = viewModel?.options
        if (viewModel != null && items != null) {
            for (i in items.withIndex()) {
                val key = i.value?.key
                // Skipped entries still use up an index, so rowOptions can jump, as from 0 to 3 in
                // the example above.
                if (i.value != null && key != null && key.isNotBlank()) {
                    placeHolders.add(key)
                    rowOptions.add(i.index)

                    val option = i.value?.value
                    val contextValue = viewModel?.mappingContextValue
                    // Every match updates the selection, so the last matching option wins. The
                    // selection is the option's position among the shown entries.
                    if (option == contextValue) {
                        // After the add, size minus one is the row of the entry just added, so a
                        // matching Gamma in the example selects row 2.
                        selectedOptionIndex = placeHolders.size - 1
                        viewModel?.setSelectedOptionIndex(selectedOptionIndex)
                    }
                }
            }
        }

        // No option matched, so the hint stays selected and is drawn in grey_12.
        if (selectedOptionIndex == 0){
            autoCompleteTextView?.setTextColor(
                context.getColorValue(R.color.offers_lib_grey_12
                )
            )
        }

        val adapter = object : ArrayAdapter<String>(
            context, R.layout.material_design_dropdown_item, placeHolders
        ) {

            override fun getView(
                position: Int, convertView: View?, parent: ViewGroup
            ): View {
                val view = super.getView(position, convertView, parent)

                if (view is TextView) {
                    with(UiUtils) { view.safeSetTextAppearance(context, R.style.offers_lib_DropdownText) }
                    // The hint color is set after the text appearance so it overrides the style's
                    // color for row 0 only.
                    if (position == 0) {
                        view.setTextColor(
                            context.getColorValue(R.color.offers_lib_grey_7
                            )
                        )
                    }
                }
                return view
            }

            override fun getDropDownView(
                position: Int, convertView: View?, parent: ViewGroup
            ): View {
                val view = super.getDropDownView(position, convertView, parent)

                if (view is TextView) {
                    with(UiUtils) { view.safeSetTextAppearance(context, R.style.offers_lib_DropdownText) }
                }
                return view
            }
        }

        adapter.setDropDownViewResource(R.layout.material_design_dropdown_item)
        autoCompleteTextView?.setAdapter(adapter)
        // Every item click is tracked, including the first one.
        var initializingComplete = true
        autoCompleteTextView?.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?, view: View?, position: Int, l: Long
            ) {

                // Uses the same grey_12 for the hint row as the no-match case above, and grey_5
                // for real options.
                if (position == 0)
                    autoCompleteTextView?.setTextColor(
                        context.getColorValue(R.color.offers_lib_grey_12
                        )
                    )
                else
                    autoCompleteTextView?.setTextColor(
                        context.getColorValue(R.color.offers_lib_grey_5
                        )
                    )
                viewModel?.setSelectedOptionIndex(position)
                // Row 0 sends 0, and any other row sends its original option index plus one; Gamma
                // at row 2 sends 3 + 1 = 4.
                viewModel?.updateChosenValue(rowOptions[position] + 1)
                if (initializingComplete) {
                    val workflowName = viewModel?.workflowName ?: ""
                    LoggingUtil.trackInputActionEvent(
                        this@EditPiiDropdownField.context,
                        "${workflowName}_personalize_loan",
                        "prequal_user_inputs",
                        workflowName,
                        "Click",
                        "Screen",
                        "input",
                        viewModel?.type,
                        null,
                        null
                    )
                }
                // Sets the tint back to grey_7, undoing the red tint that update applies when an
                // error is shown.
                autoCompleteTextView?.let {
                    ViewCompat.setBackgroundTintList(
                        it, ColorStateList.valueOf(
                            context.getColorValue(R.color.offers_lib_grey_7
                            )
                        )
                    )
                }
                viewModel?.hideError()
                initializingComplete = true
            }
        })
        // Passing false as the filter flag sets the text without filtering, so the option list is
        // not narrowed to it. With no match, this shows the hint as the field's text.
        if(!placeHolders[selectedOptionIndex].isNullOrBlank()) {
            autoCompleteTextView?.setText(placeHolders[selectedOptionIndex], false)
        }
    }

    /**
     * Only a Boolean true argument with a non-blank model error message shows the error and the
     * red tint. True with a blank message changes nothing, and any other argument hides the error.
     */
    override fun update(o: Observable, showErrorMessage: Any) {
        if (showErrorMessage is Boolean && showErrorMessage) {
            if (viewModel?.errorMessage?.isNotBlank() == true) {
                errorTV?.text = viewModel?.errorMessage
                errorTV?.visibility = View.VISIBLE
                autoCompleteTextView?.let {
                    ViewCompat.setBackgroundTintList(
                        it, ColorStateList.valueOf(
                            context.getColorValue(R.color.offers_lib_red_3
                            )
                        )
                    )
                }
            }
        } else {
            // INVISIBLE rather than GONE keeps the error line's space, so the layout does not
            // shift when the error appears.
            errorTV?.visibility = View.INVISIBLE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModel?.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops model updates while detached; onAttachedToWindow registers the view again if it
        // returns.
        viewModel?.deleteObserver(this)
    }

}
