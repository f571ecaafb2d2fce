/*
 * Boots the real entry screens with Robolectric and finds form widgets by resource id, so both
 * tests break if the layouts change their nesting. The first test follows the launcher intent
 * through RouterActivity to IUSActivity and pushes a phone-only NewSignUpFragment onto it. The
 * second starts the sign-up screen through IUSIntegrationHelper and submits mismatched emails. The
 * main looper is idled wherever posted work must run before views are checked.
 */
package com.intuit.spc.authorization.ui.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.intuit.spc.authorization.R;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.base.IUSIntegrationHelper;
import com.lorlemex.core.overview.IUSActivity;
import com.lorlemex.core.overview.RouterActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A, create an account with a phone number: on the sign-in screen the app opens for a signed-out
 * user, the sign-up form turns an empty or partial phone number away and takes a whole one; on the
 * sign-up screen the app starts, an email that differs from its confirmation is named and not sent.
 */
@RunWith(MintTestRunner.class)
public class CreateAccountTest {

    @Test
    public void minimalSignUpTakesOnlyAWholePhoneNumber() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // For the signed-out test user, RouterActivity starts another activity; its recorded
        // intent is built into the IUSActivity used as the sign-in screen.
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, launch).setup().get();
        IUSActivity signIn = Robolectric.buildActivity(IUSActivity.class, shadowOf(router).getNextStartedActivity()).setup().get();

        // The Config flags are positional; the assertion below requires that this combination
        // builds a form with a single field.
        NewSignUpFragment signUp = NewSignUpFragment.Companion.newInstance(new NewSignUpFragment.Config(
                false, false, false, false, false, true, true, Arrays.asList("US", "CA")));
        signIn.pushFragmentOntoStack(signUp, true, false);
        shadowOf(Looper.getMainLooper()).idle();

        View screen = signUp.requireView();
        // The container's first child wraps the fields, and with one child, index 0 is the phone
        // field.
        ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.formContainerLayout)).getChildAt(0);
        assertEquals(1, form.getChildCount());
        View phoneField = form.getChildAt(0);
        EditText phone = phoneField.findViewById(R.id.editText);
        TextView error = phoneField.findViewById(R.id.errorTextView);
        View createAccount = screen.findViewById(R.id.signUpButton);

        // An empty number shows the required-number message.
        createAccount.performClick();
        assertEquals(View.VISIBLE, phoneField.findViewById(R.id.errorLayout).getVisibility());
        assertEquals(app.getString(R.string.invalid_phone_required), error.getText().toString());

        // Six digits are too few, so the error stays visible.
        phone.setText("201555");
        createAccount.performClick();
        assertEquals(View.VISIBLE, phoneField.findViewById(R.id.errorLayout).getVisibility());

        // Ten digits are accepted. The field may reformat the number, so only its digits are
        // compared: a shown "+1 201-555-0123" strips to 12015550123, which still ends with the ten
        // digits.
        phone.setText("2015550123");
        createAccount.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, phoneField.findViewById(R.id.errorLayout).getVisibility());
        assertTrue(phone.getText().toString().replaceAll("\\D", "").endsWith("2015550123"));
    }

    @Test
    public void anEmailThatDiffersFromItsConfirmationShowsTheMismatchAndSendsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // the sign-up screen as the app starts it once the sign-up experiment has answered
        IUSIntegrationHelper.startSignUpActivityWithExperimentResult(app, SignUpConfiguration.SignUpFlowType.NORMAL);
        // The helper's started intent is recorded on the application, read back here, and built
        // into the sign-up screen.
        IUSActivity signUpScreen = Robolectric.buildActivity(IUSActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen may hold several fragments; the first SignUpFragment is the form under test.
        SignUpFragment signUp = (SignUpFragment) signUpScreen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SignUpFragment).findFirst().get();
        View form = signUp.requireView();
        EditText confirmEmail = form.findViewById(R.id.confirm_email_edit_text);
        ((EditText) form.findViewById(R.id.email_edit_text)).setText("pat@example.com");
        // Only the domain differs from the email and the passwords match, so the email mismatch is
        // the one error expected.
        confirmEmail.setText("pat@example.org");
        ((EditText) form.findViewById(R.id.password_edit_text)).setText("Sunny-Day-2024");
        ((EditText) form.findViewById(R.id.confirm_password_edit_text)).setText("Sunny-Day-2024");

        form.findViewById(R.id.signUp_Button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each field's error text sits in the same parent as the field, so the lookup starts from
        // the confirmation field's parent.
        TextView mismatch = ((View) confirmEmail.getParent()).findViewById(R.id.edit_text_error_layout_text_view);
        assertEquals(app.getString(R.string.invalid_confirm_email_address), mismatch.getText().toString());
        assertEquals(View.VISIBLE, ((View) mismatch.getParent()).getVisibility());
        // No task fragment under its class-name tag means the sign-up request was never started.
        assertNull(signUp.getParentFragmentManager().findFragmentByTag(SignUpAsyncBackgroundTaskFragment.class.getName()));
    }
}
