/*
 * Shows a story page where the user swipes through captured screenshots and shares the one in view
 * as an image, with a text label. draw sets the title, the replay label and the share button, and
 * hides the base player content and share icon. It then calls initViewPager, which fills the pager
 * from the screenshot delegate's path list. The share listener and replay both read values from
 * the interaction listener's segment map for analytics, and use empty strings when a key is
 * missing. Sharing needs the adapter that initViewPager sets; without it a share click does
 * nothing.
 */
package com.lorlemex.stories.presentation.view.component.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.intuit.storieslib.util.ShareUtil
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.stories.R
import com.lorlemex.stories.databinding.LayoutShareSnapshotStoryBinding
import com.lorlemex.stories.presentation.view.adapter.ImageViewPagerAdapter
import com.lorlemex.stories.presentation.view.component.views.base.MintBaseStoryView
import com.lorlemex.stories.presentation.view.util.TextUtil

class ShareStoryView(context: Context) : MintBaseStoryView(context) {
    /**
     * Inflated straight into storyContainer, which is why the layout's views, such as shareVp, can
     * be found later through findViewById on this view.
     */
    var binding: LayoutShareSnapshotStoryBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.layout_share_snapshot_story,
        storyContainer,
        true
    )

    override val shareClickListener: (View) -> Unit = {
        findViewById<ViewPager2>(R.id.shareVp).let { vp ->
            (vp.adapter as? ImageViewPagerAdapter)?.let { adapter ->
                val textLabels = TextUtil.getTextLabels(storyName, "shareText")
                // When the story has no "shareText" labels, a click neither shares nor reports
                // anything.
                if (textLabels != null) {
                    // The shared file is the one under the current page: on the second page,
                    // currentItem is 1, so getFilePath(1) supplies the image.
                    ShareUtil.Companion.shareImage(
                        context,
                        adapter.getFilePath(vp.currentItem),
                        TextUtil.getText(textLabels, "html").toString(),
                        ""
                    )
                    sendShareSegmentEvent(
                        storyCardConfig?.segmentScreenName,
                        screenShotDelegate?.getSegmentScreenIdentifier(vp.currentItem),
                        storyViewInteractionListener?.segmentMap?.get("shareUiObj")
                            ?: ""
                    )

                    // The screenshot event is reported only when the delegate has a key for the
                    // current position; "month" becomes an empty string when the map lacks
                    // "MONTH".
                    screenShotDelegate?.getScreenShotKeyAtPosition(vp.currentItem)
                        ?.let { screenShotKey ->
                            Reporter.getInstance(context)
                                .reportEvent(
                                    Event("moveMintsShareScreenShot")
                                        .addProp(
                                            "moveMintsShareScreenShotKey",
                                            screenShotKey
                                        )
                                        .addProp(
                                            "month",
                                            storyViewInteractionListener?.segmentMap?.get(
                                                "MONTH"
                                            ).orEmpty()
                                        )
                                )
                        }
                }
            }
        }
    }

    override fun draw() {
        // With no config or no title value, orEmpty hands an empty string to getText.
        binding.title.text = TextUtil.getText(storyCardConfig?.title?.value.orEmpty(), storyCardConfig?.title?.type)
        binding.replyLabel.setOnClickListener { replay() }
        binding.shareBtn.setOnClickListener(shareClickListener)
        // The base player content and share icon are hidden, so the page's own shareBtn is the
        // only share control.
        basebinding.playerContent.playerContentRoot.visibility = View.GONE
        initViewPager()
        basebinding.shareIcon.visibility = View.GONE
    }

    override fun replay() {
        // Analytics are sent only when both the "scopeArea" entry and the screen name exist, while
        // super.replay runs in every case.
        storyViewInteractionListener?.segmentMap?.get("scopeArea")
            ?.let { scopeArea ->
                storyCardConfig?.segmentScreenName?.let { screenName ->
                    storiesAnalyticsDelegate?.trackContentEngagedV2(
                        scopeArea,
                        screenName,
                        storyViewInteractionListener?.segmentMap?.get("storyMoveUiObj")
                            ?: "",
                        storyViewInteractionListener?.segmentMap?.get("storyGoFwdReplayUiObjDetails")
                            ?: "",
                        null,
                        screenName,
                        null,
                        storyViewInteractionListener?.segmentMap?.get("MONTH") ?: ""
                    )
                    val analyticsWrapper = Reporter.getInstance(context)
                    val event = Event("moveMintReplayClicked")
                        .addProp(
                            "month", storyViewInteractionListener?.segmentMap?.get(
                                "MONTH"
                            ).orEmpty()
                        )
                    analyticsWrapper.reportEvent(event)
                }
            }
        super.replay()
    }

    private fun initViewPager() {
        val shareVp = findViewById<ViewPager2>(R.id.shareVp)
        // Keeping one page alive on each side, together with the side padding and clipToPadding
        // off on the pager's inner RecyclerView, lets neighbouring screenshots show at the edges.
        shareVp.offscreenPageLimit = 1
        (shareVp.getChildAt(0) as? RecyclerView)?.apply {
            setPadding(
                this@ShareStoryView.context.resources.getDimensionPixelSize(R.dimen.padding_shared_item), 0,
                this@ShareStoryView.context.resources.getDimensionPixelSize(R.dimen.padding_shared_item), 0
            )
            clipToPadding = false
        }

        val paths = screenShotDelegate?.getScreenShowPathList()
        // With a null list, the button keeps its layout state and no adapter is set, so share
        // clicks find no adapter; both null and empty lists report the missing-screenshot event.
        if (!paths.isNullOrEmpty()) {
            binding.shareBtn.isEnabled = true
            shareVp.adapter = ImageViewPagerAdapter(paths)
        } else {
            // The share button is only disabled when an empty list was delivered
            if (paths != null) {
                binding.shareBtn.isEnabled = false
            }
            sendNoScreenShotAvailable()
        }
    }

    /**
     * The event carries no properties, so it does not tell a null path list from an empty one.
     */
    private fun sendNoScreenShotAvailable() {
        Reporter.getInstance(context).reportEvent(
            Event("moveMintsTakeNoScreenShotError")
        )
    }
}
