/*
 * Builds an editable form field for one text view model. It inflates the layout, then
 * setFieldViewModel runs its steps in order: listeners, contents, length limit, text watcher and
 * tooltip. Those steps are protected, so subclasses such as the date field can replace single
 * steps. Focus changes and clicks recolor the underline, send an input beacon and hide the error,
 * and SSN fields are unmasked while focused and masked when focus leaves. The view model reports
 * validation errors to this Observer as String messages, which show with a red underline until the
 * next focus change or click.
 */
package com.intuit.beyond.partnerplatform.spp.widget.field;

import android.content.Context;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import com.google.android.material.textfield.TextInputLayout;
import androidx.core.view.ViewCompat;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.databinding.SppPiiTextEditFieldBinding;
import com.intuit.beyond.partnerplatform.spp.logging.LoggingUtil;
import com.intuit.beyond.partnerplatform.spp.shared.style.AppStyle;
import com.intuit.beyond.partnerplatform.spp.textwatchers.CurrencyInputTextWatcher;
import com.intuit.beyond.partnerplatform.spp.textwatchers.GenericTextWatcher;
import com.intuit.beyond.partnerplatform.spp.textwatchers.PhoneNumberTextWatcher;
import com.intuit.beyond.partnerplatform.spp.textwatchers.SSNTextWatcher;
import com.intuit.beyond.partnerplatform.spp.textwatchers.ZipCodeTextWatcher;
import com.intuit.beyond.partnerplatform.spp.util.DialogUtils;
import com.intuit.beyond.partnerplatform.spp.util.SPPUtils;
import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPTextFieldViewModel;

import java.math.BigInteger;
import java.util.Observable;
import java.util.Observer;

import org.apache.commons.lang3.StringUtils;

public class EditPIIEditTextField extends RelativeLayout implements Observer {

	protected TextInputLayout textInputLayout;
	protected EditText textInput;
	protected TextView errorMessage;
	protected RelativeLayout tooltipIcon;
	protected SPPTextFieldViewModel viewModel;

	public EditPIIEditTextField(Context context, SPPTextFieldViewModel viewModel) {
		super(context);
		initViews(context);
		setFieldViewModel(viewModel);
	}

	/**
	 * Only calls the superclass; no layout or view model, so the view fields stay null.
	 */
	public EditPIIEditTextField(Context context) {
		super(context);
	}

