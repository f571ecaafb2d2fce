/*
 * Shows a list of 20 plain transaction rows in an offers-aware RecyclerView for testing inline
 * offers. Callers launch it through startActivity, which passes a flag the adapter receives to
 * load no offers. onCreate fills the items, hands them to InlineOfferAdapter with this activity,
 * and adds spacing decorations. The refresh button asks the adapter to re-render.
 */
package com.intuit.beyond.library.testingHelpers.views.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.intuit.beyond.library.R
import com.intuit.beyond.library.inline.interfaces.ListItem
import com.intuit.beyond.library.marketplace.views.ItemDecorators
import com.intuit.beyond.library.testingHelpers.adapters.InlineOfferAdapter
import com.intuit.beyond.library.tracking.visibility.views.OffersVisibilityRecyclerView

import java.util.ArrayList
import java.util.LinkedHashMap

class InlineOfferActivity : AppCompatActivity() {

    /**
     * The row type the adapter can switch on: 1 for an offer row, 0 for a plain row.
     */
    class ListObject(val value: String, var isOfferType: Boolean) : ListItem {
        override val viewType: Int
            get() = if (isOfferType) 1 else 0
    }

    private var recyclerView: OffersVisibilityRecyclerView? = null
    private var inlineAdapter: InlineOfferAdapter? = null
    private var refreshButton: Button? = null
    private val items = ArrayList<ListItem>()

    /**
     * Uses the receiver's runtime class as the target, so any instance, even an unattached one,
     * can launch the activity.
     */
    fun startActivity(context: AppCompatActivity, loadNoOffers: Boolean) {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putBoolean(LOAD_NO_OFFERS, loadNoOffers)
        intent.setClass(context, this::class.java)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inline_offer)
        // Defaults to false when extras are missing, and a missing key also gives false.
        val loadNoOffers = intent?.extras?.getBoolean(LOAD_NO_OFFERS) ?: false
        val appendedConfig: LinkedHashMap<String, String> = LinkedHashMap<String, String>().apply {
            put("top_org", "android_offers_sample_app")
        }
        // Items must be added before the adapter is created, so the adapter starts with all 20
        // rows.
        addItems()
        recyclerView = findViewById<OffersVisibilityRecyclerView>(R.id.list_for_inline_offer)
        // Init the adapter with the items and a reference to the activity.
        inlineAdapter = InlineOfferAdapter(this.items, this, loadNoOffers)

        recyclerView?.let {
            val gapItemDecoration = ItemDecorators()
            // The decorator takes a side margin of 7 and a vertical spacing of 2.
            gapItemDecoration.sideMargin = 7
            gapItemDecoration.verticalSpacingHeight = 2
            it.addItemDecoration(gapItemDecoration)
            // Set the layout manager and adapter to the recyclerview.
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = inlineAdapter
        }
        refreshButton = findViewById<Button>(R.id.refresh_button)
        refreshButton?.setOnClickListener {
            // The safe call ignores clicks if the adapter was never created.
            inlineAdapter?.rerenderScreen()
        }
    }

    private fun addItems() {
        // The inclusive range gives txn1 through txn20. These are all plain rows with viewType 0.
        for (i in 1..20) {
            items.add(ListObject(value = "txn$i", isOfferType = false))
        }
    }

    companion object {
        const val LOAD_NO_OFFERS = "loadNoOffersForTesting"
    }
}
