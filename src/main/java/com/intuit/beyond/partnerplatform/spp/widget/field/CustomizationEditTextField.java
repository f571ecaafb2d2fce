/*
 * A text input field bound to a text field view model. setFieldViewModel applies the model's
 * character limit, placeholder, label, formatted default value and input type, then adds a text
 * watcher chosen by data type that feeds input back to the model. Focus and click change the
 * underline tint and hide the error text; gaining focus or a click also logs an input event. The
 * model reports a validation failure by notifying with a String message, which update shows with
 * an error tint.
 */
package com.intuit.beyond.partnerplatform.spp.widget.field;

import android.content.Context;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.core.view.ViewCompat;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.databinding.CustomizationTextEditFieldBinding;
import com.intuit.beyond.partnerplatform.spp.logging.LoggingUtil;
import com.intuit.beyond.partnerplatform.spp.shared.style.AppStyle;
import com.intuit.beyond.partnerplatform.spp.textwatchers.CurrencyInputTextWatcher;
import com.intuit.beyond.partnerplatform.spp.textwatchers.GenericTextWatcher;
import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPTextFieldViewModel;
import com.intuit.beyond.partnerplatform.spp.widget.textview.SPPTextView;

import java.util.Observable;
import java.util.Observer;

import org.apache.commons.lang3.StringUtils;

public class CustomizationEditTextField extends LinearLayout implements Observer {
    private TextInputEditText textInput;
    private TextInputLayout textInputLayout;
    private SPPTextView title;
    private TextView errorMessage;
    private SPPTextFieldViewModel viewModel;

    public CustomizationEditTextField(Context context, SPPTextFieldViewModel viewModel) {
        super(context);

        initViews(context);
        setFieldViewModel(viewModel);
    }

    /**
     * No model is bound here, and beaconInputActionEvent reads viewModel, so setFieldViewModel
     * must be called before the input can be focused or clicked.
     */
    public CustomizationEditTextField(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final CustomizationTextEditFieldBinding inflatedView = DataBindingUtil.inflate(layoutInflater, R.layout.customization_text_edit_field, this, true);
        inflatedView.setStyle(AppStyle.getInstance());

        title = (SPPTextView) findViewById(R.id.amount_input_title);
        textInputLayout = (TextInputLayout) findViewById(R.id.cust_text_input_container);
        textInput = (TextInputEditText) findViewById(R.id.customization_edit_text_input);
        errorMessage = (TextView) findViewById(R.id.customization_error_message);

        textInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus tints the underline grey and logs an event; losing focus tints it
                // with the selected colour. Either change hides the error.
                if(hasFocus) {
                    ColorStateList colorStateList = ColorStateList.valueOf(getContext().getResources().getColor(R.color.spp_gray));
                    ViewCompat.setBackgroundTintList(textInput, colorStateList);
                    beaconInputActionEvent();
                } else {
                    ColorStateList colorStateList = ColorStateList.valueOf(getContext().getResources().getColor(R.color.spp_selected));
                    ViewCompat.setBackgroundTintList(textInput, colorStateList);
                }
                errorMessage.setVisibility(INVISIBLE);
            }
        });
        // A focus listener fires only when focus changes, so a tap on an input that already has
        // focus is logged and re-tinted here.
        textInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                beaconInputActionEvent();
                ColorStateList colorStateList = ColorStateList.valueOf(getContext().getResources().getColor(R.color.spp_selected));
                ViewCompat.setBackgroundTintList(textInput, colorStateList);
                errorMessage.setVisibility(INVISIBLE);
            }
        });
    }

    public void setFieldViewModel(SPPTextFieldViewModel viewModel) {
        this.viewModel = viewModel;

        if (this.viewModel != null) {
            this.viewModel.addObserver(this);
            // A LengthFilter is set only when the model has a limit; without one, the input keeps
            // whatever filters it already has.
            if (this.viewModel.hasCharacterLimit()) {
                InputFilter[] inputFilterArray = new InputFilter[] {new InputFilter.LengthFilter(this.viewModel.getMaxChars())};
                textInput.setFilters(inputFilterArray);
            }

            String placeHolder =this.viewModel.getPlaceholder();
            if (StringUtils.isNotEmpty(placeHolder)) {
                textInputLayout.setHint(placeHolder);
            }

            title.setText(this.viewModel.getLabel());
            // The default text is set before any watcher is added, so no watcher sees the initial
            // value as user input.
            textInput.setText(this.viewModel.getFormattedDefaultValue());
            textInput.setInputType(this.viewModel.getEditTextInputType());

            // Only the exact, case-sensitive "CURRENCY" selects the currency watcher; any other
            // data type, null included, uses the generic watcher.
            if ("CURRENCY".equals(this.viewModel.getDataType())) {
                textInput.addTextChangedListener(new CurrencyInputTextWatcher(textInput, viewModel));
            } else {
                textInput.addTextChangedListener(new GenericTextWatcher(textInput, viewModel));
            }
        }
    }

    // Observer write zone ----------------------------
    @Override
    public void update(Observable observable, Object arg) {
        // Arguments that are not a String are ignored, so this never hides the error; the focus
        // and click listeners hide it.
        if (arg instanceof String) {
            ColorStateList colorStateList = ColorStateList.valueOf(getContext().getResources().getColor(R.color.spp_error));
            ViewCompat.setBackgroundTintList(textInput, colorStateList);
            errorMessage.setText((String) arg);
            errorMessage.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewModel != null) {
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
     * The event name is the workflow name plus "_personalize_loan", so a workflow "w" gives
     * "w_personalize_loan". The action is "Edit", where the dropdown logs "Click".
     */
    private void beaconInputActionEvent() {
        String workflowName = viewModel.getWorkflowName();
        String eventName = workflowName + "_personalize_loan";
        LoggingUtil.INSTANCE.trackInputActionEvent(getContext(), eventName, "prequal_user_inputs", workflowName, "Edit", "Screen", "input", viewModel.getType(), null, null);
    }
}
