/*
 * Hosts the credit report screen inside the navigation wrapper and logs an analytics event with
 * the launch source. It stays open only while the stored credit monitor status shows that a report
 * has arrived or has failed. In any other status, onResume sends the user to credit score
 * registration and closes this screen. The action bar drops four standard items here.
 */
package com.lorlemex.core.creditmonitor;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.service.rest.CreditMonitorService;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.Mixpanel;
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper;

//CHECKSTYLE:OFF
public class CreditReportActivity extends MintBaseActivity {
//CHECKSTYLE:ON


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new NavigationLayoutWrapper(savedInstanceState)
                .wrap(this, R.layout.mint_credit_report_activity);
        setTitle(R.string.mint_credit_report);

        // Extras are null when the activity is started without any, so the source stays null and
        // the event is still tracked with it.
        Bundle b = getIntent().getExtras();//Extract the data

        String source = null;
        if (null != b){
            source = b.getString("source");
        }
        Mixpanel.trackEvent("fcs details", source);
    }

    @Override
    protected void adjustActionBarMenu(Menu menu) {
        menu.removeItem(R.id.menu_error);
        menu.removeItem(R.id.menu_newtxn);
        menu.removeItem(R.id.menu_add_account);
        menu.removeItem(R.id.search);
    }

    @Override
    public void onPostCreateActionBarMenu(Menu menu) {
    }
    
    /**
     * Inherits everything unchanged, giving the same screen a separate activity class name.
     */
    public static class XLarge extends CreditReportActivity {}
    
    @Override
    public void onResume() {
        super.onResume();
        CreditMonitorService.CreditMonitorStatus status = CreditMonitorService.CreditMonitorStatus.fromString(
                MintSharedPreferences.getCreditMonitorStatus());
        // The status is read again on every resume, so a status saved elsewhere takes effect as
        // soon as the user returns here.
        switch(status){
        case CREDIT_REPORT_ERROR:
        case CREDIT_REPORT_RECEIVED:
            // nothing
            break;
        default:
            Intent creditRegIntent = new Intent();
            creditRegIntent.setClassName(this,  MintConstants.ACTIVITY_CREDIT_SCORE_REGISTRATION);
            startActivity(creditRegIntent);
            // Finishing after the launch removes this screen, so leaving registration does not
            // land back on a report that is not there.
            finish();
        }
    }

}
