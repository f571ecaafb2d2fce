/*
 * Reformats a phone field as the user types. It removes whitespace, parentheses and hyphens and
 * stores the remaining characters in the view model. It then requires them to parse as an integer,
 * formats them with PrequalUtils.formatPhoneNumber and rewrites the field. It uses the same
 * detach-and-reattach pattern as the other formatting watchers.
 */
package com.intuit.beyond.library.prequal.views.textwatchers;

import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.intuit.beyond.library.prequal.utils.PrequalUtils;
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualBaseFieldViewModel;

import java.math.BigInteger;

public class PhoneNumberTextWatcher extends GenericTextWatcher {

    public PhoneNumberTextWatcher(EditText textInput, PreQualBaseFieldViewModel viewModel) {
        super(textInput, viewModel);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Prevents setText below from triggering this watcher again while it rewrites the field.
        textInput.removeTextChangedListener(PhoneNumberTextWatcher.this);
        try {
            // "(12) 34-5" becomes "12345".
            String unformattedPhoneString = charSequence.toString().replaceAll("[\\s()-]", "").trim();
            if (!TextUtils.isEmpty(unformattedPhoneString)) {

                if (viewModel != null) {
                    // This runs before the numeric check, so the view model also receives input
                    // such as "12a" that then fails to parse.
                    viewModel.setMappingContextValue(unformattedPhoneString);
                }

                // Parsing as a number rejects input with other characters. The digits are formatted
                // as typed, leading zeros included, matching what the view model gets.
                BigInteger bigInteger = new BigInteger(String.valueOf(unformattedPhoneString));
                long longVal = bigInteger.longValue();

                String formattedPhoneString = PrequalUtils.formatPhoneNumber(unformattedPhoneString);

                textInput.setText(formattedPhoneString);
            } else {
                if (viewModel != null) {
                    viewModel.setMappingContextValue("");
                }

                textInput.setText("");
            }

            // setText resets the selection, so the cursor is put back at the end.
            textInput.setSelection(textInput.getText().length());
        } catch (Exception e) {
            // When parsing or formatting fails, the field keeps the text the user typed and only a
            // log line is written.
            Log.e("PhoneNumberTextWatcher", "formatError: " + e.getMessage());
        }
        textInput.addTextChangedListener(PhoneNumberTextWatcher.this);
    }
}
