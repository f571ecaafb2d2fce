/*
 * Shows the credit score introduction layout and reads the optional "source" extra, leaving it
 * null when the intent carries no extras.
 */
package com.lorlemex.core.creditmonitor;

import android.os.Bundle;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;

public class CreditScoreInterstitialActivity extends MintBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mint_credit_score_interstitial_activity);
        Bundle b = getIntent().getExtras();//Extract the data
        String source = null;
        if (null != b){
         source = b.getString("source");
        }
    }

    /**
     * The same screen under a separate class name, with nothing overridden.
     */
    public static class XLarge extends CreditScoreInterstitialActivity {}
}
