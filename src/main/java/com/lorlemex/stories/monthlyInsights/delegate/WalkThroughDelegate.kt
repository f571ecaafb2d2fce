/*
 * Gives the stories library a single action walkthrough, "see_more", and stores whether it is
 * completed through WalkthroughHelper, keyed by action key.
 */
package com.lorlemex.stories.monthlyInsights.delegate

import android.content.Context
import com.intuit.storieslib.interfaces.IStoryActionWalkThoughDelegate
import com.intuit.storieslib.model.WalkthoughModel
import com.lorlemex.stories.R
import com.lorlemex.stories.common.utils.data.WalkthroughHelper
import javax.inject.Inject

class WalkThroughDelegate @Inject constructor(val context: Context, val walkthroughHelper: WalkthroughHelper) : IStoryActionWalkThoughDelegate {


    override fun isActionWalkThroughCompleted(actionKey: String): Boolean {
        return walkthroughHelper.isCompleted(context,actionKey)
    }

    /**
     * Binds the walkthrough layout to the viewMoreStories view; its key must match the key that
     * walkThroughPosition recognises.
     */
    override fun getActionLayoutList(): List<WalkthoughModel> {
        return listOf(
            WalkthoughModel(
                R.layout.layout_view_more_walkthough,
                R.id.viewMoreStories,
                "see_more"
            )
        )
    }

    /**
     * "see_more" maps to position 1, and any other key gets -1.
     */
    override fun walkThroughPosition(actionKey: String): Int {
        return when(actionKey){
            "see_more" -> 1
            else -> -1
        }
    }

    override fun setWalkThroughCompleted(actionKey: String) {
        walkthroughHelper.setCompleted(context, actionKey)
    }
}
