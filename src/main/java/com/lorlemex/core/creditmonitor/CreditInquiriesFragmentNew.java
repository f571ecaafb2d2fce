/*
 * Builds the credit-inquiries card from report section 4. getData loads the section from the
 * latest report via CreditDao, sets its delta against the previous report's section 4, and
 * resolves the vendor band and its first tip. shouldDrawFragment checks that all three exist.
 * drawFragment then shows the inquiry count, a non-percentage trend and the band styling. onClick
 * opens the credit-score detail activity with this card's key.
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

public class CreditInquiriesFragmentNew extends CreditFactorsFragment {
    /**
     * Assigned only when vendor and latest report exist; shouldDrawFragment requires it non-null.
     */
    private CreditSectionDto.Inquiries creditInquiries;

    @Override
    public void getData() {
        // how many enquires
        VendorDto vendor = CreditDao.getInstance().getRelevantVendor();
        CreditReportDto latestReport = CreditDao.getInstance().getLatestReport();

        if (vendor != null && latestReport != null) {
            // The cast assumes that getSection(4) returns an Inquiries instance; the same id 4 is
            // used for the band lookup and the previous report.
            creditInquiries = (CreditSectionDto.Inquiries) latestReport.getSection(4);
            if (creditInquiries != null)
            {
                currentBand = CreditDao.getInstance().getRelevantVendor().getBandForSection(4, creditInquiries.getBandId());
                CreditReportDto prevReport = CreditDao.getInstance().getPrevReport();
                if (prevReport != null)
                {
                    // Without a previous report the delta is left untouched, so getDelta returns
                    // the section's existing value.
                    creditInquiries.setDelta( (CreditSectionDto.Inquiries) prevReport.getSection(4) );
                }
                if (currentBand != null)
                {
                    // Only the first tip is used; an empty list throws IndexOutOfBoundsException.
                    tip = currentBand.getTips().get(0);
                }
            }
        }
    }

    @Override
    protected String getMixpanelCardName()
	{
		return getString(R.string.mint_credit_inquiries);
	}

	@Override
    protected boolean shouldDrawFragment()
	{
		// All three fields are dereferenced unguarded in drawFragment, which therefore needs this
		// to be true.
		return creditInquiries != null && currentBand != null && tip != null;
	}

	@Override
	public void drawFragment()
	{
		String topRightNumber = String.valueOf(creditInquiries.getInquiries());
		Integer delta = creditInquiries.getDelta();
		TrendView scoreDeltaTV = (TrendView) rootView.findViewById(R.id.credit_delta);
		scoreDeltaTV.setIsPercentage(false);
        // This is the only factor card here that sets moreIsBetter to false before passing the
        // delta; the account-history card leaves TrendView's setting as it is.
        scoreDeltaTV.setMoreIsBetter(false);
		scoreDeltaTV.setValue(delta);

		// Color.parseColor throws IllegalArgumentException if the band colour string cannot be
		// parsed.
		drawFragment(getString(R.string.mint_credit_inquiries), topRightNumber, currentBand.getTitle().toUpperCase(), Color.parseColor(currentBand.getColor()), tip.getText(), rootView);
	}

    @Override
    public String getTitle() {
        return getString(R.string.mint_credit_inquiries);
    }

    @Override
    public String getSegmentTrackingName() {
        return "credit_score";
    }

    @Override
    public String getTrackingName()
    {
        return  "credit score/credit inquiries";
    }


	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClassName(activity, MintConstants.ACTIVITY_CREDIT_SCORE_DETAIL);
		// Each factor card sends a different fixed detailScreenKey to the same detail activity.
		intent.putExtra("detailScreenKey", 935);
		startActivity(intent);
	}

}
