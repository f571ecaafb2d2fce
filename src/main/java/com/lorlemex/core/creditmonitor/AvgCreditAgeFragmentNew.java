/*
 * Builds the average-age-of-credit card from report section 2, following the same flow as the
 * other factor cards. getData loads the section, sets its delta against the previous report, and
 * picks the band and first tip. drawFragment shows the average in years with no trend view.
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

public class AvgCreditAgeFragmentNew extends CreditFactorsFragment
{
	/**
	 * Only assigned when vendor and latest report both exist; it gates shouldDrawFragment.
	 */
	private CreditSectionDto.Age ageOfCredit;


	@Override
	public void getData() {
        VendorDto vendor = CreditDao.getInstance().getRelevantVendor();
        CreditReportDto latestReport = CreditDao.getInstance().getLatestReport();

        if (vendor != null && latestReport != null) {
            ageOfCredit = (CreditSectionDto.Age) latestReport.getSection(2);
            if (ageOfCredit != null)
            {
                CreditReportDto prevReport = CreditDao.getInstance().getPrevReport();
                if (prevReport != null)
                {
                    // Here the delta is set before the band lookup, whereas the account-history
                    // card does the lookup first. The two calls read different data, so either
                    // order works.
                    ageOfCredit.setDelta( (CreditSectionDto.Age) prevReport.getSection(2) );
                }
                // An empty tips list would make the following get(0) throw.
                currentBand = vendor.getBandForSection(2, ageOfCredit.getBandId());
                if (currentBand != null)
                {
                    tip = currentBand.getTips().get(0);
                }
            }
        }
	}

	@Override
    protected String getMixpanelCardName()
	{
		return getString(R.string.mint_avg_credit_age);
	}

	@Override
    protected boolean shouldDrawFragment()
	{
		return ageOfCredit != null && currentBand != null && tip != null;
	}

	@Override
	public void drawFragment()
	{
		// average is in months; show years rounded to one decimal
		double numOfYrs = (double) ageOfCredit.getAverage() / 12.0;
        // Rounding the value times ten gives one decimal place. For example, an average of 40
        // months gives 40/12.0 = 3.333; times 10 this is 33.33; Math.round gives 33; dividing by
        // 10 gives 3.3.
        double n = Math.round( numOfYrs * 10 );
		numOfYrs =  n / 10;

        // String.valueOf on a double always prints a decimal point, so 36 months shows as
        // "3.0yrs".
        String topRightNumber = String.valueOf(numOfYrs) + "yrs";

		drawFragment(getString(R.string.mint_avg_credit_age), topRightNumber, currentBand.getTitle().toUpperCase(), Color.parseColor(currentBand.getColor()), tip.getText(),
				rootView);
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
    public String getTrackingName()
    {
        return  "credit score/average age of credit";
    }

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClassName(activity, MintConstants.ACTIVITY_CREDIT_SCORE_DETAIL);
		// Passes this card's fixed detail key to the shared credit-score detail activity.
		intent.putExtra("detailScreenKey", 962);
		startActivity(intent);
	}
}
