/*
 * Runs a Venmo OAuth login in a WebView and turns the redirect into stored Venmo data. onCreate
 * loads the authorize page, the nested client catches the redirect, handleVenmoCallback pulls out
 * the authorization code, and a background runnable fetches the primary data and then the friends
 * list. On success the payment activity starts and this one finishes; a failed fetch shows a
 * dialog that clears saved Venmo preferences and restarts the login.
 */
package com.lorlemex.core.venmo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.service.api.VenmoAPIService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.VenmoUserData;

public class VenmoWebviewActivity extends MintBaseActivity {

    private static final String VENMO_CLIENT_ID = "YOUR_VENMO_CLIENT_ID";

    /**
     * Holds this activity so the nested listener and runnables can start activities, toggle the
     * spinner and finish it.
     */
    private MintBaseActivity activity;
    /**
     * Set on the callback path before the background fetch is queued, then read by that fetch.
     */
    private String authorizationCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mint_venmo_login_webview);
        activity = this;


        WebView venmoLogin = (WebView)findViewById(R.id.webview);
        venmoLogin.setWebViewClient(new HelloWebViewClient());
        // Asks for response_type=code, so a successful login redirects with an authorization code
        // in its query.
        venmoLogin.loadUrl("https://api.venmo.com/v1/oauth/authorize?client_id=" + VENMO_CLIENT_ID
                + "&scope=make_payments%20access_profile%20access_email%20access_phone%20access_balance%20access_friends&response_type=code");
    }
    
    class HelloWebViewClient extends WebViewClient {
        /**
         * Returning true only for the redirect keeps the WebView from loading it; every other URL
         * loads normally.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            boolean intercepted = false;    
            // the OAuth redirect URL carries the client id
            if(url.contains("venmo" + VENMO_CLIENT_ID)){
                handleVenmoCallback(url);
                intercepted = true;
            }
            return intercepted;
        }
    }
    
    private void handleVenmoCallback(String url){
       // Checked first, so a redirect carrying an error goes to the overview even when it also
       // contains "=".
       if(url.contains("error")){
		   App.getDelegate().tracePage("Venmo Authentication Failure");
		   
           MintUtils.launchOverviewAndFinish(this, false);
       }else if(url.contains("=")){
		   App.getDelegate().tracePage("Venmo Authentication Success");
		   
	       // Takes the text between the first and second "="; for "...callback?code=abc123" the
	       // split gives ["...callback?code", "abc123"], so the code is "abc123".
	       String[] split = url.split("=");
	       authorizationCode = split[1];
	       showProgressSpinner(true);
	       // Both network calls run on the background runnable; the spinner shown here is hidden
	       // only on the success path.
	       App.getDelegate().runInBackground(new VenmoPrimaryDataRunnable());
       } else {
		   App.getDelegate().tracePage("Venmo Authentication Failure");
	   }
    }
    
    class VenmoPrimaryDataRunnable implements Runnable {
        public void run(){           
            // Friends are fetched only after the primary data call succeeds, and either call
            // failing leads to the same failure dialog.
            ResponseDto dto = VenmoAPIService.getVenmoPrimaryData(authorizationCode);
            if(dto.getStatus() == MintResponseStatus.OPERATION_SUCCESS){
                dto = VenmoAPIService.getVenmoFriends();
                if(dto.getStatus() == MintResponseStatus.OPERATION_SUCCESS){
                    // UI work is posted through coreHandler rather than done on the background
                    // thread.
                    MintUtils.coreHandler.post(new Runnable(){
                        public void run(){
                            Intent intent = new Intent();
                            intent.setClassName(activity, MintConstants.ACTIVITY_VENMO_PAYMENT);              
                            startActivity(intent);
                            activity.showProgressSpinner(false);
                            activity.finish(); 
                        }
                    });
                }else{
                    MintUtils.coreHandler.post(new Runnable(){
                        public void run(){
                            handleVenmoOAuthFailure();
                        }
                    });
                }
            }else{
                MintUtils.coreHandler.post(new Runnable(){
                    public void run(){
                        handleVenmoOAuthFailure();
                    }
                });
            }
        }    
    }
    
    public void handleVenmoOAuthFailure(){
       // Saved Venmo preferences are cleared before the retry so the next login starts from an
       // empty state.
       VenmoUserData.clearAllPrefs();
       AlertDialog.Builder builder = new AlertDialog.Builder(activity);
       builder.setTitle("Venmo Authentication Failed");
       builder.setMessage("Sorry, your Venmo authentication expired. Please log into Venmo again to continue.");
       builder.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
           public void onClick(DialogInterface dialog, int which) {
               Intent intent = new Intent();
               // Tapping Ok relaunches this same activity and finishes the current one, restarting
               // the whole OAuth flow.
               intent.setClassName(activity, MintConstants.ACTIVITY_VENMO_WEBVIEW);              
               activity.startActivity(intent);
               activity.finish();
           }                
       });
       AlertDialog alert = builder.create();
       alert.show();
    }


    @Override
    public void onPostCreateActionBarMenu(Menu menu){
        //do nothing
    }

    @Override
    protected void adjustActionBarMenu(Menu menu){
        // With an overflow menu, add-account and new-transaction are removed from it; without one
        // they come off the main menu along with search.
        menu.removeItem(R.id.menu_error);
        menu.removeItem(R.id.menu_refresh);
        Menu overflowMenu = getOverflowMenu();
        if(overflowMenu != null){
            overflowMenu.removeItem(R.id.menu_add_account);
            overflowMenu.removeItem( R.id.menu_newtxn);
        }else{
            menu.removeItem(R.id.menu_add_account);
            menu.removeItem(R.id.menu_newtxn);
            menu.removeItem(R.id.search);
        }        
    }
    
    @Override
    public String getTrackingName() {
        return "Venmo Authentication";
    }
    
}
