/*
 * Shows one suggested-offer card on the overview, with its content taken from the shared
 * SuggestedOffersViewModel singleton. Once its view exists the fragment subscribes to the model
 * and asks it to build from BUP. Each model notification clears fragmentDrawn and, when its
 * argument is true, calls the inherited backgroundQueryAndUpdate. shouldDrawFragment keeps the
 * card's visibility in step with the model and allows one draw until fragmentDrawn is cleared
 * again, and drawFragment fills the views and sets that flag. Taps either open the advertiser
 * disclosure dialog or record the click and hand the latest ad to FeedUtils, and the context menu
 * dismisses the offer.
 */
package com.lorlemex.core.feed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.bup.BUPUtils;
import com.lorlemex.core.bup.smartAd.entity.BUPOffer;
import com.lorlemex.core.comp.MintCardView;
import com.lorlemex.core.overview.ABTestCardFragment;
import com.lorlemex.core.overview.NewBaseCardFragment;
import com.lorlemex.core.overview.PhoneOverviewFragment;
import com.lorlemex.core.overview.SuggestedOffersViewModel;
import com.lorlemex.core.util.MintBitmapCache;
import com.lorlemex.data.mm.dto.AdviceDto;
import com.lorlemex.data.util.AsyncAction;
import com.nordeLio.LayoutUtils.ViewUtil;

import java.util.Observable;
import java.util.Observer;

