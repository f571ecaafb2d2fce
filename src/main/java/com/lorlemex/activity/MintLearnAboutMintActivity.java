/*
 * Collects an email address: the submit button calls onClick, which checks the text and then
 * either warns or passes it to UserService.submitUserEmail. Both outcomes show a toast at the top
 * of the screen, and the soft keyboard is kept hidden whenever window focus changes.
 */
package com.lorlemex.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lorlemex.R;
import com.lorlemex.activity.base.MintBaseActivity;
import com.lorlemex.service.UserService;

public class MintLearnAboutMintActivity extends MintBaseActivity implements View.OnClickListener {

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.learn_mint);
        Button submit = (Button)findViewById(R.id.submitButton);
        // The activity is the only click listener here, so onClick does not check which view was
        // tapped.
        submit.setOnClickListener(this);

    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Set again on every focus change, gained or lost, so the keyboard does not open by
        // itself.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    
    @Override
    public void refreshActivity() {
    }
    

    public void onClick(View v) {
        EditText emailField = (EditText) findViewById(R.id.emailField);
        String email =  emailField.getText().toString();
        
        // Accepts any non-empty text that contains both "@" and "." anywhere, so "a.b@c" passes
        // and "a@b" is rejected.
        if ((email.length()==0) || !(email.contains("@") && email.contains("."))) {
            Toast message = Toast.makeText(getApplicationContext(), getResources().getString(R.string.valid_email), Toast.LENGTH_SHORT);
            message.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0,0);
            message.show();
        } else {
            // The success toast follows the call at once; no result from the submission is checked
            // here.
            UserService.submitUserEmail(this, email);
            Toast message = Toast.makeText(getApplicationContext(), getResources().getString(R.string.email_submit_success), Toast.LENGTH_SHORT);
            message.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0,0);
            message.show();

        }        
    }

}
