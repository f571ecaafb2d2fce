package com.intuit.beyond.partnerplatform.spp.textwatchers;

import android.util.Log;
import android.widget.EditText;

import com.intuit.beyond.partnerplatform.spp.util.SPPUtils;
import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPBaseFieldViewModel;

import java.math.BigInteger;

import org.apache.commons.lang3.StringUtils;

public class SSNTextWatcher extends GenericTextWatcher {

    /**
     * Digits captured while the field shows them in the clear. They are reported to the view model
     * once the text is masked.
     */
    private BigInteger unmaskedSSN;

    /**
     * The clear digits as typed, so that leading zeros are kept alongside {@link #unmaskedSSN}.
     */
    private String unmaskedSSNDigits;

    public SSNTextWatcher(EditText textInput, SPPBaseFieldViewModel viewModel) {
        super(textInput, viewModel);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Detached so setText below does not re-enter this method. It is re-attached after the
        // catch.
        textInput.removeTextChangedListener(this);

        try {
            // Strips whitespace and dashes, e.g. "123 - 45 - 6789" becomes "123456789".
            String cleanString = SPPUtils.getCleanSSNString(s);

            if (StringUtils.isNotEmpty(cleanString)) {

                // When viewModel is null the text is neither stored nor reformatted.
                if (viewModel != null) {
                    String unmaskedCharacter = "\u2022"; // bullet used to mask SSN digits

                    // A leading bullet means the digits cannot be read from the text. The value
                    // then comes from the last clear entry.
                    if (String.valueOf(cleanString.charAt(0)).equals(unmaskedCharacter)) {
                        // if ssn is masked, store the unmasked ssn in the mappingContext instead
                        viewModel.setMappingContextValue(StringUtils.leftPad(unmaskedSSN.toString(), unmaskedSSNDigits.length(), '0'));

                    } else {

                        viewModel.setMappingContextValue(cleanString);

                        // store the unmasked ssn when the ssn field is first touched
                        unmaskedSSN = new BigInteger(String.valueOf(cleanString));
                        unmaskedSSNDigits = cleanString;
                        long lSSNDigits = unmaskedSSN.longValue();

                        // format unmasked ssn to present ssn to consumer
                        String formattedString = SPPUtils.formatSSN(cleanString, false);
                        // With masking off, all digits are shown, e.g. "12345" becomes "123 - 45".
                        textInput.setText(formattedString);
                    }
                }
            } else {
                if (viewModel != null) {
                    viewModel.setMappingContextValue("");
                }
                textInput.setText("");
            }

            // Keeps the cursor at the end after the text is replaced.
            textInput.setSelection(textInput.getText().length());
        } catch (NullPointerException | NumberFormatException npe) {
            Log.e("SSNTextWatcher", "formatError: " + npe.getMessage());
        }
        textInput.addTextChangedListener(this);
    }
}
