/*
 * Builds the account-history card from section 3 of the credit report. getData reads the latest
 * report and vendor from the CreditDao singleton, sets the section's delta from the previous
 * report, and picks the vendor band and its first tip. shouldDrawFragment reports whether all
 * three were found. drawFragment renders the account total, the delta trend and the band title,
 * colour and tip. onClick opens the credit-score detail activity.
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

public class AccountHistoryFragmentNew extends CreditFactorsFragment
{
	/**
	 * Assigned only when both vendor and latest report exist; shouldDrawFragment requires it to be
	 * non-null.
	 */
	private CreditSectionDto.Accounts		accountHist;

	@Override
	public void getData() {

        VendorDto vendor = CreditDao.getInstance().getRelevantVendor();
        CreditReportDto latestReport = CreditDao.getInstance().getLatestReport();

        if (vendor != null && latestReport != null) {
            // Section id 3 is used for the latest section, the band lookup and the previous
            // section alike. The cast assumes that getSection(3) yields an Accounts instance.
            accountHist = (CreditSectionDto.Accounts) latestReport.getSection(3);
            if (accountHist != null)
            {
                currentBand = vendor.getBandForSection(3, accountHist.getBandId());
                CreditReportDto prevReport = CreditDao.getInstance().getPrevReport();
                if (prevReport != null)
                {
                    // The delta is only updated when a previous report exists; otherwise getDelta
                    // returns whatever the section already holds.
                    accountHist.setDelta( (CreditSectionDto.Accounts) prevReport.getSection(3) );
                }
                if (currentBand != null)
                {
                    // Only the first tip is shown; an empty tips list throws
                    // IndexOutOfBoundsException here.
                    tip = currentBand.getTips().get(0);
                }
            }
        }

	}

	@Override
    protected String getMixpanelCardName()
	{
		return getString(R.string.mint_acct_hist);
	}

	@Override
    protected boolean shouldDrawFragment()
	{
		// drawFragment dereferences all three fields without null checks, so it relies on this
		// returning true.
		return accountHist != null && currentBand != null && tip != null;
	}

	@Override
	public void drawFragment()
	{
		String topRightNumber = String.valueOf(accountHist.getTotal());
		Integer delta = accountHist.getDelta();
		TrendView scoreDeltaTV = (TrendView) rootView.findViewById(R.id.credit_delta);
		scoreDeltaTV.setIsPercentage(false);
		scoreDeltaTV.setValue(delta);

		drawFragment(getString(R.string.mint_acct_hist), topRightNumber, currentBand.getTitle().toUpperCase(), Color.parseColor(currentBand.getColor()), tip.getText(), rootView);
	}

    @Override
    public String getTitle() {
        return getString(R.string.mint_acct_hist);
    }

    @Override
    public String getSegmentTrackingName() {
        return "credit_score";
    }

    @Override
    public String getTrackingName()
    {
        return  "credit score/account history";
    }


	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClassName(activity, MintConstants.ACTIVITY_CREDIT_SCORE_DETAIL);
		// Each factor card passes its own fixed value: 919 here, 962 and 935 in the other two
		// cards.
		intent.putExtra("detailScreenKey", 919);
		startActivity(intent);
	}
}
