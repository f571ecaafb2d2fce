/*
 * Summary card for average credit age, built from section 2 of the credit report. handleData keeps
 * the section so setSummaryField can show the average age converted from months to years. getData
 * loads the current band and, only when one is found, the full band list for the learn-more dialog
 * opened from the card menu. The card is drawn only when both the report and the section are
 * present.
 */
package com.lorlemex.core.creditmonitor;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorlemex.core.R;
import com.lorlemex.data.dto.BandDto;
import com.lorlemex.data.dto.VendorDto;
import com.lorlemex.data.mm.dao.CreditDao;
import com.lorlemex.data.mm.dto.CreditSectionDto;
import com.lorlemex.data.util.MintFormatUtils;

import java.util.List;

public class CreditAgeSummaryFragment extends CreditDetailSummaryBaseFragment {

    private List<BandDto> bands;
    private BandDto currentBand;
    private CreditSectionDto.Age ageOfCredit;
    /**
     * Set by handleData, while ageOfCredit is set by getData; both hold section 2 of the report.
     */
    private CreditSectionDto.Age creditAges;

    @Override
    public void handleData() {
        creditAges = (CreditSectionDto.Age) creditReport.getSection(2);
    }
    @Override
    protected String getIACCardName() {
        return getString(R.string.iac_avg_credit);
    }

    @Override
    protected boolean shouldDrawFragment() {
        // This guard is what lets setSummaryField dereference creditAges.
        return ((creditReport != null) && (creditAges != null));
    }

    @Override
    protected void setSummaryField() {
        //set the value on the summary info view
        int creditreportAverageAge = creditAges.getAverage();
        // The average is passed as a month count and shown as years text.
        tvSummaryValue.setText(MintFormatUtils.convertMonthsToYears(creditreportAverageAge, false));
        cardTitle.setText(R.string.mint_avg_credit_age);
    }

    @Override
    public void getData() {
        super.getData();
        // With no vendor or no report, bands and currentBand stay null.
        final VendorDto relevantVendor = CreditDao.getInstance().getRelevantVendor();
        if (relevantVendor == null || creditReport == null) {
            return;
        }
        ageOfCredit = (CreditSectionDto.Age) (creditReport
            .getSection(2));
        if (ageOfCredit == null) {
            return;

        }
        // The band is chosen by the section's band id.
        currentBand = relevantVendor.getBandForSection(2,
            ageOfCredit.getBandId());
        if (currentBand == null) {
            return;
        }
        // Unlike the accounts card, bands is loaded only after a current band is found.
        bands = relevantVendor.getBandsForSection(2);
    }

    @Override
    public void onClick(View view) {
        // Only the card menu opens the dialog.
        if (R.id.card_menu == view.getId()) {
            FragmentManager manager = getFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.commit();
            CreditReportLearnMoreDialog dialog = new CreditReportLearnMoreDialog();
            // Passes section 2 and the " years" suffix along with the bands.
            dialog.setBands(bands, currentBand, 2, " years");
            dialog.setInfo(R.string.mint_credit_about_age_of_credit,
                R.string.mint_credit_about_age_of_credit_text);
            // Uses the same dialog tag as the accounts history card.
            dialog.show(manager, "acctHistLMDialog");
            trackCardTapped(getMixpanelCardName());
        }
    }

}
