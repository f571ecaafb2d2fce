/*
 * Shows a compare footer with a count of selected cards, a hint text, a "max reached" label and a
 * compare button. The caller may set a design state, then calls updateFooter with a StateWithCard
 * and a callback. The selection state picks one of three private layouts, and each one sets the
 * visibilities, the hint text and the button's enabled styling. The callback is stored in a field
 * and invoked only by the click listener that enableButtonView attaches. The design state supplies
 * the drawables and the text color used only in the enabled, enough-cards path.
 */
package com.intuit.beyond.library.marketplace.views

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
import com.intuit.beyond.library.common.utils.DesignState
import com.intuit.beyond.library.common.utils.MercuryDesignState
import com.intuit.beyond.library.marketplace.utils.CardSelectionState
import com.intuit.beyond.library.marketplace.utils.StateWithCard

class FooterCompareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var compareCardImage : ImageView
    private lateinit var numberOfCardToCompareText : TextView
    private lateinit var compareCardButton : Button
    private lateinit var compareCardTextView : TextView
    private lateinit var maxCompareReached : TextView
    /**
     * Starts as MercuryDesignState and is read only by showNumOfSelectedCardView and
     * enableButtonView, so a change appears on the next updateFooter that reaches
     * enoughCardSelected.
     */
    private var designState: DesignState = MercuryDesignState
    /**
     * The click listener reads this field when the button is tapped, not when the listener is set,
     * so it runs the callback from the latest updateFooter.
     */
    private var openCompareCardFragment : (() -> Unit)? = null


    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.footer_compare_view,
            this
        )
        compareCardImage = rootView.findViewById(R.id.add_cards_to_compare_image)
        numberOfCardToCompareText = rootView.findViewById(R.id.number_of_cards_text)
        compareCardButton = rootView.findViewById(R.id.view_compare_card_button)
        maxCompareReached = rootView.findViewById(R.id.max_has_reached)
        compareCardTextView = rootView.findViewById(R.id.compare_card_text_view)

    }

    fun setDesignState(designState : DesignState?) {
        // A null argument keeps the current design state instead of resetting it.
        designState?.let { this.designState = designState}
    }

    /**
     * Each call replaces the stored callback. A null selectionState shows the same view as NONE.
     * For example, TOO_FEW with 1 card shows "1" on the dark background and a disabled button. Any
     * state other than NONE or TOO_FEW, such as MAX, goes to enoughCardSelected.
     */
    fun updateFooter(cardSelectionSate: StateWithCard , openCompareCardFragment : () -> Unit) {
        this.openCompareCardFragment = openCompareCardFragment
        cardSelectionSate.selectionState?.let {
            when (it) {
                CardSelectionState.NONE -> noCardSelectedView()
                CardSelectionState.TOO_FEW -> tooFewCardSelectedView(cardSelectionSate.numOfSelectedCard)
                else -> enoughCardSelected(cardSelectionSate.numOfSelectedCard, cardSelectionSate.selectionState!!)
            }
            // The early return keeps a non-null state from also falling through to
            // noCardSelectedView.
            return
        }
        noCardSelectedView()
    }

    private fun noCardSelectedView() {
        compareCardImage.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the count's space in the layout, so the image and the
        // count occupy the same slot without shifting.
        numberOfCardToCompareText.visibility = View.INVISIBLE
        compareCardTextView.text = context.getString(R.string.offers_lib_add_cards_to_compare)
        maxCompareReached.visibility = View.GONE
        disableButtonView()
    }

    private fun tooFewCardSelectedView(numOfCards: Int?) {
        compareCardImage.visibility = View.INVISIBLE
        numberOfCardToCompareText.apply {
            visibility = View.VISIBLE
            setBackgroundResource(R.drawable.compare_card_view_text_dark_background)
            text = numOfCards.toString()
        }
        disableButtonView()
        maxCompareReached.visibility = View.GONE
        compareCardTextView.text = context.getString(R.string.offers_lib_add_another_card)
    }

    private fun enoughCardSelected(numOfCards: Int?, selectionState: CardSelectionState) {
        showNumOfSelectedCardView(numOfCards)
        enableButtonView()
        // The limit label is shown only in the MAX state, while the button stays enabled.
        maxCompareReached.visibility = if(selectionState == CardSelectionState.MAX) View.VISIBLE else View.GONE
        compareCardTextView.text = context.getString(R.string.offers_lib_compare_credit_cards)
    }

    private fun showNumOfSelectedCardView(numOfCards: Int?) {
        numberOfCardToCompareText.apply {
            visibility = View.VISIBLE
            setBackgroundResource(designState.compareCardNumberDrawable)
            text = numOfCards.toString()
        }
    }

    private fun enableButtonView() {
        compareCardButton.apply {
            setBackgroundResource(designState.compareCardEnabledButtonDrawable)
            setTextColor(ContextCompat.getColor(context, designState.enabledButtonColor))
            isEnabled = true
            // A new listener is attached on every enable, and disableButtonView leaves it in
            // place. A disabled button does not deliver clicks, so the callback fires only while
            // the button is enabled.
            setOnClickListener {
                openCompareCardFragment?.invoke()
            }
        }
    }

    private fun disableButtonView() {
        compareCardButton.apply {
            // Disabled styling uses fixed resources rather than the design state, so it looks the
            // same under any design state.
            setBackgroundResource(R.drawable.compare_card_view_text_grey_background)
            isEnabled = false
            setTextColor(ContextCompat.getColor(context, R.color.offers_lib_grey_18))
        }
    }
}
