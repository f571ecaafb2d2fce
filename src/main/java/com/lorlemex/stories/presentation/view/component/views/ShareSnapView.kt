/*
 * Shows the story's share-enabled snaps as horizontal pages and lets the user either replay the
 * story or share the current page as an image. init inflates the layout into storyContainer. draw
 * sets the title, wires the two buttons and hides the base player content and share icon.
 * onStoryShown builds the pager only after its inner RecyclerView has been measured. A share runs
 * on the parent lifecycle's coroutine scope: it finds the current card by tag, renders it to a
 * file through createScreenShotFromView, hands that file to ShareUtil and then logs an analytics
 * event.
 */
package com.lorlemex.stories.presentation.view.component.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.get
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.intuit.nativeplayerassets.utils.legacyassets.setSafeOnClickListener
import com.intuit.storieslib.data.SnapShot
import com.intuit.storieslib.util.ScreenShotUtils
import com.intuit.storieslib.util.ShareUtil
import com.lorlemex.stories.R
import com.lorlemex.stories.databinding.LayoutShareSnapshotStoryBinding
import com.lorlemex.stories.presentation.view.adapter.ShareSnapViewPagerAdapter
import com.lorlemex.stories.presentation.view.component.views.base.MintBaseStoryView
import com.lorlemex.stories.presentation.view.util.TextUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShareSnapView(context: Context) : MintBaseStoryView(context) {

    var binding: LayoutShareSnapshotStoryBinding

    init {
        // attachToRoot is true, so the inflated layout joins storyContainer at once, and binding
        // is set before draw or onStoryShown can use it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_share_snapshot_story, storyContainer, true)
    }

    override fun draw() {
        // The title text comes from the card config's value, or an empty string when it is
        // missing, rendered according to the config's type.
        binding.title.let {
            it.text = TextUtil.getText(
                storyCardConfig?.title?.value.orEmpty(),
                storyCardConfig?.title?.type
            )
            it.textAlignment = getTitleTextAlignment()
        }

        binding.replyLabel.setOnClickListener {
            replay()
        }

        binding.shareBtn.setSafeOnClickListener {
            onShareClicked()
        }

        // The base player content and share icon are hidden, so only this view's own share layout
        // is visible.
        basebinding.playerContent.playerContentRoot.visibility =
            View.GONE
        basebinding.shareIcon.visibility =
            View.GONE
    }

    /**
     * Logs an engagement event before calling super.replay(). Each segmentMap value falls back to
     * an empty string when the listener, the map or the key is missing. scopeArea is passed both
     * first and last.
     */
    override fun replay() {
        val scopeArea : String = storyViewInteractionListener?.segmentMap?.get("scopeArea") ?: ""
        val buttonUiObject : String = storyViewInteractionListener?.segmentMap?.get("buttonUiObject") ?: ""
        val deepLinkPath : String = storyViewInteractionListener?.segmentMap?.get("storyViewMoreReplyUiObjDetails") ?: ""

        storiesAnalyticsDelegate?.trackContentEngagedV2(
            scopeArea,
            storyCardConfig?.segmentScreenName ?: "",
            buttonUiObject,
            deepLinkPath,
            storyCardConfig?.segmentScreenName ?: "",
            null,
            null,
            null,
            scopeArea)
        super.replay()
    }


    /**
     * Does nothing unless the pager already has a ShareSnapViewPagerAdapter, which initViewPager
     * installs only for a non-empty snap list. It also does nothing when there is no parent
     * lifecycle.
     */
    private fun onShareClicked() {
            with(findViewById<ViewPager2>(R.id.shareVp)) {
                if (adapter is ShareSnapViewPagerAdapter) {
                    getParentLifecycle()?.coroutineScope?.launch {
                        // The card lookup and the screenshot run on the main thread, because they
                        // read views.
                        withContext(Dispatchers.Main) {
                            // The pager's current position is used as an index into the list the
                            // delegate returns at this moment.
                            val snap =
                                shareSnapDelegate?.getShareEnabledSnapList()?.get(currentItem)
                            if (snap != null) {
                                // The tag is snapId, an underscore, then the card type; for
                                // example "a1" and "quiz" give "a1_quiz". If no card carries this
                                // tag, nothing is shared.
                                findViewById<ViewPager2>(R.id.shareVp).findViewWithTag<CardView>(snap.snapId + "_" + snap.storyCard.type)
                                    ?.let {
                                        val snapShotProvider = it.findViewById<View>(R.id.frameContainer)
                                        val filePath =
                                            snap.snapId + "_" + snap.storyCard.type
                                        // A null result (no screenshot directory) or a SnapShot
                                        // without a filePath ends the share silently.
                                        createScreenShotFromView(snapShotProvider, filePath)
                                            ?.second?.let {
                                                // The share text is the story's "shareText" label,
                                                // rendered as html and then flattened to a plain
                                                // string.
                                                val shareText = TextUtil.getTextLabels(storyName, "shareText") ?: ""
                                                it.filePath?.let { snapShotPath ->
                                                    ShareUtil.shareImage(
                                                        context,
                                                        snapShotPath,
                                                        TextUtil.getText(shareText, "html")
                                                            .toString()
                                                    )
                                                    val scopeArea : String = storyViewInteractionListener?.segmentMap?.get("scopeArea") ?: ""
                                                    val buttonUiObject : String = storyViewInteractionListener?.segmentMap?.get("buttonUiObject") ?: ""
                                                    val deepLinkPath : String = storyViewInteractionListener?.segmentMap?.get("shareEngagementUiObjectDetail") ?: ""

                                                    // This screen name comes from the shared snap's own
                                                    // card config, while the second argument uses this
                                                    // view's config.
                                                    val segmentScreenName = snap.storyCard.storyCardConfig?.getSnapConfig(snap.snapId)?.segmentScreenName.orEmpty()
                                                    // Logged only after ShareUtil.shareImage is called.
                                                    // The extra "screenName" entry is the card type of
                                                    // the snap at the pager's current position, or an
                                                    // empty string.
                                                    storiesAnalyticsDelegate?.trackContentEngagedV2(
                                                        scopeArea,
                                                        storyCardConfig?.segmentScreenName ?: "",
                                                        buttonUiObject,
                                                        deepLinkPath,
                                                        segmentScreenName,
                                                        null,
                                                        null,
                                                        null,
                                                        scopeArea,
                                                        mapOf("screenName" to shareSnapDelegate?.getShareEnabledSnapList()?.get(findViewById<ViewPager2>(R.id.shareVp).currentItem)?.storyCard?.type.orEmpty())
                                                    )
                                                }
                                            }
                                    }
                            }
                        }
                    }
                }
            }
    }

    /**
     * The file name is storyName, an underscore, then snapId; for example "s" and "a1_quiz" give
     * "s_a1_quiz". The function returns null when the delegate has no screenshot directory. It
     * captures at the view's measured size, so the view must already be laid out.
     */
    suspend fun createScreenShotFromView(
        view: View,
        snapId: String
    ): Pair<String, SnapShot?>? {
        val filePath = storyName.plus("_").plus(snapId)
        val screenShotDir = shareSnapDelegate?.getScreenShotDir() ?: return null
        val snapShot = ScreenShotUtils.createStoryBitmapFromView(
            context,
            view,
            screenShotDir,
            filePath,
            view.background,
            desiredWidth = view.measuredWidth,
            desiredHeigh = view.measuredHeight
        )
        return Pair(filePath, snapShot)
    }

    /**
     * The pager is rebuilt each time the story is shown, after the base class's handling.
     */
    override fun onStoryShown(previousScreenName: String?) {
        super.onStoryShown(previousScreenName)
        initViewPager()
    }

    /**
     * ViewPager2's first child is cast to RecyclerView. Padding and scale factors are computed in
     * a one-shot pre-draw listener, when width and height are known, and are captured by the
     * adapter created there.
     */
    private fun initViewPager() {
         var recyclerViewPadding = 0

        var scaleFactorX = 0f
        var scaleFactorY = 0f
       ( findViewById<ViewPager2>(R.id.shareVp)[0] as? RecyclerView)?.apply {
           OneShotPreDrawListener.add(this) {
                // In landscape, on a 2000x1000 display, (1000/2000)*1000 = 500, so the padding is
                // (2000-500)/2 = 750 on each side. A RecyclerView 2000 wide then gives
                // scaleFactorX = (2000-1500)/2000 = 0.25.
                if (width > height) {
                    // In landscape, pad the pages so they keep the screen's aspect ratio
                    recyclerViewPadding = (((context.resources.displayMetrics.heightPixels.toFloat() / context.resources.displayMetrics.widthPixels.toFloat()) * context.resources.displayMetrics.heightPixels).let {
                        (context.resources.displayMetrics.widthPixels.minus(it)).div(2)
                    }).toInt()
                    setPadding(recyclerViewPadding, 0, recyclerViewPadding, 0)
                    scaleFactorX =
                       (width.minus(recyclerViewPadding).minus(recyclerViewPadding)).toFloat() / width
                    // scaleFactorY is the RecyclerView's height as a fraction of the full display
                    // height.
                    scaleFactorY =
                       height.toFloat() / context.resources.displayMetrics.heightPixels
                } else {

                    // In portrait the side padding is a fixed dimension resource rather than a
                    // computed value.
                    val padding = context.resources.getDimensionPixelSize(R.dimen.padding_40dp)
                    setPadding(padding, 0, padding, 0)
                    // recyclerViewPadding is still 0 here. For example, width 1000 and padding 120
                    // give scaleFactorX (1000 - 120 - 120) / 1000 = 0.76.
                    scaleFactorX =
                       (width.minus(padding).minus(padding)).toFloat() / width
                    scaleFactorY =
                       height.toFloat() / context.resources.displayMetrics.heightPixels
                }

                // When the delegate or its list is null, the share button keeps its current
                // enabled state.
                shareSnapDelegate?.getShareEnabledSnapList()?.let { snapList ->
                    if (snapList.isNotEmpty()) {
                        this@ShareSnapView.findViewById<ViewPager2>(R.id.shareVp).apply {
                            // Retains as many pages on each side as there are snaps, so every page
                            // stays bound.
                            offscreenPageLimit = snapList.size
                            shareSnapDelegate?.getSnapView()?.let {
                                // The button is enabled and the adapter installed only when the
                                // delegate also supplies a snap view.
                                binding.shareBtn.isEnabled = true
                                binding.shareVp.adapter = ShareSnapViewPagerAdapter(
                                    context,
                                    snapList,
                                    it,
                                    scaleFactorX,
                                    scaleFactorY
                                )
                            }
                        }
                    } else {
                        binding.shareBtn.isEnabled = false
                    }
                }

            }
            // This runs immediately, before the listener fires, so neighbouring pages can draw
            // into the padding.
            clipToPadding = false
        }
        binding.shareVp.apply {
            // toInt truncates toward zero, so every position between -1 and 1 maps to 0 and gets
            // full height. For example, 0.6 gives 0 and scaleY 1, while 1.2 gives 1 and scaleY
            // 0.9.
            setPageTransformer { page, position ->
                when (position.toInt()) {
                    0 -> page.scaleY = 1f
                    -1 -> page.scaleY = 0.9f
                    else -> page.scaleY = 0.90f
                }
                // Every page gets the same elevation and translationZ, so pages do not differ in
                // depth.
                page.elevation = 1f
                page.translationZ = 1f
            }
        }
    }
}
