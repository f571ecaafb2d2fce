// Stand-in for com.stripe.android.view.CardInputWidget (Stripe Android SDK, not served at a fitting
// version): fields for card number, expiry (MM/YY), CVC and postal code. getCardParams gives the details
// once they are complete and valid (number passes the Luhn check, expiry not past, CVC of 3 or 4 digits,
// postal code present when required and a 5-digit or ZIP+4 code when a US ZIP is required), else null.
// Nothing is sent anywhere.
package com.stripe.android.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.CardParams;

import java.util.Calendar;

public class CardInputWidget extends LinearLayout {
    private final EditText numberField;
    private final EditText expiryField;
    private final EditText cvcField;
    private final EditText postalCodeField;
    private boolean postalCodeRequired;
    private boolean usZipCodeRequired;

    public CardInputWidget(Context context) {
        this(context, null);
    }

    public CardInputWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardInputWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        numberField = addField(context, "Card number", 3f);
        expiryField = addField(context, "MM/YY", 1.5f);
        cvcField = addField(context, "CVC", 1f);
        postalCodeField = addField(context, "ZIP", 1.5f);
        expiryField.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
        postalCodeField.setInputType(InputType.TYPE_CLASS_TEXT);
        postalCodeField.setVisibility(GONE);
    }

    private EditText addField(Context context, String hint, float weight) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setSingleLine(true);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return field;
    }

    public void setPostalCodeEnabled(boolean enabled) {
        postalCodeField.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setPostalCodeRequired(boolean required) {
        postalCodeRequired = required;
    }

    public void setUsZipCodeRequired(boolean required) {
        usZipCodeRequired = required;
    }

    public CardParams getCardParams() {
        String number = numberField.getText().toString().replaceAll("[\\s-]", "");
        String cvc = cvcField.getText().toString().trim();
        String postalCode = postalCodeField.getVisibility() == VISIBLE ? postalCodeField.getText().toString().trim() : "";
        String[] expiry = expiryField.getText().toString().trim().split("/");
        // Any 12 to 19 digits that pass the Luhn check, with a CVC of 3 or 4 digits, are accepted
        // whatever the card brand, whereas Stripe checks the number length and the CVC length
        // against the brand it detects.
        if (!number.matches("\\d{12,19}") || !passesLuhn(number) || !cvc.matches("\\d{3,4}") || expiry.length != 2
                || !expiry[0].trim().matches("\\d{1,2}") || !expiry[1].trim().matches("\\d{2}|\\d{4}")) {
            return null;
        }
        int month = Integer.parseInt(expiry[0].trim());
        int year = Integer.parseInt(expiry[1].trim());
        if (year < 100) {
            year += 2000;
        }
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        if (month < 1 || month > 12 || year < thisYear || (year == thisYear && month < thisMonth)) {
            return null;
        }
        if (postalCodeRequired && postalCode.isEmpty()) {
            return null;
        }
        if (usZipCodeRequired && !postalCode.isEmpty() && !postalCode.matches("\\d{5}(-\\d{4})?")) {
            return null;
        }
        return new CardParams(number, month, year, cvc, postalCode.isEmpty() ? null : postalCode);
    }

    private static boolean passesLuhn(String number) {
        int sum = 0;
        boolean doubleDigit = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (doubleDigit) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubleDigit = !doubleDigit;
        }
        return sum % 10 == 0;
    }
}
