/*
 * Shows the credit-inquiries summary card. handleData takes section 4 of the shared credit report,
 * and shouldDrawFragment allows drawing only when both the report and that section exist.
 * setSummaryField then writes the inquiry count and the title. getData looks up the relevant
 * vendor's current band and full band list for the same section, and onClick passes them to a
 * learn-more dialog when the card menu is tapped.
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

public class CreditInquirySummaryFragment extends CreditDetailSummaryBaseFragment {

    private CreditSectionDto.Inquiries creditInquiries;
    private BandDto currentBand;
    private List<BandDto> bands;

    @Override
    public void handleData() {
        // Section 4 is the inquiries section; the same number selects the bands in getData and the
        // dialog's section in onClick.
        creditInquiries = (CreditSectionDto.Inquiries) creditReport.getSection(4);
    }

    @Override
    protected boolean shouldDrawFragment() {
        return creditReport != null && creditInquiries != null;
    }

    @Override
    protected void setSummaryField() {
        // The count is shown as a plain decimal string, so 3 inquiries display as "3".
        int numRecentInquiries = creditInquiries.getInquiries();
        String sNumRecentInquiries = String.valueOf(numRecentInquiries);
        this.tvSummaryValue.setText(sNumRecentInquiries);
        this.cardTitle.setText(R.string.mint_credit_inquiries);
    }

    protected String getIACCardName() {
        return getString(R.string.iac_credit_inquiries);
    }

    public void getData() {
        super.getData();
        VendorDto vendor = CreditDao.getInstance().getRelevantVendor();
        // Either early return leaves currentBand and bands at their earlier values, null on a
        // first load, and onClick passes those to the dialog.
        if (vendor == null || creditReport == null) return;

        creditInquiries = (CreditSectionDto.Inquiries) creditReport.getSection(4);
        if (creditInquiries == null) return;
        // Picks the band whose id matches the report's band id; bands keeps every band of the
        // section so the dialog can place the current one among them.
        this.currentBand = CreditDao.getInstance().getRelevantVendor().getBandForSection(4, creditInquiries
                .getBandId());
        this.bands = vendor.getBandsForSection(4);
        if(currentBand == null) return;
    }

    @Override
    public void onClick(View v) {
        // Only the card menu opens the dialog; other clicks do nothing.
        if (v.getId() == R.id.card_menu) {
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().commit();

            CreditReportLearnMoreDialog creditReportLearnMoreDialog = new CreditReportLearnMoreDialog();
            // The three-argument form sends a null unit string, unlike the payment-history card,
            // which passes "%".
            creditReportLearnMoreDialog.setBands(bands, currentBand, 4);
            creditReportLearnMoreDialog.setInfo(R.string.mint_credit_about_credit_inquiries,
                    R.string.mint_credit_about_credit_inquiries_text);
            creditReportLearnMoreDialog.show(fragmentManager, "acctHistLMDialog");
            trackCardTapped(getMixpanelCardName());
        }
    }
}
