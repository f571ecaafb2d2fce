/*
 * Keeps a button enabled only while every EditText in a list holds text that is not all
 * whitespace. The constructor registers itself on each EditText, and every edit rechecks the whole
 * list; views that are not EditTexts are ignored.
 */
package com.lorlemex.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.List;

public class GroupTextWatcher implements TextWatcher {
	Button btn;
	List<View> list;
	/**
	 * The button's state is not set here; it is first updated by the first edit to one of the
	 * watched fields.
	 */
	public GroupTextWatcher(Button btn, List<View> list){
		this.list=list;
		this.btn=btn;
		for(View v:list){
			if(v instanceof EditText){
				EditText et=(EditText)v;
				et.addTextChangedListener(this);
			}
		}
	}
	public void afterTextChanged(Editable s) {
		evaluate();		
	}

	// Enables the button only when every EditText in the list has non-blank text
	private void evaluate(){
		for(View v:list){
			if(!(v instanceof EditText))
				continue;
			EditText et=(EditText)v;
			String str=et.getText().toString().trim();
			if(str==null || str.length()==0){
				btn.setEnabled(false);
				return;
			}
		}
		btn.setEnabled(true);
	}
	
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {		
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {		
	}

}
