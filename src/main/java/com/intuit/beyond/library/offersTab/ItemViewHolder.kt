/*
 * Plain RecyclerView holder wrapping a given item view, with no binding logic.
 */
package com.intuit.beyond.library.offersTab

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
