/*
 * Fills one tier card in a RecyclerView from a TierModel: title and price text, a tinted circle
 * and icon picked by the target tier, a rebuilt bullet list, and call-to-action views that depend
 * on whether the card's tier equals the user's current tier. bind is the entry point and calls the
 * private helpers in turn. Each helper writes only through the shared binding, so binding a
 * recycled holder overwrites the views it touches.
 */
package com.intuit.premium.presentation.view.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.intuit.premium.R
import com.intuit.premium.data.model.TierModel
import com.intuit.premium.databinding.TierCardBulletRowBinding
import com.intuit.premium.databinding.TierCardViewHolderBinding
import com.lorlemex.config.models.TierBullet
import com.lorlemex.config.models.TierValue

class TierCardViewHolder(private val binding: TierCardViewHolderBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        tiersModel: TierModel,
        targetTier: TierValue?,
        currentTier: TierValue?
    ) {
        binding.tierTitle.text = tiersModel.tier.tierDetails.title
        binding.tierPrice.text = tiersModel.tier.tierDetails.cost

        // A null targetTier, or any value other than premium and adfree, falls through to the
        // classic colour and basic icon.
        when (targetTier) {
            TierValue.premium -> setupTierSpecificValues(
                R.color.tier_circle_background_premium,
                R.drawable.ic_premium_tier
            )

            TierValue.adfree -> setupTierSpecificValues(
                R.color.tier_circle_background_adfree,
                R.drawable.ic_adfree_tier
            )

            else -> setupTierSpecificValues(
                R.color.tier_circle_background_classic,
                R.drawable.ic_basic_tier
            )
        }

        setupTierBulletList(
            binding.root.context,
            binding.tierBulletsContainer,
            tiersModel.tier.tierDetails.bullets
        )

        // setupCta and the current-plan label below use the same equality. When both tiers are
        // null, the card counts as the current plan. INVISIBLE keeps the label's space in the
        // layout, while GONE would not.
        setupCta(tiersModel, currentTier, targetTier)

        // if this is the current level of subscription, label it
        binding.tierCurrentPlan.visibility = if (currentTier == targetTier) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    private fun setupTierBulletList(
        context: Context,
        container: LinearLayout,
        bullets: List<TierBullet>
    ) {
        // Recycled holders still hold rows from an earlier bind. Without this clear, rows would
        // pile up, and an empty bullet list leaves the container empty.
        container.removeAllViews()
        for ((index, bullet) in bullets.withIndex()) {
            // Passing the container with attachToParent false gives the row
            // LinearLayout.LayoutParams from its XML, which the margin cast below relies on. The
            // row is added by hand at the end of the loop.
            val rowItemBinding = DataBindingUtil.inflate<TierCardBulletRowBinding>(LayoutInflater.from(context), R.layout.tier_card_bullet_row, container, false)
            rowItemBinding.rowText.text = bullet.text

            // An enabled bullet gets the enabled colour and icon, and a disabled one gets the
            // disabled pair, destructured from a Pair.
            val (textColorResId, iconResId) = if (bullet.isEnabled) {
                R.color.tier_bullet_row_enabled to R.drawable.ic_row_item_enabled
            } else {
                R.color.tier_bullet_row_disabled to R.drawable.ic_row_item_disabled
            }

            rowItemBinding.rowText.setTextColor(ContextCompat.getColor(context, textColorResId))
            rowItemBinding.rowText.setCompoundDrawablesWithIntrinsicBounds(
                ResourcesCompat.getDrawable(context.resources, iconResId, context.theme),
                null,
                null,
                null
            )

            // The info view is hidden on every row this method builds.
            rowItemBinding.rowInfo.visibility = View.GONE

            // Add margin to the bottom of all list items except the last one
            if (index < bullets.size - 1) { // if this is not the last one
                (rowItemBinding.root.layoutParams as? LinearLayout.LayoutParams)?.apply {
                    // With three bullets, indices 0 and 1 get the margin and index 2 does not.
                    // getDimension's float is truncated by toInt, and a null resources gives 0.
                    bottomMargin = context.resources?.getDimension(R.dimen.margin_8dp)?.toInt() ?: 0
                }
            }

            container.addView(rowItemBinding.root)
        }
    }

    /**
     * Sets the tier icon and tints the circle background drawable with the given colour resource.
     */
    private fun setupTierSpecificValues(@ColorRes backgroundColor: Int, @DrawableRes icon: Int) {
        binding.tierIcon.setImageResource(icon)
        DrawableCompat.wrap(binding.tierCircleBackground.drawable).also {
            DrawableCompat.setTint(
                it,
                ContextCompat.getColor(binding.root.context, backgroundColor)
            )
        }
    }

    /**
     * Exactly one CTA view is GONE. The other shows its text when the matching modified CTA is
     * non-null, or stays INVISIBLE. For example, current premium and target adfree hide
     * tierCtaCurrent and show modifiedInactiveCta.
     */
    private fun setupCta(tiersModel: TierModel, currentTier: TierValue?, targetTier: TierValue?) {
        if (currentTier == targetTier) {
            binding.tierCtaNotCurrent.visibility = View.GONE
            tiersModel.modifiedActiveCta?.let { cta ->
                binding.tierCtaCurrent.visibility = View.VISIBLE
                binding.tierCtaCurrent.text = cta
            } ?: run { binding.tierCtaCurrent.visibility = View.INVISIBLE }
        } else {
            binding.tierCtaCurrent.visibility = View.GONE
            tiersModel.modifiedInactiveCta?.let { cta ->
                binding.tierCtaNotCurrent.visibility = View.VISIBLE
                binding.tierCtaNotCurrent.text = cta
            } ?: run { binding.tierCtaNotCurrent.visibility = View.INVISIBLE }
        }
    }
}
