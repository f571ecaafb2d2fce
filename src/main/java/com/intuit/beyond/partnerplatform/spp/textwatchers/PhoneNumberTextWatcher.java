/*
 * Formats a phone field as the user types and sends the bare string to the view model. Spaces,
 * parentheses and hyphens are stripped and the result is stored. The field is then rewritten
 * through SPPUtils.formatPhoneNumber, and the cursor is moved to the end.
 */
package com.intuit.beyond.partnerplatform.spp.textwatchers;

import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.intuit.beyond.partnerplatform.spp.util.SPPUtils;
import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPBaseFieldViewModel;

import java.math.BigInteger;

public class PhoneNumberTextWatcher extends GenericTextWatcher {

    public PhoneNumberTextWatcher(EditText textInput, SPPBaseFieldViewModel viewModel) {
        super(textInput, viewModel);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Removed so the setText calls below don't fire this watcher again. It is re-added after
        // the catch, even when an exception was logged.
        textInput.removeTextChangedListener(this);

        try {
            String cleanString = s.toString().replaceAll("[\\s()-]", "").trim();

            if (!TextUtils.isEmpty(cleanString)) {

                if (viewModel != null) {
                    viewModel.setMappingContextValue(cleanString);
                }

                // BigInteger rejects any other character, so letters go to the catch and leave the
                // text as typed. The digits are formatted as typed, leading zeros included.
                long lCleanString = new BigInteger(String.valueOf(cleanString)).longValue();
                // For example, "5551234567" is shown as "(555) 123-4567".
                String formattedString = SPPUtils.formatPhoneNumber(cleanString);
                textInput.setText(formattedString);
            } else {
                if (viewModel != null) {
                    viewModel.setMappingContextValue("");
                }
                textInput.setText("");
            }

            // setText resets the cursor, so it is placed after the last character and typing can
            // continue.
            textInput.setSelection(textInput.getText().length());
        } catch (Exception e) {
            Log.e("PhoneNumberTextWatcher", "formatError: " + e.getMessage());
        }
        textInput.addTextChangedListener(this);
    }
}
