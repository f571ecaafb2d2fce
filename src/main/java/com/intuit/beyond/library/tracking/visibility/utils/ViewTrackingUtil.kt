/*
 * Sends impression and error tracking events for offers shown in visibility-tracked view holders.
 * handlePrequalOfferView builds segment properties from the offer and the current application form
 * instance. It then sends either a dynamic event or a segment pre-qual event, chosen by a
 * controller flag, and marks the offer tracked. handleOfferView sends a beacon view event and then
 * runs the holder's callback, and trackSetupError reports a setup failure message.
 */
package com.intuit.beyond.library.tracking.visibility.utils

import android.content.Context
import android.util.Log
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.TrackEvent
import com.intuit.beyond.library.prequal.models.PartnerApplicationFormInstance
import com.intuit.beyond.library.prequal.repositories.PreQualController
import com.intuit.beyond.library.prequal.utils.PrequalUtils
import com.intuit.beyond.library.prequal.views.viewholders.BaseViewHolder
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.intuit.beyond.library.tracking.utils.BeaconingFeature
import com.intuit.beyond.library.tracking.utils.EventTracker
import com.intuit.beyond.library.tracking.utils.beaconEvent
import com.intuit.beyond.library.tracking.utils.handlePLDynamicEvents
import com.intuit.beyond.library.tracking.utils.trackSegmentPreQual
import com.intuit.beyond.library.tracking.visibility.views.viewholders.OffersVisibilityBaseViewHolder
import java.util.UUID

object ViewTrackingUtil {

    fun handlePrequalOfferView(
        context: Context,
        offer: BUPOffer,
        vh: OffersVisibilityBaseViewHolder
    ) {
        // A fresh view id is stored on the offer first so the segment event below can carry it.
        offer.viewId = SegmentEvent.getViewId()

        val preQualProperties = PrequalUtils.addPrequalSegmentTrackingCustomProperties(
            offer.apr,
            offer.monthlyPayment,
            offer.loanAmount,
            offer.partner,
            offer.id,
            offer.loanTenor?.toString()
        )
        // The instance may be null, in which case its application and workflow ids are passed as
        // null.
        val instance = PartnerApplicationFormInstance.getInstance()
        // Any type other than PERSONAL_LOAN_OFFER, including null, is reported as credit_cards.
        val productType = if ((offer.type == "PERSONAL_LOAN_OFFER")) {
            "personal_loan"
        } else {
            "credit_cards"
        }
        val v2PreQualProperties = PrequalUtils.addV2PrequalSegmentProperties(
            productType,
            offer.id,
            instance?.applicationId,
            offer.partner?.name,
            instance?.workflowId
        )
        // The dynamic path sends only its own property map with a new random UUID on each call, so
        // the two maps built above are used only in the else branch. In both branches the position
        // is vh.index + 1, so index 0 is sent as "1".
        if (PreQualController.getInstance().getShouldTrackDynamicEvent()) {
            handlePLDynamicEvents(
                context,
                "Actions.PersonalLoans.OfferView",
                "PersonalLoanConfiguration",
                PrequalUtils.addDynamicEventingProperties(
                    offer.id,
                    instance?.applicationId,
                    UUID.randomUUID().toString(),
                    (vh.index + 1).toString(),
                    offer.partner?.name
                ),
                null,
                null,
                null
            )
        } else
            trackSegmentPreQual(
                context,
                SegmentEvent.ActionValue.viewed,
                SegmentEvent.ObjectValue.content,
                productType,
                SegmentEvent.EventSenderName.prequal_marketplace,
                SegmentEvent.UiAction.viewed,
                SegmentEvent.UiObject.list,
                null,
                (vh.index + 1).toString(),
                SegmentEvent.ObjectDetail.offer.name,
                "results",
                preQualProperties,
                offer.viewId,
                null,
                offer.partner?.name,
                null,
                v2PreQualProperties
            )
        // The offer, and for a BaseViewHolder also its prequalOffer, is flagged after either
        // event. OfferViewWrapper and OffersTabViewWrapper then return true from
        // visibilityHasBeenTracked for this offer.
        offer.hasViewBeenTracked = true
        if (vh is BaseViewHolder) {
            vh.prequalOffer?.hasBeenTracked = true
        }
        Log.d("PLOffer", "Impression Event for offer ${offer.apr}")
    }

    fun handleOfferView(
        context: Context,
        offer: BUPOffer,
        vh: OffersVisibilityBaseViewHolder
    ) {
        // isSingleOffer equal to true picks SINGLE_OFFER, and any other value picks MARKETPLACE.
        // Unlike the pre-qual path, the index is passed unchanged rather than plus one.
        beaconEvent(
            context, offer,
            when (vh.isSingleOffer) {
                true -> BeaconingFeature.SINGLE_OFFER
                else -> BeaconingFeature.MARKETPLACE
            },
            TrackEvent.TYPE.view,
            vh.index,
            vh.totalOffers,
            vh.offerVertical
        )

        // The callback runs after the beacon and is skipped when the holder has none. This method
        // does not set hasViewBeenTracked.
        vh.onOfferView?.invoke(offer)
    }

    /**
     * A null message is still sent, as the exceptionMessage value.
     */
    fun trackSetupError(context: Context, message: String?) {
        EventTracker.trackEventWithProps(
            context,
            EventConstants.EventName.VIS_RECYCLER_VIEW_SETUP_ERROR,
            mapOf("exceptionMessage" to message)
        )
    }
}
