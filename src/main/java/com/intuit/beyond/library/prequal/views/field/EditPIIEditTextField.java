/*
 * A form field view for editing one personal-info value: it inflates a text input with a floating
 * label, end icon, tooltip icon and error text, then configures them from a
 * PreQualTextFieldViewModel. Setting the view model registers the view as its observer and then
 * wires the listeners, fills the text and styling, applies a length filter, attaches one
 * formatting text watcher chosen by field type, and shows or hides the tooltip. Validation errors
 * come back through update as a String, which tints the input red and shows the message. A later
 * focus change or click hides the message again. Observer registration follows the window attach
 * and detach lifecycle.
 */
package com.intuit.beyond.library.prequal.views.field;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.android.material.textfield.TextInputLayout;
import com.intuit.beyond.library.R;
import com.intuit.beyond.library.config.StyleConfig;
import com.intuit.beyond.library.prequal.LoggingUtil;
import com.intuit.beyond.library.prequal.PrequalUtils;
import com.intuit.beyond.library.prequal.textwatchers.CurrencyInputTextWatcher;
import com.intuit.beyond.library.prequal.textwatchers.DatePickerTextWatcher;
import com.intuit.beyond.library.prequal.textwatchers.GenericTextWatcher;
import com.intuit.beyond.library.prequal.textwatchers.PhoneNumberTextWatcher;
import com.intuit.beyond.library.prequal.textwatchers.ZipCodeTextWatcher;
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualTextFieldViewModel;
import com.intuit.beyond.library.util.OfferUtils;
import com.intuit.beyond.library.util.UiUtils;

import java.util.Observable;
import java.util.Observer;

public class EditPIIEditTextField extends ConstraintLayout implements Observer {
    protected PreQualTextFieldViewModel viewModel;
    protected EditText textInput;
    protected TextInputLayout textInputLayout;
    protected ImageView tooltipIcon;
    protected TextView errorMessage;
    protected ConstraintLayout container;

    /**
     * Created in initViews and used to move the label and tooltip between constraint sets; the
     * one-argument constructor leaves it null.
     */
    private EditPIITransitionManager transitionManager;

    /**
     * initViews must run first because every setup step in setFieldViewModel reads the inflated
     * child views or transitionManager.
     */
    public EditPIIEditTextField(Context context, PreQualTextFieldViewModel vm) {
        super(context);
        this.initViews(context);
        setFieldViewModel(vm);
    }

    public EditPIIEditTextField(Context context) {
        super(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.spp_pii_text_edit_field, this, true);
        textInput = findViewById(R.id.pii_text_input);
        textInputLayout = findViewById(R.id.pii_text_input_container);
        tooltipIcon = findViewById(R.id.tooltip_container);
        errorMessage = findViewById(R.id.pii_edit_text_error_message);
        container = findViewById(R.id.container);

        transitionManager = new EditPIITransitionManager(this);
    }

