/*
 * Binds a possibly null list of Intent items to RecyclerView rows, each showing a tile with a
 * resolved icon and a title. Row taps pass the tapped Intent to an optional listener.
 */
package com.lorlemex.core.ftu.post.ui.helper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorlemex.core.R
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.ftu.Intent
import kotlinx.android.synthetic.main.ftu_intent_row_item.view.*

class IntentSelectionAdapter(
    private val intents: List<Intent>?,
    internal val listener: IntentSelectionAdapter.IListItemClickListener?
) :
    RecyclerView.Adapter<IntentSelectionAdapter.IntentSelectionViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntentSelectionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.ftu_intent_row_item, parent, false)
        return IntentSelectionViewHolder(view)
    }

    override fun onBindViewHolder(holder: IntentSelectionViewHolder, position: Int) {
        // A null list gives zero items, and null entries are left unbound, so the recycled row
        // keeps whatever it showed last.
        val data = intents?.get(position)
        if (data != null) {
            holder.setup(data)
        }
    }

    override fun getItemCount(): Int {
        return intents?.size ?: 0
    }

    // This is an inner class so the click handler can reach the adapter's listener; a null
    // listener makes taps do nothing.
    inner class IntentSelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setup(data: Intent) {
            itemView.tileView.setIcon(MintUtils.iconResolver(data.icon))
            itemView.tileView.setLabel(data.title)
            itemView.setOnClickListener(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    listener?.onItemClick(data)
                }

            })
        }
    }

    public interface IListItemClickListener {
        fun onItemClick(data: Intent)
    }
}
