/*
 * Shows an amount as both a slider and a text input and keeps the two in sync, reading bounds,
 * labels and formats from a PreQualTextSliderViewModel. Dragging the slider writes the amount into
 * the text, and typing in a currency field moves the slider. The text view model, as a
 * java.util.Observable, pushes error messages to this view through update. initViews must run
 * before setUpViewFromViewModel, since the setup writes into views that initViews looks up. Focus,
 * clicks and slider releases send logging events.
 */
package com.intuit.beyond.library.prequal.views.field

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.common.utils.ContextUtils.getColorValue
import com.intuit.beyond.library.config.utils.StyleConfig
import com.intuit.beyond.library.databinding.CustomizationTextSliderFieldBinding
import com.intuit.beyond.library.prequal.utils.LoggingUtil
import com.intuit.beyond.library.prequal.utils.PrequalUtils
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualTextSliderViewModel
import com.intuit.beyond.library.prequal.views.textwatchers.CurrencyInputTextWatcher
import com.intuit.beyond.library.prequal.views.textwatchers.GenericTextWatcher
import com.lorlemex.util.safeLet
import com.lorlemex.util.ui.FormattedTextView
import java.util.Observable
import java.util.Observer
import org.apache.commons.lang3.StringUtils

class CustomizationTextSliderField @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), Observer {

    /**
     * The order matters: if the views were not inflated first, every ?. call in the setup would
     * skip silently and the field would stay empty.
     */
    constructor(context: Context, textSliderViewModel: PreQualTextSliderViewModel) : this(context) {
        initViews()
        setUpViewFromViewModel(textSliderViewModel)
    }

    /**
     * Set only by setUpViewFromViewModel, so it stays null when the view comes from XML; the
     * listeners and the attach and detach hooks then do nothing.
     */
    internal var textSliderViewModel: PreQualTextSliderViewModel? = null

    private var labelTV: TextView? = null
    private var minAmountTV: TextView? = null
    private var maxAmountTV: TextView? = null
    internal var seekBar: SeekBar? = null
    internal var textInput: TextInputEditText? = null
    internal var errorMessage: TextView? = null

    internal var title: FormattedTextView? = null
    internal var textInputLayout: TextInputLayout? = null


    fun initViews() {
        // Passing true attaches the inflated layout to this LinearLayout, which is why the
        // findViewById calls below can reach its children.
        val binding = DataBindingUtil.inflate<CustomizationTextSliderFieldBinding>(LayoutInflater.from(context), R.layout.customization_text_slider_field, this, true)
        binding.style = StyleConfig.config.styles
        seekBar = findViewById(R.id.seekbar)
        labelTV = findViewById(R.id.slider_title)
        minAmountTV = findViewById(R.id.min_value)
        maxAmountTV = findViewById(R.id.max_value)
        title = findViewById(R.id.amount_input_title)
        textInputLayout = findViewById(R.id.cust_text_input_container)
        textInput = findViewById(R.id.customization_edit_text_input)
        errorMessage = findViewById(R.id.customization_error_message)

        // Gaining focus tints the field grey and logs an Edit event, while losing focus tints it
        // blue; either way any error shown by update is hidden.
        textInput?.let { editText ->
            editText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    ViewCompat.setBackgroundTintList(editText, ColorStateList.valueOf(context.getColorValue(R.color.offers_lib_grey_7)))
                    beaconInputActionEvent()
                } else {
                    ViewCompat.setBackgroundTintList(editText, ColorStateList.valueOf(context.getColorValue(R.color.offers_lib_link_blue_2)))
                }

                errorMessage?.visibility = View.GONE
            }

