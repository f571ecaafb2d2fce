/*
 * Holds one placeholder transaction row that shows its list position.
 */
package com.intuit.beyond.library.testingHelpers.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.intuit.beyond.library.R

// List Item View Holder Class
class TxnViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    fun bind(position: Int) {
        // The safe call skips setting text when the layout has no R.id.item view.
        view.findViewById<TextView>(R.id.item)?.text = "txn number: $position"
    }
}
