/*
 * Shows a credit-card offer on the credit score screen, in either an experiment cash-back layout
 * or a control layout. onViewCreated binds the views, subscribes to the shared
 * CreditScoreOfferViewModel singleton and tries to build and render. The model is only built once
 * update has received a Boolean notification, which supplies the experiment flag and sets isReady.
 * Each notification while the fragment is added re-runs populateDataIntoView, which does nothing
 * until the model reports shouldShowAd. The subscription ends in onDestroy.
 */
package com.intuit.beyond.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.cardview.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.intuit.beyond.BUPOffer;
import com.intuit.beyond.BaseOfferFragment;
import com.intuit.beyond.util.OffersUtil;
import com.intuit.beyond.viewModels.CreditScoreOfferViewModel;
import com.lorlemex.shared.R;
import com.lorlemex.util.VolleySingleton;

import java.util.Observable;
import java.util.Observer;

import org.apache.commons.lang3.StringUtils;

public class CreditScoreOfferFragment extends BaseOfferFragment implements Observer
{
    private CardView cardView;
    private LinearLayout cashBackLayout;
    private LinearLayout creditControlLayout;
    private CreditScoreOfferViewModel creditScoreOfferViewModel;
    private ImageView ivCreditOfferInfo;
    private View rootView;
    private TextView tvSavings;
    private TextView tvSavingsBasedOn;
    private NetworkImageView ivCreditCardImage;
    private NetworkImageView controlCard_ivCreditCardImage;
    private Button btnCreditApplyNow;
    private TextView tvAdDisclosure;
    /**
     * Set by the host through setYearlyExpenses; it reaches the model as yearly spend only inside
     * setupViewModelWithOffers, so a change after the model is built has no effect until the next
     * build.
     */
    private int yearlyExpenses;
    private TextView controlCard_tvCTA;
    private TextView creditCardHeadline;
    private TextView creditCardDescription;
    private TextView ratesAndFees;
    private String advertiserDisclosure;
    /**
     * False until the first Boolean notification arrives in update; it gates buildModel.
     */
    private boolean isReady;
    /**
     * Copied from the Boolean notification and handed to the model; the layout itself is chosen by
     * the model's shouldShowABTestAd, not by reading this field.
     */
    private boolean shouldShowExperiment;
    private Activity activity;
    /**
     * Cached in populateDataIntoView; stays null until the card has rendered once.
     */
    private BUPOffer offer;

    public CreditScoreOfferFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Kept for the click listeners and dialogs, which run after this method has returned.
        this.activity = getActivity();
        rootView = inflater.inflate(R.layout.credit_score_offer_card, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        cardView = view.findViewById(R.id.offer_card_view);
        cashBackLayout = view.findViewById(R.id.cashbackOfferLayout);
        creditControlLayout = view.findViewById(R.id.controlOfferLayout);
        ivCreditOfferInfo = view.findViewById(R.id.ivCreditOfferInfo);
        tvSavings = view.findViewById(R.id.tvSavingsAmount);
        tvSavingsBasedOn = view.findViewById(R.id.tvSavingsBasedOn);
        ivCreditCardImage = view.findViewById(R.id.ivCreditCardImage);
        controlCard_ivCreditCardImage = view.findViewById(R.id.controlCard_ivCreditCardImage);
        btnCreditApplyNow = view.findViewById(R.id.btnCreditApplyNow);
        tvAdDisclosure = view.findViewById(R.id.tvAdDisclosure);
        controlCard_tvCTA = view.findViewById(R.id.controlCard_tvCTA);
        creditCardHeadline = view.findViewById(R.id.controlCard_tvHeadline);
        creditCardDescription = view.findViewById(R.id.tvDescription);
        ratesAndFees = view.findViewById(R.id.controlCard_ratesAndfees);
        advertiserDisclosure = getString(R.string.mint_credit_offer_advertiser_disclosure);

        creditScoreOfferViewModel = CreditScoreOfferViewModel.getInstance();
        activity.setTitle(R.string.mint_credit_score);
        // Subscribes before the build and render calls, so any later notification from the
        // singleton reaches update.
        creditScoreOfferViewModel.addObserver(this);

        // On a fresh instance isReady is false, so no build happens here; rendering waits for the
        // Boolean notification.
        setupViewModelWithOffers(activity);
        // Renders at once if the singleton already reports an ad to show, for example from an
        // earlier build.
        populateDataIntoView();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // onDestroy can run without onViewCreated having assigned the model.
        if (creditScoreOfferViewModel != null)
        {
            creditScoreOfferViewModel.deleteObserver(this);
        }
    }

