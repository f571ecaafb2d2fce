/*
 * Base for the credit score factor cards. It inflates a card layout, which subclasses can change
 * through getLayoutId, and makes the whole card clickable through onClick. Two drawFragment
 * overloads are offered: one fills in the title, value, coloured status and tip, and the other
 * sets only the title for cards with missing data. Subclasses load data into the shared tip and
 * currentBand fields and supply the title and tracking names.
 */
package com.lorlemex.core.creditmonitor;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.data.dto.BandDto;
import com.lorlemex.data.dto.TipDto;
import com.lorlemex.data.mm.dao.CreditDao;
import com.lorlemex.data.mm.dto.CreditReportDto;
import com.lorlemex.data.mm.dto.CreditSectionDto;

/**
 * Base fragment for credit score factor cards
 */
public abstract class CreditFactorsFragment extends BaseCMCardFragment implements View.OnClickListener
{


    protected TipDto tip;
    protected CreditSectionDto.Payments paymentHist;
    protected Activity activity;
    protected View rootView;
    protected BandDto currentBand;

    /**
     * Each suffix starts with a space so it can be appended straight after a number; for example,
     * 3 + DAYS gives "3 days".
     */
    public static final String NEW      = " new";
    public static final String CLOSED   = " closed";
    public static final String DROPPED  = " dropped";
    public static final String DAYS     = " days";
    public static final String DAY      = " day";

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        activity = getActivity();
        rootView = inflater.inflate(getLayoutId(), root, false);
        // Registering the root means a tap anywhere on the card reaches the subclass's onClick.
        InstrumentationCallbacks.setOnClickListenerCalled(rootView, this);
        return rootView;
    }
    
    protected int getLayoutId() { return R.layout.mint_cr_card_template; }

    /**
     * Looks up views under the given root rather than rootView, so callers choose which card view
     * to fill, and every id used must exist there.
     */
    public void drawFragment(String title,
                              String info,
                              String statusText,
                              int statusColor,
                              String tipsText,
                              View cardRootView)
    {
        // Set card title
        TextView titleTextView = (TextView) cardRootView.findViewById(R.id.card_title);
        titleTextView.setText(title);

        // Set card info '23%'
        TextView infoTextView = (TextView) cardRootView.findViewById(R.id.card_info_number);
        infoTextView.setText(info);

        // Set card status - 'Positive' or 'Negative' etc.
        TextView tvStatus = ((TextView) cardRootView.findViewById(R.id.cred_status));
        tvStatus.setText(statusText);
        tvStatus.setTextColor(statusColor);

        // Set card tip
        TextView tipsTextView = (TextView) cardRootView.findViewById(R.id.cred_tip);
        tipsTextView.setText(tipsText);
    }

    /**
     * Sets only the title, leaving the value, status and tip as the layout defines them.
     */
    public void drawFragment(String title, View cardRootView)
    {
        TextView titleTextView = (TextView) cardRootView.findViewById(R.id.card_title);
        titleTextView.setText(title);
    }

    public CreditReportDto getPrevReport()
    {
        CreditDao csDao = CreditDao.getInstance();
        // Reads the previous report from the shared CreditDao instance on each call.
        return csDao.getPrevReport();
    }

    abstract public String getTitle();

    protected String getFactorStatus()
    {
        // Needs currentBand to be set by the subclass; the band title is shown uppercased, so
        // "good" shows as "GOOD".
        return currentBand.getTitle().toUpperCase();
    }

    abstract public void onClick(View view);

    @Override
    abstract protected String getMixpanelCardName();

    @Override
    abstract public String getSegmentTrackingName();

    @Override
    abstract public String getTrackingName();

    @Override
    abstract protected boolean shouldDrawFragment();

}
