/*
 * Holds the list footer view and adds no binding logic of its own.
 */
package com.intuit.beyond.library.offersTab

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
