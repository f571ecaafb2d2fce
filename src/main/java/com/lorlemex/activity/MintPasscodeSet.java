package com.lorlemex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlemex.R;
import com.lorlemex.activity.base.MintPasscodeBaseActivity;
import com.lorlemex.util.MintConstants;
import com.lorlemex.util.MintSharedPreferences;

public class MintPasscodeSet extends MintPasscodeBaseActivity {
	
	@Override
	public String getOmnitureName() {
		return OMNITURE_PAGE_NAME;
	}
	static final String OMNITURE_PAGE_NAME = "passcode_set";
    
    // variables
    public String passcodeSetType;
    public String passcodeSessionType;
    public String passcodeToVerify;
	
	// activity lifecycle methods
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.passcode_layout);
		enableHeaderOverview(false);
        
        // clear and set up all the fields
        clearAllFields();
        setupAllFields();
        
        // get the strings to display
        Bundle extras = getIntent().getExtras();
        passcodeSetType = extras.getString(MintConstants.BUNDLE_PASSCODE_SET_TYPE);
        passcodeSessionType = extras.getString(MintConstants.BUNDLE_PASSCODE_SESSION_TYPE);
        passcodeToVerify = extras.getString(MintConstants.BUNDLE_PASSCODE_PASSCODE);
        String topString = (String)extras.get(MintConstants.BUNDLE_PASSCODE_SET_TOP_STATUS);
        String bottomString = (String)extras.get(MintConstants.BUNDLE_PASSCODE_SET_BOTTOM_STATUS);
        
        TextView topTV = (TextView)findViewById(R.id.passcodeTop);
        TextView bottomTV = (TextView)findViewById(R.id.passcodeBottom);
        
        setHeaderTitle(this.getResources().getString(R.string.set_pass_title));
        
        topTV.setText(topString);
        bottomTV.setText(bottomString);
    } // end onCreate(...)
    
    @Override
	protected void onResume() {
    	super.onResume();
    	    	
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
    	lastField.addTextChangedListener(new TextWatcher() {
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
	    			
	    			// get the new passcode, and perform the set
	    			performPasscodeSet();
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
    	});
        
    }
    
    private void performPasscodeSet() {
    	// this is the new passcode
    	String newPasscode = passcodeString();
		
		// set passcode
		if (passcodeSetType.equals(MintConstants.BUNDLE_PASSCODE_NEW_TYPE)) {
			// ENABLE A PASSCODE
			if (passcodeSessionType == null) {
				// retype the new passcode
	    		Intent myIntent = new Intent();
	    		myIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_PASSCODE_SET);
	    		myIntent.putExtra(MintConstants.BUNDLE_PASSCODE_SET_TOP_STATUS, this.getResources().getString(R.string.reenter_pass));
	    		myIntent.putExtra(MintConstants.BUNDLE_PASSCODE_SET_BOTTOM_STATUS, "");
	    		myIntent.putExtra(MintConstants.BUNDLE_PASSCODE_SET_TYPE, passcodeSetType);
	    		myIntent.putExtra(MintConstants.BUNDLE_PASSCODE_SESSION_TYPE, MintConstants.BUNDLE_PASSCODE_VERIFY_PASSCODE_SESSION);
	    		myIntent.putExtra(MintConstants.BUNDLE_PASSCODE_PASSCODE, newPasscode);
	    		startActivity(myIntent);
	    		finish();
			}
			// RE-TYPE to verify the passcode
			else if (passcodeSessionType.equals(MintConstants.BUNDLE_PASSCODE_VERIFY_PASSCODE_SESSION)) {
				// passcodes match
				if (passcodeToVerify.equals(newPasscode)) {								
					// passcode enabled successfully
					MintSharedPreferences.setPasscodeEnabled(this, true);

					// set the passcode
					MintSharedPreferences.setPasscode(this, newPasscode);
					// also turn off the global search, live folder and widget access options
					MintSharedPreferences.setGlobalSearchEnabled(this, false);
					MintSharedPreferences.setLiveFolderEnabled(this, false);
					MintSharedPreferences.setWidgetAccessEnabled(this, false);

					_binderDelegate.setPasscodeUnlocked(true);
					finish();
				}
				// passcodes do not match, clear fields and go back to beginning
				else {
					TextView bottomTV = (TextView)findViewById(R.id.passcodeBottom);
					bottomTV.setText("Passcodes did not match. Try again.");
					clearAllFields();
					passcodeField(0).requestFocus();
				}
			}
		}
		else if (passcodeSetType.equals(MintConstants.BUNDLE_PASSCODE_DISABLE_TYPE)) {
			if (newPasscode.equals(MintSharedPreferences.getPasscode(this))) {
				// passcode disabled successfully
				MintSharedPreferences.setPasscodeEnabled(this, false);
				
				// clear the passcode
				MintSharedPreferences.setPasscode(this, "");
				finish();
			}
			// passcodes do not match, clear fields and go back to beginning
			else {
				TextView bottomTV = (TextView)findViewById(R.id.passcodeBottom);
				bottomTV.setText("Incorrect passcode. Try again.");
				clearAllFields();
				passcodeField(0).requestFocus();
			}
		}
		else if (passcodeSetType.equals(MintConstants.BUNDLE_PASSCODE_CHANGE_TYPE)) {
			// ENTER in old passcode for verification
			if (passcodeSessionType == null) {
				// old passcode is equal to stored passcode
				if (newPasscode.equals(MintSharedPreferences.getPasscode(this))) {
					// enter the new passcode
		    		Intent myIntent = new Intent();
		    		myIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_PASSCODE_SET);
		    		myIntent.putExtra(MintConstants.BUNDLE_PASSCODE_SET_TOP_STATUS, "Enter new passcode");
		    		myIntent.putExtra(MintConstants.BUNDLE_PASSCODE_SET_BOTTOM_STATUS, "");
		    		myIntent.putExtra(MintConstants.BUNDLE_PASSCODE_SET_TYPE, passcodeSetType);
		    		myIntent.putExtra(MintConstants.BUNDLE_PASSCODE_SESSION_TYPE, MintConstants.BUNDLE_PASSCODE_NEW_PASSCODE_SESSION);
		    		myIntent.putExtra(MintConstants.BUNDLE_PASSCODE_PASSCODE, newPasscode);
		    		startActivity(myIntent);
		    		finish();
				}
				// old passcodes do not match, clear fields and go back to beginning
				else {
					TextView bottomTV = (TextView)findViewById(R.id.passcodeBottom);
					bottomTV.setText("Incorrect passcode. Try again.");
					clearAllFields();
					passcodeField(0).requestFocus();
				}
			}
			// ENTER your new passcode
			else if (passcodeSessionType.equals(MintConstants.BUNDLE_PASSCODE_NEW_PASSCODE_SESSION)) {
				// RE-TYPE to verify the passcode
	    		Intent myIntent = new Intent();
	    		myIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_PASSCODE_SET);
	    		myIntent.putExtra(MintConstants.BUNDLE_PASSCODE_SET_TOP_STATUS, "Re-enter your passcode");
	    		myIntent.putExtra(MintConstants.BUNDLE_PASSCODE_SET_BOTTOM_STATUS, "");
	    		myIntent.putExtra(MintConstants.BUNDLE_PASSCODE_SET_TYPE, passcodeSetType);
	    		myIntent.putExtra(MintConstants.BUNDLE_PASSCODE_SESSION_TYPE, MintConstants.BUNDLE_PASSCODE_VERIFY_PASSCODE_SESSION);
	    		myIntent.putExtra(MintConstants.BUNDLE_PASSCODE_PASSCODE, newPasscode);
	    		startActivity(myIntent);
	    		finish();
			}
			// RE-TYPE to verify the passcode
			else if (passcodeSessionType.equals(MintConstants.BUNDLE_PASSCODE_VERIFY_PASSCODE_SESSION)) {
				// passcodes match
				if (passcodeToVerify.equals(newPasscode)) {
					// set the passcode
					MintSharedPreferences.setPasscodeEnabled(this, true);
					MintSharedPreferences.setPasscode(this, newPasscode);
					finish();
				}
				// passcodes do not match, clear, go back to beginning
				else {
					TextView bottomTV = (TextView)findViewById(R.id.passcodeBottom);
					bottomTV.setText("Passcodes did not match. Try again.");
					clearAllFields();
					passcodeField(0).requestFocus();
				}
			}
		}
    }
    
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
				EditText currentField = (EditText)v;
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
	
	
} // end MintPasscodeSet
