/*
 * Text or number input field for the customization page, bound to a PreQualTextFieldViewModel. It
 * inflates its layout through data binding and applies the model's limit, hint, label, default
 * text and input type. It attaches a currency or generic text watcher depending on the data type.
 * It listens to the model as a java.util.Observer: any String notification is shown as a
 * red-tinted error, which focus changes or clicks hide again. Registration with the model follows
 * attach and detach from the window, and focus or click on the input sends an analytics input
 * event built from the model.
 */
package com.intuit.beyond.library.prequal.views.field;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.intuit.beyond.library.R;
import com.intuit.beyond.library.config.StyleConfig;
import com.intuit.beyond.library.databinding.CustomizationTextEditFieldBinding;
import com.intuit.beyond.library.prequal.LoggingUtil;
import com.intuit.beyond.library.prequal.textwatchers.CurrencyInputTextWatcher;
import com.intuit.beyond.library.prequal.textwatchers.GenericTextWatcher;
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualTextFieldViewModel;
import com.intuit.beyond.library.prequal.views.textview.PreQualTextView;

import java.util.Observable;
import java.util.Observer;

import org.apache.commons.lang3.StringUtils;

/**
 * Customization Field to support Text/Number input type
 */
public class CustomizationEditTextField extends LinearLayout implements Observer {

    private TextView errorMessage;
    private TextInputLayout textInputLayout;
    /**
     * This is null when the view is built by the context-only constructor and stays null until
     * setFieldViewModel is called.
     */
    private PreQualTextFieldViewModel viewModel;
    private TextInputEditText textInput;
    private LinearLayout container;
    private PreQualTextView title;

    public CustomizationEditTextField(Context context, PreQualTextFieldViewModel viewModel) {
        super(context);
        initViews(context);
        setFieldViewModel(viewModel);
    }

    public CustomizationEditTextField(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Attaching to this layout lets the findViewById calls below locate the inflated children.
        // The binding style comes from the global StyleConfig, which must already be configured.
        CustomizationTextEditFieldBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.customization_text_edit_field, this, true);
        binding.setStyle(StyleConfig.config.getStyles());

        title = findViewById(R.id.amount_input_title);
        textInputLayout = findViewById(R.id.cust_text_input_container);
        textInput = findViewById(R.id.customization_edit_text_input);
        errorMessage = findViewById(R.id.customization_error_message);
        container = findViewById(R.id.customization_text_edit_container);

        // Gaining focus tints the input grey_7 and logs an input event; losing focus tints it
        // link_blue_2. Either way the error message is hidden, so an error shown by update stays
        // visible only until the next focus change or click.
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(textInput, new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ColorStateList colorStateList = ColorStateList.valueOf(getContext().getResources().getColor(R.color.grey_7));
                    ViewCompat.setBackgroundTintList(textInput, colorStateList);
                    beaconInputActionEvent();
                } else {
                    ColorStateList colorStateList = ColorStateList.valueOf(getContext().getResources().getColor(R.color.link_blue_2));
                    ViewCompat.setBackgroundTintList(textInput, colorStateList);
                }
                errorMessage.setVisibility(View.INVISIBLE);
            }
        });

        // A click also logs an event and sets the link_blue_2 tint, replacing the grey tint
        // applied on focus.
        InstrumentationCallbacks.setOnClickListenerCalled(textInput, new OnClickListener() {
            @Override
            public void onClick(View view) {
                beaconInputActionEvent();
                ColorStateList colorStateList = ColorStateList.valueOf(getContext().getResources().getColor(R.color.link_blue_2));
                ViewCompat.setBackgroundTintList(textInput, colorStateList);
                errorMessage.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Set the text view model
     *
     * @param viewModel Text View Model
     */
    public void setFieldViewModel(PreQualTextFieldViewModel viewModel) {
        // Replacing the model does not unregister this view from the previous model, which keeps
        // sending it updates.
        this.viewModel = viewModel;
        if (this.viewModel != null) {
            // Observable.addObserver ignores an observer that is already registered, so the later
            // registration in onAttachedToWindow adds no duplicate.
            this.viewModel.addObserver(this);
            if (this.viewModel.hasCharacterLimit()) {
                // setFilters replaces all current filters on the input; without a character limit,
                // the input keeps its existing filters.
                InputFilter[] inputFilter = {new InputFilter.LengthFilter(this.viewModel.getMaxChars())};
                textInput.setFilters(inputFilter);
            }

            String placeholder = this.viewModel.getPlaceholder();

            // A null or empty placeholder leaves whatever hint the layout already set.
            if (StringUtils.isNotEmpty(placeholder)) {
                textInputLayout.setHint(placeholder);
            }

            title.setText(this.viewModel.getLabel());

            // The default text is set before any watcher is attached, so the initial value does
            // not pass through the watcher.
            textInput.setText(this.viewModel.getFormattedDefaultValue());
            textInput.setInputType(this.viewModel.getEditTextInputType());

            // Only "CURRENCY" gets the currency watcher; any other data type, null included, gets
            // the generic one. Each call adds a new watcher and earlier ones remain on the input.
            if ("CURRENCY".equals(this.viewModel.getDataType())) {
                textInput.addTextChangedListener(new CurrencyInputTextWatcher(textInput, this.viewModel));
            } else {
                textInput.addTextChangedListener(new GenericTextWatcher(textInput, this.viewModel));
            }

            // For this workflow flag, the container loses its padding and the title gets new
            // wrap-content layout params with zero margins, replacing the params it had from the
            // layout.
            if (viewModel.getIsWorkFLowId2()) {
                container.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 0);
                title.setLayoutParams(params);
            }
        }
    }

    /**
     * updates on error events
     *
     * @param observable Observable
     * @param data       error message
     */
    @Override
    public void update(Observable observable, Object data) {
        // Only String payloads are treated as error messages; notifications with any other
        // payload, or none, change nothing.
        if (data instanceof String) {
            ColorStateList colorStateList = ColorStateList.valueOf(getContext().getResources().getColor(R.color.red_3));
            ViewCompat.setBackgroundTintList(textInput, colorStateList);
            String errorMsg = (String) data;
            errorMessage.setText(errorMsg);
            errorMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches observer class when view is visible for screen updates.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view registers again on reattach because onDetachedFromWindow removed it. The null
        // check covers views built without a model.
        if (viewModel != null) {
            viewModel.addObserver(this);
        }
    }

    /**
     * Detaches observer class when view is not visible for screen updates.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (viewModel != null) {
            // Unregistering on detach means a view that is off screen gets no error updates while
            // the model lives on.
            viewModel.deleteObserver(this);
        }
    }


    /**
     * Beacon event for user input
     */
    private void beaconInputActionEvent() {
        // The event source is the workflow name with a fixed suffix; for example, a name "apply"
        // gives "apply_personalize_loan". The model's type is sent as the input identifier, and
        // the model must be set before focus or click reach this method.
        String workFlowViewName = viewModel.getWorkflowName();
        String workFlowViewSource= workFlowViewName + "_personalize_loan";
        LoggingUtil.INSTANCE.trackInputActionEvent(getContext(), workFlowViewSource,
                "prequal_user_inputs", workFlowViewName, "Edit", "Screen",
                "input", viewModel.getType(), null, null);

    }
}
