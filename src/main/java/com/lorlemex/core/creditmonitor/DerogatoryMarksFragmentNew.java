/*
 * Builds the derogatory-marks card from section 5 of the latest credit report and the vendor's
 * bands for that section. getData stores the section, its current band, the full band list and the
 * band's first tip. shouldDrawFragment requires the section, the band and the tip. drawFragment
 * shows the total count with the band title, color and tip. Tapping the card fills the trend view
 * with the change since the previous report, opens a learn-more dialog with every band for section
 * 5, and records the tap.
 */
package com.lorlemex.core.creditmonitor;

import android.graphics.Color;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.lorlemex.core.R;
import com.lorlemex.data.dto.BandDto;
import com.lorlemex.data.dto.VendorDto;
import com.lorlemex.data.mm.dao.CreditDao;
import com.lorlemex.data.mm.dto.CreditReportDto;
import com.lorlemex.data.mm.dto.CreditSectionDto;

import java.util.List;

public class DerogatoryMarksFragmentNew extends CreditFactorsFragment {

    private CreditSectionDto.Derogatory derogatoryMarks;
    /**
     * All section-5 bands, kept so the learn-more dialog can show the full scale next to
     * currentBand.
     */
    private List<BandDto> bands;

    @Override
    public void getData() {
        VendorDto vendor = CreditDao.getInstance().getRelevantVendor();
        CreditReportDto creditReportDto = CreditDao.getInstance().getLatestReport();
        if(vendor != null && creditReportDto!= null) {
            derogatoryMarks = (CreditSectionDto.Derogatory) creditReportDto.getSection(5);
            // A report without a derogatory section leaves derogatoryMarks null, which on its own
            // keeps shouldDrawFragment false.
            if (derogatoryMarks == null) return;
            currentBand = vendor.getBandForSection(5, derogatoryMarks.getBandId());
            bands = vendor.getBandsForSection(5);

            // fetch the delta from last report
            CreditReportDto prevReportDto = CreditDao.getInstance().getPrevReport();
            if (prevReportDto != null) {
                // Passing the previous report's section lets getDelta return the change in marks
                // that onClick reads later.
                derogatoryMarks.setDelta((CreditSectionDto.Derogatory) prevReportDto.getSection(5));
            }


            if(currentBand != null) {
                tip = currentBand.getTips().get(0);
            }
        }
    }

    @Override
    protected boolean shouldDrawFragment() {
        return derogatoryMarks != null && currentBand != null && tip != null;
    }

    @Override
    protected String getMixpanelCardName() {
        return getString(R.string.mint_derogatory_marks);
    }

    @Override
    public void drawFragment() {
        // The label is a plain count with no percent sign, unlike the usage and payment cards.
        String topRightNumber = String.valueOf(derogatoryMarks.getTotal());
        drawFragment(getString(R.string.mint_derogatory_marks), topRightNumber, currentBand.getTitle().toUpperCase(), Color.parseColor(currentBand.getColor()), tip.getText(), rootView);
    }

    @Override
    public String getTitle() {
        return getString(R.string.mint_derogatory_marks);
    }

    @Override
    public String getSegmentTrackingName() {
        return "credit_score";
    }

    @Override
    public String getTrackingName() {
        return "credit score/derogatory marks";
    }

    @Override
    public void onClick(View v) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.commit();

        // The trend is set on tap rather than in drawFragment, and setIsPercentage(false) is used
        // because the value is a count of marks, not a percentage.
        Integer delta = derogatoryMarks.getDelta();
        TrendView scoreDeltaTV = (TrendView) rootView.findViewById(R.id.credit_delta);
        scoreDeltaTV.setIsPercentage(false);
        scoreDeltaTV.setMoreIsBetter(false);
        scoreDeltaTV.setValue(delta);
        CreditReportLearnMoreDialog learnMoreDialog = new CreditReportLearnMoreDialog();

        // Section index 5 is passed with the bands so the dialog works on the same section that
        // getData read.
        learnMoreDialog.setBands(bands, currentBand, 5);
        learnMoreDialog.setInfo(R.string.mint_credit_about_derogatory_marks, R.string.mint_credit_about_derogatory_marks_text);
        learnMoreDialog.show(fm, "acctHistLMDialog");

        // The tap is tracked under the same card name that getMixpanelCardName gives everywhere
        // else.
        trackCardTapped(getMixpanelCardName());
    }

}
