package com.nordeLio.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats ZIP input as five digits, optionally a dash and up to four more, e.g. "123456789"
 * becomes "12345-6789".
 */
public class ZipTextWatcher implements TextWatcher {
    private int _before;
    private int _after;
    private EditText _editText;

    public ZipTextWatcher(EditText editText) {
        _editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        setAfter(0);
        setAfter(s.toString().length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        setBefore(0);
        setBefore(s.length());
    }

    @Override
    public void afterTextChanged(Editable s) {

        String numberS = s.toString();
        String replaced = numberS == null ? null : numberS.replaceAll("\\D", "");

        // E.g. deleting "6" from "12345-6" leaves "12345-", trimmed to "12345".
        if (isDelete() && numberS.matches("\\d{5}-")) {
            // Handle backspace edge case where "-" is added
            _editText.setText(numberS.substring(0, 5));
        } else if (numberS != null && !isDelete()) {
            if (numberS.matches("\\d{0,5}")) {
                // Up to five digits: nothing to format
            } else if (numberS.matches("\\d{5}(-\\d{0,4})?")) {
                // Five digits, a dash and up to four digits: already formatted
            } else if (replaced.length() >= 6) {
                // E.g. "123456" becomes "12345-6"; digits beyond the ninth are dropped.
                numberS = replaced.substring(0, 5) + "-" + replaced.substring(5, Math.min(replaced.length(), 9));
                // setText fires this watcher again; the new text matches the formatted pattern, so
                // no further change follows.
                _editText.setText(numberS);
            } else if (!replaced.equals(numberS)) {
                // if Contains other characters filter them out
                _editText.setText(replaced);
            }
        }

        // Set to the end of the text
        _editText.setSelection(_editText.getText().toString().length());
    }

    public boolean isDelete() {
        // True when the latest change made the text shorter.
        return getBefore() > getAfter();
    }

    public int getBefore() {
        return _before;
    }

    public void setBefore(int before) {
        this._before = before;
    }

    public int getAfter() {
        return _after;
    }

    public void setAfter(int after) {
        this._after = after;
    }
}
