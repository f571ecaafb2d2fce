/*
 * Passes each change in an input field's text straight to its field view model. The other watchers
 * extend this class and override onTextChanged to add formatting.
 */
package com.intuit.beyond.library.prequal.textwatchers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.intuit.beyond.library.prequal.viewmodel.field.PreQualBaseFieldViewModel;

public class GenericTextWatcher implements TextWatcher {
    protected EditText textInput;
    protected PreQualBaseFieldViewModel viewModel;

    public GenericTextWatcher(EditText textwatchingField, PreQualBaseFieldViewModel viewModel) {
        this.textInput = textwatchingField;
        this.viewModel = viewModel;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Unlike the subclasses, this version does not check viewModel for null.
        viewModel.setMappingContextValue(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