public class MinAdviceUpdatesFragment extends NewBaseCardFragment implements View.OnClickListener, Observer {
    private final static AsyncAction.Key actionKey = new AsyncAction.Key(MinAdviceUpdatesFragment.class, 0L);
    private Activity activity;
    private View rootView;
    private SuggestedOffersViewModel suggestedOffersViewModel;
    private MintCardView cardView;
    /**
     * Allows one draw per cycle: drawFragment sets it, and onResume, update and a refreshing
     * context-menu choice clear it.
     */
    private  boolean fragmentDrawn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.mint_min_advice_updates_fragment, container, false);
        activity = getActivity();
        cardView = (MintCardView) rootView.findViewById(R.id.mint_min_advice_updates_parent);
        cardView.setMenuAction(getActivity(), this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer is added before buildModelFromBUP, so a notification the build sends also
        // reaches this fragment; the activity captured in onCreateView is used for the build.
        suggestedOffersViewModel = SuggestedOffersViewModel.getInstance();
        suggestedOffersViewModel.addObserver(MinAdviceUpdatesFragment.this);
        suggestedOffersViewModel.buildModelFromBUP(activity);
    }

    @Override
    public void onDestroyView() {
        // The model may be null if onViewCreated never ran. Removing the observer stops the
        // singleton from calling update on a fragment whose views are gone.
        if (suggestedOffersViewModel != null) {
            suggestedOffersViewModel.deleteObserver(MinAdviceUpdatesFragment.this);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag on every resume lets the card be drawn again when the screen comes
        // back.
        fragmentDrawn = false;
    }

    @Override
    public boolean shouldDrawFragment() {
        // Example: with shouldShowCard true and fragmentDrawn false the result is true; after
        // drawFragment sets the flag, the next call returns false while the root stays visible.
        boolean show = false;
        // Before onViewCreated there is no model, so nothing is drawn and the visibility is left
        // unchanged.
        if (suggestedOffersViewModel == null) {
            show = Boolean.FALSE;
        } else {
            final boolean shouldShowCard = suggestedOffersViewModel.getShouldShowCard();
            // Visibility is refreshed on every call, even when no draw follows, so hiding the
            // offer in the model hides the card at once.
            setCardVisible(shouldShowCard);
            if (rootView != null){
                if (!shouldShowCard) {
                    rootView.setVisibility(View.GONE);
                } else {
                    rootView.setVisibility(View.VISIBLE);
                }
            }
            if (shouldShowCard && !fragmentDrawn) {
                show = true;
            }
        }
        return show;
    }

    @Override
    public void drawFragment() {
        // This relies on shouldDrawFragment having returned true, so the model is non-null here.
        TextView tvTitle = (TextView) findViewById(R.id.card_title);
        tvTitle.setText(R.string.mint_overview_suggested_offers);

        TextView tvHeader = (TextView) findViewById(R.id.list_row_title);
        tvHeader.setText(suggestedOffersViewModel.getSuggestedOffer().getHeadline());
        tvHeader.setOnClickListener(this);

        final TextView tvBody = (TextView) findViewById(R.id.list_row_subtitle);
        tvBody.setText(suggestedOffersViewModel.getSuggestedOffer().getDescription());
        tvBody.setOnClickListener(this);

        LinearLayout omsLayout = (LinearLayout) findViewById(R.id.oms_layout);
        LinearLayout smartLayout = (LinearLayout) findViewById(R.id.smart_layout);

        // Only the smart-ad layout is used here; the OMS layout is always hidden.
        smartLayout.setVisibility(View.VISIBLE);
        omsLayout.setVisibility(View.GONE);

        TextView tvCta = (TextView) findViewById(R.id.list_row_action_cta_smart);
        TextView tvDisclosure = (TextView) findViewById(R.id.list_row_action_disclosure_smart);

        tvCta.setText(suggestedOffersViewModel.getSuggestedOffer().getCallToActionText());
        tvCta.setOnClickListener(this);

        // The layout may lack the disclosure view. When it is present it shows a fixed label, and
        // tapping it opens the full disclosure text in a dialog.
        if (tvDisclosure != null) {
            if (!TextUtils.isEmpty(suggestedOffersViewModel.getSuggestedOffer().getDisclosureText())) {
                tvDisclosure.setText(R.string.advice_paid_advertiser_disclosure_action);
                tvDisclosure.setVisibility(View.VISIBLE);
                tvDisclosure.setOnClickListener(this);
            } else {
                tvDisclosure.setVisibility(View.GONE);
            }
        }

        String imageUrl = suggestedOffersViewModel.getSuggestedOffer().getImageUrl();
        ImageView iv = (ImageView) findViewById(R.id.list_row_icon);

        // A null or empty URL hides the icon; otherwise the icon loads through the bitmap cache
        // and becomes a click target like the headline and body.
        if ((imageUrl != null) && (imageUrl.length() != 0)) {
            iv.setVisibility(View.VISIBLE);
            MintBitmapCache.getInstance().loadBitmap(imageUrl, iv, false,0);
            iv.setOnClickListener(this);
        } else {
            iv.setVisibility(View.GONE);
        }

        // The ad view is tracked only when the model has an offer, and the offer tracked is
        // getLatestAd().
        if (suggestedOffersViewModel.getOffer() != null) {
            trackAdView(suggestedOffersViewModel.getLatestAd());
        }
        // This is set last, so later shouldDrawFragment calls return false until something clears
        // it.
        fragmentDrawn = true;
    }

    /**
     * Walks two levels up the fragment tree to find the overview scroll view. If either parent or
     * the scroll view is missing, no tracking is set up; a parent of another type makes the cast
     * throw.
     */
    private void trackAdView(BUPOffer offer) {
        ABTestCardFragment parentFragment = (ABTestCardFragment) getParentFragment();
        if (parentFragment != null) {
            PhoneOverviewFragment phoneOverviewFragment = (PhoneOverviewFragment) parentFragment.getParentFragment();
            if (phoneOverviewFragment != null && phoneOverviewFragment.getOverviewScrollView() != null) {
                BUPUtils.setupTrackingForAdView(getActivity(), cardView, phoneOverviewFragment.getOverviewScrollView(), "suggested_offers_smart_ad_viewed", offer);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The click is handled only when ViewUtil.checkAndDisableView, given this view and 400 ms,
        // returns true.
        if (ViewUtil.checkAndDisableView(v, 400L)) {
            // Both disclosure ids open the dialog. Every other view with this listener (headline,
            // body, CTA, icon) takes the CTA path.
            if (v.getId() == R.id.list_row_action2 || v.getId() == R.id.list_row_action_disclosure_smart) {
                openAdDisclosureDialog(getActivity(), suggestedOffersViewModel.getSuggestedOffer());
            } else {
                // The button click is recorded even when there is no latest ad; the analytics
                // event and the offer click need one.
                trackButtonClick("CTA");
                if (suggestedOffersViewModel != null && suggestedOffersViewModel.getLatestAd() != null) {
                    FeedUtils.trackOffersInMixPanel(suggestedOffersViewModel.getLatestAd(), getSourceFromArgs(), "ad click", null);
                    FeedUtils.onClickOffer(getActivity(), "suggested_offers_smart_ad_clicked", suggestedOffersViewModel.getLatestAd());
                }
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(activity.getString(R.string.mint_options));
        // Item id 3 is the one that onContextItemSelected maps to dismissing the offer.
        menu.add(0, 3, 3, R.string.mint_delete_one_offer);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returning false for unknown ids lets the framework pass the selection on to other
        // handlers.
        boolean found = true;
        final int itemId = item.getItemId();

        switch (itemId) {
            // Ids 4 and 5 are not added by this fragment's menu but share the refresh path; only
            // id 3 records the ignore and dismisses the offer.
            case 3:
            case 4:
            case 5:
                if (suggestedOffersViewModel.getLatestAd() != null) {
                    if (itemId == 3) {
                        FeedUtils.trackOffersInMixPanel(suggestedOffersViewModel.getLatestAd(), getSourceFromArgs(), "ad ignore", null);
                        suggestedOffersViewModel.dismissOffer(getContext(), suggestedOffersViewModel.getLatestAd());
                    }

                    // When FeedUtils reports that a refresh is needed, the draw flag is cleared
                    // and a background query runs with false.
                    boolean needRefresh = FeedUtils.onContextItemSelected(activity, 1, item, suggestedOffersViewModel.getSuggestedOffersList(),
                            0, null);

                    if (needRefresh) {
                        fragmentDrawn = false;
                        backgroundQueryAndUpdate(false);
                    }
                }
                break;

            default: {
                found = false;
                break;
            }
        }
        return found;
    }

    @Override
    public void update(Observable o, Object arg) {
        // Unboxing assumes the argument is a Boolean: a null argument throws NullPointerException
        // and any other type throws ClassCastException.
        boolean shouldShowOffer = (boolean) arg;
        // The flag is cleared even when the argument is false, so a card that is still shown can
        // be redrawn on the next check.
        fragmentDrawn = false;

        if (shouldShowOffer == Boolean.TRUE) {
            backgroundQueryAndUpdate(true);
        }
    }

    @Override
    public String getMixpanelCardName() {
        return "advice";
    }

    @Override
    public String getMixpanelLocation() {
        return "Advice Updates";
    }

    @Override
    protected long getMixpanelUniqueId() {
        // Uses the newest advice's id, or 1 when the model has no newest advice.
        return  suggestedOffersViewModel.getNewestAdvice() == null ? 1L : suggestedOffersViewModel.getNewestAdvice().getId();
    }

    /**
     * Static so it can be called without a fragment instance. The dialog is shown before the
     * message view is looked up, since that view is only found after show; it is then recoloured
     * and resized to 13.
     */
    public static void openAdDisclosureDialog(Context context, SuggestedOffersViewModel.SuggestedOffer suggestedOffer) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Advertiser Disclosure")
                .setMessage(suggestedOffer.getDisclosureText())
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        dialog.show();
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTextColor(context.getResources().getColor(R.color.mint_gray2));
            textView.setTextSize(13);
        }
    }

    /**
     * Same dialog as openAdDisclosureDialog, but the message is the AdviceDto's advertiser
     * disclosure.
     */
    public static void openAdvertiserDisclosureDialog(Context context, AdviceDto suggestedOffer) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Advertiser Disclosure")
                .setMessage(suggestedOffer.getAdvertiserDisclosure())
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        dialog.show();
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTextColor(context.getResources().getColor(R.color.mint_gray2));
            textView.setTextSize(13);
        }
    }
}
