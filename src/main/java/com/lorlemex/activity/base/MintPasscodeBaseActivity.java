/*
 * Base for four-digit passcode screens. Fields are looked up by index 0 to 3, and their text is
 * joined into one string. setupPasscodeField makes a field mask its input, move focus forward
 * after a valid single digit, and clear itself on any other non-empty text. clearField resets a
 * field's text and restricts its keys to digits. Subclasses supply onKey, which every field set up
 * here reports to.
 */
package com.lorlemex.activity.base;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lorlemex.R;

public abstract class MintPasscodeBaseActivity extends MintBaseActivity implements View.OnKeyListener {
    
    /**
     * Direction flags passed to fieldWithOptions.
     */
    protected static final int PREVIOUS_FIELD_OPTION = 0;
    protected static final int NEXT_FIELD_OPTION = 1;

    public void refreshActivity() {
    }

    /**
     * Empty fields add nothing, so the result can be shorter than four characters. For example,
     * "1", "2", "" and "" give "12".
     */
    protected String passcodeString() {
        String pass1 = passcodeField(0).getText().toString();
        String pass2 = passcodeField(1).getText().toString();
        String pass3 = passcodeField(2).getText().toString();
        String pass4 = passcodeField(3).getText().toString();
        return new String(pass1+pass2+pass3+pass4);
    }
    
    /**
     * Indices outside 0 to 3 return null.
     */
    protected TextView passcodeField(int position) {
        TextView field = null;
        switch (position) {
        case 0:
            field = (TextView) findViewById(R.id.passcode01);
            break;
        case 1:
            field = (TextView) findViewById(R.id.passcode02);
            break;
        case 2:
            field = (TextView) findViewById(R.id.passcode03);
            break;
        case 3:
            field = (TextView) findViewById(R.id.passcode04);
            break;
        default:
            break;
        }
        return field;
    }

    protected void clearAllFields() {
        clearField(passcodeField(0));
        clearField(passcodeField(1));
        clearField(passcodeField(2));
        clearField(passcodeField(3));
    }

    /**
     * Resets the text, the input type and the key listener so that only the digits 0 to 9 can be
     * typed.
     */
    protected void clearField(TextView field) {
        field.setText("");
        field.setInputType(android.text.InputType.TYPE_CLASS_PHONE
                | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        field.setKeyListener(new NumberKeyListener() {

            @Override
            protected char[] getAcceptedChars() {
                return new char [] {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
            }

            @Override
            public int getInputType() {
                return android.text.InputType.TYPE_CLASS_PHONE
                        | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD;

            }
        });
    }
    
    /**
     * True only for exactly one character from 0 to 9. For example, "7" gives true, while "" and
     * "12" give false.
     */
    protected boolean validateCodeString(CharSequence s) {
        if (s.length() != 1) {
            return false;
        }
        String numString = new String("1234567890");
        return numString.contains(s);
    }
    
    /**
     * Returns the neighbouring field in the given direction, or the current field at either end.
     * For example, NEXT from field 3 and PREVIOUS from field 0 both return the field itself.
     */
    protected TextView fieldWithOptions(TextView currentField, int option) {
        TextView field = null;
        if (currentField.equals(passcodeField(0)) && option == NEXT_FIELD_OPTION) {
            field = passcodeField(1);
        } else {
            if (currentField.equals(passcodeField(1))) {
                if (option == PREVIOUS_FIELD_OPTION) {
                    return passcodeField(0);
                } else if (option == NEXT_FIELD_OPTION) {
                    return passcodeField(2);
                }
            }
            if (currentField.equals(passcodeField(2))) {
                if (option == PREVIOUS_FIELD_OPTION) {
                    return passcodeField(1);
                } else if (option == NEXT_FIELD_OPTION) {
                    return passcodeField(3);
                }
            }
            if (currentField.equals(passcodeField(3)) && option == PREVIOUS_FIELD_OPTION) {
                field = passcodeField(2);
            } else {
                field = currentField;
            }
        }
        return field;
    }

    /**
     * Sets up the field at the given index, which must be 0 to 3 because any other index yields
     * null and this method would fail.
     */
    protected void setupPasscodeField(int fieldIndex) {
        final int fieldIndexFinal = fieldIndex;
        final TextView field = passcodeField(fieldIndexFinal);
        field.setOnKeyListener(this);
        field.setTransformationMethod(PasswordTransformationMethod.getInstance());
        field.addTextChangedListener(new TextWatcher() {
          
            public void onTextChanged(CharSequence s, int start, int before, 
                int count) {
            }
          
            public void beforeTextChanged(CharSequence s, int start,
                int count, int after) {
            }
          
            public void afterTextChanged(Editable s) {
                // The password transformation is put back if anything has replaced it, so the
                // digits stay masked.
                TransformationMethod tm = passcodeField(fieldIndexFinal).getTransformationMethod();
                if (!(tm instanceof PasswordTransformationMethod)) {
                    passcodeField(fieldIndexFinal).setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                // A valid digit moves focus to the next field, anything else clears the field
                if (validateCodeString(s)) {
                    // On the last field the next field is the field itself, so focus stays there.
                    TextView newField = fieldWithOptions(field, NEXT_FIELD_OPTION);
                    newField.requestFocus();
                } else if (s.length() != 0) {
                    clearField(field);
                }
            }
        });
    }
    abstract public boolean onKey(View v, int keyCode, KeyEvent event);

}
