/*
 * Shows the payment-history summary card with the on-time percentage from section 1 of the credit
 * report. handleData stores that section, shouldDrawFragment requires it, and setSummaryField
 * formats it into the card. getData reads section 1 again into a separate field and looks up the
 * vendor's current band and band list for it. onClick passes these to a learn-more dialog, with a
 * "%" unit, when the card menu is tapped.
 */
package com.lorlemex.core.creditmonitor;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.lorlemex.core.R;
import com.lorlemex.data.dto.BandDto;
import com.lorlemex.data.dto.VendorDto;
import com.lorlemex.data.mm.dao.CreditDao;
import com.lorlemex.data.mm.dto.CreditSectionDto;

import java.util.List;

public class CreditPaymentHistorySummaryFragment extends CreditDetailSummaryBaseFragment
        implements View.OnClickListener{

    private CreditSectionDto.Payments creditPayments;
    /**
     * Set only by getData and used only for the band lookup; the summary text reads creditPayments
     * instead.
     */
    private CreditSectionDto.Payments paymentHist;
    private BandDto currentBand;
    private List<BandDto> bands;

    @Override
    public void handleData() {
        creditPayments = (CreditSectionDto.Payments) creditReport
                                                    .getSection(1);
    }

    protected String getIACCardName() {
        return getString(R.string.iac_payment_history);
    }

    @Override
    protected boolean shouldDrawFragment() {
        return creditReport != null && creditPayments != null;
    }

    @Override
    protected void setSummaryField() {
        String sOnTimePercentage = String.valueOf(creditPayments.getOnTimePerct());
        // The string resource is the format pattern and takes the value as a String, so a
        // percentage of 97 is inserted as "97".
        this.tvSummaryValue
                .setText(String.format(getString(R.string.cs_on_time_percentage), sOnTimePercentage));
        this.cardTitle.setText(getString(R.string.mint_payment_hist));
    }

    public void getData() {
        super.getData();
        VendorDto vendor = CreditDao.getInstance().getRelevantVendor();
        // Without a vendor or a report, currentBand and bands keep their earlier values, null on a
        // first load, and the dialog receives those.
        if (vendor == null || creditReport == null) return;

        paymentHist = (CreditSectionDto.Payments) creditReport.getSection(1);
        if (paymentHist == null) return;
        // Uses the vendor fetched above, matching the report's band id within section 1.
        this.currentBand = vendor.getBandForSection(1,
                paymentHist.getBandId());
        this.bands = vendor.getBandsForSection(1);

        if(currentBand == null) return;
    }

    @Override
    public void onClick(View v) {
        // Only the card menu opens the dialog; other clicks do nothing.
        if (v.getId() == R.id.card_menu) {
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().commit();

            CreditReportLearnMoreDialog creditReportLearnMoreDialog = new CreditReportLearnMoreDialog();
            // The "%" unit string goes through the dialog to its score scale together with the
            // bands.
            creditReportLearnMoreDialog.setBands(bands, currentBand, 1, "%");
            creditReportLearnMoreDialog.setInfo(R.string.mint_credit_about_payment_history,
                    R.string.mint_credit_about_payment_history_text);
            creditReportLearnMoreDialog.show(fragmentManager, "acctHistLMDialog");
            trackCardTapped(getMixpanelCardName());
        }
    }
}
