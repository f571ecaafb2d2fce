/*
 * Shows the average-age-of-credit factor card, built like the account-history card but on report
 * section 2. getData loads the vendor and latest report from CreditDao, applies the previous
 * report's section as the delta, and resolves the band and its first tip. shouldDrawFragment then
 * lets drawFragment render the average as years. A click opens the credit score detail screen with
 * its own screen key and reports a factor-click event.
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

public class AvgCreditAgeFragment extends CreditFactorsFragment {
    private CreditSectionDto.Age ageOfCredit;

    @Override
    public void getData() {
        VendorDto ben = CreditDao.getInstance().getRelevantVendor();
        CreditReportDto report = CreditDao.getInstance().getLatestReport();
        View itemLayout = rootView.findViewById(R.id.csCreditAgeFragment);
        // A missing vendor or report draws the title-only card and makes the layout unclickable; a
        // missing section or band returns early and leaves a null field for shouldDrawFragment to
        // reject.
        if ((ben != null) && (report != null)) {

            itemLayout.setClickable(true);
            ageOfCredit = (CreditSectionDto.Age) report.getSection(2);
            if (ageOfCredit == null)
                return;

            CreditReportDto prevReport = CreditDao.getInstance().getPrevReport();
            if (prevReport != null)
                ageOfCredit.setDelta((CreditSectionDto.Age) prevReport.getSection(2));

            currentBand = ben.getBandForSection(2, ageOfCredit.getBandId());
            if (currentBand == null)
                return;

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
        return ageOfCredit != null && currentBand != null && tip != null;

    }

    @Override
    public void drawFragment() {
        // Treats the average as months and rounds to one decimal of a year: 50 gives 50 / 12.0 =
        // 4.1667, times 10 and rounded is 42, divided by 10.0 is 4.2, shown as "4.2yrs"; 48 shows
        // "4.0yrs".
        String avgCreditAge = String.valueOf(Math.round(10 * (ageOfCredit.getAverage() / 12.0)) / 10.0) + "yrs";
        drawFragment(getTitle(), avgCreditAge, getFactorStatus(), Color.parseColor(currentBand.getColor()), tip.getText(), rootView);
    }

    @Override
    public void onClick(View v) {

        Intent i = new Intent();
        i.setClassName(activity, MintConstants.ACTIVITY_CREDIT_SCORE_DETAIL);
        i.putExtra("detailScreenKey", 962);
        i.putExtra("parent", "credit_score");
        i.putExtra("scope_area", "credit_score");
        Reporter.getInstance(getActivity()).reportEvent(new Event("CreditScoreFactorClicked").addProp("factor", "averageAgeOfCredit"));
        startActivity(i);

    }

    @Override
    public String getTitle() {
        return getString(R.string.mint_avg_credit_age);
    }

    @Override
    public String getSegmentTrackingName() {
        return "credit_score";
    }

    @Override
    public String getTrackingName() {        return "credit score/average age of credit";    }
}
