/*
 * Shows a RecyclerView list that mixes Header rows and ListItem rows. getItemViewType picks a view
 * type from each element's class, onCreateViewHolder inflates the layout for that type, and
 * onBindViewHolder fills the matching holder. Each list row draws a FilledBar whose fill,
 * checkpoint and right-hand label come from its Datum's progress. The row also stores that Datum
 * as its tag, so the click handler can pass it to the listener.
 */
package com.lorlemex.core.ms.ui.comp

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorlemex.core.R
import com.lorlemex.core.comp.FilledBar
import com.lorlemex.data.ms.model.Datum

class MSProgressListView3Adapter(dataList: List<Any>, iListener: IListItemClickListener?) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  class Header {
    var title: String? = null
    var subTitile: String? = null
  }

  class ListItem {
    var data: Datum? = null
  }

  private val dataList: List<Any> = dataList
  private val iListener: IListItemClickListener? = iListener
  private val SectionHeader = 0
  private val ListMember = 1
  /**
   * Set from the parent on every onCreateViewHolder call. ListMemberViewHolder.setup uses it to
   * inflate the bar, so binding before any holder is created would throw
   * UninitializedPropertyAccessException.
   */
  private lateinit var context: Context

  private val thirtyPercent = 0.30f
  private val fiftyPercent = 0.50f


  interface IListItemClickListener {
    fun onListItemClick(d: Datum)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    context = parent.context
    if (viewType == SectionHeader) {
      val view: View = LayoutInflater.from(parent.context)
        .inflate(R.layout.ms_progress_list_view_3_header, parent, false)
      // Types other than the two known ones also get a header layout here. onBindViewHolder leaves
      // those rows unbound.
      return HeaderViewHolder(view)
    } else if (viewType == ListMember) {
      val view: View =
        LayoutInflater.from(parent.context).inflate(R.layout.ms_progress_view_2, parent, false)
      return ListMemberViewHolder(view)
    } else {
      val view: View = LayoutInflater.from(parent.context)
        .inflate(R.layout.ms_progress_list_view_3_header, parent, false)
      return HeaderViewHolder(view)
    }
  }


  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val viewType = holder.itemViewType
    if (viewType == ListMember) {
      val item = dataList[position] as ListItem
      val d = item.data
      (holder as ListMemberViewHolder).setup(d as Datum)
      // The click reads the Datum back from the tag set at the end of setup. It therefore reports
      // the Datum the recycled view shows at click time.
      holder.itemView.setOnClickListener {
        iListener?.onListItemClick(holder.itemView.tag as Datum)
      }
    } else if (viewType == SectionHeader) {
      val header = dataList[position] as Header
      (holder as HeaderViewHolder).setup(header)
    }
  }


  override fun getItemCount(): Int {
    return dataList.size
  }

  /**
   * Elements that are neither Header nor ListItem map to -1.
   */
  override fun getItemViewType(position: Int): Int {
    return when (dataList[position]) {
      is Header -> {
        SectionHeader
      }
      is ListItem -> {
        ListMember
      }
      else -> {
        return -1
      }
    }
  }

  /**
   * Returns 1 only when usage is strictly above 0.30, and 3 otherwise, including null. For
   * example, 0.30 gives 3 and 0.31 gives 1.
   */
  private fun getColorCode(creditUsage: Float?)
    = if ((creditUsage != null) && (creditUsage > thirtyPercent)) 1 else 3



  inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun setup(d: Header) {
      itemView.findViewById<TextView>(R.id.progressListView3Title).text = d.title
      // A null or empty subtitle hides the subtitle view.
      if (!TextUtils.isEmpty(d.subTitile)) {
        itemView.findViewById<TextView>(R.id.progressListView3Subtitle).visibility = View.VISIBLE
        itemView.findViewById<TextView>(R.id.progressListView3Subtitle).text = d.subTitile
      } else {
        itemView.findViewById<TextView>(R.id.progressListView3Subtitle).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.progressListView3Subtitle).text = ""
      }
    }
  }


  inner class ListMemberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun setup(d: Datum) {

      itemView.findViewById<TextView>(R.id.topLeftProgressLabel).text =
          d.ui?.data?.topLeft?.toString()

      var bottomRightText = ""
      val linearBarInflater = LayoutInflater.from(context)
      // With attachToRoot true, inflate returns the filledBarHolder root, so later lookups search
      // that holder.
      // The bar is inflated only once per holder; a recycled holder reuses the bar it already has.
      val barHolder = itemView.findViewById<RelativeLayout>(R.id.filledBarHolder)
      val linearBarView: View = if (barHolder.findViewById<View>(R.id.filledBarProgress) == null)
          linearBarInflater.inflate(R.layout.ms_progress_view_item_1, barHolder, true)
      else barHolder
      // Missing progress counts as 0, which takes the first branch below and leaves the bar empty.
      val progressValue = d.ui?.data?.progress ?: 0.0f

      linearBarView.findViewById<FilledBar>(R.id.filledBarProgress)
          .setFillColor(getColorCode(progressValue))

      var checkPointLabel = ""
      var checkPointValue = 0
      var checkPointPercent = 0
      // Below 0.5 the fill is doubled against a half-scale bar ending at "50%", so progress 0.4
      // fills 0.8 and the checkpoint is labelled "30%". From 0.5 up, the raw value fills a
      // full-scale bar ending at "100%", with the checkpoint labelled "50%".
      val converted = when {
          progressValue < thirtyPercent -> {
              checkPointLabel = "30%"
              checkPointValue = 50
              checkPointPercent = 30
              bottomRightText = "50%"
              progressValue * 2
          }
          progressValue < fiftyPercent -> {
              checkPointLabel = "30%"
              checkPointValue = 50
              checkPointPercent = 30
              bottomRightText = "50%"
              progressValue * 2
          }
          else -> {
              checkPointLabel = "50%"
              checkPointValue = 100
              checkPointPercent = 50
              bottomRightText = "100%"
              progressValue
          }
      }
      linearBarView.findViewById<FilledBar>(R.id.filledBarProgress).setFillPercent(converted)

      linearBarView.findViewById<FilledBar>(R.id.filledBarProgress)
        .showCheckPoint(true, true, 1, checkPointValue, checkPointPercent, checkPointLabel)
      linearBarView.findViewById<FilledBar>(R.id.filledBarProgress)
        .setAnimate(false)
      linearBarView.findViewById<FilledBar>(R.id.filledBarProgress).reset()

      itemView.findViewById<TextView>(R.id.bottomRightProgressLabel).text = bottomRightText

      // Set last, and read by the click listener that onBindViewHolder installs.
      itemView.tag = d
    }
  }
}
