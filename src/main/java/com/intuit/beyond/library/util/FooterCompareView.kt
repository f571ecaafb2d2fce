/*
 * Renders a compare footer whose look follows a card-selection state passed to updateFooter. The
 * constructor inflates the layout into this view once and caches its child views. Each
 * updateFooter call stores the click callback and then picks one of three renderings: no cards,
 * too few cards, or enough cards. Each rendering sets the image and count visibility, the label
 * text, and the button's enabled style. Until the first updateFooter call, the children keep
 * whatever the layout file gives them.
 */
package com.intuit.beyond.library.util

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.intuit.beyond.library.R

class FooterCompareView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Replaced on every updateFooter call and read only when the button is clicked, so a click
     * always runs the most recent callback.
     */
    private var openCompareCardFragment: (() -> Unit)? = null
    private lateinit var compareCardImage: ImageView
    private lateinit var numberOfCardToCompareText: TextView
    private lateinit var compareCardButton: Button
    private lateinit var maxCompareReached: TextView
    private lateinit var compareCardTextView: TextView

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as root attaches the inflated children to this view, which is what lets the
        // lookups below find them.
        inflater.inflate(R.layout.footer_compare_view, this)
        // During construction the view has no parent yet, so rootView is this view itself.
        compareCardImage = rootView.findViewById(R.id.add_cards_to_compare_image)
        numberOfCardToCompareText = rootView.findViewById(R.id.number_of_cards_text)
        compareCardButton = rootView.findViewById(R.id.view_compare_card_button)
        maxCompareReached = rootView.findViewById(R.id.max_has_reached)
        compareCardTextView = rootView.findViewById(R.id.compare_card_text_view)
    }

    fun updateFooter(cardSelectionSate: StateWithCard, openCompareCardFragment: () -> Unit) {
        this.openCompareCardFragment = openCompareCardFragment
        when (cardSelectionSate.selectionState) {
            // A null selection state is drawn the same way as NONE.
            CardSelectionState.NONE, null -> {
                noCardSelectedView()
            }
            CardSelectionState.TOO_FEW -> {
                tooFewCardSelectedView(cardSelectionSate.numOfSelectedCard)
            }
            else -> {
                // Every state other than NONE, null and TOO_FEW lands here, MAX included, so the
                // cast always holds.
                enoughCardSelected(
                    cardSelectionSate.numOfSelectedCard,
                    cardSelectionSate.selectionState as CardSelectionState
                )
            }
        }
    }

    private fun noCardSelectedView() {
        compareCardImage.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the count's space in the constraint layout, so the
        // label does not shift between states.
        numberOfCardToCompareText.visibility = View.INVISIBLE
        compareCardTextView.text = context.getString(R.string.add_cards_to_compare)
        maxCompareReached.visibility = View.GONE
        disableButtonView()
    }

    private fun tooFewCardSelectedView(numOfSelectedCard: Int?) {
        compareCardImage.visibility = View.INVISIBLE
        numberOfCardToCompareText.apply {
            visibility = View.VISIBLE
            setBackgroundResource(R.drawable.compare_card_view_text_dark_background)
            // A null count is shown as the text "null", since Kotlin's toString on a null Int?
            // returns that string.
            text = numOfSelectedCard.toString()
        }
        disableButtonView()
        maxCompareReached.visibility = View.GONE
        compareCardTextView.text = context.getString(R.string.add_another_card)
    }

    private fun enoughCardSelected(
        numOfSelectedCard: Int?,
        selectionState: CardSelectionState
    ) {
        showNumOfSelectedCardView(numOfSelectedCard)
        enableButtonView()
        // Only MAX shows the limit notice; every other state that reaches here hides it.
        maxCompareReached.visibility =
            if (selectionState == CardSelectionState.MAX) View.VISIBLE else View.GONE
        compareCardTextView.text = context.getString(R.string.compare_credit_cards)
    }

    private fun showNumOfSelectedCardView(numOfSelectedCard: Int?) {
        numberOfCardToCompareText.apply {
            visibility = View.VISIBLE
            setBackgroundResource(R.drawable.compare_card_view_text_background)
            text = numOfSelectedCard.toString()
        }
    }

    private fun enableButtonView() {
        compareCardButton.apply {
            setBackgroundResource(R.drawable.compare_card_view_text_white_with_border)
            setTextColor(ContextCompat.getColor(this.context, R.color.blue_2))
            isEnabled = true
            // The listener reads the field at click time, so a later updateFooter changes the
            // target without registering again.
            setOnClickListener { openCompareCardFragment?.invoke() }
        }
    }

    private fun disableButtonView() {
        compareCardButton.apply {
            setBackgroundResource(R.drawable.compare_card_view_text_grey_background)
            // The listener set while enabled stays attached, but a disabled button delivers no
            // clicks.
            isEnabled = false
            setTextColor(ContextCompat.getColor(this.context, R.color.grey_16))
        }
    }
}
