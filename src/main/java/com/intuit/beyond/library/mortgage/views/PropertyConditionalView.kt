/*
 * Shows a note as a label line plus a link line through data binding. The init block inflates the
 * conditional layout into this view and keeps the binding. setupConditionalView then copies the
 * note's label text, and the label of its first action, into the binding variables. All setters
 * use safe calls on the nullable binding.
 */
package com.intuit.beyond.library.mortgage.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.MortgageConditionalViewBinding
import com.intuit.beyond.library.mortgage.objects.assets.NoteAsset

class PropertyConditionalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var binding: MortgageConditionalViewBinding? = null


    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.mortgage_conditional_view,
            this,
            true
        )

    }


    fun setupConditionalView(noteAsset: NoteAsset) {
        binding?.label = noteAsset.label?.asset?.value
        // Only the first action is read; with no actions, or a missing label, the link is set to
        // null.
        binding?.link = noteAsset.actions?.firstOrNull()?.asset?.label?.asset?.value
        binding?.linkTv?.setOnClickListener { view ->

        }
    }
}
