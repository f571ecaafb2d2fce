/*
 * Shows the credit card accounts available for a debt goal and lets the user pick the ones to
 * count toward it. onAttach injects the logger and view model factory from the host activity,
 * onCreate asks the view model for accounts of the given goal type, and onViewCreated observes the
 * result to build the list or offer a retry. A second observer tracks the selection, animating the
 * total and gating the submit button. Submit hands the adapter's selection to the host activity,
 * which must be both DebtCreateGoalsActivity and SelectCreditCardFragmentParent.
 */
package com.intuit.goals.debt.create.ccdebtselector.view

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.intuit.goals.R
import com.intuit.goals.aspect.AspectUtil
import com.intuit.goals.debt.create.DebtCreateGoalsActivity
import com.intuit.goals.debt.create.ccdebtselector.viewmodel.CreditCardAccountsViewModel
import com.intuit.goals.logging.Logger
import com.intuit.goals.type.GoalType
import com.intuit.goals.utility.GoalsUtil
import com.intuit.shared.model.Provider
import javax.inject.Inject

class SelectCreditCardFragment(val intent: GoalType) : Fragment(R.layout.mint_goals_fragment_credit_card_link) {

  @Inject
  lateinit var logger: Logger

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory
  /**
   * Resolved lazily through viewModelFactory, so it must not be read before onAttach has injected
   * the factory.
   */
  private val creditCardAccountsViewModel: CreditCardAccountsViewModel by viewModels { viewModelFactory }

  lateinit var ccAccountList: RecyclerView
  lateinit var submitButton: Button
  var staleData: Boolean = true

  override fun onAttach(context: Context) {
    (activity as DebtCreateGoalsActivity).goalsComponent.inject(this)
    super.onAttach(context)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // The fetch is started in onCreate, so it happens once per fragment instance rather than on
    // every view recreation.
    creditCardAccountsViewModel.getAccountsForGoalType(intent)
    super.onCreate(savedInstanceState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    ccAccountList = view.findViewById(R.id.credit_card_link_list)
    ccAccountList.isNestedScrollingEnabled = false
    submitButton = view.findViewById(R.id.submit_btn)

    val totalDebt: TextView = view.findViewById(R.id.total_debt_amount)
    // Starting at zero gives updateTotalDebtView a parsable value to animate from.
    totalDebt.text = GoalsUtil.toDollarFormat(0)

    val backButton: ImageView = view.findViewById(R.id.back_btn)
    backButton.setOnClickListener {
      this.activity?.onBackPressed()
    }

    creditCardAccountsViewModel.getProviderAccountsData().observe(viewLifecycleOwner, Observer { accounts ->
      if (accounts != null) {
        initLayout(accounts)
      } else {
        // A null result means the fetch failed; Retry requests the accounts again, while Cancel
        // finishes the activity.
        retryModal(R.string.fetch_providers_fail) {d, w ->
          creditCardAccountsViewModel.getAccountsForGoalType(intent)
        }
      }
      // Registered inside the accounts observer, so the total is not updated until accounts have
      // been delivered at least once.
      creditCardAccountsViewModel.getSelectedProviderAccountsData().observe(viewLifecycleOwner, Observer { selected ->
        updateTotalDebtView(selected)
      })
    })
    super.onViewCreated(view, savedInstanceState)
  }

  override fun onResume() {
    super.onResume()
    // Skipped when the fragment has no context.
    this.context?.let { AspectUtil.onTagWithDynamicPropsEvent("Features.DebtGoals.AmountSelectionPage", it) }
    logger.log(TAG, "GoalsLinkCCDisplayed")
  }

  private fun initLayout(accounts: Array<Provider>) {
    val context: Context? = this.context
    context?.let {
      AlertDialog.Builder(context)
          .setPositiveButton(R.string.okay){ _, _ -> activity?.finish() }
          .setTitle(R.string.no_credit_card_accounts)
          .setCancelable(false).let {
            // Empty list shows the no-accounts body, and a non-empty list whose every account has
            // isLinked true shows the all-linked body. Anything else shows no dialog, e.g. three
            // accounts with one unlinked lists that one card.
            var showDialog = false
            if (accounts.isNotEmpty()) {
              if (accounts.all{account -> account.isLinked == true }) {
                it.setMessage(R.string.credit_card_accounts_all_linked)
                showDialog = true
              }
            } else {
              it.setMessage(R.string.no_credit_card_accounts_body)
              showDialog = true
            }
            if (showDialog) {
              // Either dialog's OK button finishes the activity, since there is nothing left to
              // select.
              it.show().getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.mint_goals_teal1))
            }
          }
    }
    // Accounts whose isLinked is null stay in the list, matching the dialog check that counts only
    // true as linked.
    ccAccountList.apply {
      // improve performance if you know that changes in content
      // do not change the layout size of the RecyclerView
      setHasFixedSize(true)

      // use a linear layout manager
      layoutManager = LinearLayoutManager(this.context)

      // Remove pre-linked accounts, then animate the list
      adapter = CreditCardAccountAdapter(accounts.filter { it.isLinked != true }.toTypedArray(), creditCardAccountsViewModel)
      runLayoutAnimation(ccAccountList)
    }

