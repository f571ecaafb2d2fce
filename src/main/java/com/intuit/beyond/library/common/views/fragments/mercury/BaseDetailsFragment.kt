/*
 * Shows the details of one offer in a fragment whose layout and bindings come from a subclass.
 * start stores the offer and its tracking context on the instance and in the arguments Bundle, and
 * onCreate reads them back from that Bundle when the instance has lost them. onCreateView inflates
 * the subclass layout and keeps binding, rootView and specialOfferView, which updateUI and the
 * subclasses then use. onViewCreated passes the offer to updateUI, which lets the subclass fill
 * its binding and partner disclosure, then loads the image, wires the disclosure and button
 * clicks, adds bullets and the fact grid, and hides the footer for offers outside the credit-card
 * vertical.
 */
package com.intuit.beyond.library.common.views.fragments.mercury

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.intuit.beyond.library.R
import com.intuit.beyond.library.carousel.models.OfferVertical
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.Factoid
import com.intuit.beyond.library.common.models.UserContent
import com.intuit.beyond.library.common.utils.LegacyDesignState
import com.intuit.beyond.library.common.utils.OfferUtils
import com.intuit.beyond.library.common.views.viewutils.FragmentUtils
import com.intuit.beyond.library.common.views.viewutils.OfferLayoutUtils
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.intuit.beyond.library.prequal.utils.PrequalUtils
import com.intuit.beyond.library.prequal.views.card.SpecialOffer
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.utils.BeaconingFeature
import com.intuit.beyond.library.tracking.utils.getOfferVerticalFromSegmentVertical
import com.intuit.beyond.library.tracking.utils.getSegmentVerticalFromOfferVertical
import com.lorlemex.util.safeLet
import com.lorlemex.util.ui.PixelUtils
import kotlin.jvm.JvmStatic

/**
 * T is the binding type generated for layoutId; isFromCarousel chooses CAROUSEL over MARKETPLACE
 * as the beaconing feature in every click handler, and start saves it in the arguments so it
 * survives re-creation.
 */
abstract class BaseDetailsFragment<T: ViewDataBinding>(var isFromCarousel: Boolean = false) : Fragment() {
    /**
     * Stays null until start sets it or onCreate restores it; while it is null, onViewCreated
     * skips updateUI and nothing is bound.
     */
    private var offer: BUPOffer? = null
    private var isRegisteredForCs: Boolean = false
    internal var offerType: String? = null
    internal var applicationId: String? = null
    /**
     * Tracking position of the offer; the prequal click passes it on as a string, while the other
     * click path sends 0 when it is null.
     */
    protected var index: Int? = null
    var binding: T? = null
    var rootView: View? = null
    var specialOfferView: SpecialOffer? = null
    abstract val layoutId: Int

    /**
     * Called first in updateUI, before any shared view is wired, with the values start stored or
     * onCreate restored.
     */
    abstract fun setupBindings(offer: BUPOffer, isRegisteredForCs: Boolean, isCarousel: Boolean, index: Int?, totalOfferNumber: Int?)
    abstract fun setupPartnerDisclosure(context: Context, offer: BUPOffer)
    private var offerFacts: List<Factoid>? = null
    protected var totalOfferNumber: Int? = null
    protected var verticalName: SegmentEvent.VerticalName? = null