    /**
     * The experiment flag and yearly spend are set before buildModel so the build uses them;
     * without context of isReady this is a no-op.
     */
    public void setupViewModelWithOffers(Context context)
    {
        if(creditScoreOfferViewModel != null && isReady)
        {
            creditScoreOfferViewModel.setShouldShowExperiment(getShouldShowExperiment());
            creditScoreOfferViewModel.setYearlySpend(getYearlyExpenses());
            creditScoreOfferViewModel.buildModel(context);
        }
    }

    public boolean isReadyToRender()
    {
        return (creditScoreOfferViewModel != null && creditScoreOfferViewModel.shouldShowAd());
    }

    public void populateDataIntoView()
    {
        // cardView is null before onViewCreated has run, so a notification arriving that early is
        // ignored.
        if (cardView == null || !isReadyToRender())
            return;

        cardView.setVisibility(View.VISIBLE);
        offer = creditScoreOfferViewModel.getOffer();

        // Both branches reset every visibility they touch, so re-rendering can switch between the
        // layouts.
        if (creditScoreOfferViewModel.shouldShowABTestAd())
        {
            populateViewForExperiment();
        }
        else
        {
            populateViewForControl();
        }

        // In the control branch tvAdDisclosure has just been switched to the control card's
        // disclosure view, so this listener goes on that view. The experiment branch switches it
        // to the experiment card's disclosure view.
        tvAdDisclosure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.mint_credit_paid_advertiser_disclosure)
                        .setMessage(advertiserDisclosure)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });
    }

    /**
     * Null until populateDataIntoView has rendered the card.
     */
    @Override
    public BUPOffer getOffer()
    {
        return offer;
    }

    /**
     * Returns the card, not the inflated root, so hosts measure or show only the card.
     */
    @Override
    public View getRootView()
    {
        return cardView;
    }

    private void populateViewForExperiment()
    {
        // Rebinds to the experiment card's disclosure view, because an earlier control render may
        // have pointed the field at the control card's view.
        tvAdDisclosure = rootView.findViewById(R.id.tvAdDisclosure);
        cashBackLayout.setVisibility(View.VISIBLE);
        creditControlLayout.setVisibility(View.GONE);

        ivCreditOfferInfo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showOfferInfoDialog(activity);
            }
        });

        // A null URL leaves whatever image the view already had.
        if(creditScoreOfferViewModel.getImageUrl() != null)
        {
            ivCreditCardImage.setImageUrl(creditScoreOfferViewModel.getImageUrl(), VolleySingleton.getInstance(activity).getImageLoader());
        }

        // Reset to visible first because an earlier render may have hidden it. Only the exact
        // string "0" hides the line; a value such as "150" is formatted into the dollar-amount
        // string.
        tvSavings.setVisibility(View.VISIBLE);
        if(!StringUtils.equals("0", creditScoreOfferViewModel.getCashBackAmount()))
            tvSavings.setText(getString(R.string.cs_offer_dollar_amount, creditScoreOfferViewModel.getCashBackAmount()));
        else
            tvSavings.setVisibility(View.GONE);

        tvSavingsBasedOn.setVisibility(View.VISIBLE);
        // The yearly spend is formatted by the model; a blank result hides the "based on" line.
        if(StringUtils.isNotBlank(
                creditScoreOfferViewModel.getFormattedDollarAmount(creditScoreOfferViewModel.getYearlySpend())))
            tvSavingsBasedOn.setText(String.format(getString(R.string.cs_offer_based_on),
                    creditScoreOfferViewModel.getFormattedDollarAmount(creditScoreOfferViewModel.getYearlySpend())));
        else
            tvSavingsBasedOn.setVisibility(View.GONE);

        btnCreditApplyNow.setVisibility(View.VISIBLE);
        // The model's CTA text only decides whether the button shows; its label is always the
        // fixed view-details string.
        if (StringUtils.isNotBlank(creditScoreOfferViewModel.getCallToActionText()))
        {
            btnCreditApplyNow.setText(getString(R.string.cs_offer_view_details_cta));
            btnCreditApplyNow.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Checked again at click time because the singleton's offer can change after
                    // rendering.
                    if (creditScoreOfferViewModel != null && creditScoreOfferViewModel.getOffer() != null)
                    {
                        OffersUtil.trackOfferInIACAndSplunk(getContext(),
                                "credit_score_smart_ad_more_details_clicked",
                                creditScoreOfferViewModel.getOffer());
                        // Opens the detail screen by class name, passing the origin, two fixed
                        // flags and the offer itself as extras.
                        Intent intent = new Intent();
                        intent.setClassName(activity, "com.lorlemex.core.offers.CreditCardDetailActivity");
                        intent.putExtra("AdViewOrigin", "InLineCreditScore");
                        intent.putExtra("hasCreditScoreExtra", true);
                        intent.putExtra("userNotRegistered", false);
                        intent.putExtra("adExtra", creditScoreOfferViewModel.getOffer());
                        activity.startActivity(intent);
                    }
                }
            });
        }
        else
        {
            btnCreditApplyNow.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the experiment branch, this uses the model's headline, description and CTA text
     * directly as labels.
     */
    private void populateViewForControl()
    {
        cashBackLayout.setVisibility(View.GONE);
        creditControlLayout.setVisibility(View.VISIBLE);

        if(creditScoreOfferViewModel.getImageUrl() != null)
        {
            controlCard_ivCreditCardImage.setImageUrl(creditScoreOfferViewModel.getImageUrl(), VolleySingleton.getInstance(activity).getImageLoader());
        }

        creditCardHeadline.setText(creditScoreOfferViewModel.getHeadline());
        creditCardDescription.setText(creditScoreOfferViewModel.getDescription());

        // Both views are made visible first so a previous render's GONE does not stick when data
        // is now present.
        ratesAndFees.setVisibility(View.VISIBLE);
        controlCard_tvCTA.setVisibility(View.VISIBLE);
        if (StringUtils.isNotBlank(creditScoreOfferViewModel.getRatesAndFees()))
        {
            // The label is fixed; the URL returned by getRatesAndFees is what gets opened on
            // click.
            ratesAndFees.setText(R.string.mint_credit_rates_fees);
            ratesAndFees.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (creditScoreOfferViewModel != null)
                    {
                        OffersUtil.launchUrl(activity, creditScoreOfferViewModel.getRatesAndFees());
                    }
                }
            });
        }
        else
        {
            ratesAndFees.setVisibility(View.GONE);
        }

        if (StringUtils.isNotBlank(creditScoreOfferViewModel.getCallToActionText()))
        {
            controlCard_tvCTA.setText(creditScoreOfferViewModel.getCallToActionText());
            controlCard_tvCTA.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (creditScoreOfferViewModel != null && creditScoreOfferViewModel.getOffer() != null)
                    {
                        OffersUtil.onClickOffer(activity, creditScoreOfferViewModel.getOffer());
                    }
                }
            });
        }
        else
        {
            controlCard_tvCTA.setVisibility(View.GONE);
        }
        // Reassigned last so that populateDataIntoView attaches the disclosure listener to the
        // control card's disclosure view.
        tvAdDisclosure = rootView.findViewById(R.id.controlCard_tvAdDisclosure);
    }

    /**
     * Uses the AppCompat light alert theme and a single close button that only dismisses.
     */
    private void showOfferInfoDialog(Context context)
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context,
                R.style.Theme_AppCompat_Light_Dialog_Alert);
        dialogBuilder.setPositiveButton(context.getString(R.string.close),
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
        dialogBuilder.setMessage(context.getString(R.string.cs_offer_info));
        dialogBuilder.create().show();
    }

    public boolean getShouldShowExperiment()
    {
        return shouldShowExperiment;
    }

    /**
     * Only read in setupViewModelWithOffers, so it should be set before the Boolean notification
     * triggers the build.
     */
    public void setShouldShowExperiment(boolean shouldShowExperiment)
    {
        this.shouldShowExperiment = shouldShowExperiment;
    }

    public int getYearlyExpenses()
    {
        return yearlyExpenses;
    }

    public void setYearlyExpenses(int yearlyExpenses)
    {
        this.yearlyExpenses = yearlyExpenses;
    }

    @Override
    public int getIndex()
    {
        // Always 0.
        return 0;
    }

    /**
     * isAdded guards against touching resources or the activity after detach. A Boolean payload
     * sets the experiment flag, marks the fragment ready and builds the model; any other payload,
     * including null, only re-renders. In both cases rendering still waits for shouldShowAd.
     */
    @Override
    public void update(Observable observable, Object data)
    {
        // Fragment has to be attached to an activity.
        if (isAdded())
        {
            /*
               If the data returned from the viewModel is a boolean that signifies which experiment is picked
               which in turn decides the view,
               Else we show the view based on data returned from the view model
             */
            if(data != null && data instanceof Boolean)
            {
                setShouldShowExperiment((Boolean) data);
                isReady = true;
                setupViewModelWithOffers(activity);
            }
            populateDataIntoView();
        }
    }
}
