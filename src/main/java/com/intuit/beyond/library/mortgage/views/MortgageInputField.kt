/*
 * Shows a labelled text input tied to one data path. The input is prefilled from the asset's
 * binding, and each edit passes through MortgageInputViewModel, whose display value and error
 * message come back through LiveData observers. Construction inflates the layout, finds the views,
 * prefills the text, and then gets the view model, attaches the observers, sets the input type and
 * starts the text watcher. MortgageTextWatcher uses the listener add and remove methods and the
 * selection accessors to rewrite the text without looping back into itself. validateDataAndUpdate
 * writes the current text to the binding path.
 */
package com.intuit.beyond.library.mortgage.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.intuit.beyond.library.R
import com.intuit.beyond.library.mortgage.objects.assets.InputAsset
import com.intuit.beyond.library.mortgage.objects.schema.ValidationsWrapper
import com.intuit.beyond.library.mortgage.utils.DataMappingHelper
import com.intuit.beyond.library.mortgage.viewModels.inputFields.MortgageInputViewModel

class MortgageInputField @JvmOverloads constructor(
    var asset: InputAsset? = null,
    validationWrapper: ValidationsWrapper? = null,
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    var viewModel: MortgageInputViewModel? = null
    /**
     * The watcher keeps a reference to this field and is detached and reattached around each
     * rewrite of the text.
     */
    private val textWatcher = MortgageTextWatcher(this)

    private val displayObserver = object : Observer<String> {
        override fun onChanged(displayValue: String?) {
            // If displayValue changes while the watcher is detached, as it is during
            // MortgageTextWatcher.afterTextChanged, this setText does not trigger the watcher
            // again.
            inputEditText?.setText(displayValue)
        }
    }

    private val errorObserver = object : Observer<String> {
        override fun onChanged(errorString: String?) {
            showErrorMessage(errorString)
        }
    }

    private var labelTv: TextView? = null
    private var inputEditText: TextInputEditText? = null
    private var textInputLayout: TextInputLayout? = null
    private var errorTv: TextView? = null

    init {
        inflate(context, R.layout.mortgage_input_field, this)
        this.apply {
            labelTv = findViewById(R.id.input_label)
            inputEditText = findViewById(R.id.field_edit_text)
            textInputLayout = findViewById(R.id.field_text_input_layout)
            errorTv = findViewById(R.id.error_message)
        }
        // Prefilling happens before setInputTypeAndChecks attaches the watcher, so the prefilled
        // text is not passed to the view model.
        setupInputField()
        setInputTypeAndChecks(validationWrapper)
    }

    private fun setupInputField() {
        asset?.let {
            labelTv?.text = it.label?.asset?.value

            val literal = it.binding
            val data = DataMappingHelper.getPrefillDataFromPath(literal)
            inputEditText?.setText(data as? String)
        }
    }

    fun setupTextListener() = inputEditText?.addTextChangedListener(textWatcher)

    fun removeTextListener() = inputEditText?.removeTextChangedListener(textWatcher)

    fun getSelectedPosition() = inputEditText?.selectionStart

    fun setSelectedPosition(newPosition: Int) = inputEditText?.setSelection(newPosition)

    private fun setInputTypeAndChecks(validationsWrapper: ValidationsWrapper?) {
        viewModel = MortgageInputViewModel.getInstance(validationsWrapper)
        // observeForever keeps these observers active without a lifecycle owner, so they stay
        // registered until onDetachedFromWindow removes them.
        viewModel?.displayValue?.observeForever(displayObserver)
        viewModel?.errorMessage?.observeForever(errorObserver)
        viewModel?.let {
            // The input type and the text watcher are set up only when a view model was obtained.
            // Without one, edits are not formatted.
            inputEditText?.inputType = it.inputType
            setupTextListener()
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // LiveData ignores a second observeForever call for the same observer. Together with the
        // removal on detach, this re-subscribes the observers after the view is reattached.
        viewModel?.displayValue?.observeForever(displayObserver)
        viewModel?.errorMessage?.observeForever(errorObserver)
    }

    override fun onDetachedFromWindow() {
        viewModel?.displayValue?.removeObserver(displayObserver)
        viewModel?.errorMessage?.removeObserver(errorObserver)
        super.onDetachedFromWindow()
    }

    private fun showErrorMessage(errorString: String?) {
        if (errorString != null) {
            errorTv?.text = errorString
            errorTv?.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the error line's space, so hiding the error does
            // not shift the layout.
            errorTv?.visibility = View.INVISIBLE
        }
    }

    fun validateDataAndUpdate() {
        asset?.binding?.let {
            // This writes the text currently shown, which may be the view model's formatted
            // display value rather than what the user typed.
            val userInput = inputEditText?.text?.toString()
            DataMappingHelper.updateDataMapFromUserInput(it, userInput)
        }
    }
}
