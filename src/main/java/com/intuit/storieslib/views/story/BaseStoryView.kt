package com.intuit.storieslib.views.story

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.intuit.storieslib.interfaces.IAudioInteractionListener
import com.intuit.storieslib.interfaces.INavigationDelegate
import com.intuit.storieslib.interfaces.IScreenShotDelegate
import com.intuit.storieslib.interfaces.IShareSnapDelegate
import com.intuit.storieslib.interfaces.ISnapViewGenerator
import com.intuit.storieslib.interfaces.IStoriesPropertiesDelegate
import com.intuit.storieslib.interfaces.IStoryAnalyticsDelegate
import com.intuit.storieslib.interfaces.IStoryViewInteractionListener
import com.intuit.storieslib.model.StoryCard
import com.intuit.storieslib.util.ShareUtil

/**
 * Every story view that will be created for any new type of story should extend this class and
 * implement bind method to assign values from the object.
 */

abstract class BaseStoryView(context: Context) : FrameLayout(context) {

    /**
     * The init block sets this to -1, so a new view holds -1 rather than 0 until a caller assigns
     * its index.
     */
    var position = 0
    var childFragmentManager: FragmentManager? = null
    var navigationDelegate: INavigationDelegate? = null
    var storiesAnalyticsDelegate: IStoryAnalyticsDelegate? = null
    var screenShotDelegate: IScreenShotDelegate? = null
    var shareSnapDelegate: IShareSnapDelegate? = null
    var storiesProperties: IStoriesPropertiesDelegate? = null
    var snapViewGenerator: ISnapViewGenerator? = null
    var storyViewInteractionListener: IStoryViewInteractionListener? = null
    var audioInteractionListener: IAudioInteractionListener? = null
    /**
     * Stays null until setLifeCycle is called, so getParentLifecycle can return null.
     */
    private var lifecycle: Lifecycle? = null

    init {
        // Fills the parent in both directions, so a container that adds this view without its own
        // params keeps match_parent.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        position = -1
    }

    /**
     * In some cases, you might want to refer to the parent lifecycle and not the containing lifecycle
     */
    fun setLifeCycle(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle
    }

    fun getParentLifecycle() = lifecycle

    abstract fun getCurrentScreenName(): String?

    open fun share(view: View, brandIcon: Drawable? = null) {
        // Default sharing passes the view and the optional icon straight to ShareUtil; subclasses
        // override to change it.
        ShareUtil.share(view, brandIcon)
    }

    /**
     *  This is called when the story is shown
     *  @param previousPage name of the previous page that was shown
     */
    open fun onStoryShown(previousPage: String? = null) {}

    /**
     * To run periodic updates, you can override this method.
     * [currentProgress] is the current progress of the story
     */
    open fun onProgressUpdate(currentProgress: Float) {}

    /**
     * Subclasses read storyCard.data here and decide which data types they accept.
     */
    abstract fun bind(storyName: String, storyCard: StoryCard)
}
