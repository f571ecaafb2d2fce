/*
 * Keeps a month/year expiry field formatted while the user types. beforeTextChanged records
 * whether the edit deletes and whether a slash is being deleted. onTextChanged removes a slash
 * typed by the user, and afterTextChanged rewrites the rest: it appends or restores the slash,
 * splits months above 12 and trims years before the current one. Every rewrite detaches the
 * watcher around setText so its own edits do not re-enter the callbacks.
 */
package com.intuit.bpFlow.paymentMethods;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Calendar;

class ExpirationDateTextWatcher implements TextWatcher {

    private final EditText expirationDateEditText;
    /**
     * True when the pending edit inserts nothing (after == 0), i.e. a deletion; set in
     * beforeTextChanged and read in onTextChanged.
     */
    public boolean backspace;
    /**
     * Set when onTextChanged has already rewritten the text to drop a typed slash, which makes
     * afterTextChanged leave that edit alone.
     */
    public boolean slashPressed;
    /**
     * Index of a slash being deleted, or -1 when the current edit deletes no slash.
     */
    public int slashRemoved;

    public ExpirationDateTextWatcher(EditText expirationDateEditText) {
        this.expirationDateEditText = expirationDateEditText;
        this.backspace = false;
        this.slashPressed = false;
        this.slashRemoved = -1;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        String actual = s.toString();

        backspace = after == 0;

        // Only the first deleted character is checked, so deleting a range that starts with the
        // slash also counts.
        if (backspace && !TextUtils.isEmpty(actual) && "/".equals(actual.substring(start, start + 1))) {
            slashRemoved = start;
        } else {
            slashRemoved = -1;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String actual = s.toString();

        // Only an insertion of exactly "/" gets past this check.
        if (backspace || TextUtils.isEmpty(actual) || !"/".equals(actual.substring(start, start + count))) {
            slashPressed = false;
            return;
        }

        expirationDateEditText.removeTextChangedListener(this);
        // The typed slash is cut out and the cursor is placed after the remaining slash; with no
        // slash left, indexOf gives -1 and the cursor goes to 0.
        String newActual = actual.substring(0, start) + actual.substring((start + count), actual.length());

        expirationDateEditText.setText(newActual);
        expirationDateEditText.setSelection(newActual.indexOf("/") + 1);
        expirationDateEditText.addTextChangedListener(this);
        slashPressed = true;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (slashPressed) {
            return;
        }

        int newLocation = expirationDateEditText.getSelectionStart();
        String actual = s.toString();
        String newValue = actual;

        if ("".equals(actual)) {

            return;
        } else if ("/".equals(newValue)) {
            expirationDateEditText.removeTextChangedListener(this);
            expirationDateEditText.setText("");
            expirationDateEditText.addTextChangedListener(this);

            return;
        } else if (!newValue.contains("/")) {
            // A deleted slash takes the digit before it with it: "12/3" with the slash deleted
            // becomes "123" with the cursor at 2, and is rebuilt as "1/3" with the cursor at 1. A
            // single remaining digit clears the field.
            if (slashRemoved > 0) {
                if (newValue.length() == 1) {
                    newValue = "";
                    newLocation = 0;
                } else {
                    newLocation = newLocation - 1;
                    String leftHalf = newValue.substring(0, newLocation);
                    newLocation = leftHalf.length();
                    newValue = leftHalf + "/" + newValue.substring(newLocation + 1, newValue.length());
                }
            } else {
                // Slash-free text gets a trailing slash, e.g. "1" becomes "1/" while the cursor
                // stays before the slash.
                newValue = newValue + "/";
            }
        } else {
            // split drops trailing empty strings, so "12/" yields one element and the year checks
            // are skipped; parseInt expects only digits around the slash.
            String[] values = newValue.split("/");
            int month = 0;

            if (values[0].length() != 0) {
                month = Integer.parseInt(values[0]);
            }

            // A month of "00" collapses to "0/", keeping any year and putting the cursor just
            // before the slash.
            if (values[0].length() == 2 && month == 0) {
                    newValue = "0/";
                    newLocation = newValue.length() - 1;

                    if (values.length > 1) {
                        newValue = "0/" + values[1];
                    }

                    values = newValue.split("/");
            } else if (month > 12) {
                newValue = values[0].substring(0, 1) + "/" + values[0].substring(1);
                if (values.length > 1) {
                    newValue += values[1];
                }
                newLocation = newValue.length();
                values = newValue.split("/");
            } else if (month < 10 && values[0].length() < 2) {

            } else {
                newLocation = newValue.length();
            }

            // With the current two-digit year Y, a lone year digit below Y/10 is dropped and a
            // two-digit year below Y loses its last digit; if Y were 31, "/2" is cleared and "/29"
            // becomes "/2". A year value of 100 or more is cut to its first two digits.
            if (values.length > 1) {
                Calendar currentDay = Calendar.getInstance();
                int last2DigitsCurrentYear = currentDay.get(Calendar.YEAR) % 100;
                int last2DigitsExpendedYear = Integer.parseInt(values[1]);

                if (values[1].length() == 1 && last2DigitsExpendedYear < last2DigitsCurrentYear / 10) {
                        newValue = values[0] + "/";
                        newLocation = newValue.length();
                } else if (values[1].length() >= 2) {
                    if (last2DigitsExpendedYear < last2DigitsCurrentYear) {
                        newValue = values[0] + "/" + values[1].substring(0, 1);
                        newLocation = newValue.length();
                    } else if (last2DigitsExpendedYear >= 100) {
                        newValue = values[0] + "/" + values[1].substring(0, 2);
                        newLocation = newValue.length();
                    }
                }
            }
        }

        // The watcher is detached around setText so this rewrite does not re-enter the callbacks.
        expirationDateEditText.removeTextChangedListener(this);
        expirationDateEditText.setText(newValue);
        expirationDateEditText.addTextChangedListener(this);
        expirationDateEditText.setSelection(newLocation);
    }
}
