/*
 * Hosts one credit score detail screen chosen by the integer "detailScreenKey" intent extra, which
 * defaults to 0 when absent. onCreate starts the "csDetailsL3" performance timer
 * (CreditDetailFragment.onResume ends it), wraps the layout and adds a CreditDetailFragment for
 * the key. It then sets the title and sends the Mixpanel and Segment events. Three switches map
 * the same key to a title resource, a Mixpanel factor name and a Segment screen name, and unknown
 * keys fall to each switch's default. The "parent" and "scope_area" extras decide whether page
 * events are tracked on load and on back.
 */
package com.lorlemex.core.creditmonitor;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.FragmentTransaction;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.reports.SegmentInOnePlace;
import com.lorlemex.shared.appshell.ext.PerformanceLogger;
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper;

import java.util.HashMap;

/**
 * Launcher activity for CS detail screens
 */
public class CreditDetailActivity
  extends MintBaseActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Started before super.onCreate so the measured span covers the whole screen setup.
        PerformanceLogger.INSTANCE.start(this, "csDetailsL3");
        super.onCreate(savedInstanceState);
        new NavigationLayoutWrapper(savedInstanceState).wrap(this, R.layout.mint_credit_detail_activity);

        // Adding fragment
        int selectedScreen = getIntent().getIntExtra("detailScreenKey", 0);
        // The fragment gets the key in its arguments, though CreditDetailFragment reads it again
        // from this activity's intent.
        CreditDetailFragment creditDetailFragment = CreditDetailFragment.getInstance(selectedScreen);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.credit_detail_screen_root, creditDetailFragment);
        // Committed during onCreate, after which the fragment builds its own child cards for the
        // key.
        ft.commit();

        setTitle(getTitleText(selectedScreen));

        // Track Mixpanel props
        String factorName = getMixpanelFactorName(selectedScreen);
        HashMap<String, Object> mixpanelProps = new HashMap<>();
        mixpanelProps.put("factor name", factorName);
        Mixpanel.createPropsAndTrack(mixpanelProps, "fcs factor detail");

        trackSegmentOnScreenLoad();
    }

    /**
     * Maps the key to a title string resource: for example, 935 gives cs_title_credit_inquiries,
     * and 0 or any unlisted key gives mint_credit_report. Key 908 has a title here but no case in
     * the Mixpanel or Segment switches, so it is tracked under their defaults.
     */
    private int getTitleText(int selectedScreen)
    {
        int screen;
        switch (selectedScreen)
        {
            case  956:
                screen = R.string.cs_title_payment_history;
                break;
            case 919:
                screen = R.string.cs_title_account_history;
                break;
            case 917:
                screen = R.string.cs_title_credit_usage;
                break;
            case 935:
                screen = R.string.cs_title_credit_inquiries;
                break;
            case 908:
                screen = R.string.cs_title_derogatory_remarks;
                break;
            case 962:
                screen = R.string.cs_title_age_of_credit;
                break;
            default:
                screen = R.string.mint_credit_report;
                break;
        }
        return screen;
    }

    /**
     * Adds nothing and inherits all behaviour, so launching it shows the same screen.
     */
    public static class XLarge
      extends CreditDetailActivity
    {
    }

    @Override
    public String getSegmentTrackingName()
    {
        // Reads the key from the intent on each call, so the name matches the screen that was
        // opened; for example, 917 gives "credit_usage".
        final Intent i = getIntent();
        final int selectedScreen = i.getIntExtra("detailScreenKey", 0);
        return getSegmentScreenName(selectedScreen);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Clearing every item means no options menu entries appear on this screen.
        menu.clear();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Tracking runs after the default back handling, and only when both extras were supplied.
        // Here the screen name is passed before the parent, the reverse of the order used by the
        // load event.
        super.onBackPressed();
        Intent i = getIntent();
        String parent = i.getStringExtra("parent");
        String scopeArea = i.getStringExtra("scope_area");
        if (parent != null && scopeArea != null) {
            SegmentInOnePlace.INSTANCE.trackPageEvent(getActivity(), getSegmentTrackingName(), parent, scopeArea, null);
        }
    }

    /**
     * Track the segment events for credit score detail screen.
     */
    @Override
    public void trackSegmentOnScreenLoad() {
        // Sends a page event with the parent first and this screen's name second, scoped to
        // "credit_score". Nothing is sent when the intent has no extras or no "parent" extra.
        if (getActivity() != null) {
            Bundle bundle = getActivity().getIntent().getExtras();
            if (bundle != null) {
                String parent = bundle.getString("parent");
                if (parent != null) {
                    SegmentInOnePlace.INSTANCE.trackPageEvent(getActivity(), parent, getSegmentTrackingName(), "credit_score", null);
                }
            }
        }
    }
    
    /**
     * Static, so it needs no instance. Key 962 gives "age of credit", and unknown keys, including
     * 908, give "credit detail default".
     */
    protected static String getMixpanelFactorName(int selectedScreen) {
        String factorName;
        switch(selectedScreen) {
            case 956:
                factorName = "payment history";
                break;
            case 919:
                factorName = "account history";
                break;
            case 917:
                factorName = "credit utilization";
                break;
            case 935:
                factorName = "credit inquiries";
                break;
            case 962:
                factorName = "age of credit";
                break;
            default:
                factorName = "credit detail default";
        }
        return factorName;
    }

    /**
     * Falls back to "credit_score" for unknown keys, the same name the list base fragment reports.
     */
    protected String getSegmentScreenName(int selectedScreen) {
        String screenName;
        switch(selectedScreen) {
            case 956:
                screenName = "payment_history";
                break;
            case 919:
                screenName = "account_history";
                break;
            case 917:
                screenName = "credit_usage";
                break;
            case 935:
                screenName = "credit_inquiries";
                break;
            case 962:
                screenName = "age_of_credit";
                break;
            default:
                screenName = "credit_score";
        }
        return screenName;
    }
}
