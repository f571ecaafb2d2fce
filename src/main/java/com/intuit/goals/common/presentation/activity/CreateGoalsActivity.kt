/*
 * Hosts the goal-creation navigation graph and serves as the parent callback target for its
 * fragments, turning each fragment's choice into a data request and a navigation step. A goal
 * intent, chosen on screen or passed in the GOAL_TYPE extra, picks the branch. Credit card debt
 * loads accounts and opens card selection; credit score checks for an existing goal and the
 * current score before opening the score screen; savings intents open savings flows. For debt
 * goals, goalIntent, accounts and monthlyGoal are filled by successive callbacks and read together
 * by createDebtGoal, so the intent, account and monthly-payment steps must run in that order.
 * Network calls run in IO coroutines and return to the main thread with runOnUiThread before
 * touching dialogs or the NavController.
 */
package com.intuit.goals.common.presentation.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.intuit.datalayer.utils.DataState
import com.intuit.datalayer.utils.GraphQLError
import com.intuit.goals.R
import com.intuit.goals.ccdebt.data.operations.CreatePayOffCreditCardDebtGoalOperation
import com.intuit.goals.apollo.type.GoalType
import com.intuit.goals.common.data.operation.GetStaticGoalByTypeOperation
import com.intuit.goals.common.presentation.fragment.MercuryGoalIntentFragmentDirections
import com.intuit.goals.common.presentation.fragment.MercuryGoalIntentFragmentParent
import com.intuit.goals.common.presentation.models.GoalIntent
import com.intuit.goals.common.presentation.util.AnimationUtilities
import com.intuit.goals.common.presentation.viewmodel.GoalsDataViewModel
import com.intuit.goals.common.presentation.viewmodel.ProviderAccountViewModel
import com.intuit.goals.createflow.providerselect.views.fragments.mercury.MercuryProviderSelectFragmentParent
import com.intuit.goals.createflow.setmonthly.views.fragments.mercury.MercuryPaymentGoalSetFragmentParent
import com.intuit.goals.createflow.setmonthly.views.fragments.mercury.MercurySetMonthlyPaymentsFragment
import com.intuit.goals.createflow.setmonthly.views.fragments.mercury.MercurySetMonthlyPaymentsFragmentDirections
import com.intuit.goals.createflow.setmonthly.views.fragments.mercury.MercurySetMonthlyPaymentsFragmentParent
import com.intuit.goals.creditscore.data.operations.CurrentCreditScoreRetrievalOperation
import com.intuit.goals.creditscore.data.operations.GetCreditScoreGoalOperation
import com.intuit.goals.creditscore.data.operations.GetCurrentCreditScoreOperation
import com.intuit.goals.creditscore.data.operations.UpdateCreditScoreOperation
import com.intuit.goals.creditscore.presentation.fragment.MercurySetCreditScoreGoalFragmentDirections
import com.intuit.goals.creditscore.presentation.fragment.MercurySetCreditScoreGoalFragmentParent
import com.intuit.goals.savings.presentation.fragment.SavingsGoalIntentFragmentDirections
import com.intuit.shared.model.CreditScoreGoal
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider
import com.lorlemex.logging.GoalsLoggerQualifier
import com.lorlemex.logging.Logger
import com.lorlemex.navigation.Navigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * This activity encapsulates and navigates between the base Goals Creation fragments
 */
