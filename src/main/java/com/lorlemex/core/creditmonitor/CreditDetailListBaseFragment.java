/*
 * Base for the credit detail list cards. It inflates a shared list layout, loads the credit report
 * view model, passes it to the subclass's handleData, and supplies a divider helper for building
 * rows. getData blocks its calling thread until the service answers or five seconds pass.
 */
package com.lorlemex.core.creditmonitor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.intuit.service.ServiceCaller;
import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.data.service.creditReports.viewModel.CreditReportViewModel;
import com.lorlemex.data.service.creditReports.viewModel.CreditReportViewModelService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The base fragment for list fragments
 */

public abstract class CreditDetailListBaseFragment
  extends BaseCardFragment
{
    /**
     * Set from the activity in onCreate; addDivider and the subclass row views use it, so they
     * must not run before onCreate.
     */
    protected Context context;
    protected LinearLayout listContainerLayout;
    protected View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.mint_credit_details_list_fragment, root, false);
        return rootView;
    }

    /**
     * Loads the credit report view model, waiting up to five seconds for the result.
     */
    @Override
    public void getData()
    {
        // A count of one, so either callback releases the waiting thread.
        final CountDownLatch latch = new CountDownLatch(1);
        CreditReportViewModelService.getInstance(getActivity()).get(new ServiceCaller<CreditReportViewModel>() {
            @Override
            public void success(CreditReportViewModel model) {
                // handleData runs before the count drops, so once await returns after a success
                // the subclass state is already filled in.
                handleData(model);
                latch.countDown();
            }

            @Override
            public void failure(Exception ex) {
                // On failure the subclass gets nothing and keeps whatever data it already had.
                ex.printStackTrace();
                latch.countDown();
            }
        });
        try {
            // The boolean result is ignored, so a timeout returns the same way as a reply. An
            // interrupt is caught and also just ends the wait. A reply that arrives after the
            // timeout still calls handleData later.
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException ex) {
        }
    }

    protected abstract void handleData(final CreditReportViewModel model);

    protected void addDivider(LinearLayout layout)
    {
        ImageView lineView = new ImageView(context);
        // Full width, with the height taken from m2t_divider_height and truncated to whole pixels
        // by the int cast.
        lineView.setLayoutParams(new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.m2t_divider_height)));
        lineView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mint_cs_divider));
        layout.addView(lineView);
    }

    @Override
    protected String getMixpanelCardName()
    {
        return "";
    }
    
    @Override
    public String getSegmentTrackingName() {
        return "credit_score";
    }

}
