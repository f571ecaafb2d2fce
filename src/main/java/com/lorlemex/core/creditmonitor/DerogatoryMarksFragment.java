/*
 * Shows the derogatory marks credit factor card. getData loads the relevant vendor and latest
 * report from CreditDao, then takes section 5 of the report with its band, the band list and the
 * band's first tip, and attaches the change since the previous report. shouldDrawFragment requires
 * the marks, band and tip before drawFragment can use them. onClick sets the trend view from the
 * stored delta, then opens a learn-more dialog listing the section's bands.
 */
package com.lorlemex.core.creditmonitor;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorlemex.core.R;
import com.lorlemex.data.dto.BandDto;
import com.lorlemex.data.dto.VendorDto;
import com.lorlemex.data.mm.dao.CreditDao;
import com.lorlemex.data.mm.dto.CreditReportDto;
import com.lorlemex.data.mm.dto.CreditSectionDto.Derogatory;

import java.util.List;

public class DerogatoryMarksFragment extends CreditFactorsFragment {

    protected List<BandDto> bands;
    private Derogatory derogatoryMarks;

    @Override
    public void getData() {
        VendorDto vendorDto = CreditDao.getInstance().getRelevantVendor();
        CreditReportDto creditReportDto = CreditDao.getInstance().getLatestReport();
        View derogMarksFragment = rootView.findViewById(R.id.csDerogatoryMarksFragment);

        // Without a vendor or report, only the title is drawn and the card can't be clicked; the
        // else branch restores clicking when a later load succeeds.
        if (vendorDto == null || creditReportDto == null) {
            drawFragment(getTitle(), rootView);
            derogMarksFragment.setClickable(false);
            return;
        } else {
            derogMarksFragment.setClickable(true);
        }

        // Get the Derogatory Marks Section (section 5) of report and trend if available
        derogatoryMarks = (Derogatory) creditReportDto.getSection(5);
        if (derogatoryMarks == null) {
            return;
        }
        currentBand = vendorDto.getBandForSection(5, derogatoryMarks.getBandId());
        bands = vendorDto.getBandsForSection(5);

        // Get trend data if it exists and set on derogatory marks
        CreditReportDto prevReportDto = CreditDao.getInstance().getPrevReport();
        // The delta is set only when a previous report exists.
        if (prevReportDto != null) {
            Derogatory prevDerogatoryMarks = (Derogatory) prevReportDto.getSection(5);
            derogatoryMarks.setDelta(prevDerogatoryMarks);
        }

        if (currentBand == null) {
            return;
        }

        // Only the band's first tip is shown.
        tip = currentBand.getTips().get(0);
    }

    @Override
    protected boolean shouldDrawFragment() {
        return (derogatoryMarks != null && currentBand != null && tip != null);
    }

    @Override protected String getMixpanelCardName() {
        return getTitle();
    }

    @Override
    public void drawFragment() {
        String derogatoryMarksValue = String.valueOf(derogatoryMarks.getTotal());

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // band color must be in a form it accepts.
        drawFragment(getTitle(), derogatoryMarksValue, getFactorStatus(),
                Color.parseColor(currentBand.getColor()), tip.getText(), rootView);

    }

    @Override
    public void onClick(View v) {

        // commit an empty transaction before showing the dialog
        FragmentManager fm = getFragmentManager();
        FragmentTransaction trans  = fm.beginTransaction();
        trans.commit();

        // delta is null when no marks were loaded, and that null is passed to the trend view.
        Integer delta = derogatoryMarks != null ? derogatoryMarks.getDelta() : null;

        TrendView trendView = ((TrendView)rootView.findViewById(R.id.credit_delta));
        trendView.setIsPercentage(false);
        // Fewer derogatory marks count as an improvement, so an increase is not shown as better.
        trendView.setMoreIsBetter(false);
        trendView.setValue(delta);

       CreditReportLearnMoreDialog dialog = new CreditReportLearnMoreDialog();

        // Section 5 again, so the dialog lists the derogatory marks bands and highlights the
        // current one.
        dialog.setBands(bands, currentBand, 5);
        dialog.setInfo(R.string.mint_credit_about_derogatory_marks,
                R.string.mint_credit_about_derogatory_marks_text);
        dialog.show(fm, "acctHistLMDialog");

        trackCardTapped(getMixpanelCardName());
    }

    @Override
    public String getTitle() {
        return getString(R.string.mint_derogatory_marks);
    }

    protected int getDelta() {
        return derogatoryMarks.getDelta();
    }

    @Override
    public String getSegmentTrackingName() {
        return "credit_score";
    }

    @Override
    public String getTrackingName(){
        return "credit score/derogatory marks";
    }
}
