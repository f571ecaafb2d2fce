/*
 * Card for the credit inquiries factor. getData fetches the relevant vendor and the latest report,
 * and falls back to a title-only, unclickable card when either of them or the inquiries section is
 * missing. Otherwise it picks the section's band, computes the change from the previous report and
 * takes the band's first tip. drawFragment shows the count, a trend where fewer inquiries is
 * better, and the band status and tip. Tapping the card opens CreditDetailActivity on screen key
 * 935.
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

/**
 * The card for the credit inquiries factor
 */
public class CreditInquiriesFragment extends CreditFactorsFragment
{
    private CreditSectionDto.Inquiries creditInquiries;

    @Override
    public void getData()
    {
        VendorDto currentVendor = CreditDao.getInstance().getRelevantVendor();
        CreditReportDto currentReport = CreditDao.getInstance().getLatestReport();

        // Looked up before the checks, because every branch below sets its clickability.
        View cardUI = rootView.findViewById(R.id.csInquiriesFragment);

        // Check for missing data. If any is missing show only the title and disable clicks.
        if (currentVendor == null || currentReport == null)
        {
            drawFragment(getTitle(), rootView);
            cardUI.setClickable(false);
            return;
        }

        // data is ok
        cardUI.setClickable(true);
        // Section 4 is read as inquiries, and the cast needs the report to store that type there.
        creditInquiries = ((CreditSectionDto.Inquiries) currentReport.getSection(4 /*Credit Inquiries*/));
        if (creditInquiries == null)
        {
            drawFragment(getTitle(), rootView);
            cardUI.setClickable(false);
            return;
        }
        // Uses the current section's band id to pick a band from the vendor's section-4 bands; the
        // result may be null.
        currentBand = CreditDao.getInstance().getRelevantVendor().getBandForSection(4, creditInquiries.getBandId());
        CreditReportDto prevReport = CreditDao.getInstance().getPrevReport();

        if (prevReport != null)
        {
            CreditSectionDto.Inquiries prevInquiries = (CreditSectionDto.Inquiries) prevReport.getSection(4);
            // A delta is set only when there is a previous report; otherwise the section's delta
            // stays as it was loaded.
            creditInquiries.setDelta(prevInquiries);
        }

        // No band matches this section, so there is no tip to show.
        if (currentBand == null)
        {
            return;
        }

        // Only the first tip is used, so the band must have at least one.
        tip = currentBand.getTips().get(0);
    }

    @Override
    protected String getMixpanelCardName()
    {
        return getTitle();
    }

    @Override
    protected boolean shouldDrawFragment()
    {
        // drawFragment needs all three, so a card missing any of them is not drawn in full.
        return (creditInquiries != null)
                && (currentBand != null)
                && (tip != null);
    }

    @Override
    public void drawFragment()
    {
        String inquiries = String.valueOf(creditInquiries.getInquiries());

        Integer delta = creditInquiries.getDelta();
        TrendView trend = (TrendView) rootView.findViewById(R.id.credit_delta);
        trend.setIsPercentage(false);
        // Less is better, so a rise in inquiries shows as a worse trend; the value is a plain
        // count, not a percentage.
        trend.setMoreIsBetter(false);
        trend.setValue(delta);

        // The band colour string must be in a form Color.parseColor accepts.
        drawFragment(getTitle(), inquiries, getFactorStatus(), Color.parseColor(currentBand.getColor()), tip.getText(), rootView);
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClassName(activity, MintConstants.ACTIVITY_CREDIT_SCORE_DETAIL);
        // CreditDetailActivity maps key 935 to the inquiries title, and CreditDetailFragment maps
        // it to the inquiry summary and list cards.
        intent.putExtra("detailScreenKey", 935);
        // Both extras are set, so the detail screen tracks its page event both on load and on
        // back.
        intent.putExtra("parent", "credit_score");
        intent.putExtra("scope_area", "credit_score");


        Reporter.getInstance(getActivity()).reportEvent(
          new Event("CreditScoreFactorClicked")
            .addProp("factor", "creditInquiries"));
        startActivity(intent);

    }

    @Override
    public String getTitle()
    {
        return getString(R.string.mint_credit_inquiries);
    }

    /**
     * @return - credit inquiries change
     */
    protected int getDelta() {
        // Unboxes the Integer delta that drawFragment also reads, so it needs a non-null delta.
        return creditInquiries.getDelta();
    }
    
    @Override
    public String getSegmentTrackingName() {
        return "credit_score";
    }

    @Override
    public String getTrackingName() {
        return "credit score/credit inquiries";
    }

}
