/*
 * Lets the user pick an amount with a SeekBar and writes each choice back into a
 * PreQualSliderFieldViewModel. The model constructor inflates a data-bound layout, fills the
 * title, bounds, current amount and optional tooltip, and then configures the seek bar. Every
 * progress change updates the model's display and mapping-context values, and one tracking event
 * is logged when a drag ends.
 */
package com.intuit.beyond.library.prequal.views.field;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.beyond.library.R;
import com.intuit.beyond.library.common.views.viewutils.OfferLayoutUtils;
import com.intuit.beyond.library.config.utils.StyleConfig;
import com.intuit.beyond.library.databinding.PartnerPlatformSliderFieldBinding;
import com.intuit.beyond.library.prequal.utils.LoggingUtil;
import com.intuit.beyond.library.prequal.utils.PrequalUtils;
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualSliderFieldViewModel;

public class CustomizationSliderField extends LinearLayout {
    private TextView labelTV;
    private TextView selectedAmountTV;
    private TextView minAmountTV;
    private TextView maxAmountTV;
    private TextView infoMessageTV;
    private SeekBar seekBar;

    private PreQualSliderFieldViewModel viewModel;

    public CustomizationSliderField(final Context context, final PreQualSliderFieldViewModel sliderFieldViewModel) {
        super(context);
        initViews(context);
        setViewModel(sliderFieldViewModel);
    }

    public CustomizationSliderField(final Context context) {
        super(context);
    }

    private void initViews(final Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToParent set to true adds the slider layout as a child of this
        // view, and the binding receives the shared style configuration from StyleConfig.
        final PartnerPlatformSliderFieldBinding binding = DataBindingUtil.inflate(inflater, R.layout.partner_platform_slider_field, this, true);
        binding.setStyle(StyleConfig.config.getStyles());
        seekBar = findViewById(R.id.seekbar);
        labelTV = findViewById(R.id.slider_title);
        selectedAmountTV = findViewById(R.id.slider_value_display);
        minAmountTV = findViewById(R.id.min_value);
        maxAmountTV = findViewById(R.id.max_value);
        infoMessageTV = findViewById(R.id.info_message);
    }

    private void setViewModel(final PreQualSliderFieldViewModel viewModel) {
        // Stored first because the helpers below read this.viewModel rather than the argument.
        this.viewModel = viewModel;
        labelTV.setText(viewModel.getLabel());
        minAmountTV.setText(viewModel.getMinDisplayAmount());
        maxAmountTV.setText(viewModel.getMaxDisplayAmount());
        setSelectedAmount();
        setPossibleTooltip();
        initSeekbar();
    }

    private void setSelectedAmount() {
        // Called before the display value is read, so the amount shown reflects whatever this call
        // changes in the model.
        viewModel.checkForMappingContextAdjustment();
        selectedAmountTV.setText(viewModel.getDisplayValue());
    }

    private void setPossibleTooltip() {
        if (viewModel.shouldShowTooltip()) {
            infoMessageTV.setText(viewModel.getTooltipLabel());
            InstrumentationCallbacks.setOnClickListenerCalled(infoMessageTV, OfferLayoutUtils.onTooltipClicked(getContext(), viewModel.getTooltipMessage()));
            infoMessageTV.setVisibility(View.VISIBLE);
        } else {
            // GONE hides the info message so that it takes no space when there is no tooltip.
            infoMessageTV.setVisibility(View.GONE);
        }
    }

    private void initSeekbar() {
        seekBar.setMax(viewModel.getSeekbarLength());
        // Progress is set before the listener is attached, so this initial position does not write
        // back into the view model.
        seekBar.setProgress(viewModel.getSeekbarProgress());

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Runs for every progress step, user-driven or not, because fromUser is never checked.
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                // Progress counts from zero, so the minimum is added back after rounding: with min
                // 1000 and a rounded progress of 2300, the value is 3300, stored as 3300f and as
                // the string "3300".
                final int value = viewModel.getMin() + PrequalUtils.roundedValue(progress, viewModel.getRoundFactor());
                final String strValue = Integer.toString(value);
                viewModel.setDisplayValue(Float.valueOf(value));
                viewModel.setMappingContextValue(strValue);
                selectedAmountTV.setText(viewModel.getDisplayValue());
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {
                // Nothing yet
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                // Logged only when the drag ends, not on each step; with workflow name abc, the
                // event id is abc_personalize_loan.
                final String flowID = viewModel.getWorkflowName();
                final String id = flowID + "_personalize_loan";
                LoggingUtil.INSTANCE.trackInputActionEvent(getContext(), id, "prequal_user_inputs",  flowID, "Click", "Screen", "input", viewModel.getType(), null, null);
            }
        });
    }
}
