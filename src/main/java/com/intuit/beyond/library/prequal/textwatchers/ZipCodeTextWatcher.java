/*
 * Reformats a zip code field as the user types. Hyphens are removed, the rest is stored in the
 * view model, and the field shows the result of SPPUtils.getFormattedZip with the cursor at the
 * end.
 */
package com.intuit.beyond.library.prequal.textwatchers;

import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.intuit.beyond.library.prequal.SPPUtils;
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualBaseFieldViewModel;

public class ZipCodeTextWatcher extends GenericTextWatcher {
    public ZipCodeTextWatcher(EditText textInput, PreQualBaseFieldViewModel viewModel) {
        super(textInput, viewModel);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Detached during setText so that the change made here does not re-enter this method. It
        // is reattached after the try in every case.
        textInput.removeTextChangedListener(this);

        try {
            // Only hyphens are stripped, so 12345-6789 is stored as 123456789. Other characters
            // are not rejected here.
            String formatText = s.toString().replaceAll("[-]", "");
            if (!TextUtils.isEmpty(formatText)) {
                if(viewModel!=null) {
                    viewModel.setMappingContextValue(formatText);
                }
                String formattedString = SPPUtils.getFormattedZip(formatText);
                textInput.setText(formattedString);
            } else {
                if(viewModel!=null) {
                    viewModel.setMappingContextValue("");
                }
                textInput.setText("");
            }
            textInput.setSelection(textInput.getText().length());
        } catch (Exception e) {
            // If formatting throws, the field keeps its current text and the view model keeps the
            // value already set.
            Log.e("ZipCodeTextWatcher", "formatError: " + e.getMessage());
        }

        textInput.addTextChangedListener(this);
    }
}
