/*
 * Reformats a ZIP code field as the user types. It removes hyphens, stores the result in the view
 * model and writes back the text returned by PrequalUtils.getFormattedZip. There is no numeric
 * check here, so letters are passed on to the formatter.
 */
package com.intuit.beyond.library.prequal.views.textwatchers;

import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.intuit.beyond.library.prequal.utils.PrequalUtils;
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualBaseFieldViewModel;

public class ZipCodeTextWatcher extends GenericTextWatcher {

    public ZipCodeTextWatcher(EditText textInput, PreQualBaseFieldViewModel viewModel) {
        super(textInput, viewModel);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Detached so that setText below does not call this method again.
        textInput.removeTextChangedListener(ZipCodeTextWatcher.this);
        try {
            // "12345-6789" becomes "123456789".
            String unformattedZipCodeString = charSequence.toString().replaceAll("[-]", "");
            if (!TextUtils.isEmpty(unformattedZipCodeString)) {

                if (viewModel != null) {
                    viewModel.setMappingContextValue(unformattedZipCodeString);
                }

                String formattedZipCodeString = PrequalUtils.getFormattedZip(unformattedZipCodeString);

                textInput.setText(formattedZipCodeString);
            } else {
                if (viewModel != null) {
                    viewModel.setMappingContextValue("");
                }

                textInput.setText("");
            }

            // Puts the cursor at the end of the rewritten text.
            textInput.setSelection(textInput.getText().length());
        } catch (Exception e) {
            Log.e("ZipCodeTextWatcher", "formatError: " + e.getMessage());
        }

        // Reattached after the catch, so the watcher stays active even when formatting throws.
        textInput.addTextChangedListener(ZipCodeTextWatcher.this);
    }
}
