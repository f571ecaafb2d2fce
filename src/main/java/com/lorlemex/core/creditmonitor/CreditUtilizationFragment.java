/*
 * Credit factor card for credit usage. getData reads the vendor and latest report from CreditDao.
 * If either is missing, it shows the high-impact label, draws the card from its title alone and
 * makes it unclickable. Otherwise it takes the usage section, its band, a delta against the
 * previous report, the band's first tip and all advice items. drawFragment then shows the
 * percentage, a trend arrow where lower is better and the band color. A tap opens the credit score
 * detail screen and reports a factor click event.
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
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

import java.util.List;

public class CreditUtilizationFragment extends CreditFactorsFragment {
    protected CreditSectionDto.Usage creditUtil;
    protected List<AdviceDto> adviceDtoList;

    @Override
    public void getData() {
        VendorDto vendor = CreditDao.getInstance().getRelevantVendor();
        CreditReportDto creditReport = CreditDao.getInstance().getLatestReport();
        // Looked up once because both branches set its clickability.
        View csUtilizationFragmentView = rootView.findViewById(R.id.csUtilizationFragment);
        
        if (vendor == null || creditReport == null) {
            ((TextView) rootView.findViewById(R.id.cred_high_impact)).setVisibility(View.VISIBLE);
            drawFragment(getTitle(), rootView);
            csUtilizationFragmentView.setClickable(false);
        } else {
            csUtilizationFragmentView.setClickable(true);
            creditUtil = (CreditSectionDto.Usage) creditReport.getSection(0);
            // Returning here or below leaves currentBand, tip and adviceDtoList at their earlier
            // values, so shouldDrawFragment decides from whatever was set before.
            if (creditUtil == null) return;
            currentBand = CreditDao.getInstance().getRelevantVendor().getBandForSection(0, creditUtil.getBandId());
            CreditReportDto prevReport =  CreditDao.getInstance().getPrevReport();
            if (prevReport != null) {
                // The delta is computed against the previous report's usage section, and only when
                // a previous report exists.
                creditUtil.setDelta((CreditSectionDto.Usage) prevReport.getSection(0));
            }
            if (currentBand == null) return;
            // Takes the band's first tip; an empty tip list would throw here.
            tip = currentBand.getTips().get(0);
            adviceDtoList = AdviceDao.getInstance().getAllDtos();
        }
    }

    @Override
    protected String getMixpanelCardName() {
        return getTitle();
    }

    @Override
    protected boolean shouldDrawFragment(){
        // All four values must be present because drawFragment reads each of them without checks.
        return creditUtil != null && currentBand != null && tip != null && adviceDtoList != null;
    }

    @Override
    public void drawFragment() {
        // A percentage of 30 becomes the text "30%".
        String creditUtilStr = String.valueOf(creditUtil.getPercentage()) + '%';
        TextView highImpactTextView = (TextView)rootView.findViewById(R.id.cred_high_impact);
        highImpactTextView.setVisibility(View.VISIBLE);
        Integer delta = creditUtil.getPercentageDelta();
        TrendView mTrendView = (TrendView) rootView.findViewById(R.id.credit_delta);
        // Usage is better when lower, so a drop in the delta is shown as an improvement.
        mTrendView.setMoreIsBetter(false);
        mTrendView.setValue(delta);
        // The band color string is parsed here; Color.parseColor throws IllegalArgumentException
        // on a string it cannot read.
        int colorOutOf5and850 = Color.parseColor(currentBand.getColor());
        drawFragment(getTitle(), creditUtilStr, getFactorStatus(), colorOutOf5and850, tip.getText(), rootView);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClassName(activity, MintConstants.ACTIVITY_CREDIT_SCORE_DETAIL);
        intent.putExtra("detailScreenKey", 917);
        intent.putExtra("parent", getSegmentTrackingName());
        intent.putExtra("scope_area", "credit_score");
        // Reports the click as a factor event tagged with creditUsage before starting the detail
        // screen.
        Reporter
            .getInstance(getActivity())
            .reportEvent(new Event("CreditScoreFactorClicked")
                .addProp("factor", "creditUsage"));
        startActivity(intent);
    }

    @Override
    public String getTitle() {
        return getString(R.string.mint_credit_usage);
    }

    protected int getDelta(){
        // Requires creditUtil, which is set only by getData.
        return creditUtil.getPercentageDelta();
    }

    @Override
    public String getSegmentTrackingName() {
        return "credit_score";
    }

    @Override
    public String getTrackingName() {
        return "credit score/credit usage";
    }
}
