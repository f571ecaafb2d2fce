/*
 * Drives an overview card that shows an unseen blog post and opens its link when tapped. Through
 * overrides of CardStateFragment hooks, getData loads the posts and picks one, shouldDrawFragment
 * decides visibility, and renderDataState fills the header and content and wires the click
 * handlers. A tap on the card forwards to the hyperlink's click, which marks the post viewed,
 * sends analytics and follows the link. Rendering also hands the post to the MarkPostViewed
 * singleton, which registers itself as a session runnable that marks the post viewed when run.
 */
package com.lorlemex.core.overview.mercury

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.android.volley.toolbox.NetworkImageView
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.core.R
import com.lorlemex.core.base.CoreDelegate
import com.lorlemex.core.feed.FeedUtils
import com.lorlemex.data.dto.MlbDto
import com.lorlemex.data.mm.dao.MlbDao
import com.lorlemex.data.util.App
import com.lorlemex.data.util.Mixpanel
import com.lorlemex.reports.Event
import com.lorlemex.util.VolleySingleton
import java.net.URI

class BlogsFragment : CardStateFragment() {

    /**
     * Kept from onViewCreated so onFirstDrawSinceResume can attach the tracking listener to it.
     */
    private var cardView: View? = null

    private var posts: List<MlbDto>? = null
    private var newestPost: MlbDto? = null
    /**
     * Copied from the rendered post and followed in onCardClicked; stays null when no post was
     * rendered.
     */
    private var link: URI? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cardView = view
    }

    override fun getJob(): Job {
        return Job.STATIC
    }

    override fun getData() {
        posts = MlbDao.getInstance().getPosts()
        if (posts !=
            null && !posts!!.isEmpty()
        ) {
            newestPost = MlbDao.getInstance().getUnseenPost(posts)
        } else {
            // Cleared so that a post from an earlier load is not rendered after the list becomes
            // null or empty.
            newestPost = null
        }
    }

    override fun shouldDrawFragment(): Boolean {
        // The card is drawn only for a non-empty list when the delegate does not report support
        // for 100029; setCardVisible applies the same decision.
        val shouldDraw = posts != null && !posts!!.isEmpty() && !App.getDelegate().supports(100029)
        setCardVisible(shouldDraw)

        return shouldDraw
    }

    override fun renderDataState() {
        val post = newestPost
        val headerLayout = requireView().findViewById<ConstraintLayout>(R.id.headerLayout)
        val titleView = headerLayout.findViewById<TextView>(R.id.titleView)
        titleView.setText(R.string.mintLifeBlog)
        requireView().findViewById<ImageView>(R.id.rightNavigation).setImageDrawable(context?.let { ContextCompat.getDrawable(it, R.drawable.mercury_right_arrow) })
        requireView().findViewById<FrameLayout>(R.id.contentView).setPadding(0, 0, 0, 0)
        // Clearing first keeps repeated renders from stacking layouts. Because inflate is given a
        // root, it attaches the layout and returns that root, so the lookups below search inside
        // contentView.
        requireView().findViewById<FrameLayout>(R.id.contentView).removeAllViews()
        val layout: View = LayoutInflater.from(requireActivity())
                .inflate(R.layout.mint_blogs_layout_mercury, requireView().findViewById<FrameLayout>(R.id.contentView))
        val image = post?.image
        // With no image URL the image view is left without one; otherwise Volley's shared image
        // loader fetches it.
        if (image != null) {
            val networkImageView: NetworkImageView = layout.findViewById(R.id.networkImageView)
            networkImageView.setImageUrl(image.toString(), VolleySingleton.getInstance(App.getInstance())!!.imageLoader)
        }
        val headlineView: TextView = layout.findViewById(R.id.headlineView)
        headlineView.text = post?.title
        val descriptionView: TextView = layout.findViewById(R.id.descriptionView)
        descriptionView.text = post?.content?.trim()
        layout.findViewById<TextView>(R.id.hyperlink).setText(R.string.mintLifeBlog_cta)
        layout.findViewById<TextView>(R.id.hyperlink).setOnClickListener(View.OnClickListener { onCardClicked() })
        // Tapping the root replays the hyperlink's click, so onCardClicked's tracking and
        // navigation run in addition to the beacon and event sent here.
        requireView().findViewById<ConstraintLayout>(R.id.rootCardState).setOnClickListener(View.OnClickListener {
            layout.findViewById<TextView>(R.id.hyperlink).performClick()
            context?.let {
                BeaconingManager.filterSingleEvent(it, "Features.OverviewCards.Cards.tapBlog",
                        mutableMapOf("ui_object_detail" to "go_forward|blog_card", "screen_object_state" to getSegmentCardState()))
                mercuryLog(it, Event("MercuryBlogCardEngaged"))
            }
        })
        link = post?.link
        // The singleton holds only the most recently rendered post.
        MarkPostViewed.getInstance().post = post
        MarkPostViewed.getInstance().addRunnable()
        context?.let { mercuryLog(it, Event("MercuryBlogCardShown")) }
    }

    private fun onCardClicked() {
        // The viewed flag is only ever set to true here, never cleared.
        if (newestPost != null && !newestPost!!.viewed) {
            newestPost!!.setViewed(true)
        }
        val attributes = HashMap<String, Any>()
        attributes["action"] = "tap"
        attributes["card name"] = "blog"
        attributes["source"] = "updates"
        // An empty string stands in when there is no post or title.
        attributes["blog name"] = newestPost?.title ?: ""
        Mixpanel.createPropsAndTrack(attributes, "blog card tapped")
        val activity = this.activity
        // A detached fragment has no activity, so the link is not followed and no beacon or event
        // is sent.
        if (activity != null) {
            FeedUtils.followUrl(activity, link, true)
            BeaconingManager.filterSingleEvent(activity, "Features.OverviewCards.Cards.tapBlog",
                    mutableMapOf("ui_object_detail" to "go_forward|blog_card", "screen_object_state" to getSegmentCardState()))
            mercuryLog(activity, Event("MercuryBlogCardCTAEngaged"))
        }
    }

    override fun getSegmentTrackingName(): String {
        return "blog"
    }

    override fun onFirstDrawSinceResume() {
        super.onFirstDrawSinceResume()
        setupTrackingListenerCallback(cardView,  "Features.OverviewCards.Cards.overview_blog")
    }

    override fun getMixpanelCardName(): String {
        return "life blog"
    }

    /**
     * Process-wide holder that marks its current post viewed when the session runs its runnables.
     */
    class MarkPostViewed : Runnable {

        var post: MlbDto? = null
        fun addRunnable() {
            CoreDelegate.getInstance().addSessionRunnable(this)
        }

        override fun run() {
            // Skips null posts and posts that are already viewed.
            if (post != null && !post!!.viewed) {
                post!!.setViewed(true)
            }
        }

        companion object {
            @Volatile
            private var instance: MarkPostViewed? = null

            fun getInstance(): MarkPostViewed {
                if (instance == null) {
                    synchronized(this) {
                        if (instance == null) {
                            instance = MarkPostViewed()
                        }
                    }
                }
                return instance!!
            }
        }

    }
}
