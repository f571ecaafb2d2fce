/*
 * Summary card for credit usage. getData runs the base version and, when a vendor and a report are
 * both present, reads report section 0 as the usage section, then its current band and the
 * vendor's band list for that section. setSummaryField shows the usage percentage and title.
 * Tapping the card menu opens a learn-more dialog listing those bands with the current one.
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

public class CreditUsageSummaryFragment extends CreditDetailSummaryBaseFragment {
    private CreditSectionDto.Usage creditUsage;
    private BandDto currentBand;
    private List<BandDto> bands;

    @Override
    public void handleData() {
        // Reads the same section index (0) that getData uses.
        creditUsage = (CreditSectionDto.Usage) creditReport.getSection(0);
    }

    @Override
    protected String getIACCardName(){
        return getString(R.string.iac_credit_utilization);
    }

    @Override
    protected boolean shouldDrawFragment(){
        return creditReport != null && creditUsage !=null;
    }

    @Override
    protected void setSummaryField() {
        // The percentage is turned into text and put into the shared format string, e.g. 42 is
        // passed as "42".
        String numberDigits = String.valueOf(creditUsage.getPercentage());

        tvSummaryValue.setText(String.format(getString(R.string.cs_on_time_percentage), numberDigits));
        cardTitle.setText(getString(R.string.mint_credit_usage));
    }
    @Override
    public void getData() {
        super.getData();
        VendorDto vendor = CreditDao.getInstance().getRelevantVendor();
        // Returning early leaves creditUsage, currentBand and bands at their earlier values.
        if (vendor == null || creditReport == null) {
            return;
        }
        creditUsage = (CreditSectionDto.Usage) creditReport.getSection(0);
        // The band lookup needs the usage section's band id, so nothing more is read without it.
        if (creditUsage == null) return;
        currentBand = vendor.getBandForSection(0, creditUsage.getBandId());
        bands = vendor.getBandsForSection(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.card_menu){
            FragmentManager fm = getFragmentManager();
            fm.beginTransaction().commit();
            CreditReportLearnMoreDialog dialog = new CreditReportLearnMoreDialog();
            // The dialog gets the band list, the current band, section 0 and a percent sign
            // string; both band fields can still be null if getData returned early.
            dialog.setBands(bands, currentBand, 0, "%");
            dialog.setInfo(R.string.mint_credit_about_credit_usage, R.string.mint_credit_about_credit_usage_text);
            dialog.show(fm, "acctHistLMDialog");
            trackCardTapped(getMixpanelCardName());
        }
    }
}
