/*
 * Fills each page with a snap view made by the given ISnapViewGenerator in snapshot mode. The snap
 * list, generator and scale factors are fixed at construction and passed unchanged to every bind.
 * A bind clears the page container, asks the generator for a view by snap id, and binds it with
 * the story card data, scale and snap config. It then adds the view and tags the outer frame.
 */
package com.lorlemex.stories.presentation.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.intuit.storieslib.data.Snaps
import com.intuit.storieslib.interfaces.ISnapViewGenerator
import com.lorlemex.stories.databinding.LayoutShareSnapContainerBinding

class ShareSnapViewPagerAdapter(
    val context: Context,
    val snapIdList: List<Snaps>,
    val yirGenerator: ISnapViewGenerator,
    val scaleX: Float = 1f,
    val scaleY: Float = 1f
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Inflates with the context passed to the adapter rather than the parent's.
     */
    override fun onCreateViewHolder(contianer: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SnapViewHolder(LayoutShareSnapContainerBinding.inflate(LayoutInflater.from(context), contianer, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        (holder as? SnapViewHolder)?.bind(snapIdList[pos], yirGenerator, scaleX, scaleY)
    }

    override fun getItemCount() = snapIdList.size

    private class SnapViewHolder(private val itemViewBinding: LayoutShareSnapContainerBinding):
        RecyclerView.ViewHolder(itemViewBinding.root){
            fun bind(snaps: Snaps, yirGenerator: ISnapViewGenerator, scaleX: Float, scaleY: Float) {
                // A recycled holder still contains the previous page's snap view. Without this
                // clear, views would stack in the container.
                itemViewBinding.snapContainer.removeAllViews()
                val snapView = yirGenerator.getSnapViewById(
                    context = itemView.context,
                    id = snaps.snapId,
                    inSnapShotMode = true
                )
                // When the generator returns null, the page stays empty and the frame keeps
                // whatever tag an earlier bind gave it.
                snapView?.let {
                    // The snap config is null when the story card has no storyCardConfig.
                    snapView.bind(
                        snaps.storyCard,
                        snaps.storyName,
                        null,
                        null,
                        snaps.storyCard.storyCardConfig?.getSnapConfig(snaps.snapId),
                        scaleX,
                        scaleY,
                        snaps.snapId
                    )

                    itemViewBinding.snapContainer.addView(it.getView())
                    itemViewBinding.frameContainer.run {
                        // The tag joins snap id and card type with an underscore; for example, id
                        // 3 and type A give "3_A".
                        tag = "${snaps.snapId}_${snaps.storyCard.type}"
                    }
                }
            }
    }
}
