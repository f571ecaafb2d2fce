/*
 * Formats a ZIP code field while typing. Hyphens are stripped, the remaining text goes to the view
 * model, and the field is redisplayed with a hyphen after the fifth character.
 */
package com.intuit.beyond.partnerplatform.spp.textwatchers;

import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.intuit.beyond.partnerplatform.spp.util.SPPUtils;
import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPBaseFieldViewModel;

public class ZipCodeTextWatcher extends GenericTextWatcher {

    public ZipCodeTextWatcher(EditText textInput, SPPBaseFieldViewModel viewModel) {
        super(textInput, viewModel);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Detached so that setText below doesn't re-trigger this method; it is re-attached at the
        // end.
        textInput.removeTextChangedListener(this);

        try {
            // Only hyphens are removed. For example, "12345-67" cleans to "1234567", which the
            // view model stores, and is redisplayed as "12345-67".
            String cleanString = s.toString().replaceAll("[-]", "");

            if (!TextUtils.isEmpty(cleanString)) {

                if (viewModel != null) {
                    viewModel.setMappingContextValue(cleanString);
                }

                String formattedString = SPPUtils.getFormattedZip(cleanString);
                textInput.setText(formattedString);
            } else {
                if (viewModel != null) {
                    viewModel.setMappingContextValue("");
                }
                // Empty input clears both the view model value and the field.
                textInput.setText("");
            }

            textInput.setSelection(textInput.getText().length());
        } catch (Exception e) {
            Log.e("ZipCodeTextWatcher", "formatError: " + e.getMessage());
        }
        textInput.addTextChangedListener(this);
    }
}
