package com.intuit.spc.authorization.ui.signup;

import static org.junit.Assert.assertEquals;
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
import com.lorlemex.core.overview.IUSActivity;
import com.lorlemex.core.overview.RouterActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A, create an account with a phone number: on the sign-in screen the app opens for a signed-out
 * user, the sign-up form turns an empty or partial phone number away and takes a whole one.
 */
@RunWith(MintTestRunner.class)
public class CreateAccountTest {

    @Test
    public void minimalSignUpTakesOnlyAWholePhoneNumber() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, launch).setup().get();
        IUSActivity signIn = Robolectric.buildActivity(IUSActivity.class, shadowOf(router).getNextStartedActivity()).setup().get();

        NewSignUpFragment signUp = NewSignUpFragment.Companion.newInstance(new NewSignUpFragment.Config(
                false, false, false, false, false, true, true, Arrays.asList("US", "CA")));
        signIn.pushFragmentOntoStack(signUp, true, false);
        shadowOf(Looper.getMainLooper()).idle();

        View screen = signUp.requireView();
        ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.formContainerLayout)).getChildAt(0);
        assertEquals(1, form.getChildCount());
        View phoneField = form.getChildAt(0);
        EditText phone = phoneField.findViewById(R.id.editText);
        TextView error = phoneField.findViewById(R.id.errorTextView);
        View createAccount = screen.findViewById(R.id.signUpButton);

        createAccount.performClick();
        assertEquals(View.VISIBLE, phoneField.findViewById(R.id.errorLayout).getVisibility());
        assertEquals(app.getString(R.string.invalid_phone_required), error.getText().toString());

        phone.setText("201555");
        createAccount.performClick();
        assertEquals(View.VISIBLE, phoneField.findViewById(R.id.errorLayout).getVisibility());

        phone.setText("2015550123");
        createAccount.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, phoneField.findViewById(R.id.errorLayout).getVisibility());
        assertTrue(phone.getText().toString().replaceAll("\\D", "").endsWith("2015550123"));
    }
}
