/*
 * Reformats a currency field as the user types. The stripped digits go to the view model, and the
 * field shows them as formatted currency with the cursor at the end.
 */
package com.intuit.beyond.library.prequal.textwatchers;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.intuit.beyond.library.prequal.SPPUtils;
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualBaseFieldViewModel;

import java.math.BigInteger;

public class CurrencyInputTextWatcher extends GenericTextWatcher {
    public CurrencyInputTextWatcher(EditText textInput, PreQualBaseFieldViewModel viewModel) {
        super(textInput, viewModel);
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Detached so that the setText calls below do not re-enter this method. It is added back
        // after the try, so the watcher stays attached even when formatting fails.
        textInput.removeTextChangedListener(this);

        try {
            // Dollar signs, commas and periods are all removed, so $1,234.50 becomes 123450 and
            // the decimal point is not kept.
            String formatText = s.toString().replaceAll("[$,.]", "");
            if (!TextUtils.isEmpty(formatText)) {
                if(viewModel!=null) {
                    // The view model is updated before the parse. Text with other characters is
                    // therefore still stored even when the parse below throws.
                    viewModel.setMappingContextValue(formatText);
                }
                String formattedString = SPPUtils.formatCurrency(new BigInteger(String.valueOf(formatText)).longValue());
                textInput.setText(formattedString);

            } else {
                if(viewModel!=null) {
                    viewModel.setMappingContextValue("");
                }
                textInput.setText("");
            }
            textInput.setSelection(textInput.getText().length());
        } catch (Exception e) {
            // On a failed parse or format, the field keeps the text as typed.
            Log.e("CurrencyInputTextWatcher", "formatError: " + e.getMessage());
        }

        textInput.addTextChangedListener(this);
    }
}
