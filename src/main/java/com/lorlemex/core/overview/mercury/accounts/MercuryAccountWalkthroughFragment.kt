package com.lorlemex.core.overview.mercury.accounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.lorlemex.core.R

/**
 * One-time walkthrough over the overview's accounts card. AccountsFragment shows it once the card
 * has accounts and records it as complete; the close icon dismisses it.
 */
class MercuryAccountWalkthroughFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoActionBarDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mercury_account_walkthrough, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.dismissIcon).setOnClickListener { dismiss() }
    }

    companion object {
        @JvmStatic
        fun newInstance() = MercuryAccountWalkthroughFragment()
    }
}
