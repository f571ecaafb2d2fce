/*
 * Base text watcher that copies every text change of an input into its view model's mapping
 * context unchanged. Subclasses override onTextChanged to clean and reformat the text first.
 */
package com.intuit.beyond.partnerplatform.spp.textwatchers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPBaseFieldViewModel;

public class GenericTextWatcher implements TextWatcher {

    /**
     * Shared with subclasses, which read and rewrite this input and push values to the view model.
     */
    protected EditText textInput;
    protected SPPBaseFieldViewModel viewModel;

    public GenericTextWatcher(EditText textInput, SPPBaseFieldViewModel viewModel) {
        this.textInput = textInput;
        this.viewModel = viewModel;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        viewModel.setMappingContextValue(s.toString());
    }
}
