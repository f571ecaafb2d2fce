/*
 * Shows a list of Step entries as numbered rows in a RecyclerView, each row inflated from one item
 * layout. On bind, a row gets its one-based number and has its title and subtitle assets rendered
 * into their frames. The number badge and progress line are tinted with a colour built from the
 * metadata. The progress line is hidden on the last row.
 */
package com.intuit.nativeplayerassets.models.staticstepper

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import com.intuit.nativeplayerassets.R
import com.intuit.nativeplayerassets.models.MetaData
import com.intuit.player.android.extensions.into

class StaticStepperItemsAdapter(
    private val metadata: MetaData?,
    private val data: List<Step>
) : RecyclerView.Adapter<StaticStepperItemsAdapter.StepperItemViewHolder>() {

    /**
     * Offset of 1 that turns zero-based positions into shown numbers and also locates the last
     * position.
     */
    private val ZERO_INDEX = 1

    /**
     * Looks up the four row views once, so rebinding does not search the row again.
     */
    class StepperItemViewHolder(stepItemView: View) : RecyclerView.ViewHolder(stepItemView) {
        val indexView: TextView = stepItemView.findViewById(R.id.step_index)
        val titleView: FrameLayout = stepItemView.findViewById(R.id.step_title)
        val subtitleView: FrameLayout = stepItemView.findViewById(R.id.step_subtitle)
        val progressLine: View = stepItemView.findViewById(R.id.step_progress_line)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepperItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val stepItemView = inflater.inflate(R.layout.static_stepper_item, parent, false)
        return StepperItemViewHolder(stepItemView)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Rows whose title or subtitle is null skip rendering that part.
     */
    override fun onBindViewHolder(holder: StepperItemViewHolder, position: Int) {
        val step = data[position]
        holder.indexView.text = (ZERO_INDEX + position).toString()
        step.title?.render(R.style.StaticStepper_Title).into(holder.titleView)
        step.subtitle?.render(R.style.StaticStepper_SubTitle).into(holder.subtitleView)

        // Starts from the default colour (27, 131, 129), and each Int entry in progressColor
        // replaces the channel at its index. Other entries keep the default, so [255, "x"] gives
        // (255, 131, 129).
        val rgb = mutableListOf(27, 131, 129).apply {
            metadata?.progressColor?.withIndex()?.forEach { (index, item) ->
                (item as? Int)?.let { set(index, it) }
            }
        }
        val progressColor = Color.rgb(rgb[0], rgb[1], rgb[2])
        // Backgrounds are wrapped before tinting so the tint goes through DrawableCompat.
        DrawableCompat.setTint(DrawableCompat.wrap(holder.indexView.background), progressColor)
        DrawableCompat.setTint(DrawableCompat.wrap(holder.progressLine.background), progressColor)

        // Hide progress for last item
        holder.progressLine.visibility = if (position == itemCount - ZERO_INDEX) View.GONE else View.VISIBLE
    }
}
