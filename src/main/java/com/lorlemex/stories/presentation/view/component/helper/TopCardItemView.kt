/*
 * A FrameLayout that inflates the top card layout into itself through data binding and lets
 * callers restyle it with text appearances for the title and subtitle and images for two
 * background views.
 */
package com.lorlemex.stories.presentation.view.component.helper

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil
import com.lorlemex.stories.R
import com.lorlemex.stories.databinding.TopCardItemViewBinding

class TopCardItemView(
    context: Context,
    attributeSet: AttributeSet? = null
): FrameLayout(context, attributeSet) {

    lateinit var binding: TopCardItemViewBinding

    init {
        // Inflating in init with attach true sets binding during construction, so the lateinit is
        // ready before setContentResources can run.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.top_card_item_view,this,true)
    }

    fun setContentResources(titleStyle : Int,subTitleStyle: Int,primaryBackgroundDrawable: Int,secondaryBackgroundDrawable: Int){
        TextViewCompat.setTextAppearance(binding.cardTitle,titleStyle)
        TextViewCompat.setTextAppearance(binding.cardSubTitle,subTitleStyle)
        binding.primaryBackground.setImageResource(primaryBackgroundDrawable)
        binding.secondaryBackground.setImageResource(secondaryBackgroundDrawable)
    }

}
