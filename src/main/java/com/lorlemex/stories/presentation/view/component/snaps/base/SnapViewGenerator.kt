/*
 * Turns a snap id string into a newly built SnapView for the stories panel. getSnapViewById checks
 * the id against the string constants in the companion object and constructs the matching view
 * with the caller's context. For most views it also passes the snapshot flag on. An id with no
 * branch gives null instead of a view. The class keeps no state between calls.
 */
package com.lorlemex.stories.presentation.view.component.snaps.base

import android.content.Context
import com.intuit.storieslib.interfaces.ISnapViewGenerator
import com.intuit.storieslib.storypanel.SnapView
import com.lorlemex.stories.presentation.view.component.snaps.BubblesSnap
import com.lorlemex.stories.presentation.view.component.snaps.DottedCurvedLineGraphSnapView
import com.lorlemex.stories.presentation.view.component.snaps.DottedVerticalGraphSnapViewMint
import com.lorlemex.stories.presentation.view.component.snaps.DualListSnapView
import com.lorlemex.stories.presentation.view.component.snaps.IntroSnapView
import com.lorlemex.stories.presentation.view.component.snaps.LandingSnapViewMint
import com.lorlemex.stories.presentation.view.component.snaps.LandingSnapViewV2
import com.lorlemex.stories.presentation.view.component.snaps.Mint3DGraphSnapView
import com.lorlemex.stories.presentation.view.component.snaps.MintBadgeSnapViewMint
import com.lorlemex.stories.presentation.view.component.snaps.QuizEnabledBubbleSnap
import com.lorlemex.stories.presentation.view.component.snaps.TicketPodiumSnapView
import com.lorlemex.stories.presentation.view.component.snaps.TopThreeItemsListSnapView
import com.lorlemex.stories.presentation.view.component.views.Podium3DStoryView
import javax.inject.Inject

class SnapViewGenerator @Inject constructor() : ISnapViewGenerator {
	/**
	 * Each call builds a new instance. The id must exactly equal one of the constants, so a
	 * difference in case or spacing falls through to null.
	 */
	override fun getSnapViewById(context: Context, id: String, inSnapShotMode: Boolean): SnapView? {
		return when (id) {
			SNAP_ID_LANDING_SNAP_ID -> LandingSnapViewMint(context, inSnapShotMode)
			SNAP_ID_SPENDING_GRAPH_SNAP_ID -> DottedVerticalGraphSnapViewMint(context, inSnapShotMode)
			// IntroSnapView, and QuizEnabledBubbleSnap below, are built from the context alone, so
			// inSnapShotMode never reaches them.
			SNAP_ID_INTRO -> IntroSnapView(context)
			SNAP_ID_BUBBLES_QUIZ_SNAP -> QuizEnabledBubbleSnap(context)
			SNAP_ID_BUBBLES_SNAP -> BubblesSnap(context, inSnapShotMode)
			LANDING_V2 -> LandingSnapViewV2(context, inSnapShotMode)
			SNAP_ID_3D_GRAPH_SNAP -> Mint3DGraphSnapView(context, inSnapShotMode)
			// Three ids share this branch. For example, both "snap_list" and "list_view_2" yield a
			// DualListSnapView.
			SNAP_LIST, LIST_VIEW, LIST_VIEW_2 -> DualListSnapView(context, inSnapShotMode)
			SNAP_ID_SPEND_FREE_DAYS_SNAP_ID -> MintBadgeSnapViewMint(context, inSnapShotMode)
			TOP_3_LIST -> TopThreeItemsListSnapView(context, inSnapShotMode)
			SNAP_ID_TOP_MERCHANTS -> Podium3DStoryView(context, inSnapShotMode)
			DOTTED_CURVED_LINE_GRAPH_ID -> DottedCurvedLineGraphSnapView(context, inSnapShotMode)
			TICKET_PODIUM -> TicketPodiumSnapView(context, inSnapShotMode)
			else -> null // default/fallback option
		}
	}

	/**
	 * Adding a view needs both a constant here and a branch in getSnapViewById. Without the
	 * branch, that id resolves to null.
	 */
	companion object {
		const val SNAP_ID_LANDING_SNAP_ID = "landing_snap"
		const val SNAP_ID_SPENDING_GRAPH_SNAP_ID = "spending_snap"
		const val SNAP_ID_INTRO = "intro_snap"
		const val SNAP_ID_BUBBLES_QUIZ_SNAP = "snap_bubbles_quiz_snap"
		const val SNAP_LIST = "snap_list"
		const val LIST_VIEW = "list_view"
		const val LIST_VIEW_2 = "list_view_2"
		const val SNAP_ID_3D_GRAPH_SNAP = "snap_3d_graph_snap"
		const val SNAP_ID_SPEND_FREE_DAYS_SNAP_ID = "spend_free_days"
		const val SNAP_ID_TOP_MERCHANTS = "snap_top_merchant"
		const val LANDING_V2 = "landing_v2"
		const val TOP_3_LIST = "snap_top_3_list"
		const val SNAP_ID_BUBBLES_SNAP = "snap_bubble_snap"
		/**
		 * Holds the same string as SNAP_ID_INTRO, so an id equal to it also resolves to
		 * IntroSnapView.
		 */
		const val INTRO_SNAP_ID = "intro_snap"
		const val DOTTED_CURVED_LINE_GRAPH_ID = "dotted_curved_line_graph"
		const val TICKET_PODIUM = "ticket_podium"
	}
}
