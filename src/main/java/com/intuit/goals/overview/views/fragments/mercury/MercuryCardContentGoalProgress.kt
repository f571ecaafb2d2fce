/*
 * Shows a card listing the user's goals in a RecyclerView, together with an "add another goal"
 * action. newInstance stores the goals in the fragment arguments as a Serializable, and onCreate
 * reads them back into an array. onViewCreated then wires the add button and passes that array to
 * initCard. initCard builds a vertical list backed by MercuryGoalsAdapter, which shares the
 * activity-scoped GoalsDataViewModel. initCard needs goalsList to have been found first, so it
 * runs after findViewById in onViewCreated.
 */
package com.intuit.goals.overview.views.fragments.mercury

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.intuit.goals.R
import com.intuit.goals.common.logging.Logger
import com.intuit.goals.common.presentation.activity.CreateGoalsActivity
import com.intuit.goals.overview.adapters.mercury.MercuryGoalsAdapter
import com.intuit.goals.viewmodels.GoalsDataViewModel
import com.intuit.shared.model.GoalsData
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MercuryCardContentGoalProgress :
  Hilt_MercuryCardContentGoalProgress(R.layout.mint_goals_card_progress_list_mercury) {
  companion object {
    const val TAG = "MercuryCardContentGoalProgress"
    const val GOALS_LIST = "goals_list"
    /**
     * Goals are stored as an ArrayList under GOALS_LIST, and onCreate casts back to ArrayList with
     * the same key, so both sides must agree on the key and the type.
     */
    fun newInstance(goals: ArrayList<GoalsData>): MercuryCardContentGoalProgress {
      val goalListFragment = MercuryCardContentGoalProgress()
      val args = Bundle()
      args.putSerializable(GOALS_LIST, goals)
      goalListFragment.arguments = args
      return goalListFragment
    }
  }

  @Inject
  lateinit var logger: Logger
  /**
   * Stays null if the argument is absent or of another type, and onViewCreated then skips building
   * the list.
   */
  private var goals: Array<GoalsData>? = null
  /**
   * Read from the "isAutomator" argument, false when absent, and passed to both the adapter and
   * the create-goal intent.
   */
  var isAutomator = false
  var goalsList: RecyclerView? = null
  /**
   * Scoped to the host activity, so the adapter shares this view model instance with the
   * activity's other fragments.
   */
  private val goalsDataViewModel: GoalsDataViewModel by activityViewModels()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The as? cast yields null instead of throwing on a wrong type, and generic element types are
    // not checked at runtime, hence the suppression.
    @Suppress("UNCHECKED_CAST")
    goals = (arguments?.getSerializable(GOALS_LIST) as? ArrayList<GoalsData>)?.toTypedArray()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Set before initCard runs, so the adapter receives this value.
    isAutomator = arguments?.getBoolean("isAutomator") ?: false
    goalsList = view.findViewById(R.id.goals_list)
    val addButtonContainer: ConstraintLayout = view.findViewById(R.id.add_another_goal_button_container)
    addButtonContainer.setOnClickListener {
      // Used only for the analytics label; if the lookup returns null, the label reads
      // "go_forward|null".
      val buttonText = it.findViewById<TextView>(R.id.add_another_goal_button)
      // context is null while the fragment is detached, and then the tap does nothing.
      context?.let { context ->
        val transitionOptions = ActivityOptionsCompat
          .makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out)
          .toBundle()
        val intent = CreateGoalsActivity.newIntent(context)
          .putExtra("isAutomator", isAutomator)
        startActivity(intent, transitionOptions)
        BeaconingManager.filterSingleEvent(
            context,
            "Features.ThisMonthCards.Cards.tapGoals",
            mutableMapOf(
                "ui_object_detail" to "go_forward|${buttonText?.text}",
                "sm_entity_id" to "",
                "screen_object_state" to "card_state:null"))
        logger.log(TAG, "GoalsAddTriggered")
        Reporter.getInstance(this.context)
          .reportEvent(
            Event("GoalsThisMonthCardAddAnotherGoal").addProp("isMercury", "true")
          )
      }
    }
    // The elvis branch runs only when goals is null, because the initCard call returns Unit and so
    // let never yields null.
    goals?.let { initCard(it) } ?: logger.log(TAG, "goals array failed to deserialize")
  }

  /**
   * Runs on each resume, including on return from CreateGoalsActivity, so the displayed log line
   * can repeat.
   */
  override fun onResume() {
    super.onResume()
    BeaconingManager.resetFrom()
    logger.log(TAG, "GoalsThisMonthDisplayed")
  }

  private fun initCard(goalsArray: Array<GoalsData>) {
    // If the goals_list view was not found, no adapter is attached.
    goalsList?.let { list ->
      list.setHasFixedSize(true)
      val context = list.context
      list.layoutManager = LinearLayoutManager(context)
      list.adapter = MercuryGoalsAdapter(goalsArray, isAutomator, logger, goalsDataViewModel)
      list.overScrollMode = View.OVER_SCROLL_NEVER
    }
  }
}
