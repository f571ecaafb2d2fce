/*
 * Turns the text field into a date picker trigger: the keyboard is suppressed, no text watcher is
 * added, and gaining focus hands the view model, the EditText and this field to a listener taken
 * from the Context. The listener is expected to call setDateInput with the chosen date, which
 * stores it in the view model and shows it formatted.
 */
package com.intuit.beyond.partnerplatform.spp.widget.field;

import android.content.Context;
import android.content.res.ColorStateList;
import androidx.core.view.ViewCompat;
import android.view.View;
import android.widget.EditText;

import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.util.SPPUtils;
import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPTextFieldViewModel;

public class EditPIIEditDateField extends EditPIIEditTextField {

	private OnDateFieldSelectedListener dateFieldSelectedListener;

	public interface OnDateFieldSelectedListener {
		void dateFieldSelected(SPPTextFieldViewModel fieldViewModel, EditText editTextField, EditPIIEditDateField dateField);
	}

	public EditPIIEditDateField(Context context, SPPTextFieldViewModel viewModel) {
		super(context, viewModel);
		// The Context must implement OnDateFieldSelectedListener or this cast throws. The super
		// constructor already ran the overridden setup methods, but the focus callback reads this
		// field only when it fires, so assigning it afterwards works.
		dateFieldSelectedListener = (OnDateFieldSelectedListener) context;
	}

	public EditPIIEditDateField(Context context) {
		super(context);
	}

	public OnDateFieldSelectedListener getDateFieldSelectedListener() {
		return dateFieldSelectedListener;
	}

	@Override
	public void setFieldViewModel(SPPTextFieldViewModel viewModel) {
		super.setFieldViewModel(viewModel);
		// Focusing the field does not raise the soft keyboard; input comes through the listener
		// instead.
		textInput.setShowSoftInputOnFocus(false);
	}

	@Override
	public void assignTextWatcher() {
		// The date field uses no text watchers
	}

	@Override
	public void initFocusChangedListener() {
		textInput.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					ColorStateList colorStateList = ColorStateList.valueOf(getContext().getResources().getColor(R.color.spp_gray));
					ViewCompat.setBackgroundTintList(textInput, colorStateList);
					beaconInputActionEvent();
					dateFieldSelectedListener.dateFieldSelected(viewModel, textInput, EditPIIEditDateField.this);
				} else {
					ColorStateList colorStateList = ColorStateList.valueOf(getContext().getResources()
							.getColor(R.color.spp_selected));
					ViewCompat.setBackgroundTintList(textInput, colorStateList);
				}
				// Either focus direction hides the error, as in the base field.
				errorMessage.setVisibility(View.INVISIBLE);
			}
		});
	}

	public void setDateInput(String date) {
		// With no text watcher, nothing copies the EditText text into the view model, so the raw
		// date is stored here and only the formatted form is shown.
		viewModel.setMappingContextValue(date);
		textInput.setText(SPPUtils.formatDate(date));
	}
}
