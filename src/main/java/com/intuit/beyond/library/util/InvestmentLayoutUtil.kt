/*
 * Binds one investment offer to its view holder. It sets the offer on the data binding and loads
 * the partner logo from the offer's image URL. It then attaches click handlers: the call-to-action
 * button opens the offer, tagged with the investments vertical, and the partner disclosure text
 * shows the advertiser disclosure dialog.
 */
package com.intuit.beyond.library.util

import android.content.Context
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.InvestmentViewHolderBinding
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.tracking.SegmentEvent

class InvestmentLayoutUtil {
    companion object{
        fun bindInvestmentElements(
            context: Context,
            activity: FragmentActivity?,
            binding: InvestmentViewHolderBinding?,
            offer: BUPOffer,
            ctaButton: Button?,
            partnerDisclosure: TextView?,
            partnerLogo: ImageView?,
            index: Int,
            viewUiObject: SegmentEvent.UiObject,
            screenName: SegmentEvent.ScreenName,
            eventSenderName: SegmentEvent.EventSenderName,
            totalOffers:Int? = null,
            @IdRes hostAppRootViewId: Int? = null) {
            // A null binding only skips this step, and the logo and click handlers are still set
            // up.
            binding?.offer = offer
            UiUtils.loadImage(context,offer.imageUrl,partnerLogo)
            ctaButton?.setOnClickListener {
                // The button label is read when the click happens, so a label changed after
                // binding is the one that gets reported.
                FragmentUtils.performOfferClick(activity,
                    offer,
                    SegmentEvent.UiObject.button,
                    ctaButton.text.toString(),
                    viewUiObject,
                    index,
                    hostAppRootViewId,
                    screenName,
                    SegmentEvent.VerticalName.investments,
                    eventSenderName, totalOffers)
            }
            partnerDisclosure?.setOnClickListener {
                OfferUtils.showAdvertiserDisclosureDialog(
                    context,
                    context.getString(R.string.partner_disclosure),
                    offer.disclosureText,
                    partnerDisclosure.text.toString(),
                    index
                )
            }
        }
    }
}
