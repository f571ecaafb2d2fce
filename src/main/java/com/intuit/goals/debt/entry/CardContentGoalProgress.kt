/*
 * Shows a card listing debt goals in a vertical list, with a container that opens goal creation
 * when tapped. The goals array travels in the fragment arguments and is read lazily. It is then
 * handed to GoalsAdapter together with the automator flag, the logger and a shared view model.
 * Dependencies are injected in onCreate, which must run before onViewCreated because the adapter
 * setup reads the logger and the view-model factory. Each resume logs that the overview was
 * displayed.
 */
package com.intuit.goals.debt.entry

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.goals.R
import com.intuit.goals.analytics.SegmentPayloadManager
import com.intuit.goals.aspect.AspectManager
import com.intuit.goals.aspect.AspectUtil
import com.intuit.goals.debt.create.DebtCreateGoalsActivity
import com.intuit.goals.debt.dashboard.viewmodel.DebtGoalsViewModel
import com.intuit.goals.di.GoalsComponent
import com.intuit.goals.di.GoalsComponentProvider
import com.intuit.goals.logging.Logger
import com.intuit.shared.model.GoalsData
import javax.inject.Inject

class CardContentGoalProgress() :
    Fragment(R.layout.mint_goals_card_progress_list) {

    /** The goals go into the arguments, so a card the system re-creates shows them too. */
    constructor(goals: Array<GoalsData>) : this() {
        arguments = Bundle().apply { putSerializable(GOALS_KEY, goals) }
    }

    @Suppress("UNCHECKED_CAST")
    val goals: Array<GoalsData> by lazy { requireArguments().getSerializable(GOALS_KEY) as Array<GoalsData> }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var logger: Logger

    /**
     * The factory is read only when the view model is first used, which happens in initCard after
     * injection has set it.
     */
    private val debtGoalsViewModel: DebtGoalsViewModel by viewModels { viewModelFactory }

    var isAutomator: Boolean = false

    var goalsList: RecyclerView? = null

    lateinit var goalsComponent: GoalsComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        // Throws if the application does not implement GoalsComponentProvider or the fragment is
        // not attached. Injection runs before super.onCreate so the fields are set before any
        // later callback reads them.
        goalsComponent =
            (activity?.applicationContext as GoalsComponentProvider).provideGoalsComponent()
        goalsComponent.inject(this)

        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AspectManager.aspectOf().onViewCreatedAspect(view, savedInstanceState)
        super.onViewCreated(view, savedInstanceState)

        // False when there are no arguments or the key is absent. It must be set before initCard,
        // which passes it to the adapter.
        isAutomator = arguments?.getBoolean("isAutomator") ?: false

        goalsList = view.findViewById(R.id.goals_list)
        InstrumentationCallbacks.setOnClickListenerCalled(
            view.findViewById<ConstraintLayout>(R.id.add_another_goal_button_container),
            View.OnClickListener { v ->
                AspectManager.aspectOf().onClickAspect(v)

                // Looked up inside the tapped container. If it is missing, the tracked text
                // becomes the string "null".
                val addGoalBtn = v.findViewById<TextView>(R.id.add_another_goal_button)
                val context = context
                context?.let {
                    val options = ActivityOptionsCompat.makeCustomAnimation(
                        it,
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                    ).toBundle()
                    // The activity starts before the engagement event and log are sent.
                    startActivity(
                        DebtCreateGoalsActivity.newIntent(it)
                            .putExtra("isAutomator", isAutomator),
                        options
                    )
                    AspectUtil.onTagWithDynamicPropsEvent(
                        "Features.DebtGoals.OverviewCardEngaged",
                        context,
                        mutableMapOf(
                            "ui_object_detail" to addGoalBtn?.text.toString()
                        )
                    )
                    logger.log(TAG, "GoalsAddTriggered")
                }
            }
        )

        // Must follow the findViewById above, since initCard does nothing while goalsList is null.
        initCard(goals)
    }

    private fun initCard(goals: Array<GoalsData>) {
        goalsList?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)

            adapter = GoalsAdapter(
                goals,
                isAutomator,
                logger,
                debtGoalsViewModel
            )
            overScrollMode = View.OVER_SCROLL_NEVER
        }
    }

    override fun onResume() {
        super.onResume()
        SegmentPayloadManager.resetFrom()
        logger.log(TAG, "GoalsOverviewDisplayed")
    }

    companion object {
        const val TAG = "CardContentGoalProgress"
        private const val GOALS_KEY = "GOALS_KEY"
    }
}
