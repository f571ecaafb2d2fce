/*
 * Shows a labeled slider for a numeric view-model value, with min and max captions, the current
 * value and an optional tooltip link. The constructor that takes a view model inflates the layout,
 * fills the captions, refreshes the selected value and then wires the seekbar. Each drag step
 * writes the rounded value back to the view model and redraws the display. Each drag end sends one
 * input beacon.
 */
package com.intuit.beyond.partnerplatform.spp.widget.field;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.databinding.PartnerPlatformSliderFieldBinding;
import com.intuit.beyond.partnerplatform.spp.logging.LoggingUtil;
import com.intuit.beyond.partnerplatform.spp.shared.style.AppStyle;
import com.intuit.beyond.partnerplatform.spp.util.DialogUtils;
import com.intuit.beyond.partnerplatform.spp.util.SPPUtils;
import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPSliderFieldViewModel;

public class CustomizationSliderField extends LinearLayout {
	private SeekBar seekBar;
	private TextView labelTV;
	private TextView selectedAmountTV;
	private TextView maxAmountTV;
	private TextView minAmountTV;
	private TextView infoMessageTV;
	private SPPSliderFieldViewModel viewModel;

	public CustomizationSliderField(Context c, SPPSliderFieldViewModel viewModel) {
		super(c);
		initViews(c);
		setViewModel(viewModel);
	}

	/**
	 * Only calls the superclass: no layout is inflated and no view model is bound, so every view
	 * field stays null.
	 */
	public CustomizationSliderField(Context context) {
		super(context);
	}

	/**
	 * Must run before setViewModel, which writes into the views found here; the layout is attached
	 * to this LinearLayout because the third inflate argument is true.
	 */
	private void initViews(Context c) {

		PartnerPlatformSliderFieldBinding sliderBinding = DataBindingUtil.inflate(LayoutInflater.from(c),
				R.layout.partner_platform_slider_field, this, true);
		sliderBinding.setStyle(AppStyle.getInstance());
		seekBar = findViewById(R.id.seekbar);
		labelTV = findViewById(R.id.slider_title);
		selectedAmountTV = findViewById(R.id.slider_value_display);
		minAmountTV = findViewById(R.id.min_value);
		maxAmountTV = findViewById(R.id.max_value);
		infoMessageTV = findViewById(R.id.info_message);
	}

	private void setViewModel(SPPSliderFieldViewModel viewModel) {
		this.viewModel = viewModel;
		labelTV.setText(this.viewModel.getLabel());
		minAmountTV.setText(this.viewModel.getMinDisplayAmount());
		maxAmountTV.setText(this.viewModel.getMaxDisplayAmount());
		setSelectedAmount();
		setPossibleTooltip();
		initSeekbar();
	}

	private void setSelectedAmount() {
		// The adjustment runs before getDisplayValue is read, so the shown text reflects any
		// change it makes to the stored value.
		viewModel.checkForMappingContextAdjustment();
		selectedAmountTV.setText(viewModel.getDisplayValue());
	}

	private void setPossibleTooltip() {
		if (viewModel.shouldShowTooltip()) {
			infoMessageTV.setText(viewModel.getTooltipLabel());
			infoMessageTV.setOnClickListener(onTooltipClicked(viewModel.getTooltipMessage()));
			infoMessageTV.setVisibility(VISIBLE);
		} else {
			infoMessageTV.setVisibility(GONE);
		}
	}

	private void initSeekbar() {
		seekBar.setMax(viewModel.getSeekbarLength());
		// The listener is attached only after max and progress are set, so this initial
		// positioning does not write back to the view model or the display.
		seekBar.setProgress(viewModel.getSeekbarProgress());
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress is counted above getMin after rounding by the view model's round
				// factor, which is why the bar's max is the seekbar length rather than the top
				// value.
				int value = viewModel.getMin()
						+ SPPUtils.roundedValue(progress, viewModel.getRoundFactor()).intValue();
				String result = Integer.toString(value);
				// Both the numeric display value and the text mapping value are updated on every
				// step, including programmatic ones, since fromUser is not checked.
				viewModel.setDisplayValue(Float.valueOf(value));
				viewModel.setMappingContextValue(result);
				selectedAmountTV.setText(viewModel.getDisplayValue());
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Beacons once when a drag ends rather than on every step; the name is the
				// workflow name plus "_personalize_loan".
				String wf = viewModel.getWorkflowName();
				final String beaconName = wf + "_personalize_loan";
				LoggingUtil.INSTANCE.trackInputActionEvent(getContext(), beaconName, "prequal_user_inputs", wf, "Click",
						"Screen", "input", viewModel.getType(), null, null);
			}
		});
	}

	private OnClickListener onTooltipClicked(final String message) {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtils.showPartnerPlatformTipDialog(getContext(), message);
			}
		};
	}
}
