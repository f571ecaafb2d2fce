/*
 * Shows one locally stored image per page, with the page count fixed by the path list given at
 * construction. Each bind looks up the path for its position and loads it into the shareImage view
 * only when that path is not empty.
 */
package com.lorlemex.stories.presentation.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.lorlemex.stories.R
import com.lorlemex.stories.databinding.LayoutShareImageBinding
import com.lorlemex.util.ui.UiUtils

class ImageViewPagerAdapter(
    val snapshotPathList: List<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ImageViewHolder(
            LayoutShareImageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ImageViewHolder)?.bind(getFilePath(position))
    }

    override fun getItemCount(): Int {
        return this.snapshotPathList.size
    }

    /**
     * Guards the lookup instead of indexing directly: with three paths, positions 0 to 2 return a
     * path, while position 3 returns an empty string, and bind then skips loading.
     */
    fun getFilePath(position: Int): String {
        return if(snapshotPathList.isNotEmpty() && position < snapshotPathList.size){
            snapshotPathList[position]
        }else{
            ""
        }
    }

    private class ImageViewHolder(itemViewBinding: LayoutShareImageBinding) :
        RecyclerView.ViewHolder(itemViewBinding.root){
            fun bind(filePath: String){
                // An empty path loads nothing, so the image view keeps whatever it last showed,
                // including an image left from an earlier position on a recycled holder.
                if(filePath.isNotEmpty()) {
                    UiUtils.loadImageFromLocalStorage(
                        itemView.context,
                        filePath,
                        itemView.findViewById<AppCompatImageView>(R.id.shareImage),
                        null,
                        null,
                        null
                    )
                }
            }
    }
}
