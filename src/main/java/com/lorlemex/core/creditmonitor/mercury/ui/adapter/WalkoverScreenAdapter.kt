/*
 * RecyclerView adapter that shows one walkthrough page per WalkoverData entry, using data binding.
 * onCreateViewHolder inflates the binding, and each holder's onBind colors the impact badge by
 * impact type and then binds the data. onBindViewHolder then makes the last position different:
 * its badge is hidden and a continue button is shown that forwards clicks to the
 * WalkoverScreenAdapterListener. The companion binding adapter lets layouts set an image from a
 * resource ID through app:srcCompat.
 */
package com.lorlemex.core.creditmonitor.mercury.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorlemex.core.R
import com.lorlemex.core.creditmonitor.mercury.ui.beans.ImpactType
import com.lorlemex.core.creditmonitor.mercury.ui.beans.WalkoverData
import com.lorlemex.core.databinding.LayoutWalkthroughScreenBinding

class WalkoverScreenAdapter(
    val context: Context,
    val walkoverDataList: List<WalkoverData>,
    val walkoverScreenAdapterListener: WalkoverScreenAdapterListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callback the host supplies to react when the continue button on the last page is tapped.
     */
    interface WalkoverScreenAdapterListener {
        fun onContinueClicked(view: View)
    }

    class WalkoverScreenViewHolder(layoutWalkthroughScreenBinding: LayoutWalkthroughScreenBinding) :
        RecyclerView.ViewHolder(layoutWalkthroughScreenBinding.root) {

        /**
         * The binding is kept so onBindViewHolder can change badge and button visibility after
         * onBind.
         */
        var itemRowBinding: LayoutWalkthroughScreenBinding = layoutWalkthroughScreenBinding

        fun onBind(walkoverData: WalkoverData) {
            // MEDIUM gets orange styling, HIGH pink, and any other value green.
            when (walkoverData.csWalkThroughImpactType) {
                ImpactType.MEDIUM -> {
                    itemRowBinding.csWalkThroughImpact.setBackgroundResource(R.drawable.mint_filled_light_orange)
                    itemRowBinding.csWalkThroughImpact.setTextColor(
                        ContextCompat.getColor(
                            itemRowBinding.csWalkThroughImpact.context,
                            R.color.orange_100
                        )
                    )
                    // executePendingBindings applies the new data now instead of on the next
                    // frame, so the row is current before onBindViewHolder changes visibility.
                    itemRowBinding.walkoverData = walkoverData
                    itemRowBinding.executePendingBindings()
                }
                ImpactType.HIGH -> {
                    itemRowBinding.csWalkThroughImpact.setBackgroundResource(R.drawable.mint_filled_light_pink)
                    itemRowBinding.csWalkThroughImpact.setTextColor(
                        ContextCompat.getColor(
                            itemRowBinding.csWalkThroughImpact.context,
                            R.color.pink_100
                        )
                    )
                    itemRowBinding.walkoverData = walkoverData
                    itemRowBinding.executePendingBindings()
                }
                else -> {
                    itemRowBinding.csWalkThroughImpact.setBackgroundResource(R.drawable.mint_filled_light_green)
                    itemRowBinding.csWalkThroughImpact.setTextColor(
                        ContextCompat.getColor(
                            itemRowBinding.csWalkThroughImpact.context,
                            R.color.green_100
                        )
                    )
                    itemRowBinding.walkoverData = walkoverData
                    itemRowBinding.executePendingBindings()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView attaches the item view itself.
        val itemRowBinding: LayoutWalkthroughScreenBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.layout_walkthrough_screen, parent, false
            )
        return WalkoverScreenViewHolder(itemRowBinding)
    }

    override fun getItemCount(): Int = walkoverDataList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val walkoverData = walkoverDataList[position]
        (holder as? WalkoverScreenViewHolder)?.onBind(walkoverData)
        // Only the final position shows the continue button: with 4 items, position 3 shows it and
        // positions 0 to 2 show the badge. The else branch resets both views because holders are
        // recycled, and a holder that showed the last page would otherwise keep its button.
        if (position == walkoverDataList.size - 1) {
            (holder as? WalkoverScreenViewHolder)?.itemRowBinding?.csWalkThroughImpact?.visibility = View.GONE
            (holder as? WalkoverScreenViewHolder)?.itemRowBinding?.continueBtnCta?.visibility = View.VISIBLE

            (holder as? WalkoverScreenViewHolder)?.itemRowBinding?.continueBtnCta?.setOnClickListener {
                // The clicked button view is passed on to the listener.
                walkoverScreenAdapterListener.onContinueClicked(it)
            }
        } else {
            (holder as? WalkoverScreenViewHolder)?.itemRowBinding?.csWalkThroughImpact?.visibility =
                View.VISIBLE
            (holder as? WalkoverScreenViewHolder)?.itemRowBinding?.continueBtnCta?.visibility = View.GONE
        }
    }


    companion object {
        @BindingAdapter("app:srcCompat")
        @JvmStatic
        fun setImageResource(imageView: AppCompatImageView, resourceId: Int) {
            imageView.setImageResource(resourceId)
        }
    }
}
