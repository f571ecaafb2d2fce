/*
 * Turns a PII text input into a date field. Gaining focus opens a DatePickerDialog seeded from the
 * view model's stored value, and the picked date returns through onDateSet. Both that callback and
 * focus loss go through setDateInput, which stores the raw value on the view model and shows its
 * formatted text.
 */
package com.intuit.beyond.library.prequal.views.base

import android.app.DatePickerDialog
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.DatePicker

import androidx.core.view.ViewCompat

import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.common.utils.ContextUtils.getColorValue
import com.intuit.beyond.library.prequal.utils.PrequalUtils
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualTextFieldViewModel

import java.text.SimpleDateFormat
import java.util.Calendar

abstract class EditPiiDateFieldBase @JvmOverloads constructor(context: Context,
                                                              attrs: AttributeSet? = null,
                                                              defStyleAttr: Int = 0) : EditPiiInputFieldBase(context, attrs, defStyleAttr), DatePickerDialog.OnDateSetListener {

    override fun initFocusChangedListener() {
        textInput?.let {
            // On every focus change the tint is swapped and the error is hidden. Gaining focus
            // opens the picker, and losing it re-reads the typed text.
            it.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    ViewCompat.setBackgroundTintList(it, ColorStateList.valueOf(context.getColorValue(R.color.offers_lib_grey_7)))
                    beaconInputActionEvent()
                    dateFieldSelected(viewModel)
                } else {
                    ViewCompat.setBackgroundTintList(it, ColorStateList.valueOf(context.getColorValue(R.color.offers_lib_link_blue_2)))
                    // Typed text is unmasked before it is stored, so manual edits and picker
                    // choices end up in the same form.
                    textInput?.text?.toString()?.let { text ->
                        setDateInput(PrequalUtils.getUnmaskedDate(text), viewModel?.type)
                    }
                }
                errorMessage?.visibility = View.INVISIBLE
            }
        }
    }

    fun dateFieldSelected(viewModel: PreQualTextFieldViewModel?) {
        val dateFormat = SimpleDateFormat.getDateInstance()
        val c = dateFormat.calendar
        var dateSet = false
        if (viewModel != null) {
            PrequalUtils.getDate(viewModel.mappingContextValue)?.let {
                c.time = it
                dateSet = true
            }
        }
        //date dialog and fixed year to be 18 years prior if year is not set
        val year = if (!dateSet || c[Calendar.YEAR] < 1900) Calendar.getInstance()[Calendar.YEAR] - 18 else c[Calendar.YEAR]
        val month = c[Calendar.MONTH]
        val day = c[Calendar.DAY_OF_MONTH]

        val dateDialog = DatePickerDialog(context, this, year, month, day)
        dateDialog.show()
    }

    fun setDateInput(dateInputMappingContextValue: String?, type: String? = null) {
        // A null value changes nothing, and a null type is formatted as an empty string.
        dateInputMappingContextValue?.let {
            viewModel?.mappingContextValue = it
            viewModel?.displayValue = PrequalUtils.formatDateFromPartnerFormat(it, type
                    ?: "", context)
            textInput?.setText(viewModel?.displayValue)
        }
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        //month starts from 0.
        val date = PrequalUtils.getDateMappingContextValue(year, month, dayOfMonth)
        // No type is passed here, so a picked date is formatted with an empty type, unlike the
        // focus-loss path.
        setDateInput(date)
    }
}
