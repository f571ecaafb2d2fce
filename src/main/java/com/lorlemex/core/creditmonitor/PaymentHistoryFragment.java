/*
 * Shows the payment history credit factor card. getData loads the payments section (section 1) of
 * the latest report, its band from the relevant vendor and that band's first tip, and sets the
 * change against the previous report. shouldDrawFragment allows drawing only when all three are
 * present. drawFragment shows the on-time percentage, its change, the band color and the tip, and
 * a tap opens the credit score detail screen.
 */
package com.lorlemex.core.creditmonitor;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.dto.VendorDto;
import com.lorlemex.data.mm.dao.CreditDao;
import com.lorlemex.data.mm.dto.CreditReportDto;
import com.lorlemex.data.mm.dto.CreditSectionDto;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

public class PaymentHistoryFragment extends CreditFactorsFragment {

    @Override
    public void getData() {
        VendorDto dto = CreditDao.getInstance().getRelevantVendor();
        CreditReportDto cr = CreditDao.getInstance().getLatestReport();
        View v = rootView.findViewById(R.id.csPaymentHistoryFragment);

        // With no vendor or no report, the card is drawn in its title-only form and made not
        // clickable.
        if (dto != null && cr != null) {
            v.setClickable(true);
            this.paymentHist = (CreditSectionDto.Payments) cr.getSection(1);
            if (paymentHist == null)
                return;
            // If the band is missing, getData returns before the tip is set, so shouldDrawFragment
            // keeps the card from drawing.
            this.currentBand = dto.getBandForSection(1, this.paymentHist.getBandId());

            CreditReportDto lastcr = CreditDao.getInstance().getPrevReport();
            if (lastcr != null)
                paymentHist.setDelta((CreditSectionDto.Payments) lastcr.getSection(1));

            if (currentBand == null)
                return;

            // The band's first tip is the one drawn.
            this.tip = currentBand.getTips().get(0);

        } else {
            ((TextView) rootView.findViewById(R.id.cred_high_impact)).setVisibility(View.VISIBLE);
            drawFragment(getTitle(), rootView);
            v.setClickable(false);
        }
    }

    @Override
    protected boolean shouldDrawFragment() {
        if (paymentHist != null && currentBand != null && tip != null) {
            return true;
        }
        return false;
    }

    @Override
    protected String getMixpanelCardName() {
        return getTitle();
    }


    @Override
    public void drawFragment() {
        // For example, 97 percent on time gives the subtitle "97%".
        String subtitle = String.valueOf(paymentHist.getOnTimePerct()) + "%";
        ((TextView) rootView.findViewById(R.id.cred_high_impact)).setVisibility(View.VISIBLE);
        Integer percentageDelta = paymentHist.getOnTimePerctDelta();
        ((TrendView) rootView.findViewById(R.id.credit_delta)).setValue(percentageDelta);
        drawFragment(getTitle(), subtitle, getFactorStatus(), Color.parseColor(currentBand.getColor()), tip.getText(), rootView);
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        // Opens the same detail screen and key 956 as the payment section tap in
        // MinCreditScoreFragment. Parent and scope come from the tracking name "credit_score".
        i.setClassName(activity, MintConstants.ACTIVITY_CREDIT_SCORE_DETAIL);
        i.putExtra("detailScreenKey", 956);
        i.putExtra("parent", getSegmentTrackingName());
        i.putExtra("scope_area",getSegmentTrackingName());
        Reporter.getInstance(getActivity()).reportEvent(new Event("CreditScoreFactorClicked").addProp("factor","onTimePayments"));
        startActivity(i);
    }

    @Override
    public String getTitle() {
        return getString(R.string.mint_payment_hist);
    }

    @Override
    public String getSegmentTrackingName() {
        return "credit_score";
    }

    @Override
    public String getTrackingName() {
        return "credit score/payment history";
    }
}
