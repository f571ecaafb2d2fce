/*
 * Recycler row holder that shows an inline ad collapsed, using the smart action layout. The
 * constructor looks up the views and sets the smart and OMS layout visibility once. bind fills the
 * image, headline, call to action and disclosure from an InLineAd and wires three click handlers:
 * the action opens the offer through OffersUtil.onClickOffer, the disclosure link shows an alert
 * and reports the tap, and close dismisses the offer through viewModel and hides advice. The bound
 * ad is kept in inLineAd, which getOffer and the handlers read when they run.
 */
package com.lorlemex.core.txn;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.beyond.BUPOffer;
import com.intuit.beyond.InLineAd;
import com.intuit.beyond.OfferViewHolder;
import com.intuit.beyond.util.OffersUtil;
import com.lorlemex.core.R;
import com.lorlemex.core.util.MintBitmapCache;
import com.lorlemex.data.util.MintSharedPreferences;

class AdviceViewHolder extends OfferViewHolder {

    LinearLayout omsLayout;

    LinearLayout smartLayout;
    LinearLayout expandedParent;
    LinearLayout collapsedParent;
    ImageView adviceCollapsedImage;
    TextView collapsedTitle;

    TextView rowAction;
    TextView disclosureAction;
    ImageView closeButton;
    InLineAd inLineAd;
    /**
     * Never assigned in this class. While it is null, close still reports its event but neither
     * dismisses the offer nor hides advice.
     */
    TransactionListSmartViewModel viewModel;

    public AdviceViewHolder(View itemView) {
        super(itemView);
        omsLayout = (LinearLayout) itemView.findViewById(R.id.advice_actions_oms_layout);
        smartLayout = (LinearLayout) itemView.findViewById(R.id.advice_actions_smart_layout);
        expandedParent = (LinearLayout) itemView.findViewById(R.id.expanded_parent);
        collapsedParent = (LinearLayout) itemView.findViewById(R.id.collapsed_parent);
        adviceCollapsedImage = (ImageView) itemView.findViewById(R.id.advice_collapsed);
        collapsedTitle = (TextView) itemView.findViewById(R.id.collapsed_title);
        // findViewById may return null here, so bind null-checks the close button.
        closeButton = itemView.findViewById(R.id.advice_close);

        // Show the smart actions layout and hide the OMS one
        smartLayout.setVisibility(View.VISIBLE);
        omsLayout.setVisibility(View.GONE);
        rowAction = (TextView) itemView.findViewById(R.id.list_row_action_smart);
        // bind tolerates a null disclosure view.
        disclosureAction = (TextView) itemView.findViewById(R.id.list_row_ad_discloser_smart);

    }

    /**
     * Fixed at 0, which matches the index used by the two-argument onClickOffer called from the
     * action button.
     */
    @Override
    public int getIndex() {
        return 0;
    }

    /**
     * Items that are not an InLineAd leave the row unchanged. Each bind resets the row to
     * collapsed. The handlers read the inLineAd field when clicked, so after a rebind they act on
     * the newest ad.
     */
    public void bind(Activity activity, Object object) {
        if (!(object instanceof InLineAd)) {
            return;
        }
        inLineAd = (InLineAd) object;
        expandedParent.setVisibility(View.GONE);
        collapsedParent.setVisibility(View.VISIBLE);
        if (inLineAd.getImageUri()!=null) {
            adviceCollapsedImage.setVisibility(View.VISIBLE);
            String url = inLineAd.getImageUri().toString();
            MintBitmapCache.getInstance().loadBitmap(url, adviceCollapsedImage, true, 0);
        } else {
            adviceCollapsedImage.setVisibility(View.GONE);
        }
        collapsedTitle.setText(inLineAd.getHeadline());
        if (inLineAd.shouldShowAction()) {
            rowAction.setVisibility(View.VISIBLE);
            rowAction.setText(inLineAd.getCallToAction());
            InstrumentationCallbacks.setOnClickListenerCalled(rowAction, new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Tracks the click and opens the click URL; a null offer makes this a no-op
                    // returning false.
                    OffersUtil.onClickOffer(activity, inLineAd.getOffer());
                }
            });
        } else {
            rowAction.setVisibility(View.GONE);
        }
        if (disclosureAction != null) {
            // The link label is fixed text; the disclosure itself appears only in the dialog.
            disclosureAction.setText(R.string.advice_paid_advertiser_disclosure_action);
            // An empty or null disclosure hides the link, because the dialog would have no message
            // to show.
            if (!TextUtils.isEmpty(inLineAd.getDisclosureText())) {
                disclosureAction.setVisibility(View.VISIBLE);
                InstrumentationCallbacks.setOnClickListenerCalled(disclosureAction, new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        AdviceViewHolder.openAdvertiserDisclosureDialog(activity, inLineAd);
                        // The dialog opens first, then the tap is reported under its own event
                        // name with index 0.
                        OffersUtil.trackOfferInIACAndSplunk(activity, "inline ad disclosure clicked", inLineAd.getOffer());
                    }
                });
            } else {
                disclosureAction.setVisibility(View.GONE);
            }
        }
        if (closeButton!=null) {
            InstrumentationCallbacks.setOnClickListenerCalled(closeButton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dismiss and the close report both use the activity's base context.
                    dismissInlineAd(activity.getBaseContext(), inLineAd);
                    if (viewModel != null) {
                        viewModel.setShowAdvice(false);
                    }
                    OffersUtil.trackOfferInIACAndSplunk(activity.getBaseContext(), "inline ad close", inLineAd.getOffer());
                }
            });
        }
    }

    @Override
    public BUPOffer getOffer() {
        return inLineAd.getOffer();
    }

    private void dismissInlineAd(Context context, InLineAd inLineAd) {
        // Returns quietly when there is no ad or no offer to dismiss.
        if (inLineAd == null || inLineAd.getOffer() == null) {
            return;
        }
        if(viewModel != null) {
            // Sends the dismissal with the stored auth id and the dismissed-ad event name; nothing
            // is sent when viewModel is null.
            viewModel.dismissOffer(context, MintSharedPreferences.getAuthId(), inLineAd.getOffer(), "transaction_list_smart_ad_dismissed");
        }
    }

    /**
     * The message is styled after show(), once the dialog's views exist. If the message view is
     * not found, the text keeps its default colour and size.
     */
    public static void openAdvertiserDisclosureDialog(Context context, InLineAd inLineAd) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle("Advertiser Disclosure").setMessage(inLineAd.getDisclosureText()).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        alertDialog.show();
        TextView msgTxt = (TextView) alertDialog.findViewById(android.R.id.message);
        if(msgTxt != null) {
            msgTxt.setTextColor(context.getResources().getColor(R.color.mint_gray2));
            msgTxt.setTextSize(13);
        }
    }
}
