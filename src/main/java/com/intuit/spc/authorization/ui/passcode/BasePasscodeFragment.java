package com.intuit.spc.authorization.ui.passcode;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.intuit.spc.authorization.AuthorizationClientActivity;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.ui.BaseAuthorizationClientActivityFragment;
import com.intuit.spc.authorization.ui.passcode.fragments.NumberPadFragment;
import com.intuit.spc.authorization.ui.passcode.fragments.PasscodeDisplayFragment;
import com.intuit.spc.authorization.ui.passcode.listeners.NumberPadButtonListener;

/**
 * Shared visual features of the passcode screens.
 */
public abstract class BasePasscodeFragment extends BaseAuthorizationClientActivityFragment implements NumberPadButtonListener {
    /**
     * Uses the concrete subclass's name, so each passcode screen tags separately.
     */
    protected final String TAG = this.getClass().getName();

    protected View fragmentView = null;
    /**
     * Passed to NumberPadFragment as its arguments, so subclasses must fill it before onCreateView
     * runs.
     */
    protected Bundle numpadBundle = new Bundle();

    /**
     * Counts digits entered, from 0 to 4. It is also the array slot for the next digit.
     */
    private int index = 0;
    /**
     * Always four slots, and 'x' marks an empty one.
     */
    private char[] passcodeCharArray = {'x', 'x', 'x', 'x'};

    protected TextView headlineTextView = null;
    protected TextView secondLineTextView = null;

