/*
 * Hosts the add-or-update account form, with MintAddAcctController doing the work. The activity
 * sets up the layout and button, hands the widgets to the controller, and forwards pause, resume
 * and dialog creation to it. It also saves the controller's stage so a recreated activity resumes
 * at the same step.
 */
package com.lorlemex.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlemex.R;
import com.lorlemex.activity.base.MintBaseActivity;
import com.lorlemex.dao.AccountDao;

public class MintAddAccountActivity extends MintBaseActivity {
	static final String OMNITURE_PAGE_NAME = "addaccount";

	private MintAddAcctController mController;
	private Button addAccountBtn;
	
	@Override
	public String getOmnitureName() {
		return OMNITURE_PAGE_NAME;
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Stage is 0 on a fresh start and is otherwise restored from the value saved in
		// onSaveInstanceState.
		int stage = 0;
        if (null != savedInstanceState) stage = savedInstanceState.getInt("stage", 0);		
		mController = new MintAddAcctController(this, stage);
	
        setContentView(R.layout.addaccount);
        String addOrUpdate = getResources().getString(mController.getIsUpdate() ? R.string.update_account : R.string.add_account);
    	((TextView)findViewById(R.id.titleBarText)).setText(addOrUpdate);
        TextView fiTitle = (TextView)findViewById(R.id.bank_title);
        LinearLayout fieldContainer = (LinearLayout)findViewById(R.id.fi_bag);
        addAccountBtn = (Button)findViewById(R.id.add_account);
        addAccountBtn.setText(addOrUpdate);        
        addAccountBtn.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											mController.startAddingAccount();
										}
	                                });
        
        // The button starts disabled before the controller receives it.
        addAccountBtn.setEnabled(false);
        mController.hookupUIWidgets(fieldContainer, fiTitle, addAccountBtn);
        
        // Both calls come after hookupUIWidgets, so the controller already holds the form
        // container, title and button. Update mode goes straight to the button action; add mode
        // first queries the editable fields.
        if (mController.getIsUpdate()) {
             mController.handleButtonAction();
        } else {
            mController.queryEditableFields();
        }
    }

	@Override
	public void refreshActivity() {
	}
	
	@Override
	public void onPause() {
		super.onPause();
		mController.onScreenPaused();
	}
	
	@Override       
	public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    } 
    
    @Override
	public void onResume(){
		super.onResume();

		boolean abortBack = false;
		// With no FI logins saved, the header overview is disabled; otherwise it is enabled.
		if(AccountDao.getFiLoginCount(this) == 0){
			abortBack = true;
		}
		
		if( abortBack )
			enableHeaderOverview(false);
		else
	        enableHeaderOverview(true);
	        
	    mController.onScreenResumed();
	}
    
    
    @Override
    protected Dialog onCreateDialog(int id) {
    	Dialog dlg = mController.onCreateDialog(id);
    	// The controller's dialog is used when it builds one for this id; otherwise the default
    	// handling applies.
    	return dlg == null? super.onCreateDialog(id) : dlg;
    }
    
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        bundle.putInt("stage", mController.getStage());
    }

}
