/*
 * Shows the first screen of the flow with the action bar hidden. A close icon finishes the whole
 * host activity, and a call-to-action button navigates to the intro screen. The inflated root is
 * stored so onViewCreated can look up the icon, the card and the button.
 */
package com.lorlemex.transactions.spending.presentation.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.lorlemex.transactions.R
import com.lorlemex.transactions.spending.presentation.view.activity.DiscretionarySpendingActivity

class StartFragment : Fragment() {
    private lateinit var root: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.fragment_start_flow, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? DiscretionarySpendingActivity)?.hideActionBar()

        root.findViewById<ImageView>(R.id.close_flow).setOnClickListener{ activity?.finish() }

        // Forces the transaction card fully opaque and raises it to the top of its parent's
        // drawing order, so overlapping siblings cannot cover it.
        with(root.findViewById<CardView>(R.id.txn_card_root)) {
            alpha = 1.0f
            bringToFront()
        }

        // Navigates with the NavController found from the clicked button.
        root.findViewById<Button>(R.id.cta).setOnClickListener{
            it.findNavController().navigate(R.id.action_spendingStartFragment_to_spendingIntroFragment)
        }
    }
}
