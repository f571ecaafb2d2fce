/*
 * Keeps a currency field formatted as whole dollars while the user types, and passes the bare
 * digit string to the field's view model. On each change it strips dollar signs, commas and
 * periods, stores the digits, and then rewrites the field through SPPUtils.formatCurrency.
 */
package com.intuit.beyond.partnerplatform.spp.textwatchers;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.intuit.beyond.partnerplatform.spp.util.SPPUtils;
import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPBaseFieldViewModel;

import java.math.BigInteger;

public class CurrencyInputTextWatcher extends GenericTextWatcher {

    public CurrencyInputTextWatcher(EditText textInput, SPPBaseFieldViewModel viewModel) {
        super(textInput, viewModel);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Detaching first stops the setText calls below from re-entering this method. The listener
        // is re-attached after the catch, so it comes back even when formatting throws.
        textInput.removeTextChangedListener(this);

        try {
            String cleanString = s.toString().replaceAll("[$,.]", "");

            if (!TextUtils.isEmpty(cleanString)) {
                if (viewModel != null) {
                    viewModel.setMappingContextValue(cleanString);
                }

                // Example: "$1,2345" cleans to "12345" and is shown as "$12,345". A non-digit
                // throws here, after the view model has already received the cleaned text.
                long lCleanString = new BigInteger(String.valueOf(cleanString)).longValue();
                String formattedString = SPPUtils.formatCurrency(lCleanString);
                textInput.setText(formattedString);
            } else {
                if (viewModel != null) {
                    viewModel.setMappingContextValue("");
                }
                textInput.setText("");
            }

            textInput.setSelection(textInput.getText().length());
        } catch (Exception e) {
            Log.e("CurrencyInputTextWatcher", "formatError: " + e.getMessage());
        }
        textInput.addTextChangedListener(this);
    }
}
