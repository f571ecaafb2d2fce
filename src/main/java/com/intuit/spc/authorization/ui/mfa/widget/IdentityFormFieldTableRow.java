package com.intuit.spc.authorization.ui.mfa.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.intuit.spc.authorization.custom.widget.TypeFacedEditText;
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView;
import com.intuit.spc.authorization.mfa.data.IdentityFormField;

/**
 * {@link TableRow} that represents an {@link IdentityFormField}.  Responsible
 * for displaying the value portion of the field and formatting the value based
 * on the field's type.
 */
public class IdentityFormFieldTableRow extends TableRow implements TextWatcher {
    /**
     * Represents whether a hyphen was recently deleted.
     */
    private boolean hyphenDeleted;

    /**
     * The {@link IdentityFormField} represented by the row.
     */
    private IdentityFormField identityFormField;

    /**
     * View holding the row's value.
     */
    private TypeFacedEditText rowEditText;

    /**
     * View representing the row's title.
     */
    private TypeFacedTextView rowLabel;

    /**
     * @return The {@link TextView} which displays the row's label (left side).
     */
    public TextView getRowLabel() {
        return rowLabel;
    }

    /**
     * @return The {@link EditText} which displays the row's value (right side).
     */
    public EditText getRowEditText() {
        return rowEditText;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // s still holds the old text, so this is the text about to be replaced. The flag is true
        // only when exactly one "-" is replaced.
        String changedString = s.subSequence(start, start + count).toString();
        hyphenDeleted = changedString.equals("-");
    }

    /**
     * {@inheritDoc}
     * <p> <b>Note:</b> this watcher is removed from the row's {@link EditText} while the value
     * is formatted, so the formatting change does not trigger it again.  It is added back only
     * for SSN and DATE fields. </p>
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Removed first because formatStringAsSSN calls setText, which would otherwise re-enter
        // this watcher.
        rowEditText.removeTextChangedListener(this);

        switch (identityFormField.type) {
            // DATE does no formatting here; it only falls through to re-add the watcher.
            case DATE:
                break;
            case SSN:
                if (!hyphenDeleted) {
                    formatStringAsSSN(s);
                }
                break;
            default:
                return;
        }

        rowEditText.addTextChangedListener(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    /**
     * Formats {@link #rowEditText}'s value as a SSN (through regular expression).
     *
     * @param value The current value of the {@link #rowEditText}.
     */
    private void formatStringAsSSN(final Editable value) {
        // All hyphens are stripped first, so reformatting is idempotent: "123-45-6789" becomes
        // "123456789" and then "123-45-6789" again. The text is read from the view, not from
        // value.
        String currentText = rowEditText.getText().toString().replaceAll("-", "");
        StringBuilder formattedSSNString = new StringBuilder(currentText);

        // The hyphen at 5 goes in before the one at 3, so index 5 still counts raw digits. For
        // example, "123456" becomes "12345-6" and then "123-45-6".
        if (currentText.length() > 5) {
            formattedSSNString.insert(5, "-");
        }

        if (currentText.length() > 3) {
            formattedSSNString.insert(3, "-");
        }

        currentText = formattedSSNString.toString();
        rowEditText.setText(currentText);
        // The caret is moved to the end because setText would otherwise leave it elsewhere.
        rowEditText.setSelection(currentText.length());
    }

    /**
     * Disable default constructor.
     */
    protected IdentityFormFieldTableRow() { super(null); }
}