    submitButton.setOnClickListener {
      val activity = activity as SelectCreditCardFragmentParent
      // The selection is read from the adapter here, not from the view model's selected-accounts
      // data.
      val selected = (ccAccountList.adapter as CreditCardAccountAdapter).selected
      if (selected.isEmpty()) {
        Toast.makeText(this.context, R.string.select_one_account, Toast.LENGTH_LONG).show()
      } else {
        val cardsLinked = selected.size
        // Each balance is truncated before summing and null counts as zero, so 120.75 and 80.5
        // give 200.
        val totalDebt = selected.map { it -> it.currentValue?.toInt() ?: 0 }.sum()

        AspectUtil.onTagWithDynamicPropsEvent(
            tag = "Features.DebtGoals.LooksGoodEngaged",
            context = it.context,
            dynamicProps = mutableMapOf(
                "ui_object_detail" to (it as? Button)?.text.toString(),
                "screen_object_state" to "cards_linked:$cardsLinked|total_debt:$totalDebt"
            )
        )
        logger.log(TAG, "GoalsLinkCCTriggered")
        activity.creditCardsSelected(selected)
      }
    }
  }

  private fun updateTotalDebtView(selected: Array<Provider>?) {
    // A null selection gives 0.0; balances are summed as doubles and truncated only when animated.
    val newTotal = selected?.map { it.currentValue ?: 0.0 }?.sum() ?: 0.0
    view?.findViewById<TextView>(R.id.total_debt_amount)?.let {
      // The start value is parsed back from the displayed text; unparsable text starts the
      // animation from 0.
      val currentTotal = GoalsUtil.fromDollarFormat(it.text.toString())?.toInt() ?: 0
      GoalsUtil.animateDollarTextView(currentTotal, newTotal.toInt(), it)
    }
    // Only a positive total enables submit, so selecting only zero-balance cards keeps it
    // disabled.
    submitButton.isEnabled = newTotal > 0
  }

  private fun runLayoutAnimation(recyclerView: RecyclerView) {
    val context: Context = recyclerView.context
    val controller = AnimationUtils.loadLayoutAnimation(context, R.anim.item_drop_animation)
    recyclerView.layoutAnimation = controller
    recyclerView.adapter?.let {
      // The controller is set first so the refreshed rows play the drop animation on the next
      // layout; with no adapter nothing is scheduled.
      it.notifyDataSetChanged()
      recyclerView.scheduleLayoutAnimation()
    }
  }

  /**
   * Not cancelable, so the user must pick Retry or Cancel; does nothing when the fragment is
   * detached.
   */
  private fun retryModal(@StringRes body: Int, retryHandler: (DialogInterface, Int) -> Unit) {
    val context: Context? = this.context
    context?.let {
      androidx.appcompat.app.AlertDialog.Builder(context)
          .setMessage(body)
          .setCancelable(false)
          .setPositiveButton("Retry", DialogInterface.OnClickListener { d, which -> retryHandler(d, which) })
          .setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { _, _ -> activity?.finish() })
          .show().apply {
            this.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.mint_goals_teal1))
            this.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.mint_goals_gray8))
          }
    }
  }

  companion object {
    const val TAG = "SelectCreditCardFragment"

    fun newInstance(intent: GoalType): SelectCreditCardFragment {
      return SelectCreditCardFragment(intent)
    }
  }

}