    companion object {
        private const val OFFER_KEY = "OFFER_KEY"
        private const val APPLICATION_ID_KEY = "APPLICATION_ID_KEY"
        private const val OFFER_TYPE_KEY = "OFFER_TYPE_KEY"
        private const val INDEX_KEY = "INDEX_KEY"
        private const val IS_REGISTERED_FOR_CS_KEY = "IS_REGISTERED_FOR_CS_KEY"
        private const val OFFER_FACTS_KEY = "OFFER_FACTS_KEY"
        private const val VERTICAL_NAME_KEY = "VERTICAL_NAME_KEY"
        private const val TOTAL_OFFER_NUMBER_KEY = "TOTAL_OFFER_NUMBER_KEY"
        private const val IS_FROM_CAROUSEL_KEY = "IS_FROM_CAROUSEL_KEY"

        @JvmStatic
        fun BaseDetailsFragment<out ViewDataBinding>.start(
            offer: BUPOffer?,
            applicationId: String? = null,
            offerType: String? = null,
            index: Int? = null,
            isRegisteredForCs: Boolean = false,
            offerFacts: List<Factoid>? = null,
            verticalName: SegmentEvent.VerticalName? = null,
            totalOfferNumber: Int? = null
        ): Fragment {
            // Inputs are kept as properties of this instance and, for a re-created fragment, in
            // the arguments Bundle. The receiver is returned, so this can be chained after the
            // constructor.
            this.offer = offer
            this.applicationId = applicationId
            this.offerType = offerType
            this.index = index
            this.isRegisteredForCs = isRegisteredForCs
            this.offerFacts = offerFacts
            // With no vertical name given, it is derived from the offer's vertical, and it can
            // still end up null.
            this.verticalName = verticalName ?: getSegmentVerticalFromOfferVertical(offer?.vertical)
            this.totalOfferNumber = totalOfferNumber
            // An existing Bundle is reused so that keys set elsewhere are kept; every key written
            // here is overwritten, with null stored for absent values.
            arguments = (arguments ?: Bundle()).apply {
                putSerializable(OFFER_KEY, offer)
                putString(APPLICATION_ID_KEY, applicationId)
                putString(OFFER_TYPE_KEY, offerType)
                // Stored as a boxed Serializable so that a null index comes back as null, not as
                // the 0 that a plain int getter would return.
                putSerializable(INDEX_KEY, index)
                putBoolean(IS_REGISTERED_FOR_CS_KEY, isRegisteredForCs)
                // putParcelableArrayList needs an ArrayList, so the list is copied into one.
                putParcelableArrayList(OFFER_FACTS_KEY, offerFacts?.let { ArrayList(it) })
                // Stores the enum by name, reading this@start's property so that a derived
                // vertical is saved too; onCreate turns the name back into the enum with valueOf.
                putString(VERTICAL_NAME_KEY, this@start.verticalName?.name)
                putSerializable(TOTAL_OFFER_NUMBER_KEY, totalOfferNumber)
                putBoolean(IS_FROM_CAROUSEL_KEY, isFromCarousel)
            }
            return this
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A re-created fragment has lost the properties start set and reads them back.
        if (offer == null) arguments?.let {
            offer = it.getSerializable(OFFER_KEY) as? BUPOffer
            applicationId = it.getString(APPLICATION_ID_KEY)
            offerType = it.getString(OFFER_TYPE_KEY)
            index = it.getSerializable(INDEX_KEY) as? Int
            isRegisteredForCs = it.getBoolean(IS_REGISTERED_FOR_CS_KEY)
            offerFacts = it.getParcelableArrayList(OFFER_FACTS_KEY)
            // valueOf throws for any name that is not a VerticalName constant; start writes the
            // name straight from the enum, so a name it stored matches.
            verticalName = it.getString(VERTICAL_NAME_KEY)?.let { name -> SegmentEvent.VerticalName.valueOf(name) }
            totalOfferNumber = it.getSerializable(TOTAL_OFFER_NUMBER_KEY) as? Int
            isFromCarousel = it.getBoolean(IS_FROM_CAROUSEL_KEY)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        rootView = binding?.root
        // When the layout has no special_offer_tag view this is null, and the subclass's ?. calls
        // on it are skipped.
        specialOfferView = rootView?.findViewById<SpecialOffer>(R.id.special_offer_tag)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        offer?.let { updateUI(it) }
    }

    fun updateUI(offer: BUPOffer) {

        // Returns without binding anything when the fragment is not attached; the activity serves
        // as the context for image loading, dialogs and click handling.
        val activity = activity ?: return

        setupBindings(offer, isRegisteredForCs, isFromCarousel, index, totalOfferNumber)

        // Derived from verticalName rather than from offer.vertical, so a vertical passed to start
        // takes precedence; it only decides whether the footer is hidden at the end.
        val isCreditCardOffer = getOfferVerticalFromSegmentVertical(verticalName) ==
                OfferVertical.CREDIT_CARD

        UiUtils.loadImage(activity, offer.imageUrl, rootView?.findViewById<ImageView>(R.id.offer_image))

        // offer disclosure
        rootView?.findViewById<TextView>(R.id.offer_disclosure)?.let { offerDisclosure ->
            offerDisclosure.setOnClickListener {
                OfferLayoutUtils.showDialog(
                    context = activity,
                    message = offer.disclosureText,
                    disclosureLinkText = offerDisclosure.text.toString(),
                    index = index,
                    content = offer as UserContent,
                    beaconingFeature = if (isFromCarousel) BeaconingFeature.CAROUSEL else BeaconingFeature.MARKETPLACE,
                    totalOffers = totalOfferNumber,
                    vertical = verticalName
                )
            }
        }

        setupPartnerDisclosure(activity, offer)

        // button
        rootView?.findViewById<Button>(R.id.offer_cta)?.let { btnView ->
            btnView.setOnClickListener {
                // Prequal offers go through PrequalUtils, with applicationId, offerType and index
                // handed over by safeLet and the index sent as text.
                if(offer.isPrequalOffer) {
                    safeLet(applicationId, offerType, index) { appId, type, i ->
                        PrequalUtils.performPQOfferClick(
                            activity,
                            appId,
                            type,
                            i.toString(),
                            offer.clickUrl,
                            btnView.text?.toString(),
                            false,
                            offer,
                            null,
                            null,
                            false
                        )
                    }
                } else {
                    // Other offers are tracked as a button click; a null index becomes 0 and a
                    // missing root view gives the id 0.
                    FragmentUtils.performOfferClick(activity, offer, SegmentEvent.UiObject.button, btnView.text.toString(), index?.toInt() ?: 0,
                        rootView?.id ?: 0, verticalName, totalOfferNumber,if (isFromCarousel) BeaconingFeature.CAROUSEL else BeaconingFeature.MARKETPLACE)
                }
            }
        }

        // Bullets
        val containerLayout: LinearLayout? = rootView?.findViewById<LinearLayout>(R.id.offer_details_container)
        // Bullets come from the offer's messages and offer text, and the text size is the default
        // dimension converted from pixels to sp.
        OfferUtils.setOfferBulletsWithAttributes(
            activity,
            containerLayout,
            offer.messages,
            offer.offerText,
            PixelUtils.pixelsToSp(
                context,
                context?.resources?.getDimensionPixelSize(R.dimen.offers_lib_default_text_size)
            )
        )

        // The rates-and-fees link is added only when the value is not blank, formatted into a
        // string resource and appended as one more bullet in the same container after the others.
        val r_and_fees = offer.ratesAndFees
        if (!r_and_fees.isNullOrBlank()) {
            val rNrfees =
                activity.getString(R.string.offers_lib_rates_and_fees_link, offer.ratesAndFees)
            OfferLayoutUtils.addOfferBullet(
                activity,
                containerLayout,
                rNrfees,
                PixelUtils.pixelsToSp(
                    context,
                    context?.resources?.getDimensionPixelSize(R.dimen.offers_lib_default_text_size)
                )
            )
        }

        // Fact grid
        val factGridLayout: LinearLayout? = rootView?.findViewById<LinearLayout>(R.id.fact_grid_container)

        // Spacing for the fact grid comes from the legacy design state rather than from this
        // layout.
        val marginDp = LegacyDesignState.benefitBoxMarginDimen

        // The grid uses the offerFacts passed to start, not data read from the offer, so it gets
        // null when start was given none.
        OfferLayoutUtils.setupOfferFacts(
            activity,
            factGridLayout,
            offerFacts,
            marginDp,
            isFromCarousel,
            index,
            offer as UserContent,
            if (isFromCarousel) BeaconingFeature.CAROUSEL else BeaconingFeature.MARKETPLACE,
            totalOfferNumber)

        // Only hides the footer and never shows it again, so a credit-card offer relies on the
        // layout's own default visibility.
        if (!isCreditCardOffer) {
            val footerDescription = rootView?.findViewById<TextView>(R.id.footer_description)
            footerDescription?.visibility = View.GONE
        }
    }
}
