/*
 * Binds a PII text field to a PreQualTextFieldViewModel and shows the model's validation errors
 * under it. Subclasses run initViews after inflating their layout and then call
 * setFieldViewModels, which registers this view as the model's observer, wires the focus, click
 * and keyboard listeners, loads the text, sets a length limit, picks a formatting TextWatcher and
 * draws the tooltip. The field's tint turns grey on focus and blue otherwise, and it turns red
 * when the model passes an error string to update. Observer registration follows the view's attach
 * and detach, and subclasses set up the end icon.
 */
package com.intuit.beyond.library.prequal.views.base

import android.content.Context
import android.content.res.ColorStateList
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.google.android.material.textfield.TextInputLayout
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.common.utils.ContextUtils.getColorValue
import com.intuit.beyond.library.common.views.viewutils.OfferLayoutUtils
import com.intuit.beyond.library.prequal.utils.LoggingUtil
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualBaseFieldViewModel
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualTextFieldViewModel
import com.intuit.beyond.library.prequal.views.field.EditPIITransitionManager
import com.intuit.beyond.library.prequal.views.textwatchers.CurrencyInputTextWatcher
import com.intuit.beyond.library.prequal.views.textwatchers.DatePickerTextWatcher
import com.intuit.beyond.library.prequal.views.textwatchers.GenericTextWatcher
import com.intuit.beyond.library.prequal.views.textwatchers.PhoneNumberTextWatcher
import com.intuit.beyond.library.prequal.views.textwatchers.ZipCodeTextWatcher
import com.intuit.beyond.library.prequal.views.viewutils.PreQualUiUtils
import com.lorlemex.util.safeLet
import java.util.Observable
import java.util.Observer

abstract class EditPiiInputFieldBase @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Observer {

    var container: ConstraintLayout? = null
    var textInput: EditText? = null
    private var tooltipIcon: ImageView? = null
    protected var textInputLayout: TextInputLayout? = null
    protected var errorMessage: TextView? = null
    protected var viewModel: PreQualTextFieldViewModel? = null
    /**
     * Nothing in this class assigns it, so while it is null, focus changes skip the tooltip
     * transitions.
     */
    protected var transitionManager: EditPIITransitionManager? = null

    /**
     * Must run before setFieldViewModels, or every later step finds null views and quietly does
     * nothing through safe calls.
     */
    protected fun initViews() {
        textInput = findViewById(R.id.pii_text_input)
        textInputLayout = findViewById(R.id.pii_text_input_container)
        tooltipIcon = findViewById(R.id.tooltip_container)
        errorMessage = findViewById(R.id.pii_edit_text_error_message)
        container = findViewById(R.id.container)
    }

    fun setFieldViewModels(fieldViewModel: PreQualTextFieldViewModel) {
        viewModel = fieldViewModel
        if (viewModel != null) {
            // Registering here covers a view that is already attached, and onAttachedToWindow
            // registers again after a reattach.
            viewModel?.addObserver(this)
            setEditTextListeners()
            // The text is set before the length filter and the watcher are added, so the initial
            // value is neither cut short by the filter nor reformatted by the watcher.
            setEditTextContents()
            assignCharacterLimit()
            assignTextWatcher()
            drawTooltip()
        }
    }

    private fun setEditTextListeners() {
        initFocusChangedListener()
        initOnClickListener()
        initOnEditorActionListener()
    }

    open fun initFocusChangedListener() {
        textInput?.let { input ->
            input.setOnFocusChangeListener(object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View, hasFocus: Boolean) {
                    if (hasFocus) {
                        val focusedColor = ColorStateList.valueOf(context.getColorValue(R.color.offers_lib_grey_7))
                        ViewCompat.setBackgroundTintList(input, focusedColor)
                        beaconInputActionEvent()
                        viewModel?.let {
                            if (it.shouldShowTooltip()) {
                                transitionManager?.transitionToolTipFocused()
                                tooltipIcon?.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        val defaultColor = ColorStateList.valueOf(context.getColorValue(com.intuit.beyond.library.R.color.offers_lib_link_blue_2))
                        ViewCompat.setBackgroundTintList(input, defaultColor)
                        viewModel?.let {
                            if (it.shouldShowTooltip()) {
                                transitionManager?.transitionToolTipUnfocused()
                                tooltipIcon?.visibility = View.VISIBLE
                            }
                        }
                    }
                    // The error message is hidden on every focus change, whether focus is gained
                    // or lost.
                    errorMessage?.visibility = View.INVISIBLE
                }
            })
        }
    }

    private fun initOnClickListener() {
        textInput?.let { input ->
            input.setOnClickListener {
                beaconInputActionEvent()
                errorMessage?.visibility = View.INVISIBLE
                val defaultColor: ColorStateList = ColorStateList.valueOf(context.getColorValue(com.intuit.beyond.library.R.color.offers_lib_link_blue_2))
                ViewCompat.setBackgroundTintList(input, defaultColor)
            }
        }
    }

