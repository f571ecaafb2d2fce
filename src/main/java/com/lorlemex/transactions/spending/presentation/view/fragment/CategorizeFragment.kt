/*
 * Lets the user sort transactions into essentials and wants by swiping cards left or right. It
 * observes the view model's data and then builds the card stack. CustomCardStackListener receives
 * this fragment as its OnCardStackActions, so each swipe calls back in here to add a transaction
 * to one of two lists and to refresh the count of cards left. When the stack runs out, a
 * completion animation plays. After that the fragment navigates to the results screen with a
 * bundle the view model builds from both lists. Back always returns to the start fragment.
 */
package com.lorlemex.transactions.spending.presentation.view.fragment

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.lorlemex.transactions.R
import com.lorlemex.transactions.spending.data.model.DiscretionarySpendingData
import com.lorlemex.transactions.spending.data.model.TransactionModel
import com.lorlemex.transactions.spending.presentation.view.activity.DiscretionarySpendingActivity
import com.lorlemex.transactions.spending.presentation.view.adapter.TransactionStackAdapter
import com.lorlemex.transactions.spending.presentation.view.listener.CustomCardStackListener
import com.lorlemex.transactions.spending.presentation.view.listener.OnCardStackActions
import com.lorlemex.transactions.spending.presentation.viewmodel.TransactionsViewModel
import com.lorlemex.util.safeLet
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.Duration
import com.yuyakaido.android.cardstackview.StackFrom
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CategorizeFragment : Hilt_CategorizeFragment(), OnCardStackActions {

    /**
     * This is assigned only inside the observer. The listener callbacks read it, so they rely on
     * data having been emitted at least once before any card is swiped.
     */
    private lateinit var data: DiscretionarySpendingData
    /**
     * Set in onCreateView. Every later findViewById goes through it.
     */
    private lateinit var root: View
    internal val viewModel: TransactionsViewModel by viewModels()

    /**
     * Both lists fill up in swipe order and are never cleared. They go to the results screen once
     * the stack is finished.
     */
    private val essentialsList: MutableList<TransactionModel> = mutableListOf()
    private val wantsList: MutableList<TransactionModel> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        root = inflater.inflate(R.layout.fragment_categorize, container, false)
        return root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? DiscretionarySpendingActivity)?.showActionBar()
        // Each emission replaces data and rebuilds both the layout manager and the adapter from
        // the new list. This restarts the stack from its first card.
        viewModel.getTransactionsData().observe(viewLifecycleOwner) { discSpendingData ->
            data = discSpendingData
            safeLet(context, discSpendingData.transactions) {
                    context, transactions ->
                // Update subtitle with number of initially left transactions
                updateSubtitleText(context, transactions.size)
                val instructions: TextView = root.findViewById(R.id.instructions)
                instructions.text =
                    Html.fromHtml(context.getString(R.string.sp_categorize_instructions))

                val cardStackView: CardStackView = root.findViewById(R.id.card_stack_view)
                // The listener inside the layout manager keeps the list size. Building it from the
                // same list the adapter shows keeps the count and the callbacks in step.
                cardStackView.layoutManager = setupLayoutManager(context, transactions)
                cardStackView.adapter = TransactionStackAdapter(data, viewModel)
                // Raises the stack above its sibling views, such as the ring views passed to the
                // listener, so the cards are drawn on top.
                cardStackView.bringToFront()
                // Skip starts a programmatic swipe. That swipe uses the animation setting from
                // setupLayoutManager, so the card moves upwards rather than left or right.
                root.findViewById<TextView>(R.id.skip_transaction)
                    .setOnClickListener { cardStackView.swipe() }
            }
        }
        // The callback is tied to the view's lifecycle and is enabled from
        // the start. Back returns to spendingStartFragment and keeps it on the stack.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, handleCustomOnBackAction())
    }

    // Method to update subtitle text dynamically
    internal fun updateSubtitleText(context: Context?, numItemsLeft: Int) {
        // A null context, for example when the fragment is detached, leaves the subtitle
        // unchanged.
        context?.let {
            val subtitleTextView: TextView = root.findViewById(R.id.subtitle)
            // The count is turned into a string and passed as the format argument of the subtitle
            // resource before the HTML is parsed.
            subtitleTextView.text =
                Html.fromHtml(it.getString(R.string.sp_categorize_subtitle,
                    numItemsLeft.toString()),
                    Html.FROM_HTML_MODE_LEGACY
                )
        }
    }

    // Method to setup CardStackLayoutManager and its properties
    internal fun setupLayoutManager(
        context: Context,
        transactionsData: List<TransactionModel>,
    ): CardStackLayoutManager {
        // The stack is drawn from the bottom. Two cards are visible at once, and cards can't be
        // scrolled vertically.
        return CardStackLayoutManager(context, getCustomSwipeListener(context, transactionsData)).apply {
                setStackFrom(StackFrom.Bottom)
                setVisibleCount(2) // number of cards visible in the stack
                setTranslationInterval(12.0f)
                setScaleInterval(0.8f)
                setCanScrollVertical(false)
                setDirections(Direction.HORIZONTAL) // only allow card to be swiped to left or right

                var threshold = 0.5F
                setSwipeThreshold(threshold) //Threshold beyond which the cards will be removed after drag-release
                // This setting applies only to swipes started in code, such as the skip button.
                // Swipes made by dragging use the horizontal directions and the threshold set
                // above.
                setSwipeAnimationSetting(
                    SwipeAnimationSetting.Builder()
                        .setDirection(Direction.Top) // programmatic swipes move the card upwards
                        .setDuration(Duration.Normal.duration) //Animation duration
                        .setInterpolator(AccelerateInterpolator()) //accelerates the swipe animation
                        .build()
                )
            }
    }

    /**
     * The listener gets the two ring views, the total number of transactions and this fragment.
     * The fragment receives its categorize, new-item and finished callbacks.
     */
    private fun getCustomSwipeListener(context: Context, transactionsData: List<TransactionModel>) = CustomCardStackListener(context,
            root.findViewById(R.id.left_ring),
            root.findViewById(R.id.right_ring),
            transactionsData.size,
            this
        )


    // Method to add the swiped transaction data to corresponding list
    override fun onCategorizeAsEssential(position: Int) {
        // This stays null when the list is null or the position is out of range, and in that case
        // nothing is added.
        var transaction: TransactionModel? = null
        try {
            transaction = data.transactions?.get(position)
        } catch (e: IndexOutOfBoundsException) {
            // Positions outside the transaction list are ignored
        }
        transaction?.let { essentialsList.add(it) }
    }

    /**
     * Works like onCategorizeAsEssential, but the transaction goes to wantsList.
     */
    override fun onCategorizeAsWant(position: Int) {
        var transaction: TransactionModel? = null
        try {
            transaction = data.transactions?.get(position)
        } catch (e: IndexOutOfBoundsException) {
            // Positions outside the transaction list are ignored
        }
        transaction?.let { wantsList.add(it) }
    }

    // Updates the subtitle with the number of transactions left from the shown position
    override fun onNewItemShown(position: Int) {
        // For example, with 10 transactions and the card at position 3 shown, the subtitle reads 7
        // left.
        data.transactions?.let { updateSubtitleText(context, it.size - position) }
    }

    // Once the transactions are finished being categorised, the card stack
    // is hidden, the subtitle shows none left and the completion animation is played
    override fun onStackFinished() {
        // Shows zero left before the stack and its controls are hidden.
        updateSubtitleText(context, 0)
        root.findViewById<CardStackView>(R.id.card_stack_view).visibility = View.GONE
        root.findViewById<TextView>(R.id.skip_transaction).visibility = View.GONE
        // INVISIBLE keeps the space the instructions take up, so nearby views don't move, while
        // GONE removes the stack and the skip button from layout.
        root.findViewById<TextView>(R.id.instructions).visibility = View.INVISIBLE
        root.findViewById<LottieAnimationView>(R.id.completed_animation).apply {
            this.visibility = View.VISIBLE
            setAnimation(R.raw.spending_completed_animation)
            addAnimatorListener(object: Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator?) {
                }
                override fun onAnimationEnd(animation: Animator?) {
                    // Navigation happens only when the animation ends. Cancel and repeat do
                    // nothing, so a cancelled animation never reaches the results screen.
                    root.findNavController().navigate(R.id.action_spendingCategorizeFragment_to_spendingResultsFragment, buildBundleForResults())
                }
                override fun onAnimationCancel(animation: Animator?) {
                }
                override fun onAnimationRepeat(animation: Animator?) {
                }
            })
            // The listener is attached before playback starts, so the end event is always caught.
            playAnimation()
        }
    }

    //Pass Categorised wants and essentials lists to Results screen
    private fun buildBundleForResults(): Bundle {
        return Bundle().apply {
            // The result is stored under the key "results". The wants list is passed before the
            // essentials list.
            putSerializable("results", viewModel.getResultsData(wantsList, essentialsList))
        }
    }
    /**
     * The true argument turns the callback on as soon as it is registered.
     */
    private fun handleCustomOnBackAction() = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Passing false keeps spendingStartFragment on the back stack and pops only the
            // destinations above it.
            findNavController().popBackStack(R.id.spendingStartFragment, false)
        }
    }
}
