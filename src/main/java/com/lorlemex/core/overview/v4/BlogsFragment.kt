/*
 * Renders a blog card for one post picked from the posts the DAO holds. getData loads the posts
 * and the unseen post into fields, shouldDrawFragment hides the card when there are no posts, and
 * renderDataState fills the card from the picked post. Rendering also hands the post to the shared
 * MarkPostViewed runnable and registers it with CoreDelegate. When that runnable runs, the post is
 * marked viewed even if the card was never tapped.
 */
package com.lorlemex.core.overview.v4

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.android.volley.toolbox.NetworkImageView
import com.lorlemex.core.R
import com.lorlemex.core.base.CoreDelegate
import com.lorlemex.core.feed.FeedUtils
import com.lorlemex.data.dto.MlbDto
import com.lorlemex.data.mm.dao.MlbDao
import com.lorlemex.data.util.App
import com.lorlemex.data.util.Mixpanel
import com.lorlemex.util.VolleySingleton

import java.net.URI
import java.util.HashMap

class BlogsFragment : CardStateFragment() {

    private var posts: List<MlbDto>? = null
    private var newestPost: MlbDto? = null

    private var link: URI? = null

    override fun getJob(): Job {
        return Job.STATIC
    }

    override fun getData() {
        posts = MlbDao.getInstance().posts
        if (!posts.isNullOrEmpty()) {
            // getUnseenPost is only given a non-empty list. Otherwise newestPost is cleared, so a
            // post from an earlier load is not rendered.
            newestPost = MlbDao.getInstance().getUnseenPost(posts)
        } else {
            newestPost = null
        }
    }

    override fun shouldDrawFragment(): Boolean {
        // Visibility follows the whole list, not newestPost, so the card can render with a null
        // post: the texts become null and no image is loaded.
        val show = !posts.isNullOrEmpty()
        setCardVisible(show)
        return show
    }

    override fun renderDataState() {
        val post = newestPost
        val headerLayout = requireView().findViewById<ConstraintLayout>(R.id.headerLayout)
        headerLayout.findViewById<TextView>(R.id.titleView).setText(R.string.mintLifeBlog)
        requireView().findViewById<FrameLayout>(R.id.contentView)
            .setPadding(0, 0, 0, 0)
        // Clearing contentView stops repeated renders from stacking layouts. inflate with a root
        // attaches the layout and returns contentView, which the lookups below search.
        requireView().findViewById<FrameLayout>(R.id.contentView).removeAllViews()
        val view = LayoutInflater.from(activity)
            .inflate(
                R.layout.mint_blogs_layout,
                requireView().findViewById<FrameLayout>(R.id.contentView)
            )

        // Mint life blog post
        val image = post?.image
        if (image != null) {
            val networkImage = view.findViewById<NetworkImageView>(R.id.networkImageView)
            networkImage.setImageUrl(
                image.toString(),
                VolleySingleton.getInstance(App.getInstance()).imageLoader
            )
        }
        view.findViewById<TextView>(R.id.headlineView).text = post?.title
        view.findViewById<TextView>(R.id.descriptionView).text = post?.content?.trim()
        view.findViewById<TextView>(R.id.hyperlink).setText(R.string.mintLifeBlog_cta)
        view.findViewById<TextView>(R.id.hyperlink).setOnClickListener { onCardClicked() }
        requireView().findViewById<ConstraintLayout>(R.id.rootCardState)
            .setOnClickListener { view.findViewById<TextView>(R.id.hyperlink).performClick() }
        link = post?.link
        // The shared runnable keeps only the most recently rendered post.
        MarkPostViewed.getInstance().post = post
        MarkPostViewed.getInstance().addRunnable()
    }

    fun onCardClicked() {
        val post = newestPost
        if (post != null && !post.viewed) {
            post.viewed = true
        }
        FeedUtils.followUrl(activity, link, true)
        val props = HashMap<String, Any>()
        props["action"] = "tap"
        props["card name"] = "blog"
        props["source"] = "updates"
        props["blog name"] = newestPost?.title ?: ""
        Mixpanel.createPropsAndTrack(props, "blog card tapped")
        trackCardTapped(mixpanelCardName)
    }

    override fun getMixpanelCardName(): String {
        return "life blog"
    }

    override fun getSegmentTrackingName(): String {
        return "blog"
    }

    class MarkPostViewed : Runnable {
        companion object {
            @Volatile
            private var instance: MarkPostViewed? = null
            /**
             * The volatile field is read without a lock, and the lock is taken only while it is
             * null, so one instance is created.
             */
            fun getInstance() =
                instance ?: synchronized(this) {
                    instance ?: MarkPostViewed().also { instance = it }
                }
        }

        fun addRunnable() {
            CoreDelegate.getInstance().addSessionRunnable(this)
        }

        var post: MlbDto? = null

        override fun run() {
            if (post != null && !post!!.viewed) {
                post!!.viewed = true
            }
        }
    }
}
