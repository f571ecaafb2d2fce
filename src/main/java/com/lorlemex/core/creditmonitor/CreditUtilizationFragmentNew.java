/*
 * Builds the credit-usage card of the credit factors screen from section 0 of the latest credit
 * report and the vendor's band rules. getData fills creditUtil, currentBand, tip and the advice
 * list. shouldDrawFragment checks that all four are present. drawFragment then renders the
 * percentage, its change since the previous report, and the band's title, color and first tip
 * through the inherited drawFragment helper. A tap opens the credit score detail activity.
 */
package com.lorlemex.core.creditmonitor;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.dto.VendorDto;
import com.lorlemex.data.mm.dao.AdviceDao;
import com.lorlemex.data.mm.dao.CreditDao;
import com.lorlemex.data.mm.dto.AdviceDto;
import com.lorlemex.data.mm.dto.CreditReportDto;
import com.lorlemex.data.mm.dto.CreditSectionDto;

import java.util.List;

public class CreditUtilizationFragmentNew extends CreditFactorsFragment {
    protected CreditSectionDto.Usage creditUtil;
    protected List<AdviceDto> adviceDtoList;

    @Override
    public void getData() {
        VendorDto vendor = CreditDao.getInstance().getRelevantVendor();
        CreditReportDto creditReportDto = CreditDao.getInstance().getLatestReport();
        if(vendor != null && creditReportDto != null) {
            // Section 0 is cast to the usage type, and the same index is read from the previous
            // report below so the delta compares like with like.
            creditUtil = (CreditSectionDto.Usage) creditReportDto.getSection(0);
            // With no usage section, creditUtil is null and shouldDrawFragment returns false
            // whatever else is set.
            if (creditUtil == null) return;
            currentBand = CreditDao.getInstance().getRelevantVendor().getBandForSection(0, creditUtil.getBandId());

            // fetch the delta from last report
            CreditReportDto prevReportDto = CreditDao.getInstance().getPrevReport();
            if (prevReportDto != null){
                // setDelta gets the previous usage section so that getPercentageDelta can supply
                // the change drawn in drawFragment.
                creditUtil.setDelta((CreditSectionDto.Usage) prevReportDto.getSection(0));
            }


            if(currentBand != null) {
                tip = currentBand.getTips().get(0);
                // Advice DTOs are loaded only when a band was found, so a missing band also keeps
                // the card from drawing.
                adviceDtoList = AdviceDao.getInstance().getAllDtos();
            }
        }

    }

    @Override
    protected String getMixpanelCardName() {
        return getString(R.string.mint_credit_usage);
    }

    @Override
    protected boolean shouldDrawFragment() {
        return creditUtil != null && currentBand != null && tip != null && adviceDtoList != null;
    }

    @Override
    public void drawFragment() {

        // For example, a percentage of 23 becomes the label "23%".
        String topRightNumber = String.valueOf(creditUtil.getPercentage()) + "%";

        TextView tvImpact = (TextView) rootView.findViewById(R.id.cred_high_impact);
        tvImpact.setVisibility(View.VISIBLE);
        Integer delta = creditUtil.getPercentageDelta();

        TrendView scoreDeltaTV = (TrendView) rootView.findViewById(R.id.credit_delta);
        // Usage is the card that sets moreIsBetter to false; payment history leaves the TrendView
        // setting as it is.
        scoreDeltaTV.setMoreIsBetter(false);
        scoreDeltaTV.setValue(delta);
        // Color.parseColor throws IllegalArgumentException if the band color string is not a
        // recognized color.
        drawFragment(getString(R.string.mint_credit_usage), topRightNumber, currentBand.getTitle().toUpperCase(), Color.parseColor(currentBand.getColor()), tip.getText(), rootView);
    }

    @Override
    public String getTitle() {
        return getString(R.string.mint_credit_usage);
    }

    @Override
    public String getSegmentTrackingName() {
        return "credit_score";
    }

    @Override
    public String getTrackingName() {
        return "credit score/credit usage";
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClassName(activity, MintConstants.ACTIVITY_CREDIT_SCORE_DETAIL);
        intent.putExtra("detailScreenKey", 917);
        startActivity(intent);
    }

}
