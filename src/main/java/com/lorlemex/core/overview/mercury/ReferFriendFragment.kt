/*
 * Hosts a refer-a-friend view supplied by Fuego inside an overview card, then reacts to that
 * view's states and taps. When the view is created, the fragment either hides its container
 * because the delegate reports the feature unsupported, or swaps the Fuego view into the container
 * and registers itself as that view's listener. State callbacks show or hide the card and the
 * inner card-state view. A tap on the view tagged "refer_a_friend" builds a send intent from the
 * event's view data and opens a chooser.
 */
package com.lorlemex.core.overview.mercury

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.lorlemex.core.R
import com.lorlemex.core.base.MintDelegate
import com.lorlemex.core.comp.MintOverviewCardView
import com.lorlemex.fuego.core.Fuego
import com.lorlemex.fuego.core.Fuego.FuegoState
import com.lorlemex.fuego.core.FuegoConstants
import com.lorlemex.fuego.core.FuegoEventData
import com.lorlemex.fuego.core.FuegoPlayerListener

class ReferFriendFragment : CardStateFragment(), FuegoPlayerListener {

    /**
     * Starts empty and changes only through updateCardName, so tracking before that call reports
     * an empty name.
     */
    private var cardName = ""

    override fun getJob(): Job = Job.STATIC

    /**
     * Both tracking names resolve to the same cardName.
     */
    override fun getMixpanelCardName(): String = getSegmentTrackingName()
    override fun getSegmentTrackingName(): String = cardName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.refer_a_friend_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hide the whole container when this feature is not supported
        if (!MintDelegate.getInstance().supports(100009)) {
            requireView().findViewById<CoordinatorLayout>(R.id.containerView).visibility = View.GONE
        } else {
            // Fuego's refer-a-friend view fills the container and reports its states back here
            Fuego.getInstance().getView(FuegoConstants.Topics.REFER_FRIEND)?.let {
                it.setFuegoPlayerListner(this)
                // commitAllowingStateLoss lets the replace run even after state is saved, though
                // the transaction may then be lost on restore. When getView returns null, nothing
                // is added.
                childFragmentManager.beginTransaction().replace(R.id.containerView, it).commitAllowingStateLoss()
            }
        }
    }

    override fun onStateChange(state: FuegoState) {
        when (state) {
            // Hides only the inner card-state view; the card keeps whatever visibility it had.
            FuegoState.INITIALIZE -> requireView().findViewById<MintOverviewCardView>(R.id.rootCardState)?.visibility = View.GONE
            FuegoState.ERROR, FuegoState.DISMISS -> {
                setCardVisible(false)
            }
            FuegoState.SUCCESS -> {
                setCardVisible(true)
                // Shows the card and makes visible again the inner view that INITIALIZE hid.
                requireView().findViewById<MintOverviewCardView>(R.id.rootCardState)?.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

    override fun updateCardName(cardName: String) {
        this.cardName = cardName
    }

    override fun onCtrClicked(fuegoEventData: FuegoEventData) {
        when (fuegoEventData.viewTag) {
            // Open the system share sheet with the text and subject supplied by the view data
            "refer_a_friend" -> {
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                // A missing viewData or key falls back to an empty string, so the chooser still
                // opens.
                val shareMessage = fuegoEventData.viewData?.getString("share") ?: ""
                intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                val shareSubject = fuegoEventData.viewData?.getString("subject") ?: ""
                intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject)
                intent.type = "text/*"
                // With a null title, the chooser shows the system's default heading.
                startActivity(Intent.createChooser(intent, null))
            }
        }
    }
}
