/*
 * Base watcher that holds the EditText and its field view model, and forwards each text change to
 * the view model unchanged. Subclasses override onTextChanged to strip separators and rewrite the
 * field. The before and after callbacks do nothing.
 */
package com.intuit.beyond.library.prequal.views.textwatchers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.intuit.beyond.library.prequal.viewmodels.field.PreQualBaseFieldViewModel;

public class GenericTextWatcher implements TextWatcher {

    protected EditText textInput;
    protected PreQualBaseFieldViewModel viewModel;

    public GenericTextWatcher(EditText textInput, PreQualBaseFieldViewModel viewModel) {
        this.textInput = textInput;
        this.viewModel = viewModel;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Passes the raw text, separators included; the subclasses pass a stripped form instead.
        viewModel.setMappingContextValue(charSequence.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