    private fun initOnEditorActionListener() {
        textInput?.let { input ->
            input.setOnEditorActionListener { _, action, _ ->
                val consumed = action == EditorInfo.IME_ACTION_DONE
                if (consumed) {
                    with(PreQualUiUtils) { input.hideSoftKeyboard() }
                    // Clearing focus runs the unfocused branch of the focus listener, which
                    // restores the blue tint and the tooltip state.
                    input.clearFocus()
                }
                consumed
            }
        }
    }

    private fun setEditTextContents() {
        safeLet(textInput, viewModel) { tInput, vm ->
            if (!vm.isEditable) {
                tInput.setTextColor(context.getColorValue(R.color.offers_lib_grey_10))
            }
            tInput.isEnabled = vm.isEditable
            tInput.setText(vm.displayValue)
            tInput.inputType = vm.editTextInputType

            if (vm.isEditable) {
                tInput.transformationMethod = vm.editTextTransformationMethod
            }
            // This looks up the TextInputLayout's own end-icon view; the result is null when there
            // is no layout or no end icon, and it is passed to the subclass either way.
            val endIcon: ImageView? = textInputLayout?.findViewById(com.google.android.material.R.id.text_input_end_icon)
            setupEndIcon(endIcon)
        }
    }

    abstract fun setupEndIcon(endIcon: ImageView?)

    private fun assignCharacterLimit() {
        viewModel?.let {
            // Assigning this one-slot array replaces any filters already on the field, including
            // ones set in XML.
            val filterArray = arrayOfNulls<InputFilter>(1)
            when {
                // The model's own limit comes first, so an SSN field with maxChars 4 gets a limit
                // of 4, not 9.
                it.hasCharacterLimit() -> {
                    filterArray[0] = InputFilter.LengthFilter(it.maxChars)
                }
                it.type == "SSN" -> {
                    filterArray[0] = InputFilter.LengthFilter(9)
                }
                it.dataType == "DATE" -> {
                    filterArray[0] = InputFilter.LengthFilter(10)
                }
                else -> return
            }
            textInput?.filters = filterArray
        }
    }

    private fun assignTextWatcher() {
        // dataType is checked before type, so a field with dataType CURRENCY and type PHONE gets
        // the currency watcher.
        val textWatcher: TextWatcher = when {
            viewModel?.dataType == "CURRENCY" -> {
                CurrencyInputTextWatcher(textInput, viewModel as PreQualBaseFieldViewModel)
            }
            viewModel?.type == "ZIP_CODE" -> {
                ZipCodeTextWatcher(textInput, viewModel as PreQualBaseFieldViewModel?)
            }
            viewModel?.type == "PHONE" -> {
                PhoneNumberTextWatcher(textInput, viewModel as PreQualBaseFieldViewModel)
            }
            viewModel?.type == "DATE_OF_BIRTH" -> {
                DatePickerTextWatcher(textInput, viewModel as PreQualBaseFieldViewModel?)
            }
            else -> GenericTextWatcher(textInput, viewModel as PreQualBaseFieldViewModel?)
        }
        textInput?.addTextChangedListener(textWatcher)
    }

    private fun drawTooltip() {
        // GONE rather than INVISIBLE, so a field without a tooltip gives up the icon's space in
        // the layout.
        if (viewModel != null && viewModel?.shouldShowTooltip() == true) {
            viewModel?.apply {
                tooltipIcon?.visibility = View.VISIBLE
                tooltipIcon?.setOnClickListener(
                        OfferLayoutUtils.onTooltipClicked(getContext(), tooltipMessage))
            }
        } else {
            tooltipIcon?.visibility = View.GONE
        }
    }

    // The view model notifies observers with the validation error message
    override fun update(observable: Observable?, invalidInputMessage: Any?) {
        // The mutable property is copied into a local so it can be smart-cast. Notifications whose
        // argument is not a String, such as a null argument, leave the field unchanged.
        val input = textInput
        if (input != null && invalidInputMessage is String) {
            val errorColorStateList = ColorStateList.valueOf(context.getColorValue(com.intuit.beyond.library.R.color.offers_lib_red_3))
            ViewCompat.setBackgroundTintList(input, errorColorStateList)

            errorMessage?.let {
                it.text = invalidInputMessage
                it.visibility = View.VISIBLE
            }
            errorMessage?.requestFocus()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModel?.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the observer on detach stops the model from keeping a reference to a detached
        // view and calling back into it.
        viewModel?.deleteObserver(this)
    }

    protected fun beaconInputActionEvent() {
        viewModel?.workflowName?.let { workflow ->
            val componentName = workflow + "_edit_info"
            LoggingUtil.trackInputActionEvent(
                    context,
                    componentName,
                    "prequal_user_inputs",
                    workflow,
                    "Edit",
                    "Screen",
                    "input",
                    viewModel?.type,
                    null,
                    null
            )
        }
    }
}
