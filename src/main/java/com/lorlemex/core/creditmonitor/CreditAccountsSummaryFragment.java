/*
 * Summary card for account history, built from section 3 of the credit report. handleData keeps
 * that section so setSummaryField can show the total account count. getData looks up the relevant
 * vendor's band list and the current band for the same section. Those bands feed the learn-more
 * dialog that opens from the card menu. The card is drawn only when both the report and the
 * section are present.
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

import java.util.List;

public class CreditAccountsSummaryFragment extends CreditDetailSummaryBaseFragment {

    private BandDto currentBand;
    private List<BandDto> bands;
    /**
     * Set by getData, while creditAccounts is set by handleData; both hold section 3 of the
     * report.
     */
    private CreditSectionDto.Accounts accountHist;
    private CreditSectionDto.Accounts creditAccounts;

    @Override
    public void handleData() {
        // Assumes section 3 holds an Accounts object; a null section keeps the card from drawing.
        creditAccounts = (CreditSectionDto.Accounts) creditReport.getSection(3);
    }

    @Override
    protected String getIACCardName() {
        return getString(R.string.iac_account_history);
    }

    @Override
    protected boolean shouldDrawFragment() {
        // This guard is what lets setSummaryField dereference creditAccounts without a check.
        return ((creditReport != null) && (creditAccounts != null));
    }

    @Override
    protected void setSummaryField() {
        int totalAccounts = creditAccounts.getTotal();
        // The total is shown as a plain number, so a total of 7 displays as "7".
        tvSummaryValue.setText(String.valueOf(totalAccounts));
        cardTitle.setText(R.string.mint_acct_hist);
    }

    @Override
    public void getData() {
        // The base getData runs before creditReport is checked below.
        super.getData();
        VendorDto relevantVendor = CreditDao.getInstance().getRelevantVendor();
        // Any missing input leaves bands and currentBand null, and those values still reach the
        // dialog on a menu tap.
        if (relevantVendor == null || creditReport == null) {
            return;
        }
        accountHist = (CreditSectionDto.Accounts) creditReport.getSection(3);
        if (accountHist == null) {
            return;
        }
        // The current band is picked by the section's own band id; bands holds every band for
        // section 3.
        currentBand = relevantVendor.getBandForSection(3,
            accountHist.getBandId());
        bands = relevantVendor.getBandsForSection(3);
        if (currentBand == null) {
            return;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the card menu opens the dialog; other clicks are ignored.
        if (R.id.card_menu == view.getId()) {
            FragmentManager manager = getFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.commit();
            CreditReportLearnMoreDialog dialog = new CreditReportLearnMoreDialog();
            // Section 3 is passed along with the bands so the dialog shows the matching ranges.
            dialog.setBands(bands, currentBand, 3);
            dialog.setInfo(R.string.mint_credit_about_total_accounts,
                R.string.mint_credit_about_total_accounts_text);
            dialog.show(manager, "acctHistLMDialog");
            // The tap is tracked after the dialog is shown.
            trackCardTapped(getMixpanelCardName());
        }
    }

}
