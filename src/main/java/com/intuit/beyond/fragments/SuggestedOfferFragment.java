/*
 * Shows a suggested-offers card built from the latest ad in the shared SuggestedOffersViewModel
 * singleton, and lets the user dismiss that ad from a long-press context menu. onViewCreated
 * subscribes to the model, passes it the authId set earlier by the host and asks it to build. In
 * update, a Boolean false hides the root view; otherwise the card is filled whenever the model
 * says to show it. Dismissing an ad calls update directly to show the next ad or hide the card.
 * Taps on the headline, description, CTA and image all open the model's latest ad.
 */
package com.intuit.beyond.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.intuit.beyond.BUPOffer;
import com.intuit.beyond.BaseOfferFragment;
import com.intuit.beyond.VisibilityScrollView;
import com.intuit.beyond.util.OffersUtil;
import com.intuit.beyond.viewModels.SuggestedOffersViewModel;
import com.lorlemex.shared.R;
import com.lorlemex.util.VolleySingleton;

import java.util.Observable;
import java.util.Observer;

import org.apache.commons.lang3.StringUtils;

public class SuggestedOfferFragment extends BaseOfferFragment
        implements MenuItem.OnMenuItemClickListener,View.OnCreateContextMenuListener, Observer
{
    private SuggestedOffersViewModel suggestedOffersViewModel;
    private View rootView;
    private CardView cardView;
    private VisibilityScrollView parentScrollView;
    private Activity activity;
    /**
     * Copied to the model only in onViewCreated, so setAuthId must be called before the view is
     * created.
     */
    private String authId;
    private BUPOffer offer;

    public SuggestedOfferFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        activity = getActivity();
        rootView = inflater.inflate(R.layout.mint_min_advice_updates_fragment, container, false);
        // A long press anywhere on the root opens the dismiss menu built in onCreateContextMenu.
        rootView.setOnCreateContextMenuListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        cardView = rootView.findViewById(R.id.offer_card_view);
        suggestedOffersViewModel = SuggestedOffersViewModel.getInstance();
        suggestedOffersViewModel.addObserver(this);
        // Set before the build so that buildModelFromBUP sees it.
        suggestedOffersViewModel.setAuthId(authId);
        suggestedOffersViewModel.buildModelFromBUP(activity);
        populateDataIntoView();
    }

    @Override
    public void onDestroyView()
    {
        // Unsubscribes before the view is torn down so a late notification does not reach a
        // destroyed view.
        if (suggestedOffersViewModel != null)
            suggestedOffersViewModel.deleteObserver(this);
        super.onDestroyView();
    }

    public boolean isReadyToRender()
    {
        return (suggestedOffersViewModel != null && suggestedOffersViewModel.getShouldShowCard());
    }

    public void populateDataIntoView()
    {
        if((rootView == null || cardView == null || !isReadyToRender()))
            return;

        // The root is shown again because update hides it when the model reports false.
        rootView.setVisibility(View.VISIBLE);
        cardView.setVisibility(View.VISIBLE);
        populateOfferLayout();
    }

    private void populateOfferLayout() 
    {
        // With no latest ad the card keeps its previous contents.
        if(suggestedOffersViewModel == null || suggestedOffersViewModel.getLatestAd() == null) 
            return;

        offer = suggestedOffersViewModel.getLatestAd();
        ((TextView)cardView.findViewById(R.id.card_title)).setText(R.string.suggested_offers);
        TextView headlineTV = cardView.findViewById(R.id.list_row_title);
        headlineTV.setText(suggestedOffersViewModel.getLatestAd().getHeadline());
        // Each view gets its own listener; every listener reads the latest ad at click time, not
        // the ad that was bound here.
        headlineTV.setOnClickListener(clickActionCta());

        TextView descTV = cardView.findViewById(R.id.list_row_subtitle);
        descTV.setText(suggestedOffersViewModel.getLatestAd().getDescription());
        descTV.setOnClickListener(clickActionCta());

        LinearLayout omsLayout = cardView.findViewById(R.id.oms_layout);
        ((LinearLayout) cardView.findViewById(R.id.smart_layout)).setVisibility(View.VISIBLE);
        // The smart layout is always used here and the OMS layout is always hidden.
        omsLayout.setVisibility(View.GONE);

        setupAdDisclosureTV((TextView)cardView.findViewById(R.id.list_row_action_disclosure_smart),
                suggestedOffersViewModel.getLatestAd());

        TextView ctaTV = cardView.findViewById(R.id.list_row_action_cta_smart);
        ctaTV.setText(suggestedOffersViewModel.getLatestAd().getCallToActionText());
        ctaTV.setOnClickListener(clickActionCta());

        String imageUrl = suggestedOffersViewModel.getLatestAd().getImageUrl();
        NetworkImageView networkImageView = cardView.findViewById(R.id.list_row_icon);
        // A null or empty URL hides the icon, and the icon then gets no click listener.
        if(imageUrl == null || imageUrl.length() == 0)
        {
            networkImageView.setVisibility(View.GONE);
        }
        else
        {
            networkImageView.setVisibility(View.VISIBLE);
            networkImageView.setImageUrl(imageUrl,
                    VolleySingleton.getInstance(cardView.getContext()).getImageLoader());
            networkImageView.setOnClickListener(clickActionCta());
        }
    }

    @Override
    public BUPOffer getOffer()
    {
        return offer;
    }

    @Override
    public View getRootView()
    {
        return rootView;
    }

    /**
     * Shows the disclosure link only when the offer has non-blank disclosure text; that text
     * becomes the dialog's message.
     */
    private void setupAdDisclosureTV(TextView adDisclosureView, final BUPOffer offer) 
    {
        if(adDisclosureView == null || offer == null)
            return;

        if(StringUtils.isNotBlank(offer.getDisclosureText())) 
        {
            adDisclosureView.setText(R.string.advice_paid_advertiser_disclosure_action);
            adDisclosureView.setVisibility(View.VISIBLE);
            adDisclosureView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    openAdDisclosureDialog(getActivity(), offer);
                }
            });
        }
        else
        {
            adDisclosureView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getIndex()
    {
        return 0;
    }

    public void setParentScrollView(VisibilityScrollView parentScrollView) {
        this.parentScrollView = parentScrollView;
    }

    /**
     * Opens the model's latest ad when tapped.
     */
    public View.OnClickListener clickActionCta() 
    {
        return new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                OffersUtil.onClickOffer(getActivity(), suggestedOffersViewModel.getLatestAd());
            }
        };
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        menu.setHeaderTitle(activity.getString(R.string.options));
        menu.clear();
        // Adds a single item, with id 3 and order 3, whose click goes to this fragment's
        // onMenuItemClick.
        menu.add(0, 3, 3, R.string.dismiss_one_offer).setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        // Returns false when there is no ad, leaving the click unconsumed.
        if (suggestedOffersViewModel.getLatestAd() != null) 
        {
            // After dismissing the offer:
            // 1. if no more offers, hide the view.
            // 2. if there are offers, update the view.

            suggestedOffersViewModel.dismissOffer(getContext(),suggestedOffersViewModel.getLatestAd());
            // The latest ad is read again after dismissing: a next ad re-renders through a null
            // payload, and no ad hides the card through a false payload.
            if (suggestedOffersViewModel.getLatestAd() != null) 
            {
                update(suggestedOffersViewModel, null);
            }
            else 
            {
                update(suggestedOffersViewModel, false);
            }

            return true;
        }
        return false;
    }

    @Override
    public void update(Observable o, Object arg)
    {
        // Only Boolean false hides the card; true, null or any other payload falls through to the
        // render check.
        if (arg instanceof Boolean && ((Boolean) arg).equals(false)) 
        {
            rootView.setVisibility(View.GONE);
        }
        else if (isReadyToRender()) 
        {
            populateDataIntoView();
        }
    }

    /**
     * Static so other screens can show the same disclosure. The title is a fixed English string.
     */
    public static void openAdDisclosureDialog(Context context, BUPOffer offer)
    {
        AlertDialog alertDialog= new AlertDialog.Builder(context)
                .setTitle("Advertiser Disclosure")
                .setMessage(offer.getDisclosureText())
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                })
                .create();

        alertDialog.show();
        // The message view is looked up after show, because AlertDialog creates its content views
        // when it is first shown; it is then restyled to 13sp gray.
        TextView messageText = (TextView)alertDialog.findViewById(android.R.id.message);
        if(messageText != null)
        {
            messageText.setTextColor(context.getResources().getColor(R.color.mint_gray2));
            messageText.setTextSize(13);
        }
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }
}
