/*
 * Shows a credit-card offer card on the credit score screen and observes the shared
 * CreditScoreOfferViewModel to fill it. The host sets the environment, experiment flag and yearly
 * expenses through the setters, and nothing is fetched until update receives a Boolean argument.
 * That argument overwrites the experiment flag, marks the fragment ready and asks the view model
 * to load an ad. When the view model later notifies with the loaded offer, update fills the card
 * using either the cash-back experiment layout or the control layout. The observer registered in
 * onViewCreated is removed in onDestroy.
 */
package com.intuit.beyond;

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
import com.intuit.beyond.util.OffersUtil;
import com.lorlemex.shared.R;
import com.lorlemex.util.VolleySingleton;

import java.util.Observable;
import java.util.Observer;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds its own rootView and offer fields, which hide the private ones in BaseFragment; the
 * overridden getters below return this class's values.
 */
public class CreditScoreOfferFragment extends BaseFragment implements Observer {

    /**
     * Captured in onCreateView and used for dialogs, the image loader and starting activities; it
     * is null before that.
     */
    private Activity activity;
    private View rootView;
    private boolean isProd;
    private boolean shouldShowExperiment;
    /**
     * Stays false until update gets a Boolean notification, so any setupViewModelWithOffers call
     * before then does nothing.
     */
    private boolean isReady;
    private BUPOffer offer;
    private LinearLayout cashBackLayout, creditControlLayout;
    private ImageView ivCreditOfferInfo;
    private TextView tvSavings, tvSavingsBasedOn, tvAdDisclosure, creditCardDescription, ratesAndFees;
    private Button btnCreditApplyNow;
    private CardView cardView;
    private NetworkImageView ivCreditCardImage, controlCard_ivCreditCardImage;
    private TextView controlCard_tvCTA, creditCardHeadline;

    /**
     * Loaded once in onViewCreated and used as the message of the disclosure dialog.
     */
    private String advertiserDisclosure;

    private CreditScoreOfferViewModel creditScoreOfferViewModel;

    /**
     * Copied into the view model as yearly spend only when setupViewModelWithOffers runs, so the
     * host must set it before the ready notification.
     */
    private int yearlyExpenses;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = getActivity();
        // With attachToRoot false, the container is used only for layout parameters, and the
        // returned view becomes this fragment's view.
        rootView = inflater.inflate(R.layout.credit_score_offer_card, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cardView = (CardView) view.findViewById(R.id.offer_card_view);

        cashBackLayout = (LinearLayout)view.findViewById(R.id.cashbackOfferLayout);
        creditControlLayout = (LinearLayout)view.findViewById(R.id.controlOfferLayout);

        ivCreditOfferInfo = (ImageView)view.findViewById(R.id.ivCreditOfferInfo);
        tvSavings = (TextView)view.findViewById(R.id.tvSavingsAmount);
        tvSavingsBasedOn = (TextView)view.findViewById(R.id.tvSavingsBasedOn);
        ivCreditCardImage = (NetworkImageView)view.findViewById(R.id.ivCreditCardImage);
        controlCard_ivCreditCardImage = (NetworkImageView)view.findViewById(R.id.controlCard_ivCreditCardImage);
        btnCreditApplyNow = (Button) view.findViewById(R.id.btnCreditApplyNow);
        tvAdDisclosure = (TextView)view.findViewById(R.id.tvAdDisclosure);

        controlCard_tvCTA = (TextView)view.findViewById(R.id.controlCard_tvCTA);
        creditCardHeadline = (TextView)view.findViewById(R.id.controlCard_tvHeadline);
        creditCardDescription = (TextView)view.findViewById(R.id.tvDescription);
        ratesAndFees = (TextView)view.findViewById(R.id.controlCard_ratesAndfees);


        advertiserDisclosure = getString(R.string.mint_credit_offer_advertiser_disclosure);

        // The singleton outlives this fragment and can already hold an offer from an earlier load,
        // which populateDataIntoView below can show at once.
        creditScoreOfferViewModel = CreditScoreOfferViewModel.getInstance();
        activity.setTitle(R.string.mint_credit_score);

        // Registers before setupViewModelWithOffers so that the notification from any load it
        // starts reaches this fragment.
        creditScoreOfferViewModel.addObserver(this);
        // On first creation isReady is still false, so this does nothing; if the view is
        // re-created after update has run, it starts a new load.
        setupViewModelWithOffers(activity);
        populateDataIntoView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (creditScoreOfferViewModel != null) {
            // The singleton keeps a reference to each observer, so without this it would keep
            // notifying a destroyed fragment.
            creditScoreOfferViewModel.deleteObserver(this);
        }
    }


