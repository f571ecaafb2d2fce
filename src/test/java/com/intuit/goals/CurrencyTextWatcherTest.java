/*
 * Drives CurrencyTextWatcher through a Robolectric EditText. Each setText fires the watcher, which
 * writes the digits back as a dollar amount with comma grouping and leaves the cursor at the end
 * of the text.
 */
package com.intuit.goals;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.intuit.goals.common.presentation.component.currencyedittext.CurrencyTextWatcher;

import com.lorlemex.app.MintTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A goal amount is typed as whole dollars and shown with a dollar sign and US grouping. */
@RunWith(MintTestRunner.class)
public class CurrencyTextWatcherTest {

    private EditText input;

    @Before
    public void setUp() {
        input = new EditText(RuntimeEnvironment.getApplication());
        // The watcher is given the same field it listens on, because it writes the formatted text
        // back into that field.
        input.addTextChangedListener(new CurrencyTextWatcher(input));
    }

    @Test
    public void regroupsTheDigitsOnEveryChange() {
        input.setText("1234567");
        assertEquals("$1,234,567", input.getText().toString());
        // After the rewrite, the selection end equals the new length of 10, so the cursor sits
        // after the last digit.
        assertEquals(input.getText().length(), input.getSelectionEnd());

        input.setText("$1,2345");
        // Text with grouping in the wrong place is reduced to its digits, 12345, and then
        // regrouped.
        assertEquals("$12,345", input.getText().toString());
    }

    @Test
    public void aLoneDollarSignEmptiesTheField() {
        input.setText("$");
        assertEquals("", input.getText().toString());
    }

    @Test
    public void textThatIsNoNumberStaysAndTheWatcherKeepsWorking() {
        // "12a" does not parse as a number and is left as typed. The next call still formats, so
        // the failed parse does not stop the watcher.
        input.setText("12a");
        assertEquals("12a", input.getText().toString());

        input.setText("5000");
        assertEquals("$5,000", input.getText().toString());
    }
}
