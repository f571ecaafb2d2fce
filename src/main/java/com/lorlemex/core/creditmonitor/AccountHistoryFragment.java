/*
 * Shows the account-history credit factor card. getData pulls the relevant vendor and the latest
 * report from the CreditDao singleton and takes report section 3 as the accounts figures. When a
 * previous report exists, it compares those figures with that report's section 3, then resolves
 * the vendor's band and first tip for the section. shouldDrawFragment gates drawFragment on those
 * three fields, and drawFragment renders the total, the trend delta, the band colour and the tip.
 * A click opens the credit score detail screen and reports a factor-click event.
 */
package com.lorlemex.core.creditmonitor;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.lorlemex.core.R;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.dto.VendorDto;
import com.lorlemex.data.mm.dao.CreditDao;
import com.lorlemex.data.mm.dto.CreditReportDto;
import com.lorlemex.data.mm.dto.CreditSectionDto;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

public class AccountHistoryFragment extends CreditFactorsFragment {
    private CreditSectionDto.Accounts accountHist;

    @Override
    public void getData() {
        VendorDto ben = CreditDao.getInstance().getRelevantVendor();
        CreditReportDto report = CreditDao.getInstance().getLatestReport();
        View itemLayout = rootView.findViewById(R.id.csAccountFragment);

        // Without both a vendor and a report the else branch runs, which calls the title-only
        // drawFragment overload and makes the card layout unclickable; a missing section or band
        // instead returns early and leaves a null field for shouldDrawFragment to reject.
        if ((ben != null) && (report != null)) {

            itemLayout.setClickable(true);
            accountHist = (CreditSectionDto.Accounts) report.getSection(3);
            if (accountHist == null)
                return;

            // The band lookup uses the same section index 3 as both getSection calls; changing one
            // without the others would pair the figures with the wrong band.
            currentBand = ben.getBandForSection(3, accountHist.getBandId());
            CreditReportDto prevReport = CreditDao.getInstance().getPrevReport();
            if (prevReport != null)
                accountHist.setDelta((CreditSectionDto.Accounts) prevReport.getSection(3));

            if (currentBand == null)
                return;

            // Assumes the band carries at least one tip, since List.get(0) throws on an empty
            // list; only the first tip is shown.
            tip = currentBand.getTips().get(0);
        } else {
            drawFragment(getTitle(), rootView);
            itemLayout.setClickable(false);
        }
    }

    @Override
    protected String getMixpanelCardName() {
        return getTitle();
    }

    @Override
    protected boolean shouldDrawFragment() {
        return accountHist != null && currentBand != null && tip != null;
    }

    @Override
    public void drawFragment() {
        String accountCount = String.valueOf(accountHist.getTotal());
        Integer factorDelta = accountHist.getDelta();

        TrendView factorTrend = (TrendView) rootView.findViewById(R.id.credit_delta);
        factorTrend.setIsPercentage(false);
        factorTrend.setValue(factorDelta);

        // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse, so
        // the band colour must be in a form it accepts, such as #RRGGBB.
        drawFragment(getTitle(), accountCount, getFactorStatus(),
                Color.parseColor(currentBand.getColor()),
                tip.getText(), rootView);
    }

    @Override
    public void onClick(View v) {

        Intent i = new Intent();
        i.setClassName(activity, MintConstants.ACTIVITY_CREDIT_SCORE_DETAIL);
        i.putExtra("detailScreenKey", 919);
        i.putExtra("parent",  getSegmentTrackingName());
        i.putExtra("scope_area", "credit_score");
        Reporter.getInstance(getActivity()).reportEvent(new Event("CreditScoreFactorClicked").addProp("factor", "totalAccounts"));
        startActivity(i);
    }


    @Override
    public String getTitle() {
        return getString(R.string.mint_acct_hist);
    }

    protected int getDelta() {
        return accountHist.getDelta();
    }

    @Override
    public String getSegmentTrackingName() {
        return "credit_score";
    }

    @Override
    public String getTrackingName() {
        return "credit score/account history";
    }
}
