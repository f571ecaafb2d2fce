/*
 * Reformats a currency field as the user types. It strips "$", "," and "." to get a digit string
 * and stores that in the view model. It then parses the digits, formats them with
 * PrequalUtils.formatCurrency and writes the result back into the field. The watcher removes
 * itself while it rewrites the field.
 */
package com.intuit.beyond.library.prequal.views.textwatchers;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.intuit.beyond.library.prequal.utils.PrequalUtils;
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualBaseFieldViewModel;

import java.math.BigInteger;

public class CurrencyInputTextWatcher extends GenericTextWatcher {

    public CurrencyInputTextWatcher(EditText textInput, PreQualBaseFieldViewModel viewModel) {
        super(textInput, viewModel);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The setText calls below would fire onTextChanged again; detaching prevents this method
        // from re-entering itself.
        textInput.removeTextChangedListener(CurrencyInputTextWatcher.this);
        try {
            // "$1,234.50" becomes "123450"; the dot is stripped too, so any cents digits become
            // part of the whole number.
            String unFormattedCurrencyString = charSequence.toString().replaceAll("[$,.]", "");
            if (!TextUtils.isEmpty(unFormattedCurrencyString)) {

                if (viewModel != null) {
                    // Stored before parsing, so if parsing fails the view model still holds the
                    // stripped text while the field keeps what was typed.
                    viewModel.setMappingContextValue(unFormattedCurrencyString);
                }

                BigInteger bigInteger = new BigInteger(String.valueOf(unFormattedCurrencyString));
                long longVal = bigInteger.longValue();

                String formattedCurrencyString = PrequalUtils.formatCurrency(longVal);

                textInput.setText(formattedCurrencyString);
            } else {
                if (viewModel != null) {
                    viewModel.setMappingContextValue("");
                }

                textInput.setText("");
            }

            // setText moves the cursor, so it is put back at the end of the new text.
            textInput.setSelection(textInput.getText().length());
        } catch (Exception e) {
            Log.e("CurrencyInputTextWatcher", "formatError: " + e.getMessage());
        }
        // Placed after the catch, so the watcher is reattached even when formatting failed.
        textInput.addTextChangedListener(CurrencyInputTextWatcher.this);
    }
}