            editText.setOnClickListener {
                beaconInputActionEvent()
                ViewCompat.setBackgroundTintList(editText, ColorStateList.valueOf(context.getColorValue(R.color.offers_lib_link_blue_2)))
                errorMessage?.visibility = View.GONE
            }
        }
    }

    private fun setUpViewFromViewModel(textSliderViewModel: PreQualTextSliderViewModel) {
        this.textSliderViewModel = textSliderViewModel
        labelTV?.text = textSliderViewModel.sliderViewModel.label
        minAmountTV?.text = textSliderViewModel.sliderViewModel.getMinDisplayAmount()
        maxAmountTV?.text = textSliderViewModel.sliderViewModel.getMaxDisplayAmount()
        initSeekbar()
        initTextField()
    }

    private fun initSeekbar() {
        // The slider runs from 0 to the seekbar length, so progress is an offset above
        // sliderViewModel.min, not the amount itself.
        textSliderViewModel?.sliderViewModel?.let { sliderViewModel ->
            seekBar?.max = sliderViewModel.getSeekbarLength()
            seekBar?.progress = sliderViewModel.getSeekbarProgress()
            seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Progress is rounded by roundFactor and then added to min, and the result is
                    // stored as text in both view models.
                    val value = sliderViewModel.min + PrequalUtils.roundedValue(progress, sliderViewModel.roundFactor)
                    sliderViewModel.mappingContextValue = value.toString()
                    textSliderViewModel?.mappingContextValue = sliderViewModel.mappingContextValue
                    // Only user drags rewrite the text. When the text watcher moves the slider,
                    // fromUser is false, so the text is not written back and the two listeners do
                    // not loop.
                    if (fromUser) textInput?.setText("$$value")
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    //no op
                }

                // Sent once, when the drag is released, rather than on every progress step.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    val workflowId = sliderViewModel.workflowName
                    LoggingUtil.trackInputActionEvent(context, workflowId + "_personalize_loan", "prequal_user_inputs", workflowId, "Click", "Screen", "input", sliderViewModel.type, null, null)
                }
            })
        }
    }

    /**
     * This initializes the textfield view with the view model data. This also binds textwatcher for validation
     */
    private fun initTextField() {
        // The block runs only when both the slider and the text view models are non-null.
        safeLet(textSliderViewModel?.sliderViewModel, textSliderViewModel?.textViewModel) { sliderVM, textVM ->
            textVM.addObserver(this@CustomizationTextSliderField)

            if (textVM.hasCharacterLimit()) {
                // The cap is the smaller of the two limits. For example, with maxChars 10 and a
                // max display amount of "$50,000" (7 characters), the cap is 7.
                val fArray = arrayOf<InputFilter>(InputFilter.LengthFilter(Math.min(textVM.maxChars, sliderVM.maxDisplayAmount.length)))
                textInput?.filters = fArray
            }

            if (!StringUtils.isEmpty(textVM.placeholder)) {
                textInputLayout?.hint = textVM.placeholder
            }
            title?.text = textVM.label
            textInput?.setText(textVM.formattedDefaultValue)
            textInput?.inputType = textVM.editTextInputType

            // Currency fields get two watchers, one that formats the input and one that syncs the
            // slider. All other data types get only GenericTextWatcher.
            if ("CURRENCY" == textVM.dataType) {
                textInput?.addTextChangedListener(CurrencyInputTextWatcher(textInput!!, textVM))

                textInput?.addTextChangedListener(object : TextWatcher {
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        textSliderViewModel?.sliderViewModel?.let { sliderViewModel ->
                            seekBar?.let { seek ->
                                val digits = s?.replace("[\$,.]".toRegex(), "").toString()

                                if (digits.isNotEmpty()) {
                                    // The amount is parsed without a size bound, since the field
                                    // may have no length filter.
                                    val amount = digits.toBigIntegerOrNull()
                                    if (amount != null) {
                                        // Computed in BigInteger so that a very long input cannot
                                        // overflow before it is clamped. For example, with min
                                        // 1000 and a slider max of 49000, an input of 12500 gives
                                        // progress 11500, an input of 500 gives 0, and 99999999999
                                        // gives 49000.
                                        val newProgress = (amount - sliderViewModel.min.toBigInteger())
                                            .coerceIn(0.toBigInteger(), seek.max.toBigInteger()).toInt()
                                        // Moving by the difference has the same effect as setting
                                        // the progress outright. It fires onProgressChanged with
                                        // fromUser false, which updates mappingContextValue but
                                        // leaves the text alone.
                                        seek.incrementProgressBy(newProgress - seek.progress)
                                    }
                                }
                            }
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {}
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                })
            } else {
                textInput?.addTextChangedListener(GenericTextWatcher(textInput!!, textVM))
            }
        }
    }

    /**
     * Logs the same event as a slider release but with the action "Edit"; it does nothing without
     * a view model.
     */
    internal fun beaconInputActionEvent() {
        textSliderViewModel?.let { viewModel ->
            val workflowId = viewModel.workflowName
            LoggingUtil.trackInputActionEvent(context, workflowId + "_personalize_loan", "prequal_user_inputs", workflowId, "Edit", "Screen", "input", viewModel.type, null, null)
        }
    }

    /**
     * Only a String argument counts as an error message: the input is tinted red and the message
     * is shown. Other arguments are ignored. The error stays until the next focus change or click
     * hides it.
     */
    override fun update(o: Observable, invalidInputMessage: Any) {
        if (invalidInputMessage is String) {
            val errorTintColor = context.getColorValue(R.color.offers_lib_red_3)
            textInput?.let {
                ViewCompat.setBackgroundTintList(it, ColorStateList.valueOf(errorTintColor))
            }
            errorMessage?.text = invalidInputMessage
            errorMessage?.visibility = View.VISIBLE
        }
    }

    /**
     * Add the view as an observer when the view is rendered on screen
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        textSliderViewModel?.textViewModel?.addObserver(this)
    }

    /**
     * Remove the view as an observer when the view goes out of screen
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Paired with the addObserver in onAttachedToWindow, so a detached view stops getting
        // error updates and the view model no longer refers to it.
        textSliderViewModel?.textViewModel?.deleteObserver(this)
    }
}
