/*
 * Turns a list of MintListCardWithImage.ListItemData into RecyclerView rows. Each row's icon is
 * either an animation or a static image, and the row shows its title and body. A divider appears
 * under every row except the last.
 */
package com.intuit.mint.designsystem.mintCard.listcard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.intuit.mint.designsystem.R
import com.intuit.mint.designsystem.mintCard.MintListCardWithImage

open class MintListCardAdapter(val dataList: List<MintListCardWithImage.ListItemData>) :
    RecyclerView.Adapter<MintListCardAdapter.MintListItemViewHolder>() {

    /**
     * Looks up the row's child views once at creation, so each bind reuses them.
     */
    inner class MintListItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val animationView: LottieAnimationView = itemView.findViewById(R.id.list_item_img)
        val headerTextView: TextView = itemView.findViewById(R.id.list_item_title)
        val bodyTextView: TextView = itemView.findViewById(R.id.list_item_body)
        val divider: View = itemView.findViewById(R.id.divider)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MintListItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row itself, while the parent still
        // lets the row's layout params resolve.
        return MintListItemViewHolder(
            inflater.inflate(
                R.layout.mint_card_with_img_list_item,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: MintListItemViewHolder, position: Int) {
        val item = dataList[position]
        // One LottieAnimationView serves both cases, and isAnimation decides how asset is
        // interpreted.
        if (item.isAnimation) {
            holder.animationView.setAnimation(item.asset)
        } else {
            holder.animationView.setImageResource(item.asset)
        }
        holder.headerTextView.text = item.title
        holder.bodyTextView.text = item.body
        // Visibility is set in both branches because holders are recycled; with three items,
        // positions 0 and 1 show the divider and position 2 hides it.
        if (position == dataList.lastIndex) {
            holder.divider.visibility = View.GONE
        } else {
            holder.divider.visibility = View.VISIBLE
        }
    }

}
