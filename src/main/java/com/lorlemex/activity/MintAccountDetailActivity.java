/*
 * Shows one account's name, type and status. The account is looked up through AccountDao by an
 * account id passed in the intent extras, and the screen closes itself when no account is found.
 */
package com.lorlemex.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.lorlemex.R;
import com.lorlemex.activity.base.MintBaseActivity;
import com.lorlemex.dao.AccountDao;
import com.lorlemex.dto.AccountDTO;
import com.lorlemex.util.MintConstants;

public class MintAccountDetailActivity extends MintBaseActivity {
	
	static private String TAG = MintAccountDetailActivity.class.getSimpleName();
	
    
	private static final String OMNITURE_PAGE_NAME = "account_detail";
	private AccountDTO mDTO;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.account_detail);

        TextView accountsTitleBar = (TextView)findViewById(R.id.titleBarText);
        accountsTitleBar.setText(getText(R.string.acct_detail_title));
        
        Bundle extras = getIntent().getExtras();
        if( extras != null ){
        	// Bundle.getLong returns a primitive that is boxed here, and a missing key yields 0.
        	// So when extras exist, the lookup below always runs, possibly with id 0.
        	Long acctId = extras.getLong( MintConstants.BUNDLE_TXN_ACCOUNTID );
        	if( acctId != null )
        		mDTO = AccountDao.getAccountById(this, acctId);
        }
        
        // mDTO stays null when there are no extras or AccountDao finds no account for the id.
        if( mDTO != null){
        	TextView tv = (TextView)findViewById(R.id.acct_name);
        	tv.setText(mDTO.getAccountName());
        	
        	tv = (TextView)findViewById(R.id.acct_type);
        	tv.setText(AccountDTO.AccountType.getTypeString(mDTO.getAccountType()));
        	
        	tv = (TextView) findViewById(R.id.acct_status);
        	tv.setText(AccountDTO.getStatusString(this, mDTO.getStatus()));
        }else{
        	Log.e(TAG, "Failed to launch: invalid account id!");
        	// Closing here keeps the screen from showing empty fields for an unknown account.
        	finish();
        }
        
    }
    
	@Override
	public void refreshActivity() {
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	}

	@Override
	public String getOmnitureName() {
		// Fixed name that identifies this screen when the base class asks for its tracking page
		// name.
		return OMNITURE_PAGE_NAME;
	}

}
