/*
 * Shows a labeled spinner bound to a dropdown view model, with a gray hint row at position 0 and
 * one row for each option whose value is not empty. Binding the view model resets its selected
 * index, builds the rows, preselects the row whose value matches the stored mapping value, and
 * shows or hides the tooltip. Selections write the row position and the chosen option back to the
 * view model and clear the error state. The view model in turn notifies this field as an Observer,
 * and a true Boolean shows the error. Observer registration follows window attach and detach.
 */
package com.intuit.beyond.partnerplatform.spp.widget.field;

import android.content.Context;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import androidx.core.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.databinding.SppPiiDropdownFieldBinding;
import com.intuit.beyond.partnerplatform.spp.logging.LoggingUtil;
import com.intuit.beyond.partnerplatform.spp.shared.style.AppStyle;
import com.intuit.beyond.partnerplatform.spp.util.DialogUtils;
import com.intuit.beyond.partnerplatform.spp.util.SPPUtils;
import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPDropdownFieldViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class EditPIIDropdownField extends LinearLayout implements Observer {

	private TextView labelTV;
	private TextView errorTV;
	private Spinner spinner;
	private RelativeLayout tooltipIcon;
	private SPPDropdownFieldViewModel viewModel;

	public EditPIIDropdownField(Context context, SPPDropdownFieldViewModel viewModel) {
		super(context);
		initViews(context);
		setFieldViewModel(viewModel);
	}

	/**
	 * Only calls the superclass; no views are inflated and no view model is bound.
	 */
	public EditPIIDropdownField(Context context) {
		super(context);
	}

	private void initViews(Context context) {
		SppPiiDropdownFieldBinding dropdownFieldBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
				R.layout.spp_pii_dropdown_field, this, true);
		dropdownFieldBinding.setStyle(AppStyle.getInstance());
		labelTV = (TextView) findViewById(R.id.pii_field_label);
		spinner = (Spinner) findViewById(R.id.pii_dropdown_input);
		errorTV = (TextView) findViewById(R.id.dropdown_error_message);
		tooltipIcon = (RelativeLayout) findViewById(R.id.tooltip_container);
	}

	/**
	 * A null view model leaves the views untouched. Otherwise the index is first reset to 0, the
	 * hint row, so if no option matches the stored value, the hint stays selected.
	 */
	public void setFieldViewModel(SPPDropdownFieldViewModel viewModel) {
		this.viewModel = viewModel;
		if (this.viewModel != null) {
			this.viewModel.addObserver(this);
			this.viewModel.setSelectedOptionIndex(0);
			labelTV.setText(this.viewModel.getLabel());
			setupSpinner();

			spinner.setEnabled(this.viewModel.isEditable());

			if (this.viewModel.shouldShowTooltip()) {
				tooltipIcon.setVisibility(VISIBLE);
				tooltipIcon.setOnClickListener(onTooltipClicked(this.viewModel.getTooltipMessage()));
			} else {
				tooltipIcon.setVisibility(GONE);
			}
		}
	}

	private void setupSpinner() {
		if (viewModel.getOptions() != null) {
			// A one-element array so the anonymous listener can flip the flag. The first
			// onItemSelected callback, caused by the setSelection call below, is then treated as
			// setup and not beaconed.
			final boolean[] initializingComplete = {
					false
			};
			List<String> displayOptions = new ArrayList<>();
			int initalValue = 0;

			// Position 0 is a hint, not an option. Options with empty values get no row, so
			// rowOptions holds the option index of each row (-1 for the hint).
			displayOptions.add(getContext().getString(R.string.dropdown_select_hint));
			final List<Integer> rowOptions = new ArrayList<>();
			rowOptions.add(-1);

			// Now add each option value, honoring the fact the value may already be set
			for (int i = 0; i < viewModel.getOptions().size(); i++) {
				String value = viewModel.getOptions().get(i).getValue();
				if (!TextUtils.isEmpty(value)) {
					// Citizenship values are shown through SPPUtils.formatCitizenship, but the raw
					// value is still what gets compared with the mapping value.
					if ("CITIZENSHIP".equals(viewModel.getType())) {
						displayOptions.add(SPPUtils.formatCitizenship(value));
					} else {
						displayOptions.add(value);
					}
					rowOptions.add(i);

					// If several options match, the last one wins. The stored index is a row
					// position, which counts the hint, not an option index.
					if (value.equals(viewModel.getMappingContextValue())) {
						initalValue = displayOptions.size() - 1;
						viewModel.setSelectedOptionIndex(initalValue);
					}
				}
			}

			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(),
					android.R.layout.simple_spinner_item, displayOptions) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View v = super.getView(position, convertView, parent);

					TextView textView = ((TextView) v);
					textView.setTextAppearance(getContext(), R.style.SPPDropdownText);
					// Only the collapsed view dims the hint row; the open list draws every row,
					// the hint included, in the same style.
					if (position == 0) {
						textView.setTextColor(getContext().getResources().getColorStateList(R.color.spp_gray));
					}

					return v;
				}

				@Override
				public View getDropDownView(int position, View convertView, ViewGroup parent) {
					View v = super.getDropDownView(position, convertView, parent);
					((TextView) v).setTextAppearance(getContext(), R.style.SPPDropdownText);

					return v;
				}

			};
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// Example: options "", "A", "B" give rows hint, A, B and rowOptions -1, 1, 2;
					// choosing row 2 stores row index 2 and passes 3 to updateChosenValue.
					// Selecting the hint changes only the row index.
					viewModel.setSelectedOptionIndex(position);
					if (position > 0) {
						viewModel.updateChosenValue(rowOptions.get(position) + 1);
					}

					if (initializingComplete[0]) {
						String wf = viewModel.getWorkflowName();
						final String beaconName = wf + "_personalize_loan";
						LoggingUtil.INSTANCE.trackInputActionEvent(getContext(), beaconName, "prequal_user_inputs", wf,
								"Click", "Screen", "input", viewModel.getType(), null, null);
					}

					// Any selection resets the line tint and clears the error state
					ViewCompat.setBackgroundTintList(spinner, ColorStateList
							.valueOf(getContext().getResources().getColor(R.color.spp_pii_field_line_enabled)));
					// hideError is also called on the setup callback, not only on user picks, so
					// filling the spinner clears the error state.
					viewModel.hideError();
					initializingComplete[0] = true;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}

			});

			// The adapter is set before setSelection so the position refers to the new rows; it is
			// 0 when nothing matched.
			spinner.setAdapter(dataAdapter);
			spinner.setSelection(initalValue);
		}
	}

	private OnClickListener onTooltipClicked(final String message) {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtils.showPartnerPlatformTipDialog(getContext(), message);
			}
		};
	}

	@Override
	public void update(Observable o, Object arg) {
		// Only a true Boolean shows the error and red tint. Any other argument hides the message
		// but leaves the tint, which the next selection resets.
		if (arg instanceof Boolean && ((boolean) arg)) {
			errorTV.setVisibility(View.VISIBLE);
			ViewCompat.setBackgroundTintList(spinner,
					ColorStateList.valueOf(getContext().getResources().getColor(R.color.spp_error)));
		} else {
			errorTV.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (viewModel != null) {
			// Observable keeps each observer once, so re-adding after setFieldViewModel does not
			// double notifications. Detaching removes it, so a view model that outlives this view
			// stops calling it.
			viewModel.addObserver(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (viewModel != null) {
			viewModel.deleteObserver(this);
		}
	}
}
