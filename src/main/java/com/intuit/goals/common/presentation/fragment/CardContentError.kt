/*
 * Shows the error state of a goals card and lets the user retry loading. Tapping refresh queries
 * the goals and the credit score goal again through the view model shared with the host activity.
 * It then records the tap as a beacon, a log line and a reported event. Each resume resets
 * beaconing state and logs that the card was displayed.
 */
package com.intuit.goals.common.presentation.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.activityViewModels
import com.intuit.goals.R
import com.intuit.goals.common.data.operation.GetGoalsDataQueryOperation
import com.intuit.goals.common.presentation.viewmodel.GoalsDataViewModel
import com.intuit.goals.creditscore.data.operations.GetCreditScoreGoalOperation
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.logging.GoalsLoggerQualifier
import com.lorlemex.logging.Logger
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
internal class CardContentError : Hilt_CardContentError(R.layout.mint_goals_card_error_loading_mercury) {
    /**
     * Scoped to the activity, so the retry reloads the same instance that the activity's other
     * fragments read from.
     */
    private val goalsDataViewModel by activityViewModels<GoalsDataViewModel>()

    @Inject
    @GoalsLoggerQualifier
    lateinit var logger: Logger

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Touch the shared view model so it is created up front
        goalsDataViewModel

        view.findViewById<Button>(R.id.refresh_btn).setOnClickListener { clickedView ->
            CoroutineScope(Dispatchers.IO).launch {
                goalsDataViewModel.getGoals(queryOperation = GetGoalsDataQueryOperation())
                goalsDataViewModel.getCreditScoreGoal(queryOperation = GetCreditScoreGoalOperation())
            }

            context?.let {
                // The detail joins go_forward| with the button's label, so a button reading
                // Refresh gives go_forward|Refresh.
                BeaconingManager.filterSingleEvent(
                        it,
                        "Features.ThisMonthCards.Cards.tapGoals",
                        mutableMapOf(
                            "ui_object_detail" to ("go_forward|" + (clickedView as? Button)?.text),
                            "sm_entity_id" to "",
                            "screen_object_state" to "card_state:null"
                        )
                    )
            }

            logger.log(TAG, "GoalsRefreshTriggered")
            Reporter.getInstance(context).reportEvent(
                Event("GoalsThisMonthCardEngagedErrorStateRefresh")
                    .addProp("isMercury", "true")
            )
        }
    }

    companion object {
        const val TAG = "MercuryCardContentError"
    }

    override fun onResume() {
        super.onResume()
        BeaconingManager.resetFrom()
        logger.log(TAG, "GoalsThisMonthDisplayed")
    }
}
