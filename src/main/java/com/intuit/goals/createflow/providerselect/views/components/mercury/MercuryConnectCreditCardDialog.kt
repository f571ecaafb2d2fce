/*
 * Shows a dialog that cannot be cancelled and that either returns the user to the goal intent
 * screen or launches an external add-connection flow. Its navigation arguments pick the body text
 * and carry the goal intent forward. When the launched flow returns, the dialog notifies its
 * parent fragment if that fragment implements GoalProviderRefreshListener. It then moves on to
 * credit card selection and dismisses itself.
 */
package com.intuit.goals.createflow.providerselect.views.components.mercury

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.intuit.goals.R
import com.intuit.goals.common.presentation.fragment.MercuryGoalIntentFragmentDirections
import com.lorlemex.logging.GoalsLoggerQualifier
import com.lorlemex.logging.Logger
import com.lorlemex.navigation.Navigator
import com.lorlemex.util.getTAG
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MercuryConnectCreditCardDialog : Hilt_MercuryConnectCreditCardDialog() {
    val args: MercuryConnectCreditCardDialogArgs by navArgs()

    /**
     * Set in onCreateView. It stays null when the parent fragment does not implement the listener,
     * and the refresh callback is then skipped.
     */
    private var goalProviderRefreshListener: GoalProviderRefreshListener? = null

    @Inject
    @GoalsLoggerQualifier
    lateinit var logger: Logger

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Back presses and taps outside the dialog cannot close it, so the user must pick one of
        // the two buttons.
        isCancelable = false
        goalProviderRefreshListener = parentFragment as? GoalProviderRefreshListener
        return inflater.inflate(R.layout.connect_credit_card_dialog_mercury, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(R.id.cancel_button)
            .apply {
                setOnClickListener {
                    // Pops to goalIntentFragment but keeps it (inclusive is false), which removes
                    // this dialog and anything stacked above it.
                    findNavController().popBackStack(R.id.goalIntentFragment, false)
                }
            }
        view.findViewById<Button>(R.id.connect_cc_button)
            ?.apply {
                context?.let { context ->
                    setTextColor(ContextCompat.getColor(context, R.color.mercury_green_01))
                }
                setOnClickListener {
                    val addConnectionAction = Navigator.getAddIdxConnectionAction(context)
                    val intent = Intent(addConnectionAction)
                    // Request code 1 is the only code that onActivityResult acts on, so the two
                    // values must stay equal.
                    startActivityForResult(intent, 1)
                    logger.log(getTAG(), "LaunchedFDPWidgetsFromGoals")
                }
            }

        view.findViewById<TextView>(R.id.connect_credit_card_dialog_body)
            .apply {
                // When allAccountsUsed is true the all-linked message is shown; when it is false
                // the no-accounts message is shown.
                text = if (args.allAccountsUsed) {
                    view.context.getString(R.string.credit_card_accounts_all_linked)
                } else {
                    view.context.getString(R.string.no_credit_card_accounts_body)
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1) {
            // This runs for request 1 whatever the resultCode is, so a cancelled flow also
            // triggers the refresh callback and the navigation.
            goalProviderRefreshListener?.onRefreshComplete()
            findNavController().popBackStack(R.id.goalIntentFragment, false)
            // Checked because the pop may not land on goalIntentFragment when that screen is
            // absent from the back stack. The selection action is only issued from there.
            if (findNavController().currentDestination?.id == R.id.goalIntentFragment) {
                val action = MercuryGoalIntentFragmentDirections
                    .actionGoalIntentFragmentToSelectCreditCardFragment(
                        args.goalIntent,
                    )
                findNavController().navigate(action)
            }
            dismiss()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