    /**
     * The settings are copied before buildModel because the view model picks its format ID and its
     * site and page IDs from them. The method is skipped while the view model is unset or the
     * fragment is not ready.
     */
    public void setupViewModelWithOffers(Context context) {
        if (creditScoreOfferViewModel != null && isReady) {
            creditScoreOfferViewModel.setShouldShowExperiment(getShouldShowExperiment());
            creditScoreOfferViewModel.setYearlySpend(getYearlyExpenses());
            creditScoreOfferViewModel.setIsProd(getIsProd());
            creditScoreOfferViewModel.buildModel(context);
        }
    }


    /**
     * Needs creditScoreOfferViewModel to be assigned, which happens in onViewCreated; it returns
     * true only when an offer with a non-blank image URL is loaded.
     */
    public boolean isReadyToRender() {
        return creditScoreOfferViewModel.shouldShowAd();
    }


    public void populateDataIntoView() {
        // Fill with data
        if (cardView != null && isReadyToRender()) {
            cardView.setVisibility(View.VISIBLE);

            offer = creditScoreOfferViewModel.getOffer();

            // The experiment layout needs a positive yearly spend and a non-zero cash-back
            // multiplier; for example, a yearly spend of 0 falls back to the control layout.
            if (creditScoreOfferViewModel.shouldShowABTestAd()) {
                populateViewForExperiment();
            }
            else {
                populateViewForControl();
            }

            // This runs after the layout step because each layout method points tvAdDisclosure at
            // its own disclosure view, so the listener goes on the visible one.
            tvAdDisclosure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog alertDialog = new AlertDialog.Builder(activity)
                            .setTitle(R.string.mint_credit_paid_advertiser_disclosure)
                            .setMessage(advertiserDisclosure).setPositiveButton(
                                    android.R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create();
                    alertDialog.show();
                }
            });
        }
    }


    @Override
    public BUPOffer getOffer() {
        return offer;
    }


    @Override
    public View getRootView() {
        // Returns the card instead of the inflated root, so callers get the view that
        // populateDataIntoView shows.
        return cardView;
    }


    /**
     * Shows the cash-back layout with the card image, the estimated savings, the spend they are
     * based on and a details button.
     */
    private void populateViewForExperiment() {
        cashBackLayout.setVisibility(View.VISIBLE);
        creditControlLayout.setVisibility(View.GONE);
        // Points the disclosure field back at the experiment layout, undoing a switch made by an
        // earlier control-layout pass.
        tvAdDisclosure = (TextView)rootView.findViewById(R.id.tvAdDisclosure);

        ivCreditOfferInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOfferInfoDialog(activity);
            }
        });

        if (creditScoreOfferViewModel.getImageUrl() != null) {
            ivCreditCardImage.setImageUrl(
                    creditScoreOfferViewModel.getImageUrl(),
                    VolleySingleton.getInstance(activity).getImageLoader());
        }

        // Amount saved
        if (!StringUtils.equals("0", creditScoreOfferViewModel.getCashBackAmount())) {
            tvSavings.setVisibility(View.VISIBLE);
            tvSavings.setText(getString(R.string.cs_offer_dollar_amount,
                    creditScoreOfferViewModel.getCashBackAmount()));
        }
        else {
            tvSavings.setVisibility(View.GONE);
        }


        // Savings Based On
        if (StringUtils.isNotBlank(creditScoreOfferViewModel.getFormattedDollarAmount(
                creditScoreOfferViewModel.getYearlySpend())
        )) {
            tvSavingsBasedOn.setText(
                    String.format(
                            getString(R.string.cs_offer_based_on),
                            creditScoreOfferViewModel.getFormattedDollarAmount(
                                    creditScoreOfferViewModel.getYearlySpend())));
        }
        else {
            tvSavingsBasedOn.setVisibility(View.GONE);
        }

        // CTA
        if (StringUtils.isNotBlank(creditScoreOfferViewModel.getCallToActionText())) {
            btnCreditApplyNow.setVisibility(View.VISIBLE);
            btnCreditApplyNow.setText(getString(R.string.cs_offer_view_details_cta));
            btnCreditApplyNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the view model at click time, because a newer load clears the offer to
                    // null until its response arrives.
                    if (creditScoreOfferViewModel != null
                            && creditScoreOfferViewModel.getOffer() != null) {
                        OffersUtil.trackOfferInIACAndSplunk(getContext(),
                                "credit_score_smart_ad_more_details_clicked",
                                creditScoreOfferViewModel.getOffer());

                        Intent intent = new Intent();
                        // The target activity is named as a string, so renaming it is not caught
                        // at compile time.
                        intent.setClassName(activity, "com.lorlemex.core.overview.OffersDetailActivity");
                        intent.putExtra("AdViewOrigin", "InLineCreditScore");
                        intent.putExtra("hasCreditScoreExtra", true);
                        intent.putExtra("userNotRegistered", false);
                        intent.putExtra("adExtra", creditScoreOfferViewModel.getOffer());
                        activity.startActivity(intent);
                    }

                }
            });
        }
        else {
            btnCreditApplyNow.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the control layout with the card image, headline, description, optional rates-and-fees
     * link and the offer's own call-to-action text.
     */
    private void populateViewForControl() {
        cashBackLayout.setVisibility(View.GONE);
        creditControlLayout.setVisibility(View.VISIBLE);

        if (creditScoreOfferViewModel.getImageUrl() != null) {
            controlCard_ivCreditCardImage.setImageUrl(
                    creditScoreOfferViewModel.getImageUrl(),
                    VolleySingleton.getInstance(activity).getImageLoader());
        }

        creditCardHeadline.setText(creditScoreOfferViewModel.getHeadline());
        creditCardDescription.setText(creditScoreOfferViewModel.getDescription());

        // Rates and Fees
        if (StringUtils.isNotBlank(creditScoreOfferViewModel.getRatesAndFees())) {
            ratesAndFees.setVisibility(View.VISIBLE);
            ratesAndFees.setText(R.string.mint_credit_rates_fees);
            ratesAndFees.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URL is read when the link is clicked, so a later load's rates link is
                    // the one opened.
                    if (creditScoreOfferViewModel != null) {
                        OffersUtil.launchUrl(activity,
                                creditScoreOfferViewModel.getRatesAndFees());
                    }
                }
            });
        }
        else {
            ratesAndFees.setVisibility(View.GONE);
        }

        // CTA
        if (StringUtils.isNotBlank(creditScoreOfferViewModel.getCallToActionText())) {
            controlCard_tvCTA.setVisibility(View.VISIBLE);
            // Unlike the experiment button, this control shows the offer's own text.
            controlCard_tvCTA.setText(creditScoreOfferViewModel.getCallToActionText());
            controlCard_tvCTA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (creditScoreOfferViewModel != null
                            && creditScoreOfferViewModel.getOffer() != null) {
                        OffersUtil.onClickOffer(activity,
                                "credit_score_smart_ad_clicked",
                                creditScoreOfferViewModel.getOffer());
                    }
                }
            });
        }
        else {
            controlCard_tvCTA.setVisibility(View.GONE);
        }
        // Points the disclosure field at the control layout's view so that populateDataIntoView
        // attaches the dialog listener there.
        tvAdDisclosure = (TextView)rootView.findViewById(R.id.controlCard_tvAdDisclosure);
    }

    /**
     * Opens an informational dialog, styled with the light AppCompat alert theme, that has a
     * single close button.
     */
    private void showOfferInfoDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                context,
                R.style.Theme_AppCompat_Light_Dialog_Alert
        );
        builder.setPositiveButton(context.getString(R.string.close), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.setMessage(context.getString(R.string.cs_offer_info));

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    public boolean getIsProd() {
        return isProd;
    }


    public void setIsProd(boolean isProd) {
        this.isProd = isProd;
    }


    public boolean getShouldShowExperiment() {
        return shouldShowExperiment;
    }


    public void setShouldShowExperiment(boolean shouldShowExperiment) {
        this.shouldShowExperiment = shouldShowExperiment;
    }


    public int getYearlyExpenses() {
        return yearlyExpenses;
    }


    public void setYearlyExpenses(int yearlyExpenses) {
        this.yearlyExpenses = yearlyExpenses;
    }


    @Override
    public void update(Observable obj, Object arg) {
        // Notifications can arrive while the fragment is detached, and getString needs an attached
        // fragment, so those notifications are dropped.
        if (!isAdded()) {
            return;
        }

        // A Boolean argument starts loading and carries the experiment flag; the view model's own
        // notification carries a BUPOffer and only causes the card to be filled again.
        if (arg != null && arg instanceof Boolean) {
            setShouldShowExperiment((Boolean)arg);
            isReady = true;
            setupViewModelWithOffers(activity);
        }

        // Runs for every notification, so the offer notification from the view model's load
        // callback is what fills the card.
        populateDataIntoView();
    }
}