@AndroidEntryPoint
class CreateGoalsActivity : Hilt_CreateGoalsActivity(),
  MercuryGoalIntentFragmentParent,
  MercuryProviderSelectFragmentParent,
  MercuryPaymentGoalSetFragmentParent,
  MercurySetMonthlyPaymentsFragmentParent,
  MercurySetCreditScoreGoalFragmentParent {

  /**
   * Lazily created view models scoped to this activity, so every fragment callback in this class
   * reads and writes the same instances.
   */
  private val goalsDataViewModel: GoalsDataViewModel by viewModels()
  private val providerAccountViewModel: ProviderAccountViewModel by viewModels()
  /**
   * Set by goalIntentSelected and read later by monthlyPaymentSet and createDebtGoal; if no intent
   * was chosen, monthlyPaymentSet sees a null type and shows the error dialog.
   */
  var goalIntent: GoalIntent? = null
  /**
   * Filled by providerAccountsSelected and sent as linkedProviders when the debt goal is created;
   * it stays null if that step never ran.
   */
  var accounts: Array<Provider>? = null
  var monthlyGoal: Int? = null
  /**
   * Read from the launching intent in onCreate and passed on to the confirmation screens and
   * GoalDetailsActivity.
   */
  var isAutomator: Boolean = false

  /**
   * Hilt injects this during super.onCreate, so it can be used from onCreate onward, including the
   * goalIntentSelected call made there.
   */
  @Inject
  @GoalsLoggerQualifier
  lateinit var logger: Logger

  companion object {
    const val TAG = "MercuryCreateGoalsActivity"
    /**
     * Bundle keys for the total balance and the number of selected accounts handed to the monthly
     * payments screen.
     */
    const val TOTAL_DEBT = "total_debt"
    const val ACCOUNT_COUNT = "account_count"
    /**
     * Extra key whose string value onCreate converts with GoalIntent.valueOf, so it must name a
     * GoalIntent value.
     */
    const val GOAL_TYPE = "goalType"
    /**
     * Request code passed to Navigator.startCreditScore and matched in onActivityResult to refetch
     * the credit score after registration.
     */
    const val CS_REG_REQUEST_CODE = 1

    /**
     * onCreate reads the GOAL_TYPE and "isAutomator" extras from the returned intent when callers
     * add them.
     */
    fun newIntent(context: Context): Intent {
      return Intent(context, CreateGoalsActivity::class.java)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Initialize the view models eagerly
    goalsDataViewModel
    providerAccountViewModel
    // A missing extra or missing extras bundle both give false.
    isAutomator = intent.extras?.getBoolean("isAutomator") ?: false
    setContentView(R.layout.mercury_mint_goals_create_blank_activity)

    supportActionBar?.hide()
    // Status bar theming is skipped when launched in automator mode.
    if (!isAutomator) {
      window?.let { AnimationUtilities.setStatusBarTheme(it, this) }
    }
    // The graph is set only on first creation, because setting it again after recreation would
    // discard the back stack the NavHostFragment restored.
    if (savedInstanceState == null) {
      val navHostFragment =
        supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment) as NavHostFragment
      navHostFragment.navController.setGraph(R.navigation.mercury_goal_create_navigation)
    }

    intent.extras?.getString(GOAL_TYPE)?.let { goalTypeStr ->
      val goalIntentVal = GoalIntent.valueOf(goalTypeStr)
      // After recreation the restored back stack already reflects this selection.
      if (savedInstanceState == null) {
        // The empty lambda means dismissing any error dialog from this startup selection runs no
        // extra action.
        goalIntentSelected(goalIntentVal) { _, _ -> }
      } else {
        goalIntent = goalIntentVal
      }
    }
  }

  /**
   * The callback for the Goal Intent selection screen.
   *
   * @param intent the selected goal intent, which decides which fragments to show
   */
  override fun goalIntentSelected(
    intent: GoalIntent,
    errorDismiss: (dialog: DialogInterface, which: Int) -> Unit,
  ) {
    // Stored before branching because every branch below compares the field, and later steps read
    // it again.
    goalIntent = intent
    logger.log(TAG, "Intent chosen ${intent.intentName}")

    // Check if the user is creating Pay Off Credit Card Debt; Mapped from GoalIntent.CC_DEBT
    if (goalIntent == GoalIntent.CC_DEBT) {
      // Starts loading the accounts for this goal type before navigating, so the selection screen
      // can use the view model's result.
      val getStaticGoal = GetStaticGoalByTypeOperation(intent.type)
      providerAccountViewModel.getAccountsForGoalType(getStaticGoal)

      val navController = findNavController(R.id.my_nav_host_fragment)
      // Navigates only from the intent screen, so a repeated call after the user has moved on does
      // nothing instead of using an action from another destination.
      when (navController.currentDestination?.id) {
        R.id.goalIntentFragment -> {
          val action =
            MercuryGoalIntentFragmentDirections.actionGoalIntentFragmentToSelectCreditCardFragment(
              intent
            )
          navController.navigate(action)
        }
      }
    } else if (goalIntent == GoalIntent.CREDIT_SCORE) {

      // Credit score path: the existing goal is fetched off the main thread, and every dialog and
      // navigation step below is posted back with runOnUiThread.
      CoroutineScope(Dispatchers.IO).launch {
        val goal = GetCreditScoreGoalOperation()
        val response = goalsDataViewModel.getCreditScoreGoal(goal)
        runOnUiThread {
          when (val state = response?.dataOperationResult?.data) {
            is DataState.Loaded -> {
              // If there is a non-null model, then a goal already exists
              val goalData = state.data
              // A loaded model with a non-null id means a credit score goal already exists, so a
              // blocking dialog appears instead of the setup screen.
              if (goalData != null && goalData.id != null) {
                logger.log(TAG, "User already has a CS goal")

                // Skips showing a dialog on an activity that is closing, where showing it could
                // fail.
                if (!isFinishing) {
                  val dialogLayout =
                    LayoutInflater.from(this@CreateGoalsActivity)
                      .inflate(R.layout.alert_dialog_mercury, null)
                  dialogLayout?.run {
                    val title = findViewById<TextView>(R.id.alertDialogTitle)
                    title?.run {
                      text = resources.getString(R.string.cs_goal_created_alert_title)
                      visibility = View.VISIBLE
                    }
                  }
                  dialogLayout?.run {
                    val message = findViewById<TextView>(R.id.alertDialogMessage)
                    message?.run {
                      text = resources.getString(R.string.cs_goal_created_alert_msg)
                      visibility = View.VISIBLE
                    }
                  }
                  val alert: AlertDialog.Builder = AlertDialog.Builder(this@CreateGoalsActivity)
                  alert.setView(dialogLayout)
                  // Not cancelable, so the only way out is the button, which always runs the
                  // caller's errorDismiss.
                  alert.setCancelable(false)
                  alert.setPositiveButton(alert.context.getString(R.string.cs_goal_created_alert_btn)) { dialog, which ->
                    errorDismiss(dialog, which)
                    dialog.dismiss()
                  }
                  val dialog: AlertDialog = alert.show()
                  // getButton is called only after show(), because the dialog's buttons don't
                  // exist before then.
                  dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(dialog.context, R.color.mercury_green_01))
                  dialog.getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
                }
                return@runOnUiThread
              } else {
                // No goal exists yet, so the current score is read first; only a loaded score
                // leads to the setup screen.
                CoroutineScope(Dispatchers.IO).launch {
                  val operation = CurrentCreditScoreRetrievalOperation()
                  when (val creditScoreRetrieval =
                    goalsDataViewModel.retrieveCurrentCreditScore(operation)) {
                    is DataState.Loaded -> {
                      runOnUiThread {
                        val creditScore: Int? = creditScoreRetrieval.data
                        val navController = findNavController(R.id.my_nav_host_fragment)
                        when (navController.currentDestination?.id) {
                          R.id.goalIntentFragment -> {
                            // A Loaded state with a null score leaves the user on the intent
                            // screen with no dialog.
                            creditScore?.run {
                              val action =
                                MercuryGoalIntentFragmentDirections.actionGoalIntentFragmentToSetCreditScoreGoalFragment(
                                  intent,
                                  this
                                )
                              navController.navigate(action)
                              return@runOnUiThread
                            }
                          }
                        }
                      }
                    }

                    else -> {
                      // In here we have no credit score model, so we probably need to fetch it
                      val csFetchOperation = GetCurrentCreditScoreOperation()
                      // Any non-Loaded retrieval state falls through to a fresh fetch of the
                      // current score; a GraphQL error shows the generic dialog, otherwise a
                      // non-null networkResponse opens the setup screen.
                      val fetchCurrentCSResponse =
                        goalsDataViewModel.getCurrentCreditScore(csFetchOperation)
                      runOnUiThread {
                        when {
                          fetchCurrentCSResponse.graphQLError != null -> {
                            logger.log(
                              TAG,
                              "There was an error getting current credit score;"
                            )

                            displayErrorDialog(
                              R.string.create_goal_dialog_title,
                              R.string.create_goal_dialog_msg,
                              errorDismiss
                            )
                          }
                          else -> {
                            val creditScoreVal = fetchCurrentCSResponse.networkResponse
                            val navController = findNavController(R.id.my_nav_host_fragment)
                            when (navController.currentDestination?.id) {
                              R.id.goalIntentFragment -> {
                                creditScoreVal?.run {
                                  // Loaded credit score
                                  val action =
                                    MercuryGoalIntentFragmentDirections.actionGoalIntentFragmentToSetCreditScoreGoalFragment(
                                      intent,
                                      this
                                    )
                                  navController.navigate(action)
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }

            is DataState.LoadingError -> {
              // A LoadingError carrying a GraphQL error list may be the special "registration not
              // completed" case; any other error type falls through to the generic dialog.
              response?.graphQLError?.run {
                when (val errors = this) {
                  is GraphQLError.GraphQLErrorList -> {
                    // If its not the registration error then show generic error
                    errors.errors.singleOrNull {
                      it.message()?.contains("Complete the registration flow.") == true
                    }?.run {
                      logger.log(TAG, "User doesn't have credit attached")
                      // Show modal, this user needs to connect
                      if (!isFinishing) {
                        val dialogLayout =
                          LayoutInflater.from(this@CreateGoalsActivity)
                            .inflate(R.layout.alert_dialog_mercury, null)
                        dialogLayout?.run {
                          val title = findViewById<TextView>(R.id.alertDialogTitle)
                          title?.run {
                            text = resources.getString(R.string.attach_cs_modal_title)
                            visibility = View.VISIBLE
                          }
                        }
                        dialogLayout?.run {
                          val message = findViewById<TextView>(R.id.alertDialogMessage)
                          message?.run {
                            text = resources.getString(R.string.attach_cs_modal_body)
                            visibility = View.VISIBLE
                          }
                        }
                        val alert: AlertDialog.Builder = AlertDialog.Builder(this@CreateGoalsActivity)
                        alert.setView(dialogLayout)
                        alert.setCancelable(false)
                        // Opens the credit score registration flow for a result; onActivityResult
                        // handles the return through CS_REG_REQUEST_CODE.
                        alert.setPositiveButton(R.string.attach_cs_modal_positive) { _, _ ->
                          Navigator.startCreditScore(this@CreateGoalsActivity, null, CS_REG_REQUEST_CODE)
                        }
                        alert.setNegativeButton(R.string.cancel) { dialog, which ->
                          errorDismiss(dialog, which)
                          dialog.dismiss()
                        }

                        val dialog: AlertDialog = alert.show()
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                          .setTextColor(ContextCompat.getColor(dialog.context, R.color.mercury_green_01))
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                          .setTextColor(ContextCompat.getColor(dialog.context, R.color.mint_goals_gray8))
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isAllCaps = false
                      }
                      // Ends this main-thread block so the generic error dialog below isn't shown
                      // on top of the registration prompt.
                      return@runOnUiThread
                    }
                  }
                  else -> {}
                }
              }

              // Reached for a null graphQLError, a non-list error, or a list without exactly one
              // registration message.
              displayErrorDialog(
                R.string.create_goal_dialog_title,
                R.string.create_goal_dialog_msg,
                errorDismiss
              )
            }
            else -> {}
          }
        }
      }
    } else if (goalIntent == GoalIntent.CUSTOM_SAVINGS) {
      // Custom savings loads accounts like the debt path but navigates without checking the
      // current destination.
      val getStaticGoal = GetStaticGoalByTypeOperation(intent.type)
      providerAccountViewModel.getAccountsForGoalType(getStaticGoal)

      val navController = findNavController(R.id.my_nav_host_fragment)
      val action =
        MercuryGoalIntentFragmentDirections.actionGoalIntentFragmentToSavingsGoalSelectionNavigation()
      navController.navigate(action)
    } else if (GoalIntent.savingsPageValues().contains(goalIntent)) {
      val navController = findNavController(R.id.my_nav_host_fragment)
      val action =
        SavingsGoalIntentFragmentDirections.actionGoalIntentFragmentToSavingsGoalCreationNavigation(
          intent.intentTitle,
          intent
        )
      navController.navigate(action)
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // The score is refetched on any result code for this request, including a cancelled
    // registration; the returned value isn't read here.
    if (requestCode == CS_REG_REQUEST_CODE) {
      CoroutineScope(Dispatchers.IO).launch {
        goalsDataViewModel.getCurrentCreditScore(GetCurrentCreditScoreOperation())
      }
    }
  }

  override fun providerAccountsSelected(accounts: Array<Provider>) {
    this.accounts = accounts

    // Sums current balances, counting null as zero; for example 1200.5, null and 300 give 1500.5
    // with an account count of 3.
    var total = 0.0
    accounts.forEach { account ->
      total += account.currentValue ?: 0.0
    }

    val bundle = Bundle()
    bundle.putDouble(TOTAL_DEBT, total)
    bundle.putInt(ACCOUNT_COUNT, accounts.size)

    MercurySetMonthlyPaymentsFragment.newInstance().arguments = bundle

    val navController = findNavController(R.id.my_nav_host_fragment)
    // Navigates only from the provider selection screen, passing the bundle built above as the
    // destination's arguments.
    when (navController.currentDestination?.id) {
      R.id.providerSelectFragment -> {
        navController.navigate(
          R.id.action_selectCreditCardFragment_to_setMonthlyPaymentsFragment,
          bundle
        )
      }
    }
  }

  override fun monthlyPaymentSet(
    goal: Int,
    errorDismiss: (dialog: DialogInterface, which: Int) -> Unit,
  ) {
    // Stored before createDebtGoal runs, because that coroutine reads the field to build the
    // request.
    monthlyGoal = goal
    val goalType = goalIntent?.type
    // Only the pay-off-credit-card-debt type creates a goal here; any other type, or no intent at
    // all, shows the generic error.
    if (goalType == GoalType.PAYOFF_CREDIT_CARD_DEBT) {
      createDebtGoal(errorDismiss)
    } else {
      displayErrorDialog(R.string.create_goal_dialog_title, R.string.create_goal_dialog_msg, errorDismiss)
    }
  }

  /**
   * Shared error dialog used by every failure path: it inflates the common layout, fills and shows
   * the title and message, and calls the listener when OK is tapped.
   */
  private fun displayErrorDialog(
    dialogTitle: Int,
    dialogMsg: Int,
    listener: (dialog: DialogInterface, which: Int) -> Unit,
  ) {
    if (!isFinishing) {
      val dialogLayout =
        LayoutInflater.from(this).inflate(R.layout.alert_dialog_mercury, null)
      dialogLayout?.run {
        val title = findViewById<TextView>(R.id.alertDialogTitle)
        title?.run {
          text = resources.getString(dialogTitle)
          visibility = View.VISIBLE
        }
      }
      dialogLayout?.run {
        val message = findViewById<TextView>(R.id.alertDialogMessage)
        message?.run {
          text = resources.getString(dialogMsg)
          visibility = View.VISIBLE
        }
      }

      val alert: AlertDialog.Builder = AlertDialog.Builder(this)
      alert.setView(dialogLayout)
      // Non-cancelable, so a back press can't close it without running the listener.
      alert.setCancelable(false)
      // The builder's button dismisses the dialog on its own, so the listener only adds the
      // caller's follow-up.
      alert.setPositiveButton(R.string.okay) { dialog, which ->
        listener(dialog, which)
      }

      val dialog: AlertDialog = alert.show()
      dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        .setTextColor(ContextCompat.getColor(dialog.context, R.color.mercury_green_01))
      dialog.getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
    }
  }

  private fun createDebtGoal(errorDismiss: (dialog: DialogInterface, which: Int) -> Unit) {
    CoroutineScope(Dispatchers.IO).launch {
      CoroutineScope(Dispatchers.IO).launch {
        // Builds the request from the state gathered by the earlier callbacks; fields whose step
        // was skipped are sent as null.
        val operation = CreatePayOffCreditCardDebtGoalOperation(
          GoalsData(
            name = goalIntent?.intentTitle,
            goalType = goalIntent?.type?.rawValue(),
            monthlyContribution = monthlyGoal?.toDouble(),
            linkedProviders = accounts
          )
        )

        val createGoalResponse = goalsDataViewModel.createDebtGoal(operation)
        // isOperationSuccess is nullable, and each of its three values is handled separately.
        when (createGoalResponse.isOperationSuccess) {
          true -> {
            runOnUiThread {
              // Success with null data leaves the screen unchanged.
              createGoalResponse.data?.run {
                val navController = findNavController(R.id.my_nav_host_fragment)
                when (navController.currentDestination?.id) {
                  // Navigates only if the monthly payments screen is still current, passing the
                  // created goal and the automator flag.
                  R.id.setMonthlyPaymentsFragment -> {
                    val action =
                      MercurySetMonthlyPaymentsFragmentDirections.actionSetMonthlyPaymentsFragmentToPaymentGoalSetFragment(
                        this, isAutomator
                      )
                    navController.navigate(action)
                  }
                }
              }
            }
          } // operation succeeded and created
          false -> {
            runOnUiThread {
              displayErrorDialog(R.string.create_goal_dialog_title, R.string.create_goal_dialog_msg, errorDismiss)
            }
          } // operation finished with error
          // A null success flag shows neither navigation nor an error.
          null -> null
        }
      }
    }
  }

  /**
   * Observes the selected-goal data for this activity's lifecycle; a Loaded value, including one
   * already stored when observing starts, opens the goal details and finishes this flow.
   */
  override fun confirmedGoalSet() {
    goalsDataViewModel.selectedData.observe(this, Observer { response ->
      when (response) {
        is DataState.Loaded -> {
          val intent = GoalDetailsActivity.newIntent(this).putExtra("isAutomator", isAutomator)
          // The loaded goal is passed to the details screen under the "single_goal" key.
          intent.putExtra("single_goal", response.data)
          val options = ActivityOptionsCompat.makeCustomAnimation(
            this, android.R.anim.fade_in, android.R.anim.fade_out
          )
          startActivity(intent, options.toBundle())
          // Finishing removes the creation flow from the back stack, so Back from the details
          // screen doesn't return here.
          finish()
        }

        is DataState.LoadingError -> {
          // A load failure is only logged, so the user stays on the confirmation screen.
          logger.log(TAG, "Failed to retrieve newly created goal")
        }

        else -> {}
      }
    })
  }

  /**
   * Sends the chosen score as a credit score goal update and, on success, moves to the
   * confirmation screen.
   */
  override fun creditScoreSet(score: Int, errorDismiss: (dialog: DialogInterface, which: Int) -> Unit) {
    CoroutineScope(Dispatchers.IO).launch {
      val operation = UpdateCreditScoreOperation(
        CreditScoreGoal(null, score, false, null)
      )
      val updateGoalResponse = goalsDataViewModel.updateCreditScoreGoal(operation)
      runOnUiThread {
        // Unlike createDebtGoal, a null success flag is treated as failure here and shows the
        // error dialog.
        when (updateGoalResponse.isOperationSuccess) {
          true -> {
            updateGoalResponse.data?.run {
              val navController = findNavController(R.id.my_nav_host_fragment)
              when (navController.currentDestination?.id) {
                // Navigates only from the credit score setup screen, passing the returned goal and
                // the automator flag.
                R.id.setCreditScoreGoalFragment -> {
                  val action =
                    MercurySetCreditScoreGoalFragmentDirections.actionSetCreditScoreGoalFragmentToCreditScoreGoalSetFragment(
                      this, isAutomator
                    )
                  navController.navigate(action)
                }
              }
            }
          } // operation succeeded and created
          else -> {
            displayErrorDialog(R.string.create_goal_dialog_title, R.string.create_goal_dialog_msg, errorDismiss)
          }
        }
      }
    }
  }
}