    protected PasscodeDisplayFragment passcodeDisplayFragment = null;
    protected NumberPadFragment numberPadFragment = null;

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.base_passcode_activity, container, false);
        // The soft keyboard stays hidden because digits come from the number pad or from hardware
        // keys.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if (savedInstanceState != null) {
            // Attempt to restore index and passcode array of entered digits
            index = savedInstanceState.getInt("PASSCODE_INDEX");
            // Restored together with the index from the same saved state, so the index and the
            // digits stay in step.
            passcodeCharArray = savedInstanceState.getCharArray("PASSCODE_ARRAY");
        }

        // Initialize and insert display and numpad fragments into their placeholder regions
        passcodeDisplayFragment = new PasscodeDisplayFragment();
        numberPadFragment = new NumberPadFragment();
        numberPadFragment.setArguments(numpadBundle);
        numberPadFragment.addNumberPadButtonListener(this);
        getFragmentManager().beginTransaction()
                .replace(R.id.frame_passcode_display, passcodeDisplayFragment)
                .replace(R.id.frame_number_pad, numberPadFragment).commit();

        headlineTextView = (TextView) fragmentView.findViewById(R.id.headline);
        secondLineTextView = (TextView) fragmentView.findViewById(R.id.second_line);

        int headlineTextSize = getResources().getInteger(R.integer.headline_text_size);
        int headlineTextColor = ContextCompat.getColor(getActivity().getApplicationContext(),
                R.color.headline_text_color);
        int secondLineTextSize = getResources().getInteger(R.integer.second_line_text_size);
        int secondLineTextColor = ContextCompat.getColor(getActivity().getApplicationContext(),
                R.color.second_line_text_color);

        headlineTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, headlineTextSize);
        headlineTextView.setTextColor(headlineTextColor);

        secondLineTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, secondLineTextSize);
        secondLineTextView.setTextColor(secondLineTextColor);

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Display fields are 1-based. After restoring, fields 1 through index are refilled, e.g.
        // index 3 fills fields 1, 2 and 3.
        for (int i = 1; i <= index; i++) {
            passcodeDisplayFragment.fillPasscodeFieldAtIndex(i);
        }
        // Installed on every resume so hardware keys reach this fragment while it is shown.
        setKeyboardHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearKeyboardHandler();
    }

    /**
     * Installs a hardware keyboard handler that maps digit and delete keys to passcode entry.
     * The handling of hardware key presses for the passcode fragments is not global for the entire application.
     */
    private void setKeyboardHandler() {
        ((AuthorizationClientActivity) getActivity()).setKeyHandler(new AuthorizationClientActivity.HardwareKeyboardHandler() {
            @Override
            public boolean onKey(int keyCode) {
                Logger.getInstance().logInfo("Key Pressed");

                // 'x' is only a placeholder. It is never passed on, because processEnteredValue
                // runs only for handled digit keys.
                char key = 'x';
                boolean isHandled = true;

                switch (keyCode) {
                    case KeyEvent.KEYCODE_0:
                        key = '0';
                        break;
                    case KeyEvent.KEYCODE_1:
                        key = '1';
                        break;
                    case KeyEvent.KEYCODE_2:
                        key = '2';
                        break;
                    case KeyEvent.KEYCODE_3:
                        key = '3';
                        break;
                    case KeyEvent.KEYCODE_4:
                        key = '4';
                        break;
                    case KeyEvent.KEYCODE_5:
                        key = '5';
                        break;
                    case KeyEvent.KEYCODE_6:
                        key = '6';
                        break;
                    case KeyEvent.KEYCODE_7:
                        key = '7';
                        break;
                    case KeyEvent.KEYCODE_8:
                        key = '8';
                        break;
                    case KeyEvent.KEYCODE_9:
                        key = '9';
                        break;
                    case KeyEvent.KEYCODE_DEL:
                        isHandled = true;
                        // null stands in for the button; the delete handler does not read it.
                        numberPadDeleteButtonClicked(null);
                        break;
                    default:
                        isHandled = false;
                        break;
                }

                // DEL has already been handled above, so only digits reach processEnteredValue.
                if (isHandled && keyCode != KeyEvent.KEYCODE_DEL) {
                    processEnteredValue(key);
                }
                // Returning false lets the activity handle keys other than digits and delete.
                return isHandled;
            }
        });
    }

    /**
     * Clears the current hardware keyboard event handling.
     */
    private void clearKeyboardHandler() {
        ((AuthorizationClientActivity) getActivity()).clearKeyHandler();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        // Save the index and passcodeCharArray
        outState.putInt("PASSCODE_INDEX", index);
        // Saved so that recreating the fragment keeps a partly entered passcode.
        outState.putCharArray("PASSCODE_ARRAY", passcodeCharArray);

        super.onSaveInstanceState(outState);
    }

    /**
     * Resets the value of passcode array and clears {@link #passcodeDisplayFragment}'s fields.
     */
    protected void resetPasscodeCharArray() {
        index = 0;
        // A new array is assigned instead of overwriting the old one, so an array already handed
        // to passcodeEntryCompleted keeps its digits.
        passcodeCharArray = new char[]{'x', 'x', 'x', 'x'};
        passcodeDisplayFragment.clearAllPasscodeFields();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void numberPadNumericButtonClicked(Button numberPadButton) {
        // The first character of the button label is taken as the digit.
        processEnteredValue(numberPadButton.getText().charAt(0));
    }

    /**
     * When a value is entered (either via hardware or <code>NumberPadFragment</code>), further processing is handled here.
     * The value is either appended to <code>passcodeCharArray</code> or completes the passcode entry.
     *
     * @param chosenVal The character passed through either hardware or software keyboard.
     */
    private void processEnteredValue(final char chosenVal) {
        // Input after the fourth digit is ignored until the entry is reset.
        if (index < 4) {
            passcodeCharArray[index++] = chosenVal;
            // Uses the index after the increment, so the first digit goes to array slot 0 and
            // display field 1.
            passcodeDisplayFragment.fillPasscodeFieldAtIndex(index);

            if (index == 4) {
                // Completion is posted rather than called directly, so the current key or click
                // handling returns first.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Passes the live array; resetPasscodeCharArray replaces it instead of
                        // clearing it, so a kept reference stays intact.
                        passcodeEntryCompleted(passcodeCharArray);
                    }
                });
            }
        }
    }

    /**
     * Removes the most recently entered digit, if any.
     *
     * @param deleteButton {@link Button} clicked, can be <tt>null</tt>.
     */
    @Override
    public void numberPadDeleteButtonClicked(Button deleteButton) {
        if (index > 0) {
            // The field is cleared at the 1-based index before the decrement, and then array slot
            // index-1 is reset to 'x'.
            passcodeDisplayFragment.clearPasscodeFieldAtIndex(index);
            passcodeCharArray[--index] = 'x';
        }
    }

    /**
     * Called after the final (4th) digit has been entered; the passcode should be
     * handled appropriately by the child fragment.
     *
     * @param passcode Array of 4 user entries.
     */
    protected abstract void passcodeEntryCompleted(char[] passcode);
}
