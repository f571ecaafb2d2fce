package com.intuit.beyond.library.prequal.views.field;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.InputFilter;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.core.view.ViewCompat;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.beyond.library.R;
import com.intuit.beyond.library.prequal.SPPUtils;
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualTextFieldViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Special field that allows editing of a DATE-type TEXT input field.
 * It restricts input to 10 characters and lets the user pick the date
 * from a date picker dialog instead of typing it.
 */
public class EditPIIEditDateField extends EditPIIEditTextField implements DatePickerDialog.OnDateSetListener{

    public EditPIIEditDateField(Context context, PreQualTextFieldViewModel viewModel) {
        super(context, viewModel);

        // restrict entry to 10 char length (the max length for '09/12/2018' for ex)
        InputFilter[] inputFilter = {new InputFilter.LengthFilter(10)};
        // setFilters replaces any filters already on the input, including any set by the parent
        // constructor.
        textInput.setFilters(inputFilter);
    }

    public EditPIIEditDateField(Context context) {
        super(context);
    }

    /**
     * Set the text view model
     *
     * @param viewModel Text View Model
     */
    @Override
    public void setFieldViewModel(PreQualTextFieldViewModel viewModel) {
        super.setFieldViewModel(viewModel);
        // Entry goes through the date picker, so the soft keyboard stays hidden.
        textInput.setShowSoftInputOnFocus(false); //stop keyboard from appearing on user interaction
    }

    /**
     * Listens for user selection on field. Provides subtle change of coloring at surroundings.
     */
    @Override
    public void initFocusChangedListener() {
        // Gaining focus opens the picker. Losing focus stores the unmasked typed date and shows it
        // reformatted; when unmasking returns null, the text and model stay as they are.
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(textInput, new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ColorStateList colorStateList = ColorStateList.valueOf(getContext().getResources().getColor(R.color.grey_7));
                    ViewCompat.setBackgroundTintList(textInput, colorStateList);
                    beaconInputActionEvent();
                    dateFieldSelected(viewModel, textInput, EditPIIEditDateField.this);
                } else {
                    ColorStateList colorStateList = ColorStateList.valueOf(getContext().getResources().getColor(R.color.link_blue_2));
                    ViewCompat.setBackgroundTintList(textInput, colorStateList);
                    String userEntry = textInput.getText().toString();
                    String inputValue = SPPUtils.getUnmaskedDate(userEntry);
                    if (inputValue != null) {
                        viewModel.setMappingContextValue(inputValue);
                        viewModel.setDisplayValue(SPPUtils.formatDateFromPartnerFormat(
                                viewModel.getMappingContextValue(), viewModel.getType()));
                        textInput.setText(viewModel.getDisplayValue());
                    }
                }
                errorMessage.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Show a DatePicker dialog so the user can select a date
     * @param viewModel Text field view model
     * @param editText EditText
     * @param field Date field
     */
    public void dateFieldSelected(PreQualTextFieldViewModel viewModel, EditText editText,
                                  EditPIIEditDateField field) {
        // This default-locale calendar holds the current time until a parsable mapping value
        // is set on it.
        Calendar c = SimpleDateFormat.getDateInstance().getCalendar();
        boolean dateSet = false;

        if (viewModel != null) {
            Date date = SPPUtils.getDate(viewModel.getMappingContextValue());
            if (date != null) {
                c.setTime(date);
                dateSet = true;
            }
        }

        int year = c.get(Calendar.YEAR);
        // Without a date, or with a year before 1900, the year becomes the current year minus 18,
        // but month and day still come from the calendar.
        if (!dateSet || year < 1900) {
            // fall back to 18 years before the current year
            year = Calendar.getInstance().get(Calendar.YEAR) - 18;
        }
        // Calendar.MONTH is zero-based, matching what DatePickerDialog expects and returns.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(getContext(), this, year, month, day);
        dialog.show();
    }

    public void setDateInput(String mappingValue) {
        viewModel.setMappingContextValue(mappingValue);
        // An empty type is passed here, while the focus-loss path passes viewModel.getType().
        viewModel.setDisplayValue(SPPUtils.formatDateFromPartnerFormat(
                mappingValue, ""));
        textInput.setText(viewModel.getDisplayValue());
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The zero-based month from the picker is passed on unchanged.
        setDateInput(SPPUtils.getDateMappingContextValue(year, month, dayOfMonth));

    }
}