    /**
     * A null model only clears the reference and wires nothing. Each non-null call adds another
     * text watcher, because assignTextWatcher adds to the input rather than replacing.
     */
    public void setFieldViewModel(PreQualTextFieldViewModel vm) {
        viewModel = vm;
        if (viewModel != null) {
            viewModel.addObserver(this);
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
        initOnEditorActionListener();
    }

    /**
     * A tap logs the input event, hides any error shown by update and resets the underline tint to
     * the link colour that the unfocused state also uses.
     */
    protected void initOnClickListener() {
        InstrumentationCallbacks.setOnClickListenerCalled(textInput, new OnClickListener() {
            @Override
            public void onClick(View view) {
                beaconInputActionEvent();
                errorMessage.setVisibility(View.INVISIBLE);
                ColorStateList editTextColor = ColorStateList.valueOf(getContext().getResources().getColor(R.color.link_blue_2));
                ViewCompat.setBackgroundTintList(textInput, editTextColor);
            }
        });
    }

    protected void initFocusChangedListener() {
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(textInput, new OnFocusChangeListener() {
            @Override
            public void onFocusChange( View view, boolean hasFocus) {
                // Gaining focus switches to the grey tint and moves the tooltip into its focused
                // position. Losing focus restores the link-blue tint. Both branches then hide the
                // error text.
                if ( hasFocus) {
                    ColorStateList editTextColor = ColorStateList.valueOf(getContext().getResources().getColor(R.color.grey_7));
                    ViewCompat.setBackgroundTintList(textInput, editTextColor);
                    beaconInputActionEvent();
                    if (viewModel.shouldShowTooltip()) {
                        transitionManager.transitionToolTipFocused();
                    }
                } else {
                    ColorStateList editTextColor = ColorStateList.valueOf(getContext().getResources().getColor(R.color.link_blue_2));
                    ViewCompat.setBackgroundTintList(textInput, editTextColor);
                    if (viewModel.shouldShowTooltip()) {
                        transitionManager.transitionToolTipUnfocused();
                    }
                }
                errorMessage.setVisibility(View.INVISIBLE);
            }
        });
    }

    protected void initOnEditorActionListener() {
        textInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done hides the keyboard and clears focus, which runs the unfocused branch of the
                // focus listener. Returning true consumes Done, and any other action falls through
                // to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    PrequalUtils.hideSoftKeyboard(textInput);
                    textInput.clearFocus();
                    return true;
                }
                return false;
            }
        });
    }

    protected void setEditTextContents() {
        // Read-only fields get grey_10 text and are disabled. The model's transformation method is
        // applied only to editable fields.
        boolean isEnabled = viewModel.isEditable();
        textInput.setTextColor(isEnabled ? getContext().getResources().getColor(R.color.grey_8) : getContext().getResources().getColor(R.color.grey_10));
        textInput.setEnabled(isEnabled);
        textInput.setText(viewModel.getDisplayValue());
        textInput.setInputType(viewModel.getEditTextInputType());
        if (isEnabled) {
            textInput.setTransformationMethod(viewModel.getEditTextTransformationMethod());
        }

        textInput.setTextSize(StyleConfig.config.getStyles().getTextInputSize());

        textInputLayout = findViewById(R.id.pii_text_input_container);
        String label = viewModel.getLabel();
        textInputLayout.setHint(label);
        transitionManager.setUpHelpers(label);
        // An empty input selects the lower constraint set, so the label sits as it does for an
        // empty field.
        if (textInput!=null && textInput.getText()!= null && textInput.getText().toString().isEmpty()) {
            transitionManager.applyLowerConstraintSet();
        }
        textInputLayout.setTypeface( Typeface.create( StyleConfig.config.getStyles().getTextInputFontFamily(),
                StyleConfig.config.getStyles().getTextInputLayoutStyle()));
        int horizontalMargin = (int) UiUtils.dpToPixels( getContext(), 12);
        // The end icon is found by the material library's internal id. It gets CENTER_INSIDE
        // scaling and a 12dp end margin whatever branch runs below.
        ImageView endIconView = textInputLayout.findViewById( com.google.android.material.R.id.text_input_end_icon);
        // The SSN case is matched on getType and must be editable, and it gets a 17dp password
        // toggle tinted grey_5. The date case is matched on getDataType and gets a 16dp custom
        // calendar icon.
        if ("SSN".equals(viewModel.getType()) && viewModel.isEditable()) {
            textInputLayout.setPasswordVisibilityToggleEnabled( true);
            int dropDownDimension = (int) UiUtils.dpToPixels(getContext(), 17);
            endIconView.setLayoutParams( new FrameLayout.LayoutParams( dropDownDimension, dropDownDimension));
            endIconView.getDrawable().setTint( ContextCompat.getColor( getContext(), R.color.grey_5));
        } else if ("DATE".equals(viewModel.getDataType())) {
            int dropDownDimension = (int) UiUtils.dpToPixels(getContext(), 16);
            textInputLayout.setEndIconMode( TextInputLayout.END_ICON_CUSTOM);
            textInputLayout.setEndIconDrawable(R.drawable.ic_date_picker);
            endIconView.setLayoutParams( new FrameLayout.LayoutParams( dropDownDimension, dropDownDimension));
        }
        endIconView.setScaleType( ImageView.ScaleType.CENTER_INSIDE);
        UiUtils.setEndMargin( endIconView, horizontalMargin);
    }

    /**
     * The model's own limit takes precedence. An SSN field without one is capped at 9 characters.
     * Every other field keeps whatever filters the input already had.
     */
    protected void assignCharacterLimit() {
        InputFilter[] filterArray = new InputFilter[1];
        if (viewModel.hasCharacterLimit()) {
            filterArray[0] = new InputFilter.LengthFilter(viewModel.getMaxChars());
            textInput.setFilters(filterArray);
        } else if ("SSN".equals(viewModel.getType())) {
            filterArray[0] = new InputFilter.LengthFilter(9);
            textInput.setFilters(filterArray);
        }
    }

    protected void assignTextWatcher() {
        // Only one watcher is attached. CURRENCY is checked first and by data type, so a field
        // whose data type is CURRENCY and whose type is ZIP_CODE gets the currency watcher.
        if ( "CURRENCY".equals(viewModel.getDataType())) {
            textInput.addTextChangedListener( new CurrencyInputTextWatcher( textInput, viewModel));
        } else if ("ZIP_CODE".equals(viewModel.getType())) {
            textInput.addTextChangedListener( new ZipCodeTextWatcher( textInput, viewModel));
        } else if ("PHONE".equals(viewModel.getType())) {
            textInput.addTextChangedListener( new PhoneNumberTextWatcher( textInput, viewModel));
        } else if ("DATE_OF_BIRTH".equals(viewModel.getType())) {
            textInput.addTextChangedListener(new DatePickerTextWatcher( textInput, viewModel));
        } else {
            textInput.addTextChangedListener(new GenericTextWatcher( this.textInput, this.viewModel));
        }
    }

    protected void drawTooltip() {
        if (viewModel.shouldShowTooltip()) {
            tooltipIcon.setVisibility( View.VISIBLE);
            // The click handler comes from OfferUtils and is built with the model's tooltip
            // message.
            InstrumentationCallbacks.setOnClickListenerCalled(tooltipIcon,
                    OfferUtils.Companion.onTooltipClicked(getContext(), viewModel.getTooltipMessage()));
        } else {
            tooltipIcon.setVisibility( View.GONE);
        }
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Only String arguments are shown as errors; any other notification is ignored.
        if ( arg instanceof String) {
            ColorStateList errorColor = ColorStateList.valueOf(getContext().getResources().getColor(R.color.red_3));
            ViewCompat.setBackgroundTintList(textInput, errorColor);
            errorMessage.setText(((String)arg));
            errorMessage.setVisibility(VISIBLE);
            errorMessage.requestFocus();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers after a detach removed the observer, so errors are received again once the
        // view is back on screen.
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

    protected void beaconInputActionEvent() {
        final String workflowStartElement = viewModel.getWorkflowName();
        // The name is built by concatenation, so workflow "X" gives "X_edit_info" and a null
        // workflow name gives "null_edit_info".
        final String actionName = workflowStartElement + "_edit_info" ;
        LoggingUtil.INSTANCE.trackInputActionEvent(getContext(), actionName, "prequal_user_inputs", workflowStartElement, "Edit", "Screen", "input",
                viewModel.getType(), null, null);
    }
}
