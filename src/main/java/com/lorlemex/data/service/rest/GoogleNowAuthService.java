package com.lorlemex.data.service.rest;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.now.NowAuthService;
import com.intuit.service.Log;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.BudgetCatDao;
import com.lorlemex.data.service.UserService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;

import java.io.IOException;

/**
 * A service that uses NowAuthService to obtain the Google Now access token
 * and sends, updates or deletes the budget card
 */
public class GoogleNowAuthService extends IntentService {
    /**
     * Google OAuth client ID
     */
    private static final String CLIENT_ID = "YOUR_CLIENT_ID.apps.googleusercontent.com";
    private static final String tag = "MintNow";

    public GoogleNowAuthService() {
        super("GoogleNowAuthService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Preferences are initialized before the login check and card work, which all run on this
        // worker thread.
        MintSharedPreferences.initialize(getApplicationContext());
        // A logged-out user gets no auth request and no card action.
        if (UserService.isLoggedIn()){
            // The auth step runs before any card action. Card calls go ahead only if a token has
            // been stored with the delegate.
            getAuthCode();
            // 100 sends, 101 updates, 102 deletes. A missing extra gives 0, and 0 or any other
            // value does nothing.
            int cardAction = intent.getIntExtra("card_action", 0);
            switch (cardAction){
                case 100:
                    // send a card only if the user has non-cash accounts and budgets
                    if (AccountDao.getInstance().getAccountCountExcludingCash() > 0 && !BudgetCatDao.getInstance().getBudgetMap().isEmpty()){
                        new GoogleNowCardService().sendCard();
                    }
                    break;
                case 101:
                    //update user's data availability so google can refresh
                    new GoogleNowCardService().updateUserCardData();
                    break;
                case 102:
                    String id = intent.getStringExtra("card_id");
                    // A null or empty card_id skips the delete.
                    if (!TextUtils.isEmpty(id)){
                        new GoogleNowCardService().deleteCardById(id);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Requests the auth code and exchanges it for tokens, which hands the access token to the
     * delegate; when a token already exists it is handed to the delegate
     */
    public void getAuthCode(){
        try {
            Log.w(tag, "getting google auth code...");
            String authCode = NowAuthService.getAuthCode(App.getInstance(), CLIENT_ID);
            Log.w(tag, "google auth code received");
            new GoogleNowCardService().getGoogleRefreshToken(authCode);
        } catch (IOException e) {
            Log.i(tag, "IO ", e);
        } catch (NowAuthService.TooManyRequestsException e) {
            Log.i(tag, "TooMany ", e);
        } catch (NowAuthService.DisabledException e) {
            Log.i(tag, "Disabled ", e);
        } catch (NowAuthService.UnauthorizedException e) {
            Log.i(tag, "Unauthorized ", e);
        }catch (NowAuthService.HaveTokenAlreadyException e) {
            Log.w(tag, "Have token exception");
            App.getDelegate().setGoogleToken(e.getAccessToken());
        }
    }
}