	private void initViews(Context context) {
		SppPiiTextEditFieldBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
				R.layout.spp_pii_text_edit_field, this, true);
		binding.setStyle(AppStyle.getInstance());
		textInput = (EditText) findViewById(R.id.pii_text_input);
		textInputLayout = (TextInputLayout) findViewById(R.id.pii_text_input_container);
		tooltipIcon = (RelativeLayout) findViewById(R.id.tooltip_container);
		errorMessage = (TextView) findViewById(R.id.pii_edit_text_error_message);
	}

	/**
	 * Called from the constructor, so overrides run before a subclass's own fields are assigned.
	 * setEditTextContents sets the initial text before assignTextWatcher attaches a watcher, so
	 * that text does not pass through it. Each call adds one more watcher, and earlier ones stay
	 * on the EditText.
	 */
	public void setFieldViewModel(SPPTextFieldViewModel viewModel) {
		this.viewModel = viewModel;
		if (this.viewModel != null) {
			this.viewModel.addObserver(this);
			setEditTextListeners();
			setEditTextContents();
			assignCharacterLimit();
			assignTextWatcher();
			drawTooltip();
		}
	}

	protected void setEditTextListeners() {
		initFocusChangedListener();
		initOnClickListener();
	}

	protected void initOnClickListener() {
		// Taps on a field that already has focus reach this listener rather than the focus
		// listener, so they still beacon and clear the error.
		textInput.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				beaconInputActionEvent();
				errorMessage.setVisibility(View.INVISIBLE);
				ColorStateList colorStateList = ColorStateList.valueOf(getContext().getResources()
						.getColor(R.color.spp_selected));
				ViewCompat.setBackgroundTintList(textInput, colorStateList);
			}
		});
	}

	protected void initFocusChangedListener() {
		textInput.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					ColorStateList colorStateList = ColorStateList.valueOf(getContext().getResources().getColor(R.color.spp_gray));
					ViewCompat.setBackgroundTintList(textInput, colorStateList);
					beaconInputActionEvent();
					// Focus shows the SSN unmasked for editing; losing focus masks it again below.
					applySSNMaskIfApplicable(false);
				} else {
					ColorStateList colorStateList = ColorStateList.valueOf(getContext().getResources()
							.getColor(R.color.spp_selected));
					ViewCompat.setBackgroundTintList(textInput, colorStateList);
					applySSNMaskIfApplicable(true);
				}
				errorMessage.setVisibility(View.INVISIBLE);
			}
		});
	}

	protected void setEditTextContents() {
		// Non-editable fields are disabled and drawn in the disabled color, but still show the
		// view model's display value.
		boolean isEditable = viewModel.isEditable();
		textInput.setTextColor(
				isEditable ? getContext().getResources().getColor(R.color.spp_edit_text_enabled) : getContext()
						.getResources().getColor(R.color.spp_pii_field_disabled));
		textInput.setEnabled(isEditable);
		textInput.setText(viewModel.getDisplayValue());
		textInput.setInputType(viewModel.getEditTextInputType());
		textInputLayout = (TextInputLayout) findViewById(R.id.pii_text_input_container);
		String label = viewModel.getLabel();
		// getLabel must not return null, since the hint is its upper-cased form.
		textInputLayout.setHint(label.toUpperCase());
		textInputLayout.setHintTextAppearance(SPPUtils.getStyleResourceByName(getContext(), AppStyle.getInstance()
				.getTextInputLayoutStyle()));
	}

	protected void assignCharacterLimit() {
		InputFilter[] filterArray = new InputFilter[1];

		if (viewModel.hasCharacterLimit()) {
			// A limit from the view model takes precedence, and an SSN field without one gets a
			// fixed length filter. setFilters replaces any filters already on the EditText, while
			// fields matching neither case keep theirs.
			filterArray[0] = new InputFilter.LengthFilter(viewModel.getMaxChars());
			textInput.setFilters(filterArray);
		} else if ("SSN".equals(viewModel.getType())) {
			filterArray[0] = new InputFilter.LengthFilter(15);
			textInput.setFilters(filterArray);
		}
	}

	protected void assignTextWatcher() {
		// Only the first matching watcher is added. Currency is decided by data type and the
		// others by field type, so a CURRENCY data type wins over any type; anything else gets
		// GenericTextWatcher.
		if ("CURRENCY".equals(viewModel.getDataType())) {
			textInput.addTextChangedListener(new CurrencyInputTextWatcher(textInput, viewModel));
		} else if ("ZIP_CODE".equals(viewModel.getType())) {
			textInput.addTextChangedListener(new ZipCodeTextWatcher(textInput, viewModel));
		} else if ("PHONE".equals(viewModel.getType())) {
			textInput.addTextChangedListener(new PhoneNumberTextWatcher(textInput, viewModel));
		} else if ("SSN".equals(viewModel.getType())) {
			textInput.addTextChangedListener(new SSNTextWatcher(textInput, viewModel));
		} else {
			textInput.addTextChangedListener(new GenericTextWatcher(textInput, viewModel));
		}
	}

	protected void drawTooltip() {
		if (viewModel.shouldShowTooltip()) {
			tooltipIcon.setVisibility(VISIBLE);
			tooltipIcon.setOnClickListener(onTooltipClicked(viewModel.getTooltipMessage()));
		} else {
			tooltipIcon.setVisibility(GONE);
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
		// Only String arguments act and other notifications are ignored; the error stays visible
		// until focus or a click hides it.
		if (arg instanceof String) {
			ColorStateList colorStateList = ColorStateList.valueOf(getContext().getResources().getColor(
					R.color.spp_error));
			ViewCompat.setBackgroundTintList(textInput, colorStateList);
			errorMessage.setText((String) arg);
			errorMessage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (viewModel != null) {
			// Re-adding after setFieldViewModel has no effect, as Observable holds each observer
			// once. Detaching unregisters, so the view model stops updating a detached view.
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

	/**
	 * For SSN fields with a value, rewrites the text as a formatted SSN, masked or unmasked.
	 */
	private void applySSNMaskIfApplicable(boolean shouldMaskBeingApplied) {
		// The stored value is passed as text, so leading zeros are kept: "00123" stays "00123".
		if ("SSN".equals(viewModel.getType()) && !StringUtils.isEmpty(viewModel.getMappingContextValue())) {
			String formattedSSN = SPPUtils.formatSSN(
					String.valueOf(viewModel.getMappingContextValue()),
					shouldMaskBeingApplied);
			textInput.setText(formattedSSN);
		}
	}

	protected void beaconInputActionEvent() {
		// Shared by the click and focus listeners and the date subclass. The beacon name is the
		// workflow name plus "_edit_info", with the field type passed as an extra argument.
		String wf = viewModel.getWorkflowName();
		final String beaconName = wf + "_edit_info";
		LoggingUtil.INSTANCE.trackInputActionEvent(getContext(), beaconName, "prequal_user_inputs", wf,
				"Edit", "Screen", "input", viewModel.getType(), null, null);
	}
}
