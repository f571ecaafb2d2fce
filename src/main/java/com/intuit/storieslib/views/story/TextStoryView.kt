package com.intuit.storieslib.views.story

import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.intuit.storieslib.R
import com.intuit.storieslib.databinding.TextStoryViewBinding
import com.intuit.storieslib.model.StoryCard
import com.intuit.storieslib.model.TextMetadata

/**
 * This is an example implementation of a new story type that doesn't include a picture
 * but only text. It is defined via the layout file text_story_view.xml
 * The data points to be used are defined in TextMetadata model.
 */
class TextStoryView(context: Context) : BaseStoryView(context) {
    lateinit var binding: TextStoryViewBinding

    init {
        val inflater = LayoutInflater.from(context)
        // Passing true attaches the inflated layout as a child of this FrameLayout.
        binding = DataBindingUtil.inflate(inflater, R.layout.text_story_view, this, true)
    }

    override fun bind(storyName: String, storyCard: StoryCard) {
        val type = storyCard.type

        // Based on the type of object that is passed, set the data
        if (storyCard.data is TextMetadata) {
            val data = storyCard.data as TextMetadata
            binding.title.text = data.title

            // A null URL leaves the header animation untouched, while the title is still set.
            when (data.lottieBackgroundUrl) {
                null -> Unit
                else -> {
                    binding.headerAnimationView.setAnimationFromUrl(data.lottieBackgroundUrl)
                }
            }

        } else {
            // Any data that is not TextMetadata throws, including null. ImageStoryView ignores
            // null instead.
            throw Exception("Unknown text format exception")
        }
    }

    override fun getCurrentScreenName(): String? {
        return null
    }
}
