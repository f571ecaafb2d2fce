/*
 * Reformats a phone number field as the user types. Separators are removed, the bare digits are
 * stored in the view model, and the field shows them again in phone format with the cursor at the
 * end.
 */
package com.intuit.beyond.library.prequal.textwatchers;

import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.intuit.beyond.library.prequal.SPPUtils;
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualBaseFieldViewModel;

import java.math.BigInteger;

public class PhoneNumberTextWatcher extends GenericTextWatcher {
    public PhoneNumberTextWatcher(EditText editText, PreQualBaseFieldViewModel viewModel) {
        super(editText, viewModel);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Detached while setText runs so that its own change does not call this method again. It
        // is added back after the try, even when formatting fails.
        textInput.removeTextChangedListener(this);

        try {
            // Whitespace, parentheses and hyphens are removed, so (212) 555-0100 becomes
            // 2125550100.
            String formatText = s.toString().replaceAll("[\\s()-]", "").trim();
            if (!TextUtils.isEmpty(formatText)) {
                if(viewModel!=null) {
                    viewModel.setMappingContextValue(formatText);
                }
                // Non-digit text throws in the BigInteger parse and is only logged. The digits are
                // formatted as typed, leading zeros included, as the view model gets them.
                String format = Long.toString(new BigInteger(String.valueOf(formatText)).longValue());
                String formattedString = SPPUtils.formatPhoneNumber(formatText);
                textInput.setText(formattedString);
            } else {
                if(viewModel!=null) {
                    viewModel.setMappingContextValue("");
                }
                textInput.setText("");
            }
            // Keeps the cursor after the last character of the reformatted text.
            textInput.setSelection(textInput.getText().length());
        } catch (Exception e) {
            Log.e("PhoneNumberTextWatcher", "formatError: " + e.getMessage());
        }

        textInput.addTextChangedListener(this);
    }
}
