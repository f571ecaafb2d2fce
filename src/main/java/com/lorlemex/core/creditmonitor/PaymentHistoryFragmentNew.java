/*
 * Builds the payment-history card from section 1 of the latest credit report, using the
 * paymentHist field inherited from CreditFactorsFragment. getData looks up the section's band
 * through the vendor, attaches the previous report's section for the delta, and takes the band's
 * first tip. shouldDrawFragment requires all three. drawFragment shows the on-time percentage, its
 * change, and the band's title, color and tip. A tap opens the credit score detail activity with a
 * fixed screen key.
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

public class PaymentHistoryFragmentNew extends CreditFactorsFragment {

    @Override
    public void getData() {
        VendorDto vendor = CreditDao.getInstance().getRelevantVendor();
        CreditReportDto creditReportDto = CreditDao.getInstance().getLatestReport();
        if(vendor != null && creditReportDto != null) {
            paymentHist = (CreditSectionDto.Payments) creditReportDto.getSection(1);
            // Without a payments section the method stops before touching the band or tip, and
            // shouldDrawFragment returns false.
            if (paymentHist == null) return;
            currentBand = vendor.getBandForSection(1, paymentHist.getBandId());

            // fetch the delta from prev report
            CreditReportDto prevReportDto = CreditDao.getInstance().getPrevReport();
            if (prevReportDto != null){
                paymentHist.setDelta((CreditSectionDto.Payments) prevReportDto.getSection(1));
            }

            if(currentBand != null) {
                tip = currentBand.getTips().get(0);
            }
        }

    }

    @Override
    protected boolean shouldDrawFragment() {
        return paymentHist != null && currentBand != null && tip != null;
    }

    @Override
    protected String getMixpanelCardName() {
        return getString(R.string.mint_payment_hist);
    }

    @Override
    public void drawFragment() {
        // For example, an on-time percentage of 98 is labelled "98%".
        String topRightNumber = String.valueOf(paymentHist.getOnTimePerct()) + "%";

        TextView tvImpact = (TextView) rootView.findViewById(R.id.cred_high_impact);
        tvImpact.setVisibility(View.VISIBLE);

        Integer delta = paymentHist.getOnTimePerctDelta();

        TrendView scoreDeltaTV = (TrendView) rootView.findViewById(R.id.credit_delta);
        // Unlike the usage card, neither moreIsBetter nor the percentage flag is set here, so both
        // keep whatever value the TrendView already holds.
        scoreDeltaTV.setValue(delta);
        drawFragment(getString(R.string.mint_payment_hist), topRightNumber, currentBand.getTitle().toUpperCase(), Color.parseColor(currentBand.getColor()), tip.getText(), rootView);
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

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClassName(activity, MintConstants.ACTIVITY_CREDIT_SCORE_DETAIL);
        // Only this screen key differs from the usage card's tap handler.
        intent.putExtra("detailScreenKey", 956);
        startActivity(intent);
    }
}
