package com.intuit.storieslib.views.story

import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.intuit.storieslib.R
import com.intuit.storieslib.databinding.ImageStoryViewBinding
import com.intuit.storieslib.model.StoryCard

/**
 * This is just a sample implementation of a newer story view where the
 * asset to be shown is a png per card. The data in story file would provide the R.drawable id
 * Override bind method to assign the values.
 */

class ImageStoryView(context: Context) : BaseStoryView(context) {
    lateinit var binding: ImageStoryViewBinding

    init {
        val inflater = LayoutInflater.from(context)
        // Passing true attaches the inflated layout as a child of this FrameLayout.
        binding = DataBindingUtil.inflate(inflater, R.layout.image_story_view, this, true)
    }

    override fun bind(storyName: String, storyCard: StoryCard) {
        // Null data does nothing, so the image keeps whatever drawable it already had.
        if (storyCard.data != null) {
            // Only an Int drawable resource id is accepted; any other non-null type throws.
            when (val resId = storyCard.data) {
                is Int -> binding.image.setImageResource(resId)
                else -> throw Exception("Unknown image format exception")
            }
        }
    }

    override fun getCurrentScreenName(): String? {
       return null
    }
}
