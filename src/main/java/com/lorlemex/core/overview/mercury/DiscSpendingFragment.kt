/*
 * Shows a dismissible discretionary-spending card that opens its flow when tapped. Whether it is
 * visible is decided once in onViewCreated, from a support check, a stored dismissal flag and the
 * user's subscription tiers. Because the job is STATIC, the parent's derived state is always DATA,
 * so drawing always runs renderDataState to attach the click handlers.
 */
package com.lorlemex.core.overview.mercury

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.lorlemex.core.R
import com.lorlemex.core.databinding.DiscSpendingCardFragmentBinding
import com.lorlemex.data.service.configuration.ApplicationConfigModel
import com.lorlemex.data.util.App
import com.lorlemex.navigation.Navigator
import com.lorlemex.shared.cache.MintUserPreference

class DiscSpendingFragment : CardStateFragment() {

    private lateinit var binding: DiscSpendingCardFragmentBinding

    private val cardName = "DiscretionarySpendingCard"


    /**
     * Replaces the parent's inflation, so this card uses its own layout rather than the card state
     * wrapper binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val binding: ViewDataBinding =
            DataBindingUtil.inflate(inflater, R.layout.disc_spending_card_fragment, container, false)

        this.binding = binding as DiscSpendingCardFragmentBinding

        return this.binding.root
    }

    override fun getJob() = Job.STATIC

    override fun getMixpanelCardName() = cardName

    override fun getSegmentTrackingName() = cardName

    override fun renderDataState() {
        binding.dismiss.setOnClickListener {
            val context = requireContext()
            // Saved as the string "true", under the same key that onViewCreated reads back, so the
            // card stays hidden on later views.
            MintUserPreference.getInstance(context).save("mint.client.mercury.discspending.dismissed", "true")
            setCardVisible(false)
        }

        binding.root.setOnClickListener {
            Navigator.startDiscSpendingFlow(context)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val enabled = App.getDelegate().supports(119)
        // A missing context, a missing key or any value other than "true" counts as not dismissed.
        val dismissed = context?.let {
            val value = MintUserPreference.getInstance(it).getString("mint.client.mercury.discspending.dismissed")?.toBoolean()
            value ?: false
        } ?: false

        // The card is shown only when all three checks pass; a tier-two subscriber, for example,
        // never sees it.
        if (enabled && !dismissed && !isPremiumUser()) {
            binding.root.visibility = View.VISIBLE
        } else {
            binding.root.visibility = View.GONE
        }
    }

    /**
     * A subscription to either tier counts as premium.
     */
    private fun isPremiumUser(): Boolean {
        return ApplicationConfigModel.getInstance().isUserSubscribedToTierOne ||
                ApplicationConfigModel.getInstance().isUserSubscribedToTierTwo
    }
}
