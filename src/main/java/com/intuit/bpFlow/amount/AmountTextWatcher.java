package com.intuit.bpFlow.amount;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Keep;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Keeps a dollar amount formatted while digits are typed or deleted at the end,
 * and enables the button only for a positive amount.
 */
@Keep
public class AmountTextWatcher implements TextWatcher {
    private final EditText editText;
    private final TextView button;
    /**
     * A shared static instance. FLOOR rounding truncates, so 1.239 formats as $1.23.
     */
    public static DecimalFormat formatter = new DecimalFormat("$####0.00");

    /**
     * Captured in beforeTextChanged and compared in afterTextChanged to tell a single typed or
     * deleted character from other edits.
     */
    private String beforeChange = null;

    static {
        formatter.setRoundingMode(RoundingMode.FLOOR);
    }

    public AmountTextWatcher(EditText editText, TextView button) {
        this.editText = editText;
        this.button = button;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beforeChange = s.toString();
    }

    /**
     * Shifts the digits left on a typed digit and right on a deleted one, keeping two
     * decimals and inserting thousands separators; other edits are reverted.
     */

    @SuppressWarnings("checkstyle:MagicNumber")
    @Override
    public void afterTextChanged(Editable inputText) {
        // Detached so the setText below does not re-enter this method. It is re-attached after the
        // caret is placed.
        editText.removeTextChangedListener(this);

        String s = inputText.toString();
        if ((s.length() == 6) && isSingleCharAppended(beforeChange, s) && s.startsWith("$0.")) {
            // digit appended to $0.xx: shift the digits left, e.g. $0.055 -> $0.55
            s = "$" + s.charAt(3) + "." + s.substring(4);

        } else if ((beforeChange.length() == 5) && isSingleCharTruncated(beforeChange, s)) {
            // backspace on $x.yz: shift the digits right, e.g. $1.23 -> $0.12
            s = "$0." + beforeChange.charAt(1) + beforeChange.charAt(3);

        } else if (!TextUtils.isEmpty(s)
            && !s.equals("$0.00")
            && removeDecimalAndCommas(s).length() >= 2
            && (isSingleCharAppended(beforeChange, s)
            || isSingleCharTruncated(beforeChange, s))) {

            // General case: separators are dropped, the point goes before the last two digits, and
            // commas follow. Typing 6 after $123.45 gives $123456, then $1234.56, then $1,234.56.
            String cleaned = removeDecimalAndCommas(s);
            s = (new StringBuilder(cleaned)).insert(cleaned.length() - 2, ".").toString();
            if (s.length() >= 8) {
                s = new StringBuilder(s).insert(s.length() - 6, ",").toString();
            }
            // The second comma starts at seven integer digits: $1234567.89 becomes $1234,567.89
            // and then $1,234,567.89.
            if (s.length() >= 12) {
                s = new StringBuilder(s).insert(s.length() - 10, ",").toString();
            }
        } else if (!TextUtils.isEmpty(s)
            && !s.equals("$0.00")
            && !isSingleCharAppended(beforeChange, s)
            && !isSingleCharTruncated(beforeChange, s)) {
            // revert edits other than a single character typed or deleted at the end
            s = beforeChange;
        }

        editText.setText(s);
        editText.setSelection(s.length());
        editText.addTextChangedListener(this);

        // The button is on only for a parsable amount above zero. Empty, "$0.00" and unparsable
        // text disable it.
        String cleaned = clean(s);
        Double amount;
        try {
            amount = Double.valueOf(cleaned);
        } catch (Exception ignored) {
            amount = null;
        }

        if (TextUtils.isEmpty(cleaned) || amount == null || amount <= 0) {
            button.setSelected(false);
            button.setEnabled(false);
        } else {
            button.setSelected(true);
            button.setEnabled(true);
        }
    }

    String removeDecimalAndCommas(String in) {
        return in.replace(".", "").replace(",", "");
    }


    boolean isSingleCharAppended(String before, String current) {
        return current != null && before != null && current.length() - before.length() == 1 && current.startsWith(before);
    }

    boolean isSingleCharTruncated(String before, String current) {
        return current != null && before != null && current.length() - before.length() == -1 && before.startsWith(current);
    }

    String clean(String text) {
        if (text != null) {
            text = text.replace("$", "").replace(",", "");
        }
        return text;
    }
}
