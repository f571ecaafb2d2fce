/*
 * Base for the summary card at the top of each detail screen. getData loads the latest report,
 * works out the time until its next refresh and calls the subclass's handleData. drawFragment then
 * fills in the last and next refresh text, asks the subclass for its summary value, and reports a
 * view event naming the card's section. Every subclass inflates the same summary layout.
 */
package com.lorlemex.core.creditmonitor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.data.mm.dao.CreditDao;
import com.lorlemex.data.mm.dto.CreditReportDto;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The base fragment for the summary
 */
public abstract class CreditDetailSummaryBaseFragment
  extends BaseCardFragment
  implements View.OnClickListener
{
    protected View rootView;
    protected TextView tvSummaryValue;
    protected CreditReportDto creditReport;
    protected TextView cardTitle;

    /**
     * Starts empty and is replaced by getData only when a latest report exists.
     */
    protected Map<String, Integer> diffInDuration = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.mint_credit_inquires_summary_fragment, root, false);
        View menu = rootView.findViewById(R.id.card_menu);
        cardTitle = (TextView) rootView.findViewById(R.id.card_title);
        // Routes taps on the card menu to onClick, which does nothing here unless a subclass
        // overrides it.
        InstrumentationCallbacks.setOnClickListenerCalled(menu, this);
        return rootView;
    }

    @Override
    public void onClick(View v)
    {}

    @Override
    public void getData()
    {
        creditReport = CreditDao.getInstance().getLatestReport();
        // With no report, handleData is never called and creditReport stays null.
        if (creditReport != null)
        {
            diffInDuration = MintFormatUtils.convertDateToDays(creditReport.getNextRefreshDate());
            handleData();
        }
    }

    protected abstract void handleData();

    @Override
    protected String getMixpanelCardName()
    {
        return "";
    }

    protected abstract String getIACCardName();

    @Override
    public void drawFragment()
    {
        // Relies on rootView from onCreateView and on creditReport from getData, since
        // getFormattedRefreshDate reads the report directly.
        TextView tvCsRefreshDate = (TextView) rootView.findViewById(R.id.tvCsRefreshDate);
        TextView tvCsNextRefresh = (TextView) rootView.findViewById(R.id.tvCsNextRefresh);
        tvSummaryValue = (TextView) rootView.findViewById(R.id.tvSummaryValue);

        tvCsRefreshDate.setText(getFormattedRefreshDate());
        // The readiness flag is computed from the same duration map that the text is built from.
        tvCsNextRefresh.setText(MintFormatUtils.getNextUpdateString(getActivity(), diffInDuration, isReadyToSync(diffInDuration)));
        setSummaryField();

        Event event = new Event("Credit Score Summary L3 View", getSourceFromArgs())
        .addProp("section", getIACCardName());
        // This flag makes the reporter also send the event through the additional analytics path
        // the setter names.
        event.setShouldReportToIntuitAnalytics(true);
        Reporter.getInstance(getActivity()).reportEvent(event);
    }

    protected String getFormattedRefreshDate()
    {
        // The pattern gives an abbreviated month, an unpadded day and a four-digit year in the
        // default locale, and the result is uppercased. A new formatter is built on each call.
        SimpleDateFormat usDateformat = new SimpleDateFormat("MMM d, yyyy");
        return usDateformat.format(new Date(creditReport.getRefreshDate())).toUpperCase();
    }

    protected abstract void setSummaryField();
}
