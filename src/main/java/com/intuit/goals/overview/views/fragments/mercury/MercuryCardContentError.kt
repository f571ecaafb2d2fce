/*
 * Shows a goals error card whose refresh button reloads data and records the tap. On each click it
 * asks the activity-scoped view model, which other fragments of the same activity share, for goals
 * and the credit score goal on the IO dispatcher. It then sends a beaconing event with page
 * details, logs the refresh and reports an engagement event. onResume resets beaconing and logs
 * that the card was displayed.
 */
package com.intuit.goals.overview.views.fragments.mercury

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.activityViewModels
import com.intuit.goals.R
import com.intuit.goals.common.logging.Logger
import com.intuit.goals.creditscore.data.operations.GetCreditScoreGoalOperation
import com.intuit.goals.common.data.operation.GetGoalsDataQueryOperation
import com.intuit.goals.viewmodels.GoalsDataViewModel
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MercuryCardContentError: Hilt_MercuryCardContentError (R.layout.mint_goals_card_error_loading_mercury) {

    @Inject
    lateinit var logger: Logger

    private val goalsDataViewModel: GoalsDataViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Obtain the shared view model up front
        goalsDataViewModel

        val refreshButton = view.findViewById<Button>(com.intuit.goals.R.id.refresh_btn)

        refreshButton.setOnClickListener {
            val scope = CoroutineScope(Dispatchers.IO)
            // Inside this one coroutine, getGoals is called before getCreditScoreGoal.
            scope.launch {
                goalsDataViewModel.getGoals(GetGoalsDataQueryOperation())
                goalsDataViewModel.getCreditScoreGoal(GetCreditScoreGoalOperation())
            }

            // The beacon is sent only while the fragment has a context; the logging and reporting
            // below run either way.
            context?.let { context ->
                val pageDetails = mutableMapOf<String, String>()
                val accepterEventTag = "Features.ThisMonthCards.Cards.tapGoals"
                // Here it is the clicked view. If that view is not a Button, the text is null and
                // the value becomes "go_forward|null".
                val acceptedValue = "go_forward|" + (it as? Button)?.text

                // Setting uiObjectDetail
                pageDetails["ui_object_detail"] = acceptedValue

                val entityId = ""

                // Setting SmEntityId Details
                pageDetails["sm_entity_id"] = entityId

                // Concatenating null yields the literal text "card_state:null".
                pageDetails["screen_object_state"] =
                    "card_state:" + null

                BeaconingManager.filterSingleEvent(
                    context,
                    accepterEventTag,
                    pageDetails
                )
            }

            logger.log(TAG,"GoalsRefreshTriggered")

            // The event always carries isMercury set to "true", which marks refreshes from this
            // card.
            Reporter.getInstance(context).reportEvent(
                Event("GoalsThisMonthCardEngagedErrorStateRefresh").addProp(
                    "isMercury", "true"
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The beaconing reset runs before the display log on every resume, not only the first.
        BeaconingManager.resetFrom()
        logger.log(TAG,"GoalsThisMonthDisplayed")
    }

    companion object {
        const val TAG = "MercuryCardContentError"
    }
}
