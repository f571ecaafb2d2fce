/*
 * Provides an abstract LinearLayout base for a single text input row that is bound to a
 * PreQualTextFieldViewModel. A subclass must put the layout with the expected ids in place, call
 * initViews and then call setFieldViewModels. Before initViews the view references are null, and
 * the null-safe calls would then do nothing without any error. The row acts as an Observer of its
 * view model: a String notification shows a red tint and an error message, while focus loss or a
 * click hides the message again. Focus and click events are logged through LoggingUtil, and the
 * observer registration follows the window attach and detach cycle.
 */
package com.intuit.beyond.library.prequal.views.base

import android.content.Context
import android.content.res.ColorStateList
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.common.utils.ContextUtils.getColorValue
import com.intuit.beyond.library.prequal.utils.LoggingUtil
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualTextFieldViewModel
import com.intuit.beyond.library.prequal.views.textwatchers.CurrencyInputTextWatcher
import com.intuit.beyond.library.prequal.views.textwatchers.GenericTextWatcher
import com.lorlemex.util.ui.FormattedTextView
import com.lorlemex.util.ui.UiUtils

import java.util.Observable
import java.util.Observer

abstract class CustomizationInputFieldBase @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Observer {

    private var title: FormattedTextView? = null
    private var textInputLayout: TextInputLayout? = null
    private var textInput: TextInputEditText? = null
    private var container: LinearLayout? = null
    private var viewModel: PreQualTextFieldViewModel? = null
    internal var errorMessage: TextView? = null

    protected fun getTextInputLayout(): TextInputLayout? {
        return textInputLayout
    }

    /**
     * Replacing the layout after setFieldViewModels does not move the filters or the watcher
     * already applied to the input.
     */
    protected fun setTextInputLayout(textInputLayout: TextInputLayout?) {
        this.textInputLayout = textInputLayout
    }

    protected fun getTextInput(): TextInputEditText? {
        return textInput
    }

    /**
     * A replaced input does not receive the listeners from initViews or the watcher from
     * setFieldViewModels, because those were attached to the earlier view.
     */
    protected fun setTextInput(textInput: TextInputEditText?) {
        this.textInput = textInput
    }


    /**
     * Each lookup returns null when its id is missing from the current hierarchy.
     */
    protected fun initViews() {
        title = findViewById(R.id.amount_input_title)
        textInputLayout = findViewById(R.id.cust_text_input_container)
        textInput = findViewById(R.id.customization_edit_text_input)
        errorMessage = findViewById(R.id.customization_error_message)
        container = findViewById(R.id.customization_text_edit_container)

        // Gaining focus sets a grey tint and logs an event. Losing focus sets a blue tint and
        // hides any error shown by update.
        textInput?.let { textInputField ->
            InstrumentationCallbacks.setOnFocusChangeListenerCalled(textInputField, View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    setBackgroundTintList(
                        textInputField, ColorStateList.valueOf(
                            context.getColorValue(R.color.offers_lib_grey_7
                            )
                        )
                    )
                    beaconInputActionEvent()
                } else {
                    setBackgroundTintList(
                        textInputField, ColorStateList.valueOf(
                            context.getColorValue(R.color.offers_lib_link_blue_2
                            )
                        )
                    )
                    errorMessage?.visibility = INVISIBLE
                }
            })
            // A click logs the event again and resets the tint and error message in the same way
            // as losing focus.
            InstrumentationCallbacks.setOnClickListenerCalled(textInputField, View.OnClickListener {
                beaconInputActionEvent()
                setBackgroundTintList(
                    textInputField, ColorStateList.valueOf(
                        context.getColorValue(R.color.offers_lib_link_blue_2
                        )
                    )
                )
                errorMessage?.visibility = INVISIBLE
            })
        }
    }


    protected fun setFieldViewModels(fieldViewModel: PreQualTextFieldViewModel) {
        viewModel = fieldViewModel
        viewModel?.let { textFieldViewModel ->
            textFieldViewModel.addObserver(this)

            if (textFieldViewModel.hasCharacterLimit()) {
                val maxLengthFilter = InputFilter.LengthFilter(textFieldViewModel.maxChars)
                // Assigning the array replaces every filter already on the input, not just the
                // length limit.
                textInput?.filters = arrayOf<InputFilter>(maxLengthFilter)
            }

            when {
                // A non-blank default value takes priority, and the hint is set only when there is
                // no default value and the placeholder is non-blank.
                !textFieldViewModel.formattedDefaultValue.isNullOrBlank() -> {
                    textInput?.setText(textFieldViewModel.formattedDefaultValue)

                }

                !textFieldViewModel.placeholder.isNullOrBlank() -> {
                    setHint(textFieldViewModel, textFieldViewModel.getFormattedValue(textFieldViewModel.placeholder))
                }
            }

            title?.text = textFieldViewModel.label

            textInput?.inputType = textFieldViewModel.editTextInputType

            // A "CURRENCY" data type gets the currency watcher. Every other value, including null,
            // gets the generic one.
            val textWatcher: GenericTextWatcher = when (textFieldViewModel.dataType) {
                "CURRENCY" -> CurrencyInputTextWatcher(textInput, textFieldViewModel)
                else -> GenericTextWatcher(textInput, textFieldViewModel)
            }

            textInput?.addTextChangedListener(textWatcher)

            // This flag removes the container padding and gives the title wrap_content size with
            // an 8dp bottom margin.
            if (textFieldViewModel.isWorkFLowId2) {
                container?.setPadding(0, 0, 0, 0)

                val lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                lp.setMargins(0, 0, 0, UiUtils.dpToPixels(context, 8f).toInt())

                title?.layoutParams = lp
            }
        }
    }

    /**
     * Subclasses choose how to show the hint. It receives the placeholder after the view model's
     * getFormattedValue.
     */
    abstract fun setHint(viewModel: PreQualTextFieldViewModel?, hintText: String?)

    /**
     * Only String arguments are acted on. Other notifications leave the view unchanged, and
     * nothing here clears an error that is already shown.
     */
    override fun update(observable: Observable?, invalidError: Any?) {
        if (invalidError is String) {
            setBackgroundTintList(
                textInput, ColorStateList.valueOf(
                    context.getColorValue(R.color.offers_lib_red_3
                    )
                )
            )
            errorMessage?.text = invalidError
            errorMessage?.visibility = VISIBLE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModel?.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the observer on detach stops notifications from reaching a view that is no
        // longer in the window.
        viewModel?.deleteObserver(this)
    }

    internal fun beaconInputActionEvent() {
        // Nothing is logged when workflowName is null. A workflow name "w" gives the category
        // "w_personalize_loan".
        viewModel?.workflowName?.let {
            val category = "%s_personalize_loan".format(it)
            LoggingUtil.trackInputActionEvent(
                context,
                category,
                "prequal_user_inputs",
                it,
                "Edit",
                "Screen",
                "input",
                viewModel?.type,
                null,
                null
            )
        }
    }

    internal fun setBackgroundTintList(view: View?, colorList: ColorStateList?) {
        // A null view is ignored.
        view?.let { ViewCompat.setBackgroundTintList(view, colorList) }
    }
}
