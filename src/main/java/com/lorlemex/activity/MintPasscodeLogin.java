package com.lorlemex.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lorlemex.R;
import com.lorlemex.activity.base.MintPasscodeBaseActivity;
import com.lorlemex.service.UserService;
import com.lorlemex.util.MintSharedPreferences;

public class MintPasscodeLogin extends MintPasscodeBaseActivity { 
	
	@Override
	public String getOmnitureName() {
		return OMNITURE_PAGE_NAME;
	}
	static final String OMNITURE_PAGE_NAME = "passcode_login";
	
	// variables
	private static final String STATE_ATTEMPTS = "passcode_login_attempts";
	private int attempts;
	private TextWatcher lastFieldWatcher;
	
	// activity lifecycle methods
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
       _binderDelegate.setPasscodeUnlocked(false);
        
        setContentView(R.layout.passcode_layout);
		enableHeaderOverview(false);

        // clear all the fields
        clearAllFields();
        
        // clear the stringToDisplay
        TextView bottomTV = (TextView)findViewById(R.id.passcodeBottom);
        bottomTV.setText("");
        
        attempts = savedInstanceState != null ? savedInstanceState.getInt(STATE_ATTEMPTS, 0) : 0;
        
        setHeaderTitle(this.getResources().getString(R.string.verify_pass_title));
    } // end onCreate(...)
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_ATTEMPTS, attempts);
    }
    
    @Override
	protected void onResume() {
    	super.onResume();
    	
    	// clear fields
        clearAllFields();
    	
    	// set up the fields
    	setupAllFields();
    	
    	// request focus on first field
    	passcodeField(0).requestFocus();
    	
    	// request soft keyboard
    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, 0);
    	
	} // end onResume()
    
    // helper methods
    private void setupAllFields() {
        // set up all the fields
    	setupPasscodeField(0);
    	setupPasscodeField(1);
    	setupPasscodeField(2);
    	final TextView lastField = passcodeField(3);
    	
    	// set up OnKeyListener and TextWatcher for the last field
    	lastField.setOnKeyListener(this);
    	lastField.setTransformationMethod(PasswordTransformationMethod.getInstance());
    	if (lastFieldWatcher != null) {
    		lastField.removeTextChangedListener(lastFieldWatcher);
    	}
    	lastFieldWatcher = new TextWatcher() {
    		@Override
    		public void onTextChanged(CharSequence s, int start, int before, int count) {
	    	}

    		@Override
    		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	    	}

    		@Override
    		public void afterTextChanged(Editable s) {
	    		// set password transformation for last field
	    		TransformationMethod transformationMethod = passcodeField(3).getTransformationMethod();
	    		if (!(transformationMethod instanceof PasswordTransformationMethod)) {
	    			passcodeField(3).setTransformationMethod(PasswordTransformationMethod.getInstance());
	    		}
	    		
	    		// if all entries are valid
	    		if (validateCodeString(s)) {
	    			// clear focus on last field to force keyboard hide
	    			passcodeField(3).clearFocus();
	    			
	    			// get setPasscode and stored passcode
	    			String setPasscode = passcodeString();
	    			String storedPasscode = MintSharedPreferences.getPasscode(MintPasscodeLogin.this);
	    			
	    			// if the two passcodes match
	    			if (setPasscode.equals(storedPasscode)) {
	    				// passcode verified flag up
		    			MintLoginActivity.shouldCheckForUpdate = true;
		    			_binderDelegate.setPasscodeUnlocked(true);
		    			
		    			// log the user in and intelligently open appropriate activity
		                MintExternalFilterActivity.filterIntent(MintPasscodeLogin.this, getIntent());
		                finish();
	    			}
	    			// if passcodes do not match
	    			else {
	    				// increment attempts
	    				attempts++;
	    				
	    				// if number of attempts hits 5
		    			if(attempts == 5) {
		    				// logout the user
		    				UserService.logoutUser(MintPasscodeLogin.this);
		    			}
		    			// number of attempts less than 5
		    			else {
		    				// display passcode mismatch and clear fields
		    				TextView bottomTV = (TextView)findViewById(R.id.passcodeBottom);
				            bottomTV.setText("Incorrect passcode. Try again.");
				            clearAllFields();
				            passcodeField(0).requestFocus();
		    			}
	    			}
	    		}
	    		// if not all entries are valid
	    		else {
	    			// check if fields are empty
	    			boolean isEmpty = s.length() == 0 ? true : false;
	    			
	    			// if not, field invalid, clear field and text
	    			if (!isEmpty) {
	    				clearField(lastField);
	    			}
	    		}
	    	}
    	};
    	lastField.addTextChangedListener(lastFieldWatcher);
        
    } // end setupAllFields()
    

    // OnKeyListener
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent evt) {
		// ignore "DOWN" action
		if (evt.getAction() == KeyEvent.ACTION_DOWN) {
			return false;
		}
		// handle "UP" action
		else {
			// check for delete action on an empty field
			TextView currentField = (TextView) v;
			if (keyCode == KeyEvent.KEYCODE_DEL && currentField.getText().toString().equals("")) {
				// get the previous field
				TextView prevField = fieldWithOptions(currentField, 0); 
				
				// clear the previous field
				clearField(prevField);
				
				// request focus on previous node
				prevField.requestFocus();
			}
		}
		
		return super.onKeyUp(keyCode, evt);
	}
	
	
} // end MintPasscodeLogin
